/*
 * Shared base for the screens that create or edit one game's settings. onViewCreated takes the
 * settings map and a new-or-edit flag from the fragment arguments. Subclasses then call the setup
 * and bind helpers, which wire spinners, switches and text fields so each change is written
 * straight into that map. Validators later read, normalize and judge the same map. Helpers find
 * their views through rootView, so they work only after onViewCreated has stored it and before
 * onDestroy clears it.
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
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import app.constant.GameDataTable;
import app.constant.BaseTable;
import app.core.AppGlobals;
import jp.gr.java_conf.tomatojam.sokusan.R;

/** 各モードに必要なデータを入力する画面 */
public class DataModeFragment extends BaseFragment {

	/** モード選択Spinnerの選択肢に対応するモード名の配列 */
	public static final String[] modeKeys = BaseTable.modeNames;

	public View rootView; // 画面
	public HashMap<String, String> settings; // 初期設定のデータ
	public boolean isEditing; // 新規作成か編集か（新規作成 : false, 編集 : true）
	/**
	 * Index into GameDataTable.games of the entry being edited. validateTitle skips this index so
	 * that an edited game does not clash with its own title.
	 */
	public int position; // 編集時のみ使用。編集するmodeのposition

	@Override
	public void onDestroy() {
		// Both references are cleared here, so any helper or listener that runs afterwards would
		// dereference null.
		settings = null;
		rootView = null;
		super.onDestroy();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		rootView = view;

		Bundle extra = getArguments();
		// The arguments must hold the settings map under "HashMap" and a "MODE" string. Any MODE
		// other than "NEW" is treated as edit and then needs "POS".
		settings = (HashMap<String, String>) extra
				.getSerializable("HashMap");

		if (extra.getString("MODE").equals("NEW")) {
			isEditing = false;
		} else { // EDIT
			isEditing = true;
			position = extra.getInt("POS");
		}

		setBackKeyListener(view);
	}

	/**
	 * Writes every GameDataTable.GAME_COLUMNS key from source into destination, swapping in
	 * newValue wherever the source value equals originalValue. For example, with "" and "NONE" an
	 * empty column is stored as "NONE" and other values pass through unchanged. Every column must
	 * be present in source, because each value is compared with equals. Keys outside GAME_COLUMNS
	 * are not copied.
	 */
	public static void copySettingsReplacing(
			final HashMap<String, String> source,
			final HashMap<String, String> destination,
			final String originalValue,
			final String newValue) {
		for (String key : GameDataTable.GAME_COLUMNS) {
			if (source.get(key).equals(originalValue)) {
				destination.put(key, newValue);
			} else {
				destination.put(key, source.get(key));
			}
		}
	}

	/**
	 * Fills the mode spinner and, when the user picks a different mode, replaces this screen with
	 * that mode's screen, handing over the same arguments bundle. modeKeys must line up with the
	 * game_data_mode_array entries by index.
	 */
	public void setupModeSpinner(
			final int defaultModePosition,
			final String mode) {
		Spinner modeSpinner = (Spinner) rootView
				.findViewById(R.id.mode_spinner);
		modeSpinner.setAdapter(createStringArrayAdapter(getResources()
				.getStringArray(R.array.game_data_mode_array)));
		// When defaultModePosition maps to mode, the selection callback for this initial row fails
		// the mode check below and does nothing, so the screen does not replace itself.
		modeSpinner.setSelection(defaultModePosition);

		modeSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View ui,
							int pos, long id) {
						Spinner spinner = (Spinner) parent;
						String selectedValue = modeKeys[pos];
						// Acts only while the spinner is clickable and the chosen key differs from
						// this screen's mode. Keys other than the two handled below do nothing.
						if (spinner.isClickable()
								&& !mode.equals(selectedValue)) {
							if ("CALCULATION".equals(selectedValue)) {
								replaceFragment(Mode1Fragment.class
										.getName(),
										FragmentTransaction.TRANSIT_FRAGMENT_FADE,
										false, getArguments());
							} else if ("MENTAL ARITHMETIC"
									.equals(selectedValue)) {
								replaceFragment(MentalArithmeticDataFragment.class
										.getName(),
										FragmentTransaction.TRANSIT_FRAGMENT_FADE,
										false, getArguments());
							}
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
	}

	/** タップするとキーボードを降ろし、このViewにフォーカスを移す */
	public void setupHideKeyboardOnClick(final int viewResourceId) {
		final View view = rootView.findViewById(viewResourceId);
		// Making the view clickable lets taps on empty space reach it. The click hides the
		// keyboard and then asks for focus on the tapped view.
		view.setClickable(true);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AppGlobals.hideKeyboard(getActivity());
				view.requestFocus();
			}
		});
	}

	public void setupBackConfirmation() {
		rootView.findViewById(R.id.prev_button).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Only "yes" acts. "no" and cancelling the dialog both leave the screen as
						// it is.
						new AlertDialog.Builder(getActivity())
								.setOnCancelListener(
										new DialogInterface.OnCancelListener() {
											@Override
											public void onCancel(
													DialogInterface dialog) {

											}
										}
								)
								.setTitle(getActivity().getString(R.string.data_mode_back_button_str))
								.setPositiveButton(
										"yes",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												// By the time "yes" is pressed the activity may be
												// gone, or the container may hold another screen.
												// Navigation happens only when the fragment in
												// R.id.fragment is still a DataModeFragment.
												if (getActivity() != null) {
													BaseFragment baseFragment =
															(BaseFragment)getActivity().
																	getSupportFragmentManager().findFragmentById(R.id.fragment);
													if ( baseFragment instanceof DataModeFragment) {
														baseFragment.navigateTo(
																MenuFragment.class.getName(), FragmentTransaction.TRANSIT_FRAGMENT_CLOSE, false);
													}
												}
											}
										}
								)
								.setNegativeButton("no",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
											}
										})
								.show();
					}
				});
	}

	/**
	 * 挿入位置を選ぶSpinnerの初期化。編集時はレイアウトごと非表示にする。
	 */
	public void setupInsertPositionSpinner(int spinnerResourceId, int layoutId, List<String> positionsList) {
		// Editing keeps an entry in its place, so the whole insert-position row is hidden. For a
		// new entry, a null list leaves the spinner's current adapter in place.
		if (isEditing) {
			rootView.findViewById(layoutId).setVisibility(View.GONE);
		} else {
			Spinner spinner = (Spinner) rootView.findViewById(spinnerResourceId);
			if (positionsList != null) {
				spinner.setAdapter(createStringListAdapter(positionsList));
			}
		}
	}

	/**
	 * プルダウンメニュー（Spinner）の初期化。設定値にマッチする選択肢があればそれをセレクト。
	 * 選択された値をそのまま設定に保存する。表示文字列はlabelStringsに指定。
	 */
	public Spinner setupValueSpinner(final int spinnerResourceId,
			final String key, final String[] selectionValues,
			final String[] labelStrings) {
		// Stores the chosen element of selectionValues itself under key. labelStrings and
		// selectionValues must match by index, and settings must hold a value for key.
		Spinner spinner = (Spinner) rootView.findViewById(spinnerResourceId);
		if (labelStrings != null) {
			spinner.setAdapter(createStringArrayAdapter(labelStrings));
		}

		String nowValue = this.settings.get(key);

		boolean findMatch = false;
		int i = 0;
		// Linear search for the stored value. With selectionValues {"ENABLE","DISABLE"} and a
		// stored "DISABLE", index 1 is selected. With no match the spinner keeps its default row
		// and settings is not touched here.
		for (i = 0; i < selectionValues.length; i++) {
			if (nowValue.equals(selectionValues[i])) {
				findMatch = true;
				break;
			}
		}
		if (findMatch) {
			spinner.setSelection(i);// 初期カーソルの位置を設定
		}

		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View ui,
						int pos, long id) {
				Spinner spinner = (Spinner) parent;
				String selectedValue = selectionValues[pos];
				// Writes only on a real change, so callbacks that reselect the stored value leave
				// settings alone.
				if (spinner.isClickable()
							&& !settings.get(key).equals(selectedValue)) {
					settings.put(key, selectedValue);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// The spinner is returned so callers can replace its listener, as setupAlignSpinner and
		// setupValiditySpinner do.
		return spinner;
	}

	/**
	 * プルダウンメニュー（Spinner）の初期化。設定値にマッチする選択肢があればそれをセレクト。
	 * 選択された位置を設定に保存する。表示文字列はlabelStringsに指定。
	 */
	public Spinner setupIndexSpinner(final int spinnerResourceId,
			final String key, final List<String> selectionValues,
			final CharSequence[] labelStrings) {
		// Stores the chosen row position as a decimal string, so picking the third row stores "2".
		// selectionValues is used only to find the initial row: with "0","1","2" a stored "2"
		// selects row 2.
		Spinner spinner = (Spinner) rootView.findViewById(spinnerResourceId);
		if (labelStrings != null) {
			spinner.setAdapter(createCharSequenceAdapter(labelStrings));
		}

		String nowValue = settings.get(key);

		boolean findMatch = false;
		int i = 0;
		for (i = 0; i < selectionValues.size(); i++) {
			if (nowValue.equals(selectionValues.get(i))) {
				findMatch = true;
				break;
			}
		}
		if (findMatch) {
			spinner.setSelection(i);// 初期カーソルの位置を設定
		}

		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View ui,
					   int pos, long id) {
				Spinner spinner = (Spinner) parent;
				String selectedValue = String.valueOf(pos);
				if (spinner.isClickable()
							&& !settings.get(key).equals(selectedValue)) {
					settings.put(key, selectedValue);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		return spinner;
	}

	/**
	 * プルダウンメニュー（Spinner）の初期化。選択を連動するSpinnerにも反映し、
	 * HORIZONTALの場合のみ値の揃え方のレイアウトを表示する。
	 */
	public Spinner setupAlignSpinner(
			final int spinnerResourceId,
			final int dependentSpinnerResourceId,
			final String key,
			final String[] selectionValues,
			final String[] labelStrings) {
		// Reuses setupValueSpinner for the adapter and the initial selection. The listener set
		// below then replaces that method's listener, because a Spinner holds only one.
		final Spinner spinnerAlign = setupValueSpinner(
				spinnerResourceId,
				key,
				selectionValues,
				labelStrings);

		final Spinner dependentSpinner = (Spinner) rootView.findViewById(dependentSpinnerResourceId);

		spinnerAlign.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View ui,
						int pos, long id) {
				Spinner spinner = (Spinner) parent;
				String selectedValue = selectionValues[pos];
				if (spinner.isClickable()
							&& !settings.get(key).equals(selectedValue)) {
					settings.put(key, selectedValue);
					// Mirrors the same index onto the dependent spinner, so both spinners must
					// list their rows in the same order.
					dependentSpinner.setSelection(pos);
				}

				// Visibility is updated on every callback, whether or not the value changed. The
				// values-alignment row is shown only for "HORIZONTAL".
				if (selectedValue.equals("HORIZONTAL")) {
					rootView.findViewById(R.id.data_mode1_value_align_of_values_layout).setVisibility(View.VISIBLE);

				} else {
					rootView.findViewById(R.id.data_mode1_value_align_of_values_layout).setVisibility(View.GONE);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		return spinnerAlign;
	}

	/** 有効/無効を選ぶSpinnerの初期化。有効時のみレイアウトを表示する */
	public void setupValiditySpinner(final int spinnerResourceId,
			final int valueEditTextResourceId, final int valueEditTextTitleId,
			final int valueLayoutId, final String validityKey,
			final String valueKey) {
		// Unlike setupValueSpinner's listener, this one writes validityKey on every clickable
		// callback. It shows valueLayoutId only for "ENABLE" and hides it with GONE otherwise. The
		// value field is bound with filter 0, which clears text that starts with zero.
		final LinearLayout layout = (LinearLayout) rootView
				.findViewById(valueLayoutId);

		Spinner spinner = setupValueSpinner(spinnerResourceId, validityKey,
				BaseTable.enableOptions,
				getResources().getStringArray(R.array.validity));

		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View ui,
						int pos, long id) {
				Spinner spinner = (Spinner) parent;
				String selectedValue = BaseTable.enableOptions[pos];
				if (spinner.isClickable()) {
					settings.put(validityKey, selectedValue);
					if (selectedValue.equals("ENABLE")) {
						layout.setVisibility(View.VISIBLE);
					} else {
						layout.setVisibility(View.GONE);
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		bindNumberEdit(valueEditTextResourceId, valueEditTextTitleId, valueKey, 0);
	}

	/** 入力制限付きのEditTextを設定する */
	public void bindNumberEdit(
			final int editTextId,
			final int editTextTitleId,
			final String settingKey,
			final int filter) {
		// filter 0 or 1 selects one of the input rules in bindEditText's text watcher.
		bindEditText(editTextId, editTextTitleId, settingKey, filter);
	}

	public void bindPlainEditText(final int editTextId,
			final int editTextTitleId, final String settingKey) {
		// -1 matches neither filter branch, so any text is accepted.
		bindEditText(editTextId, editTextTitleId, settingKey, -1);
	}

	/**
	 * EditTextの入力を設定に反映する。
	 * textが空欄の場合はtitleに*を付け、入力があった場合は*を外す
	 */
	public void bindEditText(
			final int editTextId,
			final int editTextTitleId,
			final String settingKey,
			final int filter) {
		// Both views must exist, and a null setting starts as empty text. The label's text at bind
		// time becomes its base, so each field must be bound only once, or the base would already
		// carry the asterisk.
		final EditText edit = (EditText) rootView.findViewById(editTextId);
		final TextView title = (TextView) rootView.findViewById(editTextTitleId);
		final String titleText = title.getText().toString();
		final String requiredTitleText = titleText + "*";
		edit.setText(settings.get(settingKey) != null ? settings.get(settingKey) : "");
		title.setText(edit.getText().toString().length() > 0 ? titleText : requiredTitleText);

		edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence sequence, int start,
						int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence sequence, int start,
					  int before,
					  int after) {
				// Reads the EditText and stores its text at once, so settings follows every
				// keystroke even when the rules below then rewrite the text.
				String value = edit.getText().toString();
				settings.put(settingKey, value);
				title.setText(value.length() > 0 ? titleText : requiredTitleText);

				// Calling edit.setText inside this callback fires this watcher again with the new
				// text, which stores the corrected value. Under filter 0 the whole text is cleared
				// rather than the zero trimmed, so "05" becomes "".
				if (filter == 0) {
					// 先頭の0を受け付けない
					if (sequence.length() > 0) {
						if (sequence.charAt(0) == '0') {
							edit.setText("");
						}
					}
				} else if (filter == 1) {
					// 先頭の'.'や、小数点の前の余分な0を受け付けない
					if (sequence.length() > 0) {
						// Filter 1 examples: ".5" becomes "", "00" and "07" become "0", and "0.5",
						// "0" and "12" are kept.
						if (sequence.charAt(0) == '.') {
							edit.setText("");
						}
						if (1 < sequence.length()) {
							if (sequence.charAt(0) == '0' && sequence.charAt(1) == '0') {
								edit.setText("0");
							} else if (sequence.charAt(0) == '0'
										&& sequence.charAt(1) != '.') {
								edit.setText("0");
							}
						}
					}
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * Binds a value field together with an on/off switch. The switch writes "ENABLE" or "DISABLE"
	 * under enableKey and only shows or hides destination; the field itself stays editable.
	 */
	public void bindSwitchEdit(
			final int editTextId,
			final int editTextTitleId,
			final int switchDestinationId,
			final int switchResourceId,
			final String valueKey,
			final String enableKey,
			final int filter) {

		bindEditText(editTextId, editTextTitleId, valueKey, filter);

		final TextView destination = (TextView) rootView.findViewById(switchDestinationId);
		// An empty stored flag is written back as "DISABLE", so later equals checks see a definite
		// value. The key must be present in settings.
		if (settings.get(enableKey).equals("")) {
			settings.put(enableKey, "DISABLE");
		}

		Switch switchControl = (Switch) rootView.findViewById(switchResourceId);
		switchControl.setChecked(settings.get(enableKey).equals("ENABLE"));

		switchControl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					destination.setVisibility(View.VISIBLE);
					settings.put(enableKey, "ENABLE");
				} else {
					// INVISIBLE rather than GONE keeps destination's space, so the layout does not
					// shift when the switch is toggled.
					destination.setVisibility(View.INVISIBLE);
					settings.put(enableKey, "DISABLE");
				}

			}
		});

		// setChecked above ran before the listener was attached, so the initial visibility is set
		// here by hand.
		if (settings.get(enableKey).equals("ENABLE")) {
			destination.setVisibility(View.VISIBLE);
		} else {
			destination.setVisibility(View.INVISIBLE);
		}
	}

	public boolean isPositiveLongSetting(final String key) {
		// Text that cannot be parsed becomes -1, so it fails just like zero. "12" passes, while
		// "0", "" and "1.5" all fail.
		return 0L < parseLong(settings.get(key));
	}

	public boolean isPositiveValueSetting(final String key) {
		// Same check with floats, so "0.5" passes while "0", "-2" and "abc" fail.
		return isPositiveValue(settings.get(key));
	}

	/** 数値に変換。変換できない場合は-1 */
	public long parseLong(final String value) {
		try {
			// Any exception, including one from null input, maps to -1. Both shown callers,
			// isPositiveLongSetting and validateIntervalRange, reject -1.
			return Long.valueOf(value);
		} catch (Exception e) {
			return -1L;
		}
	}

	/** 数値に変換。変換できない場合は-1 */
	public static float parseFloat(final String value) {
		try {
			return Float.valueOf(value);
		} catch (Exception e) {
			return -1.0f;
		}
	}

	public static boolean isPositiveValue(final String value) {
		return 0.0f < parseFloat(value);
	}

	/**
	 * Each ASCII apostrophe in the title becomes U+2019 and is written back to settings before any
	 * check. An empty title fails without a message. A duplicate writes its message into titleId,
	 * which callers pass as the field's label view, so bindEditText's watcher restores the label
	 * on the next keystroke.
	 */
	public boolean validateTitle(final int titleId) {
		TextView titleCheck = (TextView) rootView.findViewById(titleId);
		String title = settings.get("MAIN_TITLE");
		title = title.replace("'", "\u2019");
		settings.put("MAIN_TITLE", title);

		if (title.equals("")) {
			return false;
		}

		if (!isEditing) {
			// A new entry must not share a title with any stored game.
			for (HashMap<String, String> data : GameDataTable.games) {
				if (title.equals(data.get("MAIN_TITLE"))) {
					titleCheck.setText(getActivity().getResources().getString(R.string.data_mode_title_duplicate));
					return false;
				}
			}
		} else {
			// The running index lets the entry at position keep its own title. For example, saving
			// entry 2 under its unchanged title passes.
			int i = 0;
			for (HashMap<String, String> data : GameDataTable.games) {
				if (i != this.position && title.equals(data.get("MAIN_TITLE"))) {
					titleCheck.setText(getActivity().getResources().getString(R.string.data_mode_title_duplicate));
					return false;
				}
				i++;
			}
		}

		return true;
	}

	public boolean validateIntervalRange(
			final int errorMessageId,
			final String minValidityKey,
			final String minValueKey,
			final String maxValidityKey,
			final String maxValueKey,
			final boolean withSign) {
		// Empty or unparseable text gives -1, which fails the non-negative check below and shows
		// errorMessageId.
		long minValue = parseLong(settings.get(minValueKey));
		long maxValue = parseLong(settings.get(maxValueKey));

		if (0L <= minValue && 0L <= maxValue) {
			// Each bound is negated when its validity key is "ENABLE". With both keys enabled, min
			// 5 and max 3 become -5 and -3 and pass, while min 3 and max 5 become -3 and -5 and
			// fail.
			if (withSign) {
				minValue = minValue
						* (settings.get(minValidityKey).equals("ENABLE") ? -1 : 1);
				maxValue = maxValue
						* (settings.get(maxValidityKey).equals("ENABLE") ? -1 : 1);
			}

			if (minValue <= maxValue) {
				// A bound of zero forces its validity key to "DISABLE", even after a successful
				// check.
				if (minValue == 0L) {
					settings.put(minValidityKey, "DISABLE");
				}
				if (maxValue == 0L) {
					settings.put(maxValidityKey, "DISABLE");
				}
				return true;
			}
		}
		rootView.findViewById(errorMessageId).setVisibility(View.VISIBLE);
		return false;
	}

	/**
	 * Walks the view tree depth first and sets each EditText's text to itself. That fires its
	 * TextWatchers, so bound settings and required-field asterisks are recomputed. An exception
	 * ends only the recursive call that hit it.
	 */
	public static void refreshEditTexts(final View view) {
		try {
			if (view instanceof ViewGroup) {
				ViewGroup viewGroup = (ViewGroup) view;

				for (int childIndex = 0; childIndex < viewGroup
							.getChildCount(); childIndex++) {
					refreshEditTexts(viewGroup.getChildAt(childIndex));
				}
				return;
			}
			if (view instanceof EditText) {
				((EditText) view).setText(((EditText) view).getText()
						.toString());
			}
		} catch (Exception e) {
		}
	}

	/** フォント・文字色・文字サイズを設定したプルダウンメニュー（Spinner）用のアダプタを作る */
	public ArrayAdapter createStringListAdapter(
			final List<String> selectionValueStringList) {
		// Any MAIN_FONT_COLOR other than WHITE or BLACK falls back to the gray palette.
		// Subtracting 16777216 from a 24-bit RGB value wraps into the alpha byte: 0x336699 becomes
		// 0xFF336699. The closed spinner uses this color, and drop-down rows stay black.
		final String palette = AppGlobals.settings.values
				.get("MAIN_FONT_COLOR");
		// RGB値に不透明のアルファを付ける
		final int fontColor = (palette.equals("WHITE") ? BaseTable.whitePalette[0]
				: palette.equals("BLACK") ? BaseTable.blackPalette[0]
						: BaseTable.grayPalette[0]) - 16777216;

		final LayoutInflater inflater = (LayoutInflater) getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Styling runs only on freshly inflated rows. Recycled views already carry it, so the
		// fontScale multiplication is never applied twice. The styled view is passed to super,
		// which reuses it and sets only the item text.
		return new ArrayAdapter<String>(
				getActivity().getApplicationContext(),
				android.R.layout.simple_spinner_item,
				selectionValueStringList) {

			@Override
			public View getDropDownView(final int position, View view, final ViewGroup parent) {
				if (view == null) {
					view = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
					TextView textView = (TextView) view;
					textView.setTypeface(AppGlobals.typefaces.get("MAIN_FONT_NAME"));
					textView.setTextColor(Color.BLACK);
					textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * AppGlobals.fontScale);
				}
				return super.getDropDownView(position, view, parent);
			}

			@Override
			public View getView(final int position, View view,
					final ViewGroup parent) {
				if (view == null) {
					view = inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
					TextView textView = (TextView) view;
					textView.setTypeface(AppGlobals.typefaces.get("MAIN_FONT_NAME"));
					textView.setTextColor(fontColor);
					textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * AppGlobals.fontScale);
				}
				return super.getView(position, view, parent);
			}
		};
	}
	
	/** フォント・文字色・文字サイズを設定したプルダウンメニュー（Spinner）用のアダプタを作る */
	public ArrayAdapter createStringArrayAdapter(
			final String[] selectionValueStringArray) {
		// Same palette lookup and alpha rule as createStringListAdapter, here for an array of
		// labels.
		final String palette = AppGlobals.settings.values.get("MAIN_FONT_COLOR");
		// RGB値に不透明のアルファを付ける
		final int fontColor = (palette.equals("WHITE") ? BaseTable.whitePalette[0]
				: palette.equals("BLACK") ? BaseTable.blackPalette[0]
						: BaseTable.grayPalette[0]) - 16777216;

		final LayoutInflater inflater = (LayoutInflater) getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Rows are styled once on inflation, exactly as in the list-backed adapter.
		return new ArrayAdapter<String>(
				getActivity().getApplicationContext(),
				android.R.layout.simple_spinner_item,
				selectionValueStringArray) {
			@Override
			public View getDropDownView(final int position, View view, final ViewGroup parent) {
				if (view == null) {
					view = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
					TextView textView = (TextView) view;
					textView.setTypeface(AppGlobals.typefaces.get("MAIN_FONT_NAME"));
					textView.setTextColor(Color.BLACK);
					textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * AppGlobals.fontScale);
				}

				return super.getDropDownView(position, view, parent);
			}

			@Override
			public View getView(final int position, View view,
					final ViewGroup parent) {
				if (view == null) {
					view = inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
					TextView textView = (TextView) view;
					textView.setTypeface(AppGlobals.typefaces.get("MAIN_FONT_NAME"));
					textView.setTextColor(fontColor);
					textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * AppGlobals.fontScale);
				}
				return super.getView(position, view, parent);
			}
		};
	}

	/** フォント・文字色・文字サイズを設定したプルダウンメニュー（Spinner）用のアダプタを作る */
	public ArrayAdapter createCharSequenceAdapter(
			final CharSequence[] selectionValueStringArray) {
		// CharSequence version of the same styling, used by setupIndexSpinner for its labels.
		final String palette = AppGlobals.settings.values
				.get("MAIN_FONT_COLOR");
		// RGB値に不透明のアルファを付ける
		final int fontColor = (palette.equals("WHITE") ? BaseTable.whitePalette[0]
				: palette.equals("BLACK") ? BaseTable.blackPalette[0]
						: BaseTable.grayPalette[0]) - 16777216;

		final LayoutInflater inflater = (LayoutInflater) getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Drop-down rows are black and the closed view uses fontColor; both are scaled by
		// fontScale once per inflated view.
		return new ArrayAdapter<CharSequence>(
				getActivity().getApplicationContext(),
				android.R.layout.simple_spinner_item,
				selectionValueStringArray) {
			@Override
			public View getDropDownView(final int position, View view, final ViewGroup parent) {
				if (view == null) {
					view = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
					TextView textView = (TextView) view;
					textView.setTypeface(AppGlobals.typefaces.get("MAIN_FONT_NAME"));
					textView.setTextColor(Color.BLACK);
					textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * AppGlobals.fontScale);

				}

				return super.getDropDownView(position, view, parent);
			}

			@Override
			public View getView(final int position, View view,
					final ViewGroup parent) {
				if (view == null) {
					view = inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
					TextView textView = (TextView) view;
					textView.setTypeface(AppGlobals.typefaces.get("MAIN_FONT_NAME"));
					textView.setTextColor(fontColor);
					textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * AppGlobals.fontScale);

				}
				return super.getView(position, view, parent);
			}
		};
	}

	/**
	 * Wraps the help text in a double small tag inside the given element and puts it after the
	 * input. ("Title", "help", "b") gives "Title<b><small><small>help</small></small></b>".
	 */
	public static String formatTitleHtml(final String inputString, final String helpString, final String element) {
		String startTag = "<"+element+">";
		String endTag = "</"+element+">";

		return String.format(
				"%s%s" + "<small><small>" + "%s"+ "</small></small>" + "%s",
				inputString, startTag, helpString, endTag);
	}
}
