/*
 * Shows the results of the round held in ProblemGenerator.problems. onCreateView takes the
 * settings map from the arguments and the first entry of ProblemGenerator.settingsList, and picks
 * one of two layouts by its mode name; onViewCreated then fills either the calculation table,
 * which lines up several text columns one row per problem and may store a new best time, or the
 * mode-2 view, which shows a running total and a foldable detail list. Both fill paths read the
 * last problem, so the list must not be empty. The menu button returns to MenuFragment and retry
 * restarts GameFragment with the same arguments.
 */
package app.screen;

import androidx.fragment.app.FragmentTransaction;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

import app.core.AppGlobals;
import game.util.ProblemGenerator;
import jp.gr.java_conf.tomatojam.sokusan.R;

public class ScoreScreen extends BaseFragment {
    /**
     * Formats a millisecond duration as minutes, seconds and milliseconds; with the UTC zone set
     * below, 83456 ms prints as 01:23:456 instead of being shifted by a local offset.
     */
    public static SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss:SSS");
    static {
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    /**
     * Settings passed in the fragment arguments; best-time records are written into this map.
     */
    HashMap<String, String> settings;
    ProblemGenerator.ProblemSettings mode;

    /**
     * Wraps a value starting with the full-width minus in parentheses so it reads apart from the
     * operator: "－3" becomes "(－3)" and "3" stays. The value must be non-empty.
     */
    private String parenthesizeNegative(String value) {
        if (value.charAt(0) == '－') {
            return "(" + value + ")";
        }
        return value;
    }

    private void fillCalculationScore(View view) {
        TextView tvScoreTime = (TextView) view.findViewById(R.id.score_time);
        TextView tvProblemNumber = (TextView) view.findViewById(R.id.score_answer_pos);
        TextView tvExpression = (TextView) view.findViewById(R.id.score_answer_values);
        TextView tvElapsed = (TextView) view.findViewById(R.id.score_answer_time);
        TextView tvCheck = (TextView) view.findViewById(R.id.score_mark);
        TextView tvUserAnswer = (TextView) view.findViewById(R.id.score_your_answer);

        // Five parallel columns, one line per problem; every line ends in a full-width space and a
        // newline so rows stay aligned across the TextViews.
        StringBuilder sbProblemNumbers = new StringBuilder();
        StringBuilder sbExpressions = new StringBuilder();
        StringBuilder sbElapsed = new StringBuilder();
        StringBuilder sbCheck = new StringBuilder();
        StringBuilder sbAnswers = new StringBuilder();
        final String checkMark = this.getResources().getString(R.string.check_mark);

        String text;
        int countCorrect = 0;

        for (ProblemGenerator.Problem p : ProblemGenerator.problems) {
            sbProblemNumbers.append(p.problemNumber + "　\n");
            // The check column gets the check mark for a correct answer and a full-width blank
            // otherwise.
            sbCheck.append(((p.answeredCorrectly) ? checkMark : "　") + "　\n");
            sbAnswers.append(p.inputPrompt + "　\n");
            countCorrect += (p.answeredCorrectly) ? 1 : 0;

            // Builds the question text from the fields that match operationType; a type not listed
            // falls to the last branch, which shows firstValue, the operator text for the type and
            // secondValue.
            if (p.operationType == 7) {
                text = parenthesizeNegative(p.firstValue) + "  " + ProblemGenerator.getOperatorText(p.operator1) + "  "
                        + parenthesizeNegative(p.secondValue) + "  " + ProblemGenerator.getOperatorText(p.operator2) + "  "
                        + parenthesizeNegative(p.thirdValue) + "  ";
            } else if (p.operationType == 1000) {
                text = p.firstValue + "  ";
            } else if (p.operationType == 19 || p.operationType == 20) {
                text = p.operandText + "  ";
            } else if (p.operationType == 21 || p.operationType == 22) {
                text = p.explanationText + "  ";
            } else if (p.operationType == 4) {
                String text1 = p.powerBaseText + " ^ " + p.exponentText;
                // An exponent of "1" is dropped, so base 5 with exponent 1 shows "5", not "5 ^ 1".
                if (p.exponentText.equals("1")) {
                    text1 = p.powerBaseText;
                }
                text = text1 + "  ";
            } else if (p.operationType == 6) {
                String text1 = p.powerBaseText + " ^ " + p.exponentText;
                if (p.exponentText.equals("1")) {
                    text1 = p.powerBaseText;
                }
                text1 += "  " + ProblemGenerator.getOperatorText(p.operator1) + "  ";
                String text2 = p.baseText + " ^ " + p.exponentNText;
                if (p.exponentNText.equals("1")) {
                    text2 = p.baseText;
                }
                text = text1 + text2 + "  ";
            } else if (p.operationType == 8 ||
                    p.operationType == 9 ||
                    p.operationType == 10 ||
                    p.operationType == 11) {
                // Full-width equals and plus signs are turned into ASCII ones for these equation
                // types.
                text = p.equationText.replaceAll("＝", "=").replaceAll("＋", "+") + "  ";
            } else if (p.operationType == 18) {
                // Shows two equations in braces, formatX then formatY, separated by a comma.
                text = "{　" + p.formatX.replaceAll("＝", "=").replaceAll("＋", "+") + "　,　" +
                        p.formatY.replaceAll("＝", "=").replaceAll("＋", "+") + "　";
            } else if (p.operationType == 12) {
                String text1 = p.powerBaseText + " ^ " + p.exponentText;
                text1 += "  ≡  " + p.answerText + "  ( mod  " + p.modulusText + " )　";
                text = text1;
            } else if (p.operationType == 13) {
                String text1 = p.modNText + " P " + p.modKText;
                text1 += "  ≡  " + p.answerText + "  ( mod  " + p.modulusText + " )　";
                text = text1;
            } else if (p.operationType == 14) {
                String text1 = p.modNText + " C " + p.modKText;
                text1 += "  ≡  " + p.answerText + "  ( mod  " + p.modulusText + " )　";
                text = text1;
            } else if (p.operationType == 15) {
                String text1 = p.radicandText + " ^ (1/" + p.rootNText + ")";
                text1 += "  =  " + p.answerText + "  ";
                text = text1;
            } else if (p.operationType == 17) {
                String text1 = "log" + p.logBaseText + " ( " + p.logArgText + " ) ";
                text1 += "  =  " + p.answerText + "  ";
                text = text1;
            } else if (p.operationType == 16) {
                // A summation line. A constant of "0" omits the signed constant and an exponent of
                // "1" omits the power; nonPositiveFlag chooses "-" or "+" before the constant and
                // negativeCoefficient puts "-" before the coefficient. Example: E 1, F 10, I 2, K
                // 3, G 2, both flags false give "k  =  1 , n  =  10 , ∑ (2k + 3)^2".
                String equationText = "";
                if (!p.valueKText.equals("0")) {
                    String nonPositive = p.nonPositiveFlag ? "-" : "+";
                    String divisionSign = p.negativeCoefficient ? "-" : "";
                    equationText = (!p.valueGText.equals("1")) ?
                            String.format("k  =  %s , n  =  %s , ∑ (%s%sk %s %s)^%s",
                                    p.valueEText, p.valueFText, divisionSign, p.valueIText, nonPositive, p.valueKText, p.valueGText) :
                            String.format("k  =  %s , n  =  %s , ∑ (%s%sk %s %s)",
                                    p.valueEText, p.valueFText, divisionSign, p.valueIText, nonPositive, p.valueKText);
                } else {
                    if (!p.valueGText.equals("1")) {
                        // With an empty coefficient and no minus the power is written without
                        // parentheses, "∑ k^2"; a minus keeps them, "∑ (-k)^2", so the sign stays
                        // inside the power.
                        if (p.valueIText.equals("")) {
                            equationText = (p.negativeCoefficient) ?
                                    String.format("k  =  %s ,  n  =  %s , ∑ (%s%sk)^%s", p.valueEText, p.valueFText, (p.negativeCoefficient ? "-" : ""), p.valueIText, p.valueGText) :
                                    String.format("k  =  %s ,  n  =  %s , ∑ %s%sk^%s", p.valueEText, p.valueFText, (p.negativeCoefficient ? "-" : ""), p.valueIText, p.valueGText);
                        } else {
                            equationText = String.format("k  =  %s ,  n  =  %s , ∑ (%s%sk)^%s",
                                    p.valueEText, p.valueFText, (p.negativeCoefficient ? "-" : ""), p.valueIText, p.valueGText);
                        }
                    } else {
                        equationText = String.format("k  =  %s ,  n  =  %s , ∑ %s%sk",
                                p.valueEText, p.valueFText, (p.negativeCoefficient ? "-" : ""), p.valueIText);
                    }
                }
                equationText += "  =  " + ((p.negativeResult) ? "－" : "") + p.answerText + "  ";
                text = equationText;
            } else {
                // Example: firstValue "5" and secondValue "－2" give "5  <operator>  (－2)  ", and
                // the step below appends "=  " and the answer.
                text = parenthesizeNegative(p.firstValue) + "  " + ProblemGenerator.getOperatorText(p.operationType)
                        + "  " + parenthesizeNegative(p.secondValue) + "  ";
            }

            // Adds the answer in one of three forms: after " | " for types 8 to 11 and 18, not at
            // all for the types whose text already holds it, and after "=  " for the rest, with a
            // full-width minus when negativeResult is set.
            if (p.operationType == 8 ||
                    p.operationType == 9 ||
                    p.operationType == 10 ||
                    p.operationType == 11 ||
                    p.operationType == 18) {
                text = text + " | " + p.answerText;
            } else if (p.operationType == 12 ||
                    p.operationType == 13 ||
                    p.operationType == 14 ||
                    p.operationType == 15 ||
                    p.operationType == 17 ||
                    p.operationType == 21 ||
                    p.operationType == 22 ||
                    p.operationType == 16) {
                // these types already show the answer in their text
            } else {
                text = text + "=  " + ((p.negativeResult) ? "－" : "") + p.answerText;
            }

            sbExpressions.append(text + "　\n");
            // An answerTime of -1 leaves the elapsed cell empty; otherwise the time prints through
            // timeFormat.
            sbElapsed.append((((p.answerTime == -1) ? "" : timeFormat.format(p.answerTime)) + "　\n"));
        }

        // With user answer input OFF only the number, expression and time columns are shown, and
        // the full-width minus is displayed as an ASCII minus.
        if (AppGlobals.settings.values.get("MODE1_USER_ANSWER_INPUT_TYPE").equals("OFF")) {
            tvProblemNumber.setText(sbProblemNumbers.toString());
            tvExpression.setText(sbExpressions.toString().replaceAll("－", "-"));
            tvElapsed.setText(sbElapsed.toString());

            // Elapsed time and best score
            String text1;
            // A total time is shown only when the round has as many problems as showLength and the
            // last one has an answer time; the last problem's elapsedTime is the value shown and
            // compared.
            if (mode.showLength == ProblemGenerator.problems.size() && ProblemGenerator.problems.get(ProblemGenerator.problems.size() - 1).answerTime != -1) {
                long ms = ProblemGenerator.problems.get(ProblemGenerator.problems.size() - 1).elapsedTime;
                text1 = timeFormat.format(ms);
                String timescore = settings.get("MODE1_BEST_TIME_SCORE");
                // A stored best of "NONE" or empty counts as no record; otherwise only a strictly
                // smaller time wins, so a tie keeps the old record and date. A win stores the time
                // in ms and today's date through AppGlobals.dateFormat and prefixes "New Record".
                if (timescore.equals("NONE") || timescore.equals("") || ms < Long.valueOf(settings.get("MODE1_BEST_TIME_SCORE"))) {
                    // new record
                    settings.put("MODE1_BEST_TIME_SCORE", String.valueOf(ms));
                    settings.put("MODE1_BEST_TIME_DATE", AppGlobals.dateFormat.format(Calendar.getInstance().getTime()));
                    text1 = "New Record\n" + text1;
                    AppGlobals.releaseSessions();
                }
                tvScoreTime.setText(text1);
            } else {
                tvScoreTime.setVisibility(View.INVISIBLE);
            }
        } else {
            // With input on, the check and answer columns appear and every column starts with one
            // blank line, so the first row of the check column, the score such as "8/10", sits
            // above the per-problem rows.
            tvCheck.setVisibility(View.VISIBLE);
            tvUserAnswer.setVisibility(View.VISIBLE);

            tvProblemNumber.setText("　\n" + sbProblemNumbers.toString());
            tvExpression.setText("　\n" + sbExpressions.toString().replaceAll("－", "-"));
            tvElapsed.setText("　\n" + sbElapsed.toString());
            tvCheck.setText(countCorrect + "/" + mode.showLength + "　\n" + sbCheck.toString());
            // A null inputPrompt becomes the text "null" when appended, so it is shown as "Input"
            // here.
            tvUserAnswer.setText("　\n" + sbAnswers.toString().replaceAll("－", "-").replaceAll("null", "Input"));

            // Elapsed Time and Best Score
            long ms = ProblemGenerator.problems.get(ProblemGenerator.problems.size() - 1).elapsedTime;
            String text1 = timeFormat.format(ms);
            // Here a record needs every problem correct, countCorrect equal to showLength, as well
            // as an answer time on the last problem; otherwise the time text is set but hidden
            // below.
            if (mode.showLength == countCorrect && ProblemGenerator.problems.get(ProblemGenerator.problems.size() - 1).answerTime != -1) {
                String timescore = settings.get("MODE1_BEST_TIME_SCORE");
                if (timescore.equals("NONE") || timescore.equals("") || ms < Long.valueOf(settings.get("MODE1_BEST_TIME_SCORE"))) {
                    // new record
                    settings.put("MODE1_BEST_TIME_SCORE", String.valueOf(ms));
                    settings.put("MODE1_BEST_TIME_DATE", AppGlobals.dateFormat.format(Calendar.getInstance().getTime()));
                    text1 = "New Record\n" + text1;
                    AppGlobals.releaseSessions();
                }
            }
            tvScoreTime.setText(text1);
            if (!(mode.showLength == countCorrect && ProblemGenerator.problems.get(ProblemGenerator.problems.size() - 1).answerTime != -1)) {
                tvScoreTime.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Fills the mode-2 result: the large total is the running total of the last problem, and the
     * detail list has one line per problem with its number, shown value and running total. Tapping
     * the first label plays a sound and reveals the toggle; the toggle and the total itself then
     * switch between the total and the detail list, showing "×" while the list is open and "▼"
     * while it is folded.
     */
    private void fillMode2Result(final View root) {
        final TextView resultVisible = (TextView) root.findViewById(R.id.result_visible);
        final TextView result = (TextView) root.findViewById(R.id.result);
        final TextView resultMinuteVisible = (TextView) root.findViewById(R.id.result_minute_visible);

        final TextView resultPos = (TextView) root.findViewById(R.id.result_pos);
        final TextView resultValue = (TextView) root.findViewById(R.id.result_value);
        final TextView resultAll = (TextView) root.findViewById(R.id.result_all);
        final LinearLayout layoutResultVisible = (LinearLayout) root.findViewById(R.id.result_minute_layout);

        final String total = String.valueOf(ProblemGenerator.problems.get(ProblemGenerator.problems.size() - 1).runningTotal);

        StringBuilder sbProblemNumbers = new StringBuilder();
        StringBuilder sbElapsed = new StringBuilder();
        StringBuilder sbTotalElapsed = new StringBuilder();
        for (ProblemGenerator.Problem p : ProblemGenerator.problems) {
            sbProblemNumbers.append(p.problemNumber + "\n");
            sbElapsed.append(p.shownValue + "\n");
            sbTotalElapsed.append(p.runningTotal + "\n");
        }

        // getTextSize returns pixels, so the size is set back in pixel units after scaling by
        // AppGlobals.fontScale; each freshly inflated view is scaled once.
        resultVisible.setTextSize(TypedValue.COMPLEX_UNIT_PX, resultVisible.getTextSize() * AppGlobals.fontScale);
        resultVisible.setTypeface(AppGlobals.typefaces.get("MODE2_FONT_NAME"));
        result.setTextSize(TypedValue.COMPLEX_UNIT_PX, result.getTextSize() * AppGlobals.fontScale);
        result.setTypeface(AppGlobals.typefaces.get("MODE2_FONT_NAME"));
        result.setText(total);

        resultPos.setText(sbProblemNumbers.toString());
        resultValue.setText(sbElapsed.toString());
        resultAll.setText(sbTotalElapsed.toString());

        resultVisible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppGlobals.playSound(6);
                resultVisible.setVisibility(View.GONE);
                resultMinuteVisible.setVisibility(View.VISIBLE);
                root.findViewById(R.id.result_minute_visible_layout).setVisibility(View.VISIBLE);
            }
        });

        resultMinuteVisible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layoutResultVisible.getVisibility() == View.VISIBLE) {
                    resultMinuteVisible.setText("▼");
                    layoutResultVisible.setVisibility(View.INVISIBLE);
                    result.setVisibility(View.VISIBLE);
                } else {
                    resultMinuteVisible.setText("×");
                    layoutResultVisible.setVisibility(View.VISIBLE);
                    result.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Same toggle as the arrow label, so tapping the total also opens the list.
        result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layoutResultVisible.getVisibility() == View.VISIBLE) {
                    resultMinuteVisible.setText("▼");
                    layoutResultVisible.setVisibility(View.INVISIBLE);
                    result.setVisibility(View.VISIBLE);
                } else {
                    resultMinuteVisible.setText("×");
                    layoutResultVisible.setVisibility(View.VISIBLE);
                    result.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments must hold a serialized map under "HashMap", and settingsList needs at
        // least one entry; mode chooses the layout here and the fill path in onViewCreated, which
        // relies on both fields being set.
        settings = (HashMap<String, String>) getArguments().getSerializable("HashMap");
        mode = ProblemGenerator.settingsList.get(0);

        if (mode.modeName.equals("CALCULATION")) {
            return inflater.inflate(R.layout.score_screen_mode1, container, false);
        } else {
            return inflater.inflate(R.layout.score_screen_mode2, container, false);
        }
    }

    @Override
    public void onDestroy() {
        // Drops the references to the settings map and mode when the fragment is destroyed.
        settings = null;
        mode = null;
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.menu_button).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                navigateTo(MenuFragment.class.getName(), FragmentTransaction.TRANSIT_FRAGMENT_FADE, false);
            }
        });
        view.findViewById(R.id.retry_button).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Retry hands the same arguments back to GameFragment, so the settings map,
                // including any new record written above, goes with it.
                replaceFragment(GameFragment.class.getName(), FragmentTransaction.TRANSIT_FRAGMENT_OPEN, false, getArguments());
            }
        });

        if (mode.modeName.equals("CALCULATION")) {
            fillCalculationScore(view);
        } else {
            fillMode2Result(view);
        }
    }
}
