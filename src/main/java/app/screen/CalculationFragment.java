/*
 * Builds the settings page for the calculation mode. onCreateView inflates one layout, and
 * onViewCreated then connects each spinner, color row, toggle section and apply button to a
 * settings key through helpers inherited from ModeSettingsFragment. Every setting is a literal
 * string key with a MODE1_ prefix. Each key is paired with view ids from the layout and with value
 * tables from BaseTable or SettingsTable. The one local helper, setupTimeLimitStyle, adds a
 * listener that shows either a font sub-layout or a gauge sub-layout for a time-limit display, and
 * writes the choice straight into the shared AppGlobals.settings.values map. Setup runs in a fixed
 * order: motion and back button, the mode selector, the bulk settings that take mode_key, the
 * per-item sections, and scroll restoration last.
 */
package app.screen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import java.util.List;

import app.constant.SettingsTable;
import app.constant.BaseTable;
import app.core.AppGlobals;
import jp.gr.java_conf.tomatojam.sokusan.R;

/**
 * Settings page for the mode with number 1 and key CALCULATION. It declares no fields of its own
 * and uses the inherited rootView and setup helpers.
 */
public class CalculationFragment extends ModeSettingsFragment {

    /* 制限時間の表示スタイルに応じてフォント設定とゲージ設定を切り替える */
    private void setupTimeLimitStyle(int visibilitySpinnerId, int layoutId, int styleSpinnerId, int fontLayoutId,
                                     int gaugeLayoutId, String visibilityKey, String styleKey) {
        // The visibility spinner is connected first, through the same toggle helper as the other
        // show/hide sections, so the whole time-limit layout follows visibilityKey. The style
        // spinner below then picks which of its two inner sub-layouts is shown. fontLayoutId,
        // gaugeLayoutId and styleKey are read later inside the anonymous listener, which Java
        // allows because they are never reassigned.
        setupToggleLayout(visibilitySpinnerId, layoutId, BaseTable.visibilityOptions, "VISIBLE", visibilityKey, true,
                getResources().getStringArray(R.array.visibility));
        // setupSpinner returns the spinner it configured, so the style listener is chained onto
        // it. An AdapterView holds a single OnItemSelectedListener, so this listener replaces any
        // listener setupSpinner may already have set on the spinner. The labels come from
        // R.array.time_limit_sytle and the stored values from BaseTable.displayStyles.
        setupSpinner(styleSpinnerId, styleKey, BaseTable.displayStyles,
                getResources().getStringArray(R.array.time_limit_sytle))
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Android normally calls this once after the spinner is first laid out with its
            // current selection, as well as on each user choice. That first call makes the font
            // and gauge sub-layouts match the selection setupSpinner left when the screen opens.
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The parent passed in is the spinner this listener was attached to, so the cast
                // holds.
                Spinner spinner = (Spinner) parent;
                // The index comes from the spinner rather than from the position argument, and it
                // indexes displayStyles directly. This maps correctly only while the label array
                // lists its entries in the same order and count as displayStyles. Otherwise the
                // wrong style is stored, or the index runs past the end of the array.
                String style = BaseTable.displayStyles[spinner.getSelectedItemPosition()];
                // A spinner that is not clickable changes neither sub-layout nor the stored value,
                // so a selection event on it is ignored entirely.
                if (spinner.isClickable()) {
                    // Only the exact value "FONT" selects the font sub-layout, and every other
                    // entry of displayStyles falls through to the gauge branch. Because the
                    // constant is on the left, a null style would take the else path instead of
                    // throwing.
                    if ("FONT".equals(style)) {
                        // After each handled event exactly one of the two sub-layouts is visible.
                        // GONE is used rather than INVISIBLE, so the hidden one takes no space in
                        // the list.
                        rootView.findViewById(fontLayoutId).setVisibility(View.VISIBLE);
                        rootView.findViewById(gaugeLayoutId).setVisibility(View.GONE);
                    } else {
                        rootView.findViewById(fontLayoutId).setVisibility(View.GONE);
                        rootView.findViewById(gaugeLayoutId).setVisibility(View.VISIBLE);
                    }
                    // The style is written only after the layouts have been switched, and only for
                    // a clickable spinner. It goes under the caller's key, which is
                    // MODE1_TIME_LIMIT_STYLE or MODE1_TIME_LIMIT_EACH_STYLE in the two calls
                    // below.
                    AppGlobals.settings.values.put(styleKey, style);
                }
            }

            // When the selection is cleared, both sub-layouts and the stored style are left as
            // they were.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it. The fragment framework adds the returned
        // view to container itself, and attaching it here as well would give the view a second
        // parent.
        return inflater.inflate(R.layout.settings_screen_mode1, container, false);
    }

    /**
     * Connects every control once the view exists. setupTimeLimitStyle finds its layouts through
     * rootView.findViewById, which returns null for an id that is not in settings_screen_mode1. So
     * each layout id passed to it must exist in that layout before visibility can be set on it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Kept first, so the superclass's own handling of the new view runs before any of the
        // per-setting setup below.
        super.onViewCreated(view, savedInstanceState);

        // The same motion helper is applied in turn to the top container, the mode container and
        // the main list container.
        setupMotionOnFocusableView(R.id.top_layout);
        setupMotionOnFocusableView(R.id.mode_layout);
        setupMotionOnFocusableView(R.id.main_linear_layout);
        setupPrevButton();

        // mode_number and mode_key are passed to the mode selector and to the bulk, validity,
        // background and reset helpers. The setting keys in this method are literal strings and
        // are not built from either value, so changing mode_number does not rename them.
        int mode_number = 1;//モード番号
        String mode_key = "CALCULATION";

        // The mode selector is set up before any per-setting control.
        setupModeSpinner(mode_number, mode_key);

        /************************************************/
         /* プルダウンリストの選択項目 */
        /************************************************/
        List<String> fontSizeList = makeRange(12, 200, 2);
        // These lists are built once, and the same list object goes to many spinners. fontSizeList
        // serves every font-size spinner except the button one. positionList serves most position
        // spinners and the button height. verticalOffsetList serves the problem number,
        // per-problem elapsed time and per-problem time limit positions. exponentList serves the
        // small script sizes and both gauge heights. marginList serves every left and right
        // margin. Editing one of these calls changes the choices of all its users at once.
        List<String> positionList = makeRange(-20, 20, 1);
        List<String> verticalOffsetList = makeRange(-100, 100, 1);
        List<String> exponentList = makeRange(1, 20, 1);
        List<String> marginList = makeRange(0, 40, 1);

        /************************************************/
           /* 全モード共通設定 */
        /************************************************/

        setupOrientationChange(R.id.settings_mode1_all_problem_orientation_change, R.id.settings_mode1_all_problem_orientation_change_apply);

        // The start-count validity setting stores values from BaseTable.enableOptions under
        // MODE1_STARTCOUNT_VALIDITY and shows labels from R.array.validity. A dialog string and
        // mode_key go with it to the helper.
        setupValidityChange(R.id.settings_mode1_all_problem_startcount_change,
                R.id.settings_mode1_all_problem_startcount_change_apply,
                R.array.validity,
                "MODE1_STARTCOUNT_VALIDITY",
                BaseTable.enableOptions,
                R.string.settings_mode_all_problem_startcount_change_dialog,
                mode_key);

        // Two setupTimeLimitChange calls follow with the same argument shape: a spinner, a layout,
        // a value view, a check view, a validity key, a value key, an apply button and a dialog
        // string. This first call uses the ALL keys and ids.
        setupTimeLimitChange(R.id.settings_mode1_all_problem_timelimit_all_change,
                R.id.settings_mode1_all_problem_timelimit_all_change_layout,
                R.id.settings_mode1_all_problem_timelimit_all_value,
                R.id.settings_mode1_all_problem_timelimit_all_change_check,
                "MODE1_TIME_LIMIT_ALL_VALIDITY",
                "MODE1_TIME_LIMIT_ALL_VALUE",
                R.id.settings_mode1_all_problem_timelimit_all_apply,
                R.string.settings_mode1_all_problem_timelimit_all_change_dialog);

        // This call uses the ids named for one problem and the EACH keys.
        // MODE1_TIME_LIMIT_EACH_VALIDITY is a different string from
        // MODE1_TIME_LIMIT_EACH_VISIBILITY, which is passed to setupTimeLimitStyle further down,
        // so the two are separate entries.
        setupTimeLimitChange(R.id.settings_mode1_all_problem_timelimit_for_one_problem_change,
                R.id.settings_mode1_all_problem_timelimit_for_one_problem_change_layout,
                R.id.settings_mode1_all_problem_timelimit_for_one_problem_value,
                R.id.settings_mode1_all_problem_timelimit_for_one_problem_change_check,
                "MODE1_TIME_LIMIT_EACH_VALIDITY",
                "MODE1_TIME_LIMIT_EACH_VALUE",
                R.id.settings_mode1_all_problem_timelimit_for_one_problem_apply,
                R.string.settings_mode1_all_problem_timelimit_for_one_problem_change_dialog);



        // The font choices are whatever AppGlobals.listFontFiles returns for the activity at this
        // moment. They are applied across SettingsTable.fontNameKeys, with "FONT_NAME" and
        // mode_key passed along. getActivity() is non-null here because the fragment is attached
        // while the framework is creating its view.
        setupBulkChange(R.id.settings_mode1_all_font_change,
                AppGlobals.listFontFiles(getActivity()),
                R.id.settings_mode1_all_font_change_apply,
                SettingsTable.fontNameKeys,
                "FONT_NAME",
                mode_key,
                getActivity().getResources().getString(R.string.settings_mode1_all_font_change_dialog));

        // The choices for the bulk size change come from a range given as -50 to 50 in steps of 2,
        // so unlike fontSizeList they reach below zero. They are applied across
        // SettingsTable.fontSizeKeys.
        setupBulkChange(R.id.settings_mode1_all_font_size_change,
                makeRange(-50, 50, 2),
                R.id.settings_mode1_all_font_size_change_apply,
                SettingsTable.fontSizeKeys,
                "FONT_SIZE",
                mode_key,
                getActivity().getResources().getString(R.string.settings_mode1_all_font_size_change_dialog));

        // This is the only color setting with two RGB views and two RGB keys, RGB1 and RGB2.
        // Unlike setupColor, it also receives mode_key.
        setupBackgroundColor(R.id.settings_mode1_background_color_name,
                R.id.settings_mode1_background_color_rgb_layout,
                R.id.settings_mode1_background_color_rgb1,
                R.id.settings_mode1_background_color_rgb2,
                R.id.settings_mode1_background_color_apply,
                R.id.settings_mode1_background_color_check,
                "MODE1_BACKGROUND_COLOR_NAME",
                "MODE1_BACKGROUND_COLOR_RGB1",
                "MODE1_BACKGROUND_COLOR_RGB2",
                mode_key);

        // One color choice is paired with the SettingsTable.colorNameKeys and colorRgbKeys tables,
        // mode_key and a dialog string. So the bulk color change spans keys listed in
        // SettingsTable rather than the literal keys in this method.
        setupBulkColorChange(R.id.settings_mode1_all_color_change_color,
                R.id.settings_mode1_all_color_change_color_rgb_layout,
                R.id.settings_mode1_all_color_change_color_rgb,
                R.id.settings_mode1_all_color_change_color_apply,
                R.id.settings_mode1_all_color_change_color_check,
                SettingsTable.colorNameKeys,
                SettingsTable.colorRgbKeys,
                mode_key,
                getActivity().getResources().getString(R.string.settings_mode1_all_color_change_dialog));


        /************************************************/
        /* モード別設定 */
        /************************************************/
        setupOptionSpinner(R.id.settings_mode1_user_answer_input_type, "MODE1_USER_ANSWER_INPUT_TYPE", BaseTable.onOffAutoOptions, false);

        // setupSpinner takes its stored values from a BaseTable array and its shown labels from a
        // resource array. This is the same value-and-label split that setupTimeLimitStyle relies
        // on by index. The same pairing recurs for the align, gauge position and number input
        // spinners.
        setupSpinner(R.id.settings_mode1_back_button_visibility, "MODE1_BACK_BUTTON_VISIBILITY", BaseTable.visibilityOptions, getResources().getStringArray(R.array.visibility));

        // Each sound row passes a button, a name view, a volume view, a sound key and a volume
        // key. It also passes a trailing number that differs per row: 0 for start count, 1 for
        // touch, 2 for right and 3 for clear.
        setupSoundSpinner(R.id.settings_mode1_startcount_sound_button, R.id.settings_mode1_startcount_sound_name, R.id.settings_mode1_startcount_sound_volume, "MODE1_STARTCOUNT_SOUND", "MODE1_STARTCOUNT_SOUND_VOLUME",0);
        setupSoundSpinner(R.id.settings_mode1_touch_sound_button, R.id.settings_mode1_touch_sound_name, R.id.settings_mode1_touch_sound_volume, "MODE1_TOUCH_SOUND", "MODE1_TOUCH_SOUND_VOLUME",1);
        setupSoundSpinner(R.id.settings_mode1_right_sound_button, R.id.settings_mode1_right_sound_name, R.id.settings_mode1_right_sound_volume, "MODE1_RIGHT_SOUND", "MODE1_RIGHT_SOUND_VOLUME",2);
        setupSoundSpinner(R.id.settings_mode1_clear_sound_button, R.id.settings_mode1_clear_sound_name, R.id.settings_mode1_clear_sound_volume, "MODE1_CLEAR_SOUND", "MODE1_CLEAR_SOUND_VOLUME",3);

        // Reset receives the SettingsTable mode-1 key and value tables and mode_key. None of the
        // literal keys used in this method are passed to it directly.
        setupButtonReset(R.id.settings_mode1_reset_button, SettingsTable.mode1Keys, SettingsTable.mode1Values, mode_key);

        /*問題式*/
        setupFontName(R.id.settings_mode1_font, "MODE1_FONT_NAME");
        // This begins the problem-expression section. Each setupColor call takes a name spinner,
        // an RGB row layout, an RGB input, an apply view, a check view and a _COLOR_NAME plus
        // _COLOR_RGB key pair.
        setupListSpinner(R.id.settings_mode1_font_size, "MODE1_FONT_SIZE", fontSizeList, false);
        setupColor(R.id.settings_mode1_font_color_name,
                R.id.settings_mode1_font_color_rgb_layout,
                R.id.settings_mode1_font_color_rgb,
                R.id.settings_mode1_font_color_apply,
                R.id.settings_mode1_font_color_check,
                "MODE1_FONT_COLOR_NAME",
                "MODE1_FONT_COLOR_RGB");
        // Placement has separate keys for the vertical and horizontal screen variants, and each
        // variant has its own position and margin settings.
        setupListSpinner(R.id.settings_mode1_font_position_vertical, "MODE1_FONT_POSITION_VERTICAL", positionList, false);
        setupListSpinner(R.id.settings_mode1_screen_vertical_left_margin_problem, "MODE1_SCREEN_VERTICAL_LEFT_MARGIN_PROBLEM", marginList, false);
        setupListSpinner(R.id.settings_mode1_screen_vertical_right_margin_problem, "MODE1_SCREEN_VERTICAL_RIGHT_MARGIN_PROBLEM", marginList, false);
        setupListSpinner(R.id.settings_mode1_font_position_horizontal, "MODE1_FONT_POSITION_HORIZONTAL", positionList, false);
        setupListSpinner(R.id.settings_mode1_screen_horizontal_left_margin_left_and_right, "MODE1_SCREEN_HORIZONTAL_LEFT_MARGIN_LEFT_AND_RIGHT", marginList, false);
        setupListSpinner(R.id.settings_mode1_screen_horizontal_right_margin_left_and_right, "MODE1_SCREEN_HORIZONTAL_RIGHT_MARGIN_LEFT_AND_RIGHT", marginList, false);
        // The two horizontal centre offsets, VALUE1 and VALUE2, each have their own key but share
        // positionList.
        setupListSpinner(R.id.settings_mode1_screen_horizontal_value1_horizontal_position_center, "MODE1_SCREEN_HORIZONTAL_VALUE1_HORIZONTAL_POSITION_CENTER", positionList, false);
        setupListSpinner(R.id.settings_mode1_screen_horizontal_value2_horizontal_position_center, "MODE1_SCREEN_HORIZONTAL_VALUE2_HORIZONTAL_POSITION_CENTER", positionList, false);

        // The animation flag uses the two-way on/off table. The input type spinner above uses the
        // on/off/auto table instead.
        setupOptionSpinner(R.id.settings_mode1_problem_animation, "MODE1_PROBLEM_ANIMATION", BaseTable.onOffOptions, false);

        // Negative values get their own color pair, separate from the main expression color.
        setupColor(R.id.settings_mode1_font_minus_color_name,
                R.id.settings_mode1_font_minus_color_rgb_layout,
                R.id.settings_mode1_font_minus_color_rgb,
                R.id.settings_mode1_font_minus_color_apply,
                R.id.settings_mode1_font_minus_color_check,
                "MODE1_FONT_MINUS_COLOR_NAME",
                "MODE1_FONT_MINUS_COLOR_RGB");

        // Parentheses around negative values reuse the visibility options and labels rather than
        // the on/off table.
        setupSpinner(R.id.settings_mode1_font_minus_in_parentheses_style, "MODE1_FONT_MINUS_IN_PARENTHESES_STYLE", BaseTable.visibilityOptions, getResources().getStringArray(R.array.visibility));

        // The exponent size shares exponentList with the logarithm base, the
        // permutation/combination size and both gauge heights.
        setupListSpinner(R.id.settings_mode1_font_exponent_size,
                "MODE1_FONT_CALCULATION_EXPONENT_FONT_SIZE",
                exponentList, false);

        setupColor(R.id.settings_mode1_font_exponent_color_name,
                R.id.settings_mode1_font_exponent_color_rgb_layout,
                R.id.settings_mode1_font_exponent_color_rgb,
                R.id.settings_mode1_font_exponent_color_apply,
                R.id.settings_mode1_font_exponent_color_check,
                "MODE1_FONT_CALCULATION_EXPONENT_FONT_COLOR_NAME",
                "MODE1_FONT_CALCULATION_EXPONENT_FONT_COLOR_RGB");

        setupListSpinner(R.id.settings_mode1_font_logarithm_base_size,
                "MODE1_FONT_CALCULATION_LOGARITHM_BASE_FONT_SIZE",
                exponentList, false);

        setupColor(R.id.settings_mode1_font_logarithm_base_color_name,
                R.id.settings_mode1_font_logarithm_base_color_rgb_layout,
                R.id.settings_mode1_font_logarithm_base_color_rgb,
                R.id.settings_mode1_font_logarithm_base_color_apply,
                R.id.settings_mode1_font_logarithm_base_color_check,
                "MODE1_FONT_CALCULATION_LOGARITHM_BASE_FONT_COLOR_NAME",
                "MODE1_FONT_CALCULATION_LOGARITHM_BASE_FONT_COLOR_RGB");

        setupListSpinner(R.id.settings_mode1_font_permu_combi_size,
                "MODE1_FONT_CALCULATION_PER_COM_FONT_SIZE",
                exponentList, false);

        // Permutation and combination have one size key but separate color pairs for n and for k.
        setupColor(R.id.settings_mode1_font_permu_combi_n_color_name,
                R.id.settings_mode1_font_permu_combi_n_color_rgb_layout,
                R.id.settings_mode1_font_permu_combi_n_color_rgb,
                R.id.settings_mode1_font_permu_combi_n_color_apply,
                R.id.settings_mode1_font_permu_combi_n_color_check,
                "MODE1_FONT_CALCULATION_PER_COM_N_FONT_COLOR_NAME",
                "MODE1_FONT_CALCULATION_PER_COM_N_FONT_COLOR_RGB");

        setupColor(R.id.settings_mode1_font_permu_combi_k_color_name,
                R.id.settings_mode1_font_permu_combi_k_color_rgb_layout,
                R.id.settings_mode1_font_permu_combi_k_color_rgb,
                R.id.settings_mode1_font_permu_combi_k_color_apply,
                R.id.settings_mode1_font_permu_combi_k_color_check,
                "MODE1_FONT_CALCULATION_PER_COM_K_FONT_COLOR_NAME",
                "MODE1_FONT_CALCULATION_PER_COM_K_FONT_COLOR_RGB");

        // From here on, each operator gets its own color pair: addition, subtraction,
        // multiplication, division, equals and mod.
        setupColor(R.id.settings_mode1_font_calculation_addition_color_name,
                R.id.settings_mode1_font_calculation_addition_color_rgb_layout,
                R.id.settings_mode1_font_calculation_addition_color_rgb,
                R.id.settings_mode1_font_calculation_addition_color_apply,
                R.id.settings_mode1_font_calculation_addition_color_check,
                "MODE1_FONT_CALCULATION_ADDITION_COLOR_NAME",
                "MODE1_FONT_CALCULATION_ADDITION_COLOR_RGB");

        setupColor(R.id.settings_mode1_font_calculation_subtraction_color_name,
                R.id.settings_mode1_font_calculation_subtraction_color_rgb_layout,
                R.id.settings_mode1_font_calculation_subtraction_color_rgb,
                R.id.settings_mode1_font_calculation_subtraction_color_apply,
                R.id.settings_mode1_font_calculation_subtraction_color_check,
                "MODE1_FONT_CALCULATION_SUBTRACTION_COLOR_NAME",
                "MODE1_FONT_CALCULATION_SUBTRACTION_COLOR_RGB");

        setupColor(R.id.settings_mode1_font_calculation_multiplication_color_name,
                R.id.settings_mode1_font_calculation_multiplication_color_rgb_layout,
                R.id.settings_mode1_font_calculation_multiplication_color_rgb,
                R.id.settings_mode1_font_calculation_multiplication_color_apply,
                R.id.settings_mode1_font_calculation_multiplication_color_check,
                "MODE1_FONT_CALCULATION_MULTIPLICATION_COLOR_NAME",
                "MODE1_FONT_CALCULATION_MULTIPLICATION_COLOR_RGB");

        setupColor(R.id.settings_mode1_font_calculation_division_color_name,
                R.id.settings_mode1_font_calculation_division_color_rgb_layout,
                R.id.settings_mode1_font_calculation_division_color_rgb,
                R.id.settings_mode1_font_calculation_division_color_apply,
                R.id.settings_mode1_font_calculation_division_color_check,
                "MODE1_FONT_CALCULATION_DIVISION_COLOR_NAME",
                "MODE1_FONT_CALCULATION_DIVISION_COLOR_RGB");

        setupColor(R.id.settings_mode1_font_calculation_equal_color_name,
                R.id.settings_mode1_font_calculation_equal_color_rgb_layout,
                R.id.settings_mode1_font_calculation_equal_color_rgb,
                R.id.settings_mode1_font_calculation_equal_color_apply,
                R.id.settings_mode1_font_calculation_equal_color_check,
                "MODE1_FONT_CALCULATION_EQUAL_COLOR_NAME",
                "MODE1_FONT_CALCULATION_EQUAL_COLOR_RGB");

        setupColor(R.id.settings_mode1_font_calculation_mod_color_name,
                R.id.settings_mode1_font_calculation_mod_color_rgb_layout,
                R.id.settings_mode1_font_calculation_mod_color_rgb,
                R.id.settings_mode1_font_calculation_mod_color_apply,
                R.id.settings_mode1_font_calculation_mod_color_check,
                "MODE1_FONT_CALCULATION_MOD_COLOR_NAME",
                "MODE1_FONT_CALCULATION_MOD_COLOR_RGB");

        /*問題番号*/
        setupToggleLayout(R.id.settings_mode1_problem_number_visibility,
                R.id.settings_mode1_problem_number_layout,
                BaseTable.visibilityOptions,
                "VISIBLE",
                "MODE1_PROBLEM_NUMBER_VISIBILITY",
                true,
                getResources().getStringArray(R.array.visibility));

        // These problem-number rows follow the visibility toggle set up just above. That toggle
        // was given the problem-number layout, "VISIBLE" and MODE1_PROBLEM_NUMBER_VISIBILITY.
        setupFontName(R.id.settings_mode1_problem_number_font, "MODE1_PROBLEM_NUMBER_FONT_NAME");
        setupListSpinner(R.id.settings_mode1_problem_number_font_size, "MODE1_PROBLEM_NUMBER_FONT_SIZE", fontSizeList, false);
        setupColor(R.id.settings_mode1_problem_number_font_color_name,
                R.id.settings_mode1_problem_number_font_color_rgb_layout,
                R.id.settings_mode1_problem_number_font_color_rgb,
                R.id.settings_mode1_problem_number_font_color_apply,
                R.id.settings_mode1_problem_number_font_color_check,
                "MODE1_PROBLEM_NUMBER_FONT_COLOR_NAME",
                "MODE1_PROBLEM_NUMBER_FONT_COLOR_RGB");

        // The alignment labels are read through getActivity().getResources(). For an attached
        // fragment this resolves the same resources as the getResources() calls elsewhere in this
        // method.
        setupSpinner(R.id.settings_mode1_problem_number_font_parentheses, "MODE1_PROBLEM_NUMBER_FONT_PARENTHESES", BaseTable.visibilityOptions, getResources().getStringArray(R.array.visibility));
        // The problem number position uses verticalOffsetList, whose range is given as -100 to
        // 100, rather than positionList, whose range is given as -20 to 20.
        setupListSpinner(R.id.settings_mode1_problem_number_font_position, "MODE1_PROBLEM_NUMBER_FONT_POSITION", verticalOffsetList, false);
        setupSpinner(R.id.settings_mode1_problem_number_font_align, "MODE1_PROBLEM_NUMBER_FONT_ALIGN", BaseTable.horizontalAlignOptions, getActivity().getResources().getStringArray(R.array.align));
        setupListSpinner(R.id.settings_mode1_problem_number_font_left_margin, "MODE1_PROBLEM_NUMBER_FONT_LEFT_MARGIN", marginList, false);
        setupListSpinner(R.id.settings_mode1_problem_number_font_right_margin, "MODE1_PROBLEM_NUMBER_FONT_RIGHT_MARGIN", marginList, false);

        // A separate on/off animation key for the problem number, independent of
        // MODE1_PROBLEM_ANIMATION.
        setupOptionSpinner(R.id.settings_mode1_problem_number_animation, "MODE1_PROBLEM_NUMBER_ANIMATION", BaseTable.onOffOptions, false);

        /*ユーザの答え*/
        setupFontName(R.id.settings_mode1_user_answer_font, "MODE1_USER_ANSWER_FONT_NAME");
        // The user-answer section has font, size and color, one position, and its own left and
        // right margin keys.
        setupListSpinner(R.id.settings_mode1_user_answer_font_size, "MODE1_USER_ANSWER_FONT_SIZE", fontSizeList, false);
        setupColor(R.id.settings_mode1_user_answer_color_name,
                R.id.settings_mode1_user_answer_color_rgb_layout,
                R.id.settings_mode1_user_answer_color_rgb,
                R.id.settings_mode1_user_answer_color_apply,
                R.id.settings_mode1_user_answer_color_check,
                "MODE1_USER_ANSWER_FONT_COLOR_NAME",
                "MODE1_USER_ANSWER_FONT_COLOR_RGB");
        setupListSpinner(R.id.settings_mode1_user_answer_font_position, "MODE1_USER_ANSWER_FONT_POSITION", positionList, false);
        setupListSpinner(R.id.settings_mode1_screen_left_margin_user, "MODE1_SCREEN_LEFT_MARGIN_USER", marginList, false);
        setupListSpinner(R.id.settings_mode1_screen_right_margin_user, "MODE1_SCREEN_RIGHT_MARGIN_USER", marginList, false);

        /*解説式*/
        setupFontName(R.id.settings_mode1_equation_font_name, "MODE1_EQUATION_FONT_NAME");
        // The explanation-expression section has its own exponent size and exponent color, keyed
        // apart from the problem expression's exponent settings.
        setupListSpinner(R.id.settings_mode1_equation_font_size, "MODE1_EQUATION_FONT_SIZE", fontSizeList, false);
        setupColor(R.id.settings_mode1_equation_font_color_name,
                R.id.settings_mode1_equation_font_color_rgb_layout,
                R.id.settings_mode1_equation_font_color_rgb,
                R.id.settings_mode1_equation_font_color_apply,
                R.id.settings_mode1_equation_font_color_check,
                "MODE1_EQUATION_FONT_COLOR_NAME",
                "MODE1_EQUATION_FONT_COLOR_RGB");
        setupListSpinner(R.id.settings_mode1_equation_font_position, "MODE1_EQUATION_FONT_POSITION", positionList, false);

        setupListSpinner(R.id.settings_mode1_equation_exponent_font_size, "MODE1_EQUATION_EXPONENT_FONT_SIZE", exponentList, false);
        setupColor(R.id.settings_mode1_equation_exponent_font_color_name,
                R.id.settings_mode1_equation_exponent_font_color_rgb_layout,
                R.id.settings_mode1_equation_exponent_font_color_rgb,
                R.id.settings_mode1_equation_exponent_font_color_apply,
                R.id.settings_mode1_equation_exponent_font_color_check,
                "MODE1_EQUATION_EXPONENT_FONT_COLOR_NAME",
                "MODE1_EQUATION_EXPONENT_FONT_COLOR_RGB");

        /*解説答え*/
        setupFontName(R.id.settings_mode1_equation_answer_font, "MODE1_EQUATION_ANSWER_FONT_NAME");
        // The explanation-answer section has font, size, color and position only.
        setupListSpinner(R.id.settings_mode1_equation_answer_font_size, "MODE1_EQUATION_ANSWER_FONT_SIZE", fontSizeList, false);
        setupColor(R.id.settings_mode1_equation_answer_color_name,
                R.id.settings_mode1_equation_answer_color_rgb_layout,
                R.id.settings_mode1_equation_answer_color_rgb,
                R.id.settings_mode1_equation_answer_color_apply,
                R.id.settings_mode1_equation_answer_color_check,
                "MODE1_EQUATION_ANSWER_FONT_COLOR_NAME",
                "MODE1_EQUATION_ANSWER_FONT_COLOR_RGB");
        setupListSpinner(R.id.settings_mode1_equation_answer_font_position, "MODE1_EQUATION_ANSWER_FONT_POSITION", positionList, false);


        /* 連立方程式の式 */
        setupFontName(R.id.settings_mode1_simultaneous_equations_font_name, "MODE1_SIMULTANEOUS_EQUATIONS_FONT_NAME");
        // The simultaneous-equations expression section is keyed separately from the problem
        // expression.
        setupListSpinner(R.id.settings_mode1_simultaneous_equations_font_size, "MODE1_SIMULTANEOUS_EQUATIONS_FONT_SIZE", fontSizeList, false);
        setupColor(R.id.settings_mode1_simultaneous_equations_font_color_name,
                R.id.settings_mode1_simultaneous_equations_font_color_rgb_layout,
                R.id.settings_mode1_simultaneous_equations_font_color_rgb,
                R.id.settings_mode1_simultaneous_equations_font_color_apply,
                R.id.settings_mode1_simultaneous_equations_font_color_check,
                "MODE1_SIMULTANEOUS_EQUATIONS_FONT_COLOR_NAME",
                "MODE1_SIMULTANEOUS_EQUATIONS_FONT_COLOR_RGB");
        setupListSpinner(R.id.settings_mode1_simultaneous_equations_font_position, "MODE1_SIMULTANEOUS_EQUATIONS_FONT_POSITION", positionList, false);

        /* 連立方程式の{ */
        setupToggleLayout(R.id.settings_mode1_simultaneous_equations_left_curly_bracket_visibility,
                R.id.settings_mode1_simultaneous_equations_left_curly_bracket_line_stroke_width_layout,
                BaseTable.visibilityOptions,
                "VISIBLE",
                "MODE1_SIMULTANEOUS_EQUATIONS_LEFT_CURLY_BRACKET_VISIBILITY",
                true,
                getResources().getStringArray(R.array.visibility));

        // The brace stroke width builds its own range inline instead of using a shared list. It
        // follows the brace visibility toggle set up just above.
        setupListSpinner(R.id.settings_mode1_simultaneous_equations_left_curly_bracket_line_stroke_width,
                "MODE1_SIMULTANEOUS_EQUATIONS_LEFT_CURLY_BRACKET_WIDTH",
                makeRange(2, 100, 2), false);

        /* 連立方程式の答え */
        setupFontName(R.id.settings_mode1_simultaneous_equations_answer_font, "MODE1_SIMULTANEOUS_EQUATIONS_ANSWER_FONT_NAME");
        // The simultaneous-equations answer section mirrors the expression section above with its
        // own keys.
        setupListSpinner(R.id.settings_mode1_simultaneous_equations_answer_font_size, "MODE1_SIMULTANEOUS_EQUATIONS_ANSWER_FONT_SIZE", fontSizeList, false);
        setupColor(R.id.settings_mode1_simultaneous_equations_answer_color_name,
                R.id.settings_mode1_simultaneous_equations_answer_color_rgb_layout,
                R.id.settings_mode1_simultaneous_equations_answer_color_rgb,
                R.id.settings_mode1_simultaneous_equations_answer_color_apply,
                R.id.settings_mode1_simultaneous_equations_answer_color_check,
                "MODE1_SIMULTANEOUS_EQUATIONS_ANSWER_FONT_COLOR_NAME",
                "MODE1_SIMULTANEOUS_EQUATIONS_ANSWER_FONT_COLOR_RGB");
        setupListSpinner(R.id.settings_mode1_simultaneous_equations_answer_font_position, "MODE1_SIMULTANEOUS_EQUATIONS_ANSWER_FONT_POSITION", positionList, false);


        // The elapsed-time section is shown or hidden by its own visibility key, and its rows
        // follow below.
        setupToggleLayout(R.id.settings_mode1_elapsed_time_visibility,
                R.id.settings_mode1_elapsed_time_layout,
                BaseTable.visibilityOptions,
                "VISIBLE",
                "MODE1_ELAPSED_TIME_VISIBILITY",
                true,
                getResources().getStringArray(R.array.visibility));

        setupFontName(R.id.settings_mode1_elapsed_time_font, "MODE1_ELAPSED_TIME_FONT_NAME");
        setupListSpinner(R.id.settings_mode1_elapsed_time_font_size, "MODE1_ELAPSED_TIME_FONT_SIZE", fontSizeList, false);
        setupColor(R.id.settings_mode1_elapsed_time_font_color_name,
                R.id.settings_mode1_elapsed_time_font_color_rgb_layout,
                R.id.settings_mode1_elapsed_time_font_color_rgb,
                R.id.settings_mode1_elapsed_time_font_color_apply,
                R.id.settings_mode1_elapsed_time_font_color_check,
                "MODE1_ELAPSED_TIME_FONT_COLOR_NAME",
                "MODE1_ELAPSED_TIME_FONT_COLOR_RGB");
        setupListSpinner(R.id.settings_mode1_elapsed_time_font_position, "MODE1_ELAPSED_TIME_FONT_POSITION", positionList, false);

        // Each display item keeps its own animation key. The three time displays and the start
        // count are configured separately.
        setupOptionSpinner(R.id.settings_mode1_elapsed_time_font_animation, "MODE1_ELAPSED_TIME_FONT_ANIMATION", BaseTable.onOffOptions, false);



        // The per-problem elapsed time has a separate toggle and a fuller row set than the overall
        // elapsed time.
        setupToggleLayout(R.id.settings_mode1_elapsed_time_each_visibility,
                R.id.settings_mode1_elapsed_time_each_layout,
                BaseTable.visibilityOptions,
                "VISIBLE",
                "MODE1_ELAPSED_TIME_EACH_VISIBILITY",
                true,
                getResources().getStringArray(R.array.visibility));

        setupFontName(R.id.settings_mode1_elapsed_time_each_font, "MODE1_ELAPSED_TIME_EACH_FONT_NAME");
        setupListSpinner(R.id.settings_mode1_elapsed_time_each_font_size, "MODE1_ELAPSED_TIME_EACH_FONT_SIZE", fontSizeList, false);
        setupColor(R.id.settings_mode1_elapsed_time_each_font_color_name,
                R.id.settings_mode1_elapsed_time_each_font_color_rgb_layout,
                R.id.settings_mode1_elapsed_time_each_font_color_rgb,
                R.id.settings_mode1_elapsed_time_each_font_color_apply,
                R.id.settings_mode1_elapsed_time_each_font_color_check,
                "MODE1_ELAPSED_TIME_EACH_FONT_COLOR_NAME",
                "MODE1_ELAPSED_TIME_EACH_FONT_COLOR_RGB");
        // Like the problem number, this section uses verticalOffsetList, an alignment spinner and
        // left and right margins.
        setupListSpinner(R.id.settings_mode1_elapsed_time_each_font_position, "MODE1_ELAPSED_TIME_EACH_FONT_POSITION", verticalOffsetList, false);

        setupSpinner(R.id.settings_mode1_elapsed_time_each_font_align, "MODE1_ELAPSED_TIME_EACH_FONT_ALIGN", BaseTable.horizontalAlignOptions, getActivity().getResources().getStringArray(R.array.align));
        setupListSpinner(R.id.settings_mode1_elapsed_time_each_font_left_margin, "MODE1_ELAPSED_TIME_EACH_FONT_LEFT_MARGIN", marginList, false);
        setupListSpinner(R.id.settings_mode1_elapsed_time_each_font_right_margin, "MODE1_ELAPSED_TIME_EACH_FONT_RIGHT_MARGIN", marginList, false);

        setupOptionSpinner(R.id.settings_mode1_elapsed_time_each_font_animation, "MODE1_ELAPSED_TIME_EACH_FONT_ANIMATION", BaseTable.onOffOptions, false);

        // This sets up the overall time-limit display: a visibility toggle plus the FONT-or-gauge
        // switch. The font rows and gauge rows that follow correspond to the two sub-layout ids
        // passed here.
        setupTimeLimitStyle(
                R.id.settings_mode1_time_limit_visibility,
                R.id.settings_mode1_time_limit_layout,
                R.id.settings_mode1_time_limit_style,
                R.id.settings_mode1_time_limit_font_layout,
                R.id.settings_mode1_time_limit_gauge_layout,
                "MODE1_TIME_LIMIT_VISIBILITY",
                "MODE1_TIME_LIMIT_STYLE");

        // Font rows for the overall time limit.
        setupFontName(R.id.settings_mode1_time_limit_font, "MODE1_TIME_LIMIT_FONT_NAME");
        setupListSpinner(R.id.settings_mode1_time_limit_font_size, "MODE1_TIME_LIMIT_FONT_SIZE", fontSizeList, false);
        setupColor(R.id.settings_mode1_time_limit_font_color_name,
                R.id.settings_mode1_time_limit_font_color_rgb_layout,
                R.id.settings_mode1_time_limit_font_color_rgb,
                R.id.settings_mode1_time_limit_font_color_apply,
                R.id.settings_mode1_time_limit_font_color_check,
                "MODE1_TIME_LIMIT_FONT_COLOR_NAME",
                "MODE1_TIME_LIMIT_FONT_COLOR_RGB");
        setupListSpinner(R.id.settings_mode1_time_limit_font_position, "MODE1_TIME_LIMIT_FONT_POSITION", positionList, false);

        setupOptionSpinner(R.id.settings_mode1_time_limit_font_animation, "MODE1_TIME_LIMIT_FONT_ANIMATION", BaseTable.onOffOptions, false);

        // Gauge rows for the overall time limit: height, color and position.
        setupListSpinner(R.id.settings_mode1_time_limit_gauge_height, "MODE1_TIME_LIMIT_GAUGE_HEIGHT", exponentList, false);
        setupColor(R.id.settings_mode1_time_limit_gauge_color_name,
                R.id.settings_mode1_time_limit_gauge_color_rgb_layout,
                R.id.settings_mode1_time_limit_gauge_color_rgb,
                R.id.settings_mode1_time_limit_gauge_color_apply,
                R.id.settings_mode1_time_limit_gauge_color_check,
                "MODE1_TIME_LIMIT_GAUGE_COLOR_NAME",
                "MODE1_TIME_LIMIT_GAUGE_COLOR_RGB");

        // The gauge position stores BaseTable.positionOptions values and shows labels from
        // R.array.gauge_position.
        setupSpinner(R.id.settings_mode1_time_limit_gauge_position, "MODE1_TIME_LIMIT_GAUGE_POSITION", BaseTable.positionOptions, getResources().getStringArray(R.array.gauge_position));



        // The per-problem time-limit display has the same structure as above. Its font rows also
        // take verticalOffsetList, alignment and margins, like the other per-problem displays.
        setupTimeLimitStyle(
                R.id.settings_mode1_time_limit_each_visibility,
                R.id.settings_mode1_time_limit_each_layout,
                R.id.settings_mode1_time_limit_each_style,
                R.id.settings_mode1_time_limit_each_font_layout,
                R.id.settings_mode1_time_limit_each_gauge_layout,
                "MODE1_TIME_LIMIT_EACH_VISIBILITY",
                "MODE1_TIME_LIMIT_EACH_STYLE");

        setupFontName(R.id.settings_mode1_time_limit_each_font, "MODE1_TIME_LIMIT_EACH_FONT_NAME");
        setupListSpinner(R.id.settings_mode1_time_limit_each_font_size, "MODE1_TIME_LIMIT_EACH_FONT_SIZE", fontSizeList, false);

        setupColor(R.id.settings_mode1_time_limit_each_font_color_name,
                R.id.settings_mode1_time_limit_each_font_color_rgb_layout,
                R.id.settings_mode1_time_limit_each_font_color_rgb,
                R.id.settings_mode1_time_limit_each_font_color_apply,
                R.id.settings_mode1_time_limit_each_font_color_check,
                "MODE1_TIME_LIMIT_EACH_FONT_COLOR_NAME",
                "MODE1_TIME_LIMIT_EACH_FONT_COLOR_RGB");

        setupListSpinner(R.id.settings_mode1_time_limit_each_font_position, "MODE1_TIME_LIMIT_EACH_FONT_POSITION", verticalOffsetList, false);
        setupSpinner(R.id.settings_mode1_time_limit_each_font_align, "MODE1_TIME_LIMIT_EACH_FONT_ALIGN", BaseTable.horizontalAlignOptions, getActivity().getResources().getStringArray(R.array.align));
        setupListSpinner(R.id.settings_mode1_time_limit_each_font_left_margin, "MODE1_TIME_LIMIT_EACH_FONT_LEFT_MARGIN", marginList, false);
        setupListSpinner(R.id.settings_mode1_time_limit_each_font_right_margin, "MODE1_TIME_LIMIT_EACH_FONT_RIGHT_MARGIN", marginList, false);

        setupOptionSpinner(R.id.settings_mode1_time_limit_each_font_animation, "MODE1_TIME_LIMIT_EACH_FONT_ANIMATION", BaseTable.onOffOptions, false);

        // Gauge rows for the per-problem time limit, keyed apart from the overall gauge.
        setupListSpinner(R.id.settings_mode1_time_limit_each_gauge_height, "MODE1_TIME_LIMIT_EACH_GAUGE_HEIGHT", exponentList, false);
        setupColor(R.id.settings_mode1_time_limit_each_gauge_color_name,
                R.id.settings_mode1_time_limit_each_gauge_color_rgb_layout,
                R.id.settings_mode1_time_limit_each_gauge_color_rgb,
                R.id.settings_mode1_time_limit_each_gauge_color_apply,
                R.id.settings_mode1_time_limit_each_gauge_color_check,
                "MODE1_TIME_LIMIT_EACH_GAUGE_COLOR_NAME",
                "MODE1_TIME_LIMIT_EACH_GAUGE_COLOR_RGB");

        setupSpinner(R.id.settings_mode1_time_limit_each_gauge_position, "MODE1_TIME_LIMIT_EACH_GAUGE_POSITION", BaseTable.positionOptions, getResources().getStringArray(R.array.gauge_position));




        // The start-count rows have no visibility toggle of their own in this method.
        setupFontName(R.id.settings_mode1_startcount_font, "MODE1_STARTCOUNT_FONT_NAME");
        setupListSpinner(R.id.settings_mode1_startcount_font_size, "MODE1_STARTCOUNT_FONT_SIZE", fontSizeList, false);
        setupColor(R.id.settings_mode1_startcount_font_color_name,
                R.id.settings_mode1_startcount_font_color_rgb_layout,
                R.id.settings_mode1_startcount_font_color_rgb,
                R.id.settings_mode1_startcount_font_color_apply,
                R.id.settings_mode1_startcount_font_color_check,
                "MODE1_STARTCOUNT_FONT_COLOR_NAME",
                "MODE1_STARTCOUNT_FONT_COLOR_RGB");

        setupOptionSpinner(R.id.settings_mode1_startcount_animation, "MODE1_STARTCOUNT_ANIMATION", BaseTable.onOffOptions, false);


        // Unlike the visibility toggles, this toggle is given BaseTable.deviceTypes and "KEYBOARD"
        // where they pass visibilityOptions and "VISIBLE". It is also given false where they pass
        // true, and its labels come from R.array.button_style.
        setupToggleLayout(R.id.settings_mode1_button_style,
                R.id.settings_mode1_button_layout,
                BaseTable.deviceTypes,
                "KEYBOARD",
                "MODE1_BUTTON_STYLE",
                false,
                getResources().getStringArray(R.array.button_style));

        // The button height reuses positionList.
        setupListSpinner(R.id.settings_mode1_button_height, "MODE1_BUTTON_HEIGHT", positionList, false);

        // The button line stroke width uses its own range, given as 0 to 100 in steps of 5.
        setupListSpinner(R.id.settings_mode1_button_line_stroke_width, "MODE1_BUTTON_LINE_STROKE_WIDTH", makeRange(0, 100, 5), false);
        setupColor(R.id.settings_mode1_button_line_color_name,
                R.id.settings_mode1_button_line_color_rgb_layout,
                R.id.settings_mode1_button_line_color_rgb,
                R.id.settings_mode1_button_line_color_apply,
                R.id.settings_mode1_button_line_color_check,
                "MODE1_BUTTON_LINE_COLOR_NAME",
                "MODE1_BUTTON_LINE_COLOR_RGB");

        // Button backgrounds go through setupButtonColor instead of setupColor, with the same
        // argument shape. The normal color and the touched color are separate key pairs.
        setupButtonColor(R.id.settings_mode1_button_background_color_name,
                R.id.settings_mode1_button_background_color_rgb_layout,
                R.id.settings_mode1_button_background_color_rgb,
                R.id.settings_mode1_button_background_color_apply,
                R.id.settings_mode1_button_background_color_check,
                "MODE1_BUTTON_BACKGROUND_COLOR_NAME",
                "MODE1_BUTTON_BACKGROUND_COLOR_RGB");

        setupButtonColor(R.id.settings_mode1_button_background_touch_color_name,
                R.id.settings_mode1_button_background_touch_color_rgb_layout,
                R.id.settings_mode1_button_background_touch_color_rgb,
                R.id.settings_mode1_button_background_touch_color_apply,
                R.id.settings_mode1_button_background_touch_color_check,
                "MODE1_BUTTON_BACKGROUND_TOUCH_COLOR_NAME",
                "MODE1_BUTTON_BACKGROUND_TOUCH_COLOR_RGB");

        setupOptionSpinner(R.id.settings_mode1_button_background_touch_animation, "MODE1_BUTTON_BACKGROUND_TOUCH_ANIMATION", BaseTable.onOffOptions, false);

        setupFontName(R.id.settings_mode1_button_font, "MODE1_BUTTON_FONT_NAME");
        // The button font size uses its own range, given as 0 to 100 in steps of 2, not
        // fontSizeList.
        setupListSpinner(R.id.settings_mode1_button_font_size, "MODE1_BUTTON_FONT_SIZE", makeRange(0, 100, 2), false);
        setupColor(R.id.settings_mode1_button_font_color_name,
                R.id.settings_mode1_button_font_color_rgb_layout,
                R.id.settings_mode1_button_font_color_rgb,
                R.id.settings_mode1_button_font_color_apply,
                R.id.settings_mode1_button_font_color_check,
                "MODE1_BUTTON_FONT_COLOR_NAME",
                "MODE1_BUTTON_FONT_COLOR_RGB");

        // The view id says back_mark_button_swap, but the stored key is
        // MODE1_BUTTON_INPUT_TYPE_SWAP. The key string is what links this control to the setting.
        setupOptionSpinner(R.id.settings_mode1_back_mark_button_swap, "MODE1_BUTTON_INPUT_TYPE_SWAP", BaseTable.arrowSwapOptions, false);

        // The number input type stores BaseTable.directionOptions values and shows labels from
        // R.array.number_input_values.
        setupSpinner(R.id.settings_mode1_number_input_type, "MODE1_BUTTON_NUMBER_INPUT_TYPE", BaseTable.directionOptions, getActivity().getResources().getStringArray(R.array.number_input_values));

        // The rendering-mode spinner chooses among BaseTable.viewTypes and is given both
        // frame-rate sub-layouts. It also receives MODE1_FRAME_RATE_VIEW, the same key the view
        // frame-rate spinner below is set up with.
        setupRenderModeSpinner(R.id.settings_mode1_rendering_mode,
                R.id.settings_mode1_frame_rate_surfaceview_layout,
                R.id.settings_mode1_frame_rate_view_layout,
                "MODE1_RENDERING_MODE",
                "MODE1_FRAME_RATE_VIEW",
                BaseTable.viewTypes);

        // There is one frame-rate spinner per rendering path, each with a different option table:
        // levelOptions for the surface view and fullOnly for the plain view.
        setupOptionSpinner(R.id.settings_mode1_frame_rate_surfaceview, "MODE1_FRAME_RATE_SURFACEVIEW", BaseTable.levelOptions, false);
        setupOptionSpinner(R.id.settings_mode1_frame_rate_view, "MODE1_FRAME_RATE_VIEW", BaseTable.fullOnly, false);

        // This runs last, after every section and toggle has been configured, so the restored
        // scroll position applies to the fully populated screen.
        restoreScrollPosition();
    }

}
