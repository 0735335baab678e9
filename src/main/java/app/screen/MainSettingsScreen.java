/*
 * Builds the main settings screen: it inflates its layout, wires focus motion, a back button, the
 * mode spinner, font name, color and size spinners, background color controls, a reset button and
 * an ad-visibility spinner, then restores the scroll position. Each control reads and writes
 * string entries in AppGlobals.settings.values under MAIN_* keys. A font color change applies the
 * theme and reloads this screen by navigating to itself, so every view is rebuilt from the updated
 * settings.
 */
package app.screen;

import androidx.fragment.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import app.constant.SettingsTable;
import app.constant.BaseTable;
import app.core.AppGlobals;
import jp.gr.java_conf.tomatojam.sokusan.R;

public class MainSettingsScreen extends ModeSettingsFragment {
    public void setupFontSettings() {
        setupFontName(R.id.settings_main_font, "MAIN_FONT_NAME");

        // Font Color
        final Spinner fontColorSpinner = (Spinner) rootView.findViewById(R.id.settings_main_font_color);
        // The adapter's items are the stored values themselves, so getPosition on the saved
        // MAIN_FONT_COLOR string finds its row; a value not in the list gives -1.
        fontColorSpinner.setAdapter(createAdapter(new String[]{"WHITE", "GRAY", "BLACK"}));
        fontColorSpinner.setSelection(((ArrayAdapter<String>) fontColorSpinner.getAdapter()).getPosition(AppGlobals.settings.values.get("MAIN_FONT_COLOR")));
        fontColorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                final Spinner spinner = (Spinner) parent;
                final String fontColor = (String) spinner.getSelectedItem();
                // Acts only while the spinner is clickable. Picking the color already saved does
                // nothing, which also stops the revert below from looping when its own
                // setSelection fires this listener again.
                if (spinner.isClickable()) {
                    if (!AppGlobals.settings.values.get("MAIN_FONT_COLOR").equals(fontColor)) {
                        // A font color equal to the background color name is refused: with
                        // background BLACK, picking BLACK puts the spinner back on the saved color
                        // and leaves the settings unchanged.
                        if (AppGlobals.settings.values.get("MAIN_BACKGROUND_COLOR_NAME").equals(fontColor)) {
                            spinner.setSelection(((ArrayAdapter<String>) fontColorSpinner.getAdapter()).getPosition(AppGlobals.settings.values.get("MAIN_FONT_COLOR")));
                        } else {
                            AppGlobals.settings.values.put("MAIN_FONT_COLOR", fontColor);
                            // Scroll and mode state are saved before the theme is applied and the
                            // screen navigates to itself; the new instance ends onViewCreated with
                            // restoreScrollPosition.
                            saveScrollAndMode();
                            AppGlobals.applyTheme(getActivity());
                            navigateTo(MainSettingsScreen.class.getName(), FragmentTransaction.TRANSIT_FRAGMENT_FADE, false);
                        }
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Font Size
        setupOptionSpinner(R.id.settings_main_font_size, "MAIN_FONT_SIZE", BaseTable.digitLabels, true);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.settings_screen_main, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Focusable Views
        setupMotionOnFocusableView(R.id.top_layout);
        setupMotionOnFocusableView(R.id.mode_layout);
        setupMotionOnFocusableView(R.id.main_linear_layout);

        setupPrevButton();
        // "MENU etc..." is also the mode name that ResetConfirmListener maps back to this screen
        // after a reset.
        setupModeSpinner(0, "MENU etc...");
        setupFontSettings();

        // Background Layout Color
        setupBackgroundColor(R.id.settings_main_background_color_name,
                R.id.settings_main_background_color_rgb_layout,
                R.id.settings_main_background_color_rgb1,
                R.id.settings_main_background_color_rgb2,
                R.id.settings_main_background_color_apply,
                R.id.settings_main_background_color_check,
                "MAIN_BACKGROUND_COLOR_NAME",
                "MAIN_BACKGROUND_COLOR_RGB1",
                "MAIN_BACKGROUND_COLOR_RGB2",
                "MENU etc...");

        // Reset
        setupButtonReset(R.id.settings_main_reset_button, SettingsTable.mainKeys, SettingsTable.mainValues, "MENU etc...");

        // Main Ad Visibility
        setupSpinner(R.id.settings_main_ad_visibility, "MAIN_AD_VISIBILITY",
                BaseTable.visibilityOptions,
                getResources().getStringArray(R.array.visibility));

        // Runs after every control is set up, so the scroll is restored over populated content.
        restoreScrollPosition();
    }
}
