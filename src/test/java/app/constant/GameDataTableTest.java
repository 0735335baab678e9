package app.constant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.AppGlobals;

@RunWith(RobolectricTestRunner.class)
public class GameDataTableTest {

    @Test
    public void gamesArePackedIntoOneRowAndReadBackInOrder() {
        AppGlobals.game = null; // AppGlobals first: its class init reads SettingsTable statics
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).create().get();
        UserSettingsHelper helper = new UserSettingsHelper(activity);
        GameDataTable table = new GameDataTable(helper);
        List<HashMap<String, String>> defaults = DefaultGameData.buildDefaultGames(activity);
        assertEquals(defaults, GameDataTable.games);

        HashMap<String, String> row = GameDataTable.packGames(defaults);
        assertEquals(GameDataTable.GAME_COLUMNS.length, row.size());
        assertEquals(defaults.size(), row.get("MAIN_TITLE").split("___SPLIT___STR___SPLIT___").length);

        Collections.reverse(GameDataTable.games);
        GameDataTable.games.remove(0);
        GameDataTable.games.get(0).put("MAIN_TITLE", "Tom's sums");
        List<HashMap<String, String>> expected = new ArrayList<>(GameDataTable.games);
        table.saveGames();
        new GameDataTable(helper);
        assertEquals(expected, GameDataTable.games);

        GameDataTable.games.clear();
        table.saveGames();
        new GameDataTable(helper);
        assertTrue(GameDataTable.games.isEmpty());
    }
}
