/*
 * Shows each generated number for its visible time, then hides it for its invisible time. Both
 * times are counted down by frame deltas from the shared static clock. Afterwards it loads the
 * next problem or ends the run through its owner. render calls tick every frame, and reset must
 * run first, because refreshText is what sets currentCount. Negative numbers use a separate colour
 * and can carry an extra sign drawn over them.
 */
package app.render;

import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.fragment.app.FragmentActivity;

import app.core.AppGlobals;
import game.util.ProblemGenerator;
import game.view.SimpleGameView;

public class CountDisplay extends PaintAnimator {

    ProblemGenerator.Problem currentCount;

    private Paint textPaint = new Paint();
    private Paint minusPaint = new Paint();

    private float textX = 0;
    private float textY = 0;
    private boolean isNegative = false;

    private Paint signPaint = new Paint();
    private boolean showSign = false;

    private String countText = "";
    private String signText = "-";

    /**
     * Static and shared; resetTimers sets it to the current time, so the first delta after a reset
     * is near zero.
     */
    public static long previousFrameTime = 0;

    private ProblemGenerator dataSource;

    private boolean started = false;

    Object owner = null;

    public CountDisplay(Object o, ProblemGenerator g) {
        super();
        owner = o;
        dataSource = g;
        showSign = AppGlobals.settings.values.get("MODE2_NEGATIVE_NUMBER_SIGN_VISIBILITY").equals("VISIBLE");
        previousFrameTime = 0;
    }

    /**
     * Example: visibleTime 1000 with frames 30 ms apart drops to 970, then 940, and so on. The
     * digits still show on the frame where it first goes negative. After that, invisibleTime
     * counts down the same way, with nothing drawn.
     */
    public boolean tick() {
        boolean displayDigits = false;

        if(0 <= currentCount.visibleTime){
            currentCount.visibleTime -= currentTime - previousFrameTime;
            displayDigits = true;

        }else if(0 <= currentCount.invisibleTime){
            currentCount.invisibleTime -= currentTime - previousFrameTime;
        }

        // The sound for the very first number plays once here; later numbers play it in the branch
        // below.
        if(!started){
            started = true;
            AppGlobals.playSound(5);
        }

        // Once the hidden time runs out, either the next problem is loaded or the owner is told to
        // finish. An owner of any other type makes nothing happen.
        if(currentCount.invisibleTime < 0) {
            if(dataSource.hasNextProblem()){
                refreshText();
                AppGlobals.playSound(5);
            }else{
                if(owner instanceof TimeAttackOverlayView){
                    ((TimeAttackOverlayView)owner).drawing = false;

                    FragmentActivity activity = ((TimeAttackOverlayView)owner).activity;
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            ((TimeAttackOverlayView)owner).finish();
                        }
                    });
                }else if(owner instanceof SimpleGameView){
                    ((SimpleGameView)owner).rendering = false;

                    FragmentActivity activity = ((SimpleGameView)owner).activity;
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            ((SimpleGameView)owner).finishStage();
                        }
                    });
                }
            }
        }

        // Storing this time keeps each delta to a single frame's length.
        previousFrameTime = currentTime;

        return displayDigits;
    }

    public void release (FragmentActivity act) {

        textPaint = null;
        minusPaint = null;
        signPaint = null;
        this.dataSource = null;

        currentCount = null;

        owner = null;
    }

    public void render(Canvas canvas) {
        boolean displayDigits = tick();

        if(displayDigits){
            if(!isNegative){
                canvas.drawText(this.countText, this.textX, this.textY, this.textPaint);
            }else{
                canvas.drawText(this.countText, this.textX, this.textY, this.minusPaint);

                if(showSign) {
                    canvas.drawText(this.signText, this.textX, this.textY, this.signPaint);
                }
            }
        }
    }

    public void reset() {
        this.configurePaints();
        this.refreshText();
        previousFrameTime = currentTime;
    }

    public void configurePaints() {

        this.textPaint.setAntiAlias(true);
        // Subtracting 16777216 (2^24) from an RGB value between 0 and 0xFFFFFF sets the alpha byte
        // to 0xFF. Example: 16711680 becomes -65536, which is 0xFFFF0000, opaque red.
        this.textPaint.setColor(Integer.valueOf(AppGlobals.settings.values.get("MODE2_FONT_COLOR_RGB")) - 16777216);
        // The size setting is scaled by screen density: 40 at density 2 gives 80 px.
        this.textPaint.setTextSize(Integer.valueOf(AppGlobals.settings.values.get("MODE2_FONT_SIZE")) * AppGlobals.displayMetrics.density);
        this.textPaint.setTypeface(AppGlobals.typefaces.get("MODE2_FONT_NAME"));

        this.minusPaint.setAntiAlias(true);
        this.minusPaint.setColor(Integer.valueOf(AppGlobals.settings.values.get("MODE2_FONT_MINUS_COLOR_RGB")) - 16777216);
        this.minusPaint.setTextSize(Integer.valueOf(AppGlobals.settings.values.get("MODE2_FONT_SIZE")) * AppGlobals.displayMetrics.density);
        this.minusPaint.setTypeface(AppGlobals.typefaces.get("MODE2_FONT_NAME"));

        this.signPaint.setAntiAlias(true);
        this.signPaint.setColor(Integer.valueOf(AppGlobals.settings.values.get("MODE2_FONT_SIGN_COLOR_RGB")) - 16777216);
        this.signPaint.setTextSize(Integer.valueOf(AppGlobals.settings.values.get("MODE2_FONT_SIZE")) * AppGlobals.displayMetrics.density);
        this.signPaint.setTypeface(AppGlobals.typefaces.get("MODE2_FONT_NAME"));
    }

    /**
     * The number is centred within the view. Its Y is then raised by half the gap between screen
     * and view height: a 1920 px screen with an 1800 px view moves it up 60.
     */
    public void layoutText() {
        float[] textOffsets = this.getCenteredTextOffset(this.countText, (int)viewWidth, (int)viewHeight, this.textPaint);
        this.textX = textOffsets[0];
        this.textY = (textOffsets[1] - ((AppGlobals.screenSize.y - viewHeight) / 2f));
    }

    /**
     * Example: shownValue -7 gives "-7". With the sign hidden, "7" is drawn in the minus colour.
     * With the sign visible, "-7" is kept and a "-" in the sign paint is drawn at the same origin
     * over its minus.
     */
    public void refreshText() {
        this.currentCount = this.dataSource.currentProblem();

        this.countText = String.valueOf(this.currentCount.shownValue);

        if(0 <= currentCount.shownValue) {
            this.isNegative = false;
        }else{
            if(!showSign) {
                this.countText = this.countText.substring(1);
            }
            this.isNegative = true;
        }

        // Layout is recomputed after the text changes, because centring depends on the string's
        // width.
        this.layoutText();
    }
}
