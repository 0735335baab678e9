/*
 * Plays MENTAL ARITHMETIC games through CalculationGameTest.Game, whose play() applies the
 * rendering mode and draws the warm-up frames, whose at() moves the clock relative to base and
 * draws one frame, and whose drawn list holds the texts of that frame. One shared scenario flashes
 * three numbers and checks their timing and the score screen's totals, in View and in SurfaceView
 * mode. A separate test checks how a zero is drawn.
 */
package game.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.constant.GameDataTable;
import app.core.AppGlobals;
import app.render.PaintAnimator;
import app.screen.ScoreScreen;
import jp.gr.java_conf.tomatojam.sokusan.R;

/* Plays MENTAL ARITHMETIC games with CalculationGameTest.Game (clock and frames driven by the test). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = {"app.render", "game.view"})
public class MentalArithmeticGameTest {

    /* The first MENTAL ARITHMETIC entry of the menu, showing `length` numbers. */
    private static HashMap<String, String> mental(CalculationGameTest.Game g, String length) {
        int index = 0;
        while (!GameDataTable.games.get(index).get("MAIN_MODE").equals("MENTAL ARITHMETIC")) index++;
        return g.entry(index, length);
    }

    /* 3 numbers, each shown 0.8 s then hidden 0.2 s, after the 3.5 s start count; frames every 100 ms. */
    private static void flashThreeNumbersThenRevealTheTotal(boolean surface) {
        CalculationGameTest.Game g = new CalculationGameTest.Game();
        HashMap<String, String> row = mental(g, "3");
        row.put("MODE2_SHOW_VISIBLE_INTERVAL", "0.8");
        row.put("MODE2_SHOW_INVISIBLE_INTERVAL", "0.2");
        row.put("MODE2_STARTCOUNT_VALIDITY", "ENABLE");
        g.play(row, surface);
        // 1500 ms into the start count, the count "2" is the only text drawn.
        g.at(1500);
        assertEquals(List.of("2"), g.drawn);
        g.at(3600); // count over: timers restart
        // From here on, at(t) counts from the restarted timers, not from the start count.
        g.base = PaintAnimator.startTime;

        // Equal consecutive frames fold into one run. For example, nine frames drawing "42" and
        // then three drawing nothing give runs ["42", ""] and frames [9, 3].
        List<String> runs = new ArrayList<>(); // what consecutive frames drew ("" = nothing), and for how many frames
        List<Integer> frames = new ArrayList<>();
        for (int t = 0; !(g.app.screen() instanceof ScoreScreen); t += 100) {
            // At t == 0 no new frame is drawn; the frame from at(3600) is counted.
            if (t > 0) g.at(t);
            String drawn = String.join(",", g.drawn);
            if (runs.isEmpty() || !runs.get(runs.size() - 1).equals(drawn)) {
                runs.add(drawn);
                frames.add(0);
            }
            frames.set(runs.size() - 1, frames.get(runs.size() - 1) + 1);
            // Bounds the loop if the score screen never opens.
            assertTrue(t < 5000);
        }
        // Expected runs are shown, hidden, shown, hidden, shown, hidden. The frame that opened the
        // score screen still lands in the last hidden run.
        assertEquals(6, runs.size());
        for (int i = 0; i < 6; i += 2) {
            assertEquals("", runs.get(i + 1));
            // Run lengths in frames times 100 ms allow one or two frames of slack. For example, 9
            // shown frames give 900 ms, within 800 to 1000.
            assertTrue("shown " + frames, 800 <= frames.get(i) * 100 && frames.get(i) * 100 <= 1000);
            assertTrue("hidden " + frames, 200 <= frames.get(i + 1) * 100 && frames.get(i + 1) * 100 <= 400);
        }

        // The total stays hidden until result_visible is clicked.
        assertFalse(g.shown(R.id.result));
        g.app.click(R.id.result_visible);
        // The shown runs parse as longs only if each one drew its number as its single text.
        long a = Long.parseLong(runs.get(0)), b = Long.parseLong(runs.get(2)), c = Long.parseLong(runs.get(4));
        for (long x : new long[] {a, b, c}) assertTrue(Long.parseLong(row.get("MODE2_VALUE_MIN")) <= x && x <= Long.parseLong(row.get("MODE2_VALUE_MAX")));
        assertTrue(g.shown(R.id.result));
        assertEquals(String.valueOf(a + b + c), g.app.text(R.id.result));
        g.app.click(R.id.result_minute_visible);
        assertTrue(g.shown(R.id.result_value));
        assertEquals("1\n2\n3\n", g.app.text(R.id.result_pos));
        assertEquals(a + "\n" + b + "\n" + c + "\n", g.app.text(R.id.result_value));
        // Running totals. For example, a=3, b=5, c=2 give "3\n8\n10\n".
        assertEquals(a + "\n" + (a + b) + "\n" + (a + b + c) + "\n", g.app.text(R.id.result_all));
    }

    /* A zero is shown as "0", also when the minus sign is hidden. */
    @Test
    public void zeroIsShownWithoutTheSign() {
        CalculationGameTest.Game g = new CalculationGameTest.Game();
        AppGlobals.settings.values.put("MODE2_NEGATIVE_NUMBER_SIGN_VISIBILITY", "INVISIBLE");
        HashMap<String, String> row = mental(g, "1");
        row.put("MODE2_VALUE_NEGATIVE_VALIDITY", "DISABLE");
        // With min and max both 0, the only number can be 0.
        row.put("MODE2_VALUE_MIN", "0");
        row.put("MODE2_VALUE_MAX", "0");
        // Without a start count, the first real frame of play() already draws the number.
        row.put("MODE2_STARTCOUNT_VALIDITY", "DISABLE");
        g.play(row, false);
        assertEquals(List.of("0"), g.drawn);
    }

    @Test
    public void viewModeFlashesTheNumbersAndTheScoreRevealsTheirSum() {
        flashThreeNumbersThenRevealTheTotal(false);
    }

    @Test
    public void surfaceViewModeFlashesTheNumbersAndTheScoreRevealsTheirSum() {
        flashThreeNumbersThenRevealTheTotal(true);
    }
}
