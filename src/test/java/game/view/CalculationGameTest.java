package game.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import app.AppDriver;
import app.constant.GameDataTable;
import app.core.AppGlobals;
import app.render.AnimatedSurfaceView;
import app.render.KeypadView;
import app.render.PaintAnimator;
import app.render.TimeDisplay;
import app.screen.GameFragment;
import app.screen.ScoreScreen;
import app.screen.StartScreenFragment;
import game.util.ProblemGenerator;
import jp.gr.java_conf.tomatojam.sokusan.R;

/* Plays CALCULATION games as a user would: the app's render packages are instrumented so that their
   System.currentTimeMillis() is Robolectric's clock, which the tests move; every frame is drawn by the test. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = {"app.render", "game.view"})
public class CalculationGameTest {

    /* The app, one game in it and the texts its last frame drew. */
    static class Game {
        final AppDriver app = new AppDriver().start();
        final Bitmap bitmap = Bitmap.createBitmap(AppGlobals.screenSize.x, AppGlobals.screenSize.y, Bitmap.Config.ARGB_8888);
        final List<String> drawn = new ArrayList<>();
        final Canvas canvas = new Canvas(bitmap) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
                super.drawText(text, x, y, paint);
            }
        };
        final Semaphore frameAllowed = new Semaphore(0), frameDone = new Semaphore(0);
        View view;
        long base;

        /* Entry `index` of the menu with `length` problems, no time limit, no start count. */
        HashMap<String, String> entry(int index, String length) {
            // This edits the shared row in GameDataTable.games itself, so the changes also hold
            // for a retry of the same row.
            HashMap<String, String> row = GameDataTable.games.get(index);
            row.put("MODE1_PROBLEM_LENGTH", length);
            row.put("MODE2_SHOW_NUMBER_LENGTH", length);
            row.put("MODE1_TIME_LIMIT_ALL_VALIDITY", "DISABLE");
            row.put("MODE1_TIME_LIMIT_EACH_VALIDITY", "DISABLE");
            row.put("MODE1_STARTCOUNT_VALIDITY", "DISABLE");
            return row;
        }

        /* Starts `row` from the start screen (or the score screen's retry) in View or SurfaceView mode and
           draws the warm-up frames: one >= 200 ms after the view was set up, the next >= 200 ms later and past
           PaintAnimator.delayMillis (the first real frame; between the two PaintAnimator builds its paintParams). */
        Game play(HashMap<String, String> row, boolean surface) {
            AppGlobals.settings.values.put(row.get("MAIN_MODE").equals("CALCULATION") ? "MODE1_RENDERING_MODE" : "MODE2_RENDERING_MODE",
                    surface ? "SurfaceView" : "View");
            if (app.screen() instanceof ScoreScreen) {
                app.view(R.id.retry_button).performClick();
            } else {
                ((StartScreenFragment) app.screen()).startGame(app.activity, row);
            }
            GameFragment f = (GameFragment) app.activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
            // Only one of the four views exists, depending on the main mode and rendering mode.
            view = f.calcView != null ? f.calcView : f.mentalView != null ? f.mentalView : f.calcSurface != null ? f.calcSurface : f.mentalSurface;
            AppDriver.idle();
            if (surface) { // the render thread draws one frame each time at() lets it, into `canvas`
                final AnimatedSurfaceView s = (AnimatedSurfaceView) view;
                // Every SurfaceHolder method other than the two handled below returns null.
                s.holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {SurfaceHolder.class},
                        (proxy, method, args) -> {
                            if (method.getName().equals("lockCanvas")) { // waits for at() while this thread is the view's
                                while (s.thread == Thread.currentThread() && !frameAllowed.tryAcquire(10, TimeUnit.MILLISECONDS));
                                // A stale thread gets null as if the surface were gone, so it can
                                // never draw into the canvas the test reads.
                                return s.thread == Thread.currentThread() ? canvas : null; // null: the surface is gone, run() ends
                            }
                            // at() waits on this release, so the frame is fully posted before at()
                            // looks at `drawn`.
                            if (method.getName().equals("unlockCanvasAndPost")) frameDone.release();
                            return null;
                        });
                s.surfaceCreated(s.holder);
                s.surfaceChanged(s.holder, PixelFormat.TRANSLUCENT, view.getWidth(), view.getHeight());
            }
            // Test times count from the animator's start time. The first frame must fall at least
            // 200 ms after it.
            base = PaintAnimator.startTime;
            // Setup may already have used more than 200 ms. Taking the larger value keeps at()
            // from moving the clock back: after 350 ms, first is 350.
            long first = Math.max(200, SystemClock.uptimeMillis() - base);
            at(first);
            // With first 200 and delayMillis 300, this frame is drawn at max(400, 301) = 400.
            at(Math.max(first + 200, PaintAnimator.delayMillis + 1));
            // Read again after the warm-up frames, so later at(1300) means 1300 ms into the game.
            base = PaintAnimator.startTime;
            return this;
        }

        /* Moves the clock to `ms` after `base` and draws one frame. */
        void at(long ms) {
            long step = base + ms - SystemClock.uptimeMillis();
            // The shadow clock only moves forward, so each at() must name a later time than the
            // last.
            assertTrue("clock already past " + ms, step >= 0);
            ShadowSystemClock.advanceBy(Duration.ofMillis(step));
            // Cleared so the assertions see only the texts of this one frame.
            drawn.clear();
            if (view instanceof AnimatedSurfaceView) {
                frameAllowed.release();
                try {
                    // The 10 s limit turns a hung render thread into a test failure instead of a
                    // hang.
                    assertTrue(frameDone.tryAcquire(10, TimeUnit.SECONDS));
                } catch (InterruptedException ex) {
                    throw new AssertionError(ex);
                }
            } else {
                view.draw(canvas);
            }
            AppDriver.idle(); // runs what the render thread posted with runOnUiThread
            // Once the game has left the screen, the thread is dropped and released. Its
            // lockCanvas loop then returns null, and run() ends.
            if (view instanceof AnimatedSurfaceView && !(app.screen() instanceof GameFragment)) {
                ((AnimatedSurfaceView) view).thread = null; // as when Android destroys the surface
                frameAllowed.release();
            }
        }

        /* Taps the keypad keys (CALCULATOR layout 7 8 9 / 4 5 6 / 1 2 3 / ↑ 0 →). */
        void keys(String keys) {
            for (char k : keys.toCharArray()) {
                // i % 3 is the column and i / 3 the row. For "5", i is 4: x = 1.5 ×
                // columnBounds[0], and y is midway between rowBounds[1] and rowBounds[2].
                int i = "789456123↑0→".indexOf(k);
                touch((i % 3 + 0.5f) * KeypadView.columnBounds[0], (KeypadView.rowBounds[i / 3] + KeypadView.rowBounds[i / 3 + 1]) / 2);
            }
        }

        void touch(float x, float y) {
            // Down and up at the same point give one tap. The first two arguments are the down
            // time and event time.
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
            AppDriver.idle();
        }

        boolean shown(int id) {
            return app.view(id).isShown();
        }
    }

    static ProblemGenerator.Problem problem(int i) {
        return ProblemGenerator.problems.get(i);
    }

    static String time(long ms) {
        return ScoreScreen.timeFormat.format(ms);
    }

    /* View mode, answers entered with "↑" (MODE1_USER_ANSWER_INPUT_TYPE ON), start count on. */
    @Test
    public void viewModeGameScoresEachAnswer() {
        Game g = new Game();
        AppGlobals.settings.values.put("MODE1_USER_ANSWER_INPUT_TYPE", "ON");
        HashMap<String, String> row = g.entry(0, "2");
        row.put("MODE1_STARTCOUNT_VALIDITY", "ENABLE");
        g.play(row, false);
        // rowBounds[4] is the lower edge of the fourth and last key row.
        assertEquals(AppGlobals.screenSize.y - AppGlobals.statusBarHeight, KeypadView.rowBounds[4], 0f); // keypad ends at the bottom

        g.at(1500); // start count: only the count is drawn, keys do nothing
        assertEquals(List.of("2"), g.drawn);
        g.keys("5");
        assertEquals("", PaintAnimator.text);
        g.at(3000); // count over: timers restart, problem 1 drawn
        // The count restarts the timers, so the times that follow count from the new start.
        g.base = PaintAnimator.startTime;
        assertTrue(g.drawn.containsAll(List.of(problem(0).firstValue, "×", problem(0).secondValue, "(1/2)")));

        g.at(1200);
        g.keys("0");
        g.at(1300);
        assertTrue(g.drawn.contains("0"));
        g.keys("↑"); // a wrong answer moves on but scores nothing
        assertEquals(2, ProblemGenerator.problems.size());
        g.at(2000);
        assertTrue(g.drawn.containsAll(List.of(problem(1).firstValue, problem(1).secondValue, "(2/2)")));
        g.keys(problem(1).answerText + "↑");

        assertTrue(g.app.screen() instanceof ScoreScreen);
        // Each score column starts with a header line; here a blank one.
        assertEquals("　\n1　\n2　\n", g.app.text(R.id.score_answer_pos));
        assertEquals("　\n" + problem(0).firstValue + "  ×  " + problem(0).secondValue + "  =  " + problem(0).answerText + "　\n"
                + problem(1).firstValue + "  ×  " + problem(1).secondValue + "  =  " + problem(1).answerText + "　\n", g.app.text(R.id.score_answer_values));
        assertEquals("　\nInput 0　\nInput " + problem(1).answerText + "　\n", g.app.text(R.id.score_your_answer));
        // "1/2" is one right answer out of two.
        assertEquals("1/2　\n　　\n✓　\n", g.app.text(R.id.score_mark));
        // Problem 1 was answered at 1300 and problem 2 at 2000, which gives 700 ms for problem 2.
        assertEquals("　\n" + time(1300) + "　\n" + time(700) + "　\n", g.app.text(R.id.score_answer_time));
        assertFalse(g.shown(R.id.score_time));
        // A game with a wrong answer stores no best time.
        assertEquals("NONE", row.get("MODE1_BEST_TIME_SCORE"));
    }

    /* SurfaceView mode, every key checks the answer (input type OFF): a wrong entry stays until cleared. */
    @Test
    public void surfaceViewGameStoresTheBestTime() {
        Game g = new Game();
        g.play(g.entry(0, "2"), true);
        assertTrue(g.drawn.containsAll(List.of(problem(0).firstValue, "×", problem(0).secondValue, "(1/2)")));
        g.keys("0");
        assertEquals(1, ProblemGenerator.problems.size());
        // y = 1 lies above the answer, and a tap there clears the entry.
        g.touch(10, 1); // above the answer: clears it
        assertEquals("", PaintAnimator.text);

        g.at(700);
        g.keys(problem(0).answerText);
        assertEquals(2, ProblemGenerator.problems.size());
        AnimatedSurfaceView s = (AnimatedSurfaceView) g.view; // to the background and back: the surface is destroyed and made again
        Thread first = s.thread;
        s.surfaceDestroyed(s.holder);
        assertFalse(first.isAlive());
        s.surfaceCreated(s.holder);
        s.surfaceChanged(s.holder, PixelFormat.TRANSLUCENT, s.getWidth(), s.getHeight());
        g.at(1500);
        assertTrue(g.drawn.contains("(2/2)"));
        g.keys(problem(1).answerText);

        assertTrue(g.app.screen() instanceof ScoreScreen);
        // The second answer came at 1500 ms, 800 ms after the first at 700. The total of 1500 ms
        // becomes the new record.
        assertEquals(time(700) + "　\n" + time(800) + "　\n", g.app.text(R.id.score_answer_time));
        assertEquals("New Record\n" + time(1500), g.app.text(R.id.score_time));
        g.app.stop();
        g.app.start(); // saved: a new launch reads it back
        assertEquals("1500", GameDataTable.games.get(0).get("MODE1_BEST_TIME_SCORE"));
    }

    /* In a zone half an hour off UTC the time of each problem keeps its minutes. */
    @Test
    public void eachTimeInAZoneOffByHalfAnHour() {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        // The static format was built when the app started, so it is made again here in the new
        // zone.
        TimeDisplay.timeFormat = new SimpleDateFormat("mm:ss:SSS"); // as made when the app starts in that zone
        try {
            Game g = new Game();
            g.play(g.entry(0, "1"), false);
            g.at(1300);
            assertTrue(g.drawn.toString(), g.drawn.contains("00:01:300"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /* A limit for the whole game, then (retry) one per problem: the frame past it opens the score screen. */
    @Test
    public void timeLimitsEndTheStage() {
        Game g = new Game();
        HashMap<String, String> row = g.entry(0, "5");
        row.put("MODE1_TIME_LIMIT_ALL_VALIDITY", "ENABLE");
        row.put("MODE1_TIME_LIMIT_ALL_VALUE", "2");
        g.play(row, false);
        g.at(500);
        g.keys(problem(0).answerText);
        // The whole-game limit of 2 s ends the stage at the first frame at or past 2000 ms, not at
        // 1900.
        g.at(1900);
        assertTrue(g.app.screen() instanceof GameFragment);
        g.at(2000);
        assertTrue(g.app.screen() instanceof ScoreScreen);
        assertEquals(time(500) + "　\n　\n", g.app.text(R.id.score_answer_time)); // problem 2: cut off, no time
        assertFalse(g.shown(R.id.score_time));

        row.put("MODE1_TIME_LIMIT_ALL_VALIDITY", "DISABLE");
        row.put("MODE1_TIME_LIMIT_EACH_VALIDITY", "ENABLE");
        row.put("MODE1_TIME_LIMIT_EACH_VALUE", "1");
        g.play(row, false);
        g.at(900);
        g.keys(problem(0).answerText);
        // Problem 2 began at 900, so its 1 s limit runs out at 1900.
        g.at(1800);
        assertTrue(g.app.screen() instanceof GameFragment);
        g.at(1900);
        assertTrue(g.app.screen() instanceof ScoreScreen);
        assertEquals(time(900) + "　\n　\n", g.app.text(R.id.score_answer_time));
        assertFalse(g.shown(R.id.score_time));
        assertEquals("NONE", row.get("MODE1_BEST_TIME_SCORE"));
    }
}
