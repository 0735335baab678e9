/*
 * The calculation-mode overlay. It builds a problem generator, a timer, a keypad, an answer box
 * and a problem renderer, and wires them together in setUp. It draws them in a fixed order each
 * frame and routes touches to the keypad and the answer box. When time is up, it hands control to
 * the score screen.
 */
package app.render;

import android.graphics.Canvas;
import android.view.MotionEvent;

import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;

import game.util.ProblemGenerator;

public class CalculationOverlayView extends AnimatedSurfaceView {
    private ProblemGenerator generator;

    private TimeDisplay calculation;

    private KeypadView inputHandler;

    private AnswerDisplay display;

    private ProblemRenderer overlay;

    /**
     * Static, so the most recent touch action is shared by every instance and readable from other
     * classes.
     */
    public static int lastTouchAction = -1;

    public CalculationOverlayView(FragmentActivity act, HashMap<String, String> settings) {
        super(act, settings);

        this.generator = new ProblemGenerator(settings);

        this.calculation = new TimeDisplay(settings);

        this.inputHandler = new KeypadView();

        this.display = new AnswerDisplay();

        // Built last, because it needs both the answer display and the generator.
        this.overlay = new ProblemRenderer(this, display, this.generator);
    }

    /**
     * Runs on every surfaceChanged, after the new size and centre have been stored in
     * PaintAnimator.
     */
    public void setUp() {
        this.inputHandler.setup(activity, this, display, overlay);
        this.calculation.updateLayout();
        this.display.attach(activity, this, inputHandler, overlay);
        this.overlay.updateSettings();
        this.display.updateFlags();
    }

    /**
     * After this the fields are null, and onTouchEvent's null checks skip the keypad and answer
     * box.
     */
    public void tearDown() {
        this.inputHandler.release(activity);
        this.calculation.releasePaints(activity);
        this.display.releaseViews(activity);
        this.overlay.clearReferences(activity);

        this.inputHandler = null;
        this.calculation = null;
        this.display = null;
        this.overlay = null;

        generator = null;
    }

    @Override
    public void draw(Canvas canvas){
        super.draw(canvas);

        // Nothing but the cleared canvas is drawn until drawStartCount returns true. Later calls
        // paint over earlier ones, so the problem panel ends up on top.
        if(calculation.drawStartCount(canvas)) {

            // Draw time limit area
            calculation.drawTimer(canvas);

            // Draw keypad
            this.inputHandler.draw(canvas);

            // Draw Input box
            this.display.drawAnswer(canvas);

            // Draw Problem panel
            this.overlay.paintCanvas(canvas);

            // Once finished
            if (calculation.isTimeUp()) {

                // Cleared before finish is queued, so the loop stops drawing and touches are
                // ignored while the transition is pending.
                drawing = false;

                //Last drawn time
                PaintAnimator.lastTime = PaintAnimator.currentTime;

                FragmentActivity activity = this.activity;

                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        finish();
                    }
                });
            }
        }
    }

    public void finish() {
        this.showFragment();
    }

    public boolean onTouchEvent(MotionEvent event){

        // Touches are still consumed, returning true, even while input is ignored.
        if(!this.drawing){
            return true;
        }

        // タッチされた座標を取得
        float x = event.getX();
        float y = event.getY();

        int action = lastTouchAction = event.getAction();

        if(this.inputHandler != null) {
            this.inputHandler.onTouch(action, x, y);
        }

        if(this.display != null) {
            this.display.onTouch(lastTouchAction, x, y);
        }

        return true;
    }

    /**
     * An empty override replaces the base version, which throws.
     */
    public void onCreated(){

    }
}
