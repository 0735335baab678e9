/*
 * Exercises the static game list in two ways. Deleting a game removes it from MIX entries and
 * clears a start-button registration that names it. Packing the list into one database row and
 * reloading it keeps the order, the edits and an empty list.
 */
package app.constant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.AppDriver;
import app.core.AppGlobals;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameDataTableTest {
    /**
     * The separator between member dates inside a MIX entry's member list.
     */
    private static final String SEP = "___SUB___SPLIT___SUBSTR___SPLIT___SUB___";

    private static HashMap<String, String> game(String createdDate) {
        for (HashMap<String, String> game : GameDataTable.games) {
            if (game.get("MAIN_CREATED_DATE").equals(createdDate)) return game;
        }
        return null;
    }

    /**
     * Shows a MIX entry as its member dates, then its per-member problem counts.
     */
    private static String mix(HashMap<String, String> game) {
        return game.get("MODE1_CALCULATION_MODE_CUSTOMIZE") + " | " + game.get("MODE1_CALCULATION_MODE_CUSTOMIZE_ORDER_CUSTOMIZE_LENGTH");
    }

    @Test
    public void deleteGameTakesTheGameOutOfMixListsAndOffTheStartButton() {
        new AppDriver().start();
        HashMap<String, String> mix = game("16"); // default MIX of games 1, 6, 9, counts "4 4 2"
        assertEquals("1" + SEP + "6" + SEP + "9 | 4 4 2", mix(mix));
        AppGlobals.settings.values.put("MAIN_START_GAMEDATA_DATE", "9");

        AppGlobals.game.deleteGame(game("6")); // its count goes to the last member
        // Game 6's 4 problems join the last member, 9: 2 + 4 = 6, so the total stays 10.
        assertEquals("1" + SEP + "9 | 4 6", mix(mix));
        assertEquals("9", AppGlobals.settings.values.get("MAIN_START_GAMEDATA_DATE"));

        AppGlobals.game.deleteGame(game("9"));
        // With only game 1 left it takes all 4 + 6 = 10, and the start button, which named game 9,
        // falls back to NONE.
        assertEquals("1 | 10", mix(mix));
        assertEquals("NONE", AppGlobals.settings.values.get("MAIN_START_GAMEDATA_DATE"));

        AppGlobals.game.deleteGame(game("1"));
        assertEquals("NONE | NONE", mix(mix));
        // 37 default games minus the three deleted.
        assertEquals(34, GameDataTable.games.size());
        assertEquals(null, game("1"));
    }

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
        // Each packed column holds one value per game, joined by the row separator, so splitting
        // the title column gives back one piece per game.
        assertEquals(defaults.size(), row.get("MAIN_TITLE").split("___SPLIT___STR___SPLIT___").length);

        Collections.reverse(GameDataTable.games);
        // Reversing the list, dropping one game and putting an apostrophe in a title check that
        // order, count and quoting survive the save.
        GameDataTable.games.remove(0);
        GameDataTable.games.get(0).put("MAIN_TITLE", "Tom's sums");
        List<HashMap<String, String>> expected = new ArrayList<>(GameDataTable.games);
        table.saveGames();
        // Building a new table refills the static games list from the saved row.
        new GameDataTable(helper);
        assertEquals(expected, GameDataTable.games);

        GameDataTable.games.clear();
        table.saveGames();
        new GameDataTable(helper);
        // An empty list round-trips as empty, not as one blank game.
        assertTrue(GameDataTable.games.isEmpty());
    }
}
