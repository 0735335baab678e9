/*
 * Builds the fixed list of default game-setting records, one string-to-string map per preset.
 * buildDefaultGames looks up each title in the host activity's resources and calls one of five
 * record builders, picked by the kind of preset: plain two-operand calculation, a mix of earlier
 * presets, equation, simultaneous equations, or mental arithmetic. Each builder starts from the
 * map GameDataTable.createRecord("NONE") returns and overwrites only the keys its preset uses. The
 * four calculation-style builders then call applyValueLayout, which reads the calculation mode
 * already stored in the map. Mix presets refer to other presets by their order numbers, which are
 * collected in local arrays while the list is filled.
 */
package app.constant;

import android.content.res.Resources;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import androidx.fragment.app.FragmentActivity;
import jp.gr.java_conf.tomatojam.sokusan.R;

/**
 * Has no fields, so the builders keep no state between calls; every value in a record comes from
 * the arguments passed in or from GameDataTable.createRecord.
 */
public class DefaultGameData {

    /**
     * デフォルトのゲームデータを作成するメソッド
     *
     * @param host リソースの取得元
     * @return デフォルトのゲームデータ
     */
    public static List<HashMap<String, String>> buildDefaultGames(FragmentActivity host) {
        // Resources is read once and reused for every title lookup. getString resolves against the
        // host's current configuration, so titles are stored as plain text in the language active
        // at the time of the call.
        Resources res = host.getResources();
        // The list keeps insertion order, and the order numbers passed below run from 1 to 37 in
        // that same order, so a record's list index is its order number minus one.
        List<HashMap<String, String>> setupOfDefaultRecordsForGameList = new ArrayList<>();

        // --- モード1（計算モード）の基本問題 ---
        String[] setupOfMixModeCalculationModeCustomize0 = new String[3]; // 混合モードの計算モードカスタマイズ用ID
        // Same role for the second mix preset (order 17). It is filled with 4, 7 and 10, again one
        // preset per operation, each with larger operand ranges than its counterpart in the first
        // array.
        String[] setupOfMixModeCalculationModeCustomize1 = new String[3]; // 混合モードの計算モードカスタマイズ用ID
        // Has only two slots, for the third mix preset (order 22). It receives the linear and
        // quadratic equation presets 20 and 21 and is joined only after both are set.
        String[] setupOfMixModeCalculationModeCustomize2 = new String[2]; // 混合モードの計算モードカスタマイズ用ID

        // First preset, order 1: ten multiplication questions with both operands from 1 to 9, no
        // minus flags, no operand swap, an overall limit of 50, a per-question limit of 5, and no
        // countdown. The argument groups follow calculationRecord's parameter order: min flag,
        // min, max flag, max for each operand.
        setupOfDefaultRecordsForGameList.add(calculationRecord(
                "CALCULATION",
                res.getString(R.string.mode1_default_gameData1),
                String.valueOf(1),
                "10",
                "MULTIPLICATION",
                "NONE",
                "DISABLE", "1", "DISABLE", "9",
                "DISABLE", "1", "DISABLE", "9",
                "DISABLE",
                "ENABLE", "50",
                "ENABLE", "5",
                "DISABLE"
        ));
        // Stores the same order number that was just passed to calculationRecord. The two are kept
        // equal only by hand, because the array gets its own String.valueOf(1) and does not read
        // the record, so changing one means changing the other.
        setupOfMixModeCalculationModeCustomize0[0] = String.valueOf(1); // 混合モードに含める問題のID

        // Order 2: multiplication of two operands, each from 11 to 19, with the same limits as
        // order 1. No mix preset refers to it.
        setupOfDefaultRecordsForGameList.add(calculationRecord(
                "CALCULATION",
                res.getString(R.string.mode1_default_gameData2),
                String.valueOf(2),
                "10",
                "MULTIPLICATION",
                "NONE",
                "DISABLE", "11", "DISABLE", "19",
                "DISABLE", "11", "DISABLE", "19",
                "DISABLE",
                "ENABLE", "50",
                "ENABLE", "5",
                "DISABLE"
        ));

        // Order 3: multiplication where the first operand spans 10 to 99 and the second is fixed,
        // because 11 is given as both its lower and upper bound.
        setupOfDefaultRecordsForGameList.add(calculationRecord(
                "CALCULATION",
                res.getString(R.string.mode1_default_gameData5),
                String.valueOf(3),
                "10",
                "MULTIPLICATION",
                "NONE",
                "DISABLE", "10", "DISABLE", "99",
                "DISABLE", "11", "DISABLE", "11",
                "DISABLE",
                "ENABLE", "50",
                "ENABLE", "5",
                "DISABLE"
        ));

        // Order 4: two-digit by one-digit multiplication. The limits grow to 100 overall and 10
        // per question, which keeps the ten-to-one ratio used by the ten-question presets (10
        // questions × 10 = 100).
        setupOfDefaultRecordsForGameList.add(calculationRecord(
                "CALCULATION",
                res.getString(R.string.mode1_default_gameData4),
                String.valueOf(4),
                "10",
                "MULTIPLICATION",
                "NONE",
                "DISABLE", "10", "DISABLE", "99",
                "DISABLE", "1", "DISABLE", "9",
                "DISABLE",
                "ENABLE", "100",
                "ENABLE", "10",
                "DISABLE"
        ));
        // Links order 4 into the second mix preset. Like every other array entry, this string must
        // match the MAIN_CREATED_DATE value of the preset it names.
        setupOfMixModeCalculationModeCustomize1[0] = String.valueOf(4); // 混合モードに含める問題のID

        // Order 5: two-digit by two-digit multiplication, with the largest limits in the list, 300
        // overall and 30 per question; again 10 × 30 = 300.
        setupOfDefaultRecordsForGameList.add(calculationRecord(
                "CALCULATION",
                res.getString(R.string.mode1_default_gameData8),
                String.valueOf(5),
                "10",
                "MULTIPLICATION",
                "NONE",
                "DISABLE", "10", "DISABLE", "99",
                "DISABLE", "10", "DISABLE", "99",
                "DISABLE",
                "ENABLE", "300",
                "ENABLE", "30",
                "DISABLE"
        ));

        // Order 6, the first addition preset: two-digit plus two-digit. Only the calculationMode
        // argument and the ranges set it apart from the multiplication records, since all of them
        // go through the same builder.
        setupOfDefaultRecordsForGameList.add(calculationRecord(
                "CALCULATION",
                res.getString(R.string.mode1_default_gameData11),
                String.valueOf(6),
                "10",
                "ADDITION",
                "NONE",
                "DISABLE", "10", "DISABLE", "99",
                "DISABLE", "10", "DISABLE", "99",
                "DISABLE",
                "ENABLE", "50",
                "ENABLE", "5",
                "DISABLE"
        ));
        // Second entry of the first mix array, so mix preset 16 combines multiplication order 1
        // with this addition preset.
        setupOfMixModeCalculationModeCustomize0[1] = String.valueOf(6); // 混合モードに含める問題のID


        // Order 7: three-digit addition (100 to 999 for both operands), still at the 50 and 5
        // limits.
        setupOfDefaultRecordsForGameList.add(calculationRecord(
                "CALCULATION",
                res.getString(R.string.mode1_default_gameData12),
                String.valueOf(7),
                "10",
                "ADDITION",
                "NONE",
                "DISABLE", "100", "DISABLE", "999",
                "DISABLE", "100", "DISABLE", "999",
                "DISABLE",
                "ENABLE", "50",
                "ENABLE", "5",
                "DISABLE"
        ));
        // Puts the three-digit addition preset in slot 1 of the second mix array, the same slot
        // the two-digit addition uses in the first array.
        setupOfMixModeCalculationModeCustomize1[1] = String.valueOf(7); // 混合モードに含める問題のID


        // Order 8: four-digit addition, 1000 to 9999 for both operands, with limits 100 and 10. It
        // is not part of any mix.
        setupOfDefaultRecordsForGameList.add(calculationRecord(
                "CALCULATION",
                res.getString(R.string.mode1_default_gameData13),
                String.valueOf(8),
                "10",
                "ADDITION",
                "NONE",
                "DISABLE", "1000", "DISABLE", "9999",
                "DISABLE", "1000", "DISABLE", "9999",
                "DISABLE",
                "ENABLE", "100",
                "ENABLE", "10",
                "DISABLE"
        ));

        // Order 9, the first subtraction preset. The first operand range, 10 to 99, lies wholly
        // above the second range, 1 to 9, so with no swap and no minus flags these bounds never
        // let the second value exceed the first.
        setupOfDefaultRecordsForGameList.add(calculationRecord(
                "CALCULATION",
                res.getString(R.string.mode1_default_gameData15),
                String.valueOf(9),
                "10",
                "SUBTRACTION",
                "NONE",
                "DISABLE", "10", "DISABLE", "99",
                "DISABLE", "1", "DISABLE", "9",
                "DISABLE",
                "ENABLE", "50",
                "ENABLE", "5",
                "DISABLE"
        ));
        // Last slot of the first mix array. After this line all three entries are set, which must
        // hold before the array is joined for order 16.
        setupOfMixModeCalculationModeCustomize0[2] = String.valueOf(9); // 混合モードに含める問題のID


        // Order 10: three-digit minus two-digit subtraction, with limits 100 and 10.
        setupOfDefaultRecordsForGameList.add(calculationRecord(
                "CALCULATION",
                res.getString(R.string.mode1_default_gameData16),
                String.valueOf(10),
                "10",
                "SUBTRACTION",
                "NONE",
                "DISABLE", "100", "DISABLE", "999",
                "DISABLE", "10", "DISABLE", "99",
                "DISABLE",
                "ENABLE", "100",
                "ENABLE", "10",
                "DISABLE"
        ));
        // Completes the second mix array with 4, 7 and 10 before it is joined for order 17.
        setupOfMixModeCalculationModeCustomize1[2] = String.valueOf(10); // 混合モードに含める問題のID


        // Order 11: four-digit minus three-digit subtraction. As with order 9, the bounds keep the
        // first operand's range above the second's.
        setupOfDefaultRecordsForGameList.add(calculationRecord(
                "CALCULATION",
                res.getString(R.string.mode1_default_gameData17),
                String.valueOf(11),
                "10",
                "SUBTRACTION",
                "NONE",
                "DISABLE", "1000", "DISABLE", "9999",
                "DISABLE", "100", "DISABLE", "999",
                "DISABLE",
                "ENABLE", "100",
                "ENABLE", "10",
                "DISABLE"
        ));

        // Order 12: five-digit minus four-digit, the widest subtraction, with limits raised to 150
        // and 15 (10 × 15 = 150).
        setupOfDefaultRecordsForGameList.add(calculationRecord(
                "CALCULATION",
                res.getString(R.string.mode1_default_gameData18),
                String.valueOf(12),
                "10",
                "SUBTRACTION",
                "NONE",
                "DISABLE", "10000", "DISABLE", "99999",
                "DISABLE", "1000", "DISABLE", "9999",
                "DISABLE",
                "ENABLE", "150",
                "ENABLE", "15",
                "DISABLE"
        ));

        // Order 13: two-digit minus two-digit. Here both ranges are equal, so unlike orders 9 to
        // 12 the bounds alone do not keep the first value larger.
        setupOfDefaultRecordsForGameList.add(calculationRecord(
                "CALCULATION",
                res.getString(R.string.mode1_default_gameData19),
                String.valueOf(13),
                "10",
                "SUBTRACTION",
                "NONE",
                "DISABLE", "10", "DISABLE", "99",
                "DISABLE", "10", "DISABLE", "99",
                "DISABLE",
                "ENABLE", "100",
                "ENABLE", "10",
                "DISABLE"
        ));

        // Order 14: three-digit minus three-digit, with limits 150 and 15.
        setupOfDefaultRecordsForGameList.add(calculationRecord(
                "CALCULATION",
                res.getString(R.string.mode1_default_gameData20),
                String.valueOf(14),
                "10",
                "SUBTRACTION",
                "NONE",
                "DISABLE", "100", "DISABLE", "999",
                "DISABLE", "100", "DISABLE", "999",
                "DISABLE",
                "ENABLE", "150",
                "ENABLE", "15",
                "DISABLE"
        ));

        // Order 15: four-digit minus four-digit, with limits 200 and 20. It is the last plain
        // preset before the first mix.
        setupOfDefaultRecordsForGameList.add(calculationRecord(
                "CALCULATION",
                res.getString(R.string.mode1_default_gameData21),
                String.valueOf(15),
                "10",
                "SUBTRACTION",
                "NONE",
                "DISABLE", "1000", "DISABLE", "9999",
                "DISABLE", "1000", "DISABLE", "9999",
                "DISABLE",
                "ENABLE", "200",
                "ENABLE", "20",
                "DISABLE"
        ));

        // Order 16, the first mix. The joined string of IDs 1, 6 and 9 goes into
        // MODE1_CALCULATION_MODE_CUSTOMIZE, and the order text is stored as given. The count
        // string "4 4 2" holds three numbers for the three IDs, and 4 + 4 + 2 = 10 matches the
        // problem count. The separator literal is repeated word for word in all three mix calls.
        setupOfDefaultRecordsForGameList.add(mixCalculationRecord(
                "CALCULATION",
                res.getString(R.string.mode1_default_gameData22),
                String.valueOf(16),
                "10",
                "MIX",
                BaseTable.joinStrings(setupOfMixModeCalculationModeCustomize0, "___SUB___SPLIT___SUBSTR___SPLIT___SUB___"),
                "各問の指定問題数からランダムに出題",
                "4 4 2",
                "DISABLE",
                "ENABLE", "50",
                "ENABLE", "5",
                "DISABLE"
        ));

        // Order 17, the second mix, built from the harder presets 4, 7 and 10 with the same "4 4
        // 2" split and the higher limits 100 and 10.
        setupOfDefaultRecordsForGameList.add(mixCalculationRecord(
                "CALCULATION",
                res.getString(R.string.mode1_default_gameData23),
                String.valueOf(17),
                "10",
                "MIX",
                BaseTable.joinStrings(setupOfMixModeCalculationModeCustomize1, "___SUB___SPLIT___SUBSTR___SPLIT___SUB___"),
                "各問の指定問題数からランダムに出題",
                "4 4 2",
                "DISABLE",
                "ENABLE", "100",
                "ENABLE", "10",
                "DISABLE"
        ));

        // Order 18: division. The title is the shared resource string with "1" appended, and order
        // 19 appends "2", so both presets share one translated base title. Both operands run from
        // 2 to 9.
        setupOfDefaultRecordsForGameList.add(calculationRecord(
                "CALCULATION",
                res.getString(R.string.mode1_default_gameData30) + "1",
                String.valueOf(18),
                "10",
                "DIVISION",
                "NONE",
                "DISABLE", "2", "DISABLE", "9",
                "DISABLE", "2", "DISABLE", "9",
                "DISABLE",
                "ENABLE", "50",
                "ENABLE", "5",
                "DISABLE"
        ));

        // Order 19: division with the first operand from 11 to 99 and the second from 2 to 9, with
        // limits 200 and 20. Neither division range starts at 0 or 1.
        setupOfDefaultRecordsForGameList.add(calculationRecord(
                "CALCULATION",
                res.getString(R.string.mode1_default_gameData30) + "2",
                String.valueOf(19),
                "10",
                "DIVISION",
                "NONE",
                "DISABLE", "11", "DISABLE", "99",
                "DISABLE", "2", "DISABLE", "9",
                "DISABLE",
                "ENABLE", "200",
                "ENABLE", "20",
                "DISABLE"
        ));

        // --- モード1（数式モード）の基本問題 ---
        setupOfDefaultRecordsForGameList.add(equationRecord(
                "CALCULATION",
                res.getString(R.string.mode1_default_gameData24),
                String.valueOf(20),
                "10",
                "EQUATION(Linear)",
                "NONE",
                "ENABLE", "9", "DISABLE", "9",
                "ENABLE", "9", "DISABLE", "9",
                "DISABLE", "1", "DISABLE", "9",
                "DISABLE", "1", "DISABLE", "9",
                "DISABLE", "1", "DISABLE", "9",
                "DISABLE",
                "ENABLE", "50",
                "ENABLE", "5",
                "DISABLE"
        ));
        // Order 20, just added, is the linear equation preset. Its degree and value1 groups set
        // the minus flag on the lower bound only, which by the parameter names gives a span from
        // minus 9 to 9, while values 2 to 4 stay at 1 to 9 without a sign. Its order number goes
        // into slot 0 of the third mix array.
        setupOfMixModeCalculationModeCustomize2[0] = String.valueOf(20);

        // Order 21: quadratic equation. The degree group pins both bounds to 1, values 1 and 2
        // take the signed span around 9, and values 3 and 4 stay unsigned from 1 to 9. Limits 150
        // and 15 keep the 10 × 15 ratio.
        setupOfDefaultRecordsForGameList.add(equationRecord(
                "CALCULATION",
                res.getString(R.string.mode1_default_gameData25),
                String.valueOf(21),
                "10",
                "EQUATION(QUADRATIC)",
                "NONE",
                "DISABLE", "1", "DISABLE", "1",
                "ENABLE", "9", "DISABLE", "9",
                "ENABLE", "9", "DISABLE", "9",
                "DISABLE", "1", "DISABLE", "9",
                "DISABLE", "1", "DISABLE", "9",
                "DISABLE",
                "ENABLE", "150",
                "ENABLE", "15",
                "DISABLE"
        ));
        // Fills the last slot of the third mix array, so both entries are set before the join for
        // order 22.
        setupOfMixModeCalculationModeCustomize2[1] = String.valueOf(21);

        // Order 22 mixes the two equation presets. Its order text is stored as given, and its
        // count string is "NONE" instead of a list of counts like the "4 4 2" of orders 16 and 17.
        setupOfDefaultRecordsForGameList.add(mixCalculationRecord(
                "CALCULATION",
                res.getString(R.string.mode1_default_gameData28),
                String.valueOf(22),
                "10",
                "MIX",
                BaseTable.joinStrings(setupOfMixModeCalculationModeCustomize2, "___SUB___SPLIT___SUBSTR___SPLIT___SUB___"),
                "ランダム",
                "NONE",
                "DISABLE",
                "ENABLE", "150",
                "ENABLE", "15",
                "DISABLE"
        ));

        // --- モード1（連立方程式モード）の基本問題 ---
        setupOfDefaultRecordsForGameList.add(simultaneousEquationsRecord(
                "CALCULATION",
                res.getString(R.string.mode1_default_gameData29) + "1",
                String.valueOf(23),
                "5",
                "SIMULTANEOUS_EQUATIONS",
                "NONE",
                "ENABLE", "9", "DISABLE", "9",
                "ENABLE", "9", "DISABLE", "9",
                "ENABLE", "9", "DISABLE", "9",
                "ENABLE", "9", "DISABLE", "9",
                "ENABLE", "9", "DISABLE", "9",
                "ENABLE", "9", "DISABLE", "9",
                "DISABLE", "DISABLE",
                "ENABLE", "150",
                "ENABLE", "30",
                "DISABLE"
        ));

        // Order 24 mirrors order 23, the five-question simultaneous-equations preset just before
        // it, whose value, X and Y groups all take the signed span around 9. Order 24 widens each
        // bound to 99 and doubles both limits. For these presets the overall limit is five times
        // the per-question limit: 5 × 30 = 150 and 5 × 60 = 300. The two DISABLE values before the
        // limits are transpose and swap, in the builder's parameter order.
        setupOfDefaultRecordsForGameList.add(simultaneousEquationsRecord(
                "CALCULATION",
                res.getString(R.string.mode1_default_gameData29) + "2",
                String.valueOf(24),
                "5",
                "SIMULTANEOUS_EQUATIONS",
                "NONE",
                "ENABLE", "99", "DISABLE", "99",
                "ENABLE", "99", "DISABLE", "99",
                "ENABLE", "99", "DISABLE", "99",
                "ENABLE", "99", "DISABLE", "99",
                "ENABLE", "99", "DISABLE", "99",
                "ENABLE", "99", "DISABLE", "99",
                "DISABLE", "DISABLE",
                "ENABLE", "300",
                "ENABLE", "60",
                "DISABLE"
        ));

        // --- モード2（暗算モード）の基本問題 ---
        setupOfDefaultRecordsForGameList.add(mentalArithmeticRecord(
                "MENTAL ARITHMETIC",
                res.getString(R.string.mode2_default_gameData1),
                String.valueOf(25),
                "5",
                "0.35",
                "0.35",
                "DISABLE",
                "NONE",
                "NONE",
                "1",
                "9",
                "ENABLE"
        ));

        // Order 26 starts the two-digit mental-arithmetic run, after order 25's five numbers from
        // 1 to 9. Each run of four presets keeps 0.35 for both the shown and hidden intervals,
        // leaves negative values off with NONE bounds, and steps the number count 2, 3, 4, 5
        // within one digit range.
        setupOfDefaultRecordsForGameList.add(mentalArithmeticRecord(
                "MENTAL ARITHMETIC",
                res.getString(R.string.mode2_default_gameData2),
                String.valueOf(26),
                "2",
                "0.35",
                "0.35",
                "DISABLE",
                "NONE",
                "NONE",
                "10",
                "99",
                "ENABLE"
        ));

        // Order 27: three numbers from 10 to 99.
        setupOfDefaultRecordsForGameList.add(mentalArithmeticRecord(
                "MENTAL ARITHMETIC",
                res.getString(R.string.mode2_default_gameData3),
                String.valueOf(27),
                "3",
                "0.35",
                "0.35",
                "DISABLE",
                "NONE",
                "NONE",
                "10",
                "99",
                "ENABLE"
        ));

        // Order 28: four two-digit numbers, same intervals as the rest of the run.
        setupOfDefaultRecordsForGameList.add(mentalArithmeticRecord(
                "MENTAL ARITHMETIC",
                res.getString(R.string.mode2_default_gameData4),
                String.valueOf(28),
                "4",
                "0.35",
                "0.35",
                "DISABLE",
                "NONE",
                "NONE",
                "10",
                "99",
                "ENABLE"
        ));

        // Order 29: five two-digit numbers, the end of the 10 to 99 run.
        setupOfDefaultRecordsForGameList.add(mentalArithmeticRecord(
                "MENTAL ARITHMETIC",
                res.getString(R.string.mode2_default_gameData5),
                String.valueOf(29),
                "5",
                "0.35",
                "0.35",
                "DISABLE",
                "NONE",
                "NONE",
                "10",
                "99",
                "ENABLE"
        ));

        // Order 30 begins the three-digit run, 100 to 999, and drops back to two numbers.
        setupOfDefaultRecordsForGameList.add(mentalArithmeticRecord(
                "MENTAL ARITHMETIC",
                res.getString(R.string.mode2_default_gameData6),
                String.valueOf(30),
                "2",
                "0.35",
                "0.35",
                "DISABLE",
                "NONE",
                "NONE",
                "100",
                "999",
                "ENABLE"
        ));

        // Order 31: three numbers from 100 to 999.
        setupOfDefaultRecordsForGameList.add(mentalArithmeticRecord(
                "MENTAL ARITHMETIC",
                res.getString(R.string.mode2_default_gameData7),
                String.valueOf(31),
                "3",
                "0.35",
                "0.35",
                "DISABLE",
                "NONE",
                "NONE",
                "100",
                "999",
                "ENABLE"
        ));

        // Order 32: four three-digit numbers.
        setupOfDefaultRecordsForGameList.add(mentalArithmeticRecord(
                "MENTAL ARITHMETIC",
                res.getString(R.string.mode2_default_gameData8),
                String.valueOf(32),
                "4",
                "0.35",
                "0.35",
                "DISABLE",
                "NONE",
                "NONE",
                "100",
                "999",
                "ENABLE"
        ));

        // Order 33: five three-digit numbers, the end of the 100 to 999 run.
        setupOfDefaultRecordsForGameList.add(mentalArithmeticRecord(
                "MENTAL ARITHMETIC",
                res.getString(R.string.mode2_default_gameData9),
                String.valueOf(33),
                "5",
                "0.35",
                "0.35",
                "DISABLE",
                "NONE",
                "NONE",
                "100",
                "999",
                "ENABLE"
        ));

        // Order 34 begins the four-digit run, 1000 to 9999, again with two numbers.
        setupOfDefaultRecordsForGameList.add(mentalArithmeticRecord(
                "MENTAL ARITHMETIC",
                res.getString(R.string.mode2_default_gameData10),
                String.valueOf(34),
                "2",
                "0.35",
                "0.35",
                "DISABLE",
                "NONE",
                "NONE",
                "1000",
                "9999",
                "ENABLE"
        ));

        // Order 35: three numbers from 1000 to 9999.
        setupOfDefaultRecordsForGameList.add(mentalArithmeticRecord(
                "MENTAL ARITHMETIC",
                res.getString(R.string.mode2_default_gameData11),
                String.valueOf(35),
                "3",
                "0.35",
                "0.35",
                "DISABLE",
                "NONE",
                "NONE",
                "1000",
                "9999",
                "ENABLE"
        ));

        // Order 36: four four-digit numbers.
        setupOfDefaultRecordsForGameList.add(mentalArithmeticRecord(
                "MENTAL ARITHMETIC",
                res.getString(R.string.mode2_default_gameData12),
                String.valueOf(36),
                "4",
                "0.35",
                "0.35",
                "DISABLE",
                "NONE",
                "NONE",
                "1000",
                "9999",
                "ENABLE"
        ));

        // Order 37, the last record: five numbers from 1000 to 9999. With it the list holds 37
        // maps.
        setupOfDefaultRecordsForGameList.add(mentalArithmeticRecord(
                "MENTAL ARITHMETIC",
                res.getString(R.string.mode2_default_gameData13),
                String.valueOf(37),
                "5",
                "0.35",
                "0.35",
                "DISABLE",
                "NONE",
                "NONE",
                "1000",
                "9999",
                "ENABLE"
        ));

        // Returns the list built in this call. This class keeps no reference to it, and each call
        // creates a new ArrayList.
        return setupOfDefaultRecordsForGameList;
    }

    /**
     * 指定されたパラメータを持つゲームデータのレコードを作成する。
     *
     * @param gameMode モード
     * @param gameTitle タイトル
     * @param order 発生順を指定(1から始まる)
     * @param countTargetNumberOfQuestions 出題する問題数
     * @param calculationMode モード1：計算モード
     * @param calculationModeCustomize モード1：計算モード：カスタマイズ
     * @param value1MinMinusValidity モード1：値1のマイナス符号：下限値の有効化
     * @param value1Min モード1：値1：下限値
     * @param value1MaxMinusValidity モード1：値1のマイナス符号：上限値の有効化
     * @param value1Max モード1：値1：上限値
     * @param value2MinMinusValidity モード1：値2のマイナス符号：下限値の有効化
     * @param value2Min モード1：値2：下限値
     * @param value2MaxMinusValidity モード1：値2のマイナス符号：上限値の有効化
     * @param value2Max モード1：値2：上限値
     * @param valuesSwapValidity モード1：値の入れ替えの有効化
     * @param timeLimitAllValidity モード1：全体の制限時間の有効化
     * @param timeLimitAllValue モード1：全体の制限時間
     * @param timeLimitEachValidity モード1：各問の制限時間の有効化
     * @param timeLimitEachValue モード1：各問の制限時間
     * @param startcountValidity モード1：カウントダウンの有効化
     * @return 作成したレコード
     */
    public static HashMap<String, String> calculationRecord(String gameMode, String gameTitle, String order, String countTargetNumberOfQuestions,
                                                            String calculationMode, String calculationModeCustomize,
                                                            String value1MinMinusValidity, String value1Min, String value1MaxMinusValidity, String value1Max,
                                                            String value2MinMinusValidity, String value2Min, String value2MaxMinusValidity, String value2Max,
                                                            String valuesSwapValidity,
                                                            String timeLimitAllValidity, String timeLimitAllValue,
                                                            String timeLimitEachValidity, String timeLimitEachValue,
                                                            String startcountValidity) {
        // Starts from the map GameDataTable.createRecord gives for "NONE". Any key not set below
        // keeps its value from that map, so this builder lists only the keys a two-operand preset
        // changes.
        HashMap<String, String> rowOfDefaultGameData = GameDataTable.createRecord("NONE"); // 新しいデータを作成（そのあとでカスタマイズする）

        //-------------------------------------
        // モード設定の基本データ
        //-------------------------------------
        rowOfDefaultGameData.put("MAIN_MODE", gameMode); // モード
        // buildDefaultGames passes titles already resolved to text, so the record holds no
        // resource id.
        rowOfDefaultGameData.put("MAIN_TITLE", gameTitle); // タイトル
        // The order argument is stored under MAIN_CREATED_DATE. In the default list it holds the
        // sequence number 1 to 37, and mix presets refer to other presets by this same value.
        rowOfDefaultGameData.put("MAIN_CREATED_DATE", order); // 発生順

        //-------------------------------------
        // モード1：計算モード
        //-------------------------------------
        rowOfDefaultGameData.put("MODE1_PROBLEM_LENGTH", countTargetNumberOfQuestions); // 出題する問題数
        // Must be written before applyValueLayout runs below, because that method reads this key
        // to choose the layout.
        rowOfDefaultGameData.put("MODE1_CALCULATION_MODE", calculationMode); // 計算モード：基本
        rowOfDefaultGameData.put("MODE1_CALCULATION_MODE_CUSTOMIZE", calculationModeCustomize); // 計算モード：カスタマイズ
        rowOfDefaultGameData.put("MODE1_VALUE1_MIN_MINUS_VALIDITY", value1MinMinusValidity); // 値1のマイナス符号：下限値の有効化
        rowOfDefaultGameData.put("MODE1_VALUE1_MIN", value1Min); // 値1：下限値
        rowOfDefaultGameData.put("MODE1_VALUE1_MAX_MINUS_VALIDITY", value1MaxMinusValidity); // 値1のマイナス符号：上限値の有効化
        rowOfDefaultGameData.put("MODE1_VALUE1_MAX", value1Max); // 値1：上限値
        rowOfDefaultGameData.put("MODE1_VALUE2_MIN_MINUS_VALIDITY", value2MinMinusValidity); // 値2のマイナス符号：下限値の有効化
        rowOfDefaultGameData.put("MODE1_VALUE2_MIN", value2Min); // 値2：下限値
        rowOfDefaultGameData.put("MODE1_VALUE2_MAX_MINUS_VALIDITY", value2MaxMinusValidity); // 値2のマイナス符号：上限値の有効化
        rowOfDefaultGameData.put("MODE1_VALUE2_MAX", value2Max); // 値2：上限値
        rowOfDefaultGameData.put("MODE1_VALUES_SWAP_VALIDITY", valuesSwapValidity); // 値の入れ替え
        // Called after the calculation mode and value bounds are stored. For ADDITION, SUBTRACTION
        // and MULTIPLICATION it writes HORIZONTAL orientation and CENTER alignment; DIVISION takes
        // the default branch and gets the same result.
        applyValueLayout(rowOfDefaultGameData);
        rowOfDefaultGameData.put("MODE1_TIME_LIMIT_ALL_VALIDITY", timeLimitAllValidity); // 全体に制限時間を設定する：有効化
        rowOfDefaultGameData.put("MODE1_TIME_LIMIT_ALL_VALUE", timeLimitAllValue); // 全体に制限時間を設定する：値
        rowOfDefaultGameData.put("MODE1_TIME_LIMIT_EACH_VALIDITY", timeLimitEachValidity); // 各問に制限時間を設定する：有効化
        rowOfDefaultGameData.put("MODE1_TIME_LIMIT_EACH_VALUE", timeLimitEachValue); // 各問に制限時間を設定する：値
        rowOfDefaultGameData.put("MODE1_STARTCOUNT_VALIDITY", startcountValidity); // 出題前のカウントダウンの有効化

        // Returns the same map createRecord produced, now with twenty keys set from the arguments
        // plus the two layout keys.
        return rowOfDefaultGameData;
    }

    /**
     * 指定されたパラメータを持つゲームデータのレコードを作成する。
     *
     * @param gameMode モード
     * @param gameTitle タイトル
     * @param order 発生順を指定(1から始まる)
     * @param countTargetNumberOfQuestions 出題する問題数
     * @param calculationMode モード1：計算モード
     * @param calculationModeCustomize モード1：計算モード：カスタマイズ
     * @param calculationModeCustomizeOrder モード1：計算モード：カスタマイズ：出題順序
     * @param calculationModeCustomizeOrderCustomizeLength モード1：計算モード：カスタマイズ：カスタマイズ順序：カスタマイズ数
     * @param valuesSwapValidity モード1：値の入れ替えの有効化
     * @param timeLimitAllValidity モード1：全体の制限時間の有効化
     * @param timeLimitAllValue モード1：全体の制限時間
     * @param timeLimitEachValidity モード1：各問の制限時間の有効化
     * @param timeLimitEachValue モード1：各問の制限時間
     * @param startcountValidity モード1：カウントダウンの有効化
     * @return 作成したレコード
     */
    public static HashMap<String, String> mixCalculationRecord(String gameMode, String gameTitle, String order, String countTargetNumberOfQuestions,
                                                               String calculationMode, String calculationModeCustomize,
                                                               String calculationModeCustomizeOrder, String calculationModeCustomizeOrderCustomizeLength,
                                                               String valuesSwapValidity,
                                                               String timeLimitAllValidity, String timeLimitAllValue,
                                                               String timeLimitEachValidity, String timeLimitEachValue,
                                                               String startcountValidity) {
        // Uses the same starting map as the other builders. A mix preset sets no value bounds, so
        // any MODE1_VALUE range keys keep whatever createRecord put there.
        HashMap<String, String> rowOfDefaultGameData = GameDataTable.createRecord("NONE"); // 新しいデータを作成（そのあとでカスタマイズする）

        //-------------------------------------
        // モード設定の基本データ
        //-------------------------------------
        rowOfDefaultGameData.put("MAIN_MODE", gameMode); // モード
        rowOfDefaultGameData.put("MAIN_TITLE", gameTitle); // タイトル
        rowOfDefaultGameData.put("MAIN_CREATED_DATE", order); // 発生順

        //-------------------------------------
        // モード1：計算モード
        //-------------------------------------
        rowOfDefaultGameData.put("MODE1_PROBLEM_LENGTH", countTargetNumberOfQuestions); // 問題数
        rowOfDefaultGameData.put("MODE1_CALCULATION_MODE", calculationMode); // 計算モード：基本
        // For a mix preset this holds the separator-joined order numbers of the combined presets,
        // not a customize value like NONE.
        rowOfDefaultGameData.put("MODE1_CALCULATION_MODE_CUSTOMIZE", calculationModeCustomize); // 計算モード：カスタマイズ
        // The order text is stored exactly as passed. buildDefaultGames passes literal text here,
        // not a resource string as it does for titles.
        rowOfDefaultGameData.put("MODE1_CALCULATION_MODE_CUSTOMIZE_ORDER", calculationModeCustomizeOrder); // 計算モード：カスタマイズ：出題順序
        // Holds a space-separated count per combined preset, such as "4 4 2" for three presets and
        // ten questions, or NONE as in order 22.
        rowOfDefaultGameData.put("MODE1_CALCULATION_MODE_CUSTOMIZE_ORDER_CUSTOMIZE_LENGTH", calculationModeCustomizeOrderCustomizeLength); // 計算モード：カスタマイズ：カスタマイズ順序：カスタマイズ数
        rowOfDefaultGameData.put("MODE1_VALUES_SWAP_VALIDITY", valuesSwapValidity); // 値の入れ替え
        // Mix presets store MIX as the calculation mode, which matches none of the switch cases in
        // applyValueLayout, so the default branch sets HORIZONTAL and then CENTER.
        applyValueLayout(rowOfDefaultGameData);
        rowOfDefaultGameData.put("MODE1_TIME_LIMIT_ALL_VALIDITY", timeLimitAllValidity); // 全体に制限時間を設定する：有効化
        rowOfDefaultGameData.put("MODE1_TIME_LIMIT_ALL_VALUE", timeLimitAllValue); // 全体に制限時間を設定する：値
        rowOfDefaultGameData.put("MODE1_TIME_LIMIT_EACH_VALIDITY", timeLimitEachValidity); // 各問に制限時間を設定する：有効化
        rowOfDefaultGameData.put("MODE1_TIME_LIMIT_EACH_VALUE", timeLimitEachValue); // 各問に制限時間を設定する：値
        rowOfDefaultGameData.put("MODE1_STARTCOUNT_VALIDITY", startcountValidity); // 出題前のカウントダウンの有効化

        // Returns the map with fourteen keys set from the arguments plus the two layout keys.
        return rowOfDefaultGameData;
    }

    /**
     * 指定されたパラメータを持つゲームデータのレコードを作成する。
     *
     * @param gameMode モード
     * @param gameTitle タイトル
     * @param order 発生順を指定(1から始まる)
     * @param countTargetNumberOfQuestions 出題する問題数
     * @param calculationMode モード1：計算モード
     * @param calculationModeCustomize モード1：計算モード：カスタマイズ
     * @param degreeMinMinusValidity モード1：次元：マイナス符号：下限値の有効化
     * @param degreeMin モード1：次元：下限値
     * @param degreeMaxMinusValidity モード1：次元：マイナス符号：上限値の有効化
     * @param degreeMax モード1：次元：上限値
     * @param value1MinMinusValidity モード1：値1のマイナス符号：下限値の有効化
     * @param value1Min モード1：値1：下限値
     * @param value1MaxMinusValidity モード1：値1のマイナス符号：上限値の有効化
     * @param value1Max モード1：値1：上限値
     * @param value2MinMinusValidity モード1：値2のマイナス符号：下限値の有効化
     * @param value2Min モード1：値2：下限値
     * @param value2MaxMinusValidity モード1：値2のマイナス符号：上限値の有効化
     * @param value2Max モード1：値2：上限値
     * @param value3MinMinusValidity モード1：値3のマイナス符号：下限値の有効化
     * @param value3Min モード1：値3：下限値
     * @param value3MaxMinusValidity モード1：値3のマイナス符号：上限値の有効化
     * @param value3Max モード1：値3：上限値
     * @param value4MinMinusValidity モード1：値4のマイナス符号：下限値の有効化
     * @param value4Min モード1：値4：下限値
     * @param value4MaxMinusValidity モード1：値4のマイナス符号：上限値の有効化
     * @param value4Max モード1：値4：上限値
     * @param transposeValidity モード1：移項の有効化
     * @param timeLimitAllValidity モード1：全体にかかる制限時間の有効化
     * @param timeLimitAllValue モード1：全体にかかる制限時間の値
     * @param timeLimitEachValidity モード1：各問にかかる制限時間の有効化
     * @param timeLimitEachValue モード1：各問にかかる制限時間の値
     * @param startcountValidity モード1：カウントダウンの有効化
     * @return 作成したレコード
     */
    public static HashMap<String, String> equationRecord(String gameMode, String gameTitle, String order, String countTargetNumberOfQuestions,
                                                         String calculationMode, String calculationModeCustomize,
                                                         String degreeMinMinusValidity, String degreeMin, String degreeMaxMinusValidity, String degreeMax,
                                                         String value1MinMinusValidity, String value1Min, String value1MaxMinusValidity, String value1Max,
                                                         String value2MinMinusValidity, String value2Min, String value2MaxMinusValidity, String value2Max,
                                                         String value3MinMinusValidity, String value3Min, String value3MaxMinusValidity, String value3Max,
                                                         String value4MinMinusValidity, String value4Min, String value4MaxMinusValidity, String value4Max,
                                                         String transposeValidity,
                                                         String timeLimitAllValidity, String timeLimitAllValue,
                                                         String timeLimitEachValidity, String timeLimitEachValue,
                                                         String startcountValidity) {
        // Equation presets start from the same base map. The degree group and the value3 and
        // value4 groups are the fields this builder adds beyond calculationRecord.
        HashMap<String, String> rowOfDefaultGameData = GameDataTable.createRecord("NONE"); // 新しいデータを作成（そのあとでカスタマイズする）

        //-------------------------------------
        // モード設定の基本データ
        //-------------------------------------
        rowOfDefaultGameData.put("MAIN_MODE", gameMode); // モード
        rowOfDefaultGameData.put("MAIN_TITLE", gameTitle); // タイトル
        rowOfDefaultGameData.put("MAIN_CREATED_DATE", order); // 発生順

        //-------------------------------------
        // モード1：計算モード
        //-------------------------------------
        rowOfDefaultGameData.put("MODE1_PROBLEM_LENGTH", countTargetNumberOfQuestions); // 出題する問題数
        rowOfDefaultGameData.put("MODE1_CALCULATION_MODE", calculationMode); // 計算モード：基本
        rowOfDefaultGameData.put("MODE1_CALCULATION_MODE_CUSTOMIZE", calculationModeCustomize); // 計算モード：カスタマイズ
        // Degree bounds use the same four-part pattern as the values: a minus flag and a number
        // for each bound. In order 21 both bounds are 1, so the degree range narrows to a single
        // value.
        rowOfDefaultGameData.put("MODE1_DEGREE_MIN_MINUS_VALIDITY", degreeMinMinusValidity); // 次元：マイナス符号：下限値の有効化
        rowOfDefaultGameData.put("MODE1_DEGREE_MIN", degreeMin); // 次元：下限値
        rowOfDefaultGameData.put("MODE1_DEGREE_MAX_MINUS_VALIDITY", degreeMaxMinusValidity); // 次元：マイナス符号：上限値の有効化
        rowOfDefaultGameData.put("MODE1_DEGREE_MAX", degreeMax); // 次元：上限値
        rowOfDefaultGameData.put("MODE1_VALUE1_MIN_MINUS_VALIDITY", value1MinMinusValidity); // 値1のマイナス符号：下限値の有効化
        rowOfDefaultGameData.put("MODE1_VALUE1_MIN", value1Min); // 値1：下限値
        rowOfDefaultGameData.put("MODE1_VALUE1_MAX_MINUS_VALIDITY", value1MaxMinusValidity); // 値1のマイナス符号：上限値の有効化
        rowOfDefaultGameData.put("MODE1_VALUE1_MAX", value1Max); // 値1：上限値
        rowOfDefaultGameData.put("MODE1_VALUE2_MIN_MINUS_VALIDITY", value2MinMinusValidity); // 値2のマイナス符号：下限値の有効化
        rowOfDefaultGameData.put("MODE1_VALUE2_MIN", value2Min); // 値2：下限値
        rowOfDefaultGameData.put("MODE1_VALUE2_MAX_MINUS_VALIDITY", value2MaxMinusValidity); // 値2のマイナス符号：上限値の有効化
        rowOfDefaultGameData.put("MODE1_VALUE2_MAX", value2Max); // 値2：上限値
        rowOfDefaultGameData.put("MODE1_VALUE3_MIN_MINUS_VALIDITY", value3MinMinusValidity); // 値3のマイナス符号：下限値の有効化
        rowOfDefaultGameData.put("MODE1_VALUE3_MIN", value3Min); // 値3：下限値
        rowOfDefaultGameData.put("MODE1_VALUE3_MAX_MINUS_VALIDITY", value3MaxMinusValidity); // 値3のマイナス符号：上限値の有効化
        rowOfDefaultGameData.put("MODE1_VALUE3_MAX", value3Max); // 値3：上限値
        rowOfDefaultGameData.put("MODE1_VALUE4_MIN_MINUS_VALIDITY", value4MinMinusValidity); // 値4のマイナス符号：下限値の有効化
        rowOfDefaultGameData.put("MODE1_VALUE4_MIN", value4Min); // 値4：下限値
        rowOfDefaultGameData.put("MODE1_VALUE4_MAX_MINUS_VALIDITY", value4MaxMinusValidity); // 値4のマイナス符号：上限値の有効化
        rowOfDefaultGameData.put("MODE1_VALUE4_MAX", value4Max); // 値4：上限値
        // Runs after all bound keys and the calculation mode are set. EQUATION(Linear) and
        // EQUATION(QUADRATIC) both reach the default branch.
        applyValueLayout(rowOfDefaultGameData);
        // Transpose and the time settings are written after the layout call. applyValueLayout does
        // not read them, so this placement has no effect on the layout keys.
        rowOfDefaultGameData.put("MODE1_TRANSPOSE_VALIDITY", transposeValidity); // 移項の有効化
        rowOfDefaultGameData.put("MODE1_TIME_LIMIT_ALL_VALIDITY", timeLimitAllValidity); // 全体にかかる制限時間の有効化
        rowOfDefaultGameData.put("MODE1_TIME_LIMIT_ALL_VALUE", timeLimitAllValue); // 全体にかかる制限時間の値
        rowOfDefaultGameData.put("MODE1_TIME_LIMIT_EACH_VALIDITY", timeLimitEachValidity); // 各問にかかる制限時間の有効化
        rowOfDefaultGameData.put("MODE1_TIME_LIMIT_EACH_VALUE", timeLimitEachValue); // 各問にかかる制限時間の値
        rowOfDefaultGameData.put("MODE1_STARTCOUNT_VALIDITY", startcountValidity); // 出題前のカウントダウンの有効化

        // Returns the map with thirty-two keys set from the arguments plus the two layout keys.
        return rowOfDefaultGameData;
    }

    /**
     * 指定されたパラメータを持つゲームデータのレコードを作成する。
     *
     * @param gameMode モード
     * @param gameTitle タイトル
     * @param order 発生順を指定(1から始まる)
     * @param countTargetNumberOfQuestions 出題する問題数
     * @param calculationMode モード1：計算モード
     * @param calculationModeCustomize モード1：計算モード：カスタマイズ
     * @param value1MinMinusValidity モード1：値1のマイナス符号：下限値の有効化
     * @param value1Min モード1：値1：下限値
     * @param value1MaxMinusValidity モード1：値1のマイナス符号：上限値の有効化
     * @param value1Max モード1：値1：上限値
     * @param value2MinMinusValidity モード1：値2のマイナス符号：下限値の有効化
     * @param value2Min モード1：値2：下限値
     * @param value2MaxMinusValidity モード1：値2のマイナス符号：上限値の有効化
     * @param value2Max モード1：値2：上限値
     * @param value3MinMinusValidity モード1：値3のマイナス符号：下限値の有効化
     * @param value3Min モード1：値3：下限値
     * @param value3MaxMinusValidity モード1：値3のマイナス符号：上限値の有効化
     * @param value3Max モード1：値3：上限値
     * @param value4MinMinusValidity モード1：値4のマイナス符号：下限値の有効化
     * @param value4Min モード1：値4：下限値
     * @param value4MaxMinusValidity モード1：値4のマイナス符号：上限値の有効化
     * @param value4Max モード1：値4：上限値
     * @param simultaneousEquationsXMinMinusValidity モード1：連立方程式：X値のマイナス符号：下限値の有効化
     * @param simultaneousEquationsXMin モード1：連立方程式：X値：下限値
     * @param simultaneousEquationsXMaxMinusValidity モード1：連立方程式：X値のマイナス符号：上限値の有効化
     * @param simultaneousEquationsXMax モード1：連立方程式：X値：上限値
     * @param simultaneousEquationsYMinMinusValidity モード1：連立方程式：Y値のマイナス符号：下限値の有効化
     * @param simultaneousEquationsYMin モード1：連立方程式：Y値：下限値
     * @param simultaneousEquationsYMaxMinusValidity モード1：連立方程式：Y値のマイナス符号：上限値の有効化
     * @param simultaneousEquationsYMax モード1：連立方程式：Y値：上限値
     * @param transposeValidity モード1：移項の有効化
     * @param simultaneousEquationsSwap モード1：連立方程式のスワップの有効化
     * @param timeLimitAllValidity モード1：全体にかかる制限時間の有効化
     * @param timeLimitAllValue モード1：全体にかかる制限時間の値
     * @param timeLimitEachValidity モード1：各問にかかる制限時間の有効化
     * @param timeLimitEachValue モード1：各問にかかる制限時間の値
     * @param startcountValidity モード1：カウントダウンの有効化
     * @return 作成したレコード
     */
    public static HashMap<String, String> simultaneousEquationsRecord(String gameMode, String gameTitle, String order, String countTargetNumberOfQuestions,
                                                                      String calculationMode, String calculationModeCustomize,
                                                                      String value1MinMinusValidity, String value1Min, String value1MaxMinusValidity, String value1Max,
                                                                      String value2MinMinusValidity, String value2Min, String value2MaxMinusValidity, String value2Max,
                                                                      String value3MinMinusValidity, String value3Min, String value3MaxMinusValidity, String value3Max,
                                                                      String value4MinMinusValidity, String value4Min, String value4MaxMinusValidity, String value4Max,
                                                                      String simultaneousEquationsXMinMinusValidity, String simultaneousEquationsXMin, String simultaneousEquationsXMaxMinusValidity, String simultaneousEquationsXMax,
                                                                      String simultaneousEquationsYMinMinusValidity, String simultaneousEquationsYMin, String simultaneousEquationsYMaxMinusValidity, String simultaneousEquationsYMax,
                                                                      String transposeValidity, String simultaneousEquationsSwap,
                                                                      String timeLimitAllValidity, String timeLimitAllValue,
                                                                      String timeLimitEachValidity, String timeLimitEachValue,
                                                                      String startcountValidity) {
        // Shares the four value groups with equationRecord but has no degree group; it adds X and
        // Y bounds and a swap flag.
        HashMap<String, String> rowOfDefaultGameData = GameDataTable.createRecord("NONE"); // 新しいデータを作成（そのあとでカスタマイズする）

        //-------------------------------------
        // モード設定の基本データ
        //-------------------------------------
        rowOfDefaultGameData.put("MAIN_MODE", gameMode); // モード
        rowOfDefaultGameData.put("MAIN_TITLE", gameTitle); // タイトル
        rowOfDefaultGameData.put("MAIN_CREATED_DATE", order); // 発生順

        //-------------------------------------
        // モード1：計算モード
        //-------------------------------------
        rowOfDefaultGameData.put("MODE1_PROBLEM_LENGTH", countTargetNumberOfQuestions); // 出題する問題数
        rowOfDefaultGameData.put("MODE1_CALCULATION_MODE", calculationMode); // 計算モード：基本
        rowOfDefaultGameData.put("MODE1_CALCULATION_MODE_CUSTOMIZE", calculationModeCustomize); // 計算モード：カスタマイズ
        rowOfDefaultGameData.put("MODE1_VALUE1_MIN_MINUS_VALIDITY", value1MinMinusValidity); // 値1のマイナス符号：下限値の有効化
        rowOfDefaultGameData.put("MODE1_VALUE1_MIN", value1Min); // 値1：下限値
        rowOfDefaultGameData.put("MODE1_VALUE1_MAX_MINUS_VALIDITY", value1MaxMinusValidity); // 値1のマイナス符号：上限値の有効化
        rowOfDefaultGameData.put("MODE1_VALUE1_MAX", value1Max); // 値1：上限値
        rowOfDefaultGameData.put("MODE1_VALUE2_MIN_MINUS_VALIDITY", value2MinMinusValidity); // 値2のマイナス符号：下限値の有効化
        rowOfDefaultGameData.put("MODE1_VALUE2_MIN", value2Min); // 値2：下限値
        rowOfDefaultGameData.put("MODE1_VALUE2_MAX_MINUS_VALIDITY", value2MaxMinusValidity); // 値2のマイナス符号：上限値の有効化
        rowOfDefaultGameData.put("MODE1_VALUE2_MAX", value2Max); // 値2：上限値
        rowOfDefaultGameData.put("MODE1_VALUE3_MIN_MINUS_VALIDITY", value3MinMinusValidity); // 値3のマイナス符号：下限値の有効化
        rowOfDefaultGameData.put("MODE1_VALUE3_MIN", value3Min); // 値3：下限値
        rowOfDefaultGameData.put("MODE1_VALUE3_MAX_MINUS_VALIDITY", value3MaxMinusValidity); // 値3のマイナス符号：上限値の有効化
        rowOfDefaultGameData.put("MODE1_VALUE3_MAX", value3Max); // 値3：上限値
        rowOfDefaultGameData.put("MODE1_VALUE4_MIN_MINUS_VALIDITY", value4MinMinusValidity); // 値4のマイナス符号：下限値の有効化
        rowOfDefaultGameData.put("MODE1_VALUE4_MIN", value4Min); // 値4：下限値
        rowOfDefaultGameData.put("MODE1_VALUE4_MAX_MINUS_VALIDITY", value4MaxMinusValidity); // 値4のマイナス符号：上限値の有効化
        rowOfDefaultGameData.put("MODE1_VALUE4_MAX", value4Max); // 値4：上限値
        // X and Y bounds use the same flag-and-number pattern. In the default presets all six
        // groups get the same values: ENABLE and 9 for the lower bound and DISABLE and 9 for the
        // upper, or 99 in order 24.
        rowOfDefaultGameData.put("MODE1_SIMULTANEOUS_EQUATIONS_X_MIN_MINUS_VALIDITY", simultaneousEquationsXMinMinusValidity); // 連立方程式：X値のマイナス符号：下限値の有効化
        rowOfDefaultGameData.put("MODE1_SIMULTANEOUS_EQUATIONS_X_MIN", simultaneousEquationsXMin); // 連立方程式：X値：下限値
        rowOfDefaultGameData.put("MODE1_SIMULTANEOUS_EQUATIONS_X_MAX_MINUS_VALIDITY", simultaneousEquationsXMaxMinusValidity); // 連立方程式：X値のマイナス符号：上限値の有効化
        rowOfDefaultGameData.put("MODE1_SIMULTANEOUS_EQUATIONS_X_MAX", simultaneousEquationsXMax); // 連立方程式：X値：上限値
        rowOfDefaultGameData.put("MODE1_SIMULTANEOUS_EQUATIONS_Y_MIN_MINUS_VALIDITY", simultaneousEquationsYMinMinusValidity); // 連立方程式：Y値のマイナス符号：下限値の有効化
        rowOfDefaultGameData.put("MODE1_SIMULTANEOUS_EQUATIONS_Y_MIN", simultaneousEquationsYMin); // 連立方程式：Y値：下限値
        rowOfDefaultGameData.put("MODE1_SIMULTANEOUS_EQUATIONS_Y_MAX_MINUS_VALIDITY", simultaneousEquationsYMaxMinusValidity); // 連立方程式：Y値のマイナス符号：上限値の有効化
        rowOfDefaultGameData.put("MODE1_SIMULTANEOUS_EQUATIONS_Y_MAX", simultaneousEquationsYMax); // 連立方程式：Y値：上限値
        // SIMULTANEOUS_EQUATIONS has no case in applyValueLayout, so the default branch applies.
        applyValueLayout(rowOfDefaultGameData);
        rowOfDefaultGameData.put("MODE1_TRANSPOSE_VALIDITY", transposeValidity); // 移項の有効化
        // Among the builders here, only this one sets the swap key; both default presets pass
        // DISABLE.
        rowOfDefaultGameData.put("MODE1_SIMULTANEOUS_EQUATIONS_SWAP", simultaneousEquationsSwap); // 連立方程式のスワップの有効化
        rowOfDefaultGameData.put("MODE1_TIME_LIMIT_ALL_VALIDITY", timeLimitAllValidity); // 全体にかかる制限時間の有効化
        rowOfDefaultGameData.put("MODE1_TIME_LIMIT_ALL_VALUE", timeLimitAllValue); // 全体にかかる制限時間の値
        rowOfDefaultGameData.put("MODE1_TIME_LIMIT_EACH_VALIDITY", timeLimitEachValidity); // 各問にかかる制限時間の有効化
        rowOfDefaultGameData.put("MODE1_TIME_LIMIT_EACH_VALUE", timeLimitEachValue); // 各問にかかる制限時間の値
        rowOfDefaultGameData.put("MODE1_STARTCOUNT_VALIDITY", startcountValidity); // 出題前のカウントダウンの有効化

        // Returns the map with thirty-seven keys set from the arguments plus the two layout keys.
        return rowOfDefaultGameData;
    }

    /**
     * 指定されたパラメータを持つゲームデータのレコードを作成する。
     *
     * @param gameMode モード
     * @param gameTitle タイトル
     * @param order 発生順を指定(1から始まる)
     * @param showNumberLength モード2：発生させる数値の数
     * @param showVisibleInterval モード2：表示時間
     * @param showInvisibleInterval モード2：非表示時間
     * @param valueNegativeValidity モード2：マイナス値の有効化
     * @param valueNegativeMin モード2：マイナス値：下限値
     * @param valueNegativeMax モード2：マイナス値：上限値
     * @param valueMin モード2：プラス値：下限値
     * @param valueMax モード2：プラス値：上限値
     * @param startcountValidity カウントダウンの有効化
     * @return 作成したレコード
     */
    public static HashMap<String, String> mentalArithmeticRecord(String gameMode, String gameTitle, String order,
                                                                 String showNumberLength, String showVisibleInterval,
                                                                 String showInvisibleInterval, String valueNegativeValidity, String valueNegativeMin,
                                                                 String valueNegativeMax, String valueMin, String valueMax, String startcountValidity) {
        // Mental-arithmetic presets set only MAIN and MODE2 keys and do not call applyValueLayout,
        // so every MODE1 key, including the layout keys, keeps its value from createRecord.
        HashMap<String, String> rowOfDefaultGameData = GameDataTable.createRecord("NONE"); // 新しいデータを作成（そのあとでカスタマイズする）

        //-------------------------------------
        // モード設定の基本データ
        //-------------------------------------
        rowOfDefaultGameData.put("MAIN_MODE", gameMode); // モード
        rowOfDefaultGameData.put("MAIN_TITLE", gameTitle); // タイトル
        rowOfDefaultGameData.put("MAIN_CREATED_DATE", order); // 発生順

        //-------------------------------------
        // モード2：暗算モード
        //-------------------------------------
        rowOfDefaultGameData.put("MODE2_SHOW_NUMBER_LENGTH", showNumberLength); // 発生させる数値の数
        // Both interval values arrive as decimal text, "0.35" in every default preset, and nothing
        // in this method parses or checks them.
        rowOfDefaultGameData.put("MODE2_SHOW_VISIBLE_INTERVAL", showVisibleInterval); // 表示時間
        rowOfDefaultGameData.put("MODE2_SHOW_INVISIBLE_INTERVAL", showInvisibleInterval); // 非表示時間
        // With the negative flag set to DISABLE, the default presets pass NONE for both negative
        // bounds instead of numbers.
        rowOfDefaultGameData.put("MODE2_VALUE_NEGATIVE_VALIDITY", valueNegativeValidity); // マイナス値の有効化
        rowOfDefaultGameData.put("MODE2_VALUE_NEGATIVE_MIN", valueNegativeMin); // マイナス値：下限値
        rowOfDefaultGameData.put("MODE2_VALUE_NEGATIVE_MAX", valueNegativeMax); // マイナス値：上限値
        // The positive bounds carry each preset's digit range, for example 10 and 99 for two-digit
        // numbers.
        rowOfDefaultGameData.put("MODE2_VALUE_MIN", valueMin); // プラス値：下限値
        rowOfDefaultGameData.put("MODE2_VALUE_MAX", valueMax); // プラス値：上限値
        rowOfDefaultGameData.put("MODE2_STARTCOUNT_VALIDITY", startcountValidity); // カウントダウンの有効化

        // Returns the map with twelve keys set from the arguments.
        return rowOfDefaultGameData;
    }

    // 計算モードに応じて値の並べ方と揃え方を設定する
    private static void applyValueLayout(HashMap<String, String> rowOfDefaultGameData) {
        // Reads the mode stored by the caller. A switch on a null String throws
        // NullPointerException, so every caller must store MODE1_CALCULATION_MODE before calling
        // this method.
        String calculationMode = rowOfDefaultGameData.get("MODE1_CALCULATION_MODE");
        // Maps the mode name to an index, and any other name, such as DIVISION, MIX or the
        // equation modes, becomes -1. The match is exact and case-sensitive, so "addition" would
        // also give -1.
        int calculationModeIndex = switch (calculationMode) {
            case "ADDITION" -> 0;
            case "SUBTRACTION" -> 1;
            case "MULTIPLICATION" -> 2;
            case "EXPONENTIATION" -> 3;
            default -> -1;
        };

        // Every branch of this switch stores HORIZONTAL, so the orientation key ends up HORIZONTAL
        // for any mode; the index only decides which branch runs.
        switch (calculationModeIndex) {
            // Indices 0 to 2 share one branch through the comma-separated case list.
            case 0, 1, 2 -> rowOfDefaultGameData.put("MODE1_VALUE_ORIENTATION", "HORIZONTAL");
            case 3 -> {
                // Only EXPONENTIATION reads MODE1_OPERATOR1, and calling equals on it requires the
                // key to hold a non-null value. Either branch writes HORIZONTAL, and none of the
                // default presets uses EXPONENTIATION.
                if (!rowOfDefaultGameData.get("MODE1_OPERATOR1").equals("NONE")) {
                    rowOfDefaultGameData.put("MODE1_VALUE_ORIENTATION", "HORIZONTAL");
                } else {
                    rowOfDefaultGameData.put("MODE1_VALUE_ORIENTATION", "HORIZONTAL");
                }
            }
            // The -1 index from unknown modes lands here.
            default -> rowOfDefaultGameData.put("MODE1_VALUE_ORIENTATION", "HORIZONTAL");
        }
        // Alignment is set after orientation and does not depend on the mode, so every record
        // passed through this method gets CENTER.
        rowOfDefaultGameData.put("MODE1_ALIGN_OF_VALUES", "CENTER");
    }

}
