/*
 * Simpler game view that draws a starting countdown and then a counter display. The base class
 * drives the frame loop; this class supplies the parts it sets up, draws and releases.
 */
package game.view;

import android.graphics.Canvas;

import androidx.fragment.app.FragmentActivity;

import app.render.CountDisplay;
import app.render.StartCountdown;

import game.util.ProblemGenerator;

import java.util.HashMap;

public class SimpleGameView extends BaseGameView {
    private StartCountdown timer;
    private CountDisplay renderer;
    private ProblemGenerator generator;

    public SimpleGameView(FragmentActivity a, HashMap<String, String> p) {
        super(a,p);
        generator = new ProblemGenerator(p);
        timer = new StartCountdown(p);
        renderer = new CountDisplay(this, generator);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void setup() {
        // The countdown is prepared before the counter is reset; both run when the screen size is
        // set.
        timer.prepare();
        renderer.reset();
    }

    @Override
    public void releaseResources() {
        renderer.release(activity);
        timer.release(activity);
        renderer = null;
        timer = null;
        generator = null;
    }

    @Override
    public void drawFrame(Canvas c) {
        // The counter is drawn only on frames where the countdown's render call returns true.
        if(timer.renderCountdown(c)) {
            renderer.render(c);
        }
    }

    public void finishStage() {
        this.goToNextScreen();
    }
}
