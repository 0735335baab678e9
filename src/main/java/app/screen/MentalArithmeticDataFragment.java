/*
 * Settings form for the mental arithmetic mode, built on DataModeFragment. onViewCreated tags the
 * shared settings map with this mode and binds each field, switch and spinner, so edits flow
 * straight into that map. The save button runs isFormValid, which refreshes every error display
 * before answering. A valid form is then either inserted as a new game at the chosen position or
 * copied over the edited entry, after which the screen returns to the menu.
 */
package app.screen;

import androidx.fragment.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;

import app.constant.GameDataTable;
import app.constant.BaseTable;
import app.core.AppGlobals;
import jp.gr.java_conf.tomatojam.sokusan.R;

/** モード2について必要なデータを入力する画面 */
public class MentalArithmeticDataFragment extends DataModeFragment {

	/**
	 * フォームに不正な入力があればfalseを返す
	 */
	private boolean isFormValid() {
		// All six checks run before the loop below instead of stopping at the first failure, so
		// every error message is refreshed in a single tap.
		boolean[] validation = new boolean[6];

		validation[0] = validateTitle(R.id.data_mode2_title_check);
		validation[1] = isPositiveLongSetting("MODE2_SHOW_NUMBER_LENGTH");
		validation[2] = isPositiveValueSetting("MODE2_SHOW_VISIBLE_INTERVAL");
		validation[3] = isPositiveValueSetting("MODE2_SHOW_INVISIBLE_INTERVAL");

		// Both intervals share one error row, shown when either is not a positive number, such as
		// "0" or an empty field.
		if (validation[2] && validation[3]) {
			rootView.findViewById(R.id.data_mode2_interval_values_error).setVisibility(
					View.GONE);
		} else {
			rootView.findViewById(R.id.data_mode2_interval_values_error)
					.setVisibility(View.VISIBLE);
		}

		// 負数が有効な場合のみ負数の範囲をチェックする
		if (settings.get("MODE2_VALUE_NEGATIVE_VALIDITY").equals("ENABLE")) {
			// Both bounds share MODE2_VALUE_NEGATIVE_VALIDITY, which is "ENABLE" here, so both are
			// negated. A negative min of 5 and max of 3 checks -5 <= -3 and passes.
			validation[4] = validateIntervalRange(R.id.data_mode2_values_error,
					"MODE2_VALUE_NEGATIVE_VALIDITY", "MODE2_VALUE_NEGATIVE_MIN",
					"MODE2_VALUE_NEGATIVE_VALIDITY", "MODE2_VALUE_NEGATIVE_MAX", true);
		} else {
			validation[4] = true;
		}

		// The positive range is compared as entered: 1 and 9 pass, 9 and 1 fail. It reports
		// through the same error view as the negative range.
		validation[5] = validateIntervalRange(R.id.data_mode2_values_error,
				"", "MODE2_VALUE_MIN", "", "MODE2_VALUE_MAX", false);

		for (boolean result: validation) {
			if (!result) {
				return false;
			}
		}
		return true;
	}

	private void setupNegativeValiditySwitch() {
		// Follows the same pattern as bindSwitchEdit, but uses GONE, so the negative-range layout
		// takes no space while switched off.
		final LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.data_mode2_value_negative_layout);
		if (settings.get("MODE2_VALUE_NEGATIVE_VALIDITY").equals("")) {
			settings.put("MODE2_VALUE_NEGATIVE_VALIDITY", "DISABLE");
		}

		Switch switchControl = (Switch) rootView.findViewById(R.id.data_mode2_value_negative_validity);
		switchControl.setChecked(settings.get("MODE2_VALUE_NEGATIVE_VALIDITY").equals("ENABLE"));

		switchControl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					layout.setVisibility(View.VISIBLE);
					settings.put("MODE2_VALUE_NEGATIVE_VALIDITY", "ENABLE");
				} else {
					layout.setVisibility(View.GONE);
					settings.put("MODE2_VALUE_NEGATIVE_VALIDITY", "DISABLE");
				}

			}
		});

		if (settings.get("MODE2_VALUE_NEGATIVE_VALIDITY").equals("ENABLE")) {
			layout.setVisibility(View.VISIBLE);
		} else {
			layout.setVisibility(View.GONE);
		}

	}

	public void setupSaveButton() {
		rootView.findViewById(R.id.save_button).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {

					if (!isFormValid()) {
						return;
					}

					if (!isEditing) {
						AppGlobals.game.addGame(
							MentalArithmeticDataFragment.this.settings,
								((Spinner)rootView.findViewById(R.id.data_mode2_insert_position)).getSelectedItemPosition());
					} else {
						// 計算モードのデータだった場合はカスタマイズ項目を削除
						if (GameDataTable.games.get(position).get("MAIN_MODE").equals("CALCULATION")) {
							AppGlobals.game.removeCustomizeItem(
								GameDataTable.games.get(MentalArithmeticDataFragment.this.position)
										.get("MAIN_CREATED_DATE"));
						}
						// Copies into the existing entry in place, storing empty fields as "NONE".
						copySettingsReplacing(
								MentalArithmeticDataFragment.this.settings,
								GameDataTable.games.get(MentalArithmeticDataFragment.this.position),
								"",
								"NONE");
					}

					AppGlobals.releaseSessions();

					// メニュー画面へ遷移
					navigateTo(MenuFragment.class.getName(),
							FragmentTransaction.TRANSIT_FRAGMENT_CLOSE, false);
				}
			});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
			savedInstanceState) {
		return inflater.inflate(R.layout.data_screen_mode2, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		setupHideKeyboardOnClick(R.id.top_layout);
		setupHideKeyboardOnClick(R.id.mode_layout);
		setupHideKeyboardOnClick(R.id.main_linear_layout);
		// Set before any binding, so a map carried over from the other mode's screen is saved
		// under this mode.
		settings.put("MAIN_MODE", "MENTAL ARITHMETIC");
		setupBackConfirmation();
		// Position 1 is this screen's row in the mode spinner.
		setupModeSpinner(1, "MENTAL ARITHMETIC");

		bindPlainEditText(R.id.data_mode2_title, R.id.data_mode2_title_check,
				"MAIN_TITLE");
		bindNumberEdit(R.id.data_mode2_show_number_length,
				R.id.data_mode2_show_number_length_check,
				"MODE2_SHOW_NUMBER_LENGTH", 0);
		bindNumberEdit(R.id.data_mode2_show_visible_interval,
				R.id.data_mode2_show_visible_interval_check,
				"MODE2_SHOW_VISIBLE_INTERVAL", 1);
		bindNumberEdit(R.id.data_mode2_show_invisible_interval,
				R.id.data_mode2_show_invisible_interval_check,
				"MODE2_SHOW_INVISIBLE_INTERVAL", 1);

		// 負数（-min～max）
		setupNegativeValiditySwitch();
		bindEditText(R.id.data_mode2_value_negative_min,
				R.id.data_mode2_value_negative_min_check,
				"MODE2_VALUE_NEGATIVE_MIN", 0);
		bindEditText(R.id.data_mode2_value_negative_max,
				R.id.data_mode2_value_negative_max_check,
				"MODE2_VALUE_NEGATIVE_MAX", 0);

		// 正数（min～max）
		bindEditText(R.id.data_mode2_value_min,
				R.id.data_mode2_value_min_check,
				"MODE2_VALUE_MIN", 0);
		bindEditText(R.id.data_mode2_value_max,
				R.id.data_mode2_value_max_check,
				"MODE2_VALUE_MAX", 0);

		setupValueSpinner(R.id.data_mode2_startcount_validity,
				"MODE2_STARTCOUNT_VALIDITY",
				BaseTable.enableOptions,
				getActivity().getResources().getStringArray(R.array.validity));

		// The insert choices come from makeRange with bounds 1 and the game count plus one. The
		// selected row index is what setupSaveButton passes to addGame.
		setupInsertPositionSpinner(R.id.data_mode2_insert_position,
				R.id.data_mode2_insert_position_layout,
				ModeSettingsFragment.makeRange(1, GameDataTable.games.size() + 1, 1));

		setupSaveButton();
	}
}
