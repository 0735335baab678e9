/*
 * Builds the settings screen for a calculation-mode game and checks its input, keeping every value
 * in the shared string map settings. onViewCreated binds each edit field and spinner to a settings
 * key. Several layouts (LCM and GCD, the value ranges of three-value, equation and simultaneous
 * modes, the two progressions) are bound to the same keys, so one stored value feeds more than one
 * screen field. The mode spinner's listener then shows the layout for the chosen calculation mode
 * and hides the others. Pressing save runs validateAllInputs, which also rewrites the orientation
 * default, then either adds a new game or copies settings into the edited row before returning to
 * the menu.
 */
package app.screen;

import androidx.fragment.app.FragmentTransaction;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.constant.GameDataTable;
import app.constant.BaseTable;
import app.core.AppGlobals;
import game.util.GameUtils;
import game.util.ProblemGenerator;
import jp.gr.java_conf.tomatojam.sokusan.R;

/** 設定画面: 計算モード */
public class Mode1Fragment extends DataModeFragment {


	/**
	 * MIX時の出題対象と出題順の問題数のチェック
	 */
	private boolean checkCustomizeOrder() {
		// isValid starts true, so any mode other than MIX skips every check below and passes. For
		// MIX, each failed rule only clears the flag, and the label is marked once at the end.
		boolean isValid = true;
		// Only MIX games carry a selection list and an order, so the selection list, order and
		// count settings are read only in this branch.
		if(settings.get("MODE1_CALCULATION_MODE").equals("MIX")){
			if(!settings.get("MODE1_CALCULATION_MODE_CUSTOMIZE").equals("")){
				// String.split drops trailing empty pieces, so any non-empty text yields at least
				// one element. length falls below 1 only when the stored text consists of
				// separators alone, which splits into an empty array.
				int length = settings.get("MODE1_CALCULATION_MODE_CUSTOMIZE").split("___SUB___SPLIT___SUBSTR___SPLIT___SUB___").length;
				if(length < 1){
					isValid = false;
				}
				// The random order needs no per-item counts. Every other order option needs
				// exactly one count per selected item, checked below.
				if(!settings.get("MODE1_CALCULATION_MODE_CUSTOMIZE_ORDER").equals("ランダム")){
					// Counts are stored as one space-separated string, one entry per selected
					// item, in selection order, e.g. "3 -1 7" for three selected items.
					String[] lengths = settings.get("MODE1_CALCULATION_MODE_CUSTOMIZE_ORDER_CUSTOMIZE_LENGTH").split(" ");
					// All of these must hold before any count is parsed: the problem total is a
					// positive long, the number of counts equals the number of selected items, and
					// the first entry is neither empty nor "NONE". If any one fails, the order is
					// rejected without summing.
					if(isPositiveLongSetting("MODE1_PROBLEM_LENGTH") && length == lengths.length && !lengths[0].equals("") && !lengths[0].equals("NONE")){
						/* -----------------------------------------
						 * 各問の問題数の合計が、問題数と一致するか
						 * ----------------------------------------- */
						int remaining = (int) parseLong(settings.get("MODE1_PROBLEM_LENGTH"));
						// Each count is subtracted from the total, and entries equal to -1 are
						// left out of the sum. With a total of 10 and counts "3 -1 7", remaining
						// goes 10, 7, 7, 0 and the order passes. With "3 3 3", remaining ends at 1
						// and the order fails.
						for(String lengthStr : lengths){
							int count = (int) parseLong(lengthStr);
							if(count != -1){
								remaining -= count;
							}
						}
						// On success the split counts are joined back with single spaces and
						// stored, so the saved text has the same shape that this method splits on
						// the next check.
						if(remaining == 0){
							settings.put("MODE1_CALCULATION_MODE_CUSTOMIZE_ORDER_CUSTOMIZE_LENGTH", BaseTable.joinStrings(lengths, " "));
						}else{
							isValid = false;
						}
					}else{
						isValid = false;
					}
				}
			}else{
				isValid = false;
			}
		}
		// Only a failure changes the label, by appending an asterisk to the order label text. A
		// passing check leaves whatever the label already shows.
		if(!isValid){
			((TextView) rootView.findViewById(R.id.data_mode1_calculation_mode_customize_layout_child_order_customize_check))
					.setText(getActivity().getResources().getText(R.string.data_mode1_calculation_mode_customize_layout_child_order_customize) + "*");
		}
		// The result becomes slot 2 of validateAllInputs, so a failing MIX order alone blocks
		// saving.
		return isValid;
	}


	/**
	 * 入力内容のチェック
	 */
	private boolean validateAllInputs() {
		// There is one slot per check: 0 title, 1 problem count, 2 MIX order, 3 to 31
		// mode-specific ranges, 32 and 33 time limits. A new boolean array starts all false, so a
		// slot left unset blocks saving. For that reason, each mode branch below sets every slot
		// from 3 to 31 and writes true for checks that do not apply to its mode.
		boolean[] checkResults = new boolean[34];
		// The title check reports to its own label id; its result joins the others rather than
		// stopping early.
		checkResults[0] = validateTitle(R.id.data_mode1_title_check);


		/* -----------------------------------------
		 * MODE1_PROBLEM_LENGTH
		 * ----------------------------------------- */
		checkResults[1] = isPositiveLongSetting("MODE1_PROBLEM_LENGTH");


		/* -----------------------------------------
		 * MODE1_CALCULATION_MODE=MIX実行時に使う設定値。
		 * 
		 * MODE1_CALCULATION_MODE_CUSTOMIZE
		 * MODE1_CALCULATION_MODE_CUSTOMIZE_ORDER_CUSTOMIZE_LENGTH
		 * ----------------------------------------- */
		checkResults[2] = checkCustomizeOrder();


		/* -----------------------------------------
		 * 計算方法別
		 * ----------------------------------------- */
		String mode1 = settings.get("MODE1_CALCULATION_MODE");
		// Each branch validates only the settings its mode uses. Results go into separate slots
		// instead of being combined as they are computed, so every range call in a branch runs
		// even after an earlier one failed. MIX depends on slot 2 alone, so all of its
		// mode-specific slots pass here.
		if(mode1.equals("MIX")){
			checkResults[3] = true;
			checkResults[4] = true;
			checkResults[5] = true;
			checkResults[6] = true;
			checkResults[7] = true;
			checkResults[8] = true;
			checkResults[9] = true;
			checkResults[10] = true;
			checkResults[11] = true;
			checkResults[12] = true;
			checkResults[13] = true;
			checkResults[14] = true;
			checkResults[15] = true;
			checkResults[16] = true;
			checkResults[17] = true;
			checkResults[18] = true;
			checkResults[19] = true;
			checkResults[20] = true;
			checkResults[21] = true;
			checkResults[22] = true;
			checkResults[23] = true;
			checkResults[24] = true;
			checkResults[25] = true;
			checkResults[26] = true;
			checkResults[27] = true;
			checkResults[28] = true;
			checkResults[29] = true;
			checkResults[30] = true;
			checkResults[31] = true;
		}else if(mode1.equals("LCM") || mode1.equals("GCD")){
			checkResults[3] = true;
			checkResults[4] = true;
			checkResults[5] = true;
			checkResults[6] = true;
			// LCM and GCD read the same settings keys and differ only in which error view is
			// passed to the range checks.
			int errorViewId = mode1.equals("LCM") ? R.id.data_mode1_lcm_values_error : R.id.data_mode1_gcd_values_error;
			checkResults[7] = validateIntervalRange(errorViewId, "", "MODE1_LCM_GCD_VALUE_MIN", "", "MODE1_LCM_GCD_VALUE_MAX", false);
			checkResults[8] = validateIntervalRange(errorViewId, "", "MODE1_LCM_GCD_DIVISOR_MIN", "", "MODE1_LCM_GCD_DIVISOR_MAX", false);
			// The || order matters: Integer.valueOf on the minimum item count runs only after its
			// range check passed. A minimum of 2 or more passes slot 9; a minimum of 1 fails it
			// even when the range itself is valid.
			if(!validateIntervalRange(errorViewId, "", "MODE1_LCM_GCD_LENGTH_MIN", "", "MODE1_LCM_GCD_LENGTH_MAX", false)
				|| !(2 <= Integer.valueOf(settings.get("MODE1_LCM_GCD_LENGTH_MIN")))){
				checkResults[9] = false;
			}else{
				checkResults[9] = true;
			}
			checkResults[10] = true;

			checkResults[11] = true;
			checkResults[12] = true;
			checkResults[13] = true;
			checkResults[14] = true;
			checkResults[15] = true;
			checkResults[16] = true;
			checkResults[17] = true;

			checkResults[18] = true;
			checkResults[19] = true;
			checkResults[20] = true;
			checkResults[21] = true;
			checkResults[22] = true;
			checkResults[23] = true;
			checkResults[24] = true;
			checkResults[25] = true;
			checkResults[26] = true;
			checkResults[27] = true;
			checkResults[28] = true;
			checkResults[29] = true;
			checkResults[30] = true;
			checkResults[31] = true;
		}
		else if(mode1.equals("EXPONENTIATION")){
			checkResults[3] = true;
			checkResults[4] = true;

			checkResults[5] = true;
			checkResults[6] = true;
			checkResults[7] = true;
			checkResults[8] = true;
			checkResults[9] = true;

			// With operator NONE, only the first base and exponent pair is checked, and slots 12
			// and 13 pass. This matches the mode listener, which hides the second-value layout for
			// NONE. Any other operator also checks the second pair.
			if(settings.get("MODE1_OPERATOR1").equals("NONE")){
				checkResults[10]  = validateIntervalRange(R.id.data_mode1_exponentiation_values_error, "", "MODE1_VALUE1_BASE_MIN", "", "MODE1_VALUE1_BASE_MAX", false);
				checkResults[11]  = validateIntervalRange(R.id.data_mode1_exponentiation_values_error, "", "MODE1_VALUE1_EXPONENT_MIN", "", "MODE1_VALUE1_EXPONENT_MAX", false);
				checkResults[12]  = true;
				checkResults[13]  = true;
			}else{
				checkResults[10]  = validateIntervalRange(R.id.data_mode1_exponentiation_values_error, "", "MODE1_VALUE1_BASE_MIN", "", "MODE1_VALUE1_BASE_MAX", false);
				checkResults[11]  = validateIntervalRange(R.id.data_mode1_exponentiation_values_error, "", "MODE1_VALUE1_EXPONENT_MIN", "", "MODE1_VALUE1_EXPONENT_MAX", false);
				checkResults[12]  = validateIntervalRange(R.id.data_mode1_exponentiation_values_error, "", "MODE1_VALUE2_BASE_MIN", "", "MODE1_VALUE2_BASE_MAX", false);
				checkResults[13]  = validateIntervalRange(R.id.data_mode1_exponentiation_values_error, "", "MODE1_VALUE2_EXPONENT_MIN", "", "MODE1_VALUE2_EXPONENT_MAX", false);
			}
			checkResults[14] = true;
			checkResults[15] = true;
			checkResults[16] = true;
			checkResults[17] = true;
			checkResults[18] = true;
			checkResults[19] = true;
			checkResults[20] = true;
			checkResults[21] = true;
			checkResults[22] = true;
			checkResults[23] = true;
			checkResults[24] = true;
			checkResults[25] = true;
			checkResults[26] = true;
			checkResults[27] = true;
			checkResults[28] = true;
			checkResults[29] = true;
			checkResults[30] = true;
			checkResults[31] = true;
		}
		else if(mode1.equals("THREE_VALUES")){
			// The three operand ranges pass their minus-validity keys and true as the last
			// argument, while unsigned ranges elsewhere pass empty keys and false. All three
			// report to the same error view.
			checkResults[3] = validateIntervalRange(R.id.data_mode1_three_values_values_error, "MODE1_VALUE1_MIN_MINUS_VALIDITY", "MODE1_VALUE1_MIN", "MODE1_VALUE1_MAX_MINUS_VALIDITY", "MODE1_VALUE1_MAX", true);
			checkResults[4] = validateIntervalRange(R.id.data_mode1_three_values_values_error, "MODE1_VALUE2_MIN_MINUS_VALIDITY", "MODE1_VALUE2_MIN", "MODE1_VALUE2_MAX_MINUS_VALIDITY", "MODE1_VALUE2_MAX", true);
			checkResults[5] = validateIntervalRange(R.id.data_mode1_three_values_values_error, "MODE1_VALUE3_MIN_MINUS_VALIDITY", "MODE1_VALUE3_MIN", "MODE1_VALUE3_MAX_MINUS_VALIDITY", "MODE1_VALUE3_MAX", true);


			checkResults[6] = true;
			checkResults[7] = true;
			checkResults[8] = true;
			checkResults[9] = true;
			checkResults[10] = true;
			checkResults[11] = true;
			checkResults[12] = true;
			checkResults[13] = true;
			checkResults[14] = true;
			checkResults[15] = true;
			checkResults[16] = true;
			checkResults[17] = true;
			checkResults[18] = true;
			checkResults[19] = true;
			checkResults[20] = true;
			checkResults[21] = true;
			checkResults[22] = true;
			checkResults[23] = true;
			checkResults[24] = true;
			checkResults[25] = true;
			checkResults[26] = true;
			checkResults[27] = true;
			checkResults[28] = true;
			checkResults[29] = true;
			checkResults[30] = true;
			checkResults[31] = true;
		}
		else if(mode1.equals("EQUATION(Linear)") || mode1.equals("EQUATION(QUADRATIC)") || mode1.equals("EQUATION(CUBIC)") || mode1.equals("EQUATION(QUARTIC)")){
			// The number of coefficient ranges checked grows with the degree: Linear checks one
			// (slot 3), QUADRATIC two, CUBIC three, QUARTIC all four (slots 3 to 6). Unchecked
			// slots pass. The same degree split decides which coefficient layouts the mode
			// listener shows.
			checkResults[3] = validateIntervalRange(R.id.data_mode1_equation_values_error, "MODE1_VALUE1_MIN_MINUS_VALIDITY", "MODE1_VALUE1_MIN", "MODE1_VALUE1_MAX_MINUS_VALIDITY", "MODE1_VALUE1_MAX", true);
			if(mode1.equals("EQUATION(QUADRATIC)") || mode1.equals("EQUATION(CUBIC)") || mode1.equals("EQUATION(QUARTIC)")){
				checkResults[4] = validateIntervalRange(R.id.data_mode1_equation_values_error, "MODE1_VALUE2_MIN_MINUS_VALIDITY", "MODE1_VALUE2_MIN", "MODE1_VALUE2_MAX_MINUS_VALIDITY", "MODE1_VALUE2_MAX", true);
			}else{
				checkResults[4] = true;
			}
			if(mode1.equals("EQUATION(CUBIC)") || mode1.equals("EQUATION(QUARTIC)")){
				checkResults[5] = validateIntervalRange(R.id.data_mode1_equation_values_error, "MODE1_VALUE3_MIN_MINUS_VALIDITY", "MODE1_VALUE3_MIN", "MODE1_VALUE3_MAX_MINUS_VALIDITY", "MODE1_VALUE3_MAX", true);
			}else{
				checkResults[5] = true;
			}
			if(mode1.equals("EQUATION(QUARTIC)")){
				checkResults[6] = validateIntervalRange(R.id.data_mode1_equation_values_error, "MODE1_VALUE4_MIN_MINUS_VALIDITY", "MODE1_VALUE4_MIN", "MODE1_VALUE4_MAX_MINUS_VALIDITY", "MODE1_VALUE4_MAX", true);
			}else{
				checkResults[6] = true;
			}

			checkResults[7] = true;
			checkResults[8] = true;
			checkResults[9] = true;
			checkResults[10] = true;
			checkResults[11] = true;
			checkResults[12] = true;
			checkResults[13] = true;
			// The degree range is checked for every equation type and stored in slot 14.
			checkResults[14] = validateIntervalRange(R.id.data_mode1_equation_values_error, "MODE1_DEGREE_MIN_MINUS_VALIDITY", "MODE1_DEGREE_MIN", "MODE1_DEGREE_MAX_MINUS_VALIDITY", "MODE1_DEGREE_MAX", true);
			checkResults[15] = true;
			checkResults[16] = true;

			checkResults[17] = true;
			checkResults[18] = true;
			checkResults[19] = true;
			checkResults[20] = true;
			checkResults[21] = true;
			checkResults[22] = true;
			checkResults[23] = true;
			checkResults[24] = true;
			checkResults[25] = true;
			checkResults[26] = true;
			checkResults[27] = true;
			checkResults[28] = true;
			checkResults[29] = true;
			checkResults[30] = true;
			checkResults[31] = true;
		}
		else if(mode1.equals("SIMULTANEOUS_EQUATIONS")){
			// All six ranges report to the first simultaneous-equations error view. They are kept
			// in locals so that their combined outcome can fill slots 11 to 16 together.
			boolean isValid1  = validateIntervalRange(R.id.data_mode1_simultaneous_equations_values_error1, "MODE1_VALUE1_MIN_MINUS_VALIDITY", "MODE1_VALUE1_MIN", "MODE1_VALUE1_MAX_MINUS_VALIDITY", "MODE1_VALUE1_MAX", true);
			boolean isValid2  = validateIntervalRange(R.id.data_mode1_simultaneous_equations_values_error1, "MODE1_VALUE2_MIN_MINUS_VALIDITY", "MODE1_VALUE2_MIN", "MODE1_VALUE2_MAX_MINUS_VALIDITY", "MODE1_VALUE2_MAX", true);
			boolean isValid3  = validateIntervalRange(R.id.data_mode1_simultaneous_equations_values_error1, "MODE1_VALUE3_MIN_MINUS_VALIDITY", "MODE1_VALUE3_MIN", "MODE1_VALUE3_MAX_MINUS_VALIDITY", "MODE1_VALUE3_MAX", true);
			boolean isValid4  = validateIntervalRange(R.id.data_mode1_simultaneous_equations_values_error1, "MODE1_VALUE4_MIN_MINUS_VALIDITY", "MODE1_VALUE4_MIN", "MODE1_VALUE4_MAX_MINUS_VALIDITY", "MODE1_VALUE4_MAX", true);
			boolean isValid5  = validateIntervalRange(R.id.data_mode1_simultaneous_equations_values_error1, "MODE1_SIMULTANEOUS_EQUATIONS_X_MIN_MINUS_VALIDITY", "MODE1_SIMULTANEOUS_EQUATIONS_X_MIN", "MODE1_SIMULTANEOUS_EQUATIONS_X_MAX_MINUS_VALIDITY", "MODE1_SIMULTANEOUS_EQUATIONS_X_MAX", true);
			boolean isValid6  = validateIntervalRange(R.id.data_mode1_simultaneous_equations_values_error1, "MODE1_SIMULTANEOUS_EQUATIONS_Y_MIN_MINUS_VALIDITY", "MODE1_SIMULTANEOUS_EQUATIONS_Y_MIN", "MODE1_SIMULTANEOUS_EQUATIONS_Y_MAX_MINUS_VALIDITY", "MODE1_SIMULTANEOUS_EQUATIONS_Y_MAX", true);

			checkResults[3] = true;
			checkResults[4] = true;
			checkResults[5] = true;
			checkResults[6] = true;
			checkResults[7] = true;
			checkResults[8] = true;
			checkResults[9] = true;
			checkResults[10] = true;

			// A failure in any of the six ranges fails all six slots, and ProblemGenerator is not
			// consulted.
			if(!isValid1 || !isValid2 || !isValid3 || !isValid4 || !isValid5 || !isValid6){
				checkResults[11]  = false;
				checkResults[12]  = false;
				checkResults[13]  = false;
				checkResults[14]  = false;
				checkResults[15]  = false;
				checkResults[16]  = false;
			}else{
				// Solvability is asked of ProblemGenerator only after every range passed, so it
				// never sees a range that failed its own check.
				if(!ProblemGenerator.isSimultaneousSolvable(settings)){
					checkResults[11]  = false;
					checkResults[12]  = false;
					checkResults[13]  = false;
					checkResults[14]  = false;
					checkResults[15]  = false;
					checkResults[16]  = false;
					// When the settings are not solvable, the second error view is made visible.
					// Nothing in this method hides it again.
					rootView.findViewById(R.id.data_mode1_simultaneous_equations_values_error2).setVisibility(View.VISIBLE);
				}else{
					checkResults[11]  = true;
					checkResults[12]  = true;
					checkResults[13]  = true;
					checkResults[14]  = true;
					checkResults[15]  = true;
					checkResults[16]  = true;
				}
			}
			checkResults[17] = true;
			checkResults[18] = true;
			checkResults[19] = true;
			checkResults[20] = true;
			checkResults[21] = true;
			checkResults[22] = true;
			checkResults[23] = true;
			checkResults[24] = true;
			checkResults[25] = true;
			checkResults[26] = true;
			checkResults[27] = true;
			checkResults[28] = true;
			checkResults[29] = true;
			checkResults[30] = true;
			checkResults[31] = true;
		}
		else if(mode1.equals("MOD_EXPONENTIATION")){
			checkResults[3] = true;
			checkResults[4] = true;
			checkResults[5] = true;
			checkResults[6] = true;
			checkResults[7] = true;
			checkResults[8] = true;
			checkResults[9] = true;
			// Modular exponentiation reuses the base and exponent keys of plain exponentiation
			// (slots 10 and 11). It puts its modulus range in slot 19, the same slot the modular
			// permutation and combination branch uses for the same key.
			checkResults[10]  = validateIntervalRange(R.id.data_mode1_mod_exponentiation_values_error, "", "MODE1_VALUE1_BASE_MIN", "", "MODE1_VALUE1_BASE_MAX", false);
			checkResults[11]  = validateIntervalRange(R.id.data_mode1_mod_exponentiation_values_error, "", "MODE1_VALUE1_EXPONENT_MIN", "", "MODE1_VALUE1_EXPONENT_MAX", false);
			checkResults[12] = true;
			checkResults[13] = true;
			checkResults[14] = true;
			checkResults[15] = true;
			checkResults[16] = true;
			checkResults[17] = true;
			checkResults[18] = true;
			checkResults[19] = validateIntervalRange(R.id.data_mode1_mod_exponentiation_values_error, "", "MODE1_MOD_VALUE_MIN", "", "MODE1_MOD_VALUE_MAX", false);
			checkResults[20] = true;

			checkResults[21] = true;
			checkResults[22] = true;
			checkResults[23] = true;
			checkResults[24] = true;
			checkResults[25] = true;
			checkResults[26] = true;
			checkResults[27] = true;
			checkResults[28] = true;
			checkResults[29] = true;
			checkResults[30] = true;
			checkResults[31] = true;
		}
		else if(mode1.equals("MOD_PERMUTATION") || mode1.equals("MOD_COMBINATION")){
			checkResults[3] = true;
			checkResults[4] = true;
			checkResults[5] = true;
			checkResults[6] = true;
			checkResults[7] = true;
			checkResults[8] = true;
			checkResults[9] = true;
			checkResults[10] = true;
			checkResults[11] = true;
			checkResults[12] = true;
			checkResults[13] = true;
			checkResults[14] = true;
			checkResults[15] = true;
			checkResults[16] = true;
			// The permutation error view is the default, and the combination view replaces it only
			// for MOD_COMBINATION. The three range checks below are otherwise identical for both
			// modes.
			int errorViewId = R.id.data_mode1_mod_permutation_values_error;
			if (mode1.equals("MOD_COMBINATION")) errorViewId = R.id.data_mode1_mod_combination_values_error;
			checkResults[17] = validateIntervalRange(errorViewId, "", "MODE1_MOD_N_MIN", "", "MODE1_MOD_N_MAX", false);
			checkResults[18] = validateIntervalRange(errorViewId, "", "MODE1_MOD_K_MIN", "", "MODE1_MOD_K_MAX", false);
			checkResults[19] = validateIntervalRange(errorViewId, "", "MODE1_MOD_VALUE_MIN", "", "MODE1_MOD_VALUE_MAX", false);
			checkResults[20] = true;

			checkResults[21] = true;
			checkResults[22] = true;
			checkResults[23] = true;
			checkResults[24] = true;
			checkResults[25] = true;
			checkResults[26] = true;
			checkResults[27] = true;
			checkResults[28] = true;
			checkResults[29] = true;
			checkResults[30] = true;
			checkResults[31] = true;
		}
		else if(mode1.equals("NTH_ROOT")){
			checkResults[3] = true;
			checkResults[4] = true;
			checkResults[5] = true;
			checkResults[6] = true;
			checkResults[7] = true;
			checkResults[8] = true;
			checkResults[9] = true;
			checkResults[10] = true;
			checkResults[11] = true;
			checkResults[12] = true;
			checkResults[13] = true;
			checkResults[14] = true;
			checkResults[15] = true;
			checkResults[16] = true;
			checkResults[17] = true;
			checkResults[18] = true;
			checkResults[19] = true;

			// Only the M and N ranges apply to nth roots; they are stored in slots 20 and 21.
			checkResults[20] = validateIntervalRange(R.id.data_mode1_nth_root_values_error, "", "MODE1_NTH_ROOT_M_MIN", "", "MODE1_NTH_ROOT_M_MAX", false);
			checkResults[21] = validateIntervalRange(R.id.data_mode1_nth_root_values_error, "", "MODE1_NTH_ROOT_N_MIN", "", "MODE1_NTH_ROOT_N_MAX", false);
			checkResults[22] = true;
			checkResults[23] = true;
			checkResults[24] = true;
			checkResults[25] = true;
			checkResults[26] = true;
			checkResults[27] = true;
			checkResults[28] = true;
			checkResults[29] = true;
			checkResults[30] = true;
			checkResults[31] = true;
		}
		else if(mode1.equals("LOGARITHM")){
			checkResults[3] = true;
			checkResults[4] = true;
			checkResults[5] = true;
			checkResults[6] = true;
			checkResults[7] = true;
			checkResults[8] = true;
			checkResults[9] = true;
			checkResults[10] = true;
			checkResults[11] = true;
			checkResults[12] = true;
			checkResults[13] = true;
			checkResults[14] = true;
			checkResults[15] = true;
			checkResults[16] = true;
			checkResults[17] = true;
			checkResults[18] = true;
			checkResults[19] = true;
			checkResults[20] = true;
			checkResults[21] = true;

			// 底は1以外
			if(validateIntervalRange(R.id.data_mode1_logarithm_values_error1, "", "MODE1_LOGARITHM_A_MIN", "", "MODE1_LOGARITHM_A_MAX", false)){
				// The base passes only when its range is valid and neither stored endpoint is the
				// text "1". For example, 2 to 9 passes, while 1 to 9 fails and also shows the
				// second logarithm error view.
				if(settings.get("MODE1_LOGARITHM_A_MIN").equals("1") || settings.get("MODE1_LOGARITHM_A_MAX").equals("1")){
					rootView.findViewById(R.id.data_mode1_logarithm_values_error2).setVisibility(View.VISIBLE);
					checkResults[22] = false;
				}else{
					checkResults[22] = true;
				}
			}else{
				// A failed range check fails slot 22 without showing the second view.
				checkResults[22] = false;
			}
			// The exponent range B has no extra rule beyond its range check.
			checkResults[23] = validateIntervalRange(R.id.data_mode1_logarithm_values_error1, "", "MODE1_LOGARITHM_B_MIN", "", "MODE1_LOGARITHM_B_MAX", false);
			checkResults[24] = true;
			checkResults[25] = true;
			checkResults[26] = true;
			checkResults[27] = true;
			checkResults[28] = true;
			checkResults[29] = true;
			checkResults[30] = true;
			checkResults[31] = true;
		}
		else if(mode1.equals("ARITHMETIC PROGRESSION") || mode1.equals("GEOMETRIC PROGRESSION")){
			checkResults[3] = true;
			checkResults[4] = true;
			checkResults[5] = true;
			checkResults[6] = true;
			checkResults[7] = true;
			checkResults[8] = true;
			checkResults[9] = true;
			checkResults[10] = true;
			checkResults[11] = true;
			checkResults[12] = true;
			checkResults[13] = true;
			checkResults[14] = true;
			checkResults[15] = true;
			checkResults[16] = true;
			checkResults[17] = true;
			checkResults[18] = true;
			checkResults[19] = true;
			checkResults[20] = true;
			checkResults[21] = true;
			checkResults[22] = true;
			checkResults[23] = true;

			// Both progressions read the same settings keys and differ in the error view used and
			// in the extra ratio rule below.
			int errorViewId = mode1.equals("ARITHMETIC PROGRESSION") ? R.id.data_mode1_progression_arithmetic_values_error : R.id.data_mode1_progression_geometric_values_error;
			// The first-term range is signed, so it passes its minus-validity keys and true.
			checkResults[24] = validateIntervalRange(errorViewId, "MODE1_PROGRESSION_A_MIN_MINUS_VALIDITY", "MODE1_PROGRESSION_A_MIN", "MODE1_PROGRESSION_A_MAX_MINUS_VALIDITY", "MODE1_PROGRESSION_A_MAX", true);

			// Slot 25 needs three things: a valid term-count range, a minimum of at least 2, and a
			// minimum different from the maximum, compared as stored text. For example, 2 to 5
			// passes, while 1 to 5 and 4 to 4 fail. The || chain stops at the first failing test,
			// so Integer.valueOf runs only after the range check passed.
			if(!validateIntervalRange(errorViewId, "", "MODE1_PROGRESSION_N_MIN", "", "MODE1_PROGRESSION_N_MAX", false)
				|| !(2 <= Integer.valueOf(settings.get("MODE1_PROGRESSION_N_MIN")))
				|| settings.get("MODE1_PROGRESSION_N_MIN").equals(settings.get("MODE1_PROGRESSION_N_MAX"))
			){
				checkResults[25] = false;
			}else{
				checkResults[25] = true;
			}

			// Arithmetic progressions only check the range of the common difference. Geometric
			// ones also reject a ratio range whose stored minimum or maximum is "1", while sharing
			// the same D_R keys.
			if(mode1.equals("ARITHMETIC PROGRESSION")){
				checkResults[26] = validateIntervalRange(errorViewId, "MODE1_PROGRESSION_D_R_MIN_MINUS_VALIDITY", "MODE1_PROGRESSION_D_R_MIN", "MODE1_PROGRESSION_D_R_MAX_MINUS_VALIDITY", "MODE1_PROGRESSION_D_R_MAX", true);
			}else if(validateIntervalRange(errorViewId, "MODE1_PROGRESSION_D_R_MIN_MINUS_VALIDITY", "MODE1_PROGRESSION_D_R_MIN", "MODE1_PROGRESSION_D_R_MAX_MINUS_VALIDITY", "MODE1_PROGRESSION_D_R_MAX", true)
				&& !settings.get("MODE1_PROGRESSION_D_R_MIN").equals("1")
				&& !settings.get("MODE1_PROGRESSION_D_R_MAX").equals("1")
			){
				// 公比は1以外
				checkResults[26] = true;
			}else{
				// Either a failed ratio range or an endpoint of "1" lands here.
				checkResults[26] = false;
			}
			checkResults[27] = true;
			checkResults[28] = true;
			checkResults[29] = true;
			checkResults[30] = true;
			checkResults[31] = true;
		}


		else if(mode1.equals("SUMMATION")){
			checkResults[3] = true;
			checkResults[4] = true;
			checkResults[5] = true;
			checkResults[6] = true;
			checkResults[7] = true;
			checkResults[8] = true;
			checkResults[9] = true;
			checkResults[10] = true;
			checkResults[11] = true;
			checkResults[12] = true;
			checkResults[13] = true;
			checkResults[14] = true;
			checkResults[15] = true;
			checkResults[16] = true;
			checkResults[17] = true;
			checkResults[18] = true;
			checkResults[19] = true;
			checkResults[20] = true;
			checkResults[21] = true;
			checkResults[22] = true;
			checkResults[23] = true;
			checkResults[24] = true;
			checkResults[25] = true;
			checkResults[26] = true;

			if(validateIntervalRange(R.id.data_mode1_summation_values_error, "", "MODE1_SUMMATION_I_MIN", "", "MODE1_SUMMATION_I_MAX", false)
				&& validateIntervalRange(R.id.data_mode1_summation_values_error, "", "MODE1_SUMMATION_N_MIN", "", "MODE1_SUMMATION_N_MAX", false)
				&& validateIntervalRange(R.id.data_mode1_summation_values_error, "", "MODE1_SUMMATION_M_MIN", "", "MODE1_SUMMATION_M_MAX", false)
			){
				// Slots 27 to 29 share one outcome. The three index ranges must all pass first; &&
				// stops at the first failing range, so later range calls are skipped. If M is "1"
				// at both ends, the span is not limited. Otherwise N_MAX minus I_MIN must not
				// exceed limit: I_MIN 1 with N_MAX 10001 gives 10000 and passes, while N_MAX 10002
				// gives 10001 and fails.
				int limit = 10000;
				if(settings.get("MODE1_SUMMATION_M_MIN").equals("1") && settings.get("MODE1_SUMMATION_M_MAX").equals("1")){
					checkResults[27] = true;
					checkResults[27+1] = true;
					checkResults[27+2] = true;
				}else if(Integer.valueOf(settings.get("MODE1_SUMMATION_N_MAX")) -  Integer.valueOf(settings.get("MODE1_SUMMATION_I_MIN")) <= limit){
					checkResults[27] = true;
					checkResults[27+1] = true;
					checkResults[27+2] = true;
				}else{
					checkResults[27] = false;
					checkResults[27+1] = false;
					checkResults[27+2] = false;
				}
			}
			else{
				checkResults[27] = false;
				checkResults[27+1] = false;
				checkResults[27+2] = false;
			}
			// The A and B ranges are signed and are checked whatever the index ranges gave, in
			// slots 30 and 31.
			checkResults[30] = validateIntervalRange(R.id.data_mode1_summation_values_error, "MODE1_SUMMATION_A_MIN_MINUS_VALIDITY", "MODE1_SUMMATION_A_MIN", "MODE1_SUMMATION_A_MAX_MINUS_VALIDITY", "MODE1_SUMMATION_A_MAX", true);
			checkResults[31] = validateIntervalRange(R.id.data_mode1_summation_values_error, "MODE1_SUMMATION_B_MIN_MINUS_VALIDITY", "MODE1_SUMMATION_B_MIN", "MODE1_SUMMATION_B_MAX_MINUS_VALIDITY", "MODE1_SUMMATION_B_MAX", true);
		}
		else{
			/* -----------------------------------------
			 * 四則演算など
			 * ----------------------------------------- */
			checkResults[3] = validateIntervalRange(R.id.data_mode1_values_error, "MODE1_VALUE1_MIN_MINUS_VALIDITY", "MODE1_VALUE1_MIN", "MODE1_VALUE1_MAX_MINUS_VALIDITY", "MODE1_VALUE1_MAX", true);
			checkResults[4] = validateIntervalRange(R.id.data_mode1_values_error, "MODE1_VALUE2_MIN_MINUS_VALIDITY", "MODE1_VALUE2_MIN", "MODE1_VALUE2_MAX_MINUS_VALIDITY", "MODE1_VALUE2_MAX", true);

			// The remaining modes, including the ADDITION, SUBTRACTION, MULTIPLICATION and
			// DIVISION values named elsewhere in this class, check only the two generic operand
			// ranges, in slots 3 and 4.
			checkResults[5] = true;
			checkResults[6] = true;
			checkResults[7] = true;
			checkResults[8] = true;
			checkResults[9] = true;
			checkResults[10] = true;
			checkResults[11] = true;
			checkResults[12] = true;
			checkResults[13] = true;
			checkResults[14] = true;
			checkResults[15] = true;
			checkResults[16] = true;
			checkResults[17] = true;
			checkResults[18] = true;
			checkResults[19] = true;
			checkResults[20] = true;
			checkResults[21] = true;
			checkResults[22] = true;
			checkResults[23] = true;
			checkResults[24] = true;
			checkResults[25] = true;
			checkResults[26] = true;
			checkResults[27] = true;
			checkResults[28] = true;
			checkResults[29] = true;
			checkResults[30] = true;
			checkResults[31] = true;
		}


		/* -----------------------------------------
		 * 時間（制限時間、経過時間）
		 * ----------------------------------------- */
		checkResults[32] = isTimeLimitValid("MODE1_TIME_LIMIT_ALL_VALIDITY", "MODE1_TIME_LIMIT_ALL_VALUE");
		// Both time limits go through isTimeLimitValid: a limit whose validity is not "ENABLE"
		// passes, and an enabled one needs a positive value.
		checkResults[33] = isTimeLimitValid("MODE1_TIME_LIMIT_EACH_VALIDITY", "MODE1_TIME_LIMIT_EACH_VALUE");
 
		
		// This runs after every check but before the results are read. The orientation setting is
		// therefore rewritten even when the save is then refused.
		this.applyDefaultOrientation();
		
		/* -----------------------------------------
		 * 結果の確認
		 * 	全てのチェック項目がtrueかどうか
		 * ----------------------------------------- */
		for(boolean checked : checkResults){
			// The method returns at the first false slot. Since every slot must be true, the slot
			// order does not change the outcome.
			if(checked == false){
				return false;
			}
		}
		return true;
	}



	/**
	 * 入力項目に対するデフォルトの向きの設定
	 */
	private void applyDefaultOrientation(){
		/* -----------------------------------------
		 * 計算方法によって、入力項目の向きのデフォルトを設定
		 * ----------------------------------------- */
		String mode1 = settings.get("MODE1_CALCULATION_MODE");
		
		// -1 stands for every mode not named in the switch, and that mode falls to the default
		// case below.
		int modeType = -1;
		switch(mode1){
		case "ADDITION":
			modeType = 0;
			break;
		case "SUBTRACTION":
			modeType = 1;
			break;
		case "MULTIPLICATION":
			modeType = 2;
			break;
		case "EXPONENTIATION":
			modeType = 3;
			break;
		}
		
		
		// The three basic operations share one case and keep the user's orientation untouched.
		switch(modeType){
		case 0:// 加算
		case 1:// 減算
		case 2:// 乗算
			{	
				/* -----------------------------------------
				 * 加算、減算、乗算では設定をそのまま使う
				 * ----------------------------------------- */
				return;
			}
		case 3:// べき乗
			{
				/* -----------------------------------------
				 * べき乗で第二項の演算子が無い場合は、水平方向とする
				 * ----------------------------------------- */
				if(settings.get("MODE1_OPERATOR1").equals("NONE")){
					// Exponentiation without a second operator is forced to horizontal. This
					// matches the mode listener, which hides the orientation layout in that case.
					settings.put("MODE1_VALUE_ORIENTATION", "HORIZONTAL");
				}
				return;
			}
		default:
			{
				/* -----------------------------------------
				 * 上記以外の計算方法では、水平方向をデフォルトとする
				 * ----------------------------------------- */
				settings.put("MODE1_VALUE_ORIENTATION", "HORIZONTAL");
				// Every unlisted mode, including DIVISION and MIX, gets horizontal here regardless
				// of what was chosen on screen.
				return;
			}
		}
	}



	/**
	 * 現在保存されている時間制限の設定項目は正しいか
	 */
	private boolean isTimeLimitValid(String validityKey, String valueKey){
		// Only the validity text "ENABLE" requires the value key to pass isPositiveLongSetting.
		// Any other validity text passes without reading the value.
		if(settings.get(validityKey).equals("ENABLE")){
			if(isPositiveLongSetting(valueKey)){
				return true;
			}
		}else{
			return true;
		}
		return false;
	}





	/**
	 * 計算方法のスピナー設定
	 */
	private void setupCalculationModeSpinner(){
		/* -----------------------------------------
		 * 計算方法のスピナー設定
		 * ----------------------------------------- */
		final Spinner calculationMode = setupValueSpinner(R.id.data_mode1_calculation_mode, "MODE1_CALCULATION_MODE", GameDataTable.MODES, getResources().getStringArray(R.array.mode1_game_mode));
		// The spinner stores GameDataTable.MODES values while showing the mode1_game_mode strings.
		// The views below are looked up once and captured as finals for the listener.
		final TextView divisionInfo = (TextView) rootView.findViewById(R.id.data_mode1_calculation_mode_division_info);
		final LinearLayout valuesLayout = (LinearLayout) rootView.findViewById(R.id.data_mode1_values_layout);
		final LinearLayout customizeLayout = (LinearLayout) rootView.findViewById(R.id.data_mode1_calculation_mode_customize_layout);
		final LinearLayout lcmLayout = (LinearLayout) rootView.findViewById(R.id.data_mode1_lcm_layout);
		final LinearLayout gcdLayout = (LinearLayout) rootView.findViewById(R.id.data_mode1_gcd_layout);
		final LinearLayout exponentiationLayout = (LinearLayout) rootView.findViewById(R.id.data_mode1_exponentiation_layout);
		final LinearLayout exponentiationValue2Layout = (LinearLayout) rootView.findViewById(R.id.data_mode1_exponentiation_value2_layout);
		final LinearLayout threeValuesLayout = (LinearLayout) rootView.findViewById(R.id.data_mode1_three_values_layout);
		final LinearLayout equationLayout = (LinearLayout) rootView.findViewById(R.id.data_mode1_equation_layout);
		// The info and coefficient sub-layouts are looked up inside equationLayout, not rootView.
		final LinearLayout linearInfoLayout = (LinearLayout) equationLayout.findViewById(R.id.data_mode1_equation_linear_info_layout);
		final LinearLayout quadraticInfoLayout = (LinearLayout) equationLayout.findViewById(R.id.data_mode1_equation_quadratic_info_layout);
		final LinearLayout cubicInfoLayout = (LinearLayout) equationLayout.findViewById(R.id.data_mode1_equation_cubic_info_layout);
		final LinearLayout quarticInfoLayout = (LinearLayout) equationLayout.findViewById(R.id.data_mode1_equation_quartic_info_layout);
		final LinearLayout equationVariable2Layout = (LinearLayout) equationLayout.findViewById(R.id.data_mode1_equation_value2_layout);
		final LinearLayout equationVariable3Layout = (LinearLayout) equationLayout.findViewById(R.id.data_mode1_equation_value3_layout);
		final LinearLayout equationVariable4Layout = (LinearLayout) equationLayout.findViewById(R.id.data_mode1_equation_value4_layout);
		final LinearLayout simultaneousEquationsLayout = (LinearLayout) rootView.findViewById(R.id.data_mode1_simultaneous_equations_layout);

		final LinearLayout modExpLayout = (LinearLayout) rootView.findViewById(R.id.data_mode1_mod_exponentiation_layout);
		final LinearLayout modPerLayout = (LinearLayout) rootView.findViewById(R.id.data_mode1_mod_permutation_layout);
		final LinearLayout modCombiLayout = (LinearLayout) rootView.findViewById(R.id.data_mode1_mod_combination_layout);
		final LinearLayout nthRootLayout = (LinearLayout) rootView.findViewById(R.id.data_mode1_nth_root_layout);
		final LinearLayout logarithmLayout = (LinearLayout) rootView.findViewById(R.id.data_mode1_logarithm_layout);
		final LinearLayout progressionArithmeticLayout = (LinearLayout) rootView.findViewById(R.id.data_mode1_progression_arithmetic_layout);
		final LinearLayout progressionGeometricLayout = (LinearLayout) rootView.findViewById(R.id.data_mode1_progression_geometric_layout);
		final LinearLayout summationLayout = (LinearLayout) rootView.findViewById(R.id.data_mode1_summation_layout);

		final LinearLayout valuesSwapValidityLayout = (LinearLayout) rootView.findViewById(R.id.data_mode1_values_swap_validity_layout);
		final LinearLayout valueOrientationLayout = (LinearLayout) rootView.findViewById(R.id.data_mode1_value_orientation_layout);
		final LinearLayout valueOrientationDivisionLayout = (LinearLayout) rootView.findViewById(R.id.data_mode1_value_orientation_division_layout);
		calculationMode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id){
				Spinner spinner = (Spinner)parent;
				// pos indexes GameDataTable.MODES, so that array must list modes in the same order
				// as the display strings given to setupValueSpinner, or a label would store
				// another mode.
				String selected_value = GameDataTable.MODES[pos];
				// Nothing happens while the spinner is not clickable. When it acts, the screen
				// first returns to a base state: every mode layout hidden; the generic value
				// fields, swap option and orientation shown; the division orientation hidden. Each
				// branch below then changes only what differs from that base.
				if(spinner.isClickable()){
					divisionInfo.setVisibility(View.GONE);
					customizeLayout.setVisibility(View.GONE);
					exponentiationLayout.setVisibility(View.GONE);
					threeValuesLayout.setVisibility(View.GONE);
					equationLayout.setVisibility(View.GONE);
					simultaneousEquationsLayout.setVisibility(View.GONE);
					lcmLayout.setVisibility(View.GONE);
					gcdLayout.setVisibility(View.GONE);
					modExpLayout.setVisibility(View.GONE);
					modPerLayout.setVisibility(View.GONE);
					modCombiLayout.setVisibility(View.GONE);
					nthRootLayout.setVisibility(View.GONE);
					logarithmLayout.setVisibility(View.GONE);
					progressionArithmeticLayout.setVisibility(View.GONE);
					progressionGeometricLayout.setVisibility(View.GONE);
					summationLayout.setVisibility(View.GONE);

					valuesLayout.setVisibility(View.VISIBLE);
					valuesSwapValidityLayout.setVisibility(View.VISIBLE);
					valueOrientationLayout.setVisibility(View.VISIBLE);
					valueOrientationDivisionLayout.setVisibility(View.GONE);

					// The new mode is stored before the fields are refreshed, so the generic value
					// fields are redrawn for every mode, including those that then hide them.
					settings.put("MODE1_CALCULATION_MODE", selected_value);
					refreshEditTexts(valuesLayout);
					// MIX replaces the value fields and orientation with the selection and order
					// layout. The swap option stays visible.
					if(selected_value.equals("MIX")){
						customizeLayout.setVisibility(View.VISIBLE);
						valuesLayout.setVisibility(View.GONE);
						valueOrientationLayout.setVisibility(View.GONE);
					}else if(selected_value.equals("LCM")){
						lcmLayout.setVisibility(View.VISIBLE);
						valuesLayout.setVisibility(View.GONE);
						valueOrientationLayout.setVisibility(View.GONE);
						// LCM and GCD layouts share keys, so refreshing the shown one picks up
						// values typed in the other.
						refreshEditTexts(lcmLayout);
					}else if(selected_value.equals("GCD")){
						gcdLayout.setVisibility(View.VISIBLE);
						valuesLayout.setVisibility(View.GONE);
						valueOrientationLayout.setVisibility(View.GONE);
						refreshEditTexts(gcdLayout);
					}else if(selected_value.equals("EXPONENTIATION")){
						exponentiationLayout.setVisibility(View.VISIBLE);
						valuesLayout.setVisibility(View.GONE);
						// The second-value layout and the orientation layout hide for operator
						// NONE. These are the same two views setupOperatorSpinner toggles when the
						// operator changes later.
						if(settings.get("MODE1_OPERATOR1").equals("NONE")){
							exponentiationValue2Layout.setVisibility(View.GONE);
							valueOrientationLayout.setVisibility(View.GONE);
						}else{
							exponentiationValue2Layout.setVisibility(View.VISIBLE);
						}
						// Exponentiation, subtraction, three-value and equation modes store swap
						// as "DISABLE". Subtraction also hides the swap option.
						settings.put("MODE1_VALUES_SWAP_VALIDITY", "DISABLE");
						refreshEditTexts(exponentiationLayout);
						refreshEditTexts(exponentiationValue2Layout);
					}else if(selected_value.equals("DIVISION")){
						// Division shows its own orientation spinner in place of the general one.
						divisionInfo.setVisibility(View.VISIBLE);
						valueOrientationDivisionLayout.setVisibility(View.VISIBLE);
						valueOrientationLayout.setVisibility(View.GONE);
					}else if(selected_value.equals("SUBTRACTION")){
						valuesSwapValidityLayout.setVisibility(View.GONE);
						settings.put("MODE1_VALUES_SWAP_VALIDITY", "DISABLE");
					}else if(selected_value.equals("THREE_VALUES")){
						threeValuesLayout.setVisibility(View.VISIBLE);
						valuesLayout.setVisibility(View.GONE);
						valueOrientationLayout.setVisibility(View.GONE);
						settings.put("MODE1_VALUES_SWAP_VALIDITY", "DISABLE");
						refreshEditTexts(threeValuesLayout);
					}else if(selected_value.equals("EQUATION(Linear)") || selected_value.equals("EQUATION(QUADRATIC)") || selected_value.equals("EQUATION(CUBIC)") || selected_value.equals("EQUATION(QUARTIC)")){
						equationLayout.setVisibility(View.VISIBLE);
						valuesLayout.setVisibility(View.GONE);
						// All four info panels are hidden first and exactly one is shown again.
						// Coefficient layouts 2 to 4 appear by degree, matching the ranges
						// validateAllInputs checks.
						linearInfoLayout.setVisibility(View.GONE);
						quadraticInfoLayout.setVisibility(View.GONE);
						cubicInfoLayout.setVisibility(View.GONE);
						quarticInfoLayout.setVisibility(View.GONE);
						valueOrientationLayout.setVisibility(View.GONE);
						if(selected_value.equals("EQUATION(Linear)")){
							linearInfoLayout.setVisibility(View.VISIBLE);
							equationVariable2Layout.setVisibility(View.GONE);
							equationVariable3Layout.setVisibility(View.GONE);
							equationVariable4Layout.setVisibility(View.GONE);
						}else if(selected_value.equals("EQUATION(QUADRATIC)")){
							quadraticInfoLayout.setVisibility(View.VISIBLE);
							equationVariable2Layout.setVisibility(View.VISIBLE);
							equationVariable3Layout.setVisibility(View.GONE);
							equationVariable4Layout.setVisibility(View.GONE);
						}else if(selected_value.equals("EQUATION(CUBIC)")){
							cubicInfoLayout.setVisibility(View.VISIBLE);
							equationVariable2Layout.setVisibility(View.VISIBLE);
							equationVariable3Layout.setVisibility(View.VISIBLE);
							equationVariable4Layout.setVisibility(View.GONE);
						}else if(selected_value.equals("EQUATION(QUARTIC)")){
							quarticInfoLayout.setVisibility(View.VISIBLE);
							equationVariable2Layout.setVisibility(View.VISIBLE);
							equationVariable3Layout.setVisibility(View.VISIBLE);
							equationVariable4Layout.setVisibility(View.VISIBLE);
						}
						settings.put("MODE1_VALUES_SWAP_VALIDITY", "DISABLE");
						refreshEditTexts(equationLayout);
					}else if(selected_value.equals("SIMULTANEOUS_EQUATIONS")){
						// Unlike the equation branch, simultaneous equations leave the swap
						// setting unchanged.
						simultaneousEquationsLayout.setVisibility(View.VISIBLE);
						valuesLayout.setVisibility(View.GONE);
						valueOrientationLayout.setVisibility(View.GONE);
						refreshEditTexts(simultaneousEquationsLayout);
					}
					else if(selected_value.equals("MOD_EXPONENTIATION")){
						modExpLayout.setVisibility(View.VISIBLE);
						valuesLayout.setVisibility(View.GONE);
						valueOrientationLayout.setVisibility(View.GONE);
						refreshEditTexts(modExpLayout);
					}
					else if(selected_value.equals("MOD_PERMUTATION")){
						modPerLayout.setVisibility(View.VISIBLE);
						valuesLayout.setVisibility(View.GONE);
						valueOrientationLayout.setVisibility(View.GONE);
						refreshEditTexts(modPerLayout);
					}
					else if(selected_value.equals("MOD_COMBINATION")){
						modCombiLayout.setVisibility(View.VISIBLE);
						valuesLayout.setVisibility(View.GONE);
						valueOrientationLayout.setVisibility(View.GONE);
						refreshEditTexts(modCombiLayout);
					}
					else if(selected_value.equals("NTH_ROOT")){
						nthRootLayout.setVisibility(View.VISIBLE);
						valuesLayout.setVisibility(View.GONE);
						valueOrientationLayout.setVisibility(View.GONE);
						refreshEditTexts(nthRootLayout);
					}
					else if(selected_value.equals("LOGARITHM")){
						logarithmLayout.setVisibility(View.VISIBLE);
						valuesLayout.setVisibility(View.GONE);
						valueOrientationLayout.setVisibility(View.GONE);
						refreshEditTexts(logarithmLayout);
					}
					else if(selected_value.equals("ARITHMETIC PROGRESSION")){
						progressionArithmeticLayout.setVisibility(View.VISIBLE);
						valuesLayout.setVisibility(View.GONE);
						valueOrientationLayout.setVisibility(View.GONE);
						refreshEditTexts(progressionArithmeticLayout);
					}
					else if(selected_value.equals("GEOMETRIC PROGRESSION")){
						progressionGeometricLayout.setVisibility(View.VISIBLE);
						valuesLayout.setVisibility(View.GONE);
						valueOrientationLayout.setVisibility(View.GONE);
						refreshEditTexts(progressionGeometricLayout);
					}
					else if(selected_value.equals("SUMMATION")){
						summationLayout.setVisibility(View.VISIBLE);
						valuesLayout.setVisibility(View.GONE);
						valueOrientationLayout.setVisibility(View.GONE);
						refreshEditTexts(summationLayout);
					}
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent){}
		});
	}




	/**
	 * MIXカスタマイズ入力設定
	 */
	private void setupCustomizeLayout(){
		// Two parallel lists come back: index 0 holds titles and index 1 holds creation keys, each
		// key at the same index as its title.
		Object[] candidateData = getCustomizeCandidates();
		final List<String> all_customize_list = (List<String>)candidateData[0];
		final List<String> all_customize_list_created_date = (List<String>)candidateData[1];
		
		// The saved selection is a list of creation keys joined by the same separator that
		// checkCustomizeOrder splits on.
		String settings_customize_list_str = settings.get("MODE1_CALCULATION_MODE_CUSTOMIZE");
		final List<String> my_customize_list_created_date = new ArrayList<String>();
		if(!settings_customize_list_str.equals("") && settings_customize_list_str != null){
			my_customize_list_created_date.addAll(Arrays.asList(settings_customize_list_str.split("___SUB___SPLIT___SUBSTR___SPLIT___SUB___")));
		}
		
		
		
		
		/* -----------------------------------------
		 * 指定の対象問題
		 * ----------------------------------------- */
		final View customize_item_check = rootView.findViewById(R.id.data_mode1_calculation_mode_customize_layout_child_userdata_check);
		// The asterisk shown on this label, set through updateCustomizeLabel, marks an empty
		// selection.
		final Spinner customize_list = (Spinner) rootView.findViewById(R.id.data_mode1_calculation_mode_customize_layout_child_userdata);
		// The selection spinner shows the titles of the keys already chosen, in their saved order.
		final List<String> custom_item_list = selectCustomizeTitles(all_customize_list, my_customize_list_created_date, all_customize_list_created_date);
		final ArrayAdapter<String> customize_list_adapter = createStringListAdapter(custom_item_list);
		customize_list.setAdapter(customize_list_adapter);
		
		final Spinner add_list = (Spinner) rootView.findViewById(R.id.data_mode1_calculation_mode_customize_layout_child_calculations);
		// The add spinner offers every candidate, including ones already selected; the add handler
		// then skips duplicates.
		add_list.setAdapter(createStringListAdapter(all_customize_list));
		
		updateCustomizeLabel(customize_item_check, my_customize_list_created_date);
		
		
		((Button) rootView.findViewById(R.id.data_mode1_calculation_mode_customize_layout_child_userdata_delete_button)).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				// With no selection, an empty title is looked up instead, so that indexOf returns
				// -1 and nothing is removed.
				String selected_value;
				if(customize_list.getSelectedItem() != null){
					selected_value = customize_list.getSelectedItem().toString();
				}else{
					selected_value = "";
				}
				// The lookup goes from the shown title to its index in all_customize_list and from
				// there to its key. With duplicate titles, indexOf takes the first match.
				int pos = all_customize_list.indexOf(selected_value);
				if(-1 < pos){
					String target_stock = all_customize_list_created_date.get(pos);
					if(-1 < my_customize_list_created_date.indexOf(target_stock)){
						// The key list, the adapter row and the stored setting change together, so
						// the screen and settings stay in step.
						my_customize_list_created_date.remove(target_stock);
						customize_list_adapter.remove(selected_value);
						settings.put("MODE1_CALCULATION_MODE_CUSTOMIZE", BaseTable.joinWithSeparator(my_customize_list_created_date, "___SUB___SPLIT___SUBSTR___SPLIT___SUB___"));
					}
				}
				// The label is refreshed even when nothing was removed.
				updateCustomizeLabel(customize_item_check, my_customize_list_created_date);
			}
		});
		
		((Button) rootView.findViewById(R.id.data_mode1_calculation_mode_customize_layout_child_add_button)).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				String selected_value;
				if(add_list.getSelectedItem() != null){
					selected_value = add_list.getSelectedItem().toString();
				}else{
					selected_value = "";
				}
				// The added title is mapped to its key the same way as in the delete handler.
				int pos = all_customize_list.indexOf(selected_value);
				if(-1 != pos){
					String target_stock = all_customize_list_created_date.get(pos);
					// A key already selected is not added again. A new key goes to the end, so the
					// saved string keeps the order items were added, which the per-item counts
					// follow.
					if(-1 == my_customize_list_created_date.indexOf(target_stock)){
						my_customize_list_created_date.add(target_stock);
						customize_list_adapter.add(selected_value);
						settings.put("MODE1_CALCULATION_MODE_CUSTOMIZE", BaseTable.joinWithSeparator(my_customize_list_created_date, "___SUB___SPLIT___SUBSTR___SPLIT___SUB___"));
					}
				}
				updateCustomizeLabel(customize_item_check, my_customize_list_created_date);
			}
		});
		
		
		
		
		/* -----------------------------------------
		 * 問題の出題順
		 * ----------------------------------------- */
		final Spinner order = setupValueSpinner(R.id.data_mode1_calculation_mode_customize_layout_child_order, "MODE1_CALCULATION_MODE_CUSTOMIZE_ORDER", GameDataTable.ORDER_OPTIONS, getActivity().getResources().getStringArray(R.array.mode1_prob_order));
		final LinearLayout order_customize_layout = (LinearLayout) rootView.findViewById(R.id.data_mode1_calculation_mode_customize_layout_child_order_customize_layout);
		order.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id){
				Spinner spinner = (Spinner)parent;
				// GameDataTable.ORDER_OPTIONS must line up with the mode1_prob_order display
				// strings for this index to match the label shown.
				String selected_value = GameDataTable.ORDER_OPTIONS[pos];
				if(spinner.isClickable()){
					settings.put("MODE1_CALCULATION_MODE_CUSTOMIZE_ORDER", selected_value);
					// The count field is hidden first and shown again only for the two non-random
					// options. Any other value leaves it hidden.
					order_customize_layout.setVisibility(View.GONE);
					if(selected_value.equals("ランダム")){
						order_customize_layout.setVisibility(View.GONE);
					}else if(selected_value.equals("指定した順序")){
						order_customize_layout.setVisibility(View.VISIBLE);
					}else if(selected_value.equals("各問の指定問題数からランダムに出題")){
						order_customize_layout.setVisibility(View.VISIBLE);
					}
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent){}
		});
		// The text typed here is the space-separated count list that checkCustomizeOrder splits
		// and checks against the problem total.
		bindPlainEditText(R.id.data_mode1_calculation_mode_customize_layout_child_order_customize, R.id.data_mode1_calculation_mode_customize_layout_child_order_customize_check, "MODE1_CALCULATION_MODE_CUSTOMIZE_ORDER_CUSTOMIZE_LENGTH");
	}



	/**
	 * The listener set here reads the operator from the spinner's selected position, not from the
	 * pos argument. For "NONE" it hides both componentId and viewRelateId; for any other operator
	 * it shows both. It then stores the operator under settingKey, and only while the spinner is
	 * clickable.
	 */
	private void setupOperatorSpinner(int spinnerId, final String settingKey, final String[] operatorValues, final String[] displayValues, final int componentId, final int viewRelateId){
		final Spinner spinner = setupValueSpinner(spinnerId, settingKey, operatorValues, displayValues);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id){
				Spinner spinner = (Spinner)parent;
				String operator_type = operatorValues[spinner.getSelectedItemPosition()];
				if(spinner.isClickable()){
					if("NONE".equals(operator_type)){
						rootView.findViewById(componentId).setVisibility(View.GONE);
						rootView.findViewById(viewRelateId).setVisibility(View.GONE);
					}else{
						rootView.findViewById(componentId).setVisibility(View.VISIBLE);
						rootView.findViewById(viewRelateId).setVisibility(View.VISIBLE);
					}
					settings.put(settingKey, operator_type);
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent){}
		});
	}



	/**
	 * An asterisk marks the label while no item is selected. This matches checkCustomizeOrder,
	 * which rejects an empty MIX selection.
	 */
	private void updateCustomizeLabel(View customize_item_check, final List<String> my_customize_list_created_date){
		if(my_customize_list_created_date.size() > 0){
			((TextView) customize_item_check).setText(getActivity().getResources().getText(R.string.data_mode1_calculation_mode_customize_list));
		}else{
			((TextView) customize_item_check).setText(getActivity().getResources().getText(R.string.data_mode1_calculation_mode_customize_list) + "*");
		}
	}




	/**
	 * MIX問題対象候補を選別する
	 */
	public List<String> selectCustomizeTitles(List<String> all_customize_list, final List<String> my_customize_list_created_date, final List<String> all_customize_list_created_date){
		// Each saved key is resolved to its title through the parallel key list. Keys no longer
		// among the candidates are skipped, so stale entries simply vanish from the shown list.
		final List<String> custom_item_list = new ArrayList<String>();
		for(String target_stock : my_customize_list_created_date){
			int pos = all_customize_list_created_date.indexOf(target_stock);
			if(-1 < pos){
				custom_item_list.add(all_customize_list.get(pos));
			}
		}
		return custom_item_list;
	}
	
	
	/**
	 * MIX問題対象候補をリストアップ
	 * ①ゲーム登録済みリスト（計算＠非MIX）
	 * ②レベル登録済みリスト
	 */
	public Object[] getCustomizeCandidates(){
		
		
		/* -----------------------------------------
		 * ①ゲーム登録済みリスト（計算＠非MIX）
		 * ----------------------------------------- */
		final List<String> all_customize_list = new ArrayList<String>();
		// Titles and keys are appended in step, so each index refers to the same candidate in both
		// lists.
		final List<String> all_customize_list_created_date = new ArrayList<String>();
		
		// Only calculation games that are not MIX become candidates, so a MIX game can never
		// select another MIX game.
		for(HashMap<String, String> game_row : GameDataTable.games){
			if((game_row.get("MAIN_MODE")).equals("CALCULATION")){
				if(!(game_row.get("MODE1_CALCULATION_MODE")).equals("MIX")){
					all_customize_list.add(game_row.get("MAIN_TITLE"));
					all_customize_list_created_date.add(game_row.get("MAIN_CREATED_DATE"));
				}
			}
		}
		
		
		/* -----------------------------------------
		 * ②レベル登録済みリスト
		 * ----------------------------------------- */
		for(String level_title : GameUtils.levelNames){
			// Levels have no creation key, so the level name serves as both title and key.
			all_customize_list.add(level_title);
			all_customize_list_created_date.add(level_title);
		}
		
		
		/* -----------------------------------------
		 * 自分自身はリストアップ対象から外す
		 * ----------------------------------------- */
		int selected_position = all_customize_list_created_date.indexOf(settings.get("MAIN_CREATED_DATE"));
		// The game being edited is dropped by matching its creation key, so it cannot list itself.
		// Only the first match is removed, from both lists at the same index.
		if(-1 < selected_position){
			all_customize_list.remove(selected_position);
			all_customize_list_created_date.remove(selected_position);
		}
		// Callers cast index 0 to the title list and index 1 to the key list.
		return new Object[]{ all_customize_list, all_customize_list_created_date };
	}
	
	





	/**
	 * 設定の保存ボタンの登録
	 * 挿入位置のスピナーは、データの追加を行う場合のみ有効となる。
	 */
	public void setupSaveButton(){
		rootView.findViewById(R.id.save_button).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				// Nothing is saved or navigated unless every check passes.
				if(validateAllInputs()){
					if(!isEditing){
						// A new game is added at the index selected in the insert-position
						// spinner.
						AppGlobals.game.addGame(settings, ((Spinner)rootView.findViewById(R.id.data_mode1_insert_position)).getSelectedItemPosition());
					}else{
						// The stored row is read before copySettingsReplacing overwrites it, so
						// this catches a non-MIX game turning into MIX. It then passes that game's
						// creation key to removeCustomizeItem.
						if(settings.get("MODE1_CALCULATION_MODE").equals("MIX") && !GameDataTable.games.get(position).get("MODE1_CALCULATION_MODE").equals("MIX")){
							AppGlobals.game.removeCustomizeItem(GameDataTable.games.get(position).get("MAIN_CREATED_DATE"));
						}
						copySettingsReplacing(settings, GameDataTable.games.get(position), "", "NONE");
					}
					// Sessions are released after the stored data changed, then the screen closes
					// back to the menu.
					AppGlobals.releaseSessions();
					navigateTo(MenuFragment.class.getName(), FragmentTransaction.TRANSIT_FRAGMENT_CLOSE, false);
				}
			}
		});
	}












	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is inflated without attaching it, leaving attachment to the fragment manager.
		return inflater.inflate(R.layout.data_screen_mode1, container, false);
	}




	@Override
	public void onViewCreated(View view, Bundle savedInstanceState){
		// The superclass runs first; every step below looks up views through rootView.
		super.onViewCreated(view, savedInstanceState);
		
		
		/* -----------------------------------------
		 * キーボードの非表示設定
		 * ----------------------------------------- */
		setupHideKeyboardOnClick(R.id.top_layout);
		setupHideKeyboardOnClick(R.id.mode_layout);
		setupHideKeyboardOnClick(R.id.main_linear_layout);
		// MAIN_MODE is fixed to CALCULATION, the value getCustomizeCandidates filters on when
		// other games build their MIX lists.
		settings.put("MAIN_MODE", "CALCULATION");
		
		setupBackConfirmation();
		// The mode spinner is set to position 0 for the calculation screen.
		setupModeSpinner(0, "CALCULATION");
		
		
		/* -----------------------------------------
		 * タイトル
		 * ----------------------------------------- */
		bindPlainEditText(R.id.data_mode1_title, R.id.data_mode1_title_check, "MAIN_TITLE");
		
		
		/* -----------------------------------------
		 * 共通設定
		 * ----------------------------------------- */
		bindNumberEdit(R.id.data_mode1_problem_length, R.id.data_mode1_problem_length_check, "MODE1_PROBLEM_LENGTH", 0);
		
		
		/* -----------------------------------------
		 * 値の範囲、MIXカスタマイズ入力設定
		 * ----------------------------------------- */
		bindSwitchEdit(R.id.data_mode1_value1_min, R.id.data_mode1_value1_min_check, R.id.data_mode1_value1_min_minus, R.id.data_mode1_value1_min_minus_validity, "MODE1_VALUE1_MIN", "MODE1_VALUE1_MIN_MINUS_VALIDITY", 0);
		// The generic value fields bind MODE1_VALUE1 and MODE1_VALUE2. Other mode layouts below
		// bind the same keys to their own fields.
		bindSwitchEdit(R.id.data_mode1_value1_max, R.id.data_mode1_value1_max_check, R.id.data_mode1_value1_max_minus, R.id.data_mode1_value1_max_minus_validity, "MODE1_VALUE1_MAX", "MODE1_VALUE1_MAX_MINUS_VALIDITY", 0);
		bindSwitchEdit(R.id.data_mode1_value2_min, R.id.data_mode1_value2_min_check, R.id.data_mode1_value2_min_minus, R.id.data_mode1_value2_min_minus_validity, "MODE1_VALUE2_MIN", "MODE1_VALUE2_MIN_MINUS_VALIDITY", 0);
		bindSwitchEdit(R.id.data_mode1_value2_max, R.id.data_mode1_value2_max_check, R.id.data_mode1_value2_max_minus, R.id.data_mode1_value2_max_minus_validity, "MODE1_VALUE2_MAX", "MODE1_VALUE2_MAX_MINUS_VALIDITY", 0);
		// The swap spinner is the one the mode listener hides or shows and whose setting some
		// modes force to "DISABLE".
		setupValueSpinner(R.id.data_mode1_values_swap_validity, "MODE1_VALUES_SWAP_VALIDITY", BaseTable.enableOptions, getResources().getStringArray(R.array.validity));
		// The MIX selection and order controls are built before the mode spinner, whose listener
		// only toggles their layout.
		setupCustomizeLayout();


		/* -----------------------------------------
		 * 計算方法別 設定
		 * ----------------------------------------- */
		bindEditText(R.id.data_mode1_lcm_value_min, R.id.data_mode1_lcm_value_min_check, "MODE1_LCM_GCD_VALUE_MIN", 0);
		// The LCM fields and the GCD fields below bind the same six keys, so values carry over
		// when switching between the two modes.
		bindEditText(R.id.data_mode1_lcm_value_max, R.id.data_mode1_lcm_value_max_check, "MODE1_LCM_GCD_VALUE_MAX", 0);
		bindEditText(R.id.data_mode1_lcm_divisor_min, R.id.data_mode1_lcm_divisor_min_check, "MODE1_LCM_GCD_DIVISOR_MIN", 0);
		bindEditText(R.id.data_mode1_lcm_divisor_max, R.id.data_mode1_lcm_divisor_max_check, "MODE1_LCM_GCD_DIVISOR_MAX", 0);
		bindEditText(R.id.data_mode1_lcm_length_min, R.id.data_mode1_lcm_length_min_check, "MODE1_LCM_GCD_LENGTH_MIN", 0);
		bindEditText(R.id.data_mode1_lcm_length_max, R.id.data_mode1_lcm_length_max_check, "MODE1_LCM_GCD_LENGTH_MAX", 0);
		
		bindEditText(R.id.data_mode1_gcd_value_min, R.id.data_mode1_gcd_value_min_check, "MODE1_LCM_GCD_VALUE_MIN", 0);
		bindEditText(R.id.data_mode1_gcd_value_max, R.id.data_mode1_gcd_value_max_check, "MODE1_LCM_GCD_VALUE_MAX", 0);
		bindEditText(R.id.data_mode1_gcd_divisor_min, R.id.data_mode1_gcd_divisor_min_check, "MODE1_LCM_GCD_DIVISOR_MIN", 0);
		bindEditText(R.id.data_mode1_gcd_divisor_max, R.id.data_mode1_gcd_divisor_max_check, "MODE1_LCM_GCD_DIVISOR_MAX", 0);
		bindEditText(R.id.data_mode1_gcd_length_min, R.id.data_mode1_gcd_length_min_check, "MODE1_LCM_GCD_LENGTH_MIN", 0);
		bindEditText(R.id.data_mode1_gcd_length_max, R.id.data_mode1_gcd_length_max_check, "MODE1_LCM_GCD_LENGTH_MAX", 0);
		
		bindEditText(R.id.data_mode1_exponentiation_value1_base_min, R.id.data_mode1_exponentiation_value1_base_min_check, "MODE1_VALUE1_BASE_MIN", 0);
		bindEditText(R.id.data_mode1_exponentiation_value1_base_max, R.id.data_mode1_exponentiation_value1_base_max_check, "MODE1_VALUE1_BASE_MAX", 0);
		bindEditText(R.id.data_mode1_exponentiation_value1_exponent_min, R.id.data_mode1_exponentiation_value1_exponent_min_check, "MODE1_VALUE1_EXPONENT_MIN", 0);
		bindEditText(R.id.data_mode1_exponentiation_value1_exponent_max, R.id.data_mode1_exponentiation_value1_exponent_max_check, "MODE1_VALUE1_EXPONENT_MAX", 0);
		// This operator spinner includes "NONE" and drives the second-value and orientation
		// layouts through setupOperatorSpinner. Its key MODE1_OPERATOR1 is the one exponentiation
		// validation and applyDefaultOrientation test for "NONE".
		setupOperatorSpinner(R.id.data_mode1_exponentiation_calculation_type, "MODE1_OPERATOR1", GameDataTable.OPERATORS_WITH_NONE, getResources().getStringArray(R.array.mode1_operation_type_none), R.id.data_mode1_exponentiation_value2_layout, R.id.data_mode1_value_orientation_layout);
		bindEditText(R.id.data_mode1_exponentiation_value2_base_min, R.id.data_mode1_exponentiation_value2_base_min_check, "MODE1_VALUE2_BASE_MIN", 0);
		bindEditText(R.id.data_mode1_exponentiation_value2_base_max, R.id.data_mode1_exponentiation_value2_base_max_check, "MODE1_VALUE2_BASE_MAX", 0);
		bindEditText(R.id.data_mode1_exponentiation_value2_exponent_min, R.id.data_mode1_exponentiation_value2_exponent_min_check, "MODE1_VALUE2_EXPONENT_MIN", 0);
		bindEditText(R.id.data_mode1_exponentiation_value2_exponent_max, R.id.data_mode1_exponentiation_value2_exponent_max_check, "MODE1_VALUE2_EXPONENT_MAX", 0);
		
		// The three-value fields share the MODE1_VALUE1 to MODE1_VALUE3 keys with the generic,
		// equation and simultaneous fields.
		bindSwitchEdit(R.id.data_mode1_three_values_value1_min, R.id.data_mode1_three_values_value1_min_check, R.id.data_mode1_three_values_value1_min_minus, R.id.data_mode1_three_values_value1_min_minus_validity, "MODE1_VALUE1_MIN", "MODE1_VALUE1_MIN_MINUS_VALIDITY", 0);
		bindSwitchEdit(R.id.data_mode1_three_values_value1_max, R.id.data_mode1_three_values_value1_max_check, R.id.data_mode1_three_values_value1_max_minus, R.id.data_mode1_three_values_value1_max_minus_validity, "MODE1_VALUE1_MAX", "MODE1_VALUE1_MAX_MINUS_VALIDITY", 0);
		// This spinner writes MODE1_OPERATOR1 from the list without "NONE", the same key the
		// exponentiation operator spinner writes.
		setupValueSpinner(R.id.data_mode1_calculation_type1, "MODE1_OPERATOR1", GameDataTable.OPERATORS, getResources().getStringArray(R.array.mode1_operation_type));
		bindSwitchEdit(R.id.data_mode1_three_values_value2_min, R.id.data_mode1_three_values_value2_min_check, R.id.data_mode1_three_values_value2_min_minus, R.id.data_mode1_three_values_value2_min_minus_validity, "MODE1_VALUE2_MIN", "MODE1_VALUE2_MIN_MINUS_VALIDITY", 0);
		bindSwitchEdit(R.id.data_mode1_three_values_value2_max, R.id.data_mode1_three_values_value2_max_check, R.id.data_mode1_three_values_value2_max_minus, R.id.data_mode1_three_values_value2_max_minus_validity, "MODE1_VALUE2_MAX", "MODE1_VALUE2_MAX_MINUS_VALIDITY", 0);
		setupValueSpinner(R.id.data_mode1_calculation_type2, "MODE1_OPERATOR2", GameDataTable.OPERATORS, getResources().getStringArray(R.array.mode1_operation_type));
		bindSwitchEdit(R.id.data_mode1_three_values_value3_min, R.id.data_mode1_three_values_value3_min_check, R.id.data_mode1_three_values_value3_min_minus, R.id.data_mode1_three_values_value3_min_minus_validity, "MODE1_VALUE3_MIN", "MODE1_VALUE3_MIN_MINUS_VALIDITY", 0);
		bindSwitchEdit(R.id.data_mode1_three_values_value3_max, R.id.data_mode1_three_values_value3_max_check, R.id.data_mode1_three_values_value3_max_minus, R.id.data_mode1_three_values_value3_max_minus_validity, "MODE1_VALUE3_MAX", "MODE1_VALUE3_MAX_MINUS_VALIDITY", 0);

		
		/* -----------------------------------------
		 * 方程式 設定
		 * ----------------------------------------- */
		((TextView) this.rootView.findViewById(R.id.data_mode1_equation_quadratic_info1)).setText(Html.fromHtml("ax<sup><small><small> 2 </small></small></sup>  +  bx  +  c =  0"));
		((TextView) this.rootView.findViewById(R.id.data_mode1_equation_cubic_info1)).setText(Html.fromHtml("ax<sup><small><small> 3 </small></small></sup>  +  bx<sup><small><small> 2 </small></small></sup>  +  cx  +  d  =  0"));
		((TextView) this.rootView.findViewById(R.id.data_mode1_equation_quartic_info1)).setText(Html.fromHtml("ax<sup><small><small> 4 </small></small></sup>  +  bx<sup><small><small> 3 </small></small></sup>  +  cx<sup><small><small> 2 </small></small></sup>  +  dx  +  e  =  0"));
		
		// The degree range is stored under its own keys and checked in slot 14 for every equation
		// type.
		bindSwitchEdit(R.id.data_mode1_equation_degree_min, R.id.data_mode1_equation_degree_min_check, R.id.data_mode1_equation_degree_min_minus, R.id.data_mode1_equation_degree_min_minus_validity, "MODE1_DEGREE_MIN", "MODE1_DEGREE_MIN_MINUS_VALIDITY", 0);
		bindSwitchEdit(R.id.data_mode1_equation_degree_max, R.id.data_mode1_equation_degree_max_check, R.id.data_mode1_equation_degree_max_minus, R.id.data_mode1_equation_degree_max_minus_validity, "MODE1_DEGREE_MAX", "MODE1_DEGREE_MAX_MINUS_VALIDITY", 0);
		
		// The equation coefficients reuse the MODE1_VALUE1 to MODE1_VALUE4 keys and pass 1 as the
		// last argument, where the generic fields pass 0.
		bindSwitchEdit(R.id.data_mode1_equation_value1_min, R.id.data_mode1_equation_value1_min_check, R.id.data_mode1_equation_value1_min_minus, R.id.data_mode1_equation_value1_min_minus_validity, "MODE1_VALUE1_MIN", "MODE1_VALUE1_MIN_MINUS_VALIDITY", 1);
		bindSwitchEdit(R.id.data_mode1_equation_value1_max, R.id.data_mode1_equation_value1_max_check, R.id.data_mode1_equation_value1_max_minus, R.id.data_mode1_equation_value1_max_minus_validity, "MODE1_VALUE1_MAX", "MODE1_VALUE1_MAX_MINUS_VALIDITY", 1);
		bindSwitchEdit(R.id.data_mode1_equation_value2_min, R.id.data_mode1_equation_value2_min_check, R.id.data_mode1_equation_value2_min_minus, R.id.data_mode1_equation_value2_min_minus_validity, "MODE1_VALUE2_MIN", "MODE1_VALUE2_MIN_MINUS_VALIDITY", 1);
		bindSwitchEdit(R.id.data_mode1_equation_value2_max, R.id.data_mode1_equation_value2_max_check, R.id.data_mode1_equation_value2_max_minus, R.id.data_mode1_equation_value2_max_minus_validity, "MODE1_VALUE2_MAX", "MODE1_VALUE2_MAX_MINUS_VALIDITY", 1);
		bindSwitchEdit(R.id.data_mode1_equation_value3_min, R.id.data_mode1_equation_value3_min_check, R.id.data_mode1_equation_value3_min_minus, R.id.data_mode1_equation_value3_min_minus_validity, "MODE1_VALUE3_MIN", "MODE1_VALUE3_MIN_MINUS_VALIDITY", 1);
		bindSwitchEdit(R.id.data_mode1_equation_value3_max, R.id.data_mode1_equation_value3_max_check, R.id.data_mode1_equation_value3_max_minus, R.id.data_mode1_equation_value3_max_minus_validity, "MODE1_VALUE3_MAX", "MODE1_VALUE3_MAX_MINUS_VALIDITY", 1);
		bindSwitchEdit(R.id.data_mode1_equation_value4_min, R.id.data_mode1_equation_value4_min_check, R.id.data_mode1_equation_value4_min_minus, R.id.data_mode1_equation_value4_min_minus_validity, "MODE1_VALUE4_MIN", "MODE1_VALUE4_MIN_MINUS_VALIDITY", 1);
		bindSwitchEdit(R.id.data_mode1_equation_value4_max, R.id.data_mode1_equation_value4_max_check, R.id.data_mode1_equation_value4_max_minus, R.id.data_mode1_equation_value4_max_minus_validity, "MODE1_VALUE4_MAX", "MODE1_VALUE4_MAX_MINUS_VALIDITY", 1);
		
		// The equation and simultaneous-equation screens both bind MODE1_TRANSPOSE_VALIDITY, so
		// one stored choice appears in both.
		setupValueSpinner(R.id.data_mode1_equation_transpose_validity, "MODE1_TRANSPOSE_VALIDITY", BaseTable.enableOptions, getResources().getStringArray(R.array.validity));
		
		
		/* -----------------------------------------
		 * 連立1次方程式 設定
		 * ----------------------------------------- */
		bindSwitchEdit(R.id.data_mode1_simultaneous_equations_a_min, R.id.data_mode1_simultaneous_equations_a_min_check, R.id.data_mode1_simultaneous_equations_a_min_minus, R.id.data_mode1_simultaneous_equations_a_min_minus_validity, "MODE1_VALUE1_MIN", "MODE1_VALUE1_MIN_MINUS_VALIDITY", 1);
		bindSwitchEdit(R.id.data_mode1_simultaneous_equations_a_max, R.id.data_mode1_simultaneous_equations_a_max_check, R.id.data_mode1_simultaneous_equations_a_max_minus, R.id.data_mode1_simultaneous_equations_a_max_minus_validity, "MODE1_VALUE1_MAX", "MODE1_VALUE1_MAX_MINUS_VALIDITY", 1);
		bindSwitchEdit(R.id.data_mode1_simultaneous_equations_b_min, R.id.data_mode1_simultaneous_equations_b_min_check, R.id.data_mode1_simultaneous_equations_b_min_minus, R.id.data_mode1_simultaneous_equations_b_min_minus_validity, "MODE1_VALUE2_MIN", "MODE1_VALUE2_MIN_MINUS_VALIDITY", 1);
		bindSwitchEdit(R.id.data_mode1_simultaneous_equations_b_max, R.id.data_mode1_simultaneous_equations_b_max_check, R.id.data_mode1_simultaneous_equations_b_max_minus, R.id.data_mode1_simultaneous_equations_b_max_minus_validity, "MODE1_VALUE2_MAX", "MODE1_VALUE2_MAX_MINUS_VALIDITY", 1);
		bindSwitchEdit(R.id.data_mode1_simultaneous_equations_c_min, R.id.data_mode1_simultaneous_equations_c_min_check, R.id.data_mode1_simultaneous_equations_c_min_minus, R.id.data_mode1_simultaneous_equations_c_min_minus_validity, "MODE1_VALUE3_MIN", "MODE1_VALUE3_MIN_MINUS_VALIDITY", 1);
		bindSwitchEdit(R.id.data_mode1_simultaneous_equations_c_max, R.id.data_mode1_simultaneous_equations_c_max_check, R.id.data_mode1_simultaneous_equations_c_max_minus, R.id.data_mode1_simultaneous_equations_c_max_minus_validity, "MODE1_VALUE3_MAX", "MODE1_VALUE3_MAX_MINUS_VALIDITY", 1);
		bindSwitchEdit(R.id.data_mode1_simultaneous_equations_d_min, R.id.data_mode1_simultaneous_equations_d_min_check, R.id.data_mode1_simultaneous_equations_d_min_minus, R.id.data_mode1_simultaneous_equations_d_min_minus_validity, "MODE1_VALUE4_MIN", "MODE1_VALUE4_MIN_MINUS_VALIDITY", 1);
		bindSwitchEdit(R.id.data_mode1_simultaneous_equations_d_max, R.id.data_mode1_simultaneous_equations_d_max_check, R.id.data_mode1_simultaneous_equations_d_max_minus, R.id.data_mode1_simultaneous_equations_d_max_minus_validity, "MODE1_VALUE4_MAX", "MODE1_VALUE4_MAX_MINUS_VALIDITY", 1);
		// The solution ranges for x and y have their own keys. They are the fifth and sixth ranges
		// checked before the solvability test.
		bindSwitchEdit(R.id.data_mode1_simultaneous_equations_x_min, R.id.data_mode1_simultaneous_equations_x_min_check, R.id.data_mode1_simultaneous_equations_x_min_minus, R.id.data_mode1_simultaneous_equations_x_min_minus_validity, "MODE1_SIMULTANEOUS_EQUATIONS_X_MIN", "MODE1_SIMULTANEOUS_EQUATIONS_X_MIN_MINUS_VALIDITY", 1);
		bindSwitchEdit(R.id.data_mode1_simultaneous_equations_x_max, R.id.data_mode1_simultaneous_equations_x_max_check, R.id.data_mode1_simultaneous_equations_x_max_minus, R.id.data_mode1_simultaneous_equations_x_max_minus_validity, "MODE1_SIMULTANEOUS_EQUATIONS_X_MAX", "MODE1_SIMULTANEOUS_EQUATIONS_X_MAX_MINUS_VALIDITY", 1);
		bindSwitchEdit(R.id.data_mode1_simultaneous_equations_y_min, R.id.data_mode1_simultaneous_equations_y_min_check, R.id.data_mode1_simultaneous_equations_y_min_minus, R.id.data_mode1_simultaneous_equations_y_min_minus_validity, "MODE1_SIMULTANEOUS_EQUATIONS_Y_MIN", "MODE1_SIMULTANEOUS_EQUATIONS_Y_MIN_MINUS_VALIDITY", 1);
		bindSwitchEdit(R.id.data_mode1_simultaneous_equations_y_max, R.id.data_mode1_simultaneous_equations_y_max_check, R.id.data_mode1_simultaneous_equations_y_max_minus, R.id.data_mode1_simultaneous_equations_y_max_minus_validity, "MODE1_SIMULTANEOUS_EQUATIONS_Y_MAX", "MODE1_SIMULTANEOUS_EQUATIONS_Y_MAX_MINUS_VALIDITY", 1);
		
		setupValueSpinner(R.id.data_mode1_simultaneous_equations_transpose_validity, "MODE1_TRANSPOSE_VALIDITY", BaseTable.enableOptions, getResources().getStringArray(R.array.validity));
		// MODE1_SIMULTANEOUS_EQUATIONS_SWAP is used only by this screen.
		setupValueSpinner(R.id.data_mode1_simultaneous_equations_swap_validity, "MODE1_SIMULTANEOUS_EQUATIONS_SWAP", BaseTable.enableOptions, getResources().getStringArray(R.array.validity));

		
		/* -----------------------------------------
		 * べき乗の剰余 設定
		 * ----------------------------------------- */
		((TextView) this.rootView.findViewById(R.id.data_mode1_mod_exponentiation_info)).setText(Html.fromHtml("a<sup><small><small> n </small></small></sup>　≡　r　( mod p )"));
		
		// The modular exponentiation base and exponent fields share keys with plain
		// exponentiation; its modulus shares MODE1_MOD_VALUE with the permutation and combination
		// screens.
		bindEditText(R.id.data_mode1_mod_exponentiation_base_min, R.id.data_mode1_mod_exponentiation_base_min_check, "MODE1_VALUE1_BASE_MIN", 0);
		bindEditText(R.id.data_mode1_mod_exponentiation_base_max, R.id.data_mode1_mod_exponentiation_base_max_check, "MODE1_VALUE1_BASE_MAX", 0);
		bindEditText(R.id.data_mode1_mod_exponentiation_exponent_min, R.id.data_mode1_mod_exponentiation_exponent_min_check, "MODE1_VALUE1_EXPONENT_MIN", 0);
		bindEditText(R.id.data_mode1_mod_exponentiation_exponent_max, R.id.data_mode1_mod_exponentiation_exponent_max_check, "MODE1_VALUE1_EXPONENT_MAX", 0);
		bindEditText(R.id.data_mode1_mod_exponentiation_value_min, R.id.data_mode1_mod_exponentiation_value_min_check, "MODE1_MOD_VALUE_MIN", 0);
		bindEditText(R.id.data_mode1_mod_exponentiation_value_max, R.id.data_mode1_mod_exponentiation_value_max_check, "MODE1_MOD_VALUE_MAX", 0);

		/* -----------------------------------------
		 * 順列の剰余 設定
		 * ----------------------------------------- */
		((TextView) this.rootView.findViewById(R.id.data_mode1_mod_permutation_info)).setText(Html.fromHtml("<sub><small><small> n </small></small></sub>P<sub><small><small> k </small></small></sub>　≡　r　( mod p )"));

		// The permutation fields and the combination fields below bind the same N, K and modulus
		// keys.
		bindEditText(R.id.data_mode1_mod_permutation_n_min, R.id.data_mode1_mod_permutation_n_min_check, "MODE1_MOD_N_MIN", 0);
		bindEditText(R.id.data_mode1_mod_permutation_n_max, R.id.data_mode1_mod_permutation_n_max_check, "MODE1_MOD_N_MAX", 0);
		bindEditText(R.id.data_mode1_mod_permutation_k_min, R.id.data_mode1_mod_permutation_k_min_check, "MODE1_MOD_K_MIN", 0);
		bindEditText(R.id.data_mode1_mod_permutation_k_max, R.id.data_mode1_mod_permutation_k_max_check, "MODE1_MOD_K_MAX", 0);
		bindEditText(R.id.data_mode1_mod_permutation_value_min, R.id.data_mode1_mod_permutation_value_min_check, "MODE1_MOD_VALUE_MIN", 0);
		bindEditText(R.id.data_mode1_mod_permutation_value_max, R.id.data_mode1_mod_permutation_value_max_check, "MODE1_MOD_VALUE_MAX", 0);
		
		/* -----------------------------------------
		 * 組み合わせの剰余 設定
		 * ----------------------------------------- */
		((TextView) this.rootView.findViewById(R.id.data_mode1_mod_combination_info)).setText(Html.fromHtml("<sub><small><small> n </small></small></sub>C<sub><small><small> k </small></small></sub>　≡　r　( mod p )"));

		bindEditText(R.id.data_mode1_mod_combination_n_min, R.id.data_mode1_mod_combination_n_min_check, "MODE1_MOD_N_MIN", 0);
		bindEditText(R.id.data_mode1_mod_combination_n_max, R.id.data_mode1_mod_combination_n_max_check, "MODE1_MOD_N_MAX", 0);
		bindEditText(R.id.data_mode1_mod_combination_k_min, R.id.data_mode1_mod_combination_k_min_check, "MODE1_MOD_K_MIN", 0);
		bindEditText(R.id.data_mode1_mod_combination_k_max, R.id.data_mode1_mod_combination_k_max_check, "MODE1_MOD_K_MAX", 0);
		bindEditText(R.id.data_mode1_mod_combination_value_min, R.id.data_mode1_mod_combination_value_min_check, "MODE1_MOD_VALUE_MIN", 0);
		bindEditText(R.id.data_mode1_mod_combination_value_max, R.id.data_mode1_mod_combination_value_max_check, "MODE1_MOD_VALUE_MAX", 0);
		

		/* -----------------------------------------
		 * 累乗根 設定
		 * ----------------------------------------- */
		((TextView) this.rootView.findViewById(R.id.data_mode1_nth_root_info)).setText(Html.fromHtml("(m<sup><small><small> n </small></small></sup>)<sup><small><small> 1/n </small></small></sup>　=　m　=　"+getActivity().getResources().getString(R.string.data_mode1_logarithm_info)));
		
		// The M and N ranges here are the ones validateAllInputs checks in slots 20 and 21.
		bindEditText(R.id.data_mode1_nth_root_m_min, R.id.data_mode1_nth_root_m_min_check, "MODE1_NTH_ROOT_M_MIN", 0);
		bindEditText(R.id.data_mode1_nth_root_m_max, R.id.data_mode1_nth_root_m_max_check, "MODE1_NTH_ROOT_M_MAX", 0);
		bindEditText(R.id.data_mode1_nth_root_n_min, R.id.data_mode1_nth_root_n_min_check, "MODE1_NTH_ROOT_N_MIN", 0);
		bindEditText(R.id.data_mode1_nth_root_n_max, R.id.data_mode1_nth_root_n_max_check, "MODE1_NTH_ROOT_N_MAX", 0);
		


		/* -----------------------------------------
		 * 対数 設定
		 * ----------------------------------------- */
		((TextView) this.rootView.findViewById(R.id.data_mode1_logarithm_info)).setText(Html.fromHtml("log<sub><small><small> a </small></small></sub> a<sup><small><small> b </small></small></sup>　=　b　=　"+getActivity().getResources().getString(R.string.data_mode1_logarithm_info)));

		// The base range A is the one rejected when either endpoint is "1".
		bindEditText(R.id.data_mode1_logarithm_a_min, R.id.data_mode1_logarithm_a_min_check, "MODE1_LOGARITHM_A_MIN", 0);
		bindEditText(R.id.data_mode1_logarithm_a_max, R.id.data_mode1_logarithm_a_max_check, "MODE1_LOGARITHM_A_MAX", 0);
		bindEditText(R.id.data_mode1_logarithm_b_min, R.id.data_mode1_logarithm_b_min_check, "MODE1_LOGARITHM_B_MIN", 0);
		bindEditText(R.id.data_mode1_logarithm_b_max, R.id.data_mode1_logarithm_b_max_check, "MODE1_LOGARITHM_B_MAX", 0);
		


		/* -----------------------------------------
		 * 等差数列 設定
		 * ----------------------------------------- */
		((TextView) this.rootView.findViewById(R.id.data_mode1_progression_arithmetic_info1)).setText(Html.fromHtml(getString(R.string.data_mode1_progression_arithmetic_info1).replace("an", formatTitleHtml("a", "n", "")).replace("Sn", formatTitleHtml("S", "n", ""))));
		((TextView) this.rootView.findViewById(R.id.data_mode1_progression_arithmetic_info2)).setText(Html.fromHtml(getString(R.string.data_mode1_progression_arithmetic_info2).replace("an", formatTitleHtml("a", "n", "")).replace("Sn", formatTitleHtml("S", "n", ""))));

		// The arithmetic and geometric screens bind the same first-term, term-count and D_R keys;
		// D_R holds the difference here and the ratio on the geometric screen.
		bindSwitchEdit(R.id.data_mode1_progression_arithmetic_a_min, R.id.data_mode1_progression_arithmetic_a_min_check, R.id.data_mode1_progression_arithmetic_a_min_minus, R.id.data_mode1_progression_arithmetic_a_min_minus_validity, "MODE1_PROGRESSION_A_MIN", "MODE1_PROGRESSION_A_MIN_MINUS_VALIDITY", 0);
		bindSwitchEdit(R.id.data_mode1_progression_arithmetic_a_max, R.id.data_mode1_progression_arithmetic_a_max_check, R.id.data_mode1_progression_arithmetic_a_max_minus, R.id.data_mode1_progression_arithmetic_a_max_minus_validity, "MODE1_PROGRESSION_A_MAX", "MODE1_PROGRESSION_A_MAX_MINUS_VALIDITY", 0);
		bindSwitchEdit(R.id.data_mode1_progression_arithmetic_d_min, R.id.data_mode1_progression_arithmetic_d_min_check, R.id.data_mode1_progression_arithmetic_d_min_minus, R.id.data_mode1_progression_arithmetic_d_min_minus_validity, "MODE1_PROGRESSION_D_R_MIN", "MODE1_PROGRESSION_D_R_MIN_MINUS_VALIDITY", 0);
		bindSwitchEdit(R.id.data_mode1_progression_arithmetic_d_max, R.id.data_mode1_progression_arithmetic_d_max_check, R.id.data_mode1_progression_arithmetic_d_max_minus, R.id.data_mode1_progression_arithmetic_d_max_minus_validity, "MODE1_PROGRESSION_D_R_MAX", "MODE1_PROGRESSION_D_R_MAX_MINUS_VALIDITY", 0);
		bindEditText(R.id.data_mode1_progression_arithmetic_n_min, R.id.data_mode1_progression_arithmetic_n_min_check, "MODE1_PROGRESSION_N_MIN", 0);
		bindEditText(R.id.data_mode1_progression_arithmetic_n_max, R.id.data_mode1_progression_arithmetic_n_max_check, "MODE1_PROGRESSION_N_MAX", 0);
		
		// Position 0 is the random option and each later label describes one question pattern.
		// Labels are built with Html.fromHtml so that subscripts render.
		CharSequence[] progression_arithmetic_types = {
				getString(R.string.random),
				Html.fromHtml(String.format("a　,　a<small><small>n</small></small>　,　d ｜ %s　=　n", getString(R.string.answer))),
				Html.fromHtml(String.format("a　,　a<small><small>i</small></small> ｜ %s　=　d", getString(R.string.answer))),
				Html.fromHtml(String.format("a　,　a<small><small>n</small></small>　,　S<small><small>n</small></small> ｜ %s　=　n", getString(R.string.answer))),
				Html.fromHtml(String.format("a　,　S<small><small>i</small></small> ｜ %s　=　d", getString(R.string.answer))),
				Html.fromHtml(String.format("a　,　d ｜ %s　=　a<small><small>i</small></small>", getString(R.string.answer))),
				Html.fromHtml(String.format("a<small><small>i</small></small>　,　S<small><small>i</small></small> ｜ %s　=　a", getString(R.string.answer))),
				Html.fromHtml(String.format("d　,　S<small><small>i</small></small> ｜ %s　=　a", getString(R.string.answer))),
				Html.fromHtml(String.format("a<small><small>i</small></small>　,　a<small><small>j</small></small> ｜ %s　=　d", getString(R.string.answer))),
				Html.fromHtml(String.format("a<small><small>i</small></small>　,　a<small><small>j</small></small> ｜ %s　=　a", getString(R.string.answer))),
		};
		// The value list is built from progression_arithmetic_types.length, so adding or removing
		// a label changes the value range with it.
		setupIndexSpinner(R.id.data_mode1_progression_arithmetic_type, "MODE1_PROGRESSION_ARITHMETIC_TYPE", ModeSettingsFragment.makeRange(0, progression_arithmetic_types.length, 1), progression_arithmetic_types);



		/* -----------------------------------------
		 * 等比数列
		 * ----------------------------------------- */
		((TextView) this.rootView.findViewById(R.id.data_mode1_progression_geometric_info1)).setText(Html.fromHtml(getString(R.string.data_mode1_progression_geometric_info1).replace("an", formatTitleHtml("a", "n", "")).replace("arn-1", formatTitleHtml("ar", " n-1 ", "sup")).replace("Sn", formatTitleHtml("S", "n", "")).replace("rn", formatTitleHtml("r", " n ", "sup")).replace("rn", formatTitleHtml("r", " n ", "sup")).replace("Sn", formatTitleHtml("S", "n", ""))));
		((TextView) this.rootView.findViewById(R.id.data_mode1_progression_geometric_info2)).setText(Html.fromHtml(getString(R.string.data_mode1_progression_geometric_info2).replace("an", formatTitleHtml("a", "n", "")).replace("Sn", formatTitleHtml("S", "n", ""))));
		
		// These fields mirror the arithmetic ones on the same keys, so switching between the two
		// progressions keeps the entered values.
		bindSwitchEdit(R.id.data_mode1_progression_geometric_a_min, R.id.data_mode1_progression_geometric_a_min_check, R.id.data_mode1_progression_geometric_a_min_minus, R.id.data_mode1_progression_geometric_a_min_minus_validity, "MODE1_PROGRESSION_A_MIN", "MODE1_PROGRESSION_A_MIN_MINUS_VALIDITY", 0);
		bindSwitchEdit(R.id.data_mode1_progression_geometric_a_max, R.id.data_mode1_progression_geometric_a_max_check, R.id.data_mode1_progression_geometric_a_max_minus, R.id.data_mode1_progression_geometric_a_max_minus_validity, "MODE1_PROGRESSION_A_MAX", "MODE1_PROGRESSION_A_MAX_MINUS_VALIDITY", 0);
		bindSwitchEdit(R.id.data_mode1_progression_geometric_r_min, R.id.data_mode1_progression_geometric_r_min_check, R.id.data_mode1_progression_geometric_r_min_minus, R.id.data_mode1_progression_geometric_r_min_minus_validity, "MODE1_PROGRESSION_D_R_MIN", "MODE1_PROGRESSION_D_R_MIN_MINUS_VALIDITY", 0);
		bindSwitchEdit(R.id.data_mode1_progression_geometric_r_max, R.id.data_mode1_progression_geometric_r_max_check, R.id.data_mode1_progression_geometric_r_max_minus, R.id.data_mode1_progression_geometric_r_max_minus_validity, "MODE1_PROGRESSION_D_R_MAX", "MODE1_PROGRESSION_D_R_MAX_MINUS_VALIDITY", 0);
		bindEditText(R.id.data_mode1_progression_geometric_n_min, R.id.data_mode1_progression_geometric_n_min_check, "MODE1_PROGRESSION_N_MIN", 0);
		bindEditText(R.id.data_mode1_progression_geometric_n_max, R.id.data_mode1_progression_geometric_n_max_check, "MODE1_PROGRESSION_N_MAX", 0);
		
		// As with the arithmetic list, position 0 is random and the others are question patterns.
		CharSequence[] progression_geometric_types = {
				getString(R.string.random),
				Html.fromHtml(String.format("a　,　r ｜ %s　=　a<small><small>n</small></small>", getString(R.string.answer))),
				Html.fromHtml(String.format("a　,　r ｜ %s　=　S<small><small>n</small></small>", getString(R.string.answer))),
				Html.fromHtml(String.format("a　,　r　,　S<small><small>n</small></small> ｜ %s　=　n", getString(R.string.answer))),
				Html.fromHtml(String.format("a<small><small>i</small></small>　,　r<sup><small><small>i-1</small></small></sup> ｜ %s　=　a", getString(R.string.answer))),
				Html.fromHtml(String.format("a<small><small>i</small></small>　,　a<small><small>j</small></small> ｜ %s　=　a", getString(R.string.answer))),
				Html.fromHtml(String.format("a<small><small>i</small></small>　,　a<small><small>j</small></small> ｜ %s　=　r", getString(R.string.answer))),
		};
		// The value list is built from progression_geometric_types.length, so it stays the same
		// length as the labels.
		setupIndexSpinner(R.id.data_mode1_progression_geometric_type, "MODE1_PROGRESSION_GEOMETRIC_TYPE", ModeSettingsFragment.makeRange(0, progression_geometric_types.length, 1), progression_geometric_types);



		/* -----------------------------------------
		 * 総和 設定
		 * ----------------------------------------- */
		
		bindEditText(R.id.data_mode1_summation_i_min, R.id.data_mode1_summation_i_min_check, "MODE1_SUMMATION_I_MIN", 0);
		// These three index ranges must all pass before the N_MAX minus I_MIN span limit is
		// checked.
		bindEditText(R.id.data_mode1_summation_i_max, R.id.data_mode1_summation_i_max_check, "MODE1_SUMMATION_I_MAX", 0);
		bindEditText(R.id.data_mode1_summation_n_min, R.id.data_mode1_summation_n_min_check, "MODE1_SUMMATION_N_MIN", 0);
		bindEditText(R.id.data_mode1_summation_n_max, R.id.data_mode1_summation_n_max_check, "MODE1_SUMMATION_N_MAX", 0);
		bindEditText(R.id.data_mode1_summation_m_min, R.id.data_mode1_summation_m_min_check, "MODE1_SUMMATION_M_MIN", 0);
		bindEditText(R.id.data_mode1_summation_m_max, R.id.data_mode1_summation_m_max_check, "MODE1_SUMMATION_M_MAX", 0);

		// A and B are signed ranges; B passes 1 as the last argument and A passes 0.
		bindSwitchEdit(R.id.data_mode1_summation_a_min, R.id.data_mode1_summation_a_min_check, R.id.data_mode1_summation_a_min_minus, R.id.data_mode1_summation_a_min_minus_validity, "MODE1_SUMMATION_A_MIN", "MODE1_SUMMATION_A_MIN_MINUS_VALIDITY", 0);
		bindSwitchEdit(R.id.data_mode1_summation_a_max, R.id.data_mode1_summation_a_max_check, R.id.data_mode1_summation_a_max_minus, R.id.data_mode1_summation_a_max_minus_validity, "MODE1_SUMMATION_A_MAX", "MODE1_SUMMATION_A_MAX_MINUS_VALIDITY", 0);
		bindSwitchEdit(R.id.data_mode1_summation_b_min, R.id.data_mode1_summation_b_min_check, R.id.data_mode1_summation_b_min_minus, R.id.data_mode1_summation_b_min_minus_validity, "MODE1_SUMMATION_B_MIN", "MODE1_SUMMATION_B_MIN_MINUS_VALIDITY", 1);
		bindSwitchEdit(R.id.data_mode1_summation_b_max, R.id.data_mode1_summation_b_max_check, R.id.data_mode1_summation_b_max_minus, R.id.data_mode1_summation_b_max_minus_validity, "MODE1_SUMMATION_B_MAX", "MODE1_SUMMATION_B_MAX_MINUS_VALIDITY", 1);
		
		
		/* -----------------------------------------
		 * 四則演算の水平、垂直設定
		 * ----------------------------------------- */
		int orientation = ((Spinner) rootView.findViewById(R.id.data_mode1_value_orientation)).getSelectedItemPosition();
		((Spinner) rootView.findViewById(R.id.data_mode1_value_orientation_three_values)).setSelection(orientation);
		
		// The general spinner's position is copied to the three-values spinner just before both
		// are bound to MODE1_VALUE_ORIENTATION by setupAlignSpinner.
		setupAlignSpinner(R.id.data_mode1_value_orientation, R.id.data_mode1_value_orientation_three_values, "MODE1_VALUE_ORIENTATION", BaseTable.orientationOptions, getResources().getStringArray(R.array.orientation));
		setupValueSpinner(R.id.data_mode1_align_of_values, "MODE1_ALIGN_OF_VALUES", BaseTable.alignmentOptions, getResources().getStringArray(R.array.align_of_values));
		// The division screen writes MODE1_VALUE_ORIENTATION from a horizontal-only list.
		// applyDefaultOrientation also forces horizontal for division.
		setupValueSpinner(R.id.data_mode1_value_orientation_division, "MODE1_VALUE_ORIENTATION", BaseTable.horizontalOnly, getResources().getStringArray(R.array.orientation_division));
		setupValueSpinner(R.id.data_mode1_align_of_values_division, "MODE1_ALIGN_OF_VALUES", BaseTable.alignmentOptions, getResources().getStringArray(R.array.align_of_values));

		
		/* -----------------------------------------
		 * 時間設定
		 * ----------------------------------------- */
		setupValiditySpinner(R.id.data_mode1_time_limit_all_validity, R.id.data_mode1_time_limit_all_value, R.id.data_mode1_time_limit_all_value_check, R.id.data_mode1_time_limit_all_layout, "MODE1_TIME_LIMIT_ALL_VALIDITY", "MODE1_TIME_LIMIT_ALL_VALUE");
		// Each time-limit spinner controls its value field and layout; the stored pair is what
		// isTimeLimitValid reads on save.
		setupValiditySpinner(R.id.data_mode1_time_limit_each_validity, R.id.data_mode1_time_limit_each_value, R.id.data_mode1_time_limit_each_value_check, R.id.data_mode1_time_limit_each_layout, "MODE1_TIME_LIMIT_EACH_VALIDITY", "MODE1_TIME_LIMIT_EACH_VALUE");
		
		

		/* -----------------------------------------
		 * カウントダウンの有効化、挿入位置のスピナー設定
		 * ----------------------------------------- */
		setupValueSpinner(R.id.data_mode1_startcount_validity, "MODE1_STARTCOUNT_VALIDITY", BaseTable.enableOptions, getResources().getStringArray(R.array.validity));
		// The insert positions come from the current number of stored games; the selected index is
		// what addGame receives.
		setupInsertPositionSpinner(R.id.data_mode1_insert_position, R.id.data_mode1_insert_position_layout, ModeSettingsFragment.makeRange(1, GameDataTable.games.size() + 1, 1));
		


		/* -----------------------------------------
		 * 演算の種類はここで設定。これに応じて、入力項目を切り替える。
		 * ----------------------------------------- */
		setupCalculationModeSpinner();

		
		



		/* -----------------------------------------
		 * 保存ボタンの登録
		 * ----------------------------------------- */
		setupSaveButton();
	}
}
