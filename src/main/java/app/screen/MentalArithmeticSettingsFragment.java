/*
 * Builds the settings screen for mental arithmetic, which it registers with the base class as mode
 * 2 under the name "MENTAL ARITHMETIC". It inflates one layout, then in onViewCreated hands each
 * row's view ids and settings key strings to setup helpers inherited from ModeSettingsFragment.
 * This class only supplies that wiring, so each row works only while its ids and keys here match
 * the layout and the settings tables. Most single-value keys carry the MODE2_ prefix, while the
 * bulk-change and reset rows take key arrays from SettingsTable, such as mode2FontNameKeys, or
 * mode2Keys paired with mode2Values.
 */
package app.screen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import app.constant.SettingsTable;
import app.constant.BaseTable;
import app.core.AppGlobals;
import jp.gr.java_conf.tomatojam.sokusan.R;

/**
 * Declares no fields of its own, so everything it configures is reached through inherited helpers,
 * AppGlobals and the static arrays in SettingsTable and BaseTable.
 */
public class MentalArithmeticSettingsFragment extends ModeSettingsFragment {
    /**
     * Only inflation happens here; listeners and values are attached in onViewCreated, once the
     * view hierarchy exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; passing true would give the view a parent before that add.
        return inflater.inflate(R.layout.settings_screen_mode2, container, false);
    }

    /**
     * Rows are set up one after another, and restoreScrollPosition is called last, after every row
     * has been filled. The literal "MENTAL ARITHMETIC" recurs in the mode, bulk, background, reset
     * and validity calls, and is the same string StartScreenFragment compares against
     * ModeSettingsFragment.currentMode to route here, so it has to change everywhere at once.
     * validRangeList, from makeRange(12, 200, 2), is built once and shared by the main and
     * countdown font size spinners. The bulk size change gets its own list from makeRange(-50, 50,
     * 2). The three sound spinners pass distinct final integers: 4, 5 and 6.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Stays first so that whatever the base class does in onViewCreated is done before the
        // inherited helpers below run. The dialog texts are read through
        // getActivity().getResources(), which relies on the fragment being attached, as it is
        // during onViewCreated. The rendering mode spinner receives both frame rate layout ids and
        // the key "MODE2_FRAME_RATE_VIEW", which the last option spinner also edits, so those two
        // rows share one setting.
        super.onViewCreated(view, savedInstanceState);

        // Focusable views.
        setupMotionOnFocusableView(R.id.top_layout);
        // Each focusable container is registered separately; a new one added to the layout needs
        // its own call here.
        setupMotionOnFocusableView(R.id.mode_layout);
        // The negative sign row is set up later with setupToggleLayout. It is given the sign color
        // layout id, a default of "VISIBLE" and labels from R.array.visibility.
        setupMotionOnFocusableView(R.id.main_linear_layout);

        // Prev button.
        setupPrevButton();

        // Mode selector.
        setupModeSpinner(2, "MENTAL ARITHMETIC");

        // List for font sizes.
        List<String> validRangeList = makeRange(12, 200, 2);

        // All font name change.
        setupBulkChange(
                R.id.settings_mode2_all_font_change,
                AppGlobals.listFontFiles(getActivity()),
                R.id.settings_mode2_all_font_change_apply,
                SettingsTable.mode2FontNameKeys,
                "FONT_NAME",
                "MENTAL ARITHMETIC",
                getActivity().getResources().getString(R.string.settings_mode2_all_font_change_dialog)
        );

        // All font size change.
        setupBulkChange(
                R.id.settings_mode2_all_font_size_change,
                makeRange(-50, 50, 2),
                R.id.settings_mode2_all_font_size_change_apply,
                SettingsTable.mode2FontSizeKeys,
                "FONT_SIZE",
                "MENTAL ARITHMETIC",
                getActivity().getResources().getString(R.string.settings_mode2_all_font_size_change_dialog)
        );

        // Background color.
        setupBackgroundColor(
                R.id.settings_mode2_background_color_name,
                R.id.settings_mode2_background_color_rgb_layout,
                R.id.settings_mode2_background_color_rgb1,
                R.id.settings_mode2_background_color_rgb2,
                R.id.settings_mode2_background_color_apply,
                R.id.settings_mode2_background_color_check,
                "MODE2_BACKGROUND_COLOR_NAME",
                "MODE2_BACKGROUND_COLOR_RGB1",
                "MODE2_BACKGROUND_COLOR_RGB2",
                "MENTAL ARITHMETIC"
        );

        // All color change.
        setupBulkColorChange(
                R.id.settings_mode2_all_color_change_color,
                R.id.settings_mode2_all_color_change_color_rgb_layout,
                R.id.settings_mode2_all_color_change_color_rgb,
                R.id.settings_mode2_all_color_change_color_apply,
                R.id.settings_mode2_all_color_change_color_check,
                SettingsTable.mode2ColorNameKeys,
                SettingsTable.mode2ColorRgbKeys,
                "MENTAL ARITHMETIC",
                getActivity().getResources().getString(R.string.settings_mode2_all_color_change_dialog)
        );

        // Start count sound.
        setupSoundSpinner(
                R.id.settings_mode2_startcount_sound_button,
                R.id.settings_mode2_startcount_sound_name,
                R.id.settings_mode2_startcount_sound_volume,
                "MODE2_STARTCOUNT_SOUND",
                "MODE2_STARTCOUNT_SOUND_VOLUME",
                4
        );

        // Show number sound.
        setupSoundSpinner(
                R.id.settings_mode2_show_number_sound_button,
                R.id.settings_mode2_show_number_sound_name,
                R.id.settings_mode2_show_number_sound_volume,
                "MODE2_SHOW_NUMBER_SOUND",
                "MODE2_SHOW_NUMBER_SOUND_VOLUME",
                5
        );

        // Answer sound.
        setupSoundSpinner(
                R.id.settings_mode2_answer_sound_button,
                R.id.settings_mode2_answer_sound_name,
                R.id.settings_mode2_answer_sound_volume,
                "MODE2_ANSWER_SOUND",
                "MODE2_ANSWER_SOUND_VOLUME",
                6
        );

        // Reset button.
        setupButtonReset(
                R.id.settings_mode2_reset_button,
                SettingsTable.mode2Keys,
                SettingsTable.mode2Values,
                "MENTAL ARITHMETIC"
        );

        // Countdown all.
        setupValidityChange(
                R.id.settings_mode2_all_problem_startcount_change,
                R.id.settings_mode2_all_problem_startcount_change_apply,
                R.array.validity,
                "MODE2_STARTCOUNT_VALIDITY",
                BaseTable.enableOptions,
                R.string.settings_mode_all_problem_startcount_change_dialog,
                "MENTAL ARITHMETIC"
        );

        // Main number font name.
        setupFontName(
                R.id.settings_mode2_font,
                "MODE2_FONT_NAME"
        );

        // Main number font size spinner.
        setupListSpinner(
                R.id.settings_mode2_font_size,
                "MODE2_FONT_SIZE",
                validRangeList,
                false
        );

        // Main number font color.
        setupColor(
                R.id.settings_mode2_font_color_name,
                R.id.settings_mode2_font_color_rgb_layout,
                R.id.settings_mode2_font_color_rgb,
                R.id.settings_mode2_font_color_apply,
                R.id.settings_mode2_font_color_check,
                "MODE2_FONT_COLOR_NAME",
                "MODE2_FONT_COLOR_RGB"
        );

        // Main number minus font color.
        setupColor(
                R.id.settings_mode2_font_minus_color_name,
                R.id.settings_mode2_font_minus_color_rgb_layout,
                R.id.settings_mode2_font_minus_color_rgb,
                R.id.settings_mode2_font_minus_color_apply,
                R.id.settings_mode2_font_minus_color_check,
                "MODE2_FONT_MINUS_COLOR_NAME",
                "MODE2_FONT_MINUS_COLOR_RGB"
        );

        // Negative number sign visibility.
        setupToggleLayout(
                R.id.settings_mode2_negative_number_sign_visibility,
                R.id.settings_mode2_font_sign_layout,
                BaseTable.visibilityOptions,
                "VISIBLE",
                "MODE2_NEGATIVE_NUMBER_SIGN_VISIBILITY",
                true,
                getResources().getStringArray(R.array.visibility)
        );

        // Negative number sign color.
        setupColor(
                R.id.settings_mode2_font_sign_color_name,
                R.id.settings_mode2_font_sign_color_rgb_layout,
                R.id.settings_mode2_font_sign_color_rgb,
                R.id.settings_mode2_font_sign_color_apply,
                R.id.settings_mode2_font_sign_color_check,
                "MODE2_FONT_SIGN_COLOR_NAME",
                "MODE2_FONT_SIGN_COLOR_RGB"
        );

        // Count down font name.
        setupFontName(
                R.id.settings_mode2_startcount_font,
                "MODE2_STARTCOUNT_FONT_NAME"
        );

        // Count down font size.
        setupListSpinner(
                R.id.settings_mode2_startcount_font_size,
                "MODE2_STARTCOUNT_FONT_SIZE",
                validRangeList,
                false
        );

        // Count down font color.
        setupColor(
                R.id.settings_mode2_startcount_font_color_name,
                R.id.settings_mode2_startcount_font_color_rgb_layout,
                R.id.settings_mode2_startcount_font_color_rgb,
                R.id.settings_mode2_startcount_font_color_apply,
                R.id.settings_mode2_startcount_font_color_check,
                "MODE2_STARTCOUNT_FONT_COLOR_NAME",
                "MODE2_STARTCOUNT_FONT_COLOR_RGB"
        );

        // Start count animation.
        setupOptionSpinner(
                R.id.settings_mode2_startcount_animation,
                "MODE2_STARTCOUNT_ANIMATION",
                BaseTable.onOffOptions,
                false
        );

        // Rendering mode.
        setupRenderModeSpinner(
                R.id.settings_mode2_rendering_mode,
                R.id.settings_mode2_frame_rate_surfaceview_layout,
                R.id.settings_mode2_frame_rate_view_layout,
                "MODE2_RENDERING_MODE",
                "MODE2_FRAME_RATE_VIEW",
                BaseTable.viewTypes
        );

        // Frame rate SurfaceView mode.
        setupOptionSpinner(
                R.id.settings_mode2_frame_rate_surfaceview,
                "MODE2_FRAME_RATE_SURFACEVIEW",
                BaseTable.levelOptions,
                false
        );

        // Frame rate View mode.
        setupOptionSpinner(
                R.id.settings_mode2_frame_rate_view,
                "MODE2_FRAME_RATE_VIEW",
                BaseTable.fullOnly,
                false
        );

        // Restore scroll position.
        restoreScrollPosition();
    }
}
