/*
 * Plays one default game entry end to end through AppDriver and checks its score screen. The menu
 * opens entry 0, then play() advances Robolectric's clock one frame at a time and taps each
 * answer's digits on the keypad until the game fragment is replaced. It then reads the score
 * screen's texts. The same entry is played three times, at 1000, 1500 and 300 ms per problem, so
 * the stored best time is first set, then kept by a slower round, then lowered by a faster one.
 * The lowered best is checked once more after the app is stopped and started again.
 */
package app.screen;

import static app.screen.MenuScreenTest.list;
import static app.screen.MenuScreenTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.HashMap;
import java.util.TimeZone;

import app.AppDriver;
import app.constant.GameDataTable;
import app.render.KeypadView;
import game.util.ProblemGenerator;
import game.view.BaseGameView;
import jp.gr.java_conf.tomatojam.sokusan.R;

/* Plays the first default game (10 problems, 1 digit × 1 digit) on the keypad and reads the score screen.
 * The game packages are instrumented so that their System.currentTimeMillis() is Robolectric's clock. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = {"app.render", "game"})
public class ScoreScreenTest {
    // Index i maps to keypad column i % 3 and row i / 3. For example, '5' is index 4, which gives
    // column 1 and row 1.
    private static final String KEYS = "789456123X0>"; // CALCULATOR keypad, row by row
    // play() only moves the game forward by drawing the view onto this offscreen 320×480 canvas.
    private final Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
    // The app is started when the test instance is built, so it is already running when the test
    // method begins.
    private final AppDriver d = new AppDriver().start();

    // The clock moves before the draw, so each draw sees exactly ms of elapsed time since the
    // previous frame.
    private void frame(View game, long ms) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
        game.draw(canvas);
    }

    /* Answers every problem, waiting msPerProblem before each answer; returns the score screen. */
    private ScoreScreen play(GameFragment fragment, long msPerProblem) {
        View game = fragment.calcView;
        BaseGameView.resetTimers(); // t = 0 now: AppDriver.idle() moves the clock
        frame(game, 250);
        frame(game, 200); // two warm-up frames 200 ms apart build PaintAnimator.paintParams
        frame(game, 100); // past the 500 ms delay: the game starts
        // The loop stops when the fragment slot no longer holds this game fragment, or after 20
        // problems as a cap. The default entry has 10 problems.
        for (int n = 0; n < 20 && d.activity.getSupportFragmentManager().findFragmentById(R.id.fragment) == fragment; n++) {
            frame(game, msPerProblem);
            // The newest problem in the generator's list is the one on screen, so its answer text
            // is what gets typed, one character at a time.
            for (char c : ProblemGenerator.problems.get(ProblemGenerator.problems.size() - 1).answerText.toCharArray()) {
                int i = KEYS.indexOf(c);
                // Each tap lands at the centre of its key: column width times (column + 0.5), and
                // the midpoint of the row's two bounds. For example, '0' is index 10, which is
                // column 1 and row 3, so x = 1.5 × columnBounds[0] and y lies halfway between
                // rowBounds[3] and rowBounds[4].
                float x = (i % 3 + 0.5f) * KeypadView.columnBounds[0];
                float y = (KeypadView.rowBounds[i / 3] + KeypadView.rowBounds[i / 3 + 1]) / 2;
                // A DOWN and UP pair at the same point makes one tap. The 20 ms frame after it
                // lets the view act on the key before the next one.
                game.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
                game.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
                frame(game, 20);
            }
        }
        // Once the loop ends, the fragment slot holds the score screen.
        return (ScoreScreen) d.screen();
    }

    @Test
    public void showsRowsTimeAndBestRecordThenRetriesAndGoesBackToTheMenu() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata")); // UTC+5:30: times are durations, not clock times
        HashMap<String, String> game = GameDataTable.games.get(0);
        d.click(R.id.menu_button);
        list(d).performItemClick(row(d, 0), 0, 0);
        play((GameFragment) d.screen(), 1000);

        // There is one row per problem, in generation order. Each row ends with an ideographic
        // space after the answer.
        String[] rows = d.text(R.id.score_answer_values).split("\n");
        assertEquals(10, rows.length);
        for (int i = 0; i < 10; i++) {
            ProblemGenerator.Problem p = ProblemGenerator.problems.get(i);
            assertTrue(rows[i], rows[i].matches("\\d  ×  \\d  =  " + p.answerText + "　"));
        }
        assertEquals(10, d.text(R.id.score_answer_time).split("\n").length);
        long best = Long.parseLong(game.get("MODE1_BEST_TIME_SCORE"));
        // best is in milliseconds and is shown as minutes, seconds within the minute, then
        // milliseconds. For example, 12345 ms reads 00:12:345.
        assertEquals(String.format("New Record\n%02d:%02d:%03d", best / 60000, best / 1000 % 60, best % 1000), d.text(R.id.score_time));
        // Ten problems with 1000 ms of waiting each add up to at least 10000 ms.
        assertTrue(best >= 10000);

        d.click(R.id.retry_button);
        play((GameFragment) d.screen(), 1500);
        // At 1500 ms per problem this round is slower than the first, so there is no record and
        // the stored best is unchanged.
        assertFalse(d.text(R.id.score_time).startsWith("New Record"));
        assertEquals(best, Long.parseLong(game.get("MODE1_BEST_TIME_SCORE")));

        d.click(R.id.retry_button);
        play((GameFragment) d.screen(), 300);
        // At 300 ms per problem this round beats the first, so a new, lower best replaces it.
        assertTrue(d.text(R.id.score_time).startsWith("New Record"));
        assertTrue(Long.parseLong(game.get("MODE1_BEST_TIME_SCORE")) < best);

        d.click(R.id.menu_button);
        assertTrue(d.screen() instanceof MenuFragment);
        d.stop();
        d.start();
        // The lower best is read again from GameDataTable after the app has been stopped and
        // started.
        assertTrue(Long.parseLong(GameDataTable.games.get(0).get("MODE1_BEST_TIME_SCORE")) < best);
    }

    @After
    public void restoreTimeZone() {
        // Passing null resets the default zone, so the zone set in the test does not reach other
        // tests.
        TimeZone.setDefault(null);
    }
}
