/*
 * Draws a start count from the shared elapsedMillis. It plays a sound each new second and can
 * restart a grow-and-fade animation each second. When the time is over, it resets the shared
 * timers and disables itself, so later calls return true at once. The enabled flag is static and
 * is set again by every new instance.
 */
package app.render;

import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.fragment.app.FragmentActivity;

import app.core.AppGlobals;

import java.util.HashMap;

public class StartCountdown extends PaintAnimator {

    //Timers for start count
    public long durationMs = 3500;
    /**
     * Starts at -1 so the first frame counts as a new second.
     */
    public long lastCount = -1;

    //Paints
    private Paint countPaint = new Paint();

    //Message coordinates
    private float textX = 0;
    private float textY = 0;

    public static boolean countdownEnabled = false;

    public StartCountdown(HashMap<String, String> settings){
        super(); //call base class's constructor
        countdownEnabled = false;

        countdownEnabled = settings.get("MODE2_STARTCOUNT_VALIDITY").equals("ENABLE");
    }

    /**
     * Sets size, alpha and the stored paint parameter at index 2 to zero, so grow and fade restart
     * each second. The flag key must exist, since the Boolean is unboxed.
     */
    private void applyStartAnimation() {
        //Load animation data
        if (PaintAnimator.animationFlags.get("MODE2_STARTCOUNT_ANIMATION")) {
            paintParams.get("MODE2_START_COUNT_PAINT")[2] = 0f;
            countPaint.setTextSize(0);
            countPaint.setAlpha(0);
        }
    }

    private void configurePaint() {

        if (countdownEnabled) {
            this.countPaint.setAntiAlias(true);
            this.countPaint.setColor(Integer.valueOf(AppGlobals.settings.values.get("MODE2_STARTCOUNT_FONT_COLOR_RGB")) - 16777216);
            this.countPaint.setTextSize(Integer.valueOf(AppGlobals.settings.values.get("MODE2_STARTCOUNT_FONT_SIZE")) * AppGlobals.displayMetrics.density);
            this.countPaint.setTypeface(AppGlobals.typefaces.get("MODE2_STARTCOUNT_FONT_NAME"));
            this.countPaint.setTextAlign(Paint.Align.CENTER);
        }
    }

    /*
        RENDERER
     */

    public boolean renderCountdown(Canvas canvas){

        // Returning true tells the caller to draw its main content.
        if(!countdownEnabled) {
            return true;
        }

        // Resetting the timers here makes the game's clock start at zero when the count ends.
        // Clearing the flag makes every later call return true straight away.
        if(elapsedMillis - durationMs > 0){

            //stop count
            AnimatedSurfaceView.resetTimers();

            countdownEnabled = false;

            return true;
        }

        //Show the count until 500 ms before the end
        if(elapsedMillis - durationMs < -500){
            //To reset every sec
            if(lastCount!=elapsedSeconds){
                lastCount=elapsedSeconds;

                AppGlobals.playSound(4);

                //To reset every sec
                this.applyStartAnimation();
            }

            /*
                Count ANIMATION
             */

            PaintAnimator.growTextSizeByFlag(countPaint, "MODE2_START_COUNT_PAINT", "MODE2_STARTCOUNT_ANIMATION");
            PaintAnimator.fadeInAlphaByFlag(countPaint, "MODE2_START_COUNT_PAINT_COLOR", "MODE2_STARTCOUNT_ANIMATION");

            // Shows 3 minus elapsedSeconds, so second 0 shows 3.
            canvas.drawText(String.valueOf(3-elapsedSeconds), this.textX, this.textY, this.countPaint);
        }
        return false;
    }

    public void release(FragmentActivity act) {
        countPaint = null;
    }

    /*
        Helper
     */

    public void prepare() {

        this.configurePaint();

        if(countdownEnabled) {
            float[] textOffsets = this.getCenteredTextOffset("1", (int)viewWidth, (int)viewHeight, countPaint);
            this.textX = this.centerX;
            this.textY = (textOffsets[1] - ((AppGlobals.screenSize.y - viewHeight) / 2f));
        }

    }
}
