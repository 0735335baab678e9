/*
 * Game view for the keypad mode. It joins a problem generator, a timer panel, a keypad, an answer
 * display and a problem renderer that hold references to one another. The base class drives
 * drawing; touches go to the keypad and then the answer display while rendering is on. When the
 * timer panel reports time up, drawing and input stop and the view moves to the score screen.
 */
package game.view;

import android.graphics.Canvas;
import android.view.MotionEvent;

import androidx.fragment.app.FragmentActivity;

import app.render.AnswerDisplay;
import app.render.KeypadView;
import app.render.ProblemRenderer;
import app.render.TimeDisplay;

import game.util.ProblemGenerator;

import java.util.HashMap;

public class PuzzleGameView extends BaseGameView {
    /**
     * Holds the latest touch action across all instances; -1 until the first touch.
     */
    public static int lastAction = -1;
    private KeypadView board;
    private TimeDisplay statusPanel;
    private AnswerDisplay touchHandler;
    private ProblemGenerator generator;
    private ProblemRenderer renderer;

    public PuzzleGameView(FragmentActivity a, HashMap<String, String> p) {
        super(a,p);
        generator = new ProblemGenerator(p);
        statusPanel = new TimeDisplay(p);
        board = new KeypadView();
        touchHandler = new AnswerDisplay();
        // The renderer gets the view, answer display and generator, so those must be created
        // before it.
        renderer = new ProblemRenderer(this, touchHandler, generator);
    }

    @Override
    public void setup() {
        // The keypad and answer display are given references to each other and to the renderer, so
        // this order fixes which parts are ready at each call.
        board.setup(activity, this, touchHandler, renderer);
        statusPanel.updateLayout();
        touchHandler.attach(activity, this, board, renderer);
        renderer.updateSettings();
        touchHandler.updateFlags();
    }

    @Override
    public void releaseResources() {
        board.release(activity);
        statusPanel.releasePaints(activity);
        touchHandler.releaseViews(activity);
        renderer.clearReferences(activity);
        board = null;
        statusPanel = null;
        touchHandler = null;
        renderer = null;
        generator = null;
    }

    @Override
    public void drawFrame(Canvas c) {
        // The timer, keypad, answer and problem are drawn only after drawStartCount returns true.
        if(statusPanel.drawStartCount(c)) {
            statusPanel.drawTimer(c);
            board.draw(c);
            touchHandler.drawAnswer(c);
            renderer.paintCanvas(c);
            if (statusPanel.isTimeUp()) {
                // Clearing rendering stops later drawFrame calls and ignores further touches
                // before the switch to the score screen.
                rendering = false;
                finishStage();
            }
        }
    }

    public void finishStage() {
        this.goToNextScreen();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (rendering) {
            float x = e.getX();
            float y = e.getY();
            lastAction = e.getAction();
            // Null checks cover touches that arrive after releaseResources has cleared these
            // fields.
            if (board != null) board.onTouch(lastAction, x, y);
            if (touchHandler != null) touchHandler.onTouch(lastAction, x, y);
        }
        // Always returns true so the view receives the whole gesture, even while input is ignored.
        return true;
    }
}
