/*
 * Checks the start screen's reset. Settings and games are changed in memory, the app restarts, and
 * the reset dialog is answered no and then yes. A final restart then shows the default titles and
 * settings were saved.
 */
package app.screen;

import static app.screen.MenuScreenTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import app.AppDriver;
import app.constant.GameDataTable;
import app.core.AppGlobals;
import jp.gr.java_conf.tomatojam.sokusan.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreenTest {

    @Test
    public void resetAfterConfirmRestoresTheDefaultSettingsAndGames() {
        AppDriver d = new AppDriver().start();
        List<String> defaults = titles();
        AppGlobals.settings.values.put("MAIN_START_GAMEDATA_DATE", "NONE");
        AppGlobals.settings.values.put("MODE1_BACK_BUTTON_VISIBILITY", "VISIBLE");
        GameDataTable.games.remove(0);
        GameDataTable.games.get(0).put("MAIN_TITLE", "Renamed");
        d.stop();
        d.start();
        // With MAIN_START_GAMEDATA_DATE set to NONE, the start button is hidden after a restart.
        // After a confirmed reset it is back to "1" and the button shows again.
        assertFalse(d.view(R.id.start_button).isShown());

        d.click(R.id.reset_button);
        AppDriver.answer(false);
        // Answering no leaves the renamed game first in the list.
        assertEquals("Renamed", titles().get(0));
        d.click(R.id.reset_button);
        AppDriver.answer(true);
        assertTrue(d.screen() instanceof StartScreenFragment);
        assertTrue(d.view(R.id.start_button).isShown());

        d.stop();
        d.start();
        assertEquals(defaults, titles());
        assertEquals("1", AppGlobals.settings.values.get("MAIN_START_GAMEDATA_DATE"));
        assertEquals("INVISIBLE", AppGlobals.settings.values.get("MODE1_BACK_BUTTON_VISIBILITY"));
    }
}
