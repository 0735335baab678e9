/*
 * Each test launches the app with AppDriver and opens the menu, then works a row's dialog through
 * its info area and close button, asserting that it shows and hides. The time-zone test restores
 * the default zone afterwards, and the registration and reset tests relaunch to prove the change
 * was saved.
 */
package app.dragsort;

import static app.screen.MenuScreenTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.TimeZone;

import app.AppDriver;
import app.constant.GameDataTable;
import app.core.AppGlobals;
import app.screen.GameFragment;
import app.screen.MenuFragment;
import app.screen.MenuScreenTest;
import app.screen.StartScreenFragment;
import jp.gr.java_conf.tomatojam.sokusan.R;

/* The info dialog of a menu row: details, best record, start-button game, best-time reset. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InfoDialogTest {

    /**
     * Scrolls row i into view, taps its info area and returns the newest dialog, failing unless it
     * is showing.
     */
    private static Dialog openInfo(AppDriver d, int i) {
        row(d, i).findViewById(R.id.info_layout).performClick();
        AppDriver.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void close(Dialog dialog) {
        dialog.findViewById(R.id.close_button).performClick();
        AppDriver.idle();
        assertFalse(dialog.isShowing());
    }

    /* 12345 ms as the dialog writes it (sdf_time), in any time zone */
    private static final String BEST_TIME = "00:12:345";

    /**
     * Writes a best time straight into the shared game map, so a dialog opened afterwards reads
     * it; nothing is saved here.
     */
    private static HashMap<String, String> withBestTime(int i) {
        HashMap<String, String> game = GameDataTable.games.get(i);
        game.put("MODE1_BEST_TIME_SCORE", "12345");
        game.put("MODE1_BEST_TIME_DATE", "2024/05/06 07:08:09");
        return game;
    }

    @Test
    public void menuListsTheDefaultGamesAndTheirInfoDialogOpensAndClosesTwice() {
        // A half-hour offset makes any zone dependence in the formatted best time show up as a
        // mismatch with BEST_TIME.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata")); // UTC+5:30
        AppDriver d = new AppDriver().start();
        d.click(R.id.menu_button);
        // 37 default games, calculation games first; row 24 is the first mental-arithmetic
        // default.
        assertEquals(37, MenuScreenTest.list(d).getCount());
        assertEquals(d.activity.getString(R.string.mode1_default_gameData1),
                ((TextView) row(d, 0).findViewById(R.id.row_text)).getText().toString());
        assertEquals(d.activity.getString(R.string.mode2_default_gameData1),
                ((TextView) row(d, 24).findViewById(R.id.row_text)).getText().toString());
        withBestTime(0);

        Dialog calculation = openInfo(d, 0);
        assertEquals(GameDataTable.games.get(0).get("MAIN_TITLE"), text(calculation, R.id.title));
        String info = text(calculation, R.id.text);
        // The line pairs the label with the value 10 after a full-width space.
        assertTrue(info, info.contains(d.activity.getString(R.string.data_mode1_problem_length) + " 　10"));
        assertTrue(info, info.contains(BEST_TIME) && info.contains("2024/05/06 07:08:09"));
        close(calculation);

        Dialog mental = openInfo(d, 24);
        // Each opening builds a new dialog rather than reshowing the previous one.
        assertTrue(mental != calculation);
        assertTrue(text(mental, R.id.text).contains(d.activity.getString(R.string.data_mode2_show_number_length)));
        // Mental-arithmetic games hide the best-time reset.
        assertEquals(View.GONE, mental.findViewById(R.id.reset_besttime_button_layout).getVisibility());
        close(mental);

        openInfo(d, 0);
        d.controller.recreate(); // a dialog open when the activity is recreated is not restored
        d.activity = d.controller.get();
        assertTrue(d.screen() instanceof MenuFragment);
        // No InfoDialog fragment survives the re-creation, yet the row still opens a fresh one.
        assertTrue(d.activity.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof InfoDialog));
        close(openInfo(d, 0));
    }

    @After
    public void restoreTimeZone() {
        // Passing null restores the JVM's original default zone, so later tests do not run in the
        // shifted zone.
        TimeZone.setDefault(null);
    }

    @Test
    public void aGameRegisteredForTheStartButtonStartsFromTheStartScreenUntilReleased() {
        AppDriver d = new AppDriver().start();
        d.click(R.id.menu_button);
        String date = GameDataTable.games.get(1).get("MAIN_CREATED_DATE");
        Dialog dialog = openInfo(d, 1);
        Button button = dialog.findViewById(R.id.set_start_button);
        assertEquals(d.activity.getString(R.string.info_dialog_register_start_button), button.getText().toString());
        button.performClick();
        // Answering no keeps the default registration "1".
        AppDriver.answer(false);
        assertEquals("1", AppGlobals.settings.values.get("MAIN_START_GAMEDATA_DATE"));
        button.performClick();
        AppDriver.answer(true);
        // Answering yes registers game 1 by its created date and flips the button to the release
        // label.
        assertEquals(date, AppGlobals.settings.values.get("MAIN_START_GAMEDATA_DATE"));
        assertEquals(d.activity.getString(R.string.info_dialog_release_start_button), button.getText().toString());
        close(dialog);

        d.click(R.id.prev_button);
        d.click(R.id.start_button);
        // Back on the start screen, the start button opens the registered game.
        assertEquals(date, ((GameFragment) d.screen()).settings.get("MAIN_CREATED_DATE"));

        d.stop();
        // The relaunch reads the registration back from storage.
        d.start();
        d.click(R.id.menu_button);
        dialog = openInfo(d, 1);
        button = dialog.findViewById(R.id.set_start_button);
        assertEquals(d.activity.getString(R.string.info_dialog_release_start_button), button.getText().toString());
        button.performClick();
        AppDriver.answer(true);
        assertEquals("NONE", AppGlobals.settings.values.get("MAIN_START_GAMEDATA_DATE"));
        close(dialog);
        d.click(R.id.prev_button);
        assertTrue(d.screen() instanceof StartScreenFragment);
        // With NONE registered, the start screen hides its start button.
        assertFalse(d.view(R.id.start_button).isShown());
    }

    @Test
    public void resetsTheBestTimeOfACalculationGame() {
        AppDriver d = new AppDriver().start();
        d.click(R.id.menu_button);
        HashMap<String, String> game = withBestTime(2);
        Dialog dialog = openInfo(d, 2);
        assertTrue(dialog.findViewById(R.id.reset_besttime_button_layout).isShown());
        dialog.findViewById(R.id.reset_besttime_button).performClick();
        AppDriver.answer(true);
        // Confirming the reset writes NONE to both the score and the date, and the dialog redraws
        // without the time or the reset button.
        assertEquals("NONE", game.get("MODE1_BEST_TIME_SCORE"));
        assertEquals("NONE", game.get("MODE1_BEST_TIME_DATE"));
        assertFalse(text(dialog, R.id.text).contains(BEST_TIME));
        assertEquals(View.GONE, dialog.findViewById(R.id.reset_besttime_button_layout).getVisibility());
        close(dialog);

        d.stop();
        d.start();
        // The reset is still there after a relaunch, so it was saved.
        assertEquals("NONE", GameDataTable.games.get(2).get("MODE1_BEST_TIME_SCORE"));
    }
}
