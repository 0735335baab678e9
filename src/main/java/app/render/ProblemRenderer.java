/*
 * Lays out and draws the current problem from a ProblemGenerator onto a Canvas, choosing one of
 * many presentations by the problem's operationType. refreshProblem picks margins and restores
 * text sizes. It then dispatches to one builder that writes shared fields (texts, coordinates and
 * StaticLayouts), places the problem counter and finally zeroes animated paint sizes; paintCanvas
 * reads the same problemType and fields on every frame. updateSettings loads colors, sizes, span
 * factors and base lines from AppGlobals.settings and must run before a refresh produces sensible
 * positions. The answer handlers pass the typed text to the generator and, once it is accepted,
 * either lay out the next problem or finish the owning view.
 */
package app.render;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import app.core.AppGlobals;
import game.util.ProblemGenerator;
import game.view.PuzzleGameView;

/**
 * Holds layout state for one problem at a time. Each refresh overwrites only the fields its own
 * branch touches, so fields belonging to other problem types keep whatever an earlier problem left
 * in them; paintCanvas draws only the branch matching problemType, which keeps those leftover
 * values off screen.
 */
public class ProblemRenderer extends PaintAnimator {
    /**
     * Supplies the current problem, answer checks, timing and problem advance. clearReferences
     * sets it to null, so refresh and answer methods cannot run after that call.
     */
    private ProblemGenerator problemSource;
    private AnswerDisplay renderHost;

    //問題座標
    private Paint problemPaint = new Paint();
    /**
     * Drawn instead of problemPaint for operands flagged negative, colored from
     * MODE1_FONT_MINUS_COLOR_RGB. Unlike problemPaint it is never given a text alignment, so it
     * keeps Paint's default left alignment and its x coordinates are left edges rather than
     * centers.
     */
    private Paint negativePaint = new Paint();
    /**
     * Set from MODE1_FONT_MINUS_IN_PARENTHESES_STYLE; when true, splitTexts wraps each negative
     * operand so a value v is shown as (v).
     */
    private boolean minusInParentheses = false;
    /**
     * Position of text1 for the drawText branches (types below 4, the inline three-value branch
     * and the nth root); x is a center when drawn with problemPaint and a left edge when drawn
     * with negativePaint. The second and third pairs work the same way.
     */
    private float xPos1 = 0;
    private float yPos1 = 0;
    /**
     * Chosen by splitTexts from firstIsNegative; paintCanvas uses it to pick negativePaint over
     * problemPaint. The second and third flags follow the same rule.
     */
    private boolean firstNegative = false;
    private float xPos2 = 0;
    private float yPos2 = 0;
    private boolean secondNegative = false;
    private float xPos3 = 0;
    private float yPos3 = 0;
    private boolean thirdNegative = false;

    //計算記号の座標
    private Paint operator1Paint = new Paint();
    /**
     * Where operator1Text is drawn; operator paints are center aligned, so operatorX is the
     * symbol's center and operatorY its baseline.
     */
    private float operatorX = 0;
    private float operatorY = 0;
    private Paint operator2Paint = new Paint();
    private float operator2X = 0;
    private float operator2Y = 0;
    /**
     * Multiplier for RelativeSizeSpan on exponents, computed in updateSettings as the setting
     * times 0.1, so a setting of 6 draws exponents at 0.6 of the surrounding text size.
     */
    private float exponentFontSize = 10;
    private int exponentColor = Color.WHITE;
    /**
     * Span size and color shared by log bases and by sequence index subscripts in
     * buildCalculationLayout and buildCombinedLayout; the size is the setting times 0.1, like
     * exponentFontSize.
     */
    private float logBaseFontSize = 10;
    private int logBaseColor = Color.WHITE;

    //設定
    private Paint additionPaint = new Paint();
    private Paint subtractionPaint = new Paint();
    private Paint multiplicationPaint = new Paint();
    private Paint divisionPaint = new Paint();
    private Paint equalPaint = new Paint();

    //問題数
    private Paint problemNumberPaint = new Paint();
    private float problemNumberX = 0;
    private float problemNumberY = 0;
    /**
     * Read from MODE1_PROBLEM_NUMBER_VISIBILITY in updateSettings and checked at the end of
     * paintCanvas; the counter text and position are still computed when it is false.
     */
    private boolean showProblemNumber = false;
    /**
     * When true, layoutProblemNumber wraps the counter as "(n/total)" instead of "n/total".
     */
    private boolean showNumberParentheses = true;


    //累乗の設定
    private TextPaint mainTextPaint = new TextPaint();
    /**
     * Horizontal and vertical offsets for the two type 6 layouts. Only type 6 translates by these
     * x values; other layout types translate by zero on x and rely on ALIGN_CENTER across
     * viewWidth, while mainLayoutY also serves as their top offset.
     */
    private float mainLayoutX = 0;
    private float secondaryLayoutX = 0;
    private float mainLayoutY = 0;
    private float secondaryLayoutY = 0;

    //3つの計算記号の設定
    private TextPaint threeValuesPaint = new TextPaint();
    /**
     * buildThreeValues resets this to false for each type 7 problem, which routes type 7 drawing
     * through threeValuesLayout instead of the per-operand drawText calls.
     */
    private boolean isThreeValuesInline = false;
    /**
     * Starts as a baseline; buildThreeValues subtracts the layout's first baseline so it becomes
     * the top offset passed to canvas.translate.
     */
    private float threeValuesBaseY;
    /**
     * Opaque color applied to negative values inside threeValuesLayout, loaded in initPaints.
     */
    private int minusColor;

    /**
     * Equation line and candidate answer line for types 8 to 11; equationY and equationAnswerY are
     * the top offsets at which their layouts are drawn.
     */
    private TextPaint equationPaint = new TextPaint();
    private float equationY = 0;
    private TextPaint equationAnswerPaint = new TextPaint();
    private float equationAnswerY = 0;
    /**
     * RelativeSizeSpan factor for the digit after x in equations, the setting times 0.1.
     */
    private float equationExponentSize = 5;
    private int equationExponentColor = Color.WHITE;

    //分数のn乗根
    private TextPaint fractionPaint = new TextPaint();
    /**
     * Endpoints and height of the bar between numerator and denominator of the nth root fraction,
     * set by buildNthRootLayout and drawn with fractionPaint's stroke width.
     */
    private float fractionLineX1 = 0;
    private float fractionLineX2 = 0;
    private float fractionLineY = 0;

    //対数
    private TextPaint logarithmPaint = new TextPaint();
    /**
     * Top offset for logarithmLayout, horizontalBaseY minus the layout's first baseline.
     */
    private float logarithmY = 0;

    //Σ
    private TextPaint sigmaPaint = new TextPaint();
    private TextPaint summationFormPaint = new TextPaint();
    private float[] summationFormPos = {0, 0};
    private TextPaint summationKIPaint = new TextPaint();
    private float[] summationKIPos = {0, 0};
    private TextPaint summationNPaint = new TextPaint();
    private float[] summationNPos = {0, 0};
    private TextPaint summationMPaint = new TextPaint();
    private float[] summationMPos = {0, 0};

    //連立方程式
    private TextPaint simulEqPaint = new TextPaint();
    private TextPaint simulEqAnswerPaint = new TextPaint();
    /**
     * simulEqBaseX is the left edge of the centered equation block; simulEqLeftX and simulEqRightX
     * are the translate x for the first and second equation layouts after the bracket indent and
     * line-left correction.
     */
    private float simulEqBaseX;
    private float simulEqLeftX;
    private float simulEqRightX;
    /**
     * Top offsets of the two equation layouts; the second sits directly below the full height of
     * the first.
     */
    private float simulEqTopY;
    private float simulEqSecondY;
    private float simulAnswerY = 0;
    /**
     * From settings. When true the block is capped at 85% of the view width, indented by the
     * bracket glyph's width, and the bracket path is built and drawn.
     */
    private boolean showCurlyBracket = false;
    private TextPaint curlyBracketPaint = new TextPaint();
    /**
     * Reset and rebuilt on each type 18 refresh while the bracket is shown; it holds four separate
     * cubic strokes.
     */
    private Path curlyBracketPath = new Path();

    /**
     * Layouts rebuilt per problem by the builders; each is drawn only in the paintCanvas branch of
     * its own problem type.
     */
    private StaticLayout mainLayout;
    private StaticLayout secondaryLayout;
    private StaticLayout threeValuesLayout;
    private StaticLayout equationLayout, equationAnswerLayout;
    private StaticLayout logarithmLayout;
    private StaticLayout simulEqLayout1, simulEqLayout2, simulAnswerLayout;

    /**
     * Copy of the current operationType that drives paintCanvas and checkAutoSubmit; the 1000 type
     * is rewritten to 4 so it reuses the single-layout drawing branch.
     */
    private int problemType = 0;
    /**
     * Baselines from updateSettings: verticalBaseY for stacked layouts at 20% of view height,
     * horizontalBaseY for single-line layouts at 23%, each moved by a settings offset.
     */
    private float verticalBaseY = 0;
    private float horizontalBaseY = 0;

    /**
     * Working strings whose meaning depends on the type: operands for arithmetic, radicand, "1"
     * and root index for the nth root, or form, limits and exponent for the summation.
     */
    private String text1 = "", text2 = "", text3 = "", text4 = "",
            operator1Text = "", operator2Text = "", equationText = "", equationAnswerText = "";

    /**
     * Counter text such as "(3/10)" or "3/10", built by layoutProblemNumber.
     */
    private String problemNumberText = "";

    /**
     * Fractions of viewWidth chosen in refreshProblem from the vertical, horizontal or value
     * margins; the layout methods multiply them by viewWidth to get pixel positions.
     */
    private float leftPosition = 0;
    private float rightPosition = 0;

    /**
     * Copied from the current problem's verticalLayout and alignLeftRight flags at the start of
     * refreshProblem.
     */
    private boolean useAltLayout;
    private boolean isRightAligned;

    /**
     * The hosting view; the answer handlers call finish or finishStage depending on its runtime
     * type, and for any other type they only return.
     */
    Object owner = null;

    /**
     * Only stores collaborators; no paint is configured and nothing is laid out until
     * updateSettings runs.
     */
    public ProblemRenderer(Object owner, AnswerDisplay renderHost, ProblemGenerator problemSource) {
        this.owner = owner;
        this.renderHost = renderHost;
        this.problemSource = problemSource;
    }

    /**
     * Builds the type 8 to 11 equation and answer lines. Carets are stripped and the single
     * character after each x is styled as an exponent when it is a digit, so "x^2＋3x－4＝0" becomes
     * "x2＋3x－4＝0" with index 1 raised, resized by equationExponentSize and recolored. Only one
     * character is styled, so in "x12" only the 1 is raised. Full-width ＋, － and ＝ take the
     * operator paints' colors; ASCII signs keep the base color.
     */
    private void buildEquation(ProblemGenerator.Problem problem) {
        equationText = problem.equationText.replaceAll("\\^", "");
        // Starts from a baseline at 23% of the view height; the baseline subtraction below turns
        // it into a top offset.
        equationY = viewHeight * 0.23f;

        Spannable spannable = new SpannableString(equationText);

        for (int i = 0; i < equationText.length(); i++) {
            char c = equationText.charAt(i);

            if (c == 'x') {
                if (i + 1 < equationText.length() && Character.isDigit(equationText.charAt(i + 1))) {
                    spannable.setSpan(new SuperscriptSpan(), i + 1, i + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new RelativeSizeSpan(equationExponentSize), i + 1, i + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new ForegroundColorSpan(equationExponentColor), i + 1, i + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else if (c == '－') {
                spannable.setSpan(new ForegroundColorSpan(subtractionPaint.getColor()), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (c == '＋') {
                spannable.setSpan(new ForegroundColorSpan(additionPaint.getColor()), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (c == '＝') {
                spannable.setSpan(new ForegroundColorSpan(equalPaint.getColor()), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        // The answer line lists each slot after the x label, each followed by four spaces and a
        // comma; the substring then drops only the final comma, so slots "?" and "?" give "ｘ  ＝  ?
        // ,?    ".
        equationAnswerText = "ｘ  ＝  ";

        for (int i = 0; i < problem.expectedSlots.length; i++) {
            if (problem.expectedSlots[i] == "null") break;
            equationAnswerText += problem.expectedSlots[i] + "    ," ;
        }
        equationAnswerText = equationAnswerText.substring(0, equationAnswerText.length() - 1);
        SpannableString answerTextSpannable = new SpannableString(equationAnswerText);

        // The layout spans the full view width and is centered; subtracting its first baseline
        // makes equationY the top at which the layout must be translated for its baseline to land
        // on the chosen line.
        equationLayout = new StaticLayout(spannable, equationPaint, (int) viewWidth, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
        equationY -= equationLayout.getLineBaseline(0);
        // Each offset step is baseSize times 0.08, so a setting of 2 with baseSize 500 moves the
        // equation down 80 pixels; negative settings move it up.
        equationY += Float.valueOf(AppGlobals.settings.values.get("MODE1_EQUATION_FONT_POSITION")) * (baseSize * 0.08f);

        equationAnswerLayout = new StaticLayout(answerTextSpannable, equationAnswerPaint, (int) viewWidth, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
        // The answer line starts where the equation's text ends, its top plus height less the
        // layout's top and bottom padding, then moves by its own offset setting.
        equationAnswerY = equationY + equationLayout.getHeight() - equationLayout.getBottomPadding() - equationLayout.getTopPadding();
        equationAnswerY += Float.valueOf(AppGlobals.settings.values.get("MODE1_EQUATION_ANSWER_FONT_POSITION")) * (baseSize * 0.08f);
    }

    /**
     * Builds the type 22 sequence question from questionText, styling index text after a, r or S
     * according to modeCode. Each search finds the letter with its index and then steps one past
     * the letter, so only the index gets the span; for "a5 = ?" with answerXText "5" the span
     * covers index 1 to 2. Mode codes other than 1 to 6 get no spans.
     */
    private void buildCalculationLayout(ProblemGenerator.Problem problem) {
        Spannable spannable = new SpannableString(problem.questionText);
        int startIndex = 0;
        if (problem.modeCode.equals("4")) {
            //a
            startIndex = problem.questionText.indexOf("a" + problem.answerXText);
            startIndex++;
            spannable.setSpan(new RelativeSizeSpan(logBaseFontSize), startIndex, startIndex + problem.answerXText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(logBaseColor), startIndex, startIndex + problem.answerXText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // In mode 4 the r index also gets a SuperscriptSpan, unlike the subscript-like spans
        // elsewhere in this method.
        if (problem.modeCode.equals("4")) {
            //r
            startIndex = problem.questionText.indexOf("r" + problem.progressionDText);
            startIndex++;
            spannable.setSpan(new SuperscriptSpan(), startIndex, startIndex + problem.progressionDText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new RelativeSizeSpan(logBaseFontSize), startIndex, startIndex + problem.progressionDText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(logBaseColor), startIndex, startIndex + problem.progressionDText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Mode 3 searches "Sn" from startIndex, which is still zero here because only the mode 4
        // blocks move it before this point; the span covers the single n.
        if (problem.modeCode.equals("3")) {
            //Sn
            startIndex = problem.questionText.indexOf("Sn", startIndex);
            startIndex++;
            spannable.setSpan(new RelativeSizeSpan(logBaseFontSize), startIndex, startIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(logBaseColor), startIndex, startIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // a_y is searched from just past the a_x index, so equal indices map to the second
        // occurrence: in "a3 + a3" the first span lands on index 1 and the second on index 6.
        if (problem.modeCode.equals("5") || problem.modeCode.equals("6")) {
            //a_x
            startIndex = problem.questionText.indexOf("a" + problem.answerXText);
            startIndex++;
            spannable.setSpan(new RelativeSizeSpan(logBaseFontSize), startIndex, startIndex + problem.answerXText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(logBaseColor), startIndex, startIndex + problem.answerXText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //a_y
            startIndex = problem.questionText.indexOf("a" + problem.answerYText, startIndex);
            startIndex++;
            spannable.setSpan(new RelativeSizeSpan(logBaseFontSize), startIndex, startIndex + problem.answerYText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(logBaseColor), startIndex, startIndex + problem.answerYText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Mode 1 uses lastIndexOf, so the final a with that index is styled rather than an earlier
        // one.
        if (problem.modeCode.equals("1")) {
            //a_x
            startIndex = problem.questionText.lastIndexOf("a" + problem.answerXText);
            startIndex++;
            spannable.setSpan(new RelativeSizeSpan(logBaseFontSize), startIndex, startIndex + problem.answerXText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(logBaseColor), startIndex, startIndex + problem.answerXText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (problem.modeCode.equals("2")) {
            //Sx
            startIndex = problem.questionText.lastIndexOf("S" + problem.answerXText);
            startIndex++;
            spannable.setSpan(new RelativeSizeSpan(logBaseFontSize), startIndex, startIndex + problem.answerXText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(logBaseColor), startIndex, startIndex + problem.answerXText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // One centered line; its top offset is horizontalBaseY minus the layout's first baseline.
        mainLayout = new StaticLayout(spannable, mainTextPaint, (int) viewWidth, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
        mainLayoutY = horizontalBaseY - mainLayout.getLineBaseline(0);
    }

    /**
     * Types 19 and 20 show operandText with no spans, centered on the horizontal baseline.
     */
    private void buildPlainLayout(ProblemGenerator.Problem problem) {
        Spannable spannable = new SpannableString(problem.operandText);
        mainLayout = new StaticLayout(spannable, mainTextPaint, (int) viewWidth, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
        mainLayoutY = horizontalBaseY - mainLayout.getLineBaseline(0);
    }

    /**
     * Builds "log" + base + space + argument and shrinks, lowers and recolors the base, which
     * starts at index 3 after the three letters of "log"; base "2" and argument "8" give "log2 8"
     * with the spans on index 3 only.
     */
    private void buildLogarithm(ProblemGenerator.Problem problem) {
        String string = "log" + problem.logBaseText + " " + problem.logArgText;
        Spannable spannable = new SpannableString(string);

        spannable.setSpan(new SubscriptSpan(), 3, 3 + problem.logBaseText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new RelativeSizeSpan(logBaseFontSize), 3, 3 + problem.logBaseText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(logBaseColor), 3, 3 + problem.logBaseText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        logarithmLayout = new StaticLayout(spannable, logarithmPaint, (int) viewWidth, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
        logarithmY = horizontalBaseY - logarithmLayout.getLineBaseline(0);
    }

    /**
     * Builds a modular power question, base then exponent then "≡ ? ( mod m )", with the exponent
     * raised. The exponent search starts after the base text, so base "12" with exponent "2" gives
     * "122…" and the span lands on index 2, not on the 2 inside the base.
     */
    private void buildModLayout(ProblemGenerator.Problem problem) {
        String string = problem.powerBaseText + problem.exponentText + "  ≡" + "  ?  ( mod  " + problem.modulusText + " )";
        Spannable spannable = new SpannableString(string);
        int index = string.indexOf(problem.exponentText, problem.powerBaseText.length());

        spannable.setSpan(new SuperscriptSpan(), index, index + problem.exponentText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new RelativeSizeSpan(exponentFontSize), index, index + problem.exponentText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(exponentColor), index, index + problem.exponentText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        int modSymbolIndex = string.indexOf("≡");
        // Settings store colors as plain integers. For a stored RGB value from 0 to 16777215,
        // subtracting 16777216 (2 to the 24th) gives the negative int whose top byte is 0xFF,
        // which Android reads as that color fully opaque. Every color read in this class uses the
        // same conversion.
        spannable.setSpan(new ForegroundColorSpan(Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_CALCULATION_MOD_COLOR_RGB")) - 16777216), modSymbolIndex, modSymbolIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mainLayout = new StaticLayout(spannable, mainTextPaint, (int) viewWidth, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
        mainLayoutY = horizontalBaseY - mainLayout.getLineBaseline(0);
    }

    /**
     * Builds the permutation (operationType 13, letter P) or combination (any other type, letter
     * C) question with n and k around the letter, both resized by the PER_COM size setting times
     * 0.10 and given their own colors.
     */
    private void buildPerComLayout(ProblemGenerator.Problem problem) {
        String string = " %s %s %s   ≡  ?  ( mod  %s )";

        if (problem.operationType == 13)
            string = String.format(string, problem.modNText, "P", problem.modKText, problem.modulusText);
        else
            string = String.format(string, problem.modNText, "C", problem.modKText, problem.modulusText);

        Spannable spannable = new SpannableString(string);
        // Spans cover the space-padded " n " and " k " substrings, so the space on each side is
        // resized along with the number.
        String subString = " " + problem.modNText + " ";
        int index = string.indexOf(subString, 0);
        int firstLength = subString.length();
        spannable.setSpan(new RelativeSizeSpan(Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_CALCULATION_PER_COM_FONT_SIZE")) * 0.10f), index, index + subString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_CALCULATION_PER_COM_N_FONT_COLOR_RGB")) - 16777216), index, index + subString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        subString = " " + problem.modKText + " ";
        // k is searched from one past the end of " n ", which skips the first occurrence when n
        // and k are equal: for n = k = 5 the string starts " 5 P 5 ", so " n " is found at 0 and "
        // k " at 4.
        index = string.indexOf(subString, firstLength + 1);
        spannable.setSpan(new RelativeSizeSpan(Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_CALCULATION_PER_COM_FONT_SIZE")) * 0.10f), index, index + subString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_CALCULATION_PER_COM_K_FONT_COLOR_RGB")) - 16777216), index, index + subString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        int modSymbolIndex = string.indexOf("≡");
        spannable.setSpan(new ForegroundColorSpan(Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_CALCULATION_MOD_COLOR_RGB")) - 16777216), modSymbolIndex, modSymbolIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mainLayout = new StaticLayout(spannable, mainTextPaint, (int) viewWidth, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
        mainLayoutY = horizontalBaseY - mainLayout.getLineBaseline(0);
    }

    /**
     * Lays out the type 15 question: the radicand as main text and a small fraction 1/n to its
     * right, using three measured bounds. The fraction block is 2.5 widths of "1" plus 1.2 times
     * the larger of that and n's width; with widths 10 and 30 that is 25 + 1.2 × 30 = 61. Its bar
     * starts two widths of "1" past the radicand's right edge, and numerator and denominator are
     * each centered over the block.
     */
    private void buildNthRootLayout(ProblemGenerator.Problem problem) {
        text1 = problem.radicandText;
        text2 = "1";
        text3 = problem.rootNText;

        Rect textBound1 = new Rect();
        Rect textBound2 = new Rect();
        Rect textBound3 = new Rect();

        mainTextPaint.getTextBounds(text1, 0, text1.length(), textBound1);
        fractionPaint.getTextBounds(text2, 0, text2.length(), textBound2);
        fractionPaint.getTextBounds(text3, 0, text3.length(), textBound3);

        xPos1 = viewWidth / 2 - textBound1.width() / 2.0f;
        yPos1 = horizontalBaseY;

        float partTwoWidth = textBound2.width() * 2.5f;
        float partThreeMaxWidth = Math.max(textBound2.width() * 2.5f, textBound3.width());
        float fractionWidth = partTwoWidth + 1.2f * partThreeMaxWidth;

        // The bar first sits at the radicand's top; the numerator baseline goes one numerator
        // height above it and the denominator baseline one denominator height below it.
        fractionLineY = yPos1 - textBound1.height();
        fractionLineX1 = viewWidth / 2 + textBound1.width() / 2.0f + textBound2.width() * 2;

        fractionLineX2 = fractionLineX1 + fractionWidth;

        xPos2 = fractionLineX1 + fractionWidth / 2 - textBound2.width() / 2.0f;
        xPos3 = fractionLineX1 + fractionWidth / 2 - textBound3.width() / 2.0f;

        yPos2 = fractionLineY - textBound2.height();
        yPos3 = fractionLineY + textBound3.height();

        // Moving the bounds to those baselines gives their on-screen boxes, and the bar is then
        // placed midway between the numerator's bottom and the denominator's top.
        textBound2.offset((int) xPos2, (int) yPos2);
        textBound3.offset((int) xPos3, (int) yPos3);

        fractionLineY = textBound2.bottom + (textBound3.top - textBound2.bottom) / 2.0f;
        // problemPaint is center aligned, so the radicand is drawn from the view center; the left
        // edge computed above was only needed to locate the fraction.
        xPos1 = centerX;
    }

    /**
     * Restores real text sizes before a new problem is measured, because
     * teardownTransientResources leaves them at zero when problem animation is on and measuring at
     * zero would collapse every bound and layout. With the flag off nothing here runs and the
     * sizes from initPaints stay. Sizes are the setting in dp times screen density.
     */
    private void applyTextSizes() {
        if (animationFlags.get("MODE1_PROBLEM_ANIMATION")) {
            problemPaint.setTextSize(Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_SIZE")) * AppGlobals.displayMetrics.density);
            negativePaint.setTextSize(Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_SIZE")) * AppGlobals.displayMetrics.density);
            operator1Paint.setTextSize(Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_SIZE")) * AppGlobals.displayMetrics.density);
            operator2Paint.setTextSize(Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_SIZE")) * AppGlobals.displayMetrics.density);
            mainTextPaint.setTextSize(Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_SIZE")) * AppGlobals.displayMetrics.density);
            // Fraction and exponent-like paints use the exponent size setting times 2.25; the
            // fraction stroke is the setting times 0.4 without density.
            fractionPaint.setTextSize(Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_CALCULATION_EXPONENT_FONT_SIZE")) * AppGlobals.displayMetrics.density * 2.25f);
            fractionPaint.setStrokeWidth(Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_CALCULATION_EXPONENT_FONT_SIZE")) * 0.4f);
            logarithmPaint.setTextSize(Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_SIZE")) * AppGlobals.displayMetrics.density);
            sigmaPaint.setTextSize(Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_SIZE")) * AppGlobals.displayMetrics.density);
            summationFormPaint.setTextSize(Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_SIZE")) * AppGlobals.displayMetrics.density);
            summationKIPaint.setTextSize(Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_SIZE")) * AppGlobals.displayMetrics.density * 0.4f);
            summationNPaint.setTextSize(Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_SIZE")) * AppGlobals.displayMetrics.density * 0.4f);
            summationMPaint.setTextSize(Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_CALCULATION_EXPONENT_FONT_SIZE")) * AppGlobals.displayMetrics.density * 2.25f);
            threeValuesPaint.setTextSize(Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_SIZE")) * AppGlobals.displayMetrics.density);
            equationPaint.setTextSize(Integer.valueOf(AppGlobals.settings.values.get("MODE1_EQUATION_FONT_SIZE")) * AppGlobals.displayMetrics.density);
            equationAnswerPaint.setTextSize(Integer.valueOf(AppGlobals.settings.values.get("MODE1_EQUATION_ANSWER_FONT_SIZE")) * AppGlobals.displayMetrics.density);
            simulEqPaint.setTextSize(Integer.valueOf(AppGlobals.settings.values.get("MODE1_SIMULTANEOUS_EQUATIONS_FONT_SIZE")) * AppGlobals.displayMetrics.density);
            simulEqAnswerPaint.setTextSize(Integer.valueOf(AppGlobals.settings.values.get("MODE1_SIMULTANEOUS_EQUATIONS_ANSWER_FONT_SIZE")) * AppGlobals.displayMetrics.density);
            // setColor also restores full alpha, which teardown set to zero for the bracket; the
            // stroke width here is a fixed 4, not the width setting initPaints applies.
            curlyBracketPaint.setColor(Integer.valueOf(AppGlobals.settings.values.get("MODE1_SIMULTANEOUS_EQUATIONS_FONT_COLOR_RGB")) - 16777216);
            curlyBracketPaint.setStrokeWidth(4.0f);

            additionPaint.setTextSize(Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_SIZE")) * AppGlobals.displayMetrics.density);
            subtractionPaint.setTextSize(Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_SIZE")) * AppGlobals.displayMetrics.density);
            multiplicationPaint.setTextSize(Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_SIZE")) * AppGlobals.displayMetrics.density);
            divisionPaint.setTextSize(Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_SIZE")) * AppGlobals.displayMetrics.density);
            equalPaint.setTextSize(Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_SIZE")) * AppGlobals.displayMetrics.density);

            problemPaint.setTextSize(Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_SIZE")) * AppGlobals.displayMetrics.density);
        }

        // The counter has its own flag, so its size is restored independently of the problem text.
        if (animationFlags.get("MODE1_PROBLEM_NUMBER_ANIMATION")) {
            problemNumberPaint.setTextSize(Integer.valueOf(AppGlobals.settings.values.get("MODE1_PROBLEM_NUMBER_FONT_SIZE")) * AppGlobals.displayMetrics.density);
        }
    }

    /**
     * Builds a type 4 power: the base followed by a raised, resized and recolored exponent, except
     * that an exponent of "1" is not shown at all. lastIndexOf picks the trailing exponent, so
     * base "2" with exponent "2" styles index 1 of "22".
     */
    private void buildPowerLayout(ProblemGenerator.Problem problem) {
        String string = problem.powerBaseText + (problem.exponentText.equals("1") ? "" : problem.exponentText);
        Spannable spannable = new SpannableString(string);
        if (!problem.exponentText.equals("1")) {
            int index = string.lastIndexOf(problem.exponentText);

            spannable.setSpan(new SuperscriptSpan(), index, index + problem.exponentText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new RelativeSizeSpan(exponentFontSize), index, index + problem.exponentText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(exponentColor), index, index + problem.exponentText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mainLayout = new StaticLayout(spannable, mainTextPaint, (int) viewWidth, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
        mainLayoutY = horizontalBaseY - mainLayout.getLineBaseline(0);
    }

    /**
     * Builds the two type 6 power terms (powerBaseText with exponentText, baseText with
     * exponentNText) using the same exponent rule as buildPowerLayout. Each layout is only as wide
     * as its measured text, so its width and line left describe where the visible text sits and
     * the layout methods can place it by its edges. Callers set all positions afterwards.
     */
    private void buildPowerTexts(ProblemGenerator.Problem problem) {
        text1 = problem.powerBaseText + (problem.exponentText.equals("1") ? "" : problem.exponentText);
        Spannable spannable = new SpannableString(text1);
        if (!problem.exponentText.equals("1")) {
            int index = text1.lastIndexOf(problem.exponentText);

            spannable.setSpan(new SuperscriptSpan(), index, index + problem.exponentText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new RelativeSizeSpan(exponentFontSize), index, index + problem.exponentText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(exponentColor), index, index + problem.exponentText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        int mainWidth = (int) mainTextPaint.measureText(spannable, 0, spannable.length());
        mainLayout = new StaticLayout(spannable, mainTextPaint, mainWidth, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);

        text2 = problem.baseText + (problem.exponentNText.equals("1") ? "" : problem.exponentNText);
        Spannable spannable2 = new SpannableString(text2);
        if (!problem.exponentNText.equals("1")) {
            int index = text2.lastIndexOf(problem.exponentNText);

            spannable2.setSpan(new SuperscriptSpan(), index, index + problem.exponentNText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable2.setSpan(new RelativeSizeSpan(exponentFontSize), index, index + problem.exponentNText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable2.setSpan(new ForegroundColorSpan(exponentColor), index, index + problem.exponentNText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        int secondaryWidth = (int) mainTextPaint.measureText(spannable2, 0, spannable2.length());
        secondaryLayout = new StaticLayout(spannable2, mainTextPaint, secondaryWidth, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
    }

    /**
     * Places the two type 6 terms on one line. When right aligned, the first term's left edge goes
     * to leftPosition and the second's right edge to rightPosition; otherwise each is centered on
     * its position, so viewWidth 1000, leftPosition 0.3 and a width of 80 put the first term at x
     * 260 less its line left. The operator sits at the view center on the baseline.
     */
    private void layoutPowerAligned(ProblemGenerator.Problem problem) {
        buildPowerTexts(problem);

        if (isRightAligned) {
            mainLayoutX = viewWidth * leftPosition - mainLayout.getLineLeft(0);
            secondaryLayoutX = viewWidth * rightPosition - PaintAnimator.measureLayoutWidth(secondaryLayout) - secondaryLayout.getLineLeft(0);
        } else {
            mainLayoutX = viewWidth * leftPosition - PaintAnimator.measureLayoutWidth(mainLayout) / 2.0f - mainLayout.getLineLeft(0);
            secondaryLayoutX = viewWidth * rightPosition - PaintAnimator.measureLayoutWidth(secondaryLayout) / 2.0f - secondaryLayout.getLineLeft(0);
        }
        mainLayoutY = horizontalBaseY - mainLayout.getLineBaseline(0);
        secondaryLayoutY = mainLayoutY;
        operatorY = horizontalBaseY;
        operatorX = centerX;
    }

    /**
     * Stacks the two type 6 terms with both right edges at rightPosition, the second directly
     * below the first's full height. The operator's center lies half its width right of
     * leftPosition, so its left edge meets that margin, and it sits on the second term's baseline,
     * computed with the first layout's baseline offset.
     */
    private void layoutPowerBottom(ProblemGenerator.Problem problem) {
        buildPowerTexts(problem);

        mainLayoutX = viewWidth * rightPosition - PaintAnimator.measureLayoutWidth(mainLayout) - mainLayout.getLineLeft(0);
        secondaryLayoutX = viewWidth * rightPosition - PaintAnimator.measureLayoutWidth(secondaryLayout) - secondaryLayout.getLineLeft(0);
        int baseline = mainLayout.getLineBaseline(0);
        mainLayoutY = verticalBaseY - baseline;
        secondaryLayoutY = mainLayoutY + mainLayout.getHeight();
        operatorX = viewWidth * leftPosition + PaintAnimator.getTextBoundsWidth(operator1Text, operator1Paint) / 2.0f;
        operatorY = baseline + secondaryLayoutY;
    }

    /**
     * Builds type 18: two equations with colored full-width operators, an optional curly bracket
     * sized to their combined height, and the answer line. Both equation layouts wrap within 85%
     * of the view width.
     */
    private void buildSimultaneousEquations(ProblemGenerator.Problem problem) {
        SpannableString equation1Spannable = new SpannableString(problem.formatX);
        colorizeOperators(problem.formatX, equation1Spannable);

        SpannableString equation2Spannable = new SpannableString(problem.formatY);
        colorizeOperators(problem.formatY, equation2Spannable);

        String answerTemplate = "ｘ  ＝  ";
        equationAnswerText = answerTemplate;
        SpannableString answerSpannable = new SpannableString(answerTemplate);

        simulEqLayout1 = new StaticLayout(equation1Spannable, simulEqPaint, (int) (viewWidth - viewWidth * 0.15), Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
        simulEqLayout2 = new StaticLayout(equation2Spannable, simulEqPaint, (int) (viewWidth - viewWidth * 0.15), Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);

        // The block width is the wider of the two equations' advances, capped at 85% of the view
        // when the bracket is shown and at the full width otherwise.
        float maxWidth = Math.max(PaintAnimator.getTextAdvance(problem.formatX, simulEqPaint), PaintAnimator.getTextAdvance(problem.formatY, simulEqPaint));
        float availableWidth = showCurlyBracket ?
                Math.min(maxWidth, (float) (viewWidth - viewWidth * 0.15)) :
                Math.min(maxWidth, viewWidth);

        Rect curlyBound = new Rect();
        curlyBracketPaint.getTextBounds("{", 0, 1, curlyBound);

        Rect lineBound1 = new Rect();
        Rect lineBound2 = new Rect();
        simulEqLayout1.getLineBounds(0, lineBound1);
        simulEqLayout2.getLineBounds(0, lineBound2);

        simulEqLayout1.getLineCount();

        // Combined height is each layout's first line height times its line count. The loops then
        // change the bracket font in steps of 3 until the "{" glyph height crosses that total:
        // with a total of 200 and a glyph of 150 the size grows until the glyph is at least 200,
        // and a glyph taller than the total shrinks until it is at most the total.
        float totalHeight = lineBound1.height() * simulEqLayout1.getLineCount() + lineBound2.height() * simulEqLayout2.getLineCount();
        if (totalHeight < curlyBound.height()) {
            while (totalHeight < curlyBound.height()) {
                curlyBracketPaint.setTextSize(curlyBracketPaint.getTextSize() - 3);
                curlyBracketPaint.getTextBounds("{", 0, 1, curlyBound);
            }
        } else {
            while (totalHeight > curlyBound.height()) {
                curlyBracketPaint.setTextSize(curlyBracketPaint.getTextSize() + 3);
                curlyBracketPaint.getTextBounds("{", 0, 1, curlyBound);
            }
        }

        // Centers a block of availableWidth on the view; when the bracket is shown, the glyph's
        // width becomes the indent in front of the equations.
        float startX = viewWidth / 2 - availableWidth / 2;
        simulEqLeftX = startX;
        simulEqBaseX = startX;

        if (showCurlyBracket) {
            simulEqLeftX += curlyBound.width();
        }

        // Places the first equation's baseline at 20% of the view height plus its offset setting,
        // expressed as a top offset; the second equation starts right below the first's full
        // layout height.
        simulEqTopY = (viewHeight * 0.2f) - simulEqLayout1.getLineBaseline(0);
        simulEqTopY += Float.valueOf(AppGlobals.settings.values.get("MODE1_SIMULTANEOUS_EQUATIONS_FONT_POSITION")) * (baseSize * 0.08f);

        simulEqSecondY = simulEqTopY + simulEqLayout1.getHeight();

        if (showCurlyBracket) {
            //左波括弧のパス
            float width = (simulEqLeftX - simulEqBaseX) / 2.0f;
            float stepX = width / 2.0f / 2.0f;

            float bottomY = simulEqSecondY + simulEqLayout2.getHeight();
            float topY = simulEqTopY;
            float halfHeight = (bottomY - topY) / 2.0f;
            float stepY = halfHeight / 2.0f / 2.0f / 2.0f;

            float tipX = simulEqBaseX - width + stepX + stepX;
            float innerX = tipX + stepX;
            float midX = innerX + stepX;
            float outerX = midX + stepX;
            float endX = stepX + (outerX + stepX + stepX);

            float y1 = topY + stepY + stepY;
            float y2 = y1 + stepY;
            float y3 = y2 + stepY;
            float y4 = y3 + stepY;
            float y5 = y4 + stepY;
            float y6 = y5 + stepY + stepY;

            // Upper half: from one stepY above the block top the stroke curves in to the middle
            // column at the bend, then out to the tip at the center; each moveTo restarts at the
            // previous end point, so the path holds separate strokes.
            curlyBracketPath.reset();
            curlyBracketPath.moveTo(endX, topY - stepY);
            curlyBracketPath.cubicTo(midX, topY, innerX, topY, midX, y3);
            curlyBracketPath.moveTo(midX, y3);
            curlyBracketPath.cubicTo(midX, y4, outerX, y5, tipX, y6);

            // The lower half mirrors the upper one shifted down by halfHeight and ends one stepY
            // below the block bottom, at y 270 in the example above.
            float lowerEndY = y3 + halfHeight;
            float lowerTipY = y6 + halfHeight;
            curlyBracketPath.moveTo(tipX, topY + halfHeight);
            curlyBracketPath.cubicTo(outerX, y1 + halfHeight, midX, y2 + halfHeight, midX, lowerEndY);
            curlyBracketPath.moveTo(midX, lowerEndY);
            curlyBracketPath.cubicTo(innerX, lowerTipY, midX, lowerTipY, endX, lowerTipY + stepY);
        }

        // Both equations start from the same indented x; subtracting each layout's own line left
        // cancels ALIGN_CENTER's offset inside its 85% box, so both equations begin exactly at
        // that x.
        simulEqRightX = simulEqLeftX;
        simulEqLeftX -= simulEqLayout1.getLineLeft(0);
        simulEqRightX -= simulEqLayout2.getLineLeft(0);

        // Runs last because the answer line is positioned below the second equation, whose offset
        // is only known at this point.
        buildAnswerLayout(problem);
    }

    /**
     * Used for the 1000 type: the x values come from getCenteredTextOffset, and mainLayoutY starts
     * at the horizontal baseline so refreshProblem can subtract the new layout's first baseline
     * from it.
     */
    private void layoutTextPair() {
        mainLayoutX = operatorX = getCenteredTextOffset(text1, (int) viewWidth, 1, operator1Paint)[0];
        mainLayoutY = horizontalBaseY;
        operatorX = getCenteredTextOffset(operator1Text, (int) viewWidth, 1, operator1Paint)[0];
        operatorY = mainLayoutY;
    }

    private void buildSummation(ProblemGenerator.Problem problem) {
        if (problem.valueKText.equals("0")) {
            if (problem.valueGText.equals("1")) {
                text1 = String.format("∑ %s%sk", (!problem.negativeCoefficient) ? "" : "-", problem.valueIText);
            } else {
                if (problem.valueIText.equals("")) {
                    if (problem.negativeCoefficient) {
                        text1 = String.format("∑ (%s%sk)", !problem.negativeCoefficient ? "" : "-", problem.valueIText);
                    } else {
                        text1 = String.format("∑ %s%sk", !problem.negativeCoefficient ? "" : "-", problem.valueIText);
                    }
                } else {
                    text1 = String.format("∑ (%s%sk)", !problem.negativeCoefficient ? "" : "-", problem.valueIText);
                }
            }
        } else {
            text1 = String.format("∑ (%s%sk %s %s)",
                    problem.negativeCoefficient ? "-" : "",
                    problem.valueIText,
                    problem.nonPositiveFlag ? "-" : "+",
                    problem.valueKText);
        }
        // text2 is the lower limit "k = E", text3 the upper limit F, and text4 the exponent G,
        // left empty when G is "1".
        text2 = String.format("k = %s", problem.valueEText);
        text3 = problem.valueFText;
        if (problem.valueGText.equals("1")) {
            text4 = "";
        } else {
            text4 = problem.valueGText;
        }

        Rect sigmaBound = new Rect();
        Rect formBound = new Rect();
        Rect kiBound = new Rect();
        Rect nBound = new Rect();
        Rect mBound = new Rect();

        sigmaPaint.getTextBounds("∑", 0, 1, sigmaBound);
        summationFormPaint.getTextBounds(text1, 0, text1.length(), formBound);
        summationKIPaint.getTextBounds(text2, 0, text2.length(), kiBound);
        summationNPaint.getTextBounds(text3, 0, text3.length(), nBound);
        summationMPaint.getTextBounds(text4, 0, text4.length(), mBound);

        // Positions start from the form's left edge on horizontalBaseY. The ∑ box is moved there
        // as the first glyph of text1, so both limits are centered half a ∑ width in, the lower
        // one two of its own heights below the glyph and the upper one its own height above it.
        summationFormPos[0] = viewWidth / 2 - formBound.width() / 2.0f;
        summationFormPos[1] = horizontalBaseY;

        sigmaBound.offset((int) summationFormPos[0], (int) summationFormPos[1]);
        formBound.offset((int) summationFormPos[0], (int) summationFormPos[1]);

        summationKIPos[0] = summationFormPos[0] + sigmaBound.width() / 2.0f;
        summationKIPos[1] = sigmaBound.bottom + kiBound.height() * 2;

        summationNPos[0] = summationFormPos[0] + sigmaBound.width() / 2.0f;
        summationNPos[1] = sigmaBound.top - nBound.height();

        // The exponent goes at the form's right edge, with its baseline on the form's top.
        summationMPos[0] = summationFormPos[0] + formBound.width();
        summationMPos[1] = formBound.top;

        // The form paint is center aligned, so its x becomes the view center only after the left
        // edge has been used to place the limits and the exponent.
        summationFormPos[0] = centerX;
    }

    /**
     * Builds type 7 as one centered StaticLayout "a op b op c" with colored operators and
     * negatives. width1 and width2 are the operator indices: for "3 + (-2) × 4" they are 2 and 9.
     * Only one character is colored per operator, so each symbol is expected to be a single
     * character.
     */
    private void buildThreeValues(ProblemGenerator.Problem problem) {
        splitTexts(problem);

        operator1Text = ProblemGenerator.getOperatorSymbol(problem.operator1);
        operator2Text = ProblemGenerator.getOperatorSymbol(problem.operator2);
        operator1Paint = getOperatorPaint(problem.operator1);
        operator2Paint = getOperatorPaint(problem.operator2);

        String string = text1 + " " + operator1Text + " " + text2 + " " + operator2Text + " " + text3;
        int width1 = (text1 + " ").length();
        int width2 = (text1 + " " + operator1Text + " " + text2 + " ").length();

        isThreeValuesInline = false;  // 横並び無効化
        threeValuesBaseY = horizontalBaseY;

        Spannable spannable = new SpannableString(string);
        spannable.setSpan(new ForegroundColorSpan(operator1Paint.getColor()), width1, width1 + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(operator2Paint.getColor()), width2, width2 + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Each value is searched from just past the previous one, so repeated values map to
        // successive occurrences; in "2 + 2 × 2" the second 2 is found at index 4, not 0.
        int start = string.indexOf(text1);
        if (problem.firstIsNegative) {
            spannable.setSpan(new ForegroundColorSpan(minusColor), start, start + text1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        start = string.indexOf(text2, start + text1.length());
        if (problem.secondIsNegative) {
            spannable.setSpan(new ForegroundColorSpan(minusColor), start, start + text2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        start = string.indexOf(text3, start + text2.length());
        if (problem.thirdIsNegative) {
            spannable.setSpan(new ForegroundColorSpan(minusColor), start, start + text3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        threeValuesLayout = new StaticLayout(spannable, threeValuesPaint, (int) viewWidth, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
        threeValuesBaseY -= threeValuesLayout.getLineBaseline(0);
    }

    /**
     * Copies the operand strings and negative flags from the problem, wrapping negative operands
     * in parentheses when minusInParentheses is set. text3 and thirdNegative are left as they were
     * when thirdValue is null or empty, so they keep the previous problem's values.
     */
    private void splitTexts(ProblemGenerator.Problem problem) {
        text1 = problem.firstValue;
        if (!problem.firstIsNegative) {
            firstNegative = false;
        } else {
            if (minusInParentheses) {
                text1 = String.format("(%s)", problem.firstValue);
            } else {
                text1 = problem.firstValue;
            }
            firstNegative = true;
        }

        text2 = problem.secondValue;
        if (!problem.secondIsNegative) {
            secondNegative = false;
        } else {
            if (minusInParentheses) {
                text2 = String.format("(%s)", problem.secondValue);
            } else {
                text2 = problem.secondValue;
            }
            secondNegative = true;
        }

        if (problem.thirdValue != null && !problem.thirdValue.equals("")) {
            text3 = problem.thirdValue;
            if (!problem.thirdIsNegative) {
                thirdNegative = false;
            } else {
                if (minusInParentheses) {
                    text3 = String.format("(%s)", problem.thirdValue);
                } else {
                    text3 = problem.thirdValue;
                }
                thirdNegative = true;
            }
        }
    }

    /**
     * Tints the full-width －, ＋ and ＝ in input with the subtraction, addition and equal paint
     * colors; spans go on the given spannable at the same indices, so input must be the
     * spannable's own text.
     */
    private void colorizeOperators(String input, Spannable spannable) {
        for (int i = 0; i < input.length(); i++) {
            char ch = input.charAt(i);
            if (ch == '－') {
                spannable.setSpan(new ForegroundColorSpan(subtractionPaint.getColor()), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (ch == '＋') {
                spannable.setSpan(new ForegroundColorSpan(additionPaint.getColor()), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (ch == '＝') {
                spannable.setSpan(new ForegroundColorSpan(equalPaint.getColor()), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Applies one typed answer to a multi-answer equation and rebuilds its answer line. With
     * MODE1_USER_ANSWER_INPUT_TYPE "OFF", the first slot whose remaining answer equals the input
     * gets the input appended to its expected text. Otherwise the first slot whose remaining
     * answer is not "null" stores the input, with "?" removed, in answerSlots, while expectedSlots
     * receives the true remaining answer. Both branches write straight into the problem's arrays.
     */
    public void appendUserInput(ProblemGenerator.Problem problem, String input) {
        boolean updatedViaExpected = false;
        String[] targetSlots = problem.expectedSlots;
        String[] candidateSlots = problem.remainingSlots;

        if (AppGlobals.settings.values.get("MODE1_USER_ANSWER_INPUT_TYPE").equals("OFF")) {
            targetSlots = problem.expectedSlots;
            candidateSlots = problem.remainingSlots;

            for (int i = 0; i < candidateSlots.length; i++) {
                if (targetSlots[i] == "null") break;
                if (candidateSlots[i].equals(input)) {
                    targetSlots[i] = targetSlots[i] + input;
                    updatedViaExpected = true;
                    break;
                }
            }
        } else {
            for (int i = 0; i < candidateSlots.length; i++) {
                if (!candidateSlots[i].equals("null")) {
                    problem.answerSlots[i] = problem.expectedSlots[i].replaceAll("\\?", "") + input;
                    problem.expectedSlots[i] = problem.expectedSlots[i].replaceAll("\\?", "") + problem.remainingSlots[i];

                    updatedViaExpected = true;
                    break;
                }
            }
        }

        if (updatedViaExpected) {
            if (AppGlobals.settings.values.get("MODE1_USER_ANSWER_INPUT_TYPE").equals("OFF")) {
                targetSlots = problem.expectedSlots;
            } else {
                targetSlots = problem.answerSlots;
            }

            // The rebuilt line uses " , " separators and drops the last two characters, so slots
            // "3" and "-2" give "ｘ  ＝  3 , -2 ". It shows expected slots in OFF mode and typed
            // slots otherwise.
            equationAnswerText = "ｘ  ＝  ";
            for (int i = 0; i < targetSlots.length; i++) {
                if (targetSlots[i] == "null") break;
                equationAnswerText += targetSlots[i] + " , ";
            }
            equationAnswerText = equationAnswerText.substring(0, equationAnswerText.length() - 2);
            SpannableString answerTextSpannable = new SpannableString(equationAnswerText);

            // Relies on equationLayout and equationY from buildEquation and places the answer line
            // with the same formula as that method.
            equationAnswerLayout = new StaticLayout(answerTextSpannable, equationAnswerPaint, (int) viewWidth, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            equationAnswerY = equationY + equationLayout.getHeight() - equationLayout.getBottomPadding() - equationLayout.getTopPadding();
            equationAnswerY += Float.valueOf(AppGlobals.settings.values.get("MODE1_EQUATION_ANSWER_FONT_POSITION")) * (baseSize * 0.08f);
        }
    }

    /**
     * Lays out the type 18 answer line by formatting formatTemplate with the entered x and y. It
     * sits below the second equation by that equation's height plus its own height, less its first
     * baseline, then moves by its offset setting. simulEqSecondY and simulEqLayout2 must be set
     * first.
     */
    public void buildAnswerLayout(ProblemGenerator.Problem problem) {
        String answerString = String.format(problem.formatTemplate, problem.enteredX, problem.enteredY);
        simulAnswerLayout = new StaticLayout(answerString, simulEqAnswerPaint, (int) viewWidth, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);

        simulAnswerY = simulEqSecondY + simulEqLayout2.getHeight() + simulAnswerLayout.getHeight();
        simulAnswerY -= simulAnswerLayout.getLineBaseline(0);
        simulAnswerY += Float.valueOf(AppGlobals.settings.values.get("MODE1_SIMULTANEOUS_EQUATIONS_ANSWER_FONT_POSITION")) * (baseSize * 0.08f);
    }

    /**
     * Makes the generator's current problem drawable. The order matters: margins first, then
     * applyTextSizes so measurement sees real sizes, then exactly one builder, then the counter
     * and the host's flags, and last teardownTransientResources, which may zero the sizes the
     * builders have just measured with.
     */
    public void refreshProblem() {
        ProblemGenerator.Problem current = problemSource.currentProblem();
        problemType = current.operationType;

        // Vertical layout uses the vertical margins; horizontal layout uses the horizontal margins
        // when right aligned and the value positions otherwise.
        useAltLayout = problemSource.currentProblem().verticalLayout;
        isRightAligned = problemSource.currentProblem().alignLeftRight;
        if (useAltLayout) {
            leftPosition = verticalLeftMargin;
            rightPosition = verticalRightMargin;
        } else {
            if (isRightAligned) {
                leftPosition = horizontalLeftMargin;
                rightPosition = horizontalRightMargin;
            } else {
                leftPosition = value1Position;
                rightPosition = value2Position;
            }
        }

        applyTextSizes();

        if (problemType == 19 || problemType == 20) {
            buildPlainLayout(current);
        } else if (problemType == 4) {
            buildPowerLayout(current);
        } else if (problemType == 6) {
            operator1Text = ProblemGenerator.getOperatorSymbol(current.operator1);
            operator1Paint = getOperatorPaint(current.operator1);
            if (!useAltLayout) {
                layoutPowerAligned(current);
            } else {
                layoutPowerBottom(current);
            }
        } else if (problemType == 7) {
            buildThreeValues(current);
        } else if (problemType == 8 ||
                problemType == 9 ||
                problemType == 10 ||
                problemType == 11) {
            buildEquation(current);
        } else if (problemType == 18) {
            buildSimultaneousEquations(current);
        } else if (problemType == 12) {
            buildModLayout(current);
        } else if (problemType == 13 || problemType == 14) {
            buildPerComLayout(current);
        } else if (problemType == 15) {
            buildNthRootLayout(current);
        } else if (problemType == 17) {
            buildLogarithm(current);
        } else if (problemType == 21) {
            buildCombinedLayout(current);
        } else if (problemType == 22) {
            buildCalculationLayout(current);
        } else if (problemType == 16) {
            buildSummation(current);
        } else if (problemType == 1000) {
            text1 = current.firstValue;
            problemType = 4;
            layoutTextPair();
            mainLayout = new StaticLayout(text1, mainTextPaint, (int) viewWidth, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            mainLayoutY -= mainLayout.getLineBaseline(0);
        } else {
            splitTexts(current);
            operator1Text = ProblemGenerator.getOperatorSymbol(current.operationType);
            operator1Paint = getOperatorPaint(current.operationType);
            if (!useAltLayout || problemType == 3) {
                layoutNormal(current);
            } else {
                layoutAlternate(current);
            }
        }

        negativeResult = current.negativeResult;

        layoutProblemNumber();
        renderHost.updateFlags();
        teardownTransientResources();
    }

    /**
     * Handles a confirmed answer through the generator's checkAnswer. On acceptance, a false
     * result from updateTimer finishes the owner and stops. Otherwise the problem clock restarts
     * at currentTime, the typed answer is cleared, and the next problem is laid out with sound 2,
     * or the session ends with sound 3 when none is left. A rejected answer changes nothing here.
     */
    public void onAnswerConfirmed(AnswerDisplay host) {
        boolean accepted = problemSource.checkAnswer(text, this);

        if (accepted) {
            boolean continueFlag = problemSource.updateTimer(TimeDisplay.elapsedTime);

            if (!continueFlag) {
                if (owner instanceof CalculationOverlayView) {
                    ((CalculationOverlayView) owner).finish();
                } else if (owner instanceof PuzzleGameView) {
                    ((PuzzleGameView) owner).finishStage();
                }
                return;
            }

            // The start time is reset before the next problem is laid out, so its timing starts
            // from this confirmation.
            TimeDisplay.problemStartTime = currentTime;
            host.clearAnswer();

            if (problemSource.hasNextProblem()) {
                problemSource.nextProblem();
                refreshProblem();
                AppGlobals.playSound(2);
            } else {
                AppGlobals.playSound(3);
                if (owner instanceof CalculationOverlayView) {
                    ((CalculationOverlayView) owner).finish();
                } else if (owner instanceof PuzzleGameView) {
                    ((PuzzleGameView) owner).finishStage();
                }
            }
        }
    }

    /**
     * Same flow as onAnswerConfirmed, but the text goes through the generator's inputAnswer;
     * checkAutoSubmit calls this one.
     */
    public void onAnswerSubmitted(AnswerDisplay host) {
        boolean accepted = problemSource.inputAnswer(text, this);

        if (accepted) {
            boolean continueFlag = problemSource.updateTimer(TimeDisplay.elapsedTime);

            if (!continueFlag) {
                if (owner instanceof CalculationOverlayView) {
                    ((CalculationOverlayView) owner).finish();
                } else if (owner instanceof PuzzleGameView) {
                    ((PuzzleGameView) owner).finishStage();
                }
                return;
            }

            TimeDisplay.problemStartTime = currentTime;
            host.clearAnswer();

            if (problemSource.hasNextProblem()) {
                problemSource.nextProblem();
                refreshProblem();
                AppGlobals.playSound(2);
            } else {
                AppGlobals.playSound(3);
                if (owner instanceof CalculationOverlayView) {
                    ((CalculationOverlayView) owner).finish();
                } else if (owner instanceof PuzzleGameView) {
                    ((PuzzleGameView) owner).finishStage();
                }
            }
        }
    }

    /**
     * Submits automatically once the typed text reaches the expected answer length; empty text
     * does nothing. The length is answerText's by default, the first unanswered slot's for
     * equations, and the expected x's until x has been entered, then y's, for simultaneous
     * equations.
     */
    public void checkAutoSubmit(AnswerDisplay host) {
        if (text.equals("")) {
            return;
        } else {
            ProblemGenerator.Problem current = problemSource.currentProblem();
            int expectedLength = current.answerText.length();

            if (problemType == 8 || problemType == 9 ||
                    problemType == 10 || problemType == 11) {
                for (int i = 0; i < current.expectedSlots.length; i++) {
                    if (!current.remainingSlots[i].equals("null")) {
                        expectedLength = current.remainingSlots[i].length();
                        break;
                    }
                }
            } else if (problemType == 18) {
                if (current.enteredX.equals("")) {
                    expectedLength = current.expectedX.length();
                } else {
                    expectedLength = current.expectedY.length();
                }
            }

            if (expectedLength == text.length()) {
                // Input longer than one character that starts with 0 is reduced to "0" before
                // submission, so "05" is submitted as "0".
                if (1 < text.length() && text.charAt(0) == '0') {
                    text = "0";
                }
                onAnswerSubmitted(host);
            }
            return;
        }
    }

    /**
     * Drops the references to paints, layouts, the bracket path, the owner and the generator.
     * After this, refreshProblem, paintCanvas and the answer handlers would dereference nulls, so
     * it must be the last call made on this object.
     */
    public void clearReferences(androidx.fragment.app.FragmentActivity fragment) {
        problemPaint = null;
        negativePaint = null;

        operator1Paint = null;
        operator2Paint = null;

        additionPaint = null;
        subtractionPaint = null;
        multiplicationPaint = null;
        divisionPaint = null;
        equalPaint = null;

        problemNumberPaint = null;

        mainTextPaint = null;

        equationPaint = null;
        equationAnswerPaint = null;

        fractionPaint = null;

        sigmaPaint = null;
        summationFormPaint = null;
        summationKIPaint = null;
        summationNPaint = null;
        summationMPaint = null;

        mainLayout = null;

        secondaryLayout = null;
        equationLayout = null;
        equationAnswerLayout = null;
        simulEqLayout1 = null;
        simulEqLayout2 = null;
        simulAnswerLayout = null;

        simulEqPaint = null;
        simulEqAnswerPaint = null;

        curlyBracketPaint = null;
        curlyBracketPath = null;

        owner = null;
        problemSource = null;
    }

    /**
     * Draws the laid-out problem for the current frame. Each branch first passes its paints to
     * growTextSize with that paint's paintParams key, then draws from the positions its builder
     * stored. Layout branches translate only vertically, except type 6 and type 18, which also
     * shift horizontally.
     */
    public void paintCanvas(Canvas canvas) {
        // Types below 4 are two operands and one operator drawn directly, each operand with
        // negativePaint when its flag is set.
        if (problemType < 4) {
            growTextSize(problemPaint, "PROBLEM_PAINT");
            growTextSize(negativePaint, "PROBLEM_NEGATIVE_NUM_PAINT");
            growTextSize(operator1Paint, "PROBLEM_OPERATOR1_PAINT");

            if (!firstNegative) {
                canvas.drawText(text1, xPos1, yPos1, problemPaint);
            } else {
                canvas.drawText(text1, xPos1, yPos1, negativePaint);
            }
            if (!secondNegative) {
                canvas.drawText(text2, xPos2, yPos2, problemPaint);
            } else {
                canvas.drawText(text2, xPos2, yPos2, negativePaint);
            }
            canvas.drawText(operator1Text, operatorX, operatorY, operator1Paint);
        } else if (problemType == 19 || problemType == 20) {
            if (mainLayout != null) {
                growTextSize(mainTextPaint, "PROBLEM_POW_TEXTPAINT");
                canvas.save();
                canvas.translate(0f, mainLayoutY);
                mainLayout.draw(canvas);
                canvas.restore();
            }
        } else if (problemType == 4) {
            if (mainLayout != null) {
                growTextSize(mainTextPaint, "PROBLEM_POW_TEXTPAINT");
                canvas.save();
                canvas.translate(0f, mainLayoutY);
                mainLayout.draw(canvas);
                canvas.restore();
            }
        } else if (problemType == 6) {
            if (mainLayout != null && secondaryLayout != null) {
                growTextSize(mainTextPaint, "PROBLEM_POW_TEXTPAINT");
                growTextSize(operator1Paint, "PROBLEM_OPERATOR1_PAINT");
                canvas.save();
                canvas.translate(mainLayoutX, mainLayoutY);
                mainLayout.draw(canvas);
                canvas.restore();
                canvas.save();
                canvas.translate(secondaryLayoutX, secondaryLayoutY);
                secondaryLayout.draw(canvas);
                canvas.restore();
                canvas.drawText(operator1Text, operatorX, operatorY, operator1Paint);
            }
        } else if (problemType == 7) {
            // This branch draws operands individually; buildThreeValues clears the flag, so type 7
            // normally takes the layout branch below.
            if (isThreeValuesInline) {
                growTextSize(problemPaint, "PROBLEM_PAINT");
                growTextSize(negativePaint, "PROBLEM_NEGATIVE_NUM_PAINT");
                growTextSize(operator1Paint, "PROBLEM_OPERATOR1_PAINT");
                growTextSize(operator2Paint, "PROBLEM_OPERATOR2_PAINT");

                if (!firstNegative) {
                    canvas.drawText(text1, xPos1, yPos1, problemPaint);
                } else {
                    canvas.drawText(text1, xPos1, yPos1, negativePaint);
                }
                if (!secondNegative) {
                    canvas.drawText(text2, xPos2, yPos2, problemPaint);
                } else {
                    canvas.drawText(text2, xPos2, yPos2, negativePaint);
                }
                if (!thirdNegative) {
                    canvas.drawText(text3, xPos3, yPos3, problemPaint);
                } else {
                    canvas.drawText(text3, xPos3, yPos3, negativePaint);
                }

                canvas.drawText(operator1Text, operatorX, operatorY, operator1Paint);
                canvas.drawText(operator2Text, operator2X, operator2Y, operator2Paint);
            } else {
                if (threeValuesLayout != null) {
                    growTextSize(threeValuesPaint, "PROBLEM_THREE_VALUES_PAINT");
                    canvas.save();
                    canvas.translate(0f, threeValuesBaseY);
                    threeValuesLayout.draw(canvas);
                    canvas.restore();
                }
            }
        } else if (problemType == 8 ||
                problemType == 9 ||
                problemType == 10 ||
                problemType == 11) {
            // Both the equation and its answer line must exist; appendUserInput replaces only the
            // answer layout between refreshes.
            if (equationLayout != null && equationAnswerLayout != null) {
                growTextSize(equationPaint, "PROBLEM_EQUATION_TEXTPAINT");
                growTextSize(equationAnswerPaint, "PROBLEM_EQUATION_ANSWER_TEXTPAINT");
                canvas.save();
                canvas.translate(0f, equationY);
                equationLayout.draw(canvas);
                canvas.restore();
                canvas.save();
                canvas.translate(0f, equationAnswerY);
                equationAnswerLayout.draw(canvas);
                canvas.restore();
            }
        } else if (problemType == 18) {
            if (simulEqLayout1 != null && simulEqLayout2 != null && simulAnswerLayout != null) {
                growTextSize(simulEqPaint, "PROBLEM_SIMULTANEOUS_EQUATIONS_PAINT");
                growTextSize(simulEqAnswerPaint, "PROBLEM_SIMULTANEOUS_EQUATIONS_ANSWER_PAINT");

                // The bracket is drawn before the equations; its alpha and stroke pass through
                // fadeInAlpha and growStrokeWidth, the two properties teardownTransientResources
                // zeroes for it.
                if (showCurlyBracket) {
                    fadeInAlpha(curlyBracketPaint, "PROBLEM_SIMULTANEOUS_EQUATIONS_SYMBOL_PAINT");
                    growStrokeWidth(curlyBracketPaint, "PROBLEM_SIMULTANEOUS_EQUATIONS_SYMBOL_PAINT_STROKE");
                    canvas.drawPath(curlyBracketPath, curlyBracketPaint);
                }

                canvas.save();
                canvas.translate(simulEqLeftX, simulEqTopY);
                simulEqLayout1.draw(canvas);
                canvas.restore();
                canvas.save();
                canvas.translate(simulEqRightX, simulEqSecondY);
                simulEqLayout2.draw(canvas);
                canvas.restore();
                canvas.save();
                canvas.translate(0f, simulAnswerY);
                simulAnswerLayout.draw(canvas);
                canvas.restore();
            }
        } else if (problemType == 12 || problemType == 13 || problemType == 14) {
            if (mainLayout != null) {
                growTextSize(mainTextPaint, "PROBLEM_POW_TEXTPAINT");
                canvas.save();
                canvas.translate(0f, mainLayoutY);
                mainLayout.draw(canvas);
                canvas.restore();
            }
        } else if (problemType == 15) {
            growTextSize(problemPaint, "PROBLEM_PAINT");
            growTextSize(fractionPaint, "PROBLEM_NTH_ROOT_FRACTION_TEXTPAINT");
            growStrokeWidth(fractionPaint, "PROBLEM_NTH_ROOT_FRACTION_TEXTPAINT_STROKE");

            // text1 uses center-aligned problemPaint at the view center; numerator and denominator
            // use left-aligned fractionPaint, so their x values are left edges.
            canvas.drawText(text1, xPos1, yPos1, problemPaint);
            canvas.drawText(text2, xPos2, yPos2, fractionPaint);
            canvas.drawText(text3, xPos3, yPos3, fractionPaint);
            canvas.drawLine(fractionLineX1, fractionLineY, fractionLineX2, fractionLineY, fractionPaint);
        } else if (problemType == 17) {
            growTextSize(logarithmPaint, "PROBLEM_LOGARITHM_TEXTPAINT");
            canvas.save();
            canvas.translate(0f, logarithmY);
            logarithmLayout.draw(canvas);
            canvas.restore();
        } else if (problemType == 21 || problemType == 22) {
            growTextSize(mainTextPaint, "PROBLEM_POW_TEXTPAINT");
            canvas.save();
            canvas.translate(0f, mainLayoutY);
            mainLayout.draw(canvas);
            canvas.restore();
        } else if (problemType == 16) {
            // The four summation texts are drawn at the baselines computed in buildSummation; the
            // ∑ glyph is part of text1.
            growTextSize(summationFormPaint, "PROBLEM_SUMMATION_FORM_TEXTPAINT");
            growTextSize(summationKIPaint, "PROBLEM_SUMMATION_K_I_TEXTPAINT");
            growTextSize(summationNPaint, "PROBLEM_SUMMATION_N_TEXTPAINT");
            growTextSize(summationMPaint, "PROBLEM_SUMMATION_M_TEXTPAINT");

            canvas.drawText(text1, summationFormPos[0], summationFormPos[1], summationFormPaint);
            canvas.drawText(text2, summationKIPos[0], summationKIPos[1], summationKIPaint);
            canvas.drawText(text3, summationNPos[0], summationNPos[1], summationNPaint);
            canvas.drawText(text4, summationMPos[0], summationMPos[1], summationMPaint);
        }

        // The counter is drawn last, above the problem, with its size handled by
        // growTextSizeByFlag under its own flag.
        if (showProblemNumber) {
            growTextSizeByFlag(problemNumberPaint, "PROBLEM_NUMBER_PAINT", "MODE1_PROBLEM_NUMBER_ANIMATION");
            canvas.drawText(problemNumberText, problemNumberX, problemNumberY, problemNumberPaint);
        }
    }

    /**
     * Reloads every display setting and lays out the current problem again. initPaints runs first
     * so the paints carry the new colors and sizes, and span sizes and colors are computed before
     * refreshProblem because the builders read them.
     */
    public void updateSettings() {
        showProblemNumber = AppGlobals.settings.values.get("MODE1_PROBLEM_NUMBER_VISIBILITY").equals("VISIBLE");
        minusInParentheses = AppGlobals.settings.values.get("MODE1_FONT_MINUS_IN_PARENTHESES_STYLE").equals("VISIBLE");

        initPaints();

        // Base lines are fractions of view height plus offset steps of baseSize times 0.08; with
        // viewHeight 2000, baseSize 1000 and a horizontal setting of −1, horizontalBaseY is 460 −
        // 80 = 380.
        verticalBaseY = viewHeight * 0.2f + Float.valueOf(AppGlobals.settings.values.get("MODE1_FONT_POSITION_VERTICAL")) * (baseSize * 0.08f);
        horizontalBaseY = viewHeight * 0.23f + Float.valueOf(AppGlobals.settings.values.get("MODE1_FONT_POSITION_HORIZONTAL")) * (baseSize * 0.08f);
        showNumberParentheses = AppGlobals.settings.values.get("MODE1_PROBLEM_NUMBER_FONT_PARENTHESES").equals("VISIBLE");
        problemNumberY = viewHeight * 0.09f + Float.valueOf(AppGlobals.settings.values.get("MODE1_PROBLEM_NUMBER_FONT_POSITION")) * (baseSize * 0.08f);

        threeValuesBaseY = verticalBaseY;

        exponentFontSize = (float) (Float.valueOf(AppGlobals.settings.values.get("MODE1_FONT_CALCULATION_EXPONENT_FONT_SIZE")) * 0.1);
        exponentColor = Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_CALCULATION_EXPONENT_FONT_COLOR_RGB")) - 16777216;

        logBaseFontSize = (float) (Float.valueOf(AppGlobals.settings.values.get("MODE1_FONT_CALCULATION_LOGARITHM_BASE_FONT_SIZE")) * 0.1);
        logBaseColor = Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_CALCULATION_LOGARITHM_BASE_FONT_COLOR_RGB")) - 16777216;

        equationExponentSize = (float) (Float.valueOf(AppGlobals.settings.values.get("MODE1_EQUATION_EXPONENT_FONT_SIZE")) * 0.1);
        equationExponentColor = Integer.valueOf(AppGlobals.settings.values.get("MODE1_EQUATION_EXPONENT_FONT_COLOR_RGB")) - 16777216;

        showCurlyBracket = AppGlobals.settings.values.get("MODE1_SIMULTANEOUS_EQUATIONS_LEFT_CURLY_BRACKET_VISIBILITY").equals("VISIBLE");

        // When PaintAnimator.enabled is false the generator is advanced to its next problem before
        // the relayout.
        if (!PaintAnimator.enabled) {
            problemSource.nextProblem();
        }
        refreshProblem();
    }

    /**
     * Configures every paint from settings: antialiasing, opaque color, size in dp times density,
     * typeface and alignment. Center-aligned paints take x as the text center, which is why the
     * layout methods add or subtract half widths; TextPaints used by StaticLayout are left aligned
     * because the layout aligns text itself.
     */
    public void initPaints() {
        problemPaint.setAntiAlias(true);
        problemPaint.setColor(Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_COLOR_RGB")) - 16777216);
        problemPaint.setTextSize(Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_SIZE")) * AppGlobals.displayMetrics.density);
        problemPaint.setTypeface(AppGlobals.typefaces.get("MODE1_FONT_NAME"));
        problemPaint.setTextAlign(Paint.Align.CENTER);

        negativePaint.setAntiAlias(true);
        negativePaint.setColor(Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_MINUS_COLOR_RGB")) - 16777216);
        negativePaint.setTextSize(Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_SIZE")) * AppGlobals.displayMetrics.density);
        negativePaint.setTypeface(AppGlobals.typefaces.get("MODE1_FONT_NAME"));
        problemPaint.setTextAlign(Paint.Align.CENTER);

        operator1Paint.setAntiAlias(true);
        operator1Paint.setColor(Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_CALCULATION_TYPE1_COLOR_RGB")) - 16777216);
        operator1Paint.setTextSize(Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_SIZE")) * AppGlobals.displayMetrics.density);
        operator1Paint.setTypeface(AppGlobals.typefaces.get("MODE1_FONT_NAME"));
        operator1Paint.setTextAlign(Paint.Align.CENTER);

        operator2Paint.setAntiAlias(true);
        operator2Paint.setColor(Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_CALCULATION_TYPE2_COLOR_RGB")) - 16777216);
        operator2Paint.setTextSize(Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_SIZE")) * AppGlobals.displayMetrics.density);
        operator2Paint.setTypeface(AppGlobals.typefaces.get("MODE1_FONT_NAME"));
        operator2Paint.setTextAlign(Paint.Align.CENTER);

        problemNumberPaint.setAntiAlias(true);
        problemNumberPaint.setColor(Integer.valueOf(AppGlobals.settings.values.get("MODE1_PROBLEM_NUMBER_FONT_COLOR_RGB")) - 16777216);
        problemNumberPaint.setTextSize(Integer.valueOf(AppGlobals.settings.values.get("MODE1_PROBLEM_NUMBER_FONT_SIZE")) * AppGlobals.displayMetrics.density);
        problemNumberPaint.setTypeface(AppGlobals.typefaces.get("MODE1_PROBLEM_NUMBER_FONT_NAME"));
        problemNumberPaint.setTextAlign(Paint.Align.CENTER);

        mainTextPaint.setAntiAlias(true);
        mainTextPaint.setColor(Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_COLOR_RGB")) - 16777216);
        mainTextPaint.setTextSize(Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_SIZE")) * AppGlobals.displayMetrics.density);
        mainTextPaint.setTypeface(AppGlobals.typefaces.get("MODE1_FONT_NAME"));
        mainTextPaint.setTextAlign(Paint.Align.LEFT);

        fractionPaint.setAntiAlias(true);
        fractionPaint.setColor(Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_CALCULATION_EXPONENT_FONT_COLOR_RGB")) - 16777216);
        fractionPaint.setTextSize(Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_CALCULATION_EXPONENT_FONT_SIZE")) * AppGlobals.displayMetrics.density * 2.25f);
        fractionPaint.setTypeface(AppGlobals.typefaces.get("MODE1_FONT_NAME"));
        fractionPaint.setTextAlign(Paint.Align.LEFT);
        fractionPaint.setStrokeWidth(Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_CALCULATION_EXPONENT_FONT_SIZE")) * 0.4f);

        logarithmPaint.setAntiAlias(true);
        logarithmPaint.setColor(Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_COLOR_RGB")) - 16777216);
        logarithmPaint.setTextSize(Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_SIZE")) * AppGlobals.displayMetrics.density);
        logarithmPaint.setTypeface(AppGlobals.typefaces.get("MODE1_FONT_NAME"));
        logarithmPaint.setTextAlign(Paint.Align.LEFT);

        sigmaPaint.setAntiAlias(true);
        sigmaPaint.setColor(Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_CALCULATION_TYPE2_COLOR_RGB")) - 16777216);
        sigmaPaint.setTextSize(Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_SIZE")) * AppGlobals.displayMetrics.density);
        sigmaPaint.setTypeface(AppGlobals.typefaces.get("MODE1_FONT_NAME"));
        sigmaPaint.setTextAlign(Paint.Align.CENTER);

        summationFormPaint.setAntiAlias(true);
        summationFormPaint.setColor(Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_CALCULATION_TYPE2_COLOR_RGB")) - 16777216);
        summationFormPaint.setTextSize(Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_SIZE")) * AppGlobals.displayMetrics.density);
        summationFormPaint.setTypeface(AppGlobals.typefaces.get("MODE1_FONT_NAME"));
        summationFormPaint.setTextAlign(Paint.Align.CENTER);

        summationKIPaint.setAntiAlias(true);
        summationKIPaint.setColor(Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_CALCULATION_TYPE2_COLOR_RGB")) - 16777216);
        summationKIPaint.setTextSize(Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_SIZE")) * AppGlobals.displayMetrics.density * 0.4f);
        summationKIPaint.setTypeface(AppGlobals.typefaces.get("MODE1_FONT_NAME"));
        summationKIPaint.setTextAlign(Paint.Align.CENTER);

        summationNPaint.setAntiAlias(true);
        summationNPaint.setColor(Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_CALCULATION_TYPE2_COLOR_RGB")) - 16777216);
        summationNPaint.setTextSize(Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_SIZE")) * AppGlobals.displayMetrics.density * 0.4f);
        summationNPaint.setTypeface(AppGlobals.typefaces.get("MODE1_FONT_NAME"));
        summationNPaint.setTextAlign(Paint.Align.CENTER);

        summationMPaint.setAntiAlias(true);
        summationMPaint.setColor(Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_CALCULATION_EXPONENT_FONT_COLOR_RGB")) - 16777216);
        summationMPaint.setTextSize(Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_CALCULATION_EXPONENT_FONT_SIZE")) * AppGlobals.displayMetrics.density * 2.25f);
        summationMPaint.setTypeface(AppGlobals.typefaces.get("MODE1_FONT_NAME"));
        summationMPaint.setTextAlign(Paint.Align.CENTER);

        threeValuesPaint.setAntiAlias(true);
        threeValuesPaint.setColor(Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_COLOR_RGB")) - 16777216);
        threeValuesPaint.setTextSize(Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_SIZE")) * AppGlobals.displayMetrics.density);
        threeValuesPaint.setTypeface(AppGlobals.typefaces.get("MODE1_FONT_NAME"));
        threeValuesPaint.setTextAlign(Paint.Align.LEFT);

        int threeValuesOperator1Color = Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_CALCULATION_TYPE1_COLOR_RGB"));
        int threeValuesOperator2Color = Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_CALCULATION_TYPE2_COLOR_RGB"));
        // minusColor is stored for span use rather than set on a paint.
        minusColor = Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_MINUS_COLOR_RGB")) - 16777216;

        equationPaint.setAntiAlias(true);
        equationPaint.setColor(Integer.valueOf(AppGlobals.settings.values.get("MODE1_EQUATION_FONT_COLOR_RGB")) - 16777216);
        equationPaint.setTextSize(Integer.valueOf(AppGlobals.settings.values.get("MODE1_EQUATION_FONT_SIZE")) * AppGlobals.displayMetrics.density);
        equationPaint.setTypeface(AppGlobals.typefaces.get("MODE1_EQUATION_FONT_NAME"));
        equationPaint.setTextAlign(Paint.Align.LEFT);

        equationAnswerPaint.setAntiAlias(true);
        equationAnswerPaint.setColor(Integer.valueOf(AppGlobals.settings.values.get("MODE1_EQUATION_ANSWER_FONT_COLOR_RGB")) - 16777216);
        equationAnswerPaint.setTextSize(Integer.valueOf(AppGlobals.settings.values.get("MODE1_EQUATION_ANSWER_FONT_SIZE")) * AppGlobals.displayMetrics.density);
        equationAnswerPaint.setTypeface(AppGlobals.typefaces.get("MODE1_EQUATION_ANSWER_FONT_NAME"));
        equationAnswerPaint.setTextAlign(Paint.Align.LEFT);

        simulEqPaint.setAntiAlias(true);
        simulEqPaint.setColor(Integer.valueOf(AppGlobals.settings.values.get("MODE1_SIMULTANEOUS_EQUATIONS_FONT_COLOR_RGB")) - 16777216);
        simulEqPaint.setTextSize(Integer.valueOf(AppGlobals.settings.values.get("MODE1_SIMULTANEOUS_EQUATIONS_FONT_SIZE")) * AppGlobals.displayMetrics.density);
        simulEqPaint.setTypeface(AppGlobals.typefaces.get("MODE1_SIMULTANEOUS_EQUATIONS_FONT_NAME"));
        simulEqPaint.setTextAlign(Paint.Align.LEFT);

        simulEqAnswerPaint.setAntiAlias(true);
        simulEqAnswerPaint.setColor(Integer.valueOf(AppGlobals.settings.values.get("MODE1_SIMULTANEOUS_EQUATIONS_ANSWER_FONT_COLOR_RGB")) - 16777216);
        simulEqAnswerPaint.setTextSize(Integer.valueOf(AppGlobals.settings.values.get("MODE1_SIMULTANEOUS_EQUATIONS_ANSWER_FONT_SIZE")) * AppGlobals.displayMetrics.density);
        simulEqAnswerPaint.setTypeface(AppGlobals.typefaces.get("MODE1_SIMULTANEOUS_EQUATIONS_ANSWER_FONT_NAME"));
        simulEqAnswerPaint.setTextAlign(Paint.Align.LEFT);

        // The bracket paint strokes a path as an outline; its text size only serves to measure the
        // "{" glyph, and its stroke width is the width setting times 0.2.
        curlyBracketPaint.setAntiAlias(true);
        curlyBracketPaint.setColor(Integer.valueOf(AppGlobals.settings.values.get("MODE1_SIMULTANEOUS_EQUATIONS_FONT_COLOR_RGB")) - 16777216);
        curlyBracketPaint.setTextSize(Integer.valueOf(AppGlobals.settings.values.get("MODE1_SIMULTANEOUS_EQUATIONS_FONT_SIZE")) * AppGlobals.displayMetrics.density);
        curlyBracketPaint.setTypeface(AppGlobals.typefaces.get("MODE1_SIMULTANEOUS_EQUATIONS_FONT_NAME"));
        curlyBracketPaint.setTextAlign(Paint.Align.CENTER);
        curlyBracketPaint.setStyle(Paint.Style.STROKE);
        curlyBracketPaint.setStrokeWidth(Float.valueOf(AppGlobals.settings.values.get("MODE1_SIMULTANEOUS_EQUATIONS_LEFT_CURLY_BRACKET_WIDTH")) * 0.2f);

        additionPaint.setAntiAlias(true);
        additionPaint.setColor(Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_CALCULATION_ADDITION_COLOR_RGB")) - 16777216);
        additionPaint.setTextSize(Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_SIZE")) * AppGlobals.displayMetrics.density);
        additionPaint.setTypeface(AppGlobals.typefaces.get("MODE1_FONT_NAME"));
        additionPaint.setTextAlign(Paint.Align.CENTER);

        subtractionPaint.setAntiAlias(true);
        subtractionPaint.setColor(Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_CALCULATION_SUBTRACTION_COLOR_RGB")) - 16777216);
        subtractionPaint.setTextSize(Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_SIZE")) * AppGlobals.displayMetrics.density);
        subtractionPaint.setTypeface(AppGlobals.typefaces.get("MODE1_FONT_NAME"));
        subtractionPaint.setTextAlign(Paint.Align.CENTER);

        multiplicationPaint.setAntiAlias(true);
        multiplicationPaint.setColor(Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_CALCULATION_MULTIPLICATION_COLOR_RGB")) - 16777216);
        multiplicationPaint.setTextSize(Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_SIZE")) * AppGlobals.displayMetrics.density);
        multiplicationPaint.setTypeface(AppGlobals.typefaces.get("MODE1_FONT_NAME"));
        multiplicationPaint.setTextAlign(Paint.Align.CENTER);

        divisionPaint.setAntiAlias(true);
        divisionPaint.setColor(Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_CALCULATION_DIVISION_COLOR_RGB")) - 16777216);
        divisionPaint.setTextSize(Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_SIZE")) * AppGlobals.displayMetrics.density);
        divisionPaint.setTypeface(AppGlobals.typefaces.get("MODE1_FONT_NAME"));
        divisionPaint.setTextAlign(Paint.Align.CENTER);

        equalPaint.setAntiAlias(true);
        equalPaint.setColor(Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_CALCULATION_EQUAL_COLOR_RGB")) - 16777216);
        equalPaint.setTextSize(Integer.valueOf(AppGlobals.settings.values.get("MODE1_FONT_SIZE")) * AppGlobals.displayMetrics.density);
        equalPaint.setTypeface(AppGlobals.typefaces.get("MODE1_FONT_NAME"));
        equalPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Places two operands on one line. In right-aligned mode the first operand's left edge meets
     * leftPosition and the second's right edge meets rightPosition; otherwise each operand is
     * centered on its position. Non-negative operands use center-aligned problemPaint, hence half
     * widths; negatives use negativePaint, whose x is a left edge. With viewWidth 1000,
     * leftPosition 0.25 and a negative operand 60 wide, centered mode gives x 220.
     */
    public void layoutNormal(ProblemGenerator.Problem problem) {
        if (isRightAligned) {
            if (problem.firstIsNegative)
                xPos1 = viewWidth * leftPosition;
            else
                xPos1 = viewWidth * leftPosition + PaintAnimator.getTextBoundsWidth(text1, problemPaint) / 2.0f;

            if (problem.secondIsNegative)
                xPos2 = viewWidth * rightPosition - PaintAnimator.getTextBoundsWidth(text2, negativePaint);
            else
                xPos2 = viewWidth * rightPosition - PaintAnimator.getTextBoundsWidth(text2, problemPaint) / 2.0f;
        } else {
            if (problem.firstIsNegative)
                xPos1 = viewWidth * leftPosition - PaintAnimator.getTextBoundsWidth(text1, negativePaint) / 2.0f;
            else
                xPos1 = viewWidth * leftPosition;

            if (problem.secondIsNegative)
                xPos2 = viewWidth * rightPosition - PaintAnimator.getTextBoundsWidth(text2, negativePaint) / 2.0f;
            else
                xPos2 = viewWidth * rightPosition;
        }
        yPos1 = horizontalBaseY;
        yPos2 = horizontalBaseY;
        operatorX = centerX;
        operatorY = horizontalBaseY;
    }

    /**
     * Stacks two operands with their right edges at rightPosition, the second lower than the first
     * by the height of "1", and draws the operator with its left edge at leftPosition on the
     * second line.
     */
    public void layoutAlternate(ProblemGenerator.Problem problem) {
        if (problem.firstIsNegative)
            xPos1 = viewWidth * rightPosition - PaintAnimator.getTextBoundsWidth(text1, negativePaint);
        else
            xPos1 = viewWidth * rightPosition - PaintAnimator.getTextBoundsWidth(text1, problemPaint) / 2.0f;

        yPos1 = verticalBaseY;
        if (problem.secondIsNegative)
            xPos2 = viewWidth * rightPosition - PaintAnimator.getTextBoundsWidth(text2, negativePaint);
        else
            xPos2 = viewWidth * rightPosition - PaintAnimator.getTextBoundsWidth(text2, problemPaint) / 2.0f;

        yPos2 = yPos1 + PaintAnimator.getTextHeight("1", problemPaint);

        operatorX = viewWidth * leftPosition + PaintAnimator.getTextBoundsWidth(operator1Text, operator1Paint) / 2.0f;
        operatorY = yPos2;
    }

    /**
     * Builds the counter from the problem number and the first settings entry's showLength, then
     * positions it: LEFT puts its left edge at the left margin, CENTER at the view center, RIGHT
     * its right edge at the right margin. Any other alignment value leaves the previous x in
     * place.
     */
    private void layoutProblemNumber() {
        ProblemGenerator.Problem current = problemSource.currentProblem();

        if (showNumberParentheses) {
            problemNumberText = "(" + current.problemNumber + "/" + ProblemGenerator.settingsList.get(0).showLength + ")";
        } else {
            problemNumberText = current.problemNumber + "/" + ProblemGenerator.settingsList.get(0).showLength;
        }

        if (AppGlobals.settings.values.get("MODE1_PROBLEM_NUMBER_FONT_ALIGN").equals("LEFT")) {
            problemNumberX = viewWidth * problemNumberLeftMargin + PaintAnimator.getTextBoundsWidth(problemNumberText, problemNumberPaint) / 2.0f;
        } else if (AppGlobals.settings.values.get("MODE1_PROBLEM_NUMBER_FONT_ALIGN").equals("CENTER")) {
            problemNumberX = centerX;
        } else if (AppGlobals.settings.values.get("MODE1_PROBLEM_NUMBER_FONT_ALIGN").equals("RIGHT")) {
            problemNumberX = viewWidth * problemNumberRightMargin - PaintAnimator.getTextBoundsWidth(problemNumberText, problemNumberPaint) / 2.0f;
        }
    }

    /**
     * Maps operation codes to operator paints: 0 addition, 1 subtraction, 2 multiplication, 3
     * division, and addition for any other code.
     */
    private Paint getOperatorPaint(int operationType) {
        switch (operationType) {
            case 3:
                return divisionPaint;
            case 1:
                return subtractionPaint;
            case 0:
                return additionPaint;
            case 2:
                return multiplicationPaint;
            default:
                return additionPaint;
        }
    }

    //出題直後のアニメーション用に描画サイズを0へ戻す
    private void teardownTransientResources() {
        // Index 2 of each listed paintParams entry is reset to zero when either animation flag is
        // on and the map has entries; each listed key must be present, or get returns null and the
        // assignment throws.
        boolean problemAnimation = animationFlags.get("MODE1_PROBLEM_ANIMATION");
        Float zero = 0.0f;
        if ((problemAnimation || animationFlags.get("MODE1_PROBLEM_NUMBER_ANIMATION")) && paintParams.size() > 0) {
            paintParams.get("PROBLEM_PAINT")[2] = zero;
            paintParams.get("PROBLEM_NEGATIVE_NUM_PAINT")[2] = zero;
            paintParams.get("PROBLEM_OPERATOR1_PAINT")[2] = zero;
            paintParams.get("PROBLEM_OPERATOR2_PAINT")[2] = zero;
            paintParams.get("PROBLEM_NUMBER_PAINT")[2] = zero;
            paintParams.get("PROBLEM_POW_TEXTPAINT")[2] = zero;
            paintParams.get("PROBLEM_NTH_ROOT_FRACTION_TEXTPAINT")[2] = zero;
            paintParams.get("PROBLEM_NTH_ROOT_FRACTION_TEXTPAINT_STROKE")[2] = zero;
            paintParams.get("PROBLEM_LOGARITHM_TEXTPAINT")[2] = zero;
            paintParams.get("PROBLEM_SUMMATION_SIGMA_TEXTPAINT")[2] = zero;
            paintParams.get("PROBLEM_SUMMATION_FORM_TEXTPAINT")[2] = zero;
            paintParams.get("PROBLEM_SUMMATION_K_I_TEXTPAINT")[2] = zero;
            paintParams.get("PROBLEM_SUMMATION_N_TEXTPAINT")[2] = zero;
            paintParams.get("PROBLEM_SUMMATION_M_TEXTPAINT")[2] = zero;
            paintParams.get("PROBLEM_THREE_VALUES_PAINT")[2] = zero;
            paintParams.get("PROBLEM_EQUATION_TEXTPAINT")[2] = zero;
            paintParams.get("PROBLEM_EQUATION_ANSWER_TEXTPAINT")[2] = zero;
            paintParams.get("PROBLEM_SIMULTANEOUS_EQUATIONS_PAINT")[2] = zero;
            paintParams.get("PROBLEM_SIMULTANEOUS_EQUATIONS_ANSWER_PAINT")[2] = zero;
            paintParams.get("PROBLEM_SIMULTANEOUS_EQUATIONS_SYMBOL_PAINT")[2] = zero;
            paintParams.get("PROBLEM_SIMULTANEOUS_EQUATIONS_SYMBOL_PAINT_STROKE")[2] = zero;
            paintParams.get("PROBLEM_ADDITION_PAINT")[2] = zero;
            paintParams.get("PROBLEM_SUBTRACTION_PAINT")[2] = zero;
            paintParams.get("PROBLEM_MULTIPLICATION_PAINT")[2] = zero;
            paintParams.get("PROBLEM_DIVISION_PAINT")[2] = zero;
            paintParams.get("PROBLEM_EQUAL_PAINT")[2] = zero;
            TimeDisplay.needsRefresh = true;
        }

        // Sizes, stroke widths and the bracket alpha are zeroed after layout is complete;
        // applyTextSizes puts the sizes back at the start of the next refresh.
        if (animationFlags.get("MODE1_PROBLEM_ANIMATION")) {
            problemPaint.setTextSize(0.0f);
            negativePaint.setTextSize(0.0f);
            operator1Paint.setTextSize(0.0f);
            operator2Paint.setTextSize(0.0f);
            mainTextPaint.setTextSize(0.0f);
            fractionPaint.setTextSize(0.0f);
            fractionPaint.setStrokeWidth(0.0f);
            logarithmPaint.setTextSize(0.0f);
            summationFormPaint.setTextSize(0.0f);
            summationKIPaint.setTextSize(0.0f);
            summationNPaint.setTextSize(0.0f);
            summationMPaint.setTextSize(0.0f);
            threeValuesPaint.setTextSize(0.0f);
            equationPaint.setTextSize(0.0f);
            equationAnswerPaint.setTextSize(0.0f);
            simulEqPaint.setTextSize(0.0f);
            simulEqAnswerPaint.setTextSize(0.0f);
            curlyBracketPaint.setAlpha(0);
            curlyBracketPaint.setStrokeWidth(0.0f);
            additionPaint.setTextSize(0.0f);
            subtractionPaint.setTextSize(0.0f);
            multiplicationPaint.setTextSize(0.0f);
            divisionPaint.setTextSize(0.0f);
            equalPaint.setTextSize(0.0f);
            problemPaint.setTextSize(0.0f);
        }

        if (animationFlags.get("MODE1_PROBLEM_NUMBER_ANIMATION")) {
            problemNumberPaint.setTextSize(0.0f);
        }
    }

    /**
     * Builds the type 21 combined sequence question, styling index text for each modeCode. "an"
     * and "Sn" style only the n after the letter, while the a and S searches built from
     * answerXText or answerYText style the whole index; each search steps one past the letter
     * found.
     */
    private void buildCombinedLayout(ProblemGenerator.Problem problem) {
        Spannable spannable = new SpannableString(problem.questionText);
        int anIndex = 0;
        int snIndex = 0;
        int arIndex = 0;
        int snxIndex = 0;
        int axIndex = 0;
        int ayIndex = 0;
        int anxIndex = 0;
        if (problem.modeCode.equals("1") || problem.modeCode.equals("2") || problem.modeCode.equals("3") || problem.modeCode.equals("5")) {
            //an
            anIndex = problem.questionText.indexOf("an");
            anIndex++;
            spannable.setSpan(new RelativeSizeSpan(logBaseFontSize), anIndex, anIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(logBaseColor), anIndex, anIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (problem.modeCode.equals("6") || problem.modeCode.equals("5") || problem.modeCode.equals("3") || problem.modeCode.equals("2")) {
            //Sn
            snIndex = problem.questionText.indexOf("Sn", anIndex);
            snIndex++;
            spannable.setSpan(new RelativeSizeSpan(logBaseFontSize), snIndex, snIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(logBaseColor), snIndex, snIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if ((problem.modeCode.equals("4") || problem.modeCode.equals("6")) || problem.modeCode.equals("7")) {
            //Sx
            snxIndex = problem.questionText.indexOf("S" + problem.answerXText);
            snxIndex++;
            spannable.setSpan(new RelativeSizeSpan(logBaseFontSize), snxIndex, snxIndex + problem.answerXText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(logBaseColor), snxIndex, snxIndex + problem.answerXText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if ((problem.modeCode.equals("2") || problem.modeCode.equals("5") || problem.modeCode.equals("6")) || problem.modeCode.equals("8") || problem.modeCode.equals("9")) {
            //a_x
            axIndex = problem.questionText.indexOf("a" + problem.answerXText);
            axIndex++;
            spannable.setSpan(new RelativeSizeSpan(logBaseFontSize), axIndex, axIndex + problem.answerXText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(logBaseColor), axIndex, axIndex + problem.answerXText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (problem.modeCode.equals("8") || problem.modeCode.equals("9")) {
            //a_y
            ayIndex = problem.questionText.indexOf("a" + problem.answerYText, axIndex);
            ayIndex++;
            spannable.setSpan(new RelativeSizeSpan(logBaseFontSize), ayIndex, ayIndex + problem.answerYText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(logBaseColor), ayIndex, ayIndex + problem.answerYText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (problem.modeCode.equals("4")) {
            //an
            anxIndex = problem.questionText.lastIndexOf("an");
            anxIndex++;
            spannable.setSpan(new RelativeSizeSpan(logBaseFontSize), anxIndex, anxIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(logBaseColor), anxIndex, anxIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mainLayout = new StaticLayout(spannable, mainTextPaint, (int) viewWidth, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
        mainLayoutY = horizontalBaseY - mainLayout.getLineBaseline(0);
    }
}
