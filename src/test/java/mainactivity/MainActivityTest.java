/*
 * Drives the app with AppDriver and checks where hardware Back and the prev buttons lead: menu to
 * start screen, data editors to menu, game and score screen to menu, and start screen to closing
 * the app. A second test checks that the app starts again after its globals are reset.
 */
package mainactivity;

import static app.screen.MenuScreenTest.list;
import static app.screen.MenuScreenTest.row;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import androidx.fragment.app.FragmentTransaction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.AppDriver;
import app.core.AppGlobals;
import app.screen.GameFragment;
import app.screen.MentalArithmeticDataFragment;
import app.screen.MenuFragment;
import app.screen.Mode1Fragment;
import app.screen.ScoreScreen;
import app.screen.StartScreenFragment;
import jp.gr.java_conf.tomatojam.sokusan.R;

/* Back, from the hardware key and from the screens' prev buttons. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    /**
     * JUnit builds a new instance for each test, so each test starts its own app.
     */
    private final AppDriver d = new AppDriver().start();

    /* Hardware Back; expected screen, or null for the app closing. */
    private void back(Class<?> expected) {
        d.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        d.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // A null expected means Back should finish the activity.
        assertTrue(expected == null ? d.activity.isFinishing() : expected.isInstance(d.screen()));
    }

    private GameFragment play(int i) {
        // Uses MenuScreenTest's helpers to click menu row i; the cast fails unless that row opens
        // a game.
        list(d).performItemClick(row(d, i), i, i);
        return (GameFragment) d.screen();
    }

    @Test
    public void backGoesWhereMainActivityRoutesIt() {
        d.click(R.id.menu_button);
        d.click(R.id.prev_button);
        assertTrue(d.screen() instanceof StartScreenFragment);
        d.click(R.id.menu_button);
        back(StartScreenFragment.class);

        d.click(R.id.menu_button);
        d.click(R.id.newdata_button);
        assertTrue(d.screen() instanceof Mode1Fragment);
        back(MenuFragment.class);
        d.click(R.id.newdata_button);
        // Spinner position 1 switches the editor to the mental arithmetic data screen.
        d.select(R.id.mode_spinner, 1);
        assertTrue(d.screen() instanceof MentalArithmeticDataFragment);
        back(MenuFragment.class);

        play(24);
        back(MenuFragment.class);
        // The game's prev_button is used only after this setting is made VISIBLE.
        AppGlobals.settings.values.put("MODE1_BACK_BUTTON_VISIBILITY", "VISIBLE");
        play(0);
        d.click(R.id.prev_button);
        assertTrue(d.screen() instanceof MenuFragment);

        GameFragment game = play(0); // to the score screen as BaseGameView.goToNextScreen goes
        game.replaceFragment(ScoreScreen.class.getName(), FragmentTransaction.TRANSIT_FRAGMENT_OPEN, false, game.getArguments());
        assertTrue(d.screen() instanceof ScoreScreen);
        // Back from the score screen skips the finished game and lands on the menu.
        back(MenuFragment.class);

        back(StartScreenFragment.class);
        back(null);
    }

    @Test
    public void startsAgainAfterTheGlobalsAreResetAtTeardown() {
        d.stop();
        // Resetting between stop and start checks that the app rebuilds its globals on launch.
        AppGlobals.reset(d.activity);
        d.start();
        assertTrue(d.screen() instanceof StartScreenFragment);
        d.click(R.id.menu_button);
        play(0);
        back(MenuFragment.class);
    }
}
