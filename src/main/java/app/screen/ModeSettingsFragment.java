/*
 * Binds settings-screen widgets to the shared string map AppGlobals.settings.values and to the
 * saved game maps in AppGlobals.game.games. Each setup method finds its views through rootView,
 * shows the stored value, and attaches a listener that writes changes back. Bulk changes first ask
 * for confirmation in a yes/no dialog, then update every matching game map and call saveGames.
 * Changes that alter the layout call saveScrollAndMode before navigating to a settings fragment,
 * so it is rebuilt and restoreScrollPosition can reapply the saved offset. Colours are stored as
 * decimal integer strings but edited as six hex digits, using toHexValue and getHexEdit.
 */
package app.screen;

import android.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.constant.SettingsTable;
import app.constant.BaseTable;
import app.core.AppGlobals;
import jp.gr.java_conf.tomatojam.sokusan.R;

/**
 * Base class for the settings fragments. Subclasses call the setup methods on their own layout
 * after onViewCreated has assigned rootView.
 */
public class ModeSettingsFragment extends BaseFragment {

    /**
     * Vertical scroll offsets keyed by mode name. The map is static, so an offset survives the
     * fragment being replaced during navigation and is read back by restoreScrollPosition.
     */
    public static HashMap<String, Integer> scrollPositions = new HashMap<String, Integer>();

    /**
     * Mode names in the same order as the mode spinner's entries. setupModeSpinner and
     * saveScrollAndMode turn a spinner position into a name by indexing this array.
     */
    public static final String[] modeNames = {"MENU etc...", "CALCULATION", "MENTAL ARITHMETIC"};
    /**
     * Mode whose scroll offset saveScrollAndMode stores and restoreScrollPosition reads. It is
     * static, so it carries the last mode shown across fragment instances.
     */
    public static String currentMode = "MENU etc...";

    /**
     * Inflated layout of this fragment. It is set in onViewCreated and cleared in onDestroy, and
     * every view lookup in the class goes through it.
     */
    public View rootView;

    /**
     * Builds the decimal strings from begin up to and including end, stepping by step. For
     * example, (10, 20, 5) gives "10", "15", "20", and begin greater than end gives an empty list.
     */
    public static List<String> makeRange(int begin, int end, int step) {
        List<String> numbers = new ArrayList<String>();
        for (int number = begin; number <= end; number += step) {
            numbers.add(String.valueOf(number));
        }
        return numbers;
    }

    /**
     * Empties the shared offset map and installs a fresh one, so no mode keeps a stored scroll
     * position.
     */
    public static void clearScrollPositions() {
        if (ModeSettingsFragment.scrollPositions != null) {
            ModeSettingsFragment.scrollPositions.clear();
            ModeSettingsFragment.scrollPositions = new HashMap<String, Integer>();
        }
    }

    /**
     * Schedules the scroll view to jump to the offset stored for currentMode. The delay gives the
     * rebuilt layout time to be measured before setScrollY runs.
     */
    public void restoreScrollPosition() {
        if (ModeSettingsFragment.scrollPositions != null) {
            final ScrollView scrollView = (ScrollView) rootView.findViewById(R.id.scrollview);
            if (scrollView != null) {
                // The lookup happens inside the delayed task, so it uses whatever currentMode
                // holds 300 ms later. A mode with no stored offset leaves the view where it is.
                scrollView.postDelayed(new Runnable() {
                    public void run() {
                        Integer position = ModeSettingsFragment.scrollPositions.get(ModeSettingsFragment.currentMode);
                        if (scrollView != null && position != null) {
                            scrollView.setScrollY(position);
                        }
                    }
                }, 300);
            }
        }
    }

    /**
     * Wires one sound slot, identified by index, to three controls: a button that plays it, a seek
     * bar that sets its volume, and a spinner that picks its source. idName and volumeName are the
     * settings keys for the chosen source name and the volume.
     */
    public void setupSoundSpinner(int ButtonID, int SpinnerID, int SeekBarID, final String idName, final String volumeName, final int index) {
        final Button button = (Button) rootView.findViewById(ButtonID);
        button.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                AppGlobals.playSound(index);
            }
        });

        final SeekBar seekBar = (SeekBar) rootView.findViewById(SeekBarID);
        // The stored volume runs from 0.0 to 1.0 and is shown on a 0–100 scale. For example, 0.35
        // is shown as progress 35.
        seekBar.setProgress((int) (AppGlobals.soundVolumes[index] * 100));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Converts progress back to a fraction, so 35 becomes 0.35. The settings map keeps
                // the whole-number percentage as a string.
                AppGlobals.soundVolumes[index] = (float) (seekBar.getProgress() / 100.0);
                AppGlobals.settings.values.put(volumeName, String.valueOf(seekBar.getProgress()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // The spinner lists AppGlobals.soundNames. The saved source name is located with the
        // adapter's getPosition to set the initial selection.
        final Spinner spinner = (Spinner) rootView.findViewById(SpinnerID);
        spinner.setAdapter(createAdapter(AppGlobals.soundNames));
        spinner.setSelection(((ArrayAdapter<String>) spinner.getAdapter()).getPosition(AppGlobals.settings.values.get(idName)));
        spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                // Unlike most listeners in this class, this one has no isClickable or
                // unchanged-value check. Every selection callback unloads the slot's current sound
                // and reloads it from the chosen source.
                String name = (String) ((Spinner) parent).getSelectedItem();
                AppGlobals.settings.values.put(idName, name);
                // The old sound is unloaded before any new load, and muting is cleared first, so
                // only the OFF branch leaves the slot muted.
                AppGlobals.soundPool.unload(AppGlobals.soundIds[index]);
                AppGlobals.soundMuted[index] = false;
                // "OFF" mutes the slot and hides the play button and volume bar. Both other
                // branches make them visible again.
                if (("OFF").equals(name)) {
                    AppGlobals.soundMuted[index] = true;
                    button.setVisibility(View.INVISIBLE);
                    seekBar.setVisibility(View.INVISIBLE);
                } else if (("DEFAULT").equals(name)) {
                    // "DEFAULT" loads a bundled resource. The slot's resource ID is read at
                    // position index * 2 of SettingsTable.soundResourceIds, so slot 1 uses entry
                    // 2.
                    AppGlobals.soundIds[index] = AppGlobals.soundPool.load(getActivity().getApplicationContext(), SettingsTable.soundResourceIds[index * 2], 0);
                    button.setVisibility(View.VISIBLE);
                    seekBar.setVisibility(View.VISIBLE);
                } else {
                    // Any other name is treated as a file name inside AppGlobals.soundDirPath and
                    // loaded from disk.
                    AppGlobals.soundIds[index] = AppGlobals.soundPool.load(AppGlobals.soundDirPath + "/" + name, 1);
                    button.setVisibility(View.VISIBLE);
                    seekBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Binds a spinner whose displayed entries differ from the stored values. Position i shows
     * entries[i] and stores values[i], so the two arrays must be parallel. If entries is null, the
     * adapter already on the spinner is kept.
     */
    public Spinner setupSpinner(int SpinnerID, final String ID, final String[] values, String[] entries) {
        final Spinner spinner = (Spinner) rootView.findViewById(SpinnerID);
        if (entries != null) spinner.setAdapter(createAdapter(entries));

        // The setting ID must already be present, because equals is called on the saved value. If
        // no value matches, the spinner keeps its default selection.
        String saveName = AppGlobals.settings.values.get(ID);
        for (int index = 0; index < values.length; index++) {
            if (saveName.equals(values[index])) {
                spinner.setSelection(index);
                break;
            }
        }

        spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, View view, int i, long id) {
                final Spinner spinner = (Spinner) parent;
                // The stored value comes from the parallel values array, not from the displayed
                // text.
                String name = values[i];
                // The map is written only while the spinner is clickable and the value actually
                // differs.
                if (spinner.isClickable() && !AppGlobals.settings.values.get(ID).equals(name)) {
                    AppGlobals.settings.values.put(ID, name);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        return spinner;
    }

    /**
     * Converts the list into an array and delegates, so list-backed and array-backed option
     * spinners behave the same.
     */
    public void setupListSpinner(int SpinnerID, final String idName, List<String> idValues, final boolean reload) {
        String[] strings = new String[idValues.size()];
        setupOptionSpinner(SpinnerID, idName, idValues.toArray(strings), reload);
    }

    /**
     * Binds a spinner whose displayed strings are also the stored values. When reload is true, a
     * change also rebuilds the main settings screen.
     */
    public void setupOptionSpinner(int SpinnerID, final String idName, final String[] idValues, final boolean reload) {
        final Spinner spinner = (Spinner) rootView.findViewById(SpinnerID);
        if (idValues != null) spinner.setAdapter(createAdapter(idValues));
        // The saved value is looked up by its text. This relies on the stored string appearing
        // exactly in the adapter.
        spinner.setSelection(((ArrayAdapter<String>) spinner.getAdapter()).getPosition(AppGlobals.settings.values.get(idName)));
        spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                String name = (String) ((Spinner) parent).getSelectedItem();
                if (spinner.isClickable() && !AppGlobals.settings.values.get(idName).equals(name)) {
                    AppGlobals.settings.values.put(idName, name);
                    // Reload path: it records scroll and mode, reapplies the global font size, and
                    // returns to MainSettingsScreen so every widget is rebuilt with the new value.
                    // This order lets the rebuilt screen restore its scroll offset.
                    if (reload) {
                        saveScrollAndMode();
                        AppGlobals.applyFontSize();
                        navigateTo(MainSettingsScreen.class.getName(), FragmentTransaction.TRANSIT_FRAGMENT_FADE, false);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Binds the render-mode spinner and switches between two option layouts. The frame-rate
     * setting named by frameRateViewName is forced when SurfaceView is not chosen.
     */
    public void setupRenderModeSpinner(int SpinnerID, final int SurfaceViewLayoutID, final int ViewLayoutID, final String idName, final String frameRateViewName, String[] idValues) {
        final Spinner spinner = (Spinner) rootView.findViewById(SpinnerID);
        if (idValues != null) spinner.setAdapter(createAdapter(idValues));
        spinner.setSelection(((ArrayAdapter<String>) spinner.getAdapter()).getPosition(AppGlobals.settings.values.get(idName)));
        spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                String name = (String) ((Spinner) parent).getSelectedItem();
                // The stored value changes only on a clickable, differing selection. The layout
                // visibility below is updated on every callback, including the first.
                if (spinner.isClickable() && !AppGlobals.settings.values.get(idName).equals(name)) {
                    AppGlobals.settings.values.put(idName, name);
                }
                // "SurfaceView" shows its own option layout and hides the other one.
                if (name.equals("SurfaceView")) {
                    rootView.findViewById(SurfaceViewLayoutID).setVisibility(View.VISIBLE);
                    rootView.findViewById(ViewLayoutID).setVisibility(View.GONE);
                } else {
                    // Any other choice hides both layouts and resets the frame-rate setting to
                    // "FULL", because no frame-rate control stays visible.
                    rootView.findViewById(SurfaceViewLayoutID).setVisibility(View.GONE);
                    rootView.findViewById(ViewLayoutID).setVisibility(View.GONE);
                    AppGlobals.settings.values.put(frameRateViewName, "FULL");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Binds a spinner that also shows or hides the view viewID. With isMustSame true, the view is
     * visible when the selection equals toggleValue; with isMustSame false, it is visible when the
     * selection differs. The selection is returned so callers can adjust it further.
     */
    public Spinner setupToggleLayout(int SpinnerID, int viewID, final String[] idValues, final String toggleValue, final String idName, final boolean isMustSame, String[] entries) {
        final Spinner spinner = (Spinner) rootView.findViewById(SpinnerID);
        if (entries != null) spinner.setAdapter(createAdapter(entries));

        String saveName = AppGlobals.settings.values.get(idName);
        // As in setupSpinner, idValues is parallel to the displayed entries, and the saved value
        // must be present for the initial match.
        for (int index = 0; index < idValues.length; index++) {
            if (saveName.equals(idValues[index])) {
                spinner.setSelection(index);
                break;
            }
        }

        // The view ID is copied into a final local so the anonymous listener can capture it.
        final int checkView = viewID;
        spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                final Spinner spinner = (Spinner) parent;
                // The position is mapped through idValues. For example, with idValues {"ON","OFF"}
                // and position 1, "OFF" is stored.
                String name = idValues[spinner.getSelectedItemPosition()];
                if (spinner.isClickable()) {
                    // Example: isMustSame false, toggleValue "OFF", selection "ON". The condition
                    // !toggleValue.equals(name) is true, so the view is shown.
                    if (isMustSame ? toggleValue.equals(name) : !toggleValue.equals(name)) {
                        rootView.findViewById(checkView).setVisibility(View.VISIBLE);
                    } else {
                        rootView.findViewById(checkView).setVisibility(View.GONE);
                    }
                    // Unlike setupSpinner, this stores the value on every clickable selection,
                    // even when it is unchanged.
                    AppGlobals.settings.values.put(idName, name);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        return spinner;
    }

    /**
     * Formats a decimal integer string as hex, left-padded with zeros to six digits. For example,
     * "255" gives "ff" and then "0000ff".
     */
    public String toHexValue(String color) {
        // Integer.valueOf throws for a string that is not a decimal integer. A negative number
        // gives eight hex digits and no padding.
        String hexValue = Integer.toHexString(Integer.valueOf(color));
        String result = "";
        for (int i = 0; i < 6 - hexValue.length(); i++) result += "0";
        result += hexValue;
        return result;
    }

    /**
     * Stores the current scroll offset under the mode being left, then updates currentMode from
     * the mode spinner. The offset must be recorded before currentMode changes, or it would be
     * filed under the wrong mode.
     */
    public void saveScrollAndMode() {
        if (ModeSettingsFragment.scrollPositions != null) {
            ScrollView scrollView = (ScrollView) rootView.findViewById(R.id.scrollview);
            // This assumes the layout has a view with ID scrollview.
            ModeSettingsFragment.scrollPositions.put(currentMode, scrollView.getScrollY());
        }
        Spinner spinner = (Spinner) rootView.findViewById(R.id.mode_spinner);
        // Screens without a mode spinner leave currentMode unchanged.
        if (spinner != null) currentMode = modeNames[spinner.getSelectedItemPosition()];
    }

    /**
     * Fills a hex edit field from a decimal colour setting. A missing setting leaves the field's
     * existing text.
     */
    public void setHexEdit(int EditTextID, String idName) {
        EditText editText = (EditText) rootView.findViewById(EditTextID);
        String saveName = AppGlobals.settings.values.get(idName);
        if (saveName != null) editText.setText(toHexValue(saveName));
    }

    /**
     * Reads a hex edit field and returns its value as a decimal string, or "none" when the text is
     * not exactly six hex digits. For example, "0000ff" returns "255" and "fff" returns "none".
     */
    public String getHexEdit(int EditTextID) {
        String input = ((EditText) rootView.findViewById(EditTextID)).getText().toString();
        // The empty-string test is covered by the length check. Together they allow only
        // six-character input.
        if ("".equals(input) || input.length() != 6) return "none";
        try {
            // Parsing as base 16 gives the decimal form the settings map stores. Non-hex
            // characters reach the catch and fall through to "none".
            return String.valueOf(Integer.parseInt(input, 16));
        } catch (NumberFormatException e) {
        }
        return "none";
    }

    /**
     * List overload that copies the items into an array and builds the same styled adapter.
     */
    public ArrayAdapter createAdapter(List<String> stringArray) {
        return createAdapter(stringArray.toArray(new String[stringArray.size()]));
    }

    /**
     * Builds a spinner adapter whose rows use the main typeface and global font scale. The closed
     * spinner uses the main font colour; the dropdown rows always use black text.
     */
    public ArrayAdapter createAdapter(final String[] stringArray) {
        String mainFontColorName = AppGlobals.settings.values.get("MAIN_FONT_COLOR");
        // Chooses the palette by the MAIN_FONT_COLOR setting: WHITE, BLACK, or grey for any other
        // value. The setting must exist. Subtracting 2^24 from a 24-bit RGB value gives the same
        // bits as setting the alpha byte to 0xFF, so 0x123456 becomes 0xFF123456.
        final int mainFontColor = ((mainFontColorName.equals("WHITE")) ? BaseTable.whitePalette[0] : (mainFontColorName.equals("BLACK")) ? BaseTable.blackPalette[0] : BaseTable.grayPalette[0]) - 16777216;

        // Uses the application context's inflater, so the rows are inflated outside the activity's
        // theme.
        final LayoutInflater inflater = (LayoutInflater) getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return new ArrayAdapter<String>(getActivity().getApplicationContext(), android.R.layout.simple_spinner_item, stringArray) {
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // Styling is applied only when a row view is freshly inflated. A recycled
                // convertView already carries it, so styling it again would compound the font
                // scaling.
                if (convertView == null) {
                    convertView = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
                    TextView textView = (TextView) convertView;
                    textView.setTypeface(AppGlobals.typefaces.get("MAIN_FONT_NAME"));
                    textView.setTextColor(Color.BLACK);
                    // Scales the layout's default text size by AppGlobals.fontScale. For example,
                    // a 30 px size with scale 1.5 becomes 45 px.
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * AppGlobals.fontScale);
                }
                // The styled view is passed as convertView, so the base adapter reuses it and only
                // binds the item text.
                return super.getDropDownView(position, convertView, parent);
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    // Same styling as the dropdown rows, but with the main font colour, for the
                    // collapsed spinner view.
                    convertView = inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
                    TextView textView = (TextView) convertView;
                    textView.setTypeface(AppGlobals.typefaces.get("MAIN_FONT_NAME"));
                    textView.setTextColor(mainFontColor);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * AppGlobals.fontScale);
                }
                return super.getView(position, convertView, parent);
            }
        };
    }

    /**
     * Sets one option across every saved game whose MAIN_MODE equals modeName. The choice is taken
     * from a string-array resource that is prefixed with a blank entry, and nothing changes until
     * the user confirms.
     */
    public void setupValidityChange(int SpinnerID, int ButtonID, int ArrayID, final String idName, final String[] idValues, final int PopupTitle, final String modeName) {
        final Spinner spinner = (Spinner) rootView.findViewById(SpinnerID);
        // Position 0 is the blank entry, so array resource item k appears at position k + 1.
        spinner.setAdapter(createAdapter(AppGlobals.concatArrays(new String[]{""}, getActivity().getResources().getStringArray(ArrayID))));
        final Button button = (Button) rootView.findViewById(ButtonID);
        button.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                String name = (String) spinner.getSelectedItem();
                // A blank selection, or an item shown as "0", does nothing.
                if (!name.equals("") && !name.equals("0")) {
                    // The position is reduced by one to undo the blank prefix. idValues must be
                    // parallel to the resource array.
                    final String value = idValues[spinner.getSelectedItemPosition() - 1];
                    new AlertDialog.Builder(getActivity())
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialogInterface) {
                                }
                            })
                            .setTitle(getActivity().getString(PopupTitle))
                            .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Every game map whose MAIN_MODE matches gets the value. The
                                    // whole list is then persisted once by saveGames.
                                    for (HashMap<String, String> map : AppGlobals.game.games) {
                                        if (map.get("MAIN_MODE").equals(modeName)) {
                                            map.put(idName, value);
                                        }
                                    }
                                    AppGlobals.game.saveGames();
                                }
                            })
                            .setNegativeButton("no", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .show();
                }
            }
        });
    }

    /**
     * Applies one colour to several settings at once. Each key in idNames gets the colour name,
     * each key in rgbIdNames gets the decimal RGB value, and the mode's screen is then rebuilt.
     * The hex field is prefilled for named colours and becomes editable when "RRGGBB" is chosen.
     */
    public void setupBulkColorChange(int SpinnerID, final int HexLayoutID, final int HexEditID, int ButtonID, final int ErrorID, final String[] idNames, final String[] rgbIdNames, final String modeName, final String PopupTitle) {
        final Spinner spinner = (Spinner) rootView.findViewById(SpinnerID);
        // Position 0 is blank, so colour name k appears at position k + 1.
        spinner.setAdapter(createAdapter(AppGlobals.concatArrays(new String[]{""}, BaseTable.colorNames)));
        spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                // Choosing the blank entry only hides the hex layout.
                if (i != 0) {
                    final Spinner spinner = (Spinner) parent;
                    String name = (String) spinner.getSelectedItem();
                    if (spinner.isClickable()) {
                        // "RRGGBB" shows the hex layout so the user can type a value.
                        if ("RRGGBB".equals(name)) {
                            rootView.findViewById(HexLayoutID).setVisibility(View.VISIBLE);
                        } else {
                            // For a named colour, it clears any earlier error and hides the hex
                            // layout. It then fills the hidden edit field from the palette at i -
                            // 1, undoing the blank prefix, so the button reads the named colour's
                            // value from the same field.
                            rootView.findViewById(ErrorID).setVisibility(View.INVISIBLE);
                            rootView.findViewById(HexLayoutID).setVisibility(View.GONE);
                            ((EditText) rootView.findViewById(HexEditID)).setText(toHexValue(String.valueOf(BaseTable.colorPalettes[i - 1][0])));
                        }
                    }
                } else {
                    rootView.findViewById(HexLayoutID).setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        final Button button = (Button) rootView.findViewById(ButtonID);
        button.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // The button does nothing while the blank entry is selected.
                String name = (String) spinner.getSelectedItem();
                if (!name.equals("")) {
                    // The value always comes from the hex field, which the spinner prefilled for
                    // named colours. Invalid text shows the error view and skips the dialog.
                    final String hexValue = getHexEdit(HexEditID);
                    if (!"none".equals(hexValue)) {
                        rootView.findViewById(ErrorID).setVisibility(View.INVISIBLE);
                        new AlertDialog.Builder(getActivity())
                                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialogInterface) {
                                    }
                                })
                                .setTitle(PopupTitle)
                                .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The selected name is written to every key in idNames,
                                        // and the decimal value to every key in rgbIdNames.
                                        for (String saveName : idNames) {
                                            AppGlobals.settings.values.put(saveName, name);
                                        }
                                        for (String saveName : rgbIdNames) {
                                            AppGlobals.settings.values.put(saveName, hexValue);
                                        }
                                        // After the write, the current screen records its scroll
                                        // and mode and navigates to the fragment for modeName so
                                        // it redraws with the new colours. Any other modeName
                                        // leaves the screen as it is.
                                        saveScrollAndMode();
                                        if (modeName.equals("CALCULATION")) {
                                            navigateTo(CalculationFragment.class.getName(), FragmentTransaction.TRANSIT_FRAGMENT_FADE, false);
                                        } else if (modeName.equals("MENTAL ARITHMETIC")) {
                                            navigateTo(MentalArithmeticSettingsFragment.class.getName(), FragmentTransaction.TRANSIT_FRAGMENT_FADE, false);
                                        }
                                    }
                                })
                                .setNegativeButton("no", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })
                                .show();
                    } else {
                        rootView.findViewById(ErrorID).setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Applies a font name or a relative font-size step to every key in idNames. The caller's
     * fontValues list is changed in place, so a list must not be passed to this method twice.
     */
    public void setupBulkChange(final int SpinnerID, final List<String> fontValues, int ButtonID, final String[] idNames, final String type, final String modeName, final String PopupTitle) {
        final Spinner spinner = (Spinner) rootView.findViewById(SpinnerID);
        // FONT_NAME gets a blank first entry, which the button treats as "no choice".
        if (type.equals("FONT_NAME")) {
            fontValues.add(0, "");
        } else if (type.equals("FONT_SIZE")) {
            // FONT_SIZE expects a symmetric list of offsets. Items above the middle index get a
            // "+" prefix. For example, makeRange(-10, 10, 2) has 11 items with middle index 5
            // ("0"); items 6–10 become "+2" through "+10".
            for (int index = fontValues.size() / 2 + 1; index < fontValues.size(); index++) {
                fontValues.set(index, "+" + fontValues.get(index));
            }
        }
        spinner.setAdapter(createAdapter(fontValues));
        // The size spinner starts on the middle item, the zero offset, so an untouched spinner is
        // ignored by the button.
        if (type.equals("FONT_SIZE")) spinner.setSelection(fontValues.size() / 2);

        spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                if (i != 0) {
                    final Spinner spinner = (Spinner) parent;
                    String name = (String) spinner.getSelectedItem();
                    if (spinner.isClickable()) {
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        final Button button = (Button) rootView.findViewById(ButtonID);
        button.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                String name = (String) spinner.getSelectedItem();
                // A blank or "0" choice does nothing. This covers the default selection of both
                // spinner types.
                if (!name.equals("") && !name.equals("0")) {
                    new AlertDialog.Builder(getActivity())
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialogInterface) {
                                }
                            })
                            .setTitle(PopupTitle)
                            .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // FONT_NAME stores the name under each key, then reloads the
                                    // fonts so the rebuilt screen picks them up.
                                    if (type.equals("FONT_NAME")) {
                                        for (String saveName : idNames) {
                                            AppGlobals.settings.values.put(saveName, name);
                                        }
                                        AppGlobals.loadFonts(getActivity());
                                    } else if (type.equals("FONT_SIZE")) {
                                        for (String saveName : idNames) {
                                            // The step is parsed once per key, with the "+"
                                            // removed. For example, "+10" gives 10 and "-4" gives
                                            // -4.
                                            int value = Integer.valueOf(name.replace("+", ""));
                                            // These four keys get 10% of the step. Compound
                                            // assignment on an int truncates toward zero, so +10
                                            // becomes 1 and +20 becomes 2.
                                            if (saveName.equals("MODE1_FONT_CALCULATION_EXPONENT_FONT_SIZE")
                                                    || saveName.equals("MODE1_EQUATION_EXPONENT_FONT_SIZE")
                                                    || saveName.equals("MODE1_FONT_CALCULATION_LOGARITHM_BASE_FONT_SIZE")
                                                    || saveName.equals("MODE1_FONT_CALCULATION_PER_COM_FONT_SIZE")) {
                                                value *= 0.10; //10%
                                            } else if (saveName.equals("MODE1_PROBLEM_NUMBER_FONT_SIZE")
                                                    || saveName.equals("MODE1_ELAPSED_TIME_FONT_SIZE")
                                                    || saveName.equals("MODE1_ELAPSED_TIME_EACH_FONT_SIZE")
                                                    || saveName.equals("MODE1_TIME_LIMIT_FONT_SIZE")
                                                    || saveName.equals("MODE1_TIME_LIMIT_EACH_FONT_SIZE")
                                                    || saveName.equals("MODE1_BUTTON_FONT_SIZE")) {
                                                // These keys get 20% of the step. For example, +10
                                                // becomes 2 and -6 becomes -1.
                                                value *= 0.20; //20%
                                            }
                                            // keep the size step even, rounding toward zero
                                            if (1 <= value || 1 <= -value) {
                                                // Odd steps move one toward zero, and zero is
                                                // skipped. For example, 7 becomes 6, -7 becomes -6,
                                                // and 1 becomes 0, so a 10% key given +10 does not
                                                // change.
                                                int mod = value % 2;
                                                if (mod == 1) {
                                                    value--;
                                                } else if (mod == -1) {
                                                    value++;
                                                }
                                            }
                                            // The step is added to the current stored size, which
                                            // must be a decimal integer string.
                                            int base = Integer.valueOf(AppGlobals.settings.values.get(saveName));
                                            value += base;
                                            // Regular keys are clamped to 12–200. For example,
                                            // base 14 with step -6 gives 8, which is raised to 12.
                                            if (!saveName.equals("MODE1_FONT_CALCULATION_EXPONENT_FONT_SIZE")
                                                    && !saveName.equals("MODE1_EQUATION_EXPONENT_FONT_SIZE")
                                                    && !saveName.equals("MODE1_FONT_CALCULATION_LOGARITHM_BASE_FONT_SIZE")
                                                    && !saveName.equals("MODE1_FONT_CALCULATION_PER_COM_FONT_SIZE")) {
                                                value = Math.min(Math.max(value, 12), 200); //12-200
                                            } else {
                                                // The four small-text keys scaled by 10% use the
                                                // narrower range 1–20.
                                                value = Math.min(Math.max(value, 1), 20); //1-20
                                            }
                                            AppGlobals.settings.values.put(saveName, String.valueOf(value));
                                        }
                                    }
                                    // After both the font and the size branches, it records scroll
                                    // and mode and rebuilds the screen for modeName.
                                    saveScrollAndMode();
                                    if (modeName.equals("CALCULATION")) {
                                        navigateTo(CalculationFragment.class.getName(), FragmentTransaction.TRANSIT_FRAGMENT_FADE, false);
                                    } else if (modeName.equals("MENTAL ARITHMETIC")) {
                                        navigateTo(MentalArithmeticSettingsFragment.class.getName(), FragmentTransaction.TRANSIT_FRAGMENT_FADE, false);
                                    }
                                }
                            })
                            .setNegativeButton("no", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .show();
                }
            }
        });
    }

    /**
     * Sets value orientation, and for horizontal values the alignment, across every CALCULATION
     * game after confirmation. The alignment row is shown only while a horizontal orientation is
     * chosen.
     */
    public void setupOrientationChange(int SpinnerID, int ButtonID) {
        final Spinner orientationSpinner = (Spinner) rootView.findViewById(SpinnerID);
        // The alignment spinner is found by a fixed ID, so this method only works on a layout that
        // contains that control.
        final Spinner alignSpinner = (Spinner) rootView.findViewById(R.id.settings_mode1_all_problem_align_of_values_change);
        // The orientation list has a blank first entry; the alignment list has none. This is why
        // only orientation positions are offset by one below.
        orientationSpinner.setAdapter(createAdapter(AppGlobals.concatArrays(new String[]{""}, getActivity().getResources().getStringArray(R.array.orientation))));
        alignSpinner.setAdapter(createAdapter(getActivity().getResources().getStringArray(R.array.align_of_values)));
        orientationSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                // The alignment row is hidden first, then shown only when the chosen orientation
                // is HORIZONTAL.
                rootView.findViewById(R.id.settings_mode1_all_problem_align_of_values_layout).setVisibility(View.GONE);
                if (i > 0) {
                    final Spinner spinner = (Spinner) parent;
                    // Position i maps to BaseTable.orientationOptions[i - 1] because of the blank
                    // prefix.
                    if (BaseTable.orientationOptions[i - 1].equals("HORIZONTAL")) {
                        rootView.findViewById(R.id.settings_mode1_all_problem_align_of_values_layout).setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        final Button button = (Button) rootView.findViewById(ButtonID);
        button.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                String name = (String) orientationSpinner.getSelectedItem();
                // The alignment position indexes BaseTable.alignmentOptions directly, since that
                // spinner has no blank entry.
                String align = BaseTable.alignmentOptions[alignSpinner.getSelectedItemPosition()];
                if (!name.equals("") && !name.equals("0")) {
                    // Position 1 is the first entry of BaseTable.orientationOptions.
                    final String value = BaseTable.orientationOptions[orientationSpinner.getSelectedItemPosition() - 1];
                    int PopupTitle = R.string.settings_mode1_all_problem_orientation_change_dialog;
                    // A horizontal choice uses a dialog title that also mentions the alignment
                    // change.
                    if (value.equals("HORIZONTAL")) {
                        PopupTitle = R.string.settings_mode1_all_problem_orientation_and_align_change_dialog;
                    }
                    new AlertDialog.Builder(getActivity())
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialogInterface) {
                                }
                            })
                            .setTitle(getActivity().getString(PopupTitle))
                            .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only CALCULATION games are changed. Each game's calculation
                                    // mode decides whether it may take the chosen orientation.
                                    for (HashMap<String, String> map : AppGlobals.game.games) {
                                        if (map.get("MAIN_MODE").equals("CALCULATION")) {
                                            int modeIndex = -1;
                                            // The four known calculation modes map to indexes 0–3.
                                            // Any other mode keeps -1.
                                            switch (map.get("MODE1_CALCULATION_MODE")) {
                                                case "ADDITION":
                                                    modeIndex = 0;
                                                    break;
                                                case "SUBTRACTION":
                                                    modeIndex = 1;
                                                    break;
                                                case "MULTIPLICATION":
                                                    modeIndex = 2;
                                                    break;
                                                case "EXPONENTIATION":
                                                    modeIndex = 3;
                                                    break;
                                            }
                                            // Addition, subtraction and multiplication take the
                                            // chosen orientation as it is.
                                            if (modeIndex == 0 || modeIndex == 1 || modeIndex == 2) {
                                                map.put("MODE1_VALUE_ORIENTATION", value);
                                            } else if (modeIndex != 3) {
                                                // Any calculation mode outside the four known ones
                                                // is forced to HORIZONTAL.
                                                map.put("MODE1_VALUE_ORIENTATION", "HORIZONTAL");
                                            } else {
                                                // Exponentiation takes the chosen orientation only
                                                // when MODE1_OPERATOR1 is not "NONE". For example,
                                                // an exponentiation game with operator NONE, changed
                                                // to a vertical choice, is still stored as
                                                // HORIZONTAL.
                                                if (!map.get("MODE1_OPERATOR1").equals("NONE")) {
                                                    map.put("MODE1_VALUE_ORIENTATION", value);
                                                } else {
                                                    map.put("MODE1_VALUE_ORIENTATION", "HORIZONTAL");
                                                }
                                            }
                                            // The alignment is written for each game that ends up
                                            // HORIZONTAL, including games forced to it. Other
                                            // games keep their existing alignment.
                                            if (map.get("MODE1_VALUE_ORIENTATION").equals("HORIZONTAL")) {
                                                map.put("MODE1_ALIGN_OF_VALUES", align);
                                            }
                                        }
                                    }
                                    // All game maps are persisted once after the loop.
                                    AppGlobals.game.saveGames();
                                }
                            })
                            .setNegativeButton("no", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .show();
                }
            }
        });
    }

    /**
     * Enables or disables a time limit across all CALCULATION games. idName holds ENABLE or
     * DISABLE and valueName holds the limit. The limit field and its label are wired through
     * setupNumberEdit.
     */
    public void setupTimeLimitChange(int SpinnerID, final int LayoutID, final int EditTextID, int TextID, final String idName, final String valueName, int ButtonID, final int PopupTitle) {
        final Spinner spinner = (Spinner) rootView.findViewById(SpinnerID);
        // Mode 0 clears any input that starts with '0', so the field only holds numbers without a
        // leading zero.
        setupNumberEdit(EditTextID, TextID, 0);
        final EditText editText = (EditText) rootView.findViewById(EditTextID);
        // Position 0 is blank, so resource item k appears at position k + 1 and maps to
        // BaseTable.enableOptions[k].
        spinner.setAdapter(createAdapter(AppGlobals.concatArrays(new String[]{""}, getActivity().getResources().getStringArray(R.array.validity))));
        spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                final Spinner spinner = (Spinner) parent;
                if (!spinner.getSelectedItem().equals("")) {
                    // The limit layout is shown only for ENABLE, and hidden for DISABLE and for
                    // the blank entry.
                    String value = BaseTable.enableOptions[spinner.getSelectedItemPosition() - 1];
                    // The layout visibility changes only while the spinner is clickable.
                    if (spinner.isClickable()) {
                        if (value.equals("ENABLE")) {
                            rootView.findViewById(LayoutID).setVisibility(View.VISIBLE);
                        } else {
                            rootView.findViewById(LayoutID).setVisibility(View.GONE);
                        }
                    }
                } else {
                    rootView.findViewById(LayoutID).setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        final Button button = (Button) rootView.findViewById(ButtonID);
        button.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                String value = "";
                // A blank selection leaves value empty, so neither branch below runs.
                if (!spinner.getSelectedItem().equals("")) {
                    value = BaseTable.enableOptions[spinner.getSelectedItemPosition() - 1];
                }
                // DISABLE needs no number. It asks for confirmation and then marks every
                // CALCULATION game disabled, leaving their stored limits untouched.
                if (value.equals("DISABLE")) {
                    new AlertDialog.Builder(getActivity())
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialogInterface) {
                                }
                            })
                            .setTitle(getActivity().getString(PopupTitle))
                            .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    for (HashMap<String, String> map : AppGlobals.game.games) {
                                        if (map.get("MAIN_MODE").equals("CALCULATION")) {
                                            map.put(idName, "DISABLE");
                                        }
                                    }
                                    AppGlobals.game.saveGames();
                                }
                            })
                            .setNegativeButton("no", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .show();
                } else if (value.equals("ENABLE") && !editText.getText().toString().equals("")) {
                    // ENABLE with a non-empty field parses the limit. Mode 0 has already removed
                    // leading zeros.
                    final int limit = Integer.valueOf(((EditText) rootView.findViewById(EditTextID)).getText().toString());
                    // A limit of zero or less gets no dialog and no change.
                    if (limit > 0) {
                        new AlertDialog.Builder(getActivity())
                                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialogInterface) {
                                    }
                                })
                                .setTitle(getActivity().getString(PopupTitle))
                                .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Each CALCULATION game gets both the ENABLE flag and the
                                        // new limit. The limit is captured before the dialog
                                        // opens.
                                        for (HashMap<String, String> map : AppGlobals.game.games) {
                                            if (map.get("MAIN_MODE").equals("CALCULATION")) {
                                                map.put(idName, "ENABLE");
                                                map.put(valueName, String.valueOf(limit));
                                            }
                                        }
                                        AppGlobals.game.saveGames();
                                    }
                                })
                                .setNegativeButton("no", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })
                                .show();
                    }
                }
            }
        });
    }

    /**
     * Binds a two-colour background setting. idName holds the colour name; rgb1Name and rgb2Name
     * hold the two decimal RGB values shown in two hex fields. For the "MENU etc..." mode, a
     * change rebuilds the main settings screen.
     */
    public void setupBackgroundColor(int SpinnerID, final int HexLayoutID, final int Rgb1EditID, final int Rgb2EditID, int ButtonID, final int ErrorID, final String idName, final String rgb1Name, final String rgb2Name, final String modeName) {
        // Both hex fields are filled from the stored values before the spinner is set up.
        setHexEdit(Rgb1EditID, rgb1Name);
        setHexEdit(Rgb2EditID, rgb2Name);

        final Spinner spinner = (Spinner) rootView.findViewById(SpinnerID);
        // Here the spinner has no blank entry, so position i matches BaseTable.colorNames[i] and
        // BaseTable.colorPalettes[i].
        spinner.setAdapter(createAdapter(BaseTable.colorNames));
        spinner.setSelection(((ArrayAdapter<String>) spinner.getAdapter()).getPosition(AppGlobals.settings.values.get(idName)));
        spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                final Spinner spinner = (Spinner) parent;
                String name = (String) spinner.getSelectedItem();
                if (spinner.isClickable()) {
                    // "RRGGBB" only shows the hex layout. The stored colour changes when the
                    // button is pressed.
                    if ("RRGGBB".equals(name)) {
                        rootView.findViewById(HexLayoutID).setVisibility(View.VISIBLE);
                    } else {
                        if (!AppGlobals.settings.values.get(idName).equals(name)) {
                            // the background may not take the main font colour
                            if (idName.equals("MAIN_BACKGROUND_COLOR_NAME") && AppGlobals.settings.values.get("MAIN_FONT_COLOR").equals(name)) {
                                // The spinner is put back on the stored name, and the method
                                // returns before anything is written.
                                spinner.setSelection(((ArrayAdapter<String>) spinner.getAdapter()).getPosition(AppGlobals.settings.values.get(idName)));
                                return;
                            }
                            rootView.findViewById(HexLayoutID).setVisibility(View.GONE);
                            AppGlobals.settings.values.put(idName, name);
                            // The named colour's two palette values are stored, and the hex fields
                            // are refreshed from them.
                            AppGlobals.settings.values.put(rgb1Name, String.valueOf(BaseTable.colorPalettes[i][0]));
                            AppGlobals.settings.values.put(rgb2Name, String.valueOf(BaseTable.colorPalettes[i][1]));
                            setHexEdit(Rgb1EditID, rgb1Name);
                            setHexEdit(Rgb2EditID, rgb2Name);
                            // The menu screen is rebuilt so the new background takes effect. The
                            // steps run in order: record scroll and mode, call
                            // AppGlobals.reserved, then navigate.
                            if (modeName.equals("MENU etc...")) {
                                saveScrollAndMode();
                                AppGlobals.reserved();
                                navigateTo(MainSettingsScreen.class.getName(), FragmentTransaction.TRANSIT_FRAGMENT_FADE, false);
                            }
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        final Button button = (Button) rootView.findViewById(ButtonID);
        button.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Both fields must hold six hex digits, or the error view is shown and nothing is
                // stored.
                String hexRgb1 = getHexEdit(Rgb1EditID);
                String hexRgb2 = getHexEdit(Rgb2EditID);
                if ("none".equals(hexRgb1) || "none".equals(hexRgb2)) {
                    rootView.findViewById(ErrorID).setVisibility(View.VISIBLE);
                    return;
                } else {
                    rootView.findViewById(ErrorID).setVisibility(View.GONE);
                }
                // Looks for a palette entry whose two values both match the typed pair. A match
                // stores that entry's name instead of "RRGGBB".
                int index = -1;
                for (int count = 0; count < BaseTable.colorPalettes.length; count++) {
                    String paletteRgb1 = String.valueOf(BaseTable.colorPalettes[count][0]);
                    String paletteRgb2 = String.valueOf(BaseTable.colorPalettes[count][1]);
                    if (paletteRgb1.equals(hexRgb1) && paletteRgb2.equals(hexRgb2)) {
                        index = count;
                        break;
                    }
                }
                String name = "RRGGBB";
                if (index != -1) name = BaseTable.colorNames[index];
                // The same font-colour clash rule as the spinner applies here. A clash returns
                // without any message.
                if (idName.equals("MAIN_BACKGROUND_COLOR_NAME") && AppGlobals.settings.values.get("MAIN_FONT_COLOR").equals(name)) {
                    return;
                }
                AppGlobals.settings.values.put(idName, name);
                AppGlobals.settings.values.put(rgb1Name, hexRgb1);
                AppGlobals.settings.values.put(rgb2Name, hexRgb2);
                if (modeName.equals("MENU etc...")) {
                    saveScrollAndMode();
                    navigateTo(MainSettingsScreen.class.getName(), FragmentTransaction.TRANSIT_FRAGMENT_FADE, false);
                }
            }
        });
    }

    /**
     * Binds a single-colour setting. idName holds the colour name and hexName holds the decimal
     * RGB value. The spinner picks a named colour and the button applies a typed hex value.
     */
    public void setupColor(int SpinnerID, final int HexLayoutID, final int HexEditID, int ButtonID, final int ErrorID, final String idName, final String hexName) {
        setHexEdit(HexEditID, hexName);

        final Spinner spinner = (Spinner) rootView.findViewById(SpinnerID);
        spinner.setAdapter(createAdapter(BaseTable.colorNames));
        spinner.setSelection(((ArrayAdapter<String>) spinner.getAdapter()).getPosition(AppGlobals.settings.values.get(idName)));
        spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                final Spinner spinner = (Spinner) parent;
                String name = (String) spinner.getSelectedItem();
                if (spinner.isClickable()) {
                    if ("RRGGBB".equals(name)) {
                        rootView.findViewById(HexLayoutID).setVisibility(View.VISIBLE);
                    } else if ("TRANSPARENCY".equals(name)) {
                        // "TRANSPARENCY" stores the name with value 0 and leaves the hex layout as
                        // it is.
                        AppGlobals.settings.values.put(idName, name);
                        AppGlobals.settings.values.put(hexName, String.valueOf(0));
                    } else {
                        rootView.findViewById(HexLayoutID).setVisibility(View.GONE);
                        AppGlobals.settings.values.put(idName, name);
                        // A named colour stores its first palette value. The spinner position
                        // indexes BaseTable.colorPalettes directly.
                        AppGlobals.settings.values.put(hexName, String.valueOf(BaseTable.colorPalettes[i][0]));
                        setHexEdit(HexEditID, hexName);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        final Button button = (Button) rootView.findViewById(ButtonID);
        button.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Invalid hex shows the error view and stores nothing.
                String hexRgb = getHexEdit(HexEditID);
                if ("none".equals(hexRgb)) {
                    rootView.findViewById(ErrorID).setVisibility(View.VISIBLE);
                    return;
                } else {
                    rootView.findViewById(ErrorID).setVisibility(View.GONE);
                }
                AppGlobals.settings.values.put(idName, "RRGGBB");
                // A typed value equal to a palette entry's first value is saved under that
                // colour's name. Otherwise it is saved as "RRGGBB".
                int index = -1;
                for (int count = 0; count < BaseTable.colorPalettes.length; count++) {
                    String paletteRgb = String.valueOf(BaseTable.colorPalettes[count][0]);
                    if (paletteRgb.equals(hexRgb)) {
                        index = count;
                        break;
                    }
                }
                String name = "RRGGBB";
                if (index != -1) name = BaseTable.colorNames[index];
                AppGlobals.settings.values.put(idName, name);
                AppGlobals.settings.values.put(hexName, hexRgb);
            }
        });
    }

    /**
     * Runs setupColor and then swaps in the list that includes transparency. The listener set by
     * setupColor stays attached and indexes BaseTable.colorPalettes by the position in this new
     * list.
     */
    public void setupButtonColor(int SpinnerID, int HexLayoutID, int HexEditID, int ButtonID, int ErrorID, String idName, String hexName) {
        setupColor(SpinnerID, HexLayoutID, HexEditID, ButtonID, ErrorID, idName, hexName);

        // The selection is set again because replacing the adapter discards the one setupColor
        // chose.
        final Spinner spinner = (Spinner) rootView.findViewById(SpinnerID);
        spinner.setAdapter(createAdapter(BaseTable.colorNamesWithTransparency));
        spinner.setSelection(((ArrayAdapter<String>) spinner.getAdapter()).getPosition(AppGlobals.settings.values.get(idName)));
    }

    /**
     * Marks a required number field's label with "*" while the field is empty, and cleans the
     * input. Mode 0 accepts integers without a leading zero. Mode 1 accepts decimals where a
     * leading zero may only be followed by '.'.
     */
    public void setupNumberEdit(int EditTextID, int TextID, final int mode) {
        final EditText editText = (EditText) rootView.findViewById(EditTextID);
        final TextView textView = (TextView) rootView.findViewById(TextID);
        // The label's original text is kept so the "*" can be added and removed on every change.
        final String name = textView.getText().toString();
        final String nameEx = name + "*";
        // An empty field starts with the "*" version of the label.
        textView.setText(editText.getText().toString().length() > 0 ? name : nameEx);
        editText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String input = editText.getText().toString();
                textView.setText(input.length() > 0 ? name : nameEx);
                // Mode 0: any text starting with '0' is cleared. Calling setText inside
                // onTextChanged triggers this watcher again with empty text, which then passes.
                if (mode == 0) {
                    if (s.length() > 0 && s.charAt(0) == '0') {
                        editText.setText("");
                    }
                } else if (mode == 1) {
                    if (s.length() > 0) {
                        // Mode 1: a leading '.' is cleared.
                        if (s.charAt(0) == '.') {
                            editText.setText("");
                        }
                        // Mode 1: "0" followed by another digit is cut back to "0". For example,
                        // "05" and "00" both become "0", while "0." is kept so decimals can be
                        // typed.
                        if (1 < s.length()) {
                            if (s.charAt(0) == '0' && s.charAt(1) == '0') {
                                editText.setText("0");
                            } else if (s.charAt(0) == '0' && s.charAt(1) != '.') {
                                editText.setText("0");
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Binds a typeface choice from AppGlobals.fontNames. It stores the name and replaces the
     * cached typeface for the key.
     */
    public void setupFontName(int SpinnerID, final String idName) {
        final Spinner spinner = (Spinner) rootView.findViewById(SpinnerID);
        spinner.setAdapter(createAdapter(AppGlobals.fontNames));
        spinner.setSelection(((ArrayAdapter<String>) spinner.getAdapter()).getPosition(AppGlobals.settings.values.get(idName)));
        spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                final Spinner spinner = (Spinner) parent;
                String name = (String) spinner.getSelectedItem();
                if (spinner.isClickable() && !AppGlobals.settings.values.get(idName).equals(name)) {
                    AppGlobals.settings.values.put(idName, name);
                    // Changing the main font also rebuilds the main settings screen, because
                    // createAdapter and the other widgets read the MAIN_FONT_NAME typeface.
                    if (idName.equals("MAIN_FONT_NAME")) {
                        AppGlobals.typefaces.put(idName, AppGlobals.loadTypeface(name, true, getActivity()));
                        saveScrollAndMode();
                        navigateTo(MainSettingsScreen.class.getName(), FragmentTransaction.TRANSIT_FRAGMENT_FADE, false);
                    } else {
                        // Other font keys only refresh their cached typeface; the screen is not
                        // rebuilt.
                        AppGlobals.typefaces.put(idName, AppGlobals.loadTypeface(name, false, getActivity()));
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }


    /**
     * Attaches a ResetClickListener built from this fragment, the keys, their default values and
     * the mode name.
     */
    public void setupButtonReset(int ButtonID, String[] keys, String[] defValues, String modeName) {
        Button button = (Button) rootView.findViewById(ButtonID);
        button.setOnClickListener(new ResetClickListener(this, keys, defValues, modeName));
    }

    /**
     * Sets up the spinner that switches between the three settings modes. position is the entry
     * for the current screen, and modeName becomes currentMode right away.
     */
    public void setupModeSpinner(int position, final String modeName) {
        currentMode = modeName;
        final Spinner spinner = (Spinner) rootView.findViewById(R.id.mode_spinner);
        spinner.setAdapter(createAdapter(getResources().getStringArray(R.array.settings_mode_array)));
        spinner.setSelection(position);
        spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                Spinner spinner = (Spinner) parent;
                // Position i is read as modeNames[i], so the order of R.array.settings_mode_array
                // must follow modeNames.
                String name = modeNames[i];
                // Choosing the mode already shown does nothing.
                if (spinner.isClickable() && !modeName.equals(name)) {
                    // This saves the scroll offset under the mode being left and sets currentMode
                    // to the chosen mode, then navigates to that mode's fragment.
                    saveScrollAndMode();
                    if ("MENU etc...".equals(name)) {
                        navigateTo(MainSettingsScreen.class.getName(), FragmentTransaction.TRANSIT_FRAGMENT_FADE, false);
                    } else if ("CALCULATION".equals(name)) {
                        navigateTo(CalculationFragment.class.getName(), FragmentTransaction.TRANSIT_FRAGMENT_FADE, false);
                    } else if ("MENTAL ARITHMETIC".equals(name)) {
                        navigateTo(MentalArithmeticSettingsFragment.class.getName(), FragmentTransaction.TRANSIT_FRAGMENT_FADE, false);
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * The previous button behaves the same as the system back action.
     */
    public void setupPrevButton() {
        rootView.findViewById(R.id.prev_button).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }

    /**
     * Makes a view clickable so tapping it hides the soft keyboard and requests focus for that
     * view, which can take focus away from an edit field.
     */
    public void setupMotionOnFocusableView(int ViewID) {
        final View focusableView = rootView.findViewById(ViewID);
        focusableView.setClickable(true);
        focusableView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AppGlobals.hideKeyboard(getActivity());
                focusableView.requestFocus();
            }
        });
    }

    /**
     * Every setup method looks up views through rootView, which is assigned here, so setup calls
     * must come after this method runs.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view is stored before the hide-keyboard listener is attached.
        rootView = view;
        setHideKeyboardListener(view);
    }

    /**
     * Releases the stored layout when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        rootView = null;
        super.onDestroy();
    }

}
