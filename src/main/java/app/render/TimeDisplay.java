/*
 * Draws the timing elements of a session: a main line that shows seconds left or a shrinking gauge
 * when a total limit is on and elapsed seconds otherwise, a per-problem line that shows a
 * mm:ss:SSS countdown, a gauge or elapsed time, and an opening countdown. The constructor reads
 * which parts are on from the mode map and settings and resets the static state. updateLayout then
 * configures the paints, gauge bands and text positions. drawStartCount draws the countdown and
 * returns true once it is over or disabled, drawTimer refreshes the times and draws, and isTimeUp
 * reports whether either limit has run out.
 */
package app.render;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.core.AppGlobals;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.TimeZone;

/**
 * TimeDisplay handles elapsed-time rendering, optional time limits, and the start count.
 */
public class TimeDisplay extends PaintAnimator {
	/**
	 * Static, so shared by every instance; the constructor sets UTC so a duration in milliseconds
	 * formats as minutes, seconds and milliseconds, e.g. 65432 becomes 01:05:432.
	 */
	public static SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss:SSS");
	/**
	 * Milliseconds since problemStartTime, recomputed in updateTimes; the per-problem limit and
	 * display use it.
	 */
	public static long elapsedTime = 0;
    public static long problemStartTime = 0;
	/**
	 * When set, the next updateTimes clears it and restarts the per-problem text animation.
	 */
	public static boolean needsRefresh = false;
    public static boolean startCountEnabled = false;

    /**
     * These are static because layoutGauges is static; each start and end pair is a band of y
     * pixels.
     */
    private static boolean timeLimitVisible =false;
	private static boolean timeLimitGaugeEnabled = false;
	private static float timeLimitGaugeEnd = 0;
	private static float timeLimitGaugeStart = 0;
	private static boolean gaugeAtTop; 	// topかbottom

    private static boolean eachTimeLimitVisible =false;
	private static boolean eachTimeLimitGauge = false;
	private static float eachGaugeEnd = 0;
	private static float eachGaugeStart = 0;
	private static boolean eachGaugeAtTop;

    private boolean elapsedVisible = false;
    private boolean eachElapsedVisible = false;

    private boolean timeLimitAllEnabled = false;
    private Paint mainPaint = new Paint();
    private float mainX = 0;
    private float mainY = 0;
    /**
     * timeLimitSeconds begins as the limit in seconds and updateTimes keeps it equal to
     * timeLeftSeconds, so a difference marks a new whole second.
     */
    public long timeLeftSeconds;
    public long timeLimitSeconds;

    private boolean timeLimitEachEnabled = false;
    private Paint eachPaint = new Paint();
    private float eachX = 0;
    private float eachY = 0;

    /**
     * -1 means no limit, and both expiry checks return false for it.
     */
    public long timeLimitAll = -1; // ミリ秒
    public long timeLimitEach = -1; // ミリ秒

    public long startCountValue = 3; // 秒
    /**
     * Last count the tick sound played for; -1 lets the first count play.
     */
    public long lastStartCount = -1; // 秒
    private Paint startCountPaint = new Paint();
    private float startCountX = 0;
    private float startCountY = 0;

    public static long pauseDuration;

    /**
     * Static fields are reset here because they outlive any earlier instance.
     */
    public TimeDisplay(HashMap<String,String> modeHash){
        elapsedTime = 0;
        problemStartTime = 0;
        startCountEnabled = false;
        timeLimitGaugeEnd = 0;
        timeLimitGaugeStart = 0;
        eachGaugeEnd = 0;
        eachGaugeStart = 0;
        needsRefresh = false;
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC")); // 経過時間なのでUTCで書式化する
        elapsedVisible = AppGlobals.settings.values.get("MODE1_ELAPSED_TIME_VISIBILITY").equals("VISIBLE");
        eachElapsedVisible = AppGlobals.settings.values.get("MODE1_ELAPSED_TIME_EACH_VISIBILITY").equals("VISIBLE");
        timeLimitVisible = AppGlobals.settings.values.get("MODE1_TIME_LIMIT_VISIBILITY").equals("VISIBLE");
        // A total-limit gauge needs both the mode to enable the limit and the style setting to be
        // GAUGE.
        timeLimitGaugeEnabled = modeHash.get("MODE1_TIME_LIMIT_ALL_VALIDITY").equals("ENABLE") && AppGlobals.settings.values.get("MODE1_TIME_LIMIT_STYLE").equals("GAUGE");
        gaugeAtTop = AppGlobals.settings.values.get("MODE1_TIME_LIMIT_GAUGE_POSITION").equals("TOP");
        if (modeHash.get("MODE1_TIME_LIMIT_ALL_VALIDITY").equals("ENABLE")){
            timeLimitAllEnabled=true;
            // Example: a value of 90 gives 90000 ms here and 90 s below.
            timeLimitAll = Long.valueOf(modeHash.get("MODE1_TIME_LIMIT_ALL_VALUE"))*1000;
            timeLimitSeconds = Long.valueOf(modeHash.get("MODE1_TIME_LIMIT_ALL_VALUE"));
        }

        eachTimeLimitVisible = AppGlobals.settings.values.get("MODE1_TIME_LIMIT_EACH_VISIBILITY").equals("VISIBLE");
        // Unlike the total gauge, this flag follows the style setting alone; drawTimer also checks
        // timeLimitEachEnabled before drawing.
        eachTimeLimitGauge = AppGlobals.settings.values.get("MODE1_TIME_LIMIT_EACH_STYLE").equals("GAUGE");
        eachGaugeAtTop = AppGlobals.settings.values.get("MODE1_TIME_LIMIT_EACH_GAUGE_POSITION").equals("TOP");
        if (modeHash.get("MODE1_TIME_LIMIT_EACH_VALIDITY").equals("ENABLE")){
            timeLimitEachEnabled=true;
            timeLimitEach = Long.valueOf(modeHash.get("MODE1_TIME_LIMIT_EACH_VALUE"))*1000;
        }

        startCountEnabled = modeHash.get("MODE1_STARTCOUNT_VALIDITY").equals("ENABLE");

    }

    /**
     * Zeroes slot 2 of the same paintParams entries drawTimer passes to the grow and fade helpers,
     * plus the paint's size and alpha, so the main text starts its animation again from nothing;
     * the gauge form is left alone.
     */
    private void resetMainFontAnimation(){
        if (timeLimitAllEnabled && timeLimitVisible){
            if (!timeLimitGaugeEnabled && animationFlags.get("MODE1_TIME_LIMIT_FONT_ANIMATION")){
                paintParams.get("TIME_LIMIT_PAINT")[2] = 0f;
                paintParams.get("TIME_LIMIT_PAINT_COLOR")[2]= 0f;
                mainPaint.setTextSize(0f);
                mainPaint.setAlpha(0);
            }
        } else if (!timeLimitAllEnabled && elapsedVisible){
            if (animationFlags.get("MODE1_ELAPSED_TIME_FONT_ANIMATION")){
                paintParams.get("ELAPSED_TIME_PAINT")[2] = 0f;
                paintParams.get("ELAPSED_TIME_PAINT_COLOR")[2]= 0f;
                mainPaint.setTextSize(0f);
                mainPaint.setAlpha(0);
            }
        }
    }

    /**
     * Same reset for the per-problem line, applied to whichever text form is shown, limit
     * countdown or elapsed time, when its animation flag is on.
     */
    private void resetEachFontAnimation(){
        if ((timeLimitEachEnabled && eachTimeLimitVisible && !eachTimeLimitGauge && animationFlags.get("MODE1_TIME_LIMIT_EACH_FONT_ANIMATION"))
            || (!timeLimitEachEnabled && eachElapsedVisible && animationFlags.get("MODE1_ELAPSED_TIME_EACH_FONT_ANIMATION")) ){
            paintParams.get("TIME_EACH_PAINT")[2] = 0f;
            paintParams.get("TIME_EACH_PAINT_COLOR")[2] = 0f;
            eachPaint.setTextSize(0f);
            eachPaint.setAlpha(0);
        }
    }

    public static void layoutGauges(){
        // Example: a 2000-pixel screen gives a unit of 10, so a height setting of 3 makes a
        // 30-pixel gauge.
        final float displayUnit = AppGlobals.screenSize.y / 200f; // ゲージ高さの単位（画面高さの1/200）
        // Bottom gauges rest on the keyboard top or on the first keypad row, depending on the
        // button style.
        final float gaugeBaseY = AppGlobals.settings.values.get("MODE1_BUTTON_STYLE").equals("KEYBOARD")? keyboardTop : KeypadView.rowBounds[0];
        final float timeLimitGaugeHeight = (displayUnit * Float.valueOf(AppGlobals.settings.values.get("MODE1_TIME_LIMIT_GAUGE_HEIGHT")));
        if (timeLimitGaugeEnabled){
            if(gaugeAtTop) {
                timeLimitGaugeStart = 0;
                timeLimitGaugeEnd = (timeLimitGaugeHeight);
            } else {
                timeLimitGaugeStart = (gaugeBaseY - timeLimitGaugeHeight);
                timeLimitGaugeEnd = (gaugeBaseY);
            }
        }

        final float eachTimeLimitGaugeHeight = (displayUnit * Float.valueOf(AppGlobals.settings.values.get("MODE1_TIME_LIMIT_EACH_GAUGE_HEIGHT")));
        if (eachTimeLimitGauge) {
            if (eachGaugeAtTop) {
                // Stacks the per-problem gauge under a visible top total gauge, e.g. a total band
                // of 0–30 and a 20-pixel gauge give 30–50; otherwise it takes the top edge itself.
                if (timeLimitVisible && timeLimitGaugeEnabled && gaugeAtTop){
                    eachGaugeStart = (timeLimitGaugeEnd);
                    eachGaugeEnd = (timeLimitGaugeEnd + eachTimeLimitGaugeHeight);
                } else {
                    eachGaugeStart = 0;
                    eachGaugeEnd = (eachTimeLimitGaugeHeight);
                }
            } else {
                // At the bottom it is stacked above a visible bottom total gauge instead.
                if (timeLimitVisible && timeLimitGaugeEnabled && !gaugeAtTop ){
                    eachGaugeStart = (timeLimitGaugeStart - eachTimeLimitGaugeHeight);
                    eachGaugeEnd = (timeLimitGaugeStart);
                } else {
                    eachGaugeStart = (gaugeBaseY - eachTimeLimitGaugeHeight);
                    eachGaugeEnd = (gaugeBaseY);
                }
            }
        }

    }

    private void initPaints(){
        // 設定値のRGBに不透明のアルファを付けて色にする
        mainPaint.setAntiAlias(true);
        if (timeLimitAllEnabled){
            mainPaint.setColor(Integer.valueOf(AppGlobals.settings.values.get("MODE1_TIME_LIMIT_FONT_COLOR_RGB"))-16777216);
            mainPaint.setTextSize(Integer.valueOf(AppGlobals.settings.values.get("MODE1_TIME_LIMIT_FONT_SIZE"))*AppGlobals.displayMetrics.density);
            mainPaint.setTypeface(AppGlobals.typefaces.get("MODE1_TIME_LIMIT_FONT_NAME"));
            mainPaint.setTextAlign(Paint.Align.CENTER);
        } else {
            mainPaint.setColor(Integer.valueOf(AppGlobals.settings.values.get("MODE1_ELAPSED_TIME_FONT_COLOR_RGB"))-16777216);
            mainPaint.setTextSize(Integer.valueOf(AppGlobals.settings.values.get("MODE1_ELAPSED_TIME_FONT_SIZE"))*AppGlobals.displayMetrics.density);
            mainPaint.setTypeface(AppGlobals.typefaces.get("MODE1_ELAPSED_TIME_FONT_NAME"));
            mainPaint.setTextAlign(Paint.Align.CENTER);
        }
        // Gauge mode replaces the font colour with the gauge colour and fill style; drawTimer then
        // draws only the rectangle.
        if (timeLimitGaugeEnabled) {
            mainPaint.setStyle(Paint.Style.FILL);
            mainPaint.setColor(Integer.valueOf(AppGlobals.settings.values.get("MODE1_TIME_LIMIT_GAUGE_COLOR_RGB"))-16777216);
        }

        eachPaint.setAntiAlias(true);
        if (timeLimitEachEnabled){
            if (!eachTimeLimitGauge){
                eachPaint.setColor(Integer.valueOf(AppGlobals.settings.values.get("MODE1_TIME_LIMIT_EACH_FONT_COLOR_RGB"))-16777216);
                eachPaint.setTextSize(Integer.valueOf(AppGlobals.settings.values.get("MODE1_TIME_LIMIT_EACH_FONT_SIZE"))*AppGlobals.displayMetrics.density);
                eachPaint.setTypeface(AppGlobals.typefaces.get("MODE1_TIME_LIMIT_EACH_FONT_NAME"));
                eachPaint.setTextAlign(Paint.Align.CENTER);
            } else {
                eachPaint.setStyle(Paint.Style.FILL);
                eachPaint.setColor(Integer.valueOf(AppGlobals.settings.values.get("MODE1_TIME_LIMIT_EACH_GAUGE_COLOR_RGB"))-16777216);
            }
        } else {
            // When neither a per-problem limit nor its elapsed text is on, eachPaint keeps only
            // anti-aliasing.
            if (eachElapsedVisible){
                eachPaint.setColor(Integer.valueOf(AppGlobals.settings.values.get("MODE1_ELAPSED_TIME_EACH_FONT_COLOR_RGB"))-16777216);
                eachPaint.setTextSize(Integer.valueOf(AppGlobals.settings.values.get("MODE1_ELAPSED_TIME_EACH_FONT_SIZE"))*AppGlobals.displayMetrics.density);
                eachPaint.setTypeface(AppGlobals.typefaces.get("MODE1_ELAPSED_TIME_EACH_FONT_NAME"));
                eachPaint.setTextAlign(Paint.Align.CENTER);
            }
        }

        if (startCountEnabled){
            startCountPaint.setAntiAlias(true);
            startCountPaint.setColor(Integer.valueOf(AppGlobals.settings.values.get("MODE1_STARTCOUNT_FONT_COLOR_RGB"))-16777216);
            startCountPaint.setTextSize(Integer.valueOf(AppGlobals.settings.values.get("MODE1_STARTCOUNT_FONT_SIZE"))* AppGlobals.displayMetrics.density);
            startCountPaint.setTypeface(AppGlobals.typefaces.get("MODE1_STARTCOUNT_FONT_NAME"));
            startCountPaint.setTextAlign(Paint.Align.CENTER);
        }
    }

	/**
	 * Width the gauge keeps, shrinking toward zero as proceed nears entire; e.g. 15000 of 60000 ms
	 * on a 1080-pixel screen gives (1 − 0.25) × 1080 = 810.
	 */
	private float progressWidth(long proceed, long entire, float screenWidth) {
        // proceedは経過時間[ms]、entireは制限時間[ms]、return val: [0〜screenWidth]
        return (proceed == 0 ? 0 : (1f - (Float.valueOf(proceed) / Float.valueOf(entire)))) * screenWidth;
    }

    /**
     * Restarts the countdown number's grow animation for each new count when its flag is on.
     */
    private void resetStartCountAnimation(){
        if (animationFlags.get("MODE1_STARTCOUNT_ANIMATION")){
            paintParams.get("MODE1_START_COUNT_PAINT")[2] = 0f;
            startCountPaint.setTextSize(0f);
            startCountPaint.setAlpha(0);
        }
    }

    public void updateTimes(){
		elapsedTime = currentTime - problemStartTime;
        // Integer division truncates: a 60000 ms limit with 1500 ms elapsed gives 58, which holds
        // until elapsedMillis passes 2000.
        timeLeftSeconds = (timeLimitAll - elapsedMillis) / 1000;
        // A new whole second in either the remaining or the elapsed time restarts the main text
        // animation, so it replays once per second.
        if (!(timeLimitSeconds == timeLeftSeconds) || !(frameTime == elapsedSeconds)){
            if (!(timeLimitSeconds == timeLeftSeconds)){
                timeLimitSeconds = timeLeftSeconds;
            }
            if (!(frameTime == elapsedSeconds)){
                frameTime = elapsedSeconds;
            }
            resetMainFontAnimation();
        }
        if (needsRefresh){
            needsRefresh = false;
            resetEachFontAnimation();
        }
    }

    /**
     * Returns true when no countdown is running and false while one is drawn.
     */
    public boolean drawStartCount(Canvas canvas){
        if (!startCountEnabled){
            return true;
        }
        final long count = elapsedSeconds;
        // True once elapsedSeconds reaches startCountValue; with 3 the screen shows 3, 2, 1 for
        // seconds 0, 1, 2, and at 3 the timers reset and the countdown switches off so later calls
        // return at once.
        if (-1 < count - startCountValue){
            AnimatedSurfaceView.resetTimers();
            startCountEnabled=false;
            return true;
        } else {
            // The sound and the animation reset happen only when the count changes, not on every
            // frame.
            if (lastStartCount != count){
                lastStartCount = count;
                AppGlobals.playSound(0);
                resetStartCountAnimation();
            }
            PaintAnimator.growTextSizeByFlag(startCountPaint, "MODE1_START_COUNT_PAINT", "MODE1_STARTCOUNT_ANIMATION");
            PaintAnimator.fadeInAlphaByFlag(startCountPaint, "MODE1_START_COUNT_PAINT_COLOR", "MODE1_STARTCOUNT_ANIMATION");
            canvas.drawText(String.valueOf(startCountValue - elapsedSeconds), startCountX, startCountY, startCountPaint);
            return false;
        }
    }

	public boolean isTimeUp(){
        return (isTimeLimitEachExpired() || isTimeLimitAllExpired());
    }

    /**
     * The total limit is checked against elapsedMillis while the per-problem limit uses
     * elapsedTime from problemStartTime; both count as expired at exactly zero remaining.
     */
    public boolean isTimeLimitAllExpired(){
        if (timeLimitAll == -1){
            return false;
        } else {
            return (timeLimitAll - elapsedMillis) <= 0;
        }
    }

    public boolean isTimeLimitEachExpired(){
        if (timeLimitEach == -1){
            return false;
        } else {
			return (timeLimitEach - elapsedTime) <= 0;
		}
    }

	public void releasePaints(androidx.fragment.app.FragmentActivity activity){
        // Chained assignment nulls all three paints, so drawTimer and drawStartCount cannot run
        // after this.
        mainPaint =
        eachPaint =
        startCountPaint = null;
    }

    public void drawTimer(Canvas canvas){
        // Times are refreshed first so any animation reset in updateTimes shows in this frame.
        updateTimes();

        if (timeLimitAllEnabled && timeLimitVisible){
            if (!timeLimitGaugeEnabled){
                PaintAnimator.fadeInAlphaByFlag(mainPaint, "TIME_LIMIT_PAINT_COLOR", "MODE1_TIME_LIMIT_FONT_ANIMATION");
                PaintAnimator.growTextSizeByFlag(mainPaint, "TIME_LIMIT_PAINT", "MODE1_TIME_LIMIT_FONT_ANIMATION");
                canvas.drawText(String.valueOf(timeLeftSeconds), mainX, mainY, mainPaint);
            } else {
                PaintAnimator.fadeInAlphaOnce(mainPaint, "TIME_LIMIT_PAINT_COLOR", "MODE1_TIME_LIMIT_FONT_ANIMATION_ONCE");
                // The rectangle spans the band from layoutGauges and is as wide as progressWidth
                // reports.
                canvas.drawRect(0, timeLimitGaugeStart, progressWidth(elapsedMillis, timeLimitAll, AppGlobals.screenSize.x), timeLimitGaugeEnd, mainPaint);
            }
        } else {
            if (elapsedVisible){
                PaintAnimator.growTextSizeByFlag(mainPaint, "ELAPSED_TIME_PAINT", "MODE1_ELAPSED_TIME_FONT_ANIMATION");
                PaintAnimator.fadeInAlphaByFlag(mainPaint, "ELAPSED_TIME_PAINT_COLOR", "MODE1_ELAPSED_TIME_FONT_ANIMATION");
                canvas.drawText(String.valueOf(elapsedSeconds), mainX, mainY, mainPaint);
            }
        }

        if (eachTimeLimitVisible && timeLimitEachEnabled){
            if (!eachTimeLimitGauge) {
                PaintAnimator.fadeInAlphaByFlag(eachPaint, "TIME_EACH_PAINT_COLOR", "MODE1_TIME_LIMIT_EACH_FONT_ANIMATION");
                PaintAnimator.growTextSizeByFlag(eachPaint, "TIME_EACH_PAINT", "MODE1_TIME_LIMIT_EACH_FONT_ANIMATION");
                // Zero or less prints 00:00:000 rather than formatting a negative duration.
                final long countDown = timeLimitEach - elapsedTime;
                if (0L < countDown) {
                    canvas.drawText(timeFormat.format(countDown), eachX, eachY, eachPaint);
                } else {
                    canvas.drawText("00:00:000", eachX, eachY, eachPaint);
                }
            } else {
                PaintAnimator.fadeInAlphaOnce(eachPaint, "TIME_EACH_PAINT_COLOR", "MODE1_TIME_LIMIT_EACH_FONT_ANIMATION_ONCE");
                canvas.drawRect(0, eachGaugeStart, progressWidth(elapsedTime, timeLimitEach, AppGlobals.screenSize.x), eachGaugeEnd, eachPaint);
            }
        } else if (eachElapsedVisible){
            PaintAnimator.fadeInAlphaByFlag(eachPaint, "TIME_EACH_PAINT_COLOR", "MODE1_ELAPSED_TIME_EACH_FONT_ANIMATION");
            PaintAnimator.growTextSizeByFlag(eachPaint, "TIME_EACH_PAINT", "MODE1_ELAPSED_TIME_EACH_FONT_ANIMATION");
            // With no per-problem limit, the time since problemStartTime is shown in the same
            // format.
            canvas.drawText(timeFormat.format(elapsedTime), eachX, eachY, eachPaint);
        }

    }

    public void updateLayout(){
        // Shifts keyboardTop by the gap between screen height and view height before layoutGauges
        // reads it for bottom gauges.
        keyboardTop -= AppGlobals.screenSize.y - viewHeight;
        // While not enabled, the per-problem clock is aligned to startTime.
        if (!enabled){
            problemStartTime = startTime;
        }
        // initPaints must precede the alignment code, which measures "00:00:000" with eachPaint's
        // size and typeface.
        initPaints();
        layoutGauges();

        if (timeLimitAllEnabled) {
            mainX = centerX;
            // Example: viewHeight 1000, position 2 and baseSize 500 give 30 + 2 × 40 = 110.
            mainY = viewHeight * 0.03f + Float.valueOf(AppGlobals.settings.values.get("MODE1_TIME_LIMIT_FONT_POSITION")) * (baseSize * 0.08f);
        } else {
            mainX = centerX;
            mainY = viewHeight * 0.03f + Float.valueOf(AppGlobals.settings.values.get("MODE1_ELAPSED_TIME_FONT_POSITION")) * (baseSize * 0.08f);
        }

        if (timeLimitEachEnabled) {
            if (!eachTimeLimitGauge) {
                if (eachTimeLimitVisible) {
                    // eachPaint is centre-aligned, so half the width of "00:00:000" is added to
                    // put the left edge at the margin; e.g. width 1000, margin 0.05 and text width
                    // 200 give x 150, spanning 50–250.
                    if (AppGlobals.settings.values.get("MODE1_TIME_LIMIT_EACH_FONT_ALIGN").equals("LEFT")) {
                        eachX = viewWidth * timeLimitEachLeftMargin + (getTextBoundsWidth("00:00:000", eachPaint) / 2f);
                    }
                    // A separate if, so LEFT keeps the x set above since it matches neither CENTER
                    // nor RIGHT.
                    if (AppGlobals.settings.values.get("MODE1_TIME_LIMIT_EACH_FONT_ALIGN").equals("CENTER")) {
                        eachX = centerX;
                    } else if (AppGlobals.settings.values.get("MODE1_TIME_LIMIT_EACH_FONT_ALIGN").equals("RIGHT")) {
                        eachX = viewWidth * timeLimitEachRightMargin - (getTextBoundsWidth("00:00:000", eachPaint) / 2f);
                    }
                    // The per-problem line sits at 12% of the view height plus the position
                    // offset, below the main line's 3%.
                    eachY = viewHeight * 0.12f + Float.valueOf(AppGlobals.settings.values.get("MODE1_TIME_LIMIT_EACH_FONT_POSITION")) * (baseSize * 0.08f);
                }
            }
        } else {
            if (eachElapsedVisible){
                if (AppGlobals.settings.values.get("MODE1_ELAPSED_TIME_EACH_FONT_ALIGN").equals("LEFT")) {
                    eachX = viewWidth * elapsedEachLeftMargin + (getTextBoundsWidth("00:00:000", eachPaint) / 2f);
                }
                if (AppGlobals.settings.values.get("MODE1_ELAPSED_TIME_EACH_FONT_ALIGN").equals("CENTER")) {
                    eachX = centerX;
                } else if (AppGlobals.settings.values.get("MODE1_ELAPSED_TIME_EACH_FONT_ALIGN").equals("RIGHT")) {
                    eachX = viewWidth * elapsedEachRightMargin - (getTextBoundsWidth("00:00:000", eachPaint) / 2f);
                }
                eachY = viewHeight * 0.12f + Float.valueOf(AppGlobals.settings.values.get("MODE1_ELAPSED_TIME_EACH_FONT_POSITION")) * (baseSize * 0.08f);
            }
        }
        if (startCountEnabled){
            // Only the y of the centred offset is used, moved up by half the gap between screen
            // and view height; x is the view centre.
            float[] metrcs = getCenteredTextOffset("1", (int)viewWidth, (int)viewHeight, startCountPaint);
            startCountX = centerX;
            startCountY = metrcs[1] - ((AppGlobals.screenSize.y - viewHeight) / 2f);
        }
    }

}
