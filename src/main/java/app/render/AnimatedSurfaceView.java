/*
 * A translucent surface drawn over the window, with its own render thread. The thread is created
 * in surfaceCreated, started in surfaceChanged once the size is stored and the subclass's setUp
 * has run, and stopped and joined in surfaceDestroyed. Timing lives in static fields of
 * PaintAnimator, TimeDisplay and CountDisplay, and resetTimers sets them all back to the current
 * moment. Each frame clears the canvas and waits out a lead-in delay before showing the layout,
 * then calls draw while drawing is true. Subclasses override setUp, onCreated, tearDown and draw,
 * and call showFragment to move to ScoreScreen.
 */
package app.render;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;

import app.core.AppGlobals;
import app.screen.BaseFragment;
import app.screen.ScoreScreen;
import jp.gr.java_conf.tomatojam.sokusan.R;

public class AnimatedSurfaceView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    /**
     * Set once by showFragment so the move to the score screen is queued only one time.
     */
    private boolean running = false;
    /**
     * Stays false until the lead-in delay has passed; until then each frame is only cleared, and
     * the flag is also handed to PaintAnimator.updateTimer.
     */
    private boolean visibleReady = false;
    /**
     * Subclasses clear this when a run ends: the loop stops calling draw and the touch handling
     * returns early.
     */
    public boolean drawing = false;
    private boolean throttled = false; //Throttle rendering
    /**
     * Milliseconds to sleep after each posted frame; it stays 0 when the rate setting is FULL.
     */
    private int frameDelayMs = 0;

    public FragmentActivity activity;
    public BaseFragment fragment;

    public SurfaceHolder holder;
    public volatile Thread thread;

    View contentView;

    public AnimatedSurfaceView(FragmentActivity act, HashMap<String, String> settings) {
        super(act.getApplicationContext());
        activity = act;
        // May be null, and showFragment checks for that before using it.
        fragment = (BaseFragment)(activity.getSupportFragmentManager().findFragmentById(R.id.fragment));
        // Cleared here so the first surfaceChanged resets the timers once.
        PaintAnimator.enabled = false;

        // MAIN_MODE must be present in settings, because equals is called on the looked-up value.
        if(settings.get("MAIN_MODE").equals("CALCULATION")) {
            // Lead-in before the layout appears: 500 ms in calculation mode, 900 ms otherwise.
            PaintAnimator.delayMillis = 500;
            setFrameRate("MODE1_FRAME_RATE_SURFACEVIEW");
        }else{
            PaintAnimator.delayMillis = 900;
            setFrameRate("MODE2_FRAME_RATE_SURFACEVIEW");
        }

        resetTimers();

        // On-top z-order plus a translucent format let cleared pixels show the layout underneath.
        this.setZOrderOnTop(true);
        this.holder = this.getHolder();
        this.holder.addCallback(this);
        this.holder.setFormat(PixelFormat.TRANSLUCENT);

        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // First child of the activity's content root; run searches it for surfaceview_layout.
        contentView = content.getChildAt(0);
    }

    /**
     * Static so StartCountdown can call it when its count ends, restarting the game clocks from
     * zero.
     */
    public static void resetTimers(){
        PaintAnimator.currentTime = System.currentTimeMillis();

        PaintAnimator.startTime = PaintAnimator.currentTime;

        TimeDisplay.problemStartTime = PaintAnimator.currentTime;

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


    @Override
    public void draw(Canvas canvas){
        super.draw(canvas);

    }


    /**
     * The key must exist in AppGlobals settings. Any value other than FULL turns throttling on.
     * For example, MIDDLE sleeps 60 ms after each post, so at most about 16 frames per second. An
     * unknown value leaves the sleep at 0.
     */
    public void setFrameRate(String modeFrameRateSurfaceview) {
        String v = AppGlobals.settings.values.get(modeFrameRateSurfaceview);

        if(!v.equals("FULL")){
            throttled = true;

            if(v.equals("LOW")){
                frameDelayMs = 120;

            }else if(v.equals("MIDDLE")){
                frameDelayMs = 60;

            }else if(v.equals("HIGH")){
                frameDelayMs = 30;
            }
        }
    }

    public void resume() {
        hook();
    }

    /**
     * Has an empty body, so resume and the call in showFragment have no effect.
     */
    private void hook(){}

    public void showFragment() {
        if(!running) {
            running = true;

            hook();

            // replaceFragment must run on the UI thread, while this method is usually reached from
            // the render thread.
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    if(fragment != null){
                        fragment.replaceFragment(ScoreScreen.class.getName(), FragmentTransaction.TRANSIT_FRAGMENT_OPEN, false, fragment.getArguments());
                    }
                }
            });
        }
    }

    /**
     * Keeps looping until surfaceDestroyed clears thread; that field is the only stop signal.
     */
    public void run() {

        while (this.thread != null) {
            // lockCanvas can return null; the timer is still advanced in that case, and nothing is
            // drawn or posted.
            Canvas c = this.holder.lockCanvas();

            PaintAnimator.updateTimer(visibleReady);

            if (c != null){
                c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

                // Example with delayMillis 500: once elapsedMillis reaches 501, the first pass
                // resets the timers and shows the layout. Game clocks therefore start at zero when
                // the content becomes visible.
                if(visibleReady || PaintAnimator.delayMillis < PaintAnimator.elapsedMillis) {

                    if(!visibleReady) {
                        resetTimers();
                        drawing = true;
                        visibleReady = true;

                        // The view visibility change is posted to the UI thread, because views may
                        // only be changed there.
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                if (contentView != null) {
                                    View surfaceLayout = contentView.findViewById(R.id.surfaceview_layout);
                                    if (surfaceLayout != null) {
                                        surfaceLayout.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        });
                    }

                    if(drawing) {
                        this.draw(c);
                    }
                }
            }

            // Only a canvas that was actually locked is unlocked and posted.
            if (c != null) {
                this.holder.unlockCanvasAndPost(c);
            }


            // An interrupt is ignored; the loop ends only when thread becomes null.
            if(throttled) {
                try {
                    Thread.sleep(frameDelayMs);
                } catch (InterruptedException e) {
                }
            }
        }
    }

    /**
     * Runs after surfaceCreated has made the thread. Example: a size of 1080x1920 gives a centre
     * of 540,960. Every size change calls setUp again, but the thread is only started while it is
     * NEW.
     */
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (thread != null) {

            /* 画面サイズを格納 */
            PaintAnimator.viewWidth = width;
            PaintAnimator.viewHeight = height;

            /* 描画開始点を格納 */
            PaintAnimator.centerX = width / 2.0f;
            PaintAnimator.centerY = height / 2.0f;

            setUp();

            // Only the first size report resets the clocks; later ones keep the running time.
            if(!PaintAnimator.enabled) {
                PaintAnimator.enabled = true;
                resetTimers();
            }

            if (thread.getState() == Thread.State.NEW) {
                thread.start();
            }
        }
    }

    /**
     * Subclasses must override this; the base body's throw null raises a NullPointerException.
     */
    public void setUp() { //For override
        throw null;
    }


    /**
     * A fresh thread is made for every new surface, but it is not started until surfaceChanged.
     */
    public void surfaceCreated(SurfaceHolder holder) {
        /* スレッドの生成 */
        this.thread = new Thread(this);

        onCreated();
    }

    public void onCreated(){
        //for override
        throw null;
    }


    public void surfaceDestroyed(SurfaceHolder holder) {
        /* スレッドを止めて終了を待つ（surfaceCreated で作り直す） */
        Thread t = thread;
        // Clearing the field first lets the loop exit at its next check. join then waits, so no
        // frame touches the surface after it is gone.
        thread = null;
        try {
            t.join();
        } catch (InterruptedException e) {
        }
    }

    /**
     * Releasing subclass resources is tied to detaching from the window, not to the surface's
     * lifetime.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        tearDown();
    }

    public void tearDown() {
        //for override
        throw null;
    }
}
