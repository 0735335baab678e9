/*
 * Draws the player's typed answer between a minus sign on the left and a times sign on the right,
 * and turns touches into clearing, confirming or submitting that answer. attach must run first: it
 * sets up the paints, derives the baseline, the left and right limits and the clear band, and lays
 * out the current text. Each handled touch refreshes the flags and the text position and
 * invalidates the view, and drawAnswer reads that state on the next frame. The answer string is
 * the static text field reached through PaintAnimator.
 */
package app.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import app.core.AppGlobals;

public class AnswerDisplay extends PaintAnimator {
    /**
     * Estimated advance of one character, measured on "1"; layoutText multiplies it by the text
     * length to guess where the answer ends.
     */
    private float digitWidth = 0;
    private Paint answerPaint = new Paint();
    private float textX = 0;
    private float baselineY = 0;
    private float minusX = 0;
    private float timesX = 0;
    private float boundaryY = 0;

    private TextPaint layoutPaint = new TextPaint();
    StaticLayout answerLayout;
    private float layoutX = 0;
    private float layoutY = 0;
    /**
     * True when the answer cannot fit on one line between the limits and is drawn through
     * answerLayout instead of drawText.
     */
    private boolean useLayout = false;
    private int layoutWidth = 0;

    private boolean hasMinus = false;
    private boolean hasText = false;

    private KeypadView inputPanel;
    private ProblemRenderer answerInput;
    private View answerView;

	/**
	 * Set by the first handled touch and cleared only on ACTION_UP, so one press acts once however
	 * many events it sends.
	 */
	private boolean inputLocked = false;

	private float leftLimit = 0;
    private float rightLimit = 0;

	/**
	 * drawAnswer reads these flags, not the live values, so this must run after text or
	 * negativeResult changes.
	 */
	public void updateFlags(){
        if (negativeResult){
            hasMinus = true;
        } else {
            hasMinus = false;
        }
        if (text.length() > 0){
            hasText = true;
        } else {
            hasText = false;
        }
    }

    /**
     * Empties both the keypad's EditText, when it has one, and the static text that drawAnswer and
     * layoutText read.
     */
    public void clearAnswer(){
        EditText et = inputPanel.editText;
        if (et != null){
            et.setText("");
		}
		PaintAnimator.text = "";
    }

    /**
     * onTouch dereferences the views dropped here, so attach has to run again before touches are
     * handled.
     */
    public void releaseViews(androidx.fragment.app.FragmentActivity activity){
            answerLayout = null;
            layoutPaint = null;
			inputPanel = null;
			answerInput = null;
            answerView = null;
    }

    public void drawAnswer(Canvas canvas){
        if (hasText){
            if (! useLayout){
                canvas.drawText(text, textX, baselineY, answerPaint);
            } else {
                canvas.save();
                canvas.translate(layoutX, layoutY);
                answerLayout.draw(canvas);
                canvas.restore();
            }
        }
        if (hasMinus) {
            canvas.drawText("－", minusX, baselineY, answerPaint);
		}
		// The times sign appears only while there is answer text; the minus sign follows
		// negativeResult alone.
		if (hasText){
            canvas.drawText("×", timesX, baselineY, answerPaint);
        }
    }

    public void attach(androidx.fragment.app.FragmentActivity activity, View answerView, KeypadView inputPanel, ProblemRenderer answerInput){
		this.answerView = answerView;
        this.inputPanel = inputPanel;
        this.answerInput = answerInput;
		// Paints are configured before any measuring, since every advance and height below uses
		// answerPaint's size and typeface.
		initAnswerPaints();
		digitWidth = getTextAdvance("1", answerPaint);
		// Example: viewHeight 1000, a position setting of 2 and baseSize 500 give 450 + 2 × 40 =
		// 530.
		baselineY = (viewHeight * 0.45f) + (Float.valueOf(AppGlobals.settings.values.get("MODE1_USER_ANSWER_FONT_POSITION")) * (baseSize * 0.08f));
		minusX = viewWidth * userLeftMargin;
		leftLimit = minusX + getTextAdvance("－", answerPaint);

		// The times sign ends at the right margin, and rightLimit keeps one digit's width clear
		// before it.
		timesX = viewWidth * userRightMargin - getTextAdvance("×", answerPaint);
		getTextHeight("×", answerPaint);
		rightLimit = timesX - digitWidth;
		boundaryY = KeypadView.rowBounds[0] - (baseSize / 7f);

		answerLayout = new StaticLayout("1", layoutPaint, 1, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
		layoutX = rightLimit;
		layoutY = baselineY - getTextHeight("1", answerPaint);
		// Reduces to rightLimit minus leftLimit; for example limits 80 and 850 give 770.
		layoutWidth = (int) (viewWidth - ((viewWidth - rightLimit) + leftLimit));
		layoutText();
	}

	public void initAnswerPaints(){
        // 設定値のRGBに不透明のアルファを付けて色にする
        answerPaint.setAntiAlias(true);
        // Example: a setting of 3368601 (0x336699) becomes 0xFF336699 as a 32-bit int.
        answerPaint.setColor(Integer.valueOf(AppGlobals.settings.values.get("MODE1_USER_ANSWER_FONT_COLOR_RGB")) - 16777216);
        answerPaint.setTextSize(Integer.valueOf(AppGlobals.settings.values.get("MODE1_USER_ANSWER_FONT_SIZE")) * AppGlobals.displayMetrics.density);
        answerPaint.setTypeface(AppGlobals.typefaces.get("MODE1_USER_ANSWER_FONT_NAME"));
        layoutPaint.setAntiAlias(true);
        layoutPaint.setColor(Integer.valueOf(AppGlobals.settings.values.get("MODE1_USER_ANSWER_FONT_COLOR_RGB")) - 16777216);
        layoutPaint.setTextSize(Integer.valueOf(AppGlobals.settings.values.get("MODE1_USER_ANSWER_FONT_SIZE")) * AppGlobals.displayMetrics.density);
        layoutPaint.setTypeface(AppGlobals.typefaces.get("MODE1_USER_ANSWER_FONT_NAME"));
		layoutPaint.setTextAlign(Paint.Align.RIGHT);
    }

	public void onTouch(int eventAction, float screenX, float screenY){
		if (!inputLocked){
			inputLocked = true;
		if (0f < screenY && screenY < boundaryY){
			clearAnswer();
        } else {
            if (AppGlobals.settings.values.get("MODE1_USER_ANSWER_INPUT_TYPE").equals("OFF")) {
                answerInput.onAnswerConfirmed(this);
            } else if (AppGlobals.settings.values.get("MODE1_USER_ANSWER_INPUT_TYPE").equals("ON")) {
                if (inputPanel.getKeyAt(screenX, screenY).equals("↑")) {
                    answerInput.onAnswerSubmitted(this);
                }
            } else if (AppGlobals.settings.values.get("MODE1_USER_ANSWER_INPUT_TYPE").equals("ON(AUTO)")) {
                answerInput.checkAutoSubmit(this);
            }
        }
        updateFlags();
        layoutText();
        answerView.invalidate();
		}
        switch (eventAction){
            case MotionEvent.ACTION_DOWN:
                inputLocked = true;
                break;
            case MotionEvent.ACTION_UP:
				inputLocked = false;
				break;
        }
	}

	public void layoutText(){
		float[] metrcs = getCenteredTextOffset(text, (int) viewWidth, 1, answerPaint);
		textX = metrcs[0];

		// Example: textX 400, digitWidth 50 and 10 characters give endX 900; with rightLimit 850
		// the text shifts left by 50 to 350.
		float endX = textX + (digitWidth * text.length());
        // Reset on each call so text that fits again goes back to single-line drawing.
        useLayout = false;
        if (rightLimit < endX){
            textX -= (endX - rightLimit);
        }
        // If the shift pushes the start past leftLimit, the text is wrapped into a layout of
        // layoutWidth instead.
        if (textX < leftLimit){
            useLayout = true;
            answerLayout = new StaticLayout(text, layoutPaint, layoutWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        }
    }

}
