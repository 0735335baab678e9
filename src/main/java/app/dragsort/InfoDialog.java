/*
 * Shows a full-screen dialog that lists one saved entry's settings and its best record, built from
 * a map of option strings. The caller passes the map, the activity and a DialogHost to the
 * constructor. onCreateDialog then loads the layout, scales fonts, fills the title and the body,
 * and wires the close, reset and start buttons. The body comes from buildInfoText, which has
 * addMode1Info or addMode2Info append alternating label and value strings, then joins each pair
 * into one HTML line. onDestroy notifies the host once and clears the fields, and an instance
 * restored without options closes itself in onCreate.
 */
package app.dragsort;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import app.constant.GameDataTable;
import app.constant.BaseTable;
import app.core.AppGlobals;
import game.util.GameUtils;
import jp.gr.java_conf.tomatojam.sokusan.R;

public class InfoDialog extends DialogFragment
{
	/**
	 * Raw option strings keyed by setting names such as MAIN_MODE, held by reference to the
	 * caller's map; null in an instance built with the no-argument constructor.
	 */
	HashMap<String, String> options;
	/**
	 * Taken from the activity at construction, so label lookups use that activity's resources;
	 * cleared in onDestroy.
	 */
	Resources resources;

	/**
	 * Receives onDialogClosed from onDestroy; null for a restored instance and after the first
	 * notification.
	 */
	private DialogHost host;

	/**
	 * Public no-argument constructor that the fragment framework uses when it re-creates the
	 * fragment; it leaves all fields null, which onCreate detects.
	 */
	public InfoDialog()
	{
	}

	/**
	 * Stores its arguments only in fields, not in a Bundle, so they are not carried over when the
	 * framework re-creates the fragment.
	 */
	InfoDialog(FragmentActivity activity, DialogHost host, HashMap<String, String> options)
	{
		this.options = options;
		resources = activity.getResources();
		this.host = host;
	}

	/**
	 * Looks up the raw option value for key, then maps that value through AppGlobals.displayLabels
	 * to the text shown to the user.
	 */
	private String getDisplayValue(String key)
	{
		return AppGlobals.displayLabels.get(options.get(key));
	}

	/**
	 * Every add to lineList must come in label/value pairs, because the join loop below reads
	 * index i and i + 1; an odd count would throw IndexOutOfBoundsException. Labels and values are
	 * HTML fragments, so a value may carry <br> or <small> markup.
	 */
	final CharSequence buildInfoText() {
		List<String> lineList = new ArrayList<>();
		//全般情報
		lineList.add(resources.getString(R.string.all_mode));
		// The trailing <br> leaves an empty line under the mode row.
		lineList.add(getDisplayValue("MAIN_MODE") + "<br>");
		//モード固有情報
		if (options.get("MAIN_MODE").equals("CALCULATION")) {
			// Any MAIN_MODE other than CALCULATION, including a missing or unknown value that is
			// not null, takes the mode-2 layout.
			addMode1Info(lineList);
		} else {
			addMode2Info(lineList);
		}
		//作成
		String result = "";
		// Each pair becomes one line: for the pair (A, 5) the loop appends "A", a space and a
		// full-width space, "5", then <br>. An empty label yields a line that holds only the
		// value, which the callers use for continuation rows.
		for (int i = 0; i < lineList.size(); i += 2) {
			result += lineList.get(i) + " 　" + lineList.get(i + 1) + "<br>";
		}
		// Parses the accumulated markup so tags such as <br>, <small> and <sup> render in the
		// TextView.
		return Html.fromHtml(result);
	}

	/**
	 * Appends rows for the calculation mode: the problem count and mode name, then rows that
	 * depend on MODE1_CALCULATION_MODE, then layout rows picked by a second switch on the same
	 * mode, then time limits, start count and the best record. Each branch adds whole label/value
	 * pairs to keep the list even.
	 */
	private void addMode1Info(List<String> lineList) {
		// モード１：問題数
		lineList.add(resources.getString(R.string.data_mode1_problem_length));
		lineList.add(options.get("MODE1_PROBLEM_LENGTH"));
		// モード１：計算の種類
		lineList.add(resources.getString(R.string.data_mode1_calculation_mode));
		lineList.add(getDisplayValue("MODE1_CALCULATION_MODE"));

		//MIXの場合
		if (options.get("MODE1_CALCULATION_MODE").equals("MIX")) {
			// Collects one display title per piece of the MIX setting, in setting order.
			List<String> substrList = new ArrayList<String>();	//ゲーム名のリスト
			List<String> splitStrList = new ArrayList<String>();	//作成日のリスト

			// The stored MIX value is several identifiers joined with the long marker string;
			// splitting on it recovers each identifier, and a value without the marker gives a
			// one-element list.
			splitStrList.addAll(Arrays.asList(options.get("MODE1_CALCULATION_MODE_CUSTOMIZE").split("___SUB___SPLIT___SUBSTR___SPLIT___SUB___")));

			for( String target : splitStrList) {
				//ゲームデータに合致するものを検索
				String matchTitle = "";
				// A piece matching an entry's MAIN_CREATED_DATE takes that entry's MAIN_TITLE; if
				// no entry matches, matchTitle stays empty and an empty line is shown.
				for( HashMap<String,String> gameData : GameDataTable.games ) {
					if ( gameData.get("MAIN_CREATED_DATE").equals(target)) {	//合致
						matchTitle = gameData.get("MAIN_TITLE");
						break;
					}
				}
				//レベル設定に合致するものを検索
				if( -1 < GameUtils.levelNames.indexOf(target) ) {
					// get(indexOf(target)) returns the element equal to target, so a piece found
					// among the level names is shown as the piece text itself, overriding any
					// title found above.
					matchTitle = GameUtils.levelNames.get(GameUtils.levelNames.indexOf(target));
				}
				//リストに追加
				if(substrList.size()==0) {
					// Only the first title is unindented; later ones get five leading spaces
					// before they are joined with <br> below.
					substrList.add(matchTitle);
				} else {
					substrList.add("     " + matchTitle);
				}
			}
			// The empty label makes the joined multi-line title list render as a value-only row.
			lineList.add("");
			lineList.add(BaseTable.joinWithSeparator(substrList, "<br>"));
			//レイアウト設定
			lineList.add(resources.getString(R.string.data_mode1_calculation_mode_customize_layout_child_order));
			lineList.add(getDisplayValue("MODE1_CALCULATION_MODE_CUSTOMIZE_ORDER"));
			// The count row is added only when the raw order value differs from the literal, so
			// the count is hidden for that one order choice.
			if(!options.get("MODE1_CALCULATION_MODE_CUSTOMIZE_ORDER").equals("ランダム")) {
				lineList.add(resources.getString(R.string.data_mode1_calculation_mode_customize_layout_child_order_customize));
				lineList.add(options.get("MODE1_CALCULATION_MODE_CUSTOMIZE_ORDER_CUSTOMIZE_LENGTH"));
			}
		} else if (options.get("MODE1_CALCULATION_MODE").equals("LCM") || options.get("MODE1_CALCULATION_MODE").equals("GCD")) {
			//最小公倍数・最大公約数の場合
			lineList.add(resources.getString(R.string.data_mode1_gcd_lcm_value_min));
			// For LCM and GCD, six rows follow: value range, divisor range and length range.
			lineList.add(options.get("MODE1_LCM_GCD_VALUE_MIN"));
			lineList.add(resources.getString(R.string.data_mode1_gcd_lcm_value_max));
			lineList.add(options.get("MODE1_LCM_GCD_VALUE_MAX"));
			lineList.add(resources.getString(R.string.data_mode1_gcd_lcm_divisor_min));
			lineList.add(options.get("MODE1_LCM_GCD_DIVISOR_MIN"));
			lineList.add(resources.getString(R.string.data_mode1_gcd_lcm_divisor_max));
			lineList.add(options.get("MODE1_LCM_GCD_DIVISOR_MAX"));
			// The fixed prefix is stripped from the label text; if the resource lacks it, replace
			// leaves the label unchanged.
			lineList.add(resources.getString(R.string.data_mode1_gcd_lcm_length_min).replace("2 ≦ ", ""));
			lineList.add(options.get("MODE1_LCM_GCD_LENGTH_MIN"));
			lineList.add(resources.getString(R.string.data_mode1_gcd_lcm_length_max).replace("2 ≦ ", ""));
			lineList.add(options.get("MODE1_LCM_GCD_LENGTH_MAX"));
		} else if (options.get("MODE1_CALCULATION_MODE").equals("EXPONENTIATION")) {
			//累乗の場合
			if ( options.get("MODE1_OPERATOR1").equals("NONE") ) {
				// With operator NONE only one base/exponent term is shown; the else branch adds a
				// second term and the operator between them.
				lineList.add(resources.getString(R.string.data_mode1_value1_base_min));
				lineList.add(options.get("MODE1_VALUE1_BASE_MIN"));
				lineList.add(resources.getString(R.string.data_mode1_value1_base_max));
				lineList.add(options.get("MODE1_VALUE1_BASE_MAX"));
				lineList.add(resources.getString(R.string.data_mode1_value1_exponent_min));
				lineList.add(options.get("MODE1_VALUE1_EXPONENT_MIN"));
				lineList.add(resources.getString(R.string.data_mode1_value1_exponent_max));
				lineList.add(options.get("MODE1_VALUE1_EXPONENT_MAX"));
			} else {
				lineList.add(resources.getString(R.string.data_mode1_value1_base_min));
				lineList.add(options.get("MODE1_VALUE1_BASE_MIN"));
				lineList.add(resources.getString(R.string.data_mode1_value1_base_max));
				lineList.add(options.get("MODE1_VALUE1_BASE_MAX"));
				lineList.add(resources.getString(R.string.data_mode1_value1_exponent_min));
				lineList.add(options.get("MODE1_VALUE1_EXPONENT_MIN"));
				lineList.add(resources.getString(R.string.data_mode1_value1_exponent_max));
				lineList.add(options.get("MODE1_VALUE1_EXPONENT_MAX"));
				lineList.add(resources.getString(R.string.data_mode1_value2_base_min));
				lineList.add(options.get("MODE1_VALUE2_BASE_MIN"));
				lineList.add(resources.getString(R.string.data_mode1_value2_base_max));
				lineList.add(options.get("MODE1_VALUE2_BASE_MAX"));
				lineList.add(resources.getString(R.string.data_mode1_value2_exponent_min));
				lineList.add(options.get("MODE1_VALUE2_EXPONENT_MIN"));
				lineList.add(resources.getString(R.string.data_mode1_value2_exponent_max));
				lineList.add(options.get("MODE1_VALUE2_EXPONENT_MAX"));
				lineList.add(resources.getString(R.string.data_mode1_exponentiation_calculation_type));
				lineList.add(getDisplayValue("MODE1_OPERATOR1"));
			}
		} else if (options.get("MODE1_CALCULATION_MODE").equals("THREE_VALUES")) {
			//３値の演算の場合
			lineList.add(resources.getString(R.string.data_mode1_value1_min));
			// A stored minimum of 5 with its MINUS_VALIDITY flag ENABLE shows as -5; any other
			// flag value shows 5. The same sign rule applies to every MINUS_VALIDITY pair below.
			lineList.add((options.get("MODE1_VALUE1_MIN_MINUS_VALIDITY").equals("ENABLE") ? "-" : "") + options.get("MODE1_VALUE1_MIN"));
			lineList.add(resources.getString(R.string.data_mode1_value1_max));
			lineList.add((options.get("MODE1_VALUE1_MAX_MINUS_VALIDITY").equals("ENABLE") ? "-" : "") + options.get("MODE1_VALUE1_MAX"));
			lineList.add(resources.getString(R.string.data_mode1_value2_min));
			lineList.add((options.get("MODE1_VALUE2_MIN_MINUS_VALIDITY").equals("ENABLE") ? "-" : "") + options.get("MODE1_VALUE2_MIN"));
			lineList.add(resources.getString(R.string.data_mode1_value2_max));
			lineList.add((options.get("MODE1_VALUE2_MAX_MINUS_VALIDITY").equals("ENABLE") ? "-" : "") + options.get("MODE1_VALUE2_MAX"));
			lineList.add(resources.getString(R.string.data_mode1_value3_min));
			lineList.add((options.get("MODE1_VALUE3_MIN_MINUS_VALIDITY").equals("ENABLE") ? "-" : "") + options.get("MODE1_VALUE3_MIN"));
			lineList.add(resources.getString(R.string.data_mode1_value3_max));
			lineList.add((options.get("MODE1_VALUE3_MAX_MINUS_VALIDITY").equals("ENABLE") ? "-" : "") + options.get("MODE1_VALUE3_MAX"));
			lineList.add(resources.getString(R.string.data_mode1_calculation_type1));
			lineList.add(AppGlobals.displayLabels.get(options.get("MODE1_OPERATOR1")));
			lineList.add(resources.getString(R.string.data_mode1_calculation_type2));
			lineList.add(getDisplayValue("MODE1_OPERATOR2"));
		} else if (options.get("MODE1_CALCULATION_MODE").equals("SIMULTANEOUS_EQUATIONS")) {
			//連立方程式の場合
			lineList.add(resources.getString(R.string.data_mode1_simultaneous_equations_a_min));
			// The four coefficient ranges reuse the VALUE1 to VALUE4 keys, followed by separate X
			// and Y ranges and two toggles.
			lineList.add((options.get("MODE1_VALUE1_MIN_MINUS_VALIDITY").equals("ENABLE") ? "-" : "") + options.get("MODE1_VALUE1_MIN"));
			lineList.add(resources.getString(R.string.data_mode1_simultaneous_equations_a_max));
			lineList.add((options.get("MODE1_VALUE1_MAX_MINUS_VALIDITY").equals("ENABLE") ? "-" : "") + options.get("MODE1_VALUE1_MAX"));
			lineList.add(resources.getString(R.string.data_mode1_simultaneous_equations_b_min));
			lineList.add((options.get("MODE1_VALUE2_MIN_MINUS_VALIDITY").equals("ENABLE") ? "-" : "") + options.get("MODE1_VALUE2_MIN"));
			lineList.add(resources.getString(R.string.data_mode1_simultaneous_equations_b_max));
			lineList.add((options.get("MODE1_VALUE2_MAX_MINUS_VALIDITY").equals("ENABLE") ? "-" : "") + options.get("MODE1_VALUE2_MAX"));
			lineList.add(resources.getString(R.string.data_mode1_simultaneous_equations_c_min));
			lineList.add((options.get("MODE1_VALUE3_MIN_MINUS_VALIDITY").equals("ENABLE") ? "-" : "") + options.get("MODE1_VALUE3_MIN"));
			lineList.add(resources.getString(R.string.data_mode1_simultaneous_equations_c_max));
			lineList.add((options.get("MODE1_VALUE3_MAX_MINUS_VALIDITY").equals("ENABLE") ? "-" : "") + options.get("MODE1_VALUE3_MAX"));
			lineList.add(resources.getString(R.string.data_mode1_simultaneous_equations_d_min));
			lineList.add((options.get("MODE1_VALUE4_MIN_MINUS_VALIDITY").equals("ENABLE") ? "-" : "") + options.get("MODE1_VALUE4_MIN"));
			lineList.add(resources.getString(R.string.data_mode1_simultaneous_equations_d_max));
			lineList.add((options.get("MODE1_VALUE4_MAX_MINUS_VALIDITY").equals("ENABLE") ? "-" : "") + options.get("MODE1_VALUE4_MAX"));
			lineList.add(resources.getString(R.string.data_mode1_simultaneous_equations_x_min));
			lineList.add((options.get("MODE1_SIMULTANEOUS_EQUATIONS_X_MIN_MINUS_VALIDITY").equals("ENABLE") ? "-" : "") + options.get("MODE1_SIMULTANEOUS_EQUATIONS_X_MIN"));
			lineList.add(resources.getString(R.string.data_mode1_simultaneous_equations_x_max));
			lineList.add((options.get("MODE1_SIMULTANEOUS_EQUATIONS_X_MAX_MINUS_VALIDITY").equals("ENABLE") ? "-" : "") + options.get("MODE1_SIMULTANEOUS_EQUATIONS_X_MAX"));
			lineList.add(resources.getString(R.string.data_mode1_simultaneous_equations_y_min));
			lineList.add((options.get("MODE1_SIMULTANEOUS_EQUATIONS_Y_MIN_MINUS_VALIDITY").equals("ENABLE") ? "-" : "") + options.get("MODE1_SIMULTANEOUS_EQUATIONS_Y_MIN"));
			lineList.add(resources.getString(R.string.data_mode1_simultaneous_equations_y_max));
			lineList.add((options.get("MODE1_SIMULTANEOUS_EQUATIONS_Y_MAX_MINUS_VALIDITY").equals("ENABLE") ? "-" : "") + options.get("MODE1_SIMULTANEOUS_EQUATIONS_Y_MAX"));
			lineList.add(resources.getString(R.string.data_mode1_equation_transpose_validity));
			lineList.add(getDisplayValue("MODE1_TRANSPOSE_VALIDITY"));
			lineList.add(resources.getString(R.string.data_mode1_simultaneous_equations_swap_validity));
			lineList.add(getDisplayValue("MODE1_SIMULTANEOUS_EQUATIONS_SWAP"));
		} else if (options.get("MODE1_CALCULATION_MODE").equals("EQUATION(Linear)") || options.get("MODE1_CALCULATION_MODE").equals("EQUATION(QUADRATIC)") || options.get("MODE1_CALCULATION_MODE").equals("EQUATION(CUBIC)") || options.get("MODE1_CALCULATION_MODE").equals("EQUATION(QUARTIC)")) {
			//方程式の場合
			lineList.add(resources.getString(R.string.data_mode1_degree_min));
			// The degree range and the alpha range are always shown; the checks below add beta for
			// quadratic and higher, gamma for cubic and higher, and delta only for quartic, so a
			// cubic equation lists alpha, beta and gamma.
			lineList.add((options.get("MODE1_DEGREE_MIN_MINUS_VALIDITY").equals("ENABLE") ? "-" : "") + options.get("MODE1_DEGREE_MIN"));
			lineList.add(resources.getString(R.string.data_mode1_degree_max));
			lineList.add((options.get("MODE1_DEGREE_MAX_MINUS_VALIDITY").equals("ENABLE") ? "-" : "") + options.get("MODE1_DEGREE_MAX"));
			lineList.add(resources.getString(R.string.data_mode1_alpha_min));
			lineList.add((options.get("MODE1_VALUE1_MIN_MINUS_VALIDITY").equals("ENABLE") ? "-" : "") + options.get("MODE1_VALUE1_MIN"));
			lineList.add(resources.getString(R.string.data_mode1_alpha_max));
			lineList.add((options.get("MODE1_VALUE1_MAX_MINUS_VALIDITY").equals("ENABLE") ? "-" : "") + options.get("MODE1_VALUE1_MAX"));
			if (options.get("MODE1_CALCULATION_MODE").equals("EQUATION(QUADRATIC)") || options.get("MODE1_CALCULATION_MODE").equals("EQUATION(CUBIC)") || options.get("MODE1_CALCULATION_MODE").equals("EQUATION(QUARTIC)")) {
				lineList.add(resources.getString(R.string.data_mode1_beta_min));
				lineList.add((options.get("MODE1_VALUE2_MIN_MINUS_VALIDITY").equals("ENABLE") ? "-" : "") + options.get("MODE1_VALUE2_MIN"));
				lineList.add(resources.getString(R.string.data_mode1_beta_max));
				lineList.add((options.get("MODE1_VALUE2_MAX_MINUS_VALIDITY").equals("ENABLE") ? "-" : "") + options.get("MODE1_VALUE2_MAX"));
			}
			if (options.get("MODE1_CALCULATION_MODE").equals("EQUATION(CUBIC)") || options.get("MODE1_CALCULATION_MODE").equals("EQUATION(QUARTIC)")) {
				lineList.add(resources.getString(R.string.data_mode1_gamma_min));
				lineList.add((options.get("MODE1_VALUE3_MIN_MINUS_VALIDITY").equals("ENABLE") ? "-" : "") + options.get("MODE1_VALUE3_MIN"));
				lineList.add(resources.getString(R.string.data_mode1_gamma_max));
				lineList.add((options.get("MODE1_VALUE3_MAX_MINUS_VALIDITY").equals("ENABLE") ? "-" : "") + options.get("MODE1_VALUE3_MAX"));
			}
			if (options.get("MODE1_CALCULATION_MODE").equals("EQUATION(QUARTIC)")) {
				lineList.add(resources.getString(R.string.data_mode1_delta_min));
				lineList.add((options.get("MODE1_VALUE4_MIN_MINUS_VALIDITY").equals("ENABLE") ? "-" : "") + options.get("MODE1_VALUE4_MIN"));
				lineList.add(resources.getString(R.string.data_mode1_delta_max));
				lineList.add((options.get("MODE1_VALUE4_MAX_MINUS_VALIDITY").equals("ENABLE") ? "-" : "") + options.get("MODE1_VALUE4_MAX"));
			}
			lineList.add(resources.getString(R.string.data_mode1_equation_transpose_validity));
			lineList.add(getDisplayValue("MODE1_TRANSPOSE_VALIDITY"));
		} else if (options.get("MODE1_CALCULATION_MODE").equals("MOD_EXPONENTIATION")) {
			//Mod累乗の場合
			lineList.add(resources.getString(R.string.data_mode1_mod_exponentiation_base_min));
			// Reuses the VALUE1 base and exponent keys of the exponentiation mode under the modulo
			// labels, then adds the modulus range.
			lineList.add(options.get("MODE1_VALUE1_BASE_MIN"));
			lineList.add(resources.getString(R.string.data_mode1_mod_exponentiation_base_max));
			lineList.add(options.get("MODE1_VALUE1_BASE_MAX"));
			lineList.add(resources.getString(R.string.data_mode1_mod_exponentiation_exponent_min));
			lineList.add(options.get("MODE1_VALUE1_EXPONENT_MIN"));
			lineList.add(resources.getString(R.string.data_mode1_mod_exponentiation_exponent_max));
			lineList.add(options.get("MODE1_VALUE1_EXPONENT_MAX"));
			lineList.add(resources.getString(R.string.data_mode1_mod_value_min));
			lineList.add(options.get("MODE1_MOD_VALUE_MIN"));
			lineList.add(resources.getString(R.string.data_mode1_mod_value_max));
			lineList.add(options.get("MODE1_MOD_VALUE_MAX"));
		} else if (options.get("MODE1_CALCULATION_MODE").equals("MOD_PERMUTATION") || options.get("MODE1_CALCULATION_MODE").equals("MOD_COMBINATION")) {
			//Mod順列・組み合わせの場合
			lineList.add(resources.getString(R.string.data_mode1_mod_n_min));
			// Permutation and combination share the same n, k and modulus rows.
			lineList.add(options.get("MODE1_MOD_N_MIN"));
			lineList.add(resources.getString(R.string.data_mode1_mod_n_max));
			lineList.add(options.get("MODE1_MOD_N_MAX"));
			lineList.add(resources.getString(R.string.data_mode1_mod_k_min));
			lineList.add(options.get("MODE1_MOD_K_MIN"));
			lineList.add(resources.getString(R.string.data_mode1_mod_k_max));
			lineList.add(options.get("MODE1_MOD_K_MAX"));
			lineList.add(resources.getString(R.string.data_mode1_mod_value_min));
			lineList.add(options.get("MODE1_MOD_VALUE_MIN"));
			lineList.add(resources.getString(R.string.data_mode1_mod_value_max));
			lineList.add(options.get("MODE1_MOD_VALUE_MAX"));
		} else if (options.get("MODE1_CALCULATION_MODE").equals("NTH_ROOT")) {
			//n乗根の場合
			lineList.add(resources.getString(R.string.data_mode1_nth_root_m_min));
			lineList.add(options.get("MODE1_NTH_ROOT_M_MIN"));
			lineList.add(resources.getString(R.string.data_mode1_nth_root_m_max));
			lineList.add(options.get("MODE1_NTH_ROOT_M_MAX"));
			lineList.add(resources.getString(R.string.data_mode1_nth_root_n_min));
			lineList.add(options.get("MODE1_NTH_ROOT_N_MIN"));
			lineList.add(resources.getString(R.string.data_mode1_nth_root_n_max));
			lineList.add(options.get("MODE1_NTH_ROOT_N_MAX"));
		} else if (options.get("MODE1_CALCULATION_MODE").equals("LOGARITHM")) {
			//対数の場合
			lineList.add(resources.getString(R.string.data_mode1_logarithm_a_min));
			lineList.add(options.get("MODE1_LOGARITHM_A_MIN"));
			lineList.add(resources.getString(R.string.data_mode1_logarithm_a_max));
			lineList.add(options.get("MODE1_LOGARITHM_A_MAX"));
			lineList.add(resources.getString(R.string.data_mode1_logarithm_b_min));
			lineList.add(options.get("MODE1_LOGARITHM_B_MIN"));
			lineList.add(resources.getString(R.string.data_mode1_logarithm_b_max));
			lineList.add(options.get("MODE1_LOGARITHM_B_MAX"));
		} else if (options.get("MODE1_CALCULATION_MODE").equals("ARITHMETIC PROGRESSION")) {
			//等差数列の場合
			lineList.add(resources.getString(R.string.data_mode1_progression_a_min));
			lineList.add((options.get("MODE1_PROGRESSION_A_MIN_MINUS_VALIDITY").equals("ENABLE") ? "-" : "") + options.get("MODE1_PROGRESSION_A_MIN"));
			lineList.add(resources.getString(R.string.data_mode1_progression_a_max));
			lineList.add((options.get("MODE1_PROGRESSION_A_MAX_MINUS_VALIDITY").equals("ENABLE") ? "-" : "") + options.get("MODE1_PROGRESSION_A_MAX"));
			lineList.add(resources.getString(R.string.data_mode1_progression_d_min));
			lineList.add((options.get("MODE1_PROGRESSION_D_R_MIN_MINUS_VALIDITY").equals("ENABLE") ? "-" : "") + options.get("MODE1_PROGRESSION_D_R_MIN"));
			lineList.add(resources.getString(R.string.data_mode1_progression_d_max));
			lineList.add((options.get("MODE1_PROGRESSION_D_R_MAX_MINUS_VALIDITY").equals("ENABLE") ? "-" : "") + options.get("MODE1_PROGRESSION_D_R_MAX"));
			lineList.add(resources.getString(R.string.data_mode1_progression_n_min));
			lineList.add(options.get("MODE1_PROGRESSION_N_MIN"));
			lineList.add(resources.getString(R.string.data_mode1_progression_n_max));
			lineList.add(options.get("MODE1_PROGRESSION_N_MAX"));
			// Index 0 is the random choice; indices 1 to 9 describe given terms and the answer.
			// Fragment.getString needs the fragment to be attached, which holds when this runs
			// from onCreateDialog.
			String[] progressionArithmeticViewStrings = {
					getString(R.string.random),
					String.format("a　,　a<small><small>n</small></small>　,　d ｜ %s　=　n", getString(R.string.answer)),
					String.format("a　,　a<small><small>i</small></small> ｜ %s　=　d", getString(R.string.answer)),
					String.format("a　,　a<small><small>n</small></small>　,　S<small><small>n</small></small> ｜ %s　=　n", getString(R.string.answer)),
					String.format("a　,　S<small><small>i</small></small> ｜ %s　=　d", getString(R.string.answer)),
					String.format("a　,　d ｜ %s　=　a<small><small>i</small></small>", getString(R.string.answer)),
					String.format("a<small><small>i</small></small>　,　S<small><small>i</small></small> ｜ %s　=　a", getString(R.string.answer)),
					String.format("d　,　S<small><small>i</small></small> ｜ %s　=　a", getString(R.string.answer)),
					String.format("a<small><small>i</small></small>　,　a<small><small>j</small></small> ｜ %s　=　d", getString(R.string.answer)),
					String.format("a<small><small>i</small></small>　,　a<small><small>j</small></small> ｜ %s　=　a", getString(R.string.answer)),
			};
			lineList.add(resources.getString(R.string.data_mode1_progression_arithmetic_type));
			// The stored type is parsed as an int index into the ten entries (0 to 9); a
			// non-numeric value throws NumberFormatException and an index outside that range
			// throws ArrayIndexOutOfBoundsException.
			lineList.add(progressionArithmeticViewStrings[Integer.valueOf(options.get("MODE1_PROGRESSION_ARITHMETIC_TYPE"))]);
		} else if (options.get("MODE1_CALCULATION_MODE").equals("GEOMETRIC PROGRESSION")) {
			//等比数列の場合
			lineList.add(resources.getString(R.string.data_mode1_progression_a_min));
			lineList.add((options.get("MODE1_PROGRESSION_A_MIN_MINUS_VALIDITY").equals("ENABLE") ? "-" : "") + options.get("MODE1_PROGRESSION_A_MIN"));
			lineList.add(resources.getString(R.string.data_mode1_progression_a_max));
			lineList.add((options.get("MODE1_PROGRESSION_A_MAX_MINUS_VALIDITY").equals("ENABLE") ? "-" : "") + options.get("MODE1_PROGRESSION_A_MAX"));
			lineList.add(resources.getString(R.string.data_mode1_progression_r_min));
			lineList.add((options.get("MODE1_PROGRESSION_D_R_MIN_MINUS_VALIDITY").equals("ENABLE") ? "-" : "") + options.get("MODE1_PROGRESSION_D_R_MIN"));
			lineList.add(resources.getString(R.string.data_mode1_progression_r_max));
			lineList.add((options.get("MODE1_PROGRESSION_D_R_MAX_MINUS_VALIDITY").equals("ENABLE") ? "-" : "") + options.get("MODE1_PROGRESSION_D_R_MAX"));
			lineList.add(resources.getString(R.string.data_mode1_progression_n_min));
			lineList.add(options.get("MODE1_PROGRESSION_N_MIN"));
			lineList.add(resources.getString(R.string.data_mode1_progression_n_max));
			lineList.add(options.get("MODE1_PROGRESSION_N_MAX"));
			String[] progressionGeometricViewStrings = {
					getString(R.string.random),
					String.format("a　,　r ｜ %s　=　a<small><small>n</small></small>", getString(R.string.answer)),
					String.format("a　,　r ｜ %s　=　S<small><small>n</small></small>", getString(R.string.answer)),
					String.format("a　,　r　,　S<small><small>n</small></small> ｜ %s　=　n", getString(R.string.answer)),
					String.format("a<small><small>i</small></small>　,　r<sup><small><small>i-1</small></small></sup> ｜ %s　=　a", getString(R.string.answer)),
					String.format("a<small><small>i</small></small>　,　a<small><small>j</small></small> ｜ %s　=　a", getString(R.string.answer)),
					String.format("a<small><small>i</small></small>　,　a<small><small>j</small></small> ｜ %s　=　r", getString(R.string.answer))
			};
			lineList.add(resources.getString(R.string.data_mode1_progression_geometric_type));
			// Same indexing as the arithmetic case, but over seven entries (0 to 6).
			lineList.add(progressionGeometricViewStrings[Integer.valueOf(options.get("MODE1_PROGRESSION_GEOMETRIC_TYPE"))]);
		} else if (options.get("MODE1_CALCULATION_MODE").equals("SUMMATION")) {
			//Σ(総和)の場合
			lineList.add(resources.getString(R.string.data_mode1_summation_i_min));
			lineList.add(options.get("MODE1_SUMMATION_I_MIN"));
			lineList.add(resources.getString(R.string.data_mode1_summation_i_max));
			lineList.add(options.get("MODE1_SUMMATION_I_MAX"));
			lineList.add(resources.getString(R.string.data_mode1_summation_n_min));
			lineList.add(options.get("MODE1_SUMMATION_N_MIN"));
			lineList.add(resources.getString(R.string.data_mode1_summation_n_max));
			lineList.add(options.get("MODE1_SUMMATION_N_MAX"));
			lineList.add(resources.getString(R.string.data_mode1_summation_m_min));
			lineList.add(options.get("MODE1_SUMMATION_M_MIN"));
			lineList.add(resources.getString(R.string.data_mode1_summation_m_max));
			lineList.add(options.get("MODE1_SUMMATION_M_MAX"));
			lineList.add(resources.getString(R.string.data_mode1_summation_a_min));
			lineList.add((options.get("MODE1_SUMMATION_A_MIN_MINUS_VALIDITY").equals("ENABLE") ? "-" : "") + options.get("MODE1_SUMMATION_A_MIN"));
			lineList.add(resources.getString(R.string.data_mode1_summation_a_max));
			lineList.add((options.get("MODE1_SUMMATION_A_MAX_MINUS_VALIDITY").equals("ENABLE") ? "-" : "") + options.get("MODE1_SUMMATION_A_MAX"));
			lineList.add(resources.getString(R.string.data_mode1_summation_b_min));
			lineList.add((options.get("MODE1_SUMMATION_B_MIN_MINUS_VALIDITY").equals("ENABLE") ? "-" : "") + options.get("MODE1_SUMMATION_B_MIN"));
			lineList.add(resources.getString(R.string.data_mode1_summation_b_max));
			lineList.add((options.get("MODE1_SUMMATION_B_MAX_MINUS_VALIDITY").equals("ENABLE") ? "-" : "") + options.get("MODE1_SUMMATION_B_MAX"));
		} else {
			//２値の演算の場合
			lineList.add(resources.getString(R.string.data_mode1_value1_min));
			// Every mode not matched above, including the basic two-operand operations, shows two
			// signed ranges.
			lineList.add((options.get("MODE1_VALUE1_MIN_MINUS_VALIDITY").equals("ENABLE") ? "-" : "") + options.get("MODE1_VALUE1_MIN"));
			lineList.add(resources.getString(R.string.data_mode1_value1_max));
			lineList.add((options.get("MODE1_VALUE1_MAX_MINUS_VALIDITY").equals("ENABLE") ? "-" : "") + options.get("MODE1_VALUE1_MAX"));
			lineList.add(resources.getString(R.string.data_mode1_value2_min));
			lineList.add((options.get("MODE1_VALUE2_MIN_MINUS_VALIDITY").equals("ENABLE") ? "-" : "") + options.get("MODE1_VALUE2_MIN"));
			lineList.add(resources.getString(R.string.data_mode1_value2_max));
			lineList.add((options.get("MODE1_VALUE2_MAX_MINUS_VALIDITY").equals("ENABLE") ? "-" : "") + options.get("MODE1_VALUE2_MAX"));
			//引き算の場合は設定不要
			if (!options.get("MODE1_CALCULATION_MODE").equals("SUBTRACTION")) {
				// The swap row is skipped only for SUBTRACTION.
				lineList.add(resources.getString(R.string.data_mode1_values_swap_validity));
				lineList.add(getDisplayValue("MODE1_VALUES_SWAP_VALIDITY"));
			}
		}

		//演算のタイプ
		switch (options.get("MODE1_CALCULATION_MODE")) {
			//２値の演算の場合
			case "ADDITION":
			// ADDITION, SUBTRACTION and MULTIPLICATION fall through to one block; the alignment
			// row appears only when the orientation is HORIZONTAL.
			case "SUBTRACTION":
			case "MULTIPLICATION":
				lineList.add(resources.getString(R.string.data_mode1_value_orientation));
				lineList.add(getDisplayValue("MODE1_VALUE_ORIENTATION"));
				if (options.get("MODE1_VALUE_ORIENTATION").equals("HORIZONTAL")) {
					lineList.add(resources.getString(R.string.data_mode1_value_align));
					lineList.add(getDisplayValue("MODE1_ALIGN_OF_VALUES"));
				}
				break;
			case "EXPONENTIATION":
				//累乗の場合
				if ( options.get("MODE1_OPERATOR1").equals("NONE") ) {
					// A single power term has no orientation setting, so a fixed label is shown
					// instead of the stored value.
					lineList.add(resources.getString(R.string.data_mode1_value_orientation));
					lineList.add(resources.getString(R.string.horizontal_no_margin));
				} else {
					lineList.add(resources.getString(R.string.data_mode1_value_orientation));
					lineList.add(getDisplayValue("MODE1_VALUE_ORIENTATION"));
					if (options.get("MODE1_VALUE_ORIENTATION").equals("HORIZONTAL")) {
						lineList.add(resources.getString(R.string.data_mode1_value_align));
						lineList.add(getDisplayValue("MODE1_ALIGN_OF_VALUES"));
					}
				}
				break;
			case "DIVISION":
				//割り算の場合
				lineList.add(resources.getString(R.string.data_mode1_value_orientation));
				lineList.add(getDisplayValue("MODE1_VALUE_ORIENTATION"));
				// Division always shows both orientation and alignment, whatever the orientation
				// is.
				lineList.add(resources.getString(R.string.data_mode1_value_align));
				lineList.add(getDisplayValue("MODE1_ALIGN_OF_VALUES"));
				break;
			case "MIX":
				// MIX adds no layout rows here; its order rows were added earlier.
				break;
			default:
				//その他の演算
				lineList.add(resources.getString(R.string.data_mode1_value_orientation));
				// Modes without an orientation setting show the fixed horizontal label.
				lineList.add(resources.getString(R.string.horizontal_no_margin));
				break;
		}
		// An empty pair renders as a near-empty line that separates the problem settings from the
		// time settings.
		lineList.add("");
		lineList.add("");
		//時間制限(MAX)
		lineList.add(resources.getString(R.string.data_mode1_time_limit_all_validity));
		lineList.add(getDisplayValue("MODE1_TIME_LIMIT_ALL_VALIDITY"));
		// The limit value row appears only when its flag is ENABLE, as a value-only row that ends
		// with the seconds unit.
		if (options.get("MODE1_TIME_LIMIT_ALL_VALIDITY").equals("ENABLE")) {
			lineList.add("");
			lineList.add(options.get("MODE1_TIME_LIMIT_ALL_VALUE") + resources.getString(R.string.data_mode1_time_sec));
		}
		//時間制限(Each)
		lineList.add(resources.getString(R.string.data_mode1_time_limit_each_validity));
		lineList.add(getDisplayValue("MODE1_TIME_LIMIT_EACH_VALIDITY"));
		if (options.get("MODE1_TIME_LIMIT_EACH_VALIDITY").equals("ENABLE")) {
			lineList.add("");
			lineList.add(options.get("MODE1_TIME_LIMIT_EACH_VALUE") + resources.getString(R.string.data_mode1_time_sec));
		}
		//スタートカウント有無
		lineList.add(resources.getString(R.string.data_mode1_startcount_validity));
		// Three extra breaks leave a gap before the best-record rows.
		lineList.add(getDisplayValue("MODE1_STARTCOUNT_VALIDITY") + "<br>"+"<br>"+"<br>");

		//BestRecord
		SimpleDateFormat sdf = new SimpleDateFormat(resources.getString(R.string.sdf_time));
		// The best score is an elapsed time in milliseconds, so formatting in UTC keeps the
		// device's zone offset from being added; with a minutes:seconds pattern, 83500 shows as
		// 01:23.
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		// The NONE marker shows an empty value; any other non-numeric text would throw
		// NumberFormatException in Long.valueOf.
		String score_time = options.get("MODE1_BEST_TIME_SCORE").equals("NONE" ) ? "" : sdf.format(Long.valueOf(options.get("MODE1_BEST_TIME_SCORE")));
		// The <br> in each best-record label pushes its value onto the next line.
		lineList.add(resources.getString(R.string.info_dialog_mode1_best_record) + "<br>");
		lineList.add(score_time);
		lineList.add(resources.getString(R.string.info_dialog_mode1_best_record_date) + "<br>");
		lineList.add(options.get("MODE1_BEST_TIME_DATE").equals("NONE" ) ? "" : options.get("MODE1_BEST_TIME_DATE"));
	}

	/**
	 * Appends the mode-2 rows: number count, show and hide intervals with the seconds unit, an
	 * optional negative range, the positive range and the start-count flag.
	 */
	private void addMode2Info(List<String> lineList) {
		lineList.add(resources.getString(R.string.data_mode2_show_number_length));
		lineList.add(options.get("MODE2_SHOW_NUMBER_LENGTH"));
		lineList.add(resources.getString(R.string.data_mode2_show_visible_interval));
		lineList.add(options.get("MODE2_SHOW_VISIBLE_INTERVAL") + resources.getString(R.string.data_mode2_show_sec));
		lineList.add(resources.getString(R.string.data_mode2_show_invisible_interval));
		lineList.add(options.get("MODE2_SHOW_INVISIBLE_INTERVAL") + resources.getString(R.string.data_mode2_show_sec));
		// The negative range is shown only when its flag is ENABLE, with a minus sign added to
		// each stored magnitude, before the positive range.
		if (options.get("MODE2_VALUE_NEGATIVE_VALIDITY").equals("ENABLE")) {
			lineList.add(resources.getString(R.string.data_mode2_value_negative_min));
			lineList.add("-" + options.get("MODE2_VALUE_NEGATIVE_MIN"));
			lineList.add(resources.getString(R.string.data_mode2_value_negative_max));
			lineList.add("-" + options.get("MODE2_VALUE_NEGATIVE_MAX"));
		}
		lineList.add(resources.getString(R.string.data_mode2_value_min));
		lineList.add(options.get("MODE2_VALUE_MIN"));
		lineList.add(resources.getString(R.string.data_mode2_value_max));
		lineList.add(options.get("MODE2_VALUE_MAX"));
		lineList.add(resources.getString(R.string.data_mode2_startcount_validity));
		// Same trailing breaks as the mode-1 start-count row.
		lineList.add(getDisplayValue("MODE2_STARTCOUNT_VALIDITY") + "<br>"+"<br>"+"<br>");
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A re-created instance has null options because only the no-argument constructor ran;
        // turning off showsDialog keeps DialogFragment from building a dialog, whose code here
        // reads options, and dismiss removes the empty fragment.
        super.onCreate(savedInstanceState);
        //再生成された場合は表示する内容がないので閉じる
        if (options == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A plain Dialog is used, so the window needs its title, fullscreen and background
        // settings done by hand below.
        final Dialog dialog = new Dialog(getActivity());

        // requestFeature must come before setContentView; called after content is set, the window
        // throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.info_dialog);
        //AlertDialogと異なり背景色を設定しないと背景色が反映されない
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//背景色を透明にする

        //閉じるボタン
        Button closeButton = (Button)dialog.findViewById(R.id.close_button);
        // getTextSize returns pixels, so the scaled size is set in px units; a 40 px size with a
        // fontScale of 1.5 becomes 60 px. Using sp here would scale it a second time.
        closeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, closeButton.getTextSize() * AppGlobals.fontScale);
        closeButton.setTypeface(AppGlobals.typefaces.get("MAIN_FONT_NAME"));
        // Closing goes through dismiss, so onDestroy still runs and notifies the host.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				dismiss();
            }
        });

        //タイトル
        TextView title = (TextView)dialog.findViewById(R.id.title);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, title.getTextSize() * AppGlobals.fontScale);
        title.setTypeface(AppGlobals.typefaces.get("MAIN_FONT_NAME"));
		// The title comes straight from the raw option, without the displayLabels mapping.
		title.setText(options.get("MAIN_TITLE"));

        //表示本体
        TextView text = (TextView)dialog.findViewById(R.id.text);
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, text.getTextSize() * AppGlobals.fontScale);
        text.setTypeface(AppGlobals.typefaces.get("MAIN_FONT_NAME"));
		// The body is built here, while the fragment is attached, as the progression branches of
		// buildInfoText require.
		text.setText(buildInfoText());

        //bestrecord消去ボタン
		if (!options.get("MAIN_MODE").equals("MENTAL ARITHMETIC") && !options.get("MODE1_BEST_TIME_SCORE").equals("NONE")) {
            // The reset button is set up only when the main mode is not MENTAL ARITHMETIC and a
            // best score exists; the score key is read only after the mode check passes.
            Button resetButton = (Button) dialog.findViewById(R.id.reset_besttime_button);
            resetButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, resetButton.getTextSize() * AppGlobals.fontScale);
            resetButton.setTypeface(AppGlobals.typefaces.get("MAIN_FONT_NAME"));
            // The listener receives this fragment, the body text view and the dialog.
            resetButton.setOnClickListener(new ResetBestTimeListener(this, text, dialog));
        } else {
            // Otherwise the whole button container is set to GONE, so it takes no space in the
            // layout.
            RelativeLayout resetButtonLayout = (RelativeLayout) dialog.findViewById(R.id.reset_besttime_button_layout);
            resetButtonLayout.setVisibility(View.GONE);
        }

        //setstartボタン
        Button startButton = (Button)dialog.findViewById(R.id.set_start_button);
        startButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, startButton.getTextSize() * AppGlobals.fontScale);
        startButton.setTypeface(AppGlobals.typefaces.get("MAIN_FONT_NAME"));
	    //１つ目のモードフェードを開始タイミングに設定している場合には解除ボタン
	    if( !options.get("MAIN_CREATED_DATE").equals(AppGlobals.settings.values.get("MAIN_START_GAMEDATA_DATE")) ) {
		    // Shows the register label when this entry's MAIN_CREATED_DATE differs from the saved
		    // start date, and the release label when they are equal.
		    startButton.setText(resources.getString(R.string.info_dialog_register_start_button));
	    } else {
		    startButton.setText(resources.getString(R.string.info_dialog_release_start_button));
	    }
	    // The listener gets the button itself, along with this fragment.
	    startButton.setOnClickListener(new StartDateListener(this, startButton));

        return dialog;
    }

    @Override
    public void onDestroy() {
        // The host is notified at most once and then dropped; a restored instance has no host, so
        // it closes without a callback.
        if (host != null) {
            host.onDialogClosed();
            host = null;
        }
        // Clears the references taken in the constructor once the fragment is destroyed.
        options = null;
        resources = null;
        super.onDestroy();
    }
}
