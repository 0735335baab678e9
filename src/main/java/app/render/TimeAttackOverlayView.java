/*
 * The time-attack overlay. It owns a generator, a start countdown, and a CountDisplay that has
 * this view as its owner so it can end the run. Each frame shows the number only once the
 * countdown returns true.
 */
package app.render;

import android.graphics.Canvas;

import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;

import game.util.ProblemGenerator;

public class TimeAttackOverlayView extends AnimatedSurfaceView {

    private ProblemGenerator generator;

    private StartCountdown startCount;

    private CountDisplay counter;

    public TimeAttackOverlayView(FragmentActivity act, HashMap<String, String> settings) {
        super(act, settings);

        this.generator = new ProblemGenerator(settings);

        this.startCount = new StartCountdown(settings);

        this.counter = new CountDisplay(this, this.generator);
    }

    /**
     * Runs on every surfaceChanged; reset reloads the current problem and restarts the frame
     * delta.
     */
    public void setUp() {
        this.startCount.prepare();

        this.counter.reset();
    }

    /**
     * Called on detach; the parts release their resources before the references are dropped.
     */
    public void tearDown() {
        this.counter.release(activity);
        this.startCount.release(activity);

        counter = null;
        startCount = null;
        generator = null;
    }

    @Override
    public void draw(Canvas canvas){
        super.draw(canvas);

        if(startCount.renderCountdown(canvas)) {
            // Draw the count
            this.counter.render(canvas);
        }
    }

    /**
     * An empty override replaces the base version, which throws.
     */
    @Override
    public void onCreated(){

    }

    /**
     * CountDisplay posts this to the UI thread after the last problem.
     */
    public void finish() {
        this.showFragment();
    }
}
