/*
 * Keeps shared static state for animating Android Paint objects. Font sizes and stroke widths grow
 * toward targets taken from the settings, and alpha values fade in or out, by one step per call.
 * The constructor turns settings into screen-fraction margins and fills animationFlags with on/off
 * values. updateTimer, called per frame, counts calls during a short window; once that count is
 * fixed in totalTicks it runs initPaintParams, which maps each key to a step, a target, a done
 * flag and, for alpha keys, a current alpha. The grow and fade methods look up both maps without
 * null checks, so they need the constructor and initPaintParams to have run first.
 */
package app.render;

import android.graphics.Paint;
import android.graphics.Rect;
import android.text.StaticLayout;

import app.core.AppGlobals;

import java.util.HashMap;

/**
 * Every field is static, so all instances and callers share one set of values, and constructing
 * another PaintAnimator overwrites the margins and flags for everyone. The margin and position
 * fields hold fractions of a screen dimension, centred on the defaults 0.15, 0.85, 0.25 and 0.75.
 */
public class PaintAnimator {

    //アニメーション間隔
    public static long delayMillis = 500;

    //アニメーション有効/無効
    public static boolean enabled = false;

    public static boolean negativeResult = false;

    public  static String text = "";
    /**
     * Set by the constructor to one tenth of AppGlobals.screenSize.y, for example 192 for a screen
     * height of 1920.
     */
    public static float baseSize = 0f;
    public static float keyboardTop = 0f;

    //画面サイズ
    public static float verticalLeftMargin = 0.15F;
    /**
     * Right-hand fractions move the opposite way from the left ones: a higher setting lowers the
     * value and pulls the right edge inward, so setting 20 gives 0.85 and setting 40 gives 0.70.
     */
    public static float verticalRightMargin = 0.85F;
    public  static float horizontalLeftMargin = 0.15F;
    public  static float horizontalRightMargin = 0.85F;
    //値1・値2の中央位置
    public static float value1Position = 0.25f;
    public static float value2Position = 0.75f;

    //問題番号・ユーザーの余白
    public static float problemNumberLeftMargin = 0.15F;
    public  static float problemNumberRightMargin = 0.85F;
    public  static float userLeftMargin = 0.15F;
    public  static float userRightMargin = 0.85F;
    //経過時間
    public  static float elapsedEachLeftMargin = 0.15F;
    /**
     * The elapsed-time and time-limit margins use the same 0.15 and 0.85 defaults and the same
     * setting scale centred on 20 as the screen margins.
     */
    public static float elapsedEachRightMargin = 0.85F;
    //制限時間
    public  static float timeLimitEachLeftMargin = 0.15F;
    public static float timeLimitEachRightMargin = 0.85F;

    //X,Y位置
    public static float viewWidth = 0f;
    public static float centerX = 0f;

    //パディング
    public static float viewHeight = 0f;

    //スペース
    public static float centerY = 0f;

    //アニメーション用変数
    public static long startTime = 0L;
    /**
     * Zero means no tick has been seen yet; updateTimer tests for that value, so a real timestamp
     * must replace it before totalTicks can be fixed.
     */
    public static long firstTickTime = 0L;//1回目のティックの時刻
    /**
     * 0.15 / 20 = 0.0075. Each unit of a margin setting moves a fraction by 0.0075, so 20 units
     * move it by 0.15, and a setting of 0 turns the default 0.15 into 0.0 and 0.85 into 1.0.
     */
    public static final float marginStep = 0.15f / 20f;
    public static long lastTime = 0L;
    public static long currentTime = 0L;//現在の時刻
    public static long elapsedMillis = 0L;//経過したミリ秒
    public static long elapsedSeconds = 0L;//経過した秒
    /**
     * Keeps rising on every counted updateTimer call, including calls made after totalTicks has
     * been fixed.
     */
    public static long tickCount = 0L;//200ミリ秒経過後に呼ばれた回数
    /**
     * Fixed only once, while it is still 0. It divides every target in initPaintParams, so it is
     * about the number of calls a grow or fade needs to reach its target.
     */
    public static long totalTicks = 0L;//確定したティック数

    public static long frameTime = 0L;

    //アニメーションの有効/無効フラグ
    public static HashMap<String,Boolean> animationFlags = new HashMap<>();
    //アニメーションの値（状態による）
    public static HashMap<String,Float[]> paintParams = new HashMap<>();


    /**
     * Each setting is read from AppGlobals.settings.values and parsed with Float.valueOf or
     * compared with equals. A missing key or a non-numeric value therefore makes the constructor
     * throw before the remaining fields are set.
     */
    public PaintAnimator() {
        //準備未完了
        negativeResult = false;

        //テキスト初期化
        text = "";

        //ベースサイズ
        baseSize = AppGlobals.screenSize.y * 0.10F;

        //画面サイズを%に変換
        verticalLeftMargin =  0.15F + ((Float.valueOf(AppGlobals.settings.values.get("MODE1_SCREEN_VERTICAL_LEFT_MARGIN_PROBLEM")) - 20F) * marginStep);
        // With a setting of 30 this gives 0.85 - (30 - 20) * 0.0075 = 0.775, so the right edge
        // sits at 77.5 percent of the width.
        verticalRightMargin = 0.85F - ((Float.valueOf(AppGlobals.settings.values.get("MODE1_SCREEN_VERTICAL_RIGHT_MARGIN_PROBLEM")) - 20F) * marginStep);
        horizontalLeftMargin =  0.15F + ((Float.valueOf(AppGlobals.settings.values.get("MODE1_SCREEN_HORIZONTAL_LEFT_MARGIN_LEFT_AND_RIGHT")) - 20F) * marginStep);
        horizontalRightMargin = 0.85F - ((Float.valueOf(AppGlobals.settings.values.get("MODE1_SCREEN_HORIZONTAL_RIGHT_MARGIN_LEFT_AND_RIGHT")) - 20F) * marginStep);
        //値1・値2の位置を%に変換
        value1Position =  0.25f + (Float.valueOf(AppGlobals.settings.values.get("MODE1_SCREEN_HORIZONTAL_VALUE1_HORIZONTAL_POSITION_CENTER")) * marginStep);
        // Unlike the margins, the value positions are not shifted by 20. A setting of 0 keeps the
        // default, 10 moves value2 to 0.825, and negative settings move it left.
        value2Position = 0.75f + (Float.valueOf(AppGlobals.settings.values.get("MODE1_SCREEN_HORIZONTAL_VALUE2_HORIZONTAL_POSITION_CENTER")) * marginStep);

        //問題番号の余白を%に変換
        problemNumberLeftMargin = 0.15F + ((Float.valueOf(AppGlobals.settings.values.get("MODE1_PROBLEM_NUMBER_FONT_LEFT_MARGIN")) - 20F) * marginStep);
        problemNumberRightMargin = 0.85F - ((Float.valueOf(AppGlobals.settings.values.get("MODE1_PROBLEM_NUMBER_FONT_RIGHT_MARGIN")) - 20F) * marginStep);
        //画面サイズを%に変換
        userLeftMargin = 0.15F + ((Float.valueOf(AppGlobals.settings.values.get("MODE1_SCREEN_LEFT_MARGIN_USER")) - 20F) * marginStep);;
        userRightMargin = 0.85F - ((Float.valueOf(AppGlobals.settings.values.get("MODE1_SCREEN_RIGHT_MARGIN_USER")) - 20F) * marginStep);;
        //画面サイズを%に変換
        elapsedEachLeftMargin = 0.15F + ((Float.valueOf(AppGlobals.settings.values.get("MODE1_ELAPSED_TIME_EACH_FONT_LEFT_MARGIN")) - 20F) * marginStep);
        elapsedEachRightMargin = 0.85F - ((Float.valueOf(AppGlobals.settings.values.get("MODE1_ELAPSED_TIME_EACH_FONT_RIGHT_MARGIN")) - 20F) * marginStep);
        //画面サイズを%に変換
        timeLimitEachLeftMargin = 0.15F + ((Float.valueOf(AppGlobals.settings.values.get("MODE1_TIME_LIMIT_EACH_FONT_LEFT_MARGIN")) - 20F) * marginStep);
        timeLimitEachRightMargin = 0.85F - ((Float.valueOf(AppGlobals.settings.values.get("MODE1_TIME_LIMIT_EACH_FONT_RIGHT_MARGIN")) - 20F) * marginStep);




        //各アニメーションの初期状態 ※フラグによって無効にするようにする
        animationFlags.put("MODE1_PROBLEM_ANIMATION",
                AppGlobals.settings.values.get("MODE1_PROBLEM_ANIMATION").equals("ON"));
        // Each flag is true only when the stored text is exactly "ON"; equals is case-sensitive,
        // so "on" or "On" leaves the animation disabled.
        animationFlags.put("MODE1_PROBLEM_NUMBER_ANIMATION",
                AppGlobals.settings.values.get("MODE1_PROBLEM_NUMBER_ANIMATION").equals("ON"));
        animationFlags.put("MODE1_ELAPSED_TIME_FONT_ANIMATION",
                AppGlobals.settings.values.get("MODE1_ELAPSED_TIME_FONT_ANIMATION").equals("ON"));
        animationFlags.put("MODE1_ELAPSED_TIME_EACH_FONT_ANIMATION",
                AppGlobals.settings.values.get("MODE1_ELAPSED_TIME_EACH_FONT_ANIMATION").equals("ON"));
        animationFlags.put("MODE1_TIME_LIMIT_FONT_ANIMATION",
                AppGlobals.settings.values.get("MODE1_TIME_LIMIT_FONT_ANIMATION").equals("ON"));
        animationFlags.put("MODE1_TIME_LIMIT_EACH_FONT_ANIMATION",
                AppGlobals.settings.values.get("MODE1_TIME_LIMIT_EACH_FONT_ANIMATION").equals("ON"));
        // The two ONCE entries are always true regardless of settings. A method given one of these
        // keys as animKey never returns early at its flag check while the map still holds them.
        animationFlags.put("MODE1_TIME_LIMIT_FONT_ANIMATION_ONCE",
                true);
        animationFlags.put("MODE1_TIME_LIMIT_EACH_FONT_ANIMATION_ONCE",
                true);
        animationFlags.put("MODE1_STARTCOUNT_ANIMATION",
                AppGlobals.settings.values.get("MODE1_STARTCOUNT_ANIMATION").equals("ON"));
        animationFlags.put("MODE1_BUTTON_BACKGROUND_TOUCH_ANIMATION",
                AppGlobals.settings.values.get("MODE1_BUTTON_BACKGROUND_TOUCH_ANIMATION").equals("ON"));
        // Only keys put here can be passed as animKey. The animation methods unbox
        // animationFlags.get directly, so an unknown key throws NullPointerException rather than
        // counting as disabled.
        animationFlags.put("MODE2_STARTCOUNT_ANIMATION",
                AppGlobals.settings.values.get("MODE2_STARTCOUNT_ANIMATION").equals("ON"));
    }

    /**
     * Clears both maps and then replaces them with new empty ones. totalTicks, firstTickTime and
     * tickCount are left unchanged, so updateTimer will not rebuild paintParams by itself while
     * totalTicks is non-zero. Until the constructor and initPaintParams fill the maps again, every
     * animation method throws on lookup.
     */
    public static void release() {

        if(paintParams != null) {
            paintParams.clear();
        }
        paintParams = new HashMap<>();
        if(animationFlags != null) {
            animationFlags.clear();
        }
        animationFlags = new HashMap<>();
    }


    //StaticLayoutの幅だけ取得
    public static int measureLayoutWidth(StaticLayout staticLayout) {
        // Adds the widths of all lines instead of taking the widest. A two-line layout of 120.4
        // and 80.9 pixels yields 201.3, and the int cast truncates that to 201.
        float width = 0;
        for (int i = 0; i < staticLayout.getLineCount(); i++) {
            width += staticLayout.getLineWidth(i);
        }
        return (int) width;
    }

    //フォントの高さを取得
    public static float getTextHeight(String text, Paint paint) {
        // FontMetrics.top is negative because it lies above the baseline, so negating it and
        // adding bottom gives the full font extent; top -45 and bottom 12 give 57. The value comes
        // from the paint's font and size alone, so it is the same for any string drawn with this
        // paint.
        Paint.FontMetrics fm = paint.getFontMetrics();
        return -fm.top + fm.bottom;
    }

    //各文字の幅の合計を取得
    public static float getTextAdvance(String text, Paint paint)
    {
        // Sums the per-char advances from getTextWidths. These include the spacing around glyphs,
        // so the result can be wider than getTextBoundsWidth for the same string. An empty string
        // gives a zero-length array and 0.
        int textLength = text.length();
        float[] widths = new float[textLength];
        paint.getTextWidths(text, widths);
        float advance = 0;
        for(int i = 0; i < textLength; i++)
            advance += widths[i];
        return advance;
    }
    //テキスト境界の幅を取得
    public static float getTextBoundsWidth(String text, Paint paint) {
        Rect textBounds = new Rect();
        // getTextBounds measures only the inked area of the glyphs, so leading or trailing spaces
        // and side bearings do not add to the width.
        paint.getTextBounds(text, 0, text.length(), textBounds);

        return  textBounds.width();
    }

    //各テキストのpaintparamを記録
    // 値: 1ティックの増分, 最大値, 状態フラグ(1で完了), 現在のalpha値
    public static void initPaintParams() {

        //問題
        paintParams.put("PROBLEM_PAINT",new Float[]{
                (Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_SIZE")) * AppGlobals.displayMetrics.density) / (float)totalTicks,//増分
                Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_SIZE")) * AppGlobals.displayMetrics.density,//最大フォントサイズ
                0F,
        });

        //問題（負の数）
        paintParams.put("PROBLEM_NEGATIVE_NUM_PAINT",new Float[]{
                (Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_SIZE")) * AppGlobals.displayMetrics.density) / (float)totalTicks,//増分
                Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_SIZE")) * AppGlobals.displayMetrics.density,//最大フォントサイズ
                0F,
        });

        //問題（演算子）
        paintParams.put("PROBLEM_OPERATOR1_PAINT",new Float[]{
                (Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_SIZE")) * AppGlobals.displayMetrics.density) / (float)totalTicks,//増分
                Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_SIZE")) * AppGlobals.displayMetrics.density,//最大フォントサイズ
                0F,
        });
        //問題（演算子）
        paintParams.put("PROBLEM_OPERATOR2_PAINT",new Float[]{
                (Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_SIZE")) * AppGlobals.displayMetrics.density) / (float)totalTicks,//増分
                Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_SIZE")) * AppGlobals.displayMetrics.density,//最大フォントサイズ
                0F,
        });


        //問題ナンバー
        paintParams.put("PROBLEM_NUMBER_PAINT",new Float[]{
                (Integer.valueOf(AppGlobals.settings.values.get("MODE1_PROBLEM_NUMBER_FONT_SIZE")) * AppGlobals.displayMetrics.density) / (float)totalTicks,//増分
                Integer.valueOf(AppGlobals.settings.values.get("MODE1_PROBLEM_NUMBER_FONT_SIZE")) * AppGlobals.displayMetrics.density,//最大フォントサイズ
                0F,
        });

        //テキスト（累乗）
        paintParams.put("PROBLEM_POW_TEXTPAINT",new Float[]{
                (Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_SIZE")) * AppGlobals.displayMetrics.density) / (float)totalTicks,//増分
                Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_SIZE")) * AppGlobals.displayMetrics.density,//最大フォントサイズ
                0F,
        });
        //テキスト（n乗根・分数）
        paintParams.put("PROBLEM_NTH_ROOT_FRACTION_TEXTPAINT",new Float[]{
                (Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_CALCULATION_EXPONENT_FONT_SIZE")) * AppGlobals.displayMetrics.density * 2.25f) / (float)totalTicks,//増分
                Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_CALCULATION_EXPONENT_FONT_SIZE")) * AppGlobals.displayMetrics.density * 2.25f,//最大フォントサイズ
                0F,
        });
        //テキスト（n乗根・分数のストローク）
        paintParams.put("PROBLEM_NTH_ROOT_FRACTION_TEXTPAINT_STROKE",new Float[]{
                (Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_CALCULATION_EXPONENT_FONT_SIZE")) * 0.4f) / (float)totalTicks,//増分
                Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_CALCULATION_EXPONENT_FONT_SIZE")) * 0.4f,//最大ストローク幅
                0F,
        });
        //テキスト（log）
        paintParams.put("PROBLEM_LOGARITHM_TEXTPAINT",new Float[]{
                (Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_SIZE")) * AppGlobals.displayMetrics.density) / (float)totalTicks,//増分
                Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_SIZE")) * AppGlobals.displayMetrics.density,//最大フォントサイズ
                0F,
        });
        //テキスト（Σ）
        paintParams.put("PROBLEM_SUMMATION_SIGMA_TEXTPAINT",new Float[]{
                (Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_SIZE")) * AppGlobals.displayMetrics.density) / (float)totalTicks,//増分
                Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_SIZE")) * AppGlobals.displayMetrics.density,//最大フォントサイズ
                0F,
        });
        //テキスト（Σの式）
        paintParams.put("PROBLEM_SUMMATION_FORM_TEXTPAINT",new Float[]{
                (Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_SIZE")) * AppGlobals.displayMetrics.density) / (float)totalTicks,//増分
                Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_SIZE")) * AppGlobals.displayMetrics.density,//最大フォントサイズ
                0F,
        });
        //テキスト（Σの添字 k, i）
        paintParams.put("PROBLEM_SUMMATION_K_I_TEXTPAINT",new Float[]{
                (Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_SIZE")) * AppGlobals.displayMetrics.density * 0.4f ) / (float)totalTicks,//増分
                Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_SIZE")) * AppGlobals.displayMetrics.density * 0.4f,//最大フォントサイズ
                0F,
        });
        //テキスト（Σの上限 n）
        paintParams.put("PROBLEM_SUMMATION_N_TEXTPAINT",new Float[]{
                (Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_SIZE")) * AppGlobals.displayMetrics.density * 0.4f ) / (float)totalTicks,//増分
                Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_SIZE")) * AppGlobals.displayMetrics.density * 0.4f,//最大フォントサイズ
                0F,
        });

        //テキスト（m）
        paintParams.put("PROBLEM_SUMMATION_M_TEXTPAINT",new Float[]{
                (Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_CALCULATION_EXPONENT_FONT_SIZE")) * AppGlobals.displayMetrics.density * 2.25f) / (float)totalTicks,//増分
                Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_CALCULATION_EXPONENT_FONT_SIZE")) * AppGlobals.displayMetrics.density * 2.25f,//最大フォントサイズ
                0F,
        });

        //3つの値
        paintParams.put("PROBLEM_THREE_VALUES_PAINT",new Float[]{
                (Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_SIZE")) * AppGlobals.displayMetrics.density) / (float)totalTicks,//増分
                Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_SIZE")) * AppGlobals.displayMetrics.density,//最大フォントサイズ
                0F,
        });

        //方程式
        paintParams.put("PROBLEM_EQUATION_TEXTPAINT",new Float[]{
                (Integer.valueOf(AppGlobals.settings.values.get("MODE1_EQUATION_FONT_SIZE")) * AppGlobals.displayMetrics.density) / (float)totalTicks,//増分
                Integer.valueOf(AppGlobals.settings.values.get("MODE1_EQUATION_FONT_SIZE")) * AppGlobals.displayMetrics.density,//最大フォントサイズ
                0F,
        });
        // As in every size entry here, element 0 is the step added per call, element 1 the target,
        // and element 2 the done flag, which starts at 0. For example, a setting of 24 at density
        // 2.0 gives a 48-pixel target, and with totalTicks 12 each call adds 4.0.
        paintParams.put("PROBLEM_EQUATION_ANSWER_TEXTPAINT",new Float[]{
                (Integer.valueOf(AppGlobals.settings.values.get("MODE1_EQUATION_ANSWER_FONT_SIZE")) * AppGlobals.displayMetrics.density) / (float)totalTicks,//増分
                Integer.valueOf(AppGlobals.settings.values.get("MODE1_EQUATION_ANSWER_FONT_SIZE")) * AppGlobals.displayMetrics.density,//最大フォントサイズ
                0F,
        });

        // The alpha entries in this method carry a fourth element, the current alpha, which the
        // fade methods step. Size and stroke entries have only three elements, so they belong with
        // the grow methods and not the fade methods, which read index 3.
        paintParams.put("PROBLEM_SIMULTANEOUS_EQUATIONS_PAINT",new Float[]{
                (Integer.valueOf(AppGlobals.settings.values.get("MODE1_SIMULTANEOUS_EQUATIONS_FONT_SIZE")) * AppGlobals.displayMetrics.density) / (float)totalTicks,//増分
                Integer.valueOf(AppGlobals.settings.values.get("MODE1_SIMULTANEOUS_EQUATIONS_FONT_SIZE")) * AppGlobals.displayMetrics.density,//最大フォントサイズ
                0F,
        });
        // Calling initPaintParams again replaces every array, which resets all done flags to 0 and
        // recomputes each step from the current totalTicks. updateTimer calls it only while
        // totalTicks is 0.
        paintParams.put("PROBLEM_SIMULTANEOUS_EQUATIONS_ANSWER_PAINT",new Float[]{
                (Integer.valueOf(AppGlobals.settings.values.get("MODE1_SIMULTANEOUS_EQUATIONS_ANSWER_FONT_SIZE")) * AppGlobals.displayMetrics.density) / (float)totalTicks,//増分
                Integer.valueOf(AppGlobals.settings.values.get("MODE1_SIMULTANEOUS_EQUATIONS_ANSWER_FONT_SIZE")) * AppGlobals.displayMetrics.density,//最大フォントサイズ
                0F,
        });

        //問題（連立方程式の中括弧）
        paintParams.put("PROBLEM_SIMULTANEOUS_EQUATIONS_SYMBOL_PAINT",new Float[]{
                255F / (float)totalTicks,//このアニメーションではalphaの増減を行う
                255F,//最大alpha
                0F,
                0F,//現在のalpha
        });
        //問題（連立方程式の中括弧のストローク）
        paintParams.put("PROBLEM_SIMULTANEOUS_EQUATIONS_SYMBOL_PAINT_STROKE",new Float[]{
                (Float.valueOf(AppGlobals.settings.values.get("MODE1_SIMULTANEOUS_EQUATIONS_LEFT_CURLY_BRACKET_WIDTH")) * 0.2F) / (float)totalTicks,//増分
                Float.valueOf(AppGlobals.settings.values.get("MODE1_SIMULTANEOUS_EQUATIONS_LEFT_CURLY_BRACKET_WIDTH")) * 0.2F,//最大ストローク幅
                0F,
        });


        //問題（加算記号）
        paintParams.put("PROBLEM_ADDITION_PAINT",new Float[]{
                (Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_SIZE")) * AppGlobals.displayMetrics.density) / (float)totalTicks,//増分
                Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_SIZE")) * AppGlobals.displayMetrics.density,//最大フォントサイズ
                0F,
        });
        //問題（減算記号）
        paintParams.put("PROBLEM_SUBTRACTION_PAINT",new Float[]{
                (Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_SIZE")) * AppGlobals.displayMetrics.density) / (float)totalTicks,//増分
                Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_SIZE")) * AppGlobals.displayMetrics.density,//最大フォントサイズ
                0F,
        });
        //問題（乗算記号）
        paintParams.put("PROBLEM_MULTIPLICATION_PAINT",new Float[]{
                (Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_SIZE")) * AppGlobals.displayMetrics.density) / (float)totalTicks,//増分
                Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_SIZE")) * AppGlobals.displayMetrics.density,//最大フォントサイズ
                0F,
        });
        //問題（除算記号）
        paintParams.put("PROBLEM_DIVISION_PAINT",new Float[]{
                (Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_SIZE")) * AppGlobals.displayMetrics.density) / (float)totalTicks,//増分
                Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_SIZE")) * AppGlobals.displayMetrics.density,//最大フォントサイズ
                0F,
        });
        //問題（等号の記号）
        paintParams.put("PROBLEM_EQUAL_PAINT",new Float[]{
                (Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_SIZE")) * AppGlobals.displayMetrics.density) / (float)totalTicks,//増分
                Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_SIZE")) * AppGlobals.displayMetrics.density,//最大フォントサイズ
                0F,
        });

        //経過時間の字
        paintParams.put("ELAPSED_TIME_PAINT",new Float[]{
                (Integer.valueOf(AppGlobals.settings.values.get("MODE1_ELAPSED_TIME_FONT_SIZE")) * AppGlobals.displayMetrics.density) / (float)totalTicks,//増分
                Integer.valueOf(AppGlobals.settings.values.get("MODE1_ELAPSED_TIME_FONT_SIZE")) * AppGlobals.displayMetrics.density,//最大フォントサイズ
                0F,
        });
        //経過時間の字の色
        paintParams.put("ELAPSED_TIME_PAINT_COLOR",new Float[]{
                255F / (float)totalTicks,//このアニメーションではalphaの増減を行う
                255F,//最大alpha
                0F,
                0F,//現在のalpha
        });

        //制限時間の字
        paintParams.put("TIME_LIMIT_PAINT",new Float[]{
                (Integer.valueOf(AppGlobals.settings.values.get("MODE1_TIME_LIMIT_FONT_SIZE")) * AppGlobals.displayMetrics.density) / (float)totalTicks,//増分
                Integer.valueOf(AppGlobals.settings.values.get("MODE1_TIME_LIMIT_FONT_SIZE")) * AppGlobals.displayMetrics.density,
                0F,
        });
        //制限時間の字の色
        paintParams.put("TIME_LIMIT_PAINT_COLOR",new Float[]{
                255F / (float)totalTicks,//このアニメーションではalphaの増減を行う
                255F,//最大alpha
                0F,
                0F,//現在のalpha
        });

        //制限時間の字
        paintParams.put("TIME_EACH_PAINT",new Float[]{
                (Integer.valueOf(AppGlobals.settings.values.get("MODE1_TIME_LIMIT_EACH_FONT_SIZE")) * AppGlobals.displayMetrics.density) / (float)totalTicks,//増分
                Integer.valueOf(AppGlobals.settings.values.get("MODE1_TIME_LIMIT_EACH_FONT_SIZE")) * AppGlobals.displayMetrics.density,//最大フォントサイズ
                0F,
        });
        //制限時間の字の色
        paintParams.put("TIME_EACH_PAINT_COLOR",new Float[]{
                255F / (float)totalTicks,//このアニメーションではalphaの増減を行う
                255F,//最大alpha
                0F,
                0F,//現在のalpha
        });


        //開始カウント
        paintParams.put("MODE1_START_COUNT_PAINT",new Float[]{
                (Integer.valueOf(AppGlobals.settings.values.get("MODE1_STARTCOUNT_FONT_SIZE")) * AppGlobals.displayMetrics.density) / (float)totalTicks,//増分
                Integer.valueOf(AppGlobals.settings.values.get("MODE1_STARTCOUNT_FONT_SIZE")) * AppGlobals.displayMetrics.density,//最大フォントサイズ
                0F,
        });
        //開始カウント
        paintParams.put("MODE1_START_COUNT_PAINT_COLOR",new Float[]{
                255F / (float)totalTicks,//このアニメーションではalphaの増減を行う
                255F,//最大alpha
                0F,
                0F,//現在のalpha
        });

        //ボタンの背景色
        paintParams.put("BOX_BACKGROUND_PAINT_COLOR",new Float[]{
                85F / (float)totalTicks,//このアニメーションではalphaの増減を行う
                85F,//最大alpha
                0F,
                0F,//現在のalpha
        });
        //ボタンの背景色（反転）
        paintParams.put("BOX_BACKGROUND_PAINT_COLOR_REVERS",new Float[]{
                85F / (float)totalTicks,//このアニメーションではalphaの増減を行う
                0F,//最小alpha
                0F,
                85F,//現在のalpha
        });



        //--- モード２

        //開始カウント
        paintParams.put("MODE2_START_COUNT_PAINT",new Float[]{
                (Integer.valueOf(AppGlobals.settings.values.get("MODE2_STARTCOUNT_FONT_SIZE")) * AppGlobals.displayMetrics.density) / (float)totalTicks,//増分
                Integer.valueOf(AppGlobals.settings.values.get("MODE2_STARTCOUNT_FONT_SIZE")) * AppGlobals.displayMetrics.density,//最大フォントサイズ
                0F,
        });
        //開始カウント
        paintParams.put("MODE2_START_COUNT_PAINT_COLOR",new Float[]{
                255F / (float)totalTicks,//このアニメーションではalphaの増減を行う
                255F,//最大alpha
                0F,
                0F,//現在のalpha
        });
    }


    //テキストサイズ成長させる
    public static void  growTextSize(final Paint paint, final String baseKey){
        // Ties the growth to the MODE1_PROBLEM_ANIMATION flag, so all problem paints switch on or
        // off together.
        growTextSizeByFlag(paint, baseKey, "MODE1_PROBLEM_ANIMATION");
    }

    //テキストサイズ成長させる
    public static void  growTextSizeByFlag(final Paint paint, final String baseKey, final String animKey){

        // When the flag is off the paint is left untouched, so whatever text size the caller set
        // stays in effect.
        if(!animationFlags.get(animKey)) return;

        // This is the shared array stored in paintParams. Writing params[2] below marks the key as
        // done for every paint that uses the same key.
        final Float[] params = paintParams.get(baseKey);

        // Skips work only when the key is done and the paint already has a size. Setting the text
        // size back to 0 restarts the growth even after completion, while any other non-zero size
        // is kept as it is.
        if(!(params[2] == 1 && paint.getTextSize() != 0F)) {
            if (paint.getTextSize() <= params[1]) {
                // Growth starts from the paint's current size. Starting from 0 with target 48 and
                // step 4.0, the sizes run 4, 8, ... 48 over 12 calls.
                paint.setTextSize(paint.getTextSize() + params[0]);
            }
            // Clamps in the same call, so an overshoot such as 46 + 4 = 50 becomes 48, and a paint
            // that starts above the target is cut down to it at once. If float rounding leaves the
            // sum just under the target, one more call finishes it.
            if (params[1] <= paint.getTextSize()) {
                paint.setTextSize(params[1]);
                params[2] = 1F;
            }
        }
    }


    //フェードイン（完了時に反転側の背景アニメーションをリセット）
    public static void  fadeInAlphaReverse(final Paint paint, final String baseKey, final String animKey){
        if(!animationFlags.get(animKey)) return;
        final Float[] params = paintParams.get(baseKey);
        // The run counts as finished only while the done flag is 1 and the paint still shows the
        // target alpha. If the paint's alpha is changed afterwards, the fade runs again from
        // params[3], which was reset to 0.
        if(!((params[2] == 1)&& (paint.getAlpha() == params[1]))) {//この変数でアニメーションが完了したかどうかを判断している
            if (params[3] < params[1]) {//徐々に不透明になる
                // The alpha is applied before the step is added, so the paint lags one step behind
                // params[3] and the first call shows alpha 0. intValue truncates, so 6.07 is shown
                // as 6.
                paint.setAlpha(params[3].intValue());
                params[3] += params[0];
            }
            // With target 85 and totalTicks 14 the step is about 6.07, so params[3] reaches 85
            // after about 14 calls; this branch then pins the paint to exactly 85.
            if (params[1] <= params[3]) {//完全に表示されたら
                paint.setAlpha(params[1].intValue());
                params[2] = 1F;//アニメーション完了をして状態を確定にする
                params[3] = 0F;//状態を初期値にする
                //反転側の背景アニメーションをリセット
                paintParams.get("BOX_BACKGROUND_PAINT_COLOR_REVERS")[2] = 0F;//アニメーション未完了にして
                paintParams.get("BOX_BACKGROUND_PAINT_COLOR_REVERS")[3] = 85F;//その状態を初期値にする
            }
        }
    }

    //フェードイン
    public static void  fadeInAlpha(final Paint paint, final String baseKey){
        // Ties the fade to the MODE1_PROBLEM_ANIMATION flag.
        fadeInAlphaByFlag(paint, baseKey, "MODE1_PROBLEM_ANIMATION");
    }

    //フェードイン
    public static void  fadeInAlphaByFlag(final Paint paint, final String baseKey, final String animKey){

        if(!animationFlags.get(animKey)) return;

        final Float[] params = paintParams.get(baseKey);

        // Uses the same stepping as fadeInAlphaReverse, but finishing here leaves every other
        // entry alone.
        if(!((params[2] == 1) && (paint.getAlpha() == params[1]))) {//この変数でアニメーションが完了したかどうかを判断している

            if (params[3] < params[1]) {//徐々に不透明になる
                paint.setAlpha(params[3].intValue());
                params[3] += params[0];
            }
            if (params[1] <= params[3]) {//完全に表示されたら
                paint.setAlpha(params[1].intValue());
                params[2] = 1F;//アニメーション完了をして状態を確定にする
                // Because the current alpha goes back to 0, changing the paint's alpha away from
                // the target later makes the fade rerun from fully transparent.
                params[3] = 0F;//状態を初期値にする
            }
        }
    }

    //フェードout
    public static void  fadeOutAlpha(final Paint paint, final String baseKey, final String animKey){
        if(!animationFlags.get(animKey)) return;
        final Float[] params = paintParams.get(baseKey);
        // For the reverse background key the target is 0, so the run counts as finished while the
        // flag is 1 and the paint's alpha is 0.
        if(!((params[2] == 1)&& (paint.getAlpha() == params[1]))) {//この変数でアニメーションが完了したかどうかを判断している
            // Steps downward and again lags one step behind the stored value. From 85 with a step
            // of about 6.07, the paint shows 85, 78, 72 and so on as params[3] falls.
            if (params[1] < params[3]) {//徐々に透明になる
                paint.setAlpha(params[3].intValue());
                params[3] -= params[0];
            }
            if (params[3] <= params[1]) {//完全に透明になったら
                paint.setAlpha(params[1].intValue());
                params[2] = 1F;//アニメーション完了をして状態を確定にする
                // 85 is the starting alpha of BOX_BACKGROUND_PAINT_COLOR_REVERS, so a rerun of the
                // same key fades down from there. It is a fixed number, not read from the entry's
                // own values.
                params[3] = 85F;//状態を初期値にする
                //通常側の背景アニメーションをリセット
                paintParams.get("BOX_BACKGROUND_PAINT_COLOR")[2] = 0F;//アニメーション未完了にして
                paintParams.get("BOX_BACKGROUND_PAINT_COLOR")[3] = 0F;//状態を初期値にする
            }
        }
    }

    //フェードインONCE
    public static void  fadeInAlphaOnce(final Paint paint, final String baseKey, final String animKey){
        if(!animationFlags.get(animKey)) return;//無効だったら抜ける
        final Float[] params = paintParams.get(baseKey);
        // Unlike fadeInAlphaByFlag, this checks only the done flag, not the paint's alpha. Once
        // finished it does not run again, even if the paint's alpha changes, until the flag is
        // cleared or initPaintParams rebuilds the entry.
        if(!(params[2] == 1)) {//この変数でアニメーションが完了したかどうかを判断している
            if (params[3] < params[1]) {//徐々に不透明になる
                paint.setAlpha(params[3].intValue());
                params[3] += params[0];
            }
            if (params[1] <= params[3]) {//完全に表示されたら
                paint.setAlpha(params[1].intValue());
                params[2] = 1F;//アニメーション完了をして状態を確定にする
                // The current alpha goes back to 0 but the done flag stays 1, so that 0 only
                // matters once the flag is cleared.
                params[3] = 0F;//状態を初期値にする
            }
        }
    }

    //ストローク幅を成長させる
    public static void  growStrokeWidth(final Paint paint, final String baseKey){
        // Ties the stroke growth to the MODE1_PROBLEM_ANIMATION flag.
        growStrokeWidthByFlag(paint, baseKey, "MODE1_PROBLEM_ANIMATION");
    }

    //ストローク幅を成長させる
    public static void  growStrokeWidthByFlag(final Paint paint, final String baseKey, final String animKey){

        if(!animationFlags.get(animKey)) return;

        final Float[] params = paintParams.get(baseKey);

        // Follows the same rule as the text size: a done key is skipped unless the paint's stroke
        // width is 0, which restarts the growth.
        if(!(params[2] == 1 && paint.getStrokeWidth() != 0F)) {

            if (paint.getStrokeWidth() <= params[1]) {
                // The n-th root and fraction stroke target is the exponent setting times 0.4, with
                // no density scaling. A setting of 10 gives 4.0, and with totalTicks 8 each call
                // adds 0.5.
                paint.setStrokeWidth(paint.getStrokeWidth() + params[0]);
            }
            if (params[1] <= paint.getStrokeWidth()) {
                // Clamping here keeps the final width exactly at the target even when the last
                // step overshoots it.
                paint.setStrokeWidth(params[1]);
                params[2] = 1F;
            }
        }
    }



    //経過時間を更新し、アニメーションのティック数を確定する
    public static void updateTimer(final boolean tickTimerFlag){

        //現在の時刻を取得
        currentTime = System.currentTimeMillis();

        //経過時間を計算
        elapsedMillis = currentTime - startTime;
        // Integer division drops the remainder, so 1999 ms counts as 1 s. Calls with tickTimerFlag
        // true still update these times but are not counted. From elapsedMillis 200 on, each call
        // adds one to tickCount, and the first such call records firstTickTime. The count is fixed
        // when a later call finds at least 200 ms since then, since doubling the gap and comparing
        // with 400 is the same test. For example, calls every 16 ms from firstTickTime t are
        // counted at t, t+16, ... t+208, so totalTicks becomes 14 and initPaintParams runs once.
        elapsedSeconds = elapsedMillis / 1000;

        //フラグが立っている間はティックを数えない
        if(tickTimerFlag) return;

        //200ミリ秒経過したら
        if(200 <= elapsedMillis){
            //tickCountを加算
            tickCount++;
        }

        //200ミリ条件達成
        if(200 <= elapsedMillis && firstTickTime == 0L) {
            //初回ティックの時刻を記録する
            firstTickTime = currentTime;
        }

        //1回目のティックから200ミリ秒経過で
        if((totalTicks == 0L) && firstTickTime != 0L && ((currentTime - firstTickTime) * 2L) >= 400L){

            //totalTicksの確定カウントを確定させる
            totalTicks = tickCount;

            //paintparams構築
            initPaintParams();
        }
    }


    /**
     * Returns an x and a baseline y that, when used to draw the string, centre its inked bounds in
     * a screenWidth by screenHeight area. Unlike the other helpers it is an instance method.
     */
    public float[] getCenteredTextOffset(String text, int screenWidth, int screenHeight, Paint textPaint) {
        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);

        // Subtracting bounds.left cancels the glyph's left bearing. With width 200 and left 2 on a
        // 1080 width, 540 - 100 - 2 = 438, so the ink spans 440 to 640, centred on 540.
        float horizontal = screenWidth / 2f - bounds.width() / 2f - bounds.left;
        // Gives the baseline, because bounds.top is negative and bounds.bottom is measured from
        // the baseline. With top -50 and bottom 10 (height 60) on a 1920 height, 960 + 30 - 10 =
        // 980, which places the ink from 930 to 990, centred on 960.
        float vertical =screenHeight / 2f + bounds.height() / 2f - bounds.bottom ;

        return new float[]{ horizontal, vertical };
    }
}
