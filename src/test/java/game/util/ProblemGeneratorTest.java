/*
 * Builds CALCULATION game entries with entry(), generates their problems, and recomputes each
 * stored answer independently in check(). Numeric kinds are redone in BigInteger. Equations are
 * checked by putting their roots back into the shown text. Progressions are checked by a
 * brute-force search over small (a, d or r, n). in() and bound() also keep each operand within the
 * entry's signed min/max ranges. One test covers every kind, plus a MIX entry that names entries 0
 * and 6 through their MAIN_CREATED_DATE values. Others cover edge cases for equations,
 * simultaneous systems, modular forms, progressions and GCD/LCM.
 */
package game.util;

import static java.math.BigInteger.ONE;
import static java.math.BigInteger.ZERO;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.constant.GameDataTable;
import game.util.ProblemGenerator.Problem;

/* Each generated problem's stored answer, checked against its operands by an independent computation. */
@RunWith(RobolectricTestRunner.class)
public class ProblemGeneratorTest {

    /* A CALCULATION entry: every column NONE, validities DISABLE, then "KEY=value" (MODE1_KEY) or "KEY=min..max"
       (MODE1_KEY_MIN / _MAX and their _MINUS_VALIDITY flags). */
    static HashMap<String, String> entry(String mode, String... specs) {
        // Starts with every column "NONE" and every validity flag DISABLE, so only the given specs
        // take effect.
        HashMap<String, String> e = GameDataTable.createRecord("NONE");
        for (String k : GameDataTable.GAME_COLUMNS) if (k.endsWith("VALIDITY")) e.put(k, "DISABLE");
        e.put("MAIN_MODE", "CALCULATION");
        e.put("MODE1_PROBLEM_LENGTH", "40");
        e.put("MODE1_CALCULATION_MODE", mode);
        for (String s : specs) {
            // For "VALUE1=-9..9", kv is [VALUE1, -9..9] and range is [-9, 9]. That gives
            // MODE1_VALUE1_MIN = 9 with _MINUS_VALIDITY ENABLE, and MODE1_VALUE1_MAX = 9 with
            // DISABLE. A spec without ".." sets MODE1_KEY alone. The sign always moves into the
            // flag, so stored values have none.
            String[] kv = s.split("="), range = kv[1].split("\\.\\.");
            for (int i = 0; i < range.length; i++) {
                String k = "MODE1_" + kv[0] + (range.length == 1 ? "" : i == 0 ? "_MIN" : "_MAX");
                e.put(k, range[i].replace("-", ""));
                e.put(k + "_MINUS_VALIDITY", range[i].startsWith("-") ? "ENABLE" : "DISABLE");
            }
        }
        return e;
    }

    /* The problems of a game of `e`: one more is made for each answer, as ProblemRenderer does. */
    static List<Problem> generate(HashMap<String, String> e) {
        ProblemGenerator g = new ProblemGenerator(e);
        // The returned list is ProblemGenerator's static one, so callers read it before the next
        // generate().
        for (int i = 0; i < Integer.parseInt(e.get("MODE1_PROBLEM_LENGTH")); i++) g.nextProblem();
        return ProblemGenerator.problems;
    }

    static long v(String s) {
        // Shown numbers may use a full-width minus and padding spaces, so "－12 " parses as -12.
        return Long.parseLong(s.replace("－", "-").trim());
    }

    static BigInteger big(String s) {
        return BigInteger.valueOf(v(s));
    }

    static BigInteger answer(Problem p) {
        // answerText holds only the magnitude; negativeResult gives the sign.
        return new BigInteger((p.negativeResult ? "-" : "") + p.answerText);
    }

    static long bound(HashMap<String, String> e, String key) {
        // Rebuilds a signed bound from a stored magnitude and its flag: 9 with ENABLE gives -9.
        return Long.parseLong(e.get(key)) * ("ENABLE".equals(e.get(key + "_MINUS_VALIDITY")) ? -1 : 1);
    }

    static void in(HashMap<String, String> e, String key, long x) {
        // Inclusive range check. key is the spec name, so "VALUE1" checks MODE1_VALUE1_MIN to
        // MODE1_VALUE1_MAX.
        assertTrue(key + " " + x, bound(e, "MODE1_" + key + "_MIN") <= x && x <= bound(e, "MODE1_" + key + "_MAX"));
    }

    static BigInteger apply(int operator, BigInteger a, BigInteger b) {
        // 0 adds, 1 subtracts, and any other code multiplies, matching kinds 0 to 2 in check().
        return operator == 0 ? a.add(b) : operator == 1 ? a.subtract(b) : a.multiply(b);
    }

    static BigInteger factorial(int n) {
        BigInteger f = ONE;
        for (int i = 2; i <= n; i++) f = f.multiply(BigInteger.valueOf(i));
        return f;
    }

    /* Sum of the terms ("3x^2", "-ｙ", "＋ 4", …) of one side of an equation, at the given values of x, ｘ, ｙ. */
    static BigInteger side(String side, Map<String, BigInteger> values) {
        BigInteger sum = ZERO;
        // A full-width sign followed by a space is joined to the next term before splitting, so "－
        // 3x^2" becomes "-3x^2". At x = 2 that term matches sign '-', digits 3, variable x and
        // exponent 2, so 3·2² = 12 is subtracted. Empty digits mean a coefficient of 1. A term
        // with no variable is a constant, so "0" adds nothing.
        for (String term : side.trim().replace("－ ", "-").replace("＋ ", "+").replace("－", "-").split(" ")) {
            Matcher m = Pattern.compile("([+-]?)(\\d*)([xｘｙ]?)(?:\\^(\\d))?").matcher(term);
            assertTrue(side, m.matches());
            BigInteger t = m.group(2).isEmpty() ? ONE : new BigInteger(m.group(2));
            if (!m.group(3).isEmpty()) t = t.multiply(values.get(m.group(3)).pow(m.group(4) == null ? 1 : Integer.parseInt(m.group(4))));
            sum = m.group(1).equals("-") ? sum.subtract(t) : sum.add(t);
        }
        return sum;
    }

    static void holds(String equation, Map<String, BigInteger> values) {
        // Both sides must sum to the same value at the given variables, which proves a root or an
        // (ｘ, ｙ) pair.
        String[] sides = equation.split("＝");
        assertEquals(equation + " at " + values, side(sides[0], values), side(sides[1], values));
    }

    /* Every (a, d or r, n) in the entry's ranges that gives the question's values gives the stored answer
       (and its opposite when it is shown with ±): the answer is right and the only one. */
    static void checkProgression(Problem p) {
        boolean geometric = p.operationType == 22;
        String q = p.questionText;
        Map<String, Long> given = new HashMap<>();
        // The text before '|' gives values as "name = number", for example a3 = 7. The unknown's
        // name follows "| " up to the next " = ".
        Matcher m = Pattern.compile("(\\w+(?:\\^\\d+)?) = (-?\\d+)").matcher(q.substring(0, q.indexOf('|')));
        while (m.find()) given.put(m.group(1), Long.parseLong(m.group(2)));
        String unknown = q.substring(q.indexOf('|') + 2, q.indexOf(" = ", q.indexOf('|')));
        Set<Long> found = new HashSet<>();
        // The box matches the PROGRESSION ranges: a in -5..5, step in -3..3, n in 2..6. Zero a or
        // zero step is skipped, and so is r = ±1 for geometric, where r = 1 would divide by zero
        // in the sum. Any other fitting candidate with a different unknown enlarges found and
        // fails the equality, so the answer is unique within the box.
        for (long a = -5; a <= 5; a++) for (long s = -3; s <= 3; s++) for (long n = 2; n <= 6; n++) {
            if (a == 0 || s == 0 || geometric && Math.abs(s) == 1) continue;
            boolean fits = true;
            for (Map.Entry<String, Long> g : given.entrySet()) fits &= progression(g.getKey(), a, s, n, geometric) == g.getValue();
            if (fits) found.add(progression(unknown, a, s, n, geometric));
        }
        long stored = answer(p).longValue();
        assertEquals(q, p.hasSign ? Set.of(stored, -stored) : Set.of(stored), found);
    }

    /**
     * Gives a named quantity for start a, step s and count n: a, d or r, n, r^k, a term aK, or
     * otherwise a sum. The index is n when the name ends in n, else the digits after its first
     * letter. For arithmetic a = 2, s = 3: a4 = 2 + 3·3 = 11, and the sum of 4 terms is 4·(4 +
     * 3·3)/2 = 26. Geometric sums use a(s^k − 1)/(s − 1).
     */
    static long progression(String name, long a, long s, long n, boolean geometric) {
        if (name.equals("a")) return a;
        if (name.equals("d") || name.equals("r")) return s;
        if (name.equals("n")) return n;
        if (name.startsWith("r^")) return (long) Math.pow(s, Integer.parseInt(name.substring(2)));
        long k = name.endsWith("n") ? n : Long.parseLong(name.substring(1));
        if (name.startsWith("a")) return geometric ? a * (long) Math.pow(s, k - 1) : a + (k - 1) * s;
        return geometric ? a * ((long) Math.pow(s, k) - 1) / (s - 1) : k * (2 * a + (k - 1) * s) / 2;
    }

    /* The stored answer of one problem, by kind, and its operands within the entry's ranges. */
    static void check(Problem p, HashMap<String, String> e) {
        // Operands are null for kinds without them, so a and b are only used in the cases that set
        // them.
        BigInteger a = p.firstValue == null ? null : big(p.firstValue), b = p.secondValue == null ? null : big(p.secondValue);
        switch (p.operationType) {
            case 0: case 1: case 2:
                in(e, "VALUE1", a.longValue());
                in(e, "VALUE2", b.longValue());
                assertEquals(apply(p.operationType, a, b), answer(p));
                break;
            case 3:
                // Division must be exact: a = b × answer, with the divisor b in VALUE1's range and
                // the quotient in VALUE2's.
                in(e, "VALUE1", b.longValue());
                in(e, "VALUE2", answer(p).longValue());
                assertEquals(a, b.multiply(answer(p)));
                break;
            case 7:
                BigInteger c = big(p.thirdValue);
                in(e, "VALUE3", c.longValue());
                // If operator1 multiplies or operator2 does not, evaluation runs left to right.
                // Only add or subtract followed by multiply computes b × c first. For example, 2 -
                // 3 × 4 has operator1 1 and operator2 2, giving 2 - 12 = -10.
                assertEquals(p.operator1 == 2 || p.operator2 != 2 ? apply(p.operator2, apply(p.operator1, a, b), c)
                        : apply(p.operator1, a, b.multiply(c)), answer(p));
                break;
            case 4: case 6: case 12:
                // Kind 6 combines this power with a second power by operator1, and kind 12 reduces
                // it by the modulus.
                BigInteger power = new BigInteger(p.powerBaseText).pow(Integer.parseInt(p.exponentText));
                in(e, "VALUE1_BASE", v(p.powerBaseText));
                in(e, "VALUE1_EXPONENT", v(p.exponentText));
                if (p.operationType == 6) power = apply(p.operator1, power, new BigInteger(p.baseText).pow(Integer.parseInt(p.exponentNText)));
                if (p.operationType == 12) power = power.mod(new BigInteger(p.modulusText));
                assertEquals(power, answer(p));
                break;
            case 13: case 14:
                int n = Integer.parseInt(p.modNText), k = Integer.parseInt(p.modKText);
                in(e, "MOD_N", n);
                in(e, "MOD_K", k);
                in(e, "MOD_VALUE", v(p.modulusText));
                // Counts are exact before the modulus: nPk = n!/(n-k)!, nCk also divides by k!,
                // and k > n gives 0. For n = 5, k = 2 that is 20 and 10, so mod 3 gives 2 and 1.
                BigInteger count = k > n ? ZERO : factorial(n).divide(factorial(n - k)).divide(p.operationType == 14 ? factorial(k) : ONE);
                assertEquals(count.mod(new BigInteger(p.modulusText)), answer(p));
                break;
            case 15:
                in(e, "NTH_ROOT_M", v(p.answerText));
                in(e, "NTH_ROOT_N", v(p.rootNText));
                // The answer raised to rootN must equal the radicand, for example 3^4 = 81.
                assertEquals(new BigInteger(p.radicandText), answer(p).pow(Integer.parseInt(p.rootNText)));
                break;
            case 17:
                in(e, "LOGARITHM_A", v(p.logBaseText));
                in(e, "LOGARITHM_B", v(p.answerText));
                // logBase raised to the answer must equal logArg.
                assertEquals(new BigInteger(p.logArgText), new BigInteger(p.logBaseText).pow(answer(p).intValue()));
                break;
            case 16:
                // Sums (coefficient·i + k)^g for i from valueE to valueF. An empty coefficient
                // text means 1, negativeCoefficient negates it, and nonPositiveFlag negates k.
                // With coefficient 2, k 1, g 2 and i = 1..2, the sum is 3² + 5² = 34.
                BigInteger sum = ZERO, coefficient = BigInteger.valueOf((p.negativeCoefficient ? -1 : 1) * (p.valueIText.isEmpty() ? 1 : v(p.valueIText)));
                for (int i = Integer.parseInt(p.valueEText); i <= Integer.parseInt(p.valueFText); i++) {
                    sum = sum.add(coefficient.multiply(BigInteger.valueOf(i)).add(big((p.nonPositiveFlag ? "-" : "") + p.valueKText)).pow(Integer.parseInt(p.valueGText)));
                }
                in(e, "SUMMATION_I", v(p.valueEText));
                in(e, "SUMMATION_N", v(p.valueFText));
                assertEquals(sum, answer(p));
                break;
            case 19: case 20:
                // Lower-case letters and parentheses are stripped, then the operands are split on
                // " , ".
                String[] values = p.operandText.replaceAll("[a-z()]", "").split(" , ");
                in(e, "LCM_GCD_LENGTH", values.length);
                // Operands must be distinct only when the value range holds at least as many
                // values as there are operands; gcdAndLcmOfRepeatedValues covers the other case.
                if (bound(e, "MODE1_LCM_GCD_VALUE_MAX") - bound(e, "MODE1_LCM_GCD_VALUE_MIN") + 1 >= values.length) {
                    assertEquals(p.operandText, values.length, Set.of(values).size()); // distinct when the range allows it
                }
                BigInteger result = new BigInteger(values[0]);
                // Folds from values[0], including values[0] itself again, which changes nothing
                // since gcd(x, x) = lcm(x, x) = x. LCM is r·x / gcd(r, x).
                for (String x : values) result = p.operationType == 20 ? result.gcd(new BigInteger(x))
                        : result.multiply(new BigInteger(x)).divide(result.gcd(new BigInteger(x)));
                assertEquals(result, answer(p));
                break;
            case 8: case 9: case 10: case 11:
                long previous = Long.MIN_VALUE;
                // There are up to four root slots, ending at the first "null". Roots must rise
                // strictly, so a repeated root appears once. The matching remaining slot holds the
                // root's absolute value.
                for (int i = 0; i < 4 && !p.answerSlotsText[i].equals("null"); i++) {
                    long root = v(p.answerSlotsText[i]);
                    assertTrue(root > previous); // each root once, in order
                    previous = root;
                    assertEquals(String.valueOf(Math.abs(root)), p.remainingSlots[i]);
                    in(e, "VALUE1", root); // the four root ranges are the same here
                    holds(p.equationText, Map.of("x", BigInteger.valueOf(root)));
                }
                break;
            case 18:
                // The answer text holds both unknowns with full-width letters. Their magnitudes
                // must equal expectedX and expectedY, and both shown equations must hold at them.
                Matcher m = Pattern.compile("ｘ = (-?\\d+) , ｙ = (-?\\d+)").matcher(p.answerText);
                assertTrue(m.matches());
                Map<String, BigInteger> xy = Map.of("ｘ", new BigInteger(m.group(1)), "ｙ", new BigInteger(m.group(2)));
                in(e, "SIMULTANEOUS_EQUATIONS_X", xy.get("ｘ").longValue());
                in(e, "SIMULTANEOUS_EQUATIONS_Y", xy.get("ｙ").longValue());
                assertEquals(xy.get("ｘ").abs().toString(), p.expectedX);
                assertEquals(xy.get("ｙ").abs().toString(), p.expectedY);
                holds(p.formatX, xy);
                holds(p.formatY, xy);
                break;
            case 21: case 22:
                checkProgression(p);
                break;
            default:
                throw new AssertionError("kind " + p.operationType);
        }
    }

    static final String[] VALUES = {"VALUE1=-9..9", "VALUE2=-9..9", "VALUE3=-9..9", "VALUE4=-9..9"};
    static final String[] ROOTS = {"DEGREE=-3..3", "VALUE1=-4..4", "VALUE2=-4..4", "VALUE3=-4..4", "VALUE4=-4..4"};
    /**
     * These ranges are the same as the box searched in checkProgression, so every problem's
     * parameters lie inside it.
     */
    static final String[] PROGRESSION = {"PROGRESSION_A=-5..5", "PROGRESSION_D_R=-3..3", "PROGRESSION_N=2..6"};

    /**
     * Returns a new array, leaving the shared spec arrays unchanged.
     */
    static String[] with(String[] specs, String... more) {
        List<String> all = new ArrayList<>(List.of(specs));
        all.addAll(List.of(more));
        return all.toArray(new String[0]);
    }

    @Test
    public void everyKindStoresTheRightAnswerForItsOperands() {
        // One entry per kind. Entries 0 (ADDITION) and 6 (GCD) get MAIN_CREATED_DATE values that
        // the MIX entry's customize string names.
        List<HashMap<String, String>> entries = new ArrayList<>(List.of(
                entry("ADDITION", VALUES), entry("SUBTRACTION", VALUES), entry("MULTIPLICATION", VALUES), entry("DIVISION", VALUES),
                entry("THREE_VALUES", with(VALUES, "OPERATOR1=SUBTRACTION", "OPERATOR2=MULTIPLICATION")),
                entry("LCM", "LCM_GCD_VALUE=1..12", "LCM_GCD_DIVISOR=1..4", "LCM_GCD_LENGTH=2..4"),
                entry("GCD", "LCM_GCD_VALUE=1..12", "LCM_GCD_DIVISOR=1..4", "LCM_GCD_LENGTH=2..4"),
                entry("EXPONENTIATION", "VALUE1_BASE=-5..5", "VALUE1_EXPONENT=1..4"),
                entry("EXPONENTIATION", "OPERATOR1=SUBTRACTION", "VALUE1_BASE=1..5", "VALUE1_EXPONENT=1..4", "VALUE2_BASE=1..5", "VALUE2_EXPONENT=1..4"),
                entry("NTH_ROOT", "NTH_ROOT_M=1..20", "NTH_ROOT_N=2..5"),
                entry("LOGARITHM", "LOGARITHM_A=2..9", "LOGARITHM_B=1..6"),
                entry("EQUATION(Linear)", ROOTS), entry("EQUATION(QUADRATIC)", ROOTS),
                entry("EQUATION(CUBIC)", ROOTS), entry("EQUATION(QUARTIC)", ROOTS),
                entry("SIMULTANEOUS_EQUATIONS", with(VALUES, "SIMULTANEOUS_EQUATIONS_X=-9..9", "SIMULTANEOUS_EQUATIONS_Y=-9..9")),
                entry("MOD_EXPONENTIATION", "VALUE1_BASE=2..20", "VALUE1_EXPONENT=1..30", "MOD_VALUE=2..13"),
                entry("MOD_PERMUTATION", "MOD_N=5..20", "MOD_K=1..5", "MOD_VALUE=2..13"),
                entry("MOD_COMBINATION", "MOD_N=5..20", "MOD_K=1..5", "MOD_VALUE=2..13"),
                entry("ARITHMETIC PROGRESSION", with(PROGRESSION, "PROGRESSION_ARITHMETIC_TYPE=0")),
                entry("GEOMETRIC PROGRESSION", with(PROGRESSION, "PROGRESSION_GEOMETRIC_TYPE=0")),
                entry("SUMMATION", "SUMMATION_I=1..3", "SUMMATION_N=1..6", "SUMMATION_M=1..3", "SUMMATION_A=-3..3", "SUMMATION_B=-3..3")));
        entries.get(0).put("MAIN_CREATED_DATE", "added");
        entries.get(6).put("MAIN_CREATED_DATE", "gcd");
        // The table is replaced, so the MIX entry can only use these entries.
        GameDataTable.games = entries;
        HashMap<String, String> mix = entry("MIX", "PROBLEM_LENGTH=3", "CALCULATION_MODE_CUSTOMIZE=added___SUB___SPLIT___SUBSTR___SPLIT___SUB___gcd",
                "CALCULATION_MODE_CUSTOMIZE_ORDER=指定した順序", "CALCULATION_MODE_CUSTOMIZE_ORDER_CUSTOMIZE_LENGTH=2 1");

        Set<Integer> kinds = new HashSet<>();
        for (HashMap<String, String> e : entries) {
            for (Problem p : generate(e)) {
                check(p, e);
                kinds.add(p.operationType);
            }
        }
        // check() fails on any other type and has 22 case labels, so each of its types appears at
        // least once.
        assertEquals(22, kinds.size());
        List<Problem> mixed = generate(mix);
        assertEquals(List.of(0, 0, 20), List.of(mixed.get(0).operationType, mixed.get(1).operationType, mixed.get(2).operationType));
        // The two type-0 problems are checked against ADDITION's ranges and the type-20 problem
        // against GCD's.
        for (int i = 0; i < 3; i++) check(mixed.get(i), entries.get(i < 2 ? 0 : 6));
        mix.put("MODE1_CALCULATION_MODE_CUSTOMIZE_ORDER", GameDataTable.ORDER_OPTIONS[2]); // random order, counts kept
        mixed = generate(mix);
        assertEquals(2, mixed.stream().filter(p -> p.operationType == 0).count());
        assertEquals(1, mixed.stream().filter(p -> p.operationType == 20).count());
    }

    /* Terms moved across "＝" (a leading term whose opposite leaves the degree range goes back), repeated roots given once. */
    @Test
    public void equationRootsSolveTheTransposedEquation() {
        // moved records an equation with non-zero text on both sides. repeated records a quartic
        // with fewer than four distinct roots.
        boolean moved = false, repeated = false;
        for (String kind : new String[] {"EQUATION(Linear)", "EQUATION(QUADRATIC)", "EQUATION(CUBIC)", "EQUATION(QUARTIC)"}) {
            HashMap<String, String> e = entry(kind, "TRANSPOSE_VALIDITY=ENABLE", "DEGREE=1..3", "VALUE1=-2..2", "VALUE2=-2..2", "VALUE3=-2..2", "VALUE4=-2..2");
            for (Problem p : generate(e)) {
                check(p, e);
                String[] sides = p.equationText.split("＝");
                moved |= !sides[0].trim().equals("0") && !sides[1].trim().equals("0");
                repeated |= p.operationType == 11 && p.answerSlotsText[3].equals("null");
                // The leading power is the type minus 7 (8 linear up to 11 quartic). From
                // quadratic up, its first occurrence must have no "－ " before it.
                Matcher leading = Pattern.compile("(－ )?(\\d*)x\\^" + (p.operationType - 7) + "( |$)").matcher(p.equationText);
                if (p.operationType > 8) assertTrue(p.equationText, leading.find() && leading.group(1) == null);
            }
        }
        assertTrue(moved && repeated);
    }

    /* isSimultaneousSolvable tells the data screen whether the ranges allow a single solution; generation redraws singular systems. */
    @Test
    public void simultaneousEquationsAreSolvable() {
        // With VALUE1 to VALUE4 all fixed at 2, the ranges admit no system with a single solution.
        assertFalse(ProblemGenerator.isSimultaneousSolvable(entry("SIMULTANEOUS_EQUATIONS", "VALUE1=2..2", "VALUE2=2..2", "VALUE3=2..2", "VALUE4=2..2",
                "SIMULTANEOUS_EQUATIONS_X=1..5", "SIMULTANEOUS_EQUATIONS_Y=1..5")));
        HashMap<String, String> e = entry("SIMULTANEOUS_EQUATIONS", "VALUE1=1..2", "VALUE2=1..2", "VALUE3=1..2", "VALUE4=1..2",
                "SIMULTANEOUS_EQUATIONS_X=-5..5", "SIMULTANEOUS_EQUATIONS_Y=-5..5", "TRANSPOSE_VALIDITY=ENABLE", "SIMULTANEOUS_EQUATIONS_SWAP=ENABLE");
        assertTrue(ProblemGenerator.isSimultaneousSolvable(e));
        for (Problem p : generate(e)) check(p, e);
    }

    /* nPk and nCk with k > n are 0, nCn is 1, anything mod 1 is 0. */
    @Test
    public void modularFormsAtTheirEdges() {
        Set<String> seen = new HashSet<>();
        for (String kind : new String[] {"MOD_EXPONENTIATION", "MOD_PERMUTATION", "MOD_COMBINATION"}) {
            // MOD_K 3..6 against MOD_N 2..4 reaches k below, equal to and above n, and MOD_VALUE
            // 1..3 includes mod 1.
            HashMap<String, String> e = entry(kind, "VALUE1_BASE=2..9", "VALUE1_EXPONENT=1..9", "MOD_N=2..4", "MOD_K=3..6", "MOD_VALUE=1..3");
            for (Problem p : generate(e)) {
                check(p, e);
                if (p.modulusText.equals("1")) seen.add("mod 1");
                // k holds the sign of k − n as -1, 0 or 1. Problems without modKText get 2, which
                // adds nothing.
                int k = p.modKText == null ? 2 : Long.compare(v(p.modKText), v(p.modNText));
                if (k < 2) seen.add(k > 0 ? "k > n" : k == 0 ? "k = n" : "k < n");
            }
        }
        assertEquals(Set.of("mod 1", "k > n", "k = n", "k < n"), seen);
    }

    /* Every arithmetic (1-9) and geometric (1-6) kind; a sign the terms cannot tell is asked for as ±. */
    @Test
    public void progressionsOfEveryKind() {
        int signed = 0;
        for (int kind = 1; kind <= 15; kind++) {
            HashMap<String, String> e = kind <= 9 ? entry("ARITHMETIC PROGRESSION", with(PROGRESSION, "PROGRESSION_ARITHMETIC_TYPE=" + kind))
                    : entry("GEOMETRIC PROGRESSION", with(PROGRESSION, "PROGRESSION_GEOMETRIC_TYPE=" + (kind - 9)));
            for (Problem p : generate(e)) {
                check(p, e);
                assertEquals(String.valueOf(kind <= 9 ? kind : kind - 9), p.modeCode);
                // Bit kind is set for each kind that gave a ± answer. Kinds 10 to 15 are geometric
                // types 1 to 6.
                signed |= p.hasSign ? 1 << kind : 0;
            }
        }
        assertEquals((1 << 14) | (1 << 15), signed); // only GP kinds 5 (a from two terms) and 6 (r from two terms)
    }

    /* Fewer values in the range than terms: repeats allowed (else the draw would never end). */
    @Test
    public void gcdAndLcmOfRepeatedValues() {
        for (String kind : new String[] {"GCD", "LCM"}) {
            // Only two values, 2 and 3, are available for three or four operands, so check() skips
            // the distinctness rule.
            HashMap<String, String> e = entry(kind, "LCM_GCD_VALUE=2..3", "LCM_GCD_DIVISOR=2..5", "LCM_GCD_LENGTH=3..4");
            for (Problem p : generate(e)) check(p, e);
        }
    }
}
