/*
 * Base view for a game screen that redraws itself continuously. It holds drawing back for a
 * mode-dependent delay, then resets the shared clocks and hands each frame to the subclass's
 * drawFrame. All timing state is static on PaintAnimator, TimeDisplay and CountDisplay, so
 * resetTimers affects whichever view is running. Subclasses provide setup, releaseResources and
 * drawFrame. setScreenSize must be called before drawing, because it calls setup. goToNextScreen
 * runs only once and moves to the score screen with the game's arguments.
 */
package game.view;

import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import app.core.AppGlobals;
import app.render.CountDisplay;
import app.render.PaintAnimator;
import app.render.TimeDisplay;
import app.screen.BaseFragment;
import app.screen.ScoreScreen;

import java.util.HashMap;

import jp.gr.java_conf.tomatojam.sokusan.R;

public class BaseGameView extends View {
    public boolean rendering;
    private boolean switching;
    private boolean initialized;
    public FragmentActivity activity;
    public BaseFragment gameFragment;
    View rootView;
    private boolean frameLimited;
    private int frameDelay;

    /**
     * p must contain MAIN_MODE. "CALCULATION" chooses a 500 ms startup delay and the mode-1
     * frame-rate setting; any other value chooses 900 ms and mode 2.
     */
    public BaseGameView(FragmentActivity a, HashMap<String, String> p) {
        super(a.getApplicationContext());
        switching = false;
        initialized = false;
        rendering = false;
        frameLimited = false;
        frameDelay = 0;
        activity = a;
        // The hosting fragment is found by container id, so it must be the fragment currently in
        // R.id.fragment.
        gameFragment = (BaseFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
        bringToFront();
        PaintAnimator.enabled = false;
        if (p.get("MAIN_MODE").equals("CALCULATION")) {
            PaintAnimator.delayMillis = 500;
            applyFrameRate("MODE1_FRAME_RATE_VIEW");
        } else {
            PaintAnimator.delayMillis = 900;
            applyFrameRate("MODE2_FRAME_RATE_VIEW");
        }
        resetTimers();
        // This is the first child of the activity content, used later to reveal the surface
        // layout.
        rootView = ((ViewGroup)a.findViewById(android.R.id.content)).getChildAt(0);
    }

    private void hideView() {
        setVisibility(View.INVISIBLE);
    }

    public static void resetTimers() {
        long now = System.currentTimeMillis();
        PaintAnimator.currentTime = now;
        PaintAnimator.startTime = now;
        TimeDisplay.problemStartTime = now;
        TimeDisplay.elapsedTime = 0;
        TimeDisplay.pauseDuration = 0;
        CountDisplay.previousFrameTime = PaintAnimator.currentTime;
        PaintAnimator.frameTime = 0;
        PaintAnimator.elapsedSeconds = 0;
        PaintAnimator.elapsedMillis = 0;
        PaintAnimator.totalTicks = 0;
        PaintAnimator.tickCount = 0;
        PaintAnimator.firstTickTime = 0;
    }

    /**
     * "FULL" draws without throttling. LOW, MIDDLE and HIGH sleep 60, 40 and 20 ms after each
     * frame. An unrecognized non-FULL value turns on throttling but keeps the current delay.
     */
    public void applyFrameRate(String key) {
        String v = AppGlobals.settings.values.get(key);
        if (!v.equals("FULL")) {
            frameLimited = true;
            if (v.equals("LOW")) frameDelay = 60;
            else if (v.equals("MIDDLE")) frameDelay = 40;
            else if (v.equals("HIGH")) frameDelay = 20;
        }
    }

    public void hide() {
        this.hideView();
    }

    public void setScreenSize(int width, int height) {
        PaintAnimator.viewWidth = width;
        PaintAnimator.viewHeight = height;
        PaintAnimator.centerX = width / 2.0f;
        PaintAnimator.centerY = height / 2.0f;
        // setup runs before resetTimers, so layout time is not counted as play time.
        setup();
        resetTimers();
    }

    public void resume() {
        onStart();
    }

    public void detach() {
        rootView = null;
        releaseResources();
    }

    public void goToNextScreen() {
        // The flag makes the switch happen only once, even though onDraw keeps calling this every
        // frame.
        if (!switching) {
            switching = true;
            hideView();
            try {
                Thread.sleep(100);
            } catch (final Exception ex) {}
            // No back stack entry is added, so back does not return to the finished game. The
            // game's arguments, including MODE, go to the score screen.
            gameFragment.replaceFragment(ScoreScreen.class.getName(), FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
                    false, gameFragment.getArguments());
        }
    }

    @Override
    protected void onDraw(Canvas c) {
        PaintAnimator.updateTimer(initialized);
        // Until initialized, nothing is drawn until the elapsed time passes delayMillis. The first
        // real frame resets all clocks so play time starts there.
        if (initialized || PaintAnimator.delayMillis < PaintAnimator.elapsedMillis) {
            if (!initialized) {
                resetTimers();
                rendering = true;
                initialized = true;
                if (rootView != null) {
                    View surfaceView = rootView.findViewById(R.id.surfaceview_layout);
                    if (surfaceView != null) surfaceView.setVisibility(View.VISIBLE);
                }
            }
            if (rendering) {
                drawFrame(c);
            }
        }
        // Requesting another draw on every call keeps the loop running.
        invalidate();
        // Sleeps on the drawing thread. HIGH's 20 ms caps the rate at just under 50 frames per
        // second, plus drawing time.
        if (frameLimited) try { Thread.sleep(frameDelay); } catch (InterruptedException ex) {}
    }

    public void setup() {
        // Subclasses supply the implementation.
        throw null;
    }

    public void onStart() {
    }

    public void releaseResources() {
        // Subclasses supply the implementation.
        throw null;
    }

    public void drawFrame(Canvas c) {
        // Subclasses supply the implementation.
        throw null;
    }

}
