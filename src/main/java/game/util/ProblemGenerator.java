/*
 * Builds math practice problems for a quiz game from a string-keyed config map, and checks the
 * answers typed for them. The constructor calls loadConfig, which clears the static problems and
 * settingsList lists. It then reads one or more ProblemSettings for calculation mode, or generates
 * every value of a mental-arithmetic round at once. In calculation mode each nextProblem call
 * picks a settings entry, runs the matching generator and appends a filled Problem;
 * currentProblem, checkAnswer, inputAnswer and updateTimer then work on the entry at currentIndex,
 * which hasNextProblem advances. Answers are kept as unsigned text with separate sign flags, while
 * static helpers build equation text, factorial-based counts and lcm or gcd values with
 * BigInteger.
 */
package game.util;

import app.constant.GameDataTable;
import app.render.PaintAnimator;
import app.render.ProblemRenderer;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * State is split between static fields shared by every instance (problems, settingsList, the
 * generator, problemLength, divisionSign) and instance fields for ordering and time limits. Two
 * generators built one after another therefore share one problem list, and the second one's
 * loadConfig clears it.
 */
public class ProblemGenerator{
	//問題を格納するリスト
	public static List<Problem> problems = new ArrayList<Problem>();
	//セッティングリスト
	public static List<ProblemSettings> settingsList = new ArrayList<ProblemSettings>();
	//乱数変数
	private static SecureRandom random = new SecureRandom();
	//問題量
	public static int problemLength = 0;
	//config
	private HashMap<String,String> config;
	//除算記号
	public static String divisionSign = "";
	//順番指定ステータス
	private boolean mixedOrder = false;
	/**
	 * Number of names in the mixed-mode list; orderMode 0 draws a settings index below this value.
	 */
	private int customCount = 0;
	/**
	 * Index into problems of the problem being answered; only hasNextProblem changes it, by
	 * pre-incrementing.
	 */
	private int currentIndex = 0;

	/**
	 * 0 picks a random settings entry per problem, 1 walks orderCounts in order, and 2 picks
	 * randomly among entries that still have problems left; it is set only in mixed mode.
	 */
	public int orderMode = 0;
	/**
	 * Pairs of {settings index, problems left}, which nextProblem decrements; entries that reach
	 * zero are removed before each pick.
	 */
	public List<int[]> orderCounts = new ArrayList<int[]>();

	//全体の制限時間
	public long totalTimeLimit = -1;
	//問題の制限時間
	public long itemTimeLimit = -1;

	//config取得コンストラクタ
	public ProblemGenerator(HashMap<String,String> config){
		//config取得
		this.config = config;
		// Loading runs inside the constructor, so the settings exist before nextProblem is first
		// called. In mental mode every problem also exists by then.
		loadConfig();
	}

	//式をフォーマットする
	public static List<String> formatEquationRow(String[] values,boolean interval){
		// Expects values laid out as {x term, y term, "＝", constant}, as buildLinearSystem builds
		// them. It returns display tokens in which signs become separate "＋"/"－" tokens, except on
		// the first term of each side.
		List<String> answer = new ArrayList<String>();
		// Works on a copy; values keeps its original order, so each term can still be found by its
		// content after the shuffle.
		List<String> strValue = new ArrayList<String>(Arrays.asList(values));
		if(interval){
			// Shuffling moves terms to either side of "＝"; the steps below negate whatever crossed
			// over, so the equation still holds.
			Collections.shuffle(strValue);
		}
		int position_equal = strValue.indexOf("＝");
		String val = values[0];
		String val2 = values[1];
		String val3 = values[3];
		int position_x = strValue.indexOf(val);
		// Coefficient text of the x term: "ｘ" gives "1", "-ｘ" gives "-" and then "-1", and "3ｘ"
		// gives "3".
		String coefficientX = val.equals("ｘ")?"1":val.replace("ｘ","");
		coefficientX = coefficientX.equals("-")?"-1":coefficientX;
		// An x term now right of "＝" is negated, and ±1 is written as a bare "ｘ" or "-ｘ"; for
		// example "-ｘ" becomes "ｘ" and "2ｘ" becomes "-2ｘ".
		if(position_equal<position_x){
			String term = -Long.valueOf(coefficientX)+"ｘ";
			term = term.equals("1ｘ")?"ｘ":term;
			strValue.set(position_x,term.equals("-1ｘ")?"-ｘ":term);
		}
		int position_y = strValue.indexOf(val2);
		String coefficientY = val2.equals("ｙ")?"1":val2.replace("ｙ","");
		coefficientY = coefficientY.equals("-")?"-1":coefficientY;
		// The y term gets the same sign flip when it lands right of "＝".
		if(position_equal<position_y){
			String term = -Long.valueOf(coefficientY)+"ｙ";
			term = term.equals("1ｙ")?"ｙ":term;
			strValue.set(position_y,term.equals("-1ｙ")?"-ｙ":term);
		}
		int position_n = strValue.indexOf(val3);
		// The constant starts right of "＝", so it is negated only when the shuffle placed it on
		// the left; "5" becomes "-5".
		if(position_equal>position_n){
			String n = Long.valueOf(val3)*-1+"";
			strValue.set(position_n,n);
		}
		// Zero-coefficient terms from coefficientText ("0ｘ", "0ｙ") and a zero constant are
		// dropped, one occurrence each.
		if(strValue.indexOf("0ｘ")!=-1){
			strValue.remove(strValue.indexOf("0ｘ"));
		}
		if(strValue.indexOf("0ｙ")!=-1){
			strValue.remove(strValue.indexOf("0ｙ"));
		}
		if(strValue.indexOf("0")!=-1){
			strValue.remove(strValue.indexOf("0"));
		}
		// If removals or the shuffle left a side empty, "0" fills it; "＝ 2ｘ ＋ ｙ" becomes "0 ＝ 2ｘ ＋
		// ｙ".
		if(strValue.get(0).equals("＝")){
			strValue.add(0,"0");
		}else if(strValue.get(strValue.size()-1).equals("＝")){
			strValue.add("0");
		}
		// The sign's position is looked up again, because removals and an inserted "0" can move
		// it.
		position_equal = strValue.indexOf("＝");
		for(int i=0;i<strValue.size();i++){
			if(position_equal==i){
				answer.add("＝");
			}else if((i==0)||(position_equal+1==i)){
				answer.add(strValue.get(i).replace("-","－"));
			}else{
				// Other terms get a separate operator token: "-ｙ" yields "－" then "ｙ", and "3"
				// yields "＋" then "3". Worked example: ["5","＝","-2ｘ","ｙ"] becomes 5, ＝, －2ｘ, ＋,
				// ｙ.
				if(strValue.get(i).charAt(0)=='-'){
					answer.add("－");
					answer.add(strValue.get(i).replace("-",""));
				}else{
					answer.add("＋");
					answer.add(strValue.get(i));
				}
			}
		}
		return answer;
	}
	//等差数列
	private void generateArithmeticProgression( ProblemSettings settings, Problem problem ){
		//種類の指定が0ならランダムに決める
		settings.progressionKind = settings.progressionType;
		// The kind picks which unknown is asked. Kinds 1 and 3 ask n, kinds 2, 4 and 8 ask d, kind
		// 5 asks a term, and kinds 6, 7 and 9 ask the first term a.
		if( settings.progressionKind == 0 ){
			settings.progressionKind = (int)randomBetween( 1, 9 );
		}
		//初項
		long valueOfA = randomBetween( settings.progressionAMin , settings.progressionAMax );
		//公差
		long valueOfD = randomBetween( settings.progressionDMin , settings.progressionDMax );
		//項数（２つ目は１つ目と異なる値）
		int valueOfNA = (int)randomBetween( settings.progressionNMin , settings.progressionNMax );
		// The draw repeats until the second term index differs from the first, so the N range must
		// hold at least two values or this loop does not end.
		int valueOfNB = (int)randomBetween( settings.progressionNMin , settings.progressionNMax );
		while( valueOfNA == valueOfNB ){
			valueOfNB = (int)randomBetween( settings.progressionNMin , settings.progressionNMax );
		}
		// Kinds 8 and 9 show two terms, and the swap puts the smaller index first.
		if( ( settings.progressionKind == 8 || settings.progressionKind == 9 ) && valueOfNB < valueOfNA ){
			int temp = valueOfNB;
			valueOfNB = valueOfNA;
			valueOfNA = temp;
		}
		// Uses an = a + (n−1)d and Sn = n(a + an)/2. The division is exact because n(2a + (n−1)d)
		// is always even. Example: a=3, d=2, n=4 gives an = 9 and Sn = 4·12/2 = 24.
		long valueOfLastTerm = ( valueOfNA - 1 ) * valueOfD + valueOfA;
		long valueOfSum = valueOfNA * ( valueOfA + valueOfLastTerm ) / 2;
		long valueOfSecondTerm = ( valueOfNB - 1 ) * valueOfD + valueOfA;
		int timeoutCount = 0;
		//答えが決まらない組み合わせなら作り直す（最大100回）
		while( ( valueOfA + valueOfLastTerm == 0 && settings.progressionKind == 3 )
				|| ( valueOfSum * 2 - valueOfA * 2 * valueOfNA == 0 && settings.progressionKind == 4 )
				|| ( valueOfSum == 0 && settings.progressionKind == 6 )
				|| ( valueOfSum == 0 && settings.progressionKind == 7 ) ){
			// Retry tests: kind 3 when a + an = 0; kind 4 when 2Sn − 2a·n is 0, which equals
			// n(n−1)d, so d = 0 or n = 1; kinds 6 and 7 when Sn = 0.
			valueOfA = randomBetween( settings.progressionAMin , settings.progressionAMax );
			valueOfD = randomBetween( settings.progressionDMin , settings.progressionDMax );
			valueOfNA = (int)randomBetween( settings.progressionNMin , settings.progressionNMax );
			valueOfNB = (int)randomBetween( settings.progressionNMin , settings.progressionNMax );
			while( valueOfNA == valueOfNB ){
				valueOfNB = (int)randomBetween( settings.progressionNMin , settings.progressionNMax );
			}
			if( ( settings.progressionKind == 8 || settings.progressionKind == 9 ) && valueOfNB < valueOfNA ){
				int temp = valueOfNB;
				valueOfNB = valueOfNA;
				valueOfNA = temp;
			}
			valueOfLastTerm = ( valueOfNA - 1 ) * valueOfD + valueOfA;
			valueOfSum = valueOfNA * ( valueOfA + valueOfLastTerm ) / 2;
			valueOfSecondTerm = ( valueOfNB - 1 ) * valueOfD + valueOfA;
			timeoutCount++;
			// After 101 redraws the loop stops, and the last draw is used even if it still meets a
			// retry test.
			if( 100 < timeoutCount ){
				break;
			}
		}
		// All numbers are passed as text; fillProgressionText chooses which one is the answer and
		// writes the question strings.
		fillProgressionText( settings , problem , String.valueOf( valueOfA ) , String.valueOf( valueOfD ) , String.valueOf( valueOfNA ) , String.valueOf( valueOfNB ) , String.valueOf( valueOfLastTerm ) , String.valueOf( valueOfSecondTerm ) , String.valueOf( valueOfSum ) );
		// The answer is stored without its minus sign, and negativeResult records the sign, the
		// same way the other generators store answers.
		problem.negativeResult = ( problem.answerText.charAt( 0 ) == '-' );
		if( problem.negativeResult ){
			problem.answerText = problem.answerText.replace( "-" , "" );
		}
	}
	/**
	 * Writes questionText (one line, with "|" before the asked item), questionTextAlt (a newline
	 * in place of "|"), answerText and explanationText for settings.progressionKind. Each of these
	 * gets an "AP : " prefix.
	 */
	private void fillProgressionText( ProblemSettings settings , Problem problem , String a , String d , String n1 , String n2 , String an , String an2 , String sn ){
		/*
		a1:初項
		a2:公差
		a3:項数
		a4:末項
		a5:等差数列の和
		a6:２つ目の項
		*/
		String a1 = "a = "+a;
		String a2 = "d = "+d;
		String a3 = "n = "+n1;
		String a4 = "an = "+an;
		String a5 = "Sn = "+sn;
		String a6 = "an = "+an2;
		//問題文
		String b1;
		//改行区切りの問題文
		String b2;
		// Given values shared by the question and the explanation text.
		String head;
		switch( settings.progressionKind ){
		case 1:
			//nを求める
			head = a1+" , "+a4+" , "+a2;
			b1 = head+" | n = ？";
			b2 = head+"\nn = ？";
			problem.answerText = n1;
			problem.explanationText = head+" | n = "+n1;
			break;
		// Example, kind 2 with a=3, n1=4, an=9, d=2: the question is "a = 3 , a4 = 9 | d = ？" and
		// the answer is "2".
		case 2:
			//dを求める
			head = a1+" , a"+n1+" = "+an;
			b1 = head+" | d = ？";
			b2 = head+"\nd = ？";
			problem.answerText = d;
			problem.explanationText = head+" | d = "+d;
			break;
		case 3:
			//nを求める
			head = a1+" , "+a4+" , "+a5;
			b1 = head+" | n = ？";
			b2 = head+"\nn = ？";
			problem.answerText = n1;
			problem.explanationText = head+" | n = "+n1;
			break;
		case 4:
			//dを求める
			head = a1+" , S"+n1+" = "+sn;
			b1 = head+" | d = ？";
			b2 = head+"\nd = ？";
			problem.answerText = d;
			problem.explanationText = head+" | d = "+d;
			break;
		case 5:
			//n番目の項を求める
			head = a1+" , "+a2;
			b1 = head+" | a"+n1+" = ？";
			b2 = head+"\na"+n1+" = ？";
			problem.answerText = an;
			problem.explanationText = head+" | a"+n1+" = "+an;
			break;
		case 6:
			//初項を求める
			head = "a"+n1+" = "+an+" , S"+n1+" = "+sn;
			b1 = head+" | a = ？";
			b2 = head+"\na = ？";
			problem.answerText = a;
			problem.explanationText = head+" | a = "+a;
			break;
		case 7:
			//初項を求める
			head = a2+" , S"+n1+" = "+sn;
			b1 = head+" | a = ？";
			b2 = head+"\na = ？";
			problem.answerText = a;
			problem.explanationText = head+" | a = "+a;
			break;
		case 8:
			//dを求める
			head = "a"+n1+" = "+an+" , a"+n2+" = "+an2;
			b1 = head+" | d = ？";
			b2 = head+"\nd = ？";
			problem.answerText = d;
			problem.explanationText = head+" | d = "+d;
			break;
		case 9:
			//初項を求める
			head = "a"+n1+" = "+an+" , a"+n2+" = "+an2;
			b1 = head+" | a = ？";
			b2 = head+"\na = ？";
			problem.answerText = a;
			problem.explanationText = head+" | a = "+a;
			break;
		// A kind outside 1 to 9 leaves both question strings empty and the answer text untouched.
		default:
			b1 = "";
			b2 = "";
			break;
		}
		// Both term indices are stored for every kind, not only for kinds 8 and 9.
		problem.answerXText = n1;
		problem.answerYText = n2;
		problem.questionText = "AP : " + b1;
		problem.questionTextAlt = " AP : " + b2;
		problem.explanationText = "AP : " + problem.explanationText;
		problem.modeCode = String.valueOf( settings.progressionKind );
	}
	//代数方程式
	private void generatePolynomialEquation( ProblemSettings settings, Problem problem ) {
		// Four slots cover up to the four roots of a quartic; the text "null" marks an unused slot
		// throughout Problem.
		String[] expectedSlots = {"null", "null", "null", "null"};
		List<Long> workingList = new ArrayList<>();
		List<String> polynomialResult;
		// Leading coefficient, drawn with randomBetween, so zero is excluded when the range spans
		// zero; the roots below are drawn with zero allowed.
		long degreeSample = randomBetween( settings.degreeMin, settings.degreeMax );
		long termA = randomInRange( settings.value1Min, settings.value1Max, true );
		long termB = randomInRange( settings.value2Min, settings.value2Max, true );
		long termC = randomInRange( settings.value3Min, settings.value3Max, true );
		long termD = randomInRange( settings.value4Min, settings.value4Max, true );
		int operatorCode = settings.operationType;

		// Types 8 to 11 give degree 1 to 4, and each root is also kept in workingList for the
		// answer slots.
		switch ( operatorCode ) {
		case 8:
			polynomialResult = buildLinearEquation(degreeSample, termA, settings.degreeMin, settings.degreeMax, settings.transposeValues);
			workingList.add(termA);
			break;
		case 9:
			polynomialResult = buildQuadraticEquation(degreeSample, termA, termB, settings.degreeMin, settings.degreeMax, settings.transposeValues);
			workingList.add(termA);
			workingList.add(termB);
			break;
		case 10:
			polynomialResult = buildCubicEquation(degreeSample, termA, termB, termC, settings.degreeMin, settings.degreeMax, settings.transposeValues);
			workingList.add(termA);
			workingList.add(termB);
			workingList.add(termC);
			break;
		case 11:
			polynomialResult = buildQuarticEquation(degreeSample, termA, termB, termC, termD, settings.degreeMin, settings.degreeMax, settings.transposeValues);
			workingList.add(termA);
			workingList.add(termB);
			workingList.add(termC);
			workingList.add(termD);
			break;
		// createProblem calls this method only for types 8 to 11, so this branch does not run from
		// there.
		default:
			polynomialResult = null;
			break;
		}

		// Sorting lists the roots in ascending order and puts equal roots next to each other.
		Collections.sort(workingList);

		for (int index = 0; index < workingList.size(); index++) {
			expectedSlots[index] = String.valueOf(workingList.get(index));
		}

		//重複する解を除いて記録
		for (int i = 0, insertIndex = 0; i < expectedSlots.length; i++) {
			// A value is kept only if it does not appear later in the array, so the last copy of a
			// repeated root survives. Roots {2, -1, 2} give the slots "－1" and "2".
			String currentValue = expectedSlots[i];
			boolean isUnique = true;
			for (int j = i + 1; j < expectedSlots.length; j++) {
				if (currentValue.equals(expectedSlots[j])) {
					isUnique = false;
					break;
				}
			}
			// For each kept root, answerSlotsText holds the signed value with a full-width minus
			// and remainingSlots holds the unsigned digits the player types. expectedSlots holds
			// "－" or "" as the root's sign.
			if (isUnique && !currentValue.equals("null")) {
				problem.answerSlotsText[insertIndex] = currentValue.replace("-", "－");
				problem.remainingSlots[insertIndex] = currentValue.replace("-", "");
				problem.expectedSlots[insertIndex] = ( currentValue.charAt( 0 ) == '-' )?"－":"";
				insertIndex++;
			}
		}
		// answerSlots starts as a copy of the sign marks; inputAnswer later compares the two
		// arrays.
		System.arraycopy(problem.expectedSlots, 0, problem.answerSlots, 0, problem.expectedSlots.length);

		// The leading coefficient becomes the fourth value, and createProblem converts its minus
		// to full width.
		problem.fourthValue = String.valueOf(degreeSample);
		problem.firstNegative = ( degreeSample < 0 );
		problem.negativeA = ( termA < 0 );
		problem.negativeB = ( termB < 0 );
		problem.negativeC = ( termC < 0 );
		problem.negativeD = ( termD < 0 );
		// formatPolynomial appends the rendered equation as the last element of its list.
		problem.equationText = polynomialResult.get(polynomialResult.size()-1);

		problem.answerText = "";
		for (String slot : problem.answerSlotsText) {
			if (!slot.equals("null")) {
				problem.answerText = problem.answerText + slot + " , ";
			}
		}
		// Joins the slots with " , " and cuts the final comma and space, giving for example "x   =
		// －1 , 2 " for the roots -1 and 2.
		problem.answerText = "x   =   " + problem.answerText.substring(0, problem.answerText.length() - 2);
	}

	//累乗
	private void generatePower( ProblemSettings settings, Problem problem ){
		// BigInteger.pow rejects a negative exponent, so the exponent range must start at zero or
		// above.
		int baseValue = (int)randomBetween( settings.value1BaseMin, settings.value1BaseMax );
		int exponentValue = (int)randomBetween(settings.value1ExponentMin, settings.value1ExponentMax );

		BigInteger baseBigInt = BigInteger.valueOf( baseValue );

		problem.powerBaseText = String.valueOf(baseValue);
		problem.exponentText = String.valueOf(exponentValue);
		// The power is computed exactly with BigInteger; base 2 with exponent 10 gives "1024".
		problem.answerText = baseBigInt.pow( exponentValue ).toString();
	}

	//混合累乗
	private void generatePowerMixed( ProblemSettings settings, Problem problem ){
		//累乗の底を指定
		int firstBase = (int)randomBetween( settings.value1BaseMin, settings.value1BaseMax );
		//指数
		int firstExponent = (int)randomBetween( settings.value1ExponentMin, settings.value1ExponentMax );
		BigInteger firstBaseBigInt = BigInteger.valueOf( firstBase );
		problem.powerBaseText = String.valueOf(firstBase);
		problem.exponentText = String.valueOf(firstExponent);
		// The first power is shown through powerBaseText and exponentText, and the second through
		// baseText and exponentNText.
		BigInteger firstResult = firstBaseBigInt.pow( firstExponent );
		//累乗の底を指定
		int secondBase = (int)randomBetween( settings.value2BaseMin, settings.value2BaseMax );
		//指数部分
		int secondExponent = (int)randomBetween( settings.value2ExponentMin, settings.value2ExponentMax );
		BigInteger secondBaseBigInt = BigInteger.valueOf( secondBase );
		problem.baseText = String.valueOf(secondBase);
		problem.exponentNText = String.valueOf(secondExponent);
		// operator1 codes 0, 1 and 2 combine the two powers by +, − and ×; any other code leaves
		// answerText unset.
		BigInteger answerBigInt = secondBaseBigInt.pow( secondExponent );
		//演算記号の設定
		problem.operator1 = settings.operator1;
		//演算記号に沿って計算
		if( problem.operator1 == 0 ){
			//足し算の場合
			problem.answerText = firstResult.add( answerBigInt ).toString();
		}else if( problem.operator1 == 1 ){
			//引き算の場合
			problem.answerText = firstResult.subtract( answerBigInt ).toString();
			// Subtraction can go below zero: 2^3 − 3^2 = −1 is stored as "1" with negativeResult
			// true.
			if( problem.answerText.charAt( 0 ) == '-' ){
				problem.answerText = problem.answerText.substring( 1 );
				problem.negativeResult = true;
			}
		}else if( problem.operator1 == 2 ){
			//掛け算の場合
			problem.answerText = firstResult.multiply( answerBigInt ).toString();
		}
	}
	//最大公約数
	private void generateGcd( ProblemSettings settings, Problem problem ){
		//数列の長さ
		int lengthLimit = (int)randomBetween( settings.lcmLengthMin, settings.lcmLengthMax );
		//値の範囲が個数より狭いか（狭ければ重複を許す）
		boolean noRepeat = ((settings.lcmValueMax-settings.lcmValueMin)+1<lengthLimit?true:false);
		//乱数保管用
		long sample = 0;
		//保存、計算用
		BigInteger[] calcNum = new BigInteger[lengthLimit];
		//表示用
		String[] formatNum = new String[lengthLimit];
		//係数を乗算してより難しい問題にする
		BigInteger extra = BigInteger.valueOf(randomBetween(settings.lcmDivisorMin,settings.lcmDivisorMax));
		//重複カウント
		List<Long> tempList = new ArrayList<Long>();
		// Each value is drawn and then multiplied by one common factor, extra, so the gcd is at
		// least extra. Values 4 and 6 with extra 3 show "gcd(12 , 18)" with the answer 6.
		for(int i=0;i<lengthLimit;i++){
			sample = randomBetween(settings.lcmValueMin,settings.lcmValueMax);
			// Repeats are rejected only when the value range holds at least lengthLimit numbers.
			// With a narrower range noRepeat is true and repeats are kept, so the loop can always
			// end.
			while(noRepeat==false&&tempList.indexOf(sample)!=-1){
				sample = randomBetween(settings.lcmValueMin,settings.lcmValueMax);
			}
			tempList.add(sample);
			//乗算後、型変換
			calcNum[i] = BigInteger.valueOf(sample).multiply(extra);
			// The display strings are taken before gcdOfArray, which overwrites calcNum[0].
			formatNum[i] = calcNum[i].toString();
		}
		//リセット
		tempList.clear();
		//出力する文字の作成
		problem.operandText = String.format("gcd(%s)",joinWithSeparator(formatNum," , "));
		//答えを算出、型変換
		problem.answerText = gcdOfArray(calcNum,lengthLimit).toString();
	}

	//等比数列
	private void generateGeometricProgression( ProblemSettings settings, Problem problem ){
		// Draws the first term a, the ratio r and two distinct term indices N < M.
		long valueOfFirstTerm = randomBetween( settings.progressionAMin , settings.progressionAMax );
		BigInteger valueOfFirstTermBigInt = BigInteger.valueOf( valueOfFirstTerm );
		long valueOfRatio = randomBetween( settings.progressionDMin , settings.progressionDMax );
		BigInteger valueOfRationBigInt = BigInteger.valueOf( valueOfRatio );
		BigInteger minusOneBigInt = BigInteger.valueOf( -1 );
		//公比が±1にならないようにする
		while( valueOfRationBigInt.compareTo( BigInteger.ONE ) == 0 || valueOfRationBigInt.compareTo( minusOneBigInt ) == 0 ){
			// r = 1 would make the sum's divisor r − 1 zero, and r = −1 is redrawn as well. A
			// ratio range that holds only ±1 never ends this loop.
			valueOfRatio = randomBetween( settings.progressionDMin , settings.progressionDMax );
			valueOfRationBigInt = BigInteger.valueOf( valueOfRatio );
		}
		int valueOfNTerm = (int)randomBetween( settings.progressionNMin , settings.progressionNMax );
		int valueOfMTerm = (int)randomBetween( settings.progressionNMin , settings.progressionNMax );
		// As in the arithmetic case, the N range must hold at least two values.
		while(valueOfNTerm==valueOfMTerm){
			valueOfMTerm = (int)randomBetween( settings.progressionNMin , settings.progressionNMax );
		}
		// The swap keeps N below M.
		if( valueOfMTerm < valueOfNTerm ){
			int temp = valueOfNTerm;
			valueOfNTerm = valueOfMTerm;
			valueOfMTerm = temp;
		}
		int exponentOfN = valueOfNTerm - 1;
		// r^(N−1), which kind 4 shows as the known power.
		BigInteger valueOfRTermBigInt = valueOfRationBigInt.pow( exponentOfN );
		// aN = a·r^(N−1) and aM = a·r^(M−1). Example: a=2, r=3, N=3, M=4 give aN = 18 and aM = 54.
		BigInteger valueOfaTermBigInt = valueOfFirstTermBigInt.multiply( valueOfRationBigInt.pow( exponentOfN ) );
		int exponentOfM = valueOfMTerm - 1;
		BigInteger valueOfBTermBigInt = valueOfFirstTermBigInt.multiply( valueOfRationBigInt.pow( exponentOfM ) );
		// Sn = a(r^N − 1)/(r − 1), which is exact because r − 1 divides r^N − 1. With a=2, r=3,
		// N=3 this is 2·26/2 = 26.
		BigInteger valueOfSumBigInt = valueOfFirstTermBigInt.multiply( valueOfRationBigInt.pow( valueOfNTerm ).subtract( BigInteger.ONE ) ).divide( valueOfRationBigInt.subtract( BigInteger.ONE ) );
		//種類の指定が0ならランダムに決める
		settings.progressionKind = settings.progressionType;
		// Kinds: 1 asks aN, 2 asks Sn, 3 asks n, 4 and 5 ask a, and 6 asks r.
		if( settings.progressionKind == 0 ){
			settings.progressionKind = (int)randomBetween( 1, 6 );
		}
		//符号が決まらない場合は±付きの答えにする
		if( settings.progressionKind == 5 && valueOfaTermBigInt.signum() == valueOfBTermBigInt.signum() && exponentOfM % 2 == 1 && exponentOfN % 2 == 1 ){
			// In kind 5 with both exponents odd, replacing a and r by −a and −r leaves both shown
			// terms unchanged, so a is known only up to sign. If −a also lies in the a range, the
			// answer becomes ± with a positive magnitude.
			if( settings.progressionAMin <= valueOfFirstTerm && valueOfFirstTerm <= settings.progressionAMax && settings.progressionAMin <= -valueOfFirstTerm && -valueOfFirstTerm <= settings.progressionAMax ){
				problem.hasSign = true;
				if( valueOfFirstTermBigInt.compareTo( BigInteger.ZERO ) == -1 ){
					valueOfFirstTermBigInt = valueOfFirstTermBigInt.multiply( minusOneBigInt );
				}
			}
		}
		if( settings.progressionKind == 6 && valueOfaTermBigInt.signum() == valueOfBTermBigInt.signum() && ( valueOfMTerm - valueOfNTerm ) % 2 == 0 ){
			// In kind 6 with M − N even, the shown terms fix r^(M−N), which −r matches too. So
			// when −r is also in the ratio range the answer becomes ±|r|. Example: a=1, r=−2, N=1,
			// M=3 show the terms 1 and 4, giving r = ±2.
			if( settings.progressionDMin <= valueOfRatio && valueOfRatio <= settings.progressionDMax && settings.progressionDMin <= -valueOfRatio && -valueOfRatio <= settings.progressionDMax ){
				problem.hasSign = true;
				if( valueOfRationBigInt.compareTo( BigInteger.ZERO ) == -1 ){
					valueOfRationBigInt = valueOfRationBigInt.multiply( minusOneBigInt );
				}
			}
		}
		// Argument order: a, r, r^(N−1), N, N−1, M, aN, aM, Sn.
		fillGeometricText( settings , problem , String.valueOf( valueOfFirstTermBigInt ) , String.valueOf( valueOfRationBigInt ) , String.valueOf( valueOfRTermBigInt ) , String.valueOf( valueOfNTerm ) , String.valueOf( exponentOfN ) , String.valueOf( valueOfMTerm ) , String.valueOf( valueOfaTermBigInt ) , String.valueOf( valueOfBTermBigInt ) , String.valueOf( valueOfSumBigInt ) );
		problem.negativeResult = ( problem.answerText.charAt( 0 ) == '-' );
		// A ± answer keeps negativeResult false, because its magnitude was already made positive.
		if( problem.hasSign ){
			problem.negativeResult = false;
		}
		if( problem.negativeResult ){
			problem.answerText = problem.answerText.replace( "-" , "" );
		}
	}

	/**
	 * Uses the same layout as fillProgressionText, with a "GP : " prefix. The shown term names are
	 * built by putting the index into "an"-style templates.
	 */
	private void fillGeometricText( ProblemSettings settings , Problem problem , String a1 , String a2 , String a3 , String n1 , String n2 , String n3 , String n4 , String n5 , String n6 ){
		/*
		a1:初項
		a2:公比
		a3:公比のn-1乗
		n1:n
		n2:n-1
		n3:２つ目の項の番号
		n4:n番目の項
		n5:２つ目の項
		n6:Snの値
		*/
		String valueA = "a = "+a1;
		String valueR = "r = "+a2;
		// "rn_1 = " with n_1 replaced by N−1 gives "r2 = 9" for N=3 and r=3; the caret form on the
		// next line gives "r^2 = 9".
		String valueRNA = "rn_1 = ".replace("n_1",n2)+a3;
		String valueRNB = "r^n_1 = ".replace("n_1",n2)+a3;
		String valueNA = "n = "+n1;
		String valueNDX = "n = "+n1;
		// Replacing "n" with N turns "an = " into, for example, "a3 = ".
		String valueNC = "an = ".replace("n",n1)+n4;
		String valueND = "Sn = "+n6;
		String valueNE = "an2 = "+n5;
		//改行区切りの問題文
		String b3;
		//問題文
		String b4;
		String head;
		problem.answerXText = n1;
		problem.answerYText = n3;
		problem.progressionDText = n2;
		switch( settings.progressionKind ){
		case 1:
			//anを求める
			head = valueA+" , "+valueR;
			b4 = head + " | an = ？".replace("n",n1);
			b3 = head + "\nan = ？".replace("n",n1);
			problem.answerText = n4;
			problem.explanationText = head + " | an = ".replace("n",n1) + n4;
			break;
		case 2:
			//Snを求める
			head = valueA+" , "+valueR;
			b4 = head + " | Sn = ？".replace("n",n1);
			b3 = head + "\nSn = ？".replace("n",n1);
			problem.answerText = n6;
			problem.explanationText = head + " | Sn = ".replace("n",n1) + n6;
			break;
		case 3:
			//ｎを求める
			head = valueA+" , "+valueR+" , "+valueND;
			b4 = head + " | n = ？";
			b3 = head + "\nn = ？";
			problem.answerText = n1;
			problem.explanationText = head + " | n = " + n1;
			break;
		case 4:
			//初項を求める
			head = valueNC+" , "+valueRNA;
			// Kind 4 uses the caret form in the one-line question and in the explanation, but the
			// plain form in the newline version. Example: "a3 = 18 , r^2 = 9 | a = ？" with the
			// answer "2".
			b4 = valueNC+" , "+valueRNB + " | a = ？";
			b3 = head + "\na = ？";
			problem.answerText = a1;
			problem.explanationText = valueNC+" , "+valueRNB + " | a = " + a1;
			break;
		case 5:
			//２つの項から初項を求める
			head = "a"+n1+" = "+n4+" , a"+n3+" = "+n5;
			// With hasSign the placeholder becomes "±？", and the explanation shows "±" before the
			// magnitude.
			b4 = head + " | a = ？".replace("？",problem.hasSign?"±？":"？");
			b3 = head + "\na = ？".replace("？",problem.hasSign?"±？":"？");
			problem.answerText = a1;
			problem.explanationText = head + String.format(" | a = %s" , (problem.hasSign?"±":"")) + a1;
			break;
		case 6:
			//２つの項から公比を求める
			head = "a"+n1+" = "+n4+" , a"+n3+" = "+n5;
			b4 = head + " | r = ？".replace("？",problem.hasSign?"±？":"？");
			b3 = head + "\nr = ？".replace("？",problem.hasSign?"±？":"？");
			problem.answerText = a2;
			problem.explanationText = head + String.format(" | r = %s" , (problem.hasSign?"±":"")) + a2;
			break;
		// Any other kind leaves both question strings empty.
		default:
			b3 = "";
			b4 = "";
			break;
		}
		// The one-line text is b4 and the newline text is b3, the reverse of the letter order used
		// in fillProgressionText.
		problem.questionText = "GP : " + b4;
		problem.questionTextAlt = " GP : " + b3;
		problem.explanationText = "GP : " + problem.explanationText;
		problem.modeCode = String.valueOf( settings.progressionKind );
	}

	//最小公倍数
	private void generateLcm( ProblemSettings settings, Problem problem ){
		//数列の長さ
		int lengthLimit = (int)randomBetween( settings.lcmLengthMin, settings.lcmLengthMax );
		//値の範囲が個数より狭いか（狭ければ重複を許す）
		boolean noRepeat = ((settings.lcmValueMax-settings.lcmValueMin)+1<lengthLimit?true:false);
		//乱数保管用
		long sample = 0;
		//保存、計算用
		BigInteger[] calcNum = new BigInteger[lengthLimit];
		//表示用
		String[] formatNum = new String[lengthLimit];
		//係数を乗算してより難しい問題にする
		BigInteger extra = BigInteger.valueOf(randomBetween(settings.lcmDivisorMin,settings.lcmDivisorMax));
		//重複カウント
		List<Long> tempList = new ArrayList<Long>();
		// Values are drawn the same way as in generateGcd and share the factor extra: 4 and 6 with
		// extra 3 show "lcm(12 , 18)" with the answer 36.
		for(int i=0;i<lengthLimit;i++){
			sample = randomBetween(settings.lcmValueMin,settings.lcmValueMax);
			// As in generateGcd, repeats are rejected only when the range is wide enough to avoid
			// them.
			while(noRepeat==false&&tempList.indexOf(sample)!=-1){
				sample = randomBetween(settings.lcmValueMin,settings.lcmValueMax);
			}
			tempList.add(sample);
			//乗算後、型変換
			calcNum[i] = BigInteger.valueOf(sample).multiply(extra);
			// The display text is taken before lcmOfArray overwrites entries of calcNum.
			formatNum[i] = calcNum[i].toString();
		}
		//リセット
		tempList.clear();
		//出力する文字の作成
		problem.operandText = String.format("lcm(%s)",joinWithSeparator(formatNum," , "));
		//答えを算出、型変換
		problem.answerText = lcmOfArray(calcNum,lengthLimit).toString();
	}

	//対数
	private void generateLogarithm( ProblemSettings settings, Problem problem ){
		//対数の底を指定
		int baseValue = (int)randomBetween( settings.logBaseMin, settings.logBaseMax );
		//答えとなる指数を指定
		int exponentValue = (int)randomBetween( settings.logExponentMin, settings.logExponentMax );
		BigInteger baseBigInt = BigInteger.valueOf( baseValue );
		problem.logBaseText = String.valueOf( baseValue );
		problem.logExponentText = String.valueOf( exponentValue );
		// The argument is built as base^exponent, so the answer is a whole number: base 2 with
		// exponent 5 shows 32 and the answer "5".
		problem.logArgText = baseBigInt.pow( exponentValue ).toString();
		problem.answerText = problem.logExponentText;
	}
	//二項係数（組み合わせ）
	private void generateModCombination( ProblemSettings settings, Problem problem ){
		//二項係数の上の方を指定
		int rangeLimit = (int)randomBetween( settings.modNMin, settings.modNMax );
		//二項係数の下の方を指定
		int indexValue = (int)randomBetween( settings.modKMin, settings.modKMax );
		//二項係数を割る値を指定
		int remainderValue = (int)randomBetween( settings.modValueMin, settings.modValueMax );
		// Computes C(n, k) mod m through combinationMod; n=5, k=2, m=7 gives 10 mod 7 = 3, and n
		// below k gives 0.
		BigInteger resultBigInt = combinationMod( rangeLimit, indexValue, remainderValue );
		problem.modNText = String.valueOf( rangeLimit );
		problem.modKText = String.valueOf( indexValue );
		problem.modulusText = String.valueOf( remainderValue );
		problem.answerText = resultBigInt.toString();
	}
	//累乗ｍｏｄ
	private void generateModExponentiation( ProblemSettings settings, Problem problem ){
		//累乗の底を指定
		int baseValue = (int)randomBetween( settings.value1BaseMin, settings.value1BaseMax );
		//指数
		int exponentValue = (int)randomBetween( settings.value1ExponentMin, settings.value1ExponentMax );
		//累乗を割る値を指定
		int remainderValue = (int)randomBetween( settings.modValueMin, settings.modValueMax );
		BigInteger baseBigInt = BigInteger.valueOf( baseValue );
		problem.powerBaseText = String.valueOf( baseValue );
		problem.exponentText = String.valueOf( exponentValue );
		problem.modulusText = String.valueOf( remainderValue );
		// The full power is computed before it is reduced: 3^4 mod 5 = 81 mod 5 = 1.
		problem.answerText = baseBigInt.pow( exponentValue ).mod(BigInteger.valueOf(remainderValue)).toString();
	}
	//順列（permutation）
	private void generateModPermutation( ProblemSettings settings, Problem problem ){
		//順列の要素数を指定
		int rangeLimit = (int)randomBetween( settings.modNMin, settings.modNMax );
		//順列の選択数を指定
		int indexValue = (int)randomBetween( settings.modKMin, settings.modKMax );
		//順列を割る値を指定
		int remainderValue = (int)randomBetween( settings.modValueMin, settings.modValueMax );
		// Computes P(n, k) = n!/(n−k)! mod m; n=5, k=2, m=7 gives 20 mod 7 = 6.
		BigInteger resultBigInt = permutationMod( rangeLimit, indexValue, remainderValue );
		problem.modNText = String.valueOf( rangeLimit );
		problem.modKText = String.valueOf( indexValue );
		problem.modulusText = String.valueOf( remainderValue );
		problem.answerText = resultBigInt.toString();
	}
	//累乗根
	private void generateNthRoot( ProblemSettings settings, Problem problem ){
		//累乗根の答えを指定
		int quotientValue = (int)randomBetween( settings.rootMMin, settings.rootMMax );
		//累乗根の指数を指定
		int exponentValue = (int)randomBetween( settings.rootNMin, settings.rootNMax );
		BigInteger quotientBigInt = BigInteger.valueOf( quotientValue );
		problem.rootMText = String.valueOf( quotientValue );
		problem.rootNText = String.valueOf( exponentValue );
		// The radicand is m^n, so its n-th root is exactly m: m=3, n=4 shows 81 with the answer
		// "3".
		problem.radicandText = quotientBigInt.pow( exponentValue ).toString();
		problem.answerText = problem.rootMText;
	}

	//連立一次方程式
	private void generateSimultaneousEquations( ProblemSettings settings, Problem problem ) {
		// The solutions x and y are drawn first, with zero allowed, and the right-hand sides are
		// computed from them, so the answer is always an integer pair.
		List<List<String>> equationBundle;
		long termAX = randomInRange( settings.value1Min, settings.value1Max, true );
		long termAY = randomInRange( settings.value2Min, settings.value2Max, true );
		long termBX = randomInRange( settings.value3Min, settings.value3Max, true );
		long termBY = randomInRange( settings.value4Min, settings.value4Max, true );
		long answerX = randomInRange( settings.equationXMin, settings.equationXMax, true );
		long answerY = randomInRange( settings.equationYMin, settings.equationYMax, true );

		equationBundle = buildLinearSystem(termAX, termAY, termBX, termBY, answerX, answerY, settings.transposeValues);
		//解けない組み合わせなら係数を作り直す
		while (equationBundle.size() != 2) {
			equationBundle.clear();
			termAX = randomInRange( settings.value1Min, settings.value1Max, true );
			termAY = randomInRange( settings.value2Min, settings.value2Max, true );
			termBX = randomInRange( settings.value3Min, settings.value3Max, true );
			termBY = randomInRange( settings.value4Min, settings.value4Max, true );
			equationBundle = buildLinearSystem(termAX, termAY, termBX, termBY, answerX, answerY, settings.transposeValues);
		}

		// Shuffling two elements swaps the equations half the time.
		if (settings.swapEquations) {
			Collections.shuffle(equationBundle);
		}

		problem.formatX = joinWithSpaces(equationBundle.get(0));
		problem.formatY = joinWithSpaces(equationBundle.get(1));
		problem.combinedAnswerText = problem.formatX + "\n" + problem.formatY;
		// The player types magnitudes only; the signs are kept in negativeX, negativeY and
		// formatTemplate.
		problem.expectedX = String.valueOf(answerX).replace("-", "");
		problem.expectedY = String.valueOf(answerY).replace("-", "");
		// answerText keeps ASCII minus signs, for example "ｘ = -2 , ｙ = 3".
		problem.answerText = String.format( "ｘ = %s , ｙ = %s", answerX , answerY );
		problem.negativeX = ( answerX < 0 );
		problem.negativeY = ( answerY < 0 );
		// Builds a template that leaves %s in place for the typed values: x = −2 and y = 3 give "ｘ
		// = －%s , ｙ = %s".
		problem.formatTemplate = String.format( "ｘ = %s%s , ｙ = %s%s", (problem.negativeX)?"－":"" , "%s" , (problem.negativeY)?"－":"" , "%s" );
	}
	//かけ算等のシンプルな計算
	private void generateBasicOperation( ProblemSettings settings, Problem problem ){
		//１つ目の変数
		BigInteger valueA = BigInteger.valueOf( randomBetween( settings.value1Min, settings.value1Max ) );
		//２つ目の変数
		BigInteger valueB = BigInteger.valueOf( randomBetween( settings.value2Min, settings.value2Max ) );
		//変数の入れ替わりが発生する場合の変数
		BigInteger tempa = null, temp = null;
		//変数の順番をランダムに変えるかの処理
		if (settings.swapValues) {
			// With swapValues on, the two operands trade places on a coin flip.
			if(random.nextBoolean()){
				temp = valueB;
				valueB = valueA;
				valueA = temp;
			}
		}
		BigInteger resultValue=null;
		// Codes 0 to 3 select +, −, × and ÷; any other code leaves resultValue null.
		if(settings.operationType==0){
			resultValue = valueA.add(valueB);
		}else if(settings.operationType==1){
			resultValue = valueA.subtract(valueB);
		}else if(settings.operationType==2){
			resultValue = valueA.multiply(valueB);
		}else if(settings.operationType==3){
			//割り算は積を割られる数にして割り切れるようにする
			tempa= new BigInteger(valueA.toString());
			// Division is built from a product, so it always divides exactly: drawn A=6 and B=4
			// show 24 ÷ 6 with the answer 4.
			resultValue= new BigInteger(valueB.toString());
			temp = valueA.multiply(valueB);
			valueB = tempa;
			valueA = temp;
		}
		BigInteger b = BigInteger.valueOf(0);
		problem.firstValue = String.valueOf(valueA);
		problem.secondValue = String.valueOf(valueB);
		// Sign flags are kept for each operand and for the result; createProblem later swaps the
		// minus in firstValue and secondValue for a full-width one.
		problem.firstIsNegative = (valueA.compareTo(b) == -1);
		problem.secondIsNegative = (valueB.compareTo(b) == -1);
		problem.negativeResult = (resultValue.compareTo(b)==-1);
		// The answer text is the magnitude, so 3 − 8 = −5 is stored as "5" with negativeResult
		// true.
		problem.answerText = String.valueOf((problem.negativeResult)?resultValue.multiply(BigInteger.valueOf(-1)):resultValue);
	}
	//シグマ記号
	private void generateSummation( ProblemSettings settings, Problem problem ){
		//開始の値
		int startValue = (int)randomBetween( settings.summationIMin, settings.summationIMax );
		//終了の値
		int endValue = (int)randomBetween( settings.summationNMin, settings.summationNMax );
		//関数の値の累乗数
		int powerValue = (int)randomBetween( settings.summationMMin, settings.summationMMax );
		//項の係数
		long coefficientValue = randomBetween( settings.summationAMin, settings.summationAMax );
		//最後に追加する項の値
		int lastTermValue = (int)randomInRange( settings.summationBMin, settings.summationBMax , true );
		// The problem is Σ from i = start to end of (c·i + b)^p, where c comes from a draw that
		// excludes zero when its range spans zero and b may be zero.
		problem.valueEText = String.valueOf(startValue);
		problem.valueFText = String.valueOf(endValue);
		problem.valueGText = String.valueOf(powerValue);
		problem.valueIText = String.valueOf( coefficientValue ).replace("-","");
		// The coefficient magnitude "1" is shown as empty, so the term reads "i" rather than "1i";
		// −1 also becomes empty, since its minus was already removed.
		problem.valueIText = (problem.valueIText.equals("1"))?"":problem.valueIText;
		problem.valueKText = String.valueOf( lastTermValue ).replace("-","");
		// A zero coefficient also counts as negative here.
		problem.negativeCoefficient = (0>=coefficientValue);
		// Sign flag of the constant term, true for zero as well.
		problem.nonPositiveFlag = (lastTermValue<=0);
		// A power of 1 uses the closed form; other powers add the terms one by one.
		if ( powerValue == 1 ){
			problem.answerText = arithmeticSeriesSum( startValue, endValue, coefficientValue, lastTermValue );
		}else{
			problem.answerText = powerSum(BigInteger.valueOf(0), startValue, endValue, powerValue, coefficientValue, lastTermValue);
		}

		// The sum is stored unsigned with negativeResult set, so "-12" becomes "12".
		problem.negativeResult = (problem.answerText.charAt( 0 )=='-');
		problem.answerText = problem.negativeResult?problem.answerText.replace( "-" , "" ):problem.answerText;
	}
	//三項の四則混合
	private void generateThreeValues( ProblemSettings settings, Problem problem ){
		//１つ目の変数
		BigInteger valueA = BigInteger.valueOf( randomBetween( settings.value1Min, settings.value1Max ) );
		//２つ目の変数
		BigInteger valueB = BigInteger.valueOf( randomBetween( settings.value2Min, settings.value2Max ) );
		//３つ目の変数
		BigInteger valueC = BigInteger.valueOf( randomBetween( settings.value3Min, settings.value3Max ) );
		//答え
		BigInteger resultValue;
		//後ろの演算だけが掛け算なら先に計算する
		if( settings.operator1 != 2 && settings.operator2 == 2 ){
			// Only "+ or − followed by ×" needs B × C computed first: 2 + 3 × 4 computes 12, then
			// 14.
			resultValue = applyOperator( settings.operator2 , valueB , valueC );
			resultValue = applyOperator( settings.operator1 , valueA , resultValue);
		}else{
			// Otherwise the operators run left to right: 2 × 3 + 4 gives 10, and 2 − 3 + 4 gives
			// 3.
			resultValue = applyOperator( settings.operator1 , valueA , valueB );
			resultValue = applyOperator( settings.operator2 , resultValue , valueC);
		}
		BigInteger b = BigInteger.valueOf(0);
		problem.operator1 = settings.operator1;
		problem.operator2 = settings.operator2;
		problem.firstValue = String.valueOf(valueA);
		problem.secondValue = String.valueOf(valueB);
		problem.thirdValue = String.valueOf(valueC);
		problem.firstIsNegative = (valueA.compareTo(b) == -1);
		problem.secondIsNegative = (valueB.compareTo(b) == -1);
		problem.thirdIsNegative = (valueC.compareTo(b) == -1);
		problem.negativeResult = (resultValue.compareTo(b)==-1);
		// Stored as a magnitude, with the sign in negativeResult.
		problem.answerText = String.valueOf((problem.negativeResult)?resultValue.multiply(BigInteger.valueOf(-1)):resultValue);
	}


	/**
	 * Tests whether the configured coefficient and solution ranges can give a system with one
	 * unique solution, using random draws. It tries one draw plus up to 100 redraws of the
	 * coefficients, keeping the solution fixed.
	 */
	public static boolean isSimultaneousSolvable(HashMap<String, String> config){
		// Each bound is the number in the config, times −1 when its *_MINUS_VALIDITY key is
		// "ENABLE". There is no "NONE" check here, so every one of these keys must hold a number.
		long termAX = Long.valueOf(config.get("MODE1_VALUE1_MIN"))*((config.get("MODE1_VALUE1_MIN_MINUS_VALIDITY").equals("ENABLE"))?-1:1);
		long termAY = Long.valueOf(config.get("MODE1_VALUE1_MAX"))*((config.get("MODE1_VALUE1_MAX_MINUS_VALIDITY").equals("ENABLE"))?-1:1);
		long termBX = Long.valueOf(config.get("MODE1_VALUE2_MIN"))*((config.get("MODE1_VALUE2_MIN_MINUS_VALIDITY").equals("ENABLE"))?-1:1);
		long termBY = Long.valueOf(config.get("MODE1_VALUE2_MAX"))*((config.get("MODE1_VALUE2_MAX_MINUS_VALIDITY").equals("ENABLE"))?-1:1);
		long termCX = Long.valueOf(config.get("MODE1_VALUE3_MIN"))*((config.get("MODE1_VALUE3_MIN_MINUS_VALIDITY").equals("ENABLE"))?-1:1);
		long termCY = Long.valueOf(config.get("MODE1_VALUE3_MAX"))*((config.get("MODE1_VALUE3_MAX_MINUS_VALIDITY").equals("ENABLE"))?-1:1);
		long termDX = Long.valueOf(config.get("MODE1_VALUE4_MIN"))*((config.get("MODE1_VALUE4_MIN_MINUS_VALIDITY").equals("ENABLE"))?-1:1);
		long termDY = Long.valueOf(config.get("MODE1_VALUE4_MAX"))*((config.get("MODE1_VALUE4_MAX_MINUS_VALIDITY").equals("ENABLE"))?-1:1);
		long minimumX = Long.valueOf(config.get("MODE1_SIMULTANEOUS_EQUATIONS_X_MIN"))*((config.get("MODE1_SIMULTANEOUS_EQUATIONS_X_MIN_MINUS_VALIDITY").equals("ENABLE"))?-1:1);
		long maximumX = Long.valueOf(config.get("MODE1_SIMULTANEOUS_EQUATIONS_X_MAX"))*((config.get("MODE1_SIMULTANEOUS_EQUATIONS_X_MAX_MINUS_VALIDITY").equals("ENABLE"))?-1:1);
		long minimumY = Long.valueOf(config.get("MODE1_SIMULTANEOUS_EQUATIONS_Y_MIN"))*((config.get("MODE1_SIMULTANEOUS_EQUATIONS_Y_MIN_MINUS_VALIDITY").equals("ENABLE"))?-1:1);
		long maximumY = Long.valueOf(config.get("MODE1_SIMULTANEOUS_EQUATIONS_Y_MAX"))*((config.get("MODE1_SIMULTANEOUS_EQUATIONS_Y_MAX_MINUS_VALIDITY").equals("ENABLE"))?-1:1);
		long termAX2 = randomInRange( termAX , termAY , true );
		long termAY2 = randomInRange( termBX , termBY , true );
		long termBX2 = randomInRange( termCX , termCY , true );
		long termBY2 = randomInRange( termDX , termDY , true );
		//x
		long termAX3 = randomInRange( minimumX , maximumX ,true );
		//y
		long termAY3 = randomInRange( minimumY , maximumY ,true );
		// Transposition is off because only the size of the result matters here.
		List<List<String>> returnValue = ProblemGenerator.buildLinearSystem(termAX2, termAY2, termBX2, termBY2, termAX3, termAY3,false);
		if(returnValue.size()==2){
			returnValue.clear();
			return true;
		}
		//100回ほど試す
		for(int i=0;i<100;i++){
			// Each try clears the previous lists. The solution draw stays the same, because
			// solvability depends only on the coefficients.
			returnValue.clear();
			termAX2 = randomInRange( termAX , termAY , true );
			termAY2 = randomInRange( termBX , termBY , true );
			termBX2 = randomInRange( termCX , termCY , true );
			termBY2 = randomInRange( termDX , termDY , true );
			returnValue = ProblemGenerator.buildLinearSystem(termAX2, termAY2, termBX2, termBY2, termAX3, termAY3,false);
			if(returnValue.size()==2){
				returnValue.clear();
				return true;
			}
		}
		returnValue.clear();
		return false;
	}
	/**
	 * Joins the terms with single spaces and drops the trailing one; an empty list makes substring
	 * throw, so callers must pass at least one term.
	 */
	public static String joinWithSpaces(List<String> terms) {
		String joined = "";
		for (String term : terms) {
			joined += term + " ";
		}
		return joined.substring(0, joined.length() - 1);
	}

	/**
	 * Same as joinWithSpaces, for an array.
	 */
	public static String joinArrayWithSpaces(String[] terms) {
		String joined = "";
		for (String term : terms) {
			joined += term + " ";
		}
		return joined.substring(0, joined.length() - 1);
	}

	public static String joinWithSeparator(String[] terms, String separator) {
		// Joins with spaces, then replaces every space with the separator, so a space inside a
		// term is replaced as well. {"12","18"} with " , " gives "12 , 18".
		return joinArrayWithSpaces(terms).replaceAll(" ", separator);
	}

	/**
	 * lcm(x, y) = x·y / gcd(x, y); 12 and 18 give 216/6 = 36.
	 */
	public static BigInteger lcmOfTwo(BigInteger x, BigInteger y) {
		BigInteger product = x.multiply(y);
		BigInteger gcdValue = x.gcd(y);
		return product.divide(gcdValue);
	}

	/**
	 * Folds from the right into values[count − 2] and returns values[0], overwriting the array:
	 * {4, 6, 10} becomes lcm(6,10) = 30, then lcm(4,30) = 60. Fewer than two values return 0.
	 */
	public static BigInteger lcmOfArray(BigInteger[] values, int count) {
		if (count < 2) {
			return BigInteger.ZERO;
		}
		while (count != 1) {
			values[count - 2] = lcmOfTwo(values[count - 2], values[count - 1]);
			count--;
		}
		return values[0];
	}

	/**
	 * Turns one config map, either the main config or a saved custom set, into a ProblemSettings
	 * appended to settingsList. In mixed mode the order of these appends fixes each set's index.
	 */
	private void readCalculationSettings( HashMap<String,String> configMap ){
		ProblemSettings settings = new ProblemSettings();
		settings.modeName = "CALCULATION";
		// The mode label becomes the operation code through parseOperator.
		settings.operationType = parseOperator( configMap.get("MODE1_CALCULATION_MODE") , configMap );
		// Every calculation set takes the global problem count.
		settings.showLength = problemLength;

		// Each bound is skipped when its value is "NONE", which leaves the field at 0. Otherwise
		// it is negated when the matching *_MINUS_VALIDITY key is "ENABLE", so "5" with ENABLE
		// gives −5.
		if( !( configMap.get("MODE1_VALUE1_MIN").equals("NONE") ) ){
			settings.value1Min = Long.valueOf( configMap.get("MODE1_VALUE1_MIN") ) * ( ( configMap.get("MODE1_VALUE1_MIN_MINUS_VALIDITY").equals("ENABLE") )?-1:1 );
		}
		if( !( configMap.get("MODE1_VALUE1_MAX").equals("NONE") ) ){
			settings.value1Max = Long.valueOf( configMap.get("MODE1_VALUE1_MAX") ) * ( ( configMap.get("MODE1_VALUE1_MAX_MINUS_VALIDITY").equals("ENABLE") )?-1:1 );
		}
		if( !( configMap.get("MODE1_VALUE2_MIN").equals("NONE") ) ){
			settings.value2Min = Long.valueOf( configMap.get("MODE1_VALUE2_MIN") ) * ( ( configMap.get("MODE1_VALUE2_MIN_MINUS_VALIDITY").equals("ENABLE") )?-1:1 );
		}
		if( !( configMap.get("MODE1_VALUE2_MAX").equals("NONE") ) ){
			settings.value2Max = Long.valueOf( configMap.get("MODE1_VALUE2_MAX") ) * ( ( configMap.get("MODE1_VALUE2_MAX_MINUS_VALIDITY").equals("ENABLE") )?-1:1 );
		}
		if( !( configMap.get("MODE1_VALUE3_MIN").equals("NONE") ) ){
			settings.value3Min = Long.valueOf( configMap.get("MODE1_VALUE3_MIN") ) * ( ( configMap.get("MODE1_VALUE3_MIN_MINUS_VALIDITY").equals("ENABLE") )?-1:1 );
		}
		if( !( configMap.get("MODE1_VALUE3_MAX").equals("NONE") ) ){
			settings.value3Max = Long.valueOf( configMap.get("MODE1_VALUE3_MAX") ) * ( ( configMap.get("MODE1_VALUE3_MAX_MINUS_VALIDITY").equals("ENABLE") )?-1:1 );
		}
		if( !( configMap.get("MODE1_VALUE4_MIN").equals("NONE") ) ){
			settings.value4Min = Long.valueOf( configMap.get("MODE1_VALUE4_MIN") ) * ( ( configMap.get("MODE1_VALUE4_MIN_MINUS_VALIDITY").equals("ENABLE") )?-1:1 );
		}
		if( !( configMap.get("MODE1_VALUE4_MAX").equals("NONE") ) ){
			settings.value4Max = Long.valueOf( configMap.get("MODE1_VALUE4_MAX") ) * ( ( configMap.get("MODE1_VALUE4_MAX_MINUS_VALIDITY").equals("ENABLE") )?-1:1 );
		}
		// The leading-coefficient range is read only for equation types 8 to 11.
		if( settings.operationType == 8 || settings.operationType == 9 || settings.operationType == 10 || settings.operationType == 11 ){
			if( !( configMap.get("MODE1_DEGREE_MIN").equals("NONE") ) ){
				settings.degreeMin = Integer.valueOf( configMap.get("MODE1_DEGREE_MIN") ) * ( ( configMap.get("MODE1_DEGREE_MIN_MINUS_VALIDITY").equals("ENABLE") )?-1:1 );
			}
			if( !( configMap.get("MODE1_DEGREE_MAX").equals("NONE") ) ){
				settings.degreeMax = Integer.valueOf( configMap.get("MODE1_DEGREE_MAX") ) * ( ( configMap.get("MODE1_DEGREE_MAX_MINUS_VALIDITY").equals("ENABLE") )?-1:1 );
			}
		}
		// The power ranges serve plain power (4), mixed power (6) and modular power (12), and they
		// have no sign option.
		if( settings.operationType == 4 || settings.operationType == 6 || settings.operationType == 12 ){
			if( !( configMap.get("MODE1_VALUE1_BASE_MIN").equals("NONE") ) ){
				settings.value1BaseMin = Integer.valueOf( configMap.get("MODE1_VALUE1_BASE_MIN") );
			}
			if( !( configMap.get("MODE1_VALUE1_BASE_MAX").equals("NONE") ) ){
				settings.value1BaseMax = Integer.valueOf( configMap.get("MODE1_VALUE1_BASE_MAX") );
			}
			if( !( configMap.get("MODE1_VALUE1_EXPONENT_MIN").equals("NONE") ) ){
				settings.value1ExponentMin = Integer.valueOf( configMap.get("MODE1_VALUE1_EXPONENT_MIN") );
			}
			if( !( configMap.get("MODE1_VALUE1_EXPONENT_MAX").equals("NONE") ) ){
				settings.value1ExponentMax = Integer.valueOf( configMap.get("MODE1_VALUE1_EXPONENT_MAX") );
			}
			if( !( configMap.get("MODE1_VALUE2_BASE_MIN").equals("NONE") ) ){
				settings.value2BaseMin = Integer.valueOf( configMap.get("MODE1_VALUE2_BASE_MIN") );
			}
			if( !( configMap.get("MODE1_VALUE2_BASE_MAX").equals("NONE") ) ){
				settings.value2BaseMax = Integer.valueOf( configMap.get("MODE1_VALUE2_BASE_MAX") );
			}
			if( !( configMap.get("MODE1_VALUE2_EXPONENT_MIN").equals("NONE") ) ){
				settings.value2ExponentMin = Integer.valueOf( configMap.get("MODE1_VALUE2_EXPONENT_MIN") );
			}
			if( !( configMap.get("MODE1_VALUE2_EXPONENT_MAX").equals("NONE") ) ){
				settings.value2ExponentMax = Integer.valueOf( configMap.get("MODE1_VALUE2_EXPONENT_MAX") );
			}
		}

		// The modulus range serves types 12 to 14, while the n and k ranges serve only permutation
		// and combination.
		if( settings.operationType == 12 || settings.operationType == 13 || settings.operationType == 14 ){
			if( settings.operationType == 13 || settings.operationType == 14 ){
				if( !( configMap.get("MODE1_MOD_N_MIN").equals("NONE") ) ){
					settings.modNMin = Integer.valueOf( configMap.get("MODE1_MOD_N_MIN") );
				}
				if( !( configMap.get("MODE1_MOD_N_MAX").equals("NONE") ) ){
					settings.modNMax = Integer.valueOf( configMap.get("MODE1_MOD_N_MAX") );
				}
				if( !( configMap.get("MODE1_MOD_K_MIN").equals("NONE") ) ){
					settings.modKMin = Integer.valueOf( configMap.get("MODE1_MOD_K_MIN") );
				}
				if( !( configMap.get("MODE1_MOD_K_MAX").equals("NONE") ) ){
					settings.modKMax = Integer.valueOf( configMap.get("MODE1_MOD_K_MAX") );
				}
			}
			if( !( configMap.get("MODE1_MOD_VALUE_MIN").equals("NONE") ) ){
				settings.modValueMin = Integer.valueOf( configMap.get("MODE1_MOD_VALUE_MIN") );
			}
			if( !( configMap.get("MODE1_MOD_VALUE_MAX").equals("NONE") ) ){
				settings.modValueMax = Integer.valueOf( configMap.get("MODE1_MOD_VALUE_MAX") );
			}
		}

		if( settings.operationType == 15 ){
			if( !( configMap.get("MODE1_NTH_ROOT_M_MIN").equals("NONE") ) ){
				settings.rootMMin = Integer.valueOf( configMap.get("MODE1_NTH_ROOT_M_MIN") );
			}
			if( !( configMap.get("MODE1_NTH_ROOT_M_MAX").equals("NONE") ) ){
				settings.rootMMax = Integer.valueOf( configMap.get("MODE1_NTH_ROOT_M_MAX") );
			}
			if( !( configMap.get("MODE1_NTH_ROOT_N_MIN").equals("NONE") ) ){
				settings.rootNMin = Integer.valueOf( configMap.get("MODE1_NTH_ROOT_N_MIN") );
			}
			if( !( configMap.get("MODE1_NTH_ROOT_N_MAX").equals("NONE") ) ){
				settings.rootNMax = Integer.valueOf( configMap.get("MODE1_NTH_ROOT_N_MAX") );
			}
		} else if( settings.operationType == 17 ){
			if( !( configMap.get("MODE1_LOGARITHM_A_MIN").equals("NONE") ) ){
				settings.logBaseMin = Integer.valueOf( configMap.get("MODE1_LOGARITHM_A_MIN") );
			}
			if( !( configMap.get("MODE1_LOGARITHM_A_MAX").equals("NONE") ) ){
				settings.logBaseMax = Integer.valueOf( configMap.get("MODE1_LOGARITHM_A_MAX") );
			}
			if( !( configMap.get("MODE1_LOGARITHM_B_MIN").equals("NONE") ) ){
				settings.logExponentMin = Integer.valueOf( configMap.get("MODE1_LOGARITHM_B_MIN") );
			}
			if( !( configMap.get("MODE1_LOGARITHM_B_MAX").equals("NONE") ) ){
				settings.logExponentMax = Integer.valueOf( configMap.get("MODE1_LOGARITHM_B_MAX") );
			}
		} else if( settings.operationType == 16 ){
			if( !( configMap.get("MODE1_SUMMATION_I_MIN").equals("NONE") ) ){
				settings.summationIMin = Integer.valueOf( configMap.get("MODE1_SUMMATION_I_MIN") );
			}
			if( !( configMap.get("MODE1_SUMMATION_I_MAX").equals("NONE") ) ){
				settings.summationIMax = Integer.valueOf( configMap.get("MODE1_SUMMATION_I_MAX") );
			}
			if( !( configMap.get("MODE1_SUMMATION_N_MIN").equals("NONE") ) ){
				settings.summationNMin = Integer.valueOf( configMap.get("MODE1_SUMMATION_N_MIN") );
			}
			if( !( configMap.get("MODE1_SUMMATION_N_MAX").equals("NONE") ) ){
				settings.summationNMax = Integer.valueOf( configMap.get("MODE1_SUMMATION_N_MAX") );
			}
			if( !( configMap.get("MODE1_SUMMATION_M_MIN").equals("NONE") ) ){
				settings.summationMMin = Integer.valueOf( configMap.get("MODE1_SUMMATION_M_MIN") );
			}
			if( !( configMap.get("MODE1_SUMMATION_M_MAX").equals("NONE") ) ){
				settings.summationMMax = Integer.valueOf( configMap.get("MODE1_SUMMATION_M_MAX") );
			}
			if( !( configMap.get("MODE1_SUMMATION_A_MIN").equals("NONE") ) ){
				settings.summationAMin = Integer.valueOf( configMap.get("MODE1_SUMMATION_A_MIN") ) * ( ( configMap.get("MODE1_SUMMATION_A_MIN_MINUS_VALIDITY").equals("ENABLE") )?-1:1 );
			}
			if( !( configMap.get("MODE1_SUMMATION_A_MAX").equals("NONE") ) ){
				settings.summationAMax = Integer.valueOf( configMap.get("MODE1_SUMMATION_A_MAX") ) * ( ( configMap.get("MODE1_SUMMATION_A_MAX_MINUS_VALIDITY").equals("ENABLE") )?-1:1 );
			}
			if( !( configMap.get("MODE1_SUMMATION_B_MIN").equals("NONE") ) ){
				settings.summationBMin = Integer.valueOf( configMap.get("MODE1_SUMMATION_B_MIN") ) * ( ( configMap.get("MODE1_SUMMATION_B_MIN_MINUS_VALIDITY").equals("ENABLE") )?-1:1 );
			}
			if( !( configMap.get("MODE1_SUMMATION_B_MAX").equals("NONE") ) ){
				settings.summationBMax = Integer.valueOf( configMap.get("MODE1_SUMMATION_B_MAX") ) * ( ( configMap.get("MODE1_SUMMATION_B_MAX_MINUS_VALIDITY").equals("ENABLE") )?-1:1 );
			}
		} else if( settings.operationType == 18 ){
			if( !( configMap.get("MODE1_SIMULTANEOUS_EQUATIONS_X_MIN").equals("NONE") ) ){
				// Simultaneous-equation solution bounds are parsed as long, signed, and then cast
				// to int.
				settings.equationXMin = (int)(Long.valueOf( configMap.get("MODE1_SIMULTANEOUS_EQUATIONS_X_MIN") ) * ( ( configMap.get("MODE1_SIMULTANEOUS_EQUATIONS_X_MIN_MINUS_VALIDITY").equals("ENABLE") )?-1:1 ));
			}
			if( !( configMap.get("MODE1_SIMULTANEOUS_EQUATIONS_X_MAX").equals("NONE") ) ){
				settings.equationXMax = (int)(Long.valueOf( configMap.get("MODE1_SIMULTANEOUS_EQUATIONS_X_MAX") ) * ( ( configMap.get("MODE1_SIMULTANEOUS_EQUATIONS_X_MAX_MINUS_VALIDITY").equals("ENABLE") )?-1:1 ));
			}
			if( !( configMap.get("MODE1_SIMULTANEOUS_EQUATIONS_Y_MIN").equals("NONE") ) ){
				settings.equationYMin = (int)(Long.valueOf( configMap.get("MODE1_SIMULTANEOUS_EQUATIONS_Y_MIN") ) * ( ( configMap.get("MODE1_SIMULTANEOUS_EQUATIONS_Y_MIN_MINUS_VALIDITY").equals("ENABLE") )?-1:1 ));
			}
			if( !( configMap.get("MODE1_SIMULTANEOUS_EQUATIONS_Y_MAX").equals("NONE") ) ){
				settings.equationYMax = (int)(Long.valueOf( configMap.get("MODE1_SIMULTANEOUS_EQUATIONS_Y_MAX") ) * ( ( configMap.get("MODE1_SIMULTANEOUS_EQUATIONS_Y_MAX_MINUS_VALIDITY").equals("ENABLE") )?-1:1 ));
			}
		} else if( settings.operationType == 19 || settings.operationType == 20 ){
			if( !( configMap.get("MODE1_LCM_GCD_VALUE_MIN").equals("NONE") ) ){
				settings.lcmValueMin = Integer.valueOf( configMap.get("MODE1_LCM_GCD_VALUE_MIN") );
			}
			if( !( configMap.get("MODE1_LCM_GCD_VALUE_MAX").equals("NONE") ) ){
				settings.lcmValueMax = Integer.valueOf( configMap.get("MODE1_LCM_GCD_VALUE_MAX") );
			}
			if( !( configMap.get("MODE1_LCM_GCD_DIVISOR_MIN").equals("NONE") ) ){
				settings.lcmDivisorMin = Integer.valueOf( configMap.get("MODE1_LCM_GCD_DIVISOR_MIN") );
			}
			if( !( configMap.get("MODE1_LCM_GCD_DIVISOR_MAX").equals("NONE") ) ){
				settings.lcmDivisorMax = Integer.valueOf( configMap.get("MODE1_LCM_GCD_DIVISOR_MAX") );
			}
			if( !( configMap.get("MODE1_LCM_GCD_LENGTH_MIN").equals("NONE") ) ){
				settings.lcmLengthMin = Integer.valueOf( configMap.get("MODE1_LCM_GCD_LENGTH_MIN") );
			}
			if( !( configMap.get("MODE1_LCM_GCD_LENGTH_MAX").equals("NONE") ) ){
				settings.lcmLengthMax = Integer.valueOf( configMap.get("MODE1_LCM_GCD_LENGTH_MAX") );
			}
		} else if( settings.operationType == 21 || settings.operationType == 22 ){
			if( !( configMap.get("MODE1_PROGRESSION_A_MIN").equals("NONE") ) ){
				settings.progressionAMin = Integer.valueOf( configMap.get("MODE1_PROGRESSION_A_MIN") ) * ( ( configMap.get("MODE1_PROGRESSION_A_MIN_MINUS_VALIDITY").equals("ENABLE") )?-1:1 );
			}
			if( !( configMap.get("MODE1_PROGRESSION_A_MAX").equals("NONE") ) ){
				settings.progressionAMax = Integer.valueOf( configMap.get("MODE1_PROGRESSION_A_MAX") ) * ( ( configMap.get("MODE1_PROGRESSION_A_MAX_MINUS_VALIDITY").equals("ENABLE") )?-1:1 );
			}
			if( !( configMap.get("MODE1_PROGRESSION_N_MIN").equals("NONE") ) ){
				settings.progressionNMin = Integer.valueOf( configMap.get("MODE1_PROGRESSION_N_MIN") );
			}
			if( !( configMap.get("MODE1_PROGRESSION_N_MAX").equals("NONE") ) ){
				settings.progressionNMax = Integer.valueOf( configMap.get("MODE1_PROGRESSION_N_MAX") );
			}
			if( !( configMap.get("MODE1_PROGRESSION_D_R_MIN").equals("NONE") ) ){
				settings.progressionDMin = Integer.valueOf( configMap.get("MODE1_PROGRESSION_D_R_MIN") ) * ( ( configMap.get("MODE1_PROGRESSION_D_R_MIN_MINUS_VALIDITY").equals("ENABLE") )?-1:1 );
			}
			if( !( configMap.get("MODE1_PROGRESSION_D_R_MAX").equals("NONE") ) ){
				settings.progressionDMax = Integer.valueOf( configMap.get("MODE1_PROGRESSION_D_R_MAX") ) * ( ( configMap.get("MODE1_PROGRESSION_D_R_MAX_MINUS_VALIDITY").equals("ENABLE") )?-1:1 );
			}
			// Arithmetic and geometric sets read their kind from different keys; 0 means a kind is
			// drawn for each problem.
			if( settings.operationType == 21 ){
				settings.progressionType = Integer.valueOf( configMap.get("MODE1_PROGRESSION_ARITHMETIC_TYPE") );
			}else{
				settings.progressionType = Integer.valueOf( configMap.get("MODE1_PROGRESSION_GEOMETRIC_TYPE") );
			}
		}

		// Operators are read for every type, and "NONE" gives −1 through parseOperator.
		settings.operator1 = parseOperator( configMap.get("MODE1_OPERATOR1") , configMap );
		settings.operator2 = parseOperator( configMap.get("MODE1_OPERATOR2") , configMap );
		settings.swapValues = configMap.get("MODE1_VALUES_SWAP_VALIDITY").equals("ENABLE");
		settings.swapEquations = configMap.get("MODE1_SIMULTANEOUS_EQUATIONS_SWAP").equals("ENABLE");


		// An orientation value other than the three listed leaves verticalLayout at its default
		// false.
		switch (configMap.get("MODE1_VALUE_ORIENTATION")) {
		case "NONE":
		case "HORIZONTAL":
			settings.verticalLayout = false;
			break;
		case "VERTICAL":
			settings.verticalLayout = true;
			break;
		}
		switch (configMap.get("MODE1_ALIGN_OF_VALUES")) {
		//左右どちらも揃える
		case "LEFT_AND_RIGHT":
			settings.alignLeftRight = true;
			break;
		default:
			settings.alignLeftRight = false;
			break;
		}
		settings.transposeValues = configMap.get("MODE1_TRANSPOSE_VALIDITY").equals("ENABLE");
		// The entry is appended only after all its fields are set.
		settingsList.add( settings );
	}

	public static BigInteger combinationMod(int n, int k, int rem) {
		// Returns 0 when k exceeds n, and when rem is 1, since any number mod 1 is 0.
		if (n < k || rem == 1) {
			return BigInteger.valueOf(0);
		}
		// n = k returns 1 without reducing, which equals 1 mod rem for any rem above 1.
		if (n == k) {
			return BigInteger.valueOf(1);
		} else {
			BigInteger bigRem = BigInteger.valueOf(rem);
			BigInteger factorialN = factorial(n);
			BigInteger factorialK = factorial(k);
			BigInteger factorialResult = factorial(n - k);
			// n!/(k!(n−k)!) is computed in full before the mod; n=5, k=2 gives 120/(2·6) = 10.
			return factorialN.divide((factorialK.multiply(factorialResult))).mod(bigRem);
		}
	}
	/**
	 * Builds the single settings entry for mental-arithmetic mode; here showLength is the number
	 * of values shown.
	 */
	private void readMentalSettings( HashMap<String,String> configMap ){
		ProblemSettings settings = new ProblemSettings();
		settings.modeName = "MENTAL ARITHMETIC";
		settings.showLength = Integer.valueOf( configMap.get("MODE2_SHOW_NUMBER_LENGTH") );
		if( configMap.get("MODE2_VALUE_NEGATIVE_VALIDITY").equals("ENABLE") ){
			settings.allowNegative = true;
			// Negative bounds are stored negated: config values 5 and 1 give −5 and −1.
			settings.negativeMin = -Long.valueOf( configMap.get("MODE2_VALUE_NEGATIVE_MIN") );
			settings.negativeMax = -Long.valueOf( configMap.get("MODE2_VALUE_NEGATIVE_MAX") );
		}
		settings.valueMin = Long.valueOf( configMap.get("MODE2_VALUE_MIN") );
		settings.valueMax = Long.valueOf( configMap.get("MODE2_VALUE_MAX") );
		// Intervals are given in seconds and stored in milliseconds, so "1.5" gives 1500.
		settings.visibleInterval = ( long )( Float.valueOf( configMap.get("MODE2_SHOW_VISIBLE_INTERVAL") ) * 1000 );
		settings.invisibleInterval = ( long )( Float.valueOf( configMap.get("MODE2_SHOW_INVISIBLE_INTERVAL") ) * 1000 );
		settingsList.add( settings );
	}
	/**
	 * Returns 0 when k exceeds n or rem is 1; otherwise it computes n!/(n−k)! in full and then
	 * reduces it mod rem.
	 */
	public static BigInteger permutationMod( int n , int k , int rem ) {
		if (n < k || rem == 1) {
			return BigInteger.valueOf(0);
		}
		BigInteger bigRem = BigInteger.valueOf(rem);
		BigInteger factorialN = factorial(n);
		BigInteger factorialResult = factorial(n - k);
		return factorialN.divide(factorialResult).mod(bigRem);
	}
	//指定文字列で１演算の問題を追加
	private void addSingleOperation(String creator){
		// Only the operation type and count are set, so every range field stays 0 for these sets.
		ProblemSettings settings = new ProblemSettings();
		settings.modeName = "CALCULATION";
		settings.showLength = problemLength;
		// The code comes from GameUtils.lookupValue; createProblem sends codes of 1000 and above
		// to GameUtils.seedRandom instead of a generator here.
		settings.operationType = GameUtils.lookupValue(creator);
		settingsList.add(settings);
	}

	/**
	 * Closed form for Σ (a·i + b) from i = first to last: (first term + last term) × count / 2.
	 */
	public static String arithmeticSeriesSum(int first, int last, long termA, int termB) {
		BigInteger result = new BigInteger("0");
		// An empty range, with last below first, returns "0".
		long size = (last - first) + 1;
		if (0 < size) {
			//初項と末項の和
			long termSum = (first * termA + termB) + (termA * last + termB);
			// Example: first 1, last 4, a 2, b 1 give the terms 3, 5, 7 and 9, so (3 + 9) × 4 / 2
			// = 24. The product is always even, so the division is exact.
			result = BigInteger.valueOf(termSum).multiply(BigInteger.valueOf(size));
			result = result.divide(BigInteger.valueOf(2));
		}
		return result.toString();
	}
	/**
	 * Recursively adds (b·i + c)^p for i from first to last onto takeValue, here with termA as p,
	 * termB as b and termC as c. There is one call per term, so the recursion depth grows with the
	 * range. Example: first 1, last 3, b 1, c 0, p 2 give 1 + 4 + 9 = 14.
	 */
	public static String powerSum(BigInteger takeValue,int first, int last, int termA, long termB, int termC) {
		if (first <= last) {
			BigInteger value = BigInteger.valueOf((termB * first) +termC);
			takeValue = takeValue.add(value.pow(termA));
			return powerSum(takeValue,first + 1, last, termA, termB, termC);
		}
		return takeValue.toString();
	}

	//問題作成
	private void createProblem( ProblemSettings settings ){
		// The problem copies its layout flags from the settings before a generator fills it.
		Problem problem = new Problem();
		problem.operationType = settings.operationType;
		problem.verticalLayout = settings.verticalLayout;
		problem.alignLeftRight = settings.alignLeftRight;
		//問題作成 乱数生成
		if(problem.operationType<1000){
			random.nextInt();
			// Dispatch is by operation code; codes not listed, including 0 to 3 and −1, fall
			// through to generateBasicOperation.
			if(  settings.operationType == 19 ){
				//最小公倍数
				generateLcm( settings , problem );
			}else if( settings.operationType == 20 ){
				//最大公約数
				generateGcd( settings , problem );
			}else if( settings.operationType == 4 ){
				//累乗
				generatePower( settings , problem );
			}else if( settings.operationType == 6 ){
				//混合累乗
				generatePowerMixed( settings , problem );
			}else if( settings.operationType == 7 ){
				//三項演算
				generateThreeValues( settings , problem );
			}else if( settings.operationType == 12 ){
				//剰余累乗
				generateModExponentiation( settings , problem );
			}else if( settings.operationType == 13 ){
				//剰余順列
				generateModPermutation( settings , problem );
			}else if( settings.operationType == 14 ){
				//剰余二項係数
				generateModCombination( settings , problem );
			}else if( settings.operationType == 15 ){
				//累乗根
				generateNthRoot( settings , problem );
			}else if( settings.operationType == 17 ){
				//対数
				generateLogarithm( settings , problem );
			}else if( settings.operationType == 21 ){
				//等差数列
				generateArithmeticProgression( settings , problem );
			}else if( settings.operationType == 22 ){
				//等比数列
				generateGeometricProgression( settings , problem );
			}else if( settings.operationType == 16 ){
				//総和
				generateSummation( settings , problem );
			}else if( settings.operationType == 8 || settings.operationType == 9 || settings.operationType == 10 || settings.operationType == 11 ){
				//多項式の計算
				generatePolynomialEquation( settings , problem );
			}else if( settings.operationType == 18 ){
				//連立方程式
				generateSimultaneousEquations( settings , problem );
			}else{
				//二項演算
				generateBasicOperation( settings , problem );
			}
		}else{
			// Codes of 1000 and above are filled by GameUtils.seedRandom instead of a generator
			// here.
			GameUtils.seedRandom(problem);
		}
		//マイナス記号を全角にする
		if(problem.firstValue!=null)problem.firstValue = problem.firstValue.replace("-","－");
		// Only these four operand fields get the full-width minus; the answer text is already
		// unsigned.
		if(problem.secondValue!=null)problem.secondValue = problem.secondValue.replace("-","－");
		if(problem.thirdValue!=null)problem.thirdValue = problem.thirdValue.replace("-","－");
		if(problem.fourthValue!=null)problem.fourthValue = problem.fourthValue.replace("-","－");
		// Problem numbers are 1-based. The elapsed time of the previous problem, at index
		// problemNumber − 2, is carried over so that a total time limit counts across the whole
		// round.
		problem.problemNumber = problems.size()+1;
		//前の問題までの経過時間を引き継ぐ
		if(problems.size()>0)problem.elapsedTime = problems.get( problem.problemNumber - 2 ).elapsedTime;
		// Appended at the end; currentProblem reads by currentIndex, so this problem becomes
		// current only once the index reaches it.
		problems.add( problem );
	}
	//暗算問題の作成
	private void createMentalProblems( ProblemSettings settings ){
		//乱数生成
		random.nextInt();
		// All showLength values are made up front. runningTotal adds each value to the previous
		// total, so the values 3, −2, 5 give the totals 3, 1, 6.
		for(int i=0;i<settings.showLength;i++){
			Problem problem = new Problem();
			problem.problemNumber = i+1;
			problem.visibleTime = settings.visibleInterval;
			problem.invisibleTime = settings.invisibleInterval;
			// With negatives allowed, a coin flip picks either the positive range or the negated
			// range.
			if( settings.allowNegative ){
				//負の値の有無を確認
				if( random.nextBoolean() ){
					//正値
					problem.shownValue = randomBetween( settings.valueMin, settings.valueMax );
				}else{
					//負値
					problem.shownValue = randomBetween( settings.negativeMin, settings.negativeMax );
				}
			}else{
				//正値
				problem.shownValue = randomBetween( settings.valueMin, settings.valueMax );
			}
			//前の問題までの合計
			if(i>0)problem.runningTotal = problem.shownValue + problems.get(problems.size()-1).runningTotal;
			else problem.runningTotal = problem.shownValue;
			//問題をリストに追加
			problems.add(problem);
		}
	}
	/**
	 * Builds two equations ax + by = c that have the given solution. It returns an empty list when
	 * ad − bc is zero, because the solution would not be unique; for example, 2x + 4y and x + 2y
	 * give 4 − 4 = 0.
	 */
	public static List<List<String>> buildLinearSystem(long termAX, long termAY, long termBX, long termBY, long answerX, long answerY, boolean formatFlag) {
		List<List<String>> result = new ArrayList<List<String>>();
		//解が一つに決まらない場合は空で返す
		if(((termAX * termBY) - (termAY * termBX))==0){
			return result;
		}
		// Each row is {x term, y term, "＝", constant}, the layout that formatEquationRow reads.
		String[][] matrix = new String[2][4];
		// coefficientText writes 1 as "ｘ", −1 as "-ｘ" and 0 as "0ｘ"; formatEquationRow later drops
		// the zero term.
		matrix[0][0] = coefficientText(termAX, "ｘ");
		matrix[1][0] = coefficientText(termBX, "ｘ");
		matrix[0][1] = coefficientText(termAY, "ｙ");
		matrix[1][1] = coefficientText(termBY, "ｙ");
		matrix[0][2] = "＝";
		matrix[1][2] = "＝";
		// The constants follow from the solution: 2x − y with x = 3 and y = 1 gives 5.
		matrix[0][3] = String.valueOf((termAX * answerX) + (termAY * answerY));
		matrix[1][3] = String.valueOf((termBX * answerX) + (termBY * answerY));

		// formatFlag becomes the shuffle flag for each row.
		result.add(
				formatFlag?formatEquationRow(matrix[0],true):formatEquationRow(matrix[0],false)
				);
		result.add(
				formatFlag?formatEquationRow(matrix[1],true):formatEquationRow(matrix[1],false)
				);

		return result;
	}
	/**
	 * Multiplies 1..n in a pairwise tree rather than as a running product. The input must not be
	 * negative, because a negative array size throws.
	 */
	public static BigInteger factorial(int input){
		if(input==0) return BigInteger.valueOf(1);
		BigInteger[] inputNum = new BigInteger[input];
		for(int i=0;i<input;i++) inputNum[i] = BigInteger.valueOf(i+1);
		// The stride i doubles each level, and entry j takes its product with entry j + i. For 5:
		// [1,2,3,4,5] → [2,·,12,·,5] → [24,·,12,·,5] → 120 in entry 0.
		for(int i=1;i<=input;i<<=1){
			for(int j=0;j<input;j+=i<<1){
				if(j+i<input)inputNum[j] = inputNum[j].multiply(inputNum[j+i]);
			}
		}
		return inputNum[0];
	}
	//演算記号を取得
	public static String getOperatorSymbol(int operator){
		// Full-width signs for display: 0 "＋", 1 "－", 2 "×", 3 the static divisionSign, 4 "^", 12
		// to 14 "mod", and "" for anything else.
		return (operator==0)?"＋":((operator==1)?"－":((operator==2)?"×":((operator==3)?divisionSign:((operator==4)?"^":((operator==12||operator==13||operator==14)?"mod":"")))));
	}
	//演算記号テキストの取得
	public static String getOperatorText(int operator){
		// Same mapping as getOperatorSymbol, with ASCII plus and minus.
		return (operator==0)?"+":((operator==1)?"-":((operator==2)?"×":((operator==3)?divisionSign:((operator==4)?"^":((operator==12||operator==13||operator==14)?"mod":"")))));
	}
	//最大公約数
	public static BigInteger gcdOfArray( BigInteger[] numbers , int length ){
		// Fewer than two numbers return 0.
		if( length < 2 ){
			return BigInteger.ZERO;
		}
		// Folds each later number into numbers[0], overwriting it: {12, 18, 8} gives gcd(12, 8) =
		// 4, then gcd(4, 18) = 2.
		while( length != 1 ){
			numbers[0] = numbers[0].gcd( numbers[length - 1] );
			length--;
		}
		return numbers[0];
	}
	//文字列から計算の種類を決定(int)
	private int parseOperator( String label , HashMap<String,String> configMap ){
		// Unknown labels give −1. "EXPONENTIATION" gives 4 when MODE1_OPERATOR1 in the map is
		// "NONE", and the mixed-power code 6 otherwise.
		return (label.equals("ADDITION"))?0:
				(label.equals("SUBTRACTION"))?1:
				(label.equals("MULTIPLICATION"))?2:
				(label.equals("DIVISION"))?3:
				(label.equals("LCM"))?19:
				(label.equals("GCD"))?20:
				(label.equals("EXPONENTIATION"))?((configMap.get("MODE1_OPERATOR1").equals("NONE"))?4:6):
				(label.equals("THREE_VALUES"))?7:
				(label.equals("EQUATION(Linear)"))?8:
				(label.equals("EQUATION(QUADRATIC)"))?9:
				(label.equals("EQUATION(CUBIC)"))?10:
				(label.equals("EQUATION(QUARTIC)"))?11:
				(label.equals("SIMULTANEOUS_EQUATIONS"))?18:
				(label.equals("MOD_EXPONENTIATION"))?12:
				(label.equals("MOD_PERMUTATION"))?13:
				(label.equals("MOD_COMBINATION"))?14:
				(label.equals("NTH_ROOT"))?15:
				(label.equals("LOGARITHM"))?17:
				(label.equals("ARITHMETIC PROGRESSION"))?21:
				(label.equals("GEOMETRIC PROGRESSION"))?22:
				(label.equals("SUMMATION"))?16:
				-1;
	}
	//項の値に文字を追加して返す
	public static String formatTerm(long _X , String currentValue) {
		// Returns one signed term: (3, "x") → "3x", (1, "x") → "x", (1, "") → "1", (−1, "x") →
		// "-x", (−4, "") → "-4". A coefficient of 0 returns "", so callers can drop that term.
		String result = currentValue;
		if(_X == 0) {
			return "";
		} else if(0 < _X) {
			// A coefficient of 1 is written out only for the constant term.
			if(_X != 1 || currentValue.equals("")) {
				result = String.format("%d%s", _X, currentValue);
			}
		} else {
			if(_X == -1 && !currentValue.equals("")) {
				result = "-"+currentValue;
			} else {
				result = String.format("-%d%s", -_X, currentValue);
			}
		}
		return result;
	}
	/**
	 * Follows the same rules as formatTerm for a BigInteger; %d accepts a BigInteger argument.
	 */
	public static String formatBigTerm(BigInteger _X, String currentValue) {
		BigInteger b = BigInteger.valueOf(0);
		String result = currentValue;
		if(_X.compareTo(b) == 0) {
			return "";
		} else if(_X.compareTo(b) == 1) {
			if(_X.compareTo(BigInteger.valueOf(1)) != 0 || currentValue.equals("")) {
				result = String.format("%d%s",_X ,currentValue);
			}
		} else {
			if(_X.compareTo(BigInteger.valueOf(-1)) == 0 && !currentValue.equals("")) {
				result = "-"+currentValue;
			} else {
				result = String.format("-%d%s",_X.multiply(BigInteger.valueOf(-1)) ,currentValue);
			}
		}
		return result;
	}
	//項のリストを＋繋がりの式に変換
	public static List<String> formatPolynomial(String itemName, List<String> builderList,long minValue,long maxValue,boolean interval) {
		//出力先
		String renderedText = "";
		//そのまま繋げる
		List<String> holdList = new ArrayList<String>();
		//先頭の項
		holdList.add(builderList.get(0));
		//空でない残りの項
		for(int i=1;i<builderList.size();i++) {
			// Empty strings from zero coefficients are dropped after the first term, which is kept
			// as is.
			if(builderList.get(i).equals("")) continue;
			holdList.add(builderList.get(i));
		}
		//等号挿入
		holdList.add("＝");
		// Without interval, "＝" stays last and the output reads "terms ＝ 0".
		if(interval){
			//ランダム化
			Collections.shuffle(holdList);

			// With interval, the shuffle puts terms on both sides, and the loop negates those
			// right of "＝".
			int equalIndex;
			//等号の場所を取得
			equalIndex = -1;
			for(int i=0;i<holdList.size();i++) {
				//空の要素を飛ばす
				if(holdList.get(i).length()==0) continue;
				//等号の要素を見つけて位置を取得
				if(-1 == equalIndex && holdList.get(i).charAt(0) == '＝') {
					// The first "＝" met sets equalIndex, and every element after it is treated as
					// right of the sign.
					equalIndex = i;
				}
				//等号より右側の要素
				if(0 <= equalIndex && holdList.get(i).charAt(0) != '＝') {
					//項
					String currentValue = holdList.get(i);
					// A term longer than two characters that contains itemName, the leading power,
					// is checked first. Its coefficient after moving is the negation: "x^2" gives
					// −1 and "-3x^2" gives 3.
					if(2 < currentValue.length()) {
						if(-1 != currentValue.indexOf(itemName)) {
							//未変換な係数
							String temporaryX = currentValue.replace(itemName, "");
							//移項後の係数
							long factorX = -(temporaryX.equals("")?1:(
									(temporaryX.equals("-")?-1:Long.valueOf(temporaryX))
									));
							//範囲を外れたら移項せずに左側へ戻す
							if(minValue>factorX||factorX>maxValue){
								// A leading term whose moved coefficient falls outside [minValue,
								// maxValue], the configured leading-coefficient range, goes back
								// left of "＝" unchanged. It is placed at index 0, or at a random
								// index below equalIndex.
								if(equalIndex==0){
									holdList.remove(i);
									holdList.add(0,currentValue);
									continue;
								}
								holdList.remove(i);
								holdList.add(random.nextInt(equalIndex), currentValue);
								continue;
							}
						}
					}
					//正負を逆にして右側に残す
					currentValue =  (currentValue.charAt( 0 ) == '-')?(currentValue.substring(1)):(String.format("-%s", currentValue));
					// Any other term right of "＝" has its sign flipped: "5" becomes "-5" and "-3x"
					// becomes "3x".
					holdList.set(i, currentValue);
				}
			}
		}

		//等号が左右の端にある場合は0を補う
		if(holdList.get(holdList.size()-1).charAt(0)=='＝') {
			// Fills an empty side with "0". Each term except the first, "＝" and the term after it
			// then gets "＋ " when positive, and every "-" becomes "－ ": ["2x^2","-3x","1","＝","0"]
			// renders as "2x^2 － 3x ＋ 1 ＝ 0", appended as the list's last element.
			holdList.add(holdList.size(), "0");
		}else if(holdList.get(0).charAt(0)=='＝') {
			holdList.add(0, "0");
		}
		//等号の位置
		int equalIndex = holdList.indexOf("＝");
		//最終的な形にして書き留める
		for(int i=0;i<holdList.size();i++) {
			//式の項
			String currentValue = holdList.get(i);
			//式の文字列に識別用に＋をつける
			currentValue = ((i==0||equalIndex==i||equalIndex+1==i)?"":(currentValue.charAt(0)=='-'?"":"＋ "))+(currentValue.replace("-","－ "));
			//書き込み
			renderedText += currentValue+" ";
		}
		//末尾の空白を消して書き込み
		holdList.add(renderedText.substring(0,renderedText.length()-1));
		//値を返す
		return holdList;
	}
	//三次方程式の作成
	public static List<String> buildCubicEquation(long orginX, long orginY, long orginZ, long orginW, long minFactor, long maxFactor, boolean formatFlag) {
		// Expands a(x − p)(x − q)(x − r) = ax^3 − a(p+q+r)x^2 + a(pq+pr+qr)x − apqr, with orginX
		// as a. a = 1 with roots 1, 2, 3 gives x^3 − 6x^2 + 11x − 6.
		List<String> formatedEquation = new ArrayList<String>();
		//出力する式達
		String termThirdX = formatTerm(orginX, "x^3");
		String termSecondX = formatTerm(-orginX * (orginY + orginZ + orginW), "x^2");
		String termFirstX = formatTerm(orginX * (orginY * orginZ + orginY * orginW + orginZ * orginW), "x");
		String remainderX = formatTerm(-orginX * (orginY * orginZ * orginW), "");
		// The leading term is always added; terms with a zero coefficient are left out.
		formatedEquation.add(termThirdX);
		if(!termSecondX.equals(""))formatedEquation.add(termSecondX);
		if(!termFirstX.equals(""))formatedEquation.add(termFirstX);
		if(!remainderX.equals(""))formatedEquation.add(remainderX);
		//必要な要素をフォーマットにして式を返す
		return formatPolynomial("x^3", formatedEquation, minFactor, maxFactor, formatFlag);
	}
	//一次方程式の作成
	public static List<String> buildLinearEquation(long powerCoeff, long rootValue, long minFactor, long maxFactor, boolean formatFlag) {
		//整列後の式
		List<String> formatedEquation = new ArrayList<String>();
		//出力する式達
		String termValue = formatTerm(powerCoeff, "x");
		// Expands a(x − r): a = 2 and r = 3 give "2x" and "-6".
		String remainderValue = formatTerm(-powerCoeff * rootValue, "");
		formatedEquation.add(termValue);
		if(!remainderValue.equals(""))formatedEquation.add(remainderValue);
		//必要な要素をフォーマットにして式を返す
		return formatPolynomial("x", formatedEquation,minFactor,maxFactor,formatFlag);
	}
	//二次方程式の作成
	public static List<String> buildQuadraticEquation(long powerValue, long firstFactor, long secondFactor, long minFactor, long maxFactor, boolean formatFlag) {
		//整列後の式
		List<String> formatedEquation = new ArrayList<String>();
		//出力する式達
		String termValue = formatTerm(powerValue, "x^2");
		// Expands a(x − p)(x − q) = ax^2 − a(p+q)x + apq; a = 1 with roots 2 and 3 gives x^2 − 5x
		// + 6.
		String termXValue = formatTerm(-powerValue * (firstFactor + secondFactor), "x");
		String remainderValue = formatTerm(powerValue * (firstFactor * secondFactor), "");
		formatedEquation.add(termValue);
		//使わない項をフォーマットに含めない
		if(!termXValue.equals(""))formatedEquation.add(termXValue);
		if(!remainderValue.equals(""))formatedEquation.add(remainderValue);
		//必要な要素をフォーマットにして式を返す
		return formatPolynomial("x^2", formatedEquation,minFactor,maxFactor,formatFlag);
	}
	//四次方程式を作成
	public static List<String> buildQuarticEquation(long orginW, long orginX, long orginY, long orginZ, long orginV, long minFactor, long maxFactor, boolean formatFlag) {
		// Expands a(x−p)(x−q)(x−r)(x−s), with orginW as a: roots 1, 1, 2, 2 and a = 1 give x^4 −
		// 6x^3 + 13x^2 − 12x + 4.
		List<String> formatedEquation = new ArrayList<String>();
		//出力する式達
		String termX4 = formatTerm(orginW, "x^4");
		String termX3 = formatTerm(-orginW * (orginX + orginY + orginZ + orginV), "x^3");
		// The double negation leaves +a times the sum of the pairwise products of the roots.
		String termX2 = formatTerm(-(-orginW * ((orginX * orginY + orginX * orginZ + orginX * orginV + orginY * orginZ + orginY * orginV + orginZ * orginV))), "x^2");
		String termX = formatTerm(-orginW * (orginX * orginY * orginZ + orginX * orginY * orginV + orginX * orginZ * orginV + orginY * orginZ * orginV), "x");
		//定数項は最後の掛け算だけBigIntegerで計算する
		String remainder = formatBigTerm(BigInteger.valueOf(orginW).multiply(BigInteger.valueOf(((orginX * orginY) * orginZ) * orginV)), "");
		// Only the final multiply by a uses BigInteger; the product of the four roots is still
		// computed as a long.
		formatedEquation.add(termX4);
		//入ってたら追加する
		if(!termX3.equals(""))formatedEquation.add(termX3);
		if(!termX2.equals(""))formatedEquation.add(termX2);
		if(!termX.equals(""))formatedEquation.add(termX);
		if(!remainder.equals(""))formatedEquation.add(remainder);
		//必要な要素をフォーマットにして式を返す
		return formatPolynomial("x^4", formatedEquation,minFactor,maxFactor,formatFlag);
	}
	//値をテキストとして表す
	public static String coefficientText(long _X, String currentValue) {
		// Unlike formatTerm, a 0 coefficient is kept as "0ｘ", and 1 or −1 drop only the digit:
		// (1,"ｘ") gives "ｘ", (−1,"ｘ") gives "-ｘ", and (4,"ｘ") gives "4ｘ".
		String result = currentValue;
		if(_X != 1) {//_Xが1ではない場合
			if(_X == -1) {//_Xが-1の場合
				result = "-"+currentValue;
			} else {//_Xがそれ以外の場合
				result = String.valueOf(_X)+currentValue;
			}
		}
		return result;
	}
	//ランダム範囲指定（両端指定、0を除く）
	public static long randomBetween( long min, long max ) {
		return randomInRange( min, max, false );
	}
	/**
	 * Draws an integer in [min, max] from the remainder of nextLong, with three cases by sign.
	 * With offset false, zero is excluded when the range spans zero, and a range of 0 to 0 returns
	 * 0.
	 */
	public static long randomInRange( long min, long max, boolean offset ){
		//値枠
		long valueOf = 0;
		// Non-negative range: take the remainder by span + 1, make it non-negative, then add min.
		// For min 3 and max 7, remainders −4..4 become 0..4 and then 3..7.
		if( 0 <= min && 0 < max ){
			//最小値と最大値が正値
			valueOf = random.nextLong() % ( ( max - min ) + 1 );
			valueOf = ( valueOf < 0 )?-valueOf:valueOf;
			valueOf = ( valueOf + min );
		}else if( min < 0 && 0 <= max ){
			//最小値が負値で最大値が正値
			max = ( max < 0 )?-max:max;
			// Range spanning zero: with both bounds made positive, a draw r in 0..|min|+max, minus
			// |min|, covers min..max. For −3..2, r in 0..5 gives −3..2.
			min = ( min < 0 )?-min:min;
			// Without offset the draw repeats until it is nonzero.
			if( !offset ){
				//0が出ないようにする
				while( valueOf == 0 ){
					valueOf = random.nextLong() % ( ( min + max ) + 1 );
					valueOf = ( valueOf < 0 )?-valueOf:valueOf;
					valueOf = valueOf - min;
				}
			}else{
				valueOf = random.nextLong() % ( ( max + min ) + 1 );
				valueOf = ( valueOf < 0 )?-valueOf:valueOf;
				valueOf = valueOf - min;
			}
		}else if( min < 0 && max <= 0 ){
			//最小値と最大値が負値
			max = ( max < 0 )?-max:max;
			// All-negative range: r in 0..|min|−|max| gives −(r + |max|). For −7..−2, r in 0..5
			// gives −2..−7.
			valueOf = random.nextLong() % ( ( -min - max ) + 1 );
			valueOf = ( valueOf < 0 )?-valueOf:valueOf;
			valueOf = -( valueOf + max );
		}
		return valueOf;
	}
	//二項演算
	private BigInteger applyOperator( int operatorCode , BigInteger leftValue , BigInteger rightValue ){
		// Handles +, − and × only; other codes give null.
		return (operatorCode==0)?leftValue.add(rightValue):((operatorCode==1)?leftValue.subtract(rightValue):((operatorCode==2)?leftValue.multiply(rightValue):null));
	}

	/**
	 * Resets the static lists and the problem count, and mixes the current time into the shared
	 * generator's seed. It then reads either the calculation settings or the mental settings.
	 */
	public void loadConfig(){
		//問題を全消去
		problems.clear();
		//設定を全消去
		settingsList.clear();
		//問題のサイズを初期化
		problemLength = 0;
		//乱数のシードを設定
		random.setSeed( System.currentTimeMillis() );
		//ゲームのメイン設定が計算なら
		if( config.get("MAIN_MODE").equals("CALCULATION") ){
			// Problem count for calculation mode. Each settings entry read afterwards copies it,
			// so it must be set first.
			problemLength = Integer.valueOf( config.get("MODE1_PROBLEM_LENGTH") );
			// Limits are given in seconds and kept in milliseconds; −1 means no limit.
			if(config.get("MODE1_TIME_LIMIT_ALL_VALIDITY").equals("ENABLE"))totalTimeLimit = Long.valueOf(config.get("MODE1_TIME_LIMIT_ALL_VALUE"))*1000;
			if(config.get("MODE1_TIME_LIMIT_EACH_VALIDITY").equals("ENABLE"))itemTimeLimit = Long.valueOf(config.get("MODE1_TIME_LIMIT_EACH_VALUE"))*1000;
			//組み合わせ
			if( config.get("MODE1_CALCULATION_MODE").equals("MIX") ){
				String orderSetting = config.get("MODE1_CALCULATION_MODE_CUSTOMIZE_ORDER");
				// The first order label gives 0, the second gives 1, and any other value gives 2.
				orderMode = orderSetting.equals("ランダム")?0:orderSetting.equals("指定した順序")?1:2;
				if(orderMode!=0){
					int settingsIndex = 0;
					// Counts are space-separated and paired with their position: "3 2" gives {0,
					// 3} and {1, 2}. The n-th count therefore belongs to the n-th settings entry
					// read below.
					for(String countText:config.get("MODE1_CALCULATION_MODE_CUSTOMIZE_ORDER_CUSTOMIZE_LENGTH").split(" ")){orderCounts.add(new int[]{settingsIndex,Integer.valueOf(countText)});settingsIndex++;}
				}

				// Mixed mode makes nextProblem choose among several settings entries.
				mixedOrder=true;
				List<String> combineValue = new ArrayList<String>();
				//連結された設定を分離
				combineValue.addAll(
						Arrays.asList( config.get("MODE1_CALCULATION_MODE_CUSTOMIZE").split("___SUB___SPLIT___SUBSTR___SPLIT___SUB___") )
				);
				//要素数を記憶
				customCount = combineValue.size();
				//要素ごとにカスタム設定を読み取って自身に記録
				for( String creator : combineValue ){
					//カスタム設定に存在した場合
					for( HashMap<String,String> frame : GameDataTable.games ){
						//設定を探す
						if( frame.get("MAIN_CREATED_DATE").equals( creator ) ){
							// A saved set whose MAIN_CREATED_DATE equals the name is read, and the
							// search stops at the first match.
							readCalculationSettings( frame );
							break;
						}
					}
					//既定の演算名の場合
					if(-1<GameUtils.levelNames.indexOf(creator)){
						//そのまま１つ単項演算を設定追加
						addSingleOperation(creator);
					}
				}
			}else{
				//設定をインスタンスに格納
				readCalculationSettings( config );
			}
		}else{
			//暗算設定を読み取って格納
			readMentalSettings( config );
			//問題の作成
			createMentalProblems( settingsList.get(0) );
		}
	}

	/**
	 * Appends one problem; in single mode it always uses settingsList entry 0.
	 */
	public void nextProblem(){
		//問題文
		if(mixedOrder){
			if(orderMode==0){
				// Mode 0 picks uniformly among the first customCount settings.
				createProblem( settingsList.get(random.nextInt( customCount )) );
			}else if(orderMode==1){
				// Mode 1 removes exhausted entries (i-- keeps the scan on the element that shifted
				// into place), uses the first entry's settings and lowers its count by one. Counts
				// {0,2},{1,1} give sets 0, 0, 1.
				for(int i=0;i<orderCounts.size();i++)if(orderCounts.get(i)[1]<1){orderCounts.remove(i);i--;}
				int settingsIndex = orderCounts.get(0)[0];
				orderCounts.get(0)[1]--;
				createProblem( settingsList.get(settingsIndex) );
			}else if(orderMode==2){
				for(int i=0;i<orderCounts.size();i++)if(orderCounts.get(i)[1]<1){orderCounts.remove(i);i--;}
				// Mode 2 picks a random entry among those with problems left. Once every count is
				// used up, orderCounts is empty and get throws, so the counts must add up to at
				// least the number of problems requested.
				int countIndex = random.nextInt(orderCounts.size());
				int settingsIndex = orderCounts.get(countIndex)[0];
				orderCounts.get(countIndex)[1]--;
				createProblem( settingsList.get(settingsIndex) );
			}
		}else{
			createProblem( settingsList.get( 0 ) );
		}
	}

	public boolean hasNextProblem(){
		// Each call moves to the next problem by pre-incrementing, then compares the index with
		// the first settings' showLength; with showLength 3, the calls return true, true, false.
		return ++currentIndex<settingsList.get(0).showLength;
	}


	/**
	 * Checks the input typed so far without ending the problem, and returns true once the whole
	 * answer has been given correctly.
	 */
	public boolean checkAnswer( String userInput, ProblemRenderer renderer ){
		boolean result = false;
		Problem problem = currentProblem();
		// Equations: the input goes to the renderer, and a match with a remaining root clears that
		// slot. The problem is solved when all four slots read "null", unused ones included.
		if (problem.operationType == 8 || problem.operationType == 9 || problem.operationType == 10 || problem.operationType == 11) {

			renderer.appendUserInput(problem, userInput);

			for (int i = 0; i < problem.remainingSlots.length; i++) {
				if (problem.remainingSlots[i].equals(userInput)) {
					problem.remainingSlots[i] = "null";
					PaintAnimator.text = "";
					break;
				}
			}

			int nullCount = 0;
			for (int i = 0; i < problem.remainingSlots.length; i++) {
				if (problem.remainingSlots[i] == "null") {
					nullCount++;
				}
			}
			result = nullCount == 4;
		} else if (problem.operationType == 18) {
			// Simultaneous equations: a match fills x first while x is still empty, and y
			// otherwise; the result is true when both hold the expected magnitudes.
			if (problem.enteredX.equals("") && userInput.equals(problem.expectedX)) {
				problem.enteredX = problem.expectedX;
				PaintAnimator.text = "";
			} else if (problem.enteredY.equals("") && userInput.equals(problem.expectedY)) {
				problem.enteredY = problem.expectedY;
				PaintAnimator.text = "";
			}
			renderer.buildAnswerLayout(problem);
			result = problem.expectedX.equals(problem.enteredX) && problem.expectedY.equals(problem.enteredY);
		} else {
			//回答と比べて一致なら返す
			result = problem.answerText.equals( userInput );
		}
		// For other types the result is an exact text match with the unsigned answer, so the input
		// "05" does not match "5".
		return result;
	}

	/**
	 * Submits one input, and returns true when the problem's input is complete and
	 * answeredCorrectly has been set.
	 */
	public boolean inputAnswer( String userInput, ProblemRenderer renderer ){
		boolean result = false;
		Problem problem = currentProblem();
		if (problem.operationType == 8 || problem.operationType == 9 || problem.operationType == 10 || problem.operationType == 11) {
			renderer.appendUserInput(problem, userInput);
			// Equations: each submission clears the first slot still pending, whatever was typed,
			// so the number of submissions equals the number of distinct roots.
			for (int i = 0; i < problem.remainingSlots.length; i++) {
				if (problem.remainingSlots[i].equals("null") == false) {
					problem.remainingSlots[i] = "null";
					PaintAnimator.text = "";
					break;
				}
			}
			int nullCount = 0;
			for (int i = 0; i < problem.remainingSlots.length; i++) {
				if (problem.remainingSlots[i] == "null") {
					nullCount++;
				}
			}
			// Once every slot is cleared, correctness counts the expectedSlots entries that equal
			// some answerSlots entry; all four must match, unused "null" slots included.
			if (nullCount == 4) {
				//一致した数
				int corrctNum = 0;
				for (int i = 0; i < problem.expectedSlots.length; i++) {
					for (int j = 0; j < problem.answerSlots.length; j++) {
						//式の値が入力された要素のどれかと一致
						if (problem.expectedSlots[i].equals(problem.answerSlots[j])) {
							corrctNum++;
							break;
						}
					}
				}
				// The prompt lists the entered answerSlots up to the first unused slot, then trims
				// the trailing separator.
				problem.inputPrompt = "Input ｘ  =  ";
				for (int i = 0; i < problem.expectedSlots.length; i++) {
					if(problem.expectedSlots[i] == "null")break;
					problem.inputPrompt += problem.answerSlots[i] + "  ,  ";
				}
				problem.inputPrompt = problem.inputPrompt.substring(0, problem.inputPrompt.length() - 3);
				problem.answeredCorrectly = ( corrctNum == 4 );
				result = true;
			} else {
				result = false;
			}
		} else if (problem.operationType == 18) {
			// Simultaneous equations: the first submission is taken as x and the second as y, and
			// both are counted in inputCount.
			if (problem.enteredX.equals("")) {
				problem.enteredX = userInput;
				PaintAnimator.text = "";
				problem.inputCount++;
			} else {
				problem.enteredY = userInput;
				PaintAnimator.text = "";
				problem.inputCount++;
			}
			renderer.buildAnswerLayout(problem);
			if (problem.inputCount == 2) {
				result = true;
				if (problem.expectedX.equals(problem.enteredX) && problem.expectedY.equals(problem.enteredY)) {
					problem.answeredCorrectly = true;
				}
				// formatTemplate places the signs around the typed values, giving for example
				// "Input ｘ = －2 , ｙ = 3".
				problem.inputPrompt = "Input " + String.format( problem.formatTemplate, problem.enteredX, problem.enteredY );
			} else {
				result = false;
			}
		} else {
			// Other types finish on a single submission; the prompt shows "±" and "-" from the
			// problem's flags in front of the typed magnitude.
			problem.inputPrompt = "Input " + ((problem.hasSign)?"±":"") + ((problem.negativeResult)?"-":"") + userInput;
			if (problem.answerText.equals(userInput)) {
				problem.answeredCorrectly = true;
			}
			result = true;
		}
		return result;
	}
	/**
	 * Records time as the current problem's answer time and returns false once a limit is passed:
	 * answerTime above itemTimeLimit, or elapsedTime + answerTime above totalTimeLimit. With
	 * itemTimeLimit 10000 and time 12000 the result is false.
	 */
	public boolean updateTimer(long time){
		Problem problem = currentProblem();
		problem.answerTime = time;
		//制限時間内か
		boolean shouldShowNext = true;
		//問題の制限時間が有効かを判定記録
		boolean item = ( itemTimeLimit != -1 );
		//全問題合計の制限時間が有効かを判定記録
		boolean total = ( totalTimeLimit != -1 );
		//問題の制限時間に達しているか
		shouldShowNext = ( shouldShowNext && !( ( item ) && !( itemTimeLimit>=problem.answerTime ) || ( total && !( totalTimeLimit>=problem.elapsedTime+problem.answerTime ) ) ) );
		//全問題合計の制限時間に達しているか
		shouldShowNext = ( shouldShowNext && !( ( total ) && !( totalTimeLimit>=problem.elapsedTime+problem.answerTime ) ) );
		//経過時間
		if( shouldShowNext ){
			// Every call adds answerTime to elapsedTime, in both branches.
			problem.elapsedTime += problem.answerTime;
		}else{
			problem.elapsedTime += problem.answerTime;
			// On a timeout, answerTime becomes −1 and the problem is marked wrong.
			problem.answerTime = -1;
			//時間切れで失敗
			problem.answeredCorrectly = false;
			// The prompt is reset by problem type: left blank for equations, an empty template for
			// simultaneous equations, and just a minus for negative answers otherwise.
			if (problem.operationType == 8 || problem.operationType == 9 || problem.operationType == 10 || problem.operationType == 11) {
				problem.inputPrompt = "Input ";
			} else if (problem.operationType == 18) {
				problem.inputPrompt = "Input " + String.format( problem.formatTemplate, "", "" );
			} else {
				problem.inputPrompt = "Input " + ((problem.negativeResult)?"-":"");
			}
		}
		return shouldShowNext;
	}
	public Problem currentProblem() {
		// Reads the entry at currentIndex, which nextProblem must already have appended.
		return problems.get( currentIndex );
	}

	//設定格納クラス
	public static class ProblemSettings{
		//等差・等比数列の初項の範囲
		public int progressionAMin;
		/**
		 * Bounds are plain fields filled by readCalculationSettings or readMentalSettings; any
		 * bound not read, or set to "NONE", stays 0.
		 */
		public int progressionAMax;
		//公差または公比の範囲
		public int progressionDMin;
		public int progressionDMax;
		//項数の範囲
		public int progressionNMin;
		public int progressionNMax;
		//数列の問題の種類（0はランダム）
		public int progressionType;
		//実際に出題する数列の問題の種類
		public int progressionKind;
		//連立方程式の解の範囲
		public int equationXMin;
		public int equationXMax;
		public int equationYMin;
		public int equationYMax;
		//剰余関連
		public int modNMin;
		public int modNMax;
		public int modKMin;
		public int modKMax;
		/**
		 * Modulus range, read for types 12 to 14.
		 */
		public int modValueMin;
		public int modValueMax;
		//累乗根
		public int rootMMin;
		public int rootMMax;
		public int rootNMin;
		/**
		 * Root exponent range, used with BigInteger.pow, so it must not go below zero.
		 */
		public int rootNMax;
		//シグマの開始値・終了値
		public int summationIMin;
		public int summationIMax;
		public int summationNMin;
		public int summationNMax;
		//モード名
		public String modeName;
		//シグマの累乗値
		public int summationMMin;
		//問題の数
		public int showLength;
		/**
		 * Power range for the summation; a power of 1 uses the closed-form sum.
		 */
		public int summationMMax;
		//値の範囲
		public long value1Min;
		//シグマの項の係数
		public int summationAMin;
		public long value1Max;
		public int summationAMax;
		public long value2Min;
		//シグマの単項
		public int summationBMin;
		public long value2Max;
		public int summationBMax;
		public long value3Min;
		//対数
		public int logBaseMin;
		public long value3Max;
		public int logBaseMax;
		public long value4Min;
		public int logExponentMin;
		public long value4Max;
		public int logExponentMax;
		//方程式の最高次の係数
		public int degreeMin;
		//計算の種類
		public int operationType;
		/**
		 * Leading-coefficient range; formatPolynomial also uses it as the allowed range for a
		 * leading term moved across "＝".
		 */
		public int degreeMax;
		//演算記号
		public int operator1;
		//最小公倍数・最大公約数の値
		public int lcmValueMin;
		/**
		 * Second operator code, used by three-value problems.
		 */
		public int operator2;
		public int lcmValueMax;
		//値の順番をランダムに入れ替えるか
		public boolean swapValues;
		//最小公倍数・最大公約数の係数
		public int lcmDivisorMin;
		//連立方程式の２式を入れ替えるか
		public boolean swapEquations;
		/**
		 * Range of the common factor multiplied into every lcm or gcd value.
		 */
		public int lcmDivisorMax;
		//縦向きの式
		public boolean verticalLayout;
		//最小公倍数・最大公約数の項数
		public int lcmLengthMin;
		//値の両端を揃えるか
		public boolean alignLeftRight;
		/**
		 * Range of how many values an lcm or gcd problem shows; fewer than two gives the answer 0.
		 */
		public int lcmLengthMax;
		//移項するか
		public boolean transposeValues;
		//累乗関連
		public int value1BaseMin;
		//暗算モード：負の値を使うか
		public boolean allowNegative;
		public int value1BaseMax;
		//暗算モード：負の値の範囲
		public long negativeMin;
		public int value1ExponentMin;
		/**
		 * Both negative bounds are stored already negated.
		 */
		public long negativeMax;
		public int value1ExponentMax;
		//暗算モード：値の範囲
		public long valueMin;
		public int value2BaseMin;
		/**
		 * The positive range drawn from in mental mode.
		 */
		public long valueMax;
		public int value2BaseMax;
		//暗算モード：表示している間隔
		public long visibleInterval;
		public int value2ExponentMin;
		//暗算モード：非表示の間隔
		public long invisibleInterval;
		public int value2ExponentMax;
	}
	//問題文と答えを持つ構造体
	public static class Problem{
		/**
		 * Term index N for progressions; like most text fields here, it stays null unless a
		 * generator sets it.
		 */
		public String answerXText;
		public String answerYText;
		/**
		 * The progression kind used, as text.
		 */
		public String modeCode;
		/**
		 * N − 1 for geometric problems.
		 */
		public String progressionDText;
		//シグマの値関連
		public String valueEText;
		public String valueFText;
		public String valueGText;
		public String valueIText;
		public String valueKText;
		//計算の種類
		public int operationType;
		//演算子
		public int operator1;
		public int operator2;
		//答えのテキスト
		public String answerText;
		//入力プロンプト
		public String inputPrompt;
		//正誤判定
		public boolean answeredCorrectly;
		//各項の正負
		public boolean negativeA;
		public boolean negativeB;
		public boolean negativeC;
		public boolean negativeD;
		//問題の番号
		public int problemNumber;
		//各値
		public String firstValue;
		public String secondValue;
		public String thirdValue;
		/**
		 * Leading coefficient of an equation problem.
		 */
		public String fourthValue;
		/**
		 * True when that leading coefficient is negative.
		 */
		public boolean firstNegative;
		/**
		 * The "lcm(...)" or "gcd(...)" text.
		 */
		public String operandText;
		/**
		 * Both simultaneous equations, joined by a newline.
		 */
		public String combinedAnswerText;
		//累乗関連
		public String powerBaseText;
		public String exponentText;
		public String baseText;
		public String exponentNText;
		//剰余関連
		public String modNText;
		public String modKText;
		public String modulusText;
		//縦向きの式
		public boolean verticalLayout;
		//値の両端を揃えるか
		public boolean alignLeftRight;
		/**
		 * m^n, the value shown under the root.
		 */
		public String radicandText;
		//暗算の値
		public long shownValue;
		//累乗根
		public String rootMText;
		public String rootNText;
		//暗算の表示・非表示時間
		public long visibleTime;
		public long invisibleTime;
		//対数
		public String logBaseText;
		public String logExponentText;
		/**
		 * base^exponent, shown in logarithm problems.
		 */
		public String logArgText;
		//問題文
		public String questionText;
		//改行区切りの問題文
		public String questionTextAlt;
		//解説
		public String explanationText;
		//各値が負値か
		public boolean firstIsNegative = false;
		public boolean secondIsNegative = false;
		public boolean thirdIsNegative = false;
		public boolean negativeCoefficient = false;
		public boolean nonPositiveFlag = false;
		/**
		 * Answers are kept unsigned; this flag carries the minus.
		 */
		public boolean negativeResult = false;
		//±付きの答えか
		public boolean hasSign = false;
		/**
		 * Starts as a copy of expectedSlots; inputAnswer counts the matches between the two
		 * arrays.
		 */
		public String[] answerSlots = {"null","null","null","null"};
		/**
		 * The rendered polynomial equation.
		 */
		public String equationText = "";
		/**
		 * Unsigned roots still to be entered; "null" marks a slot that has been entered or is
		 * unused.
		 */
		public String[] remainingSlots = {"null","null","null","null"};
		/**
		 * Signed roots with a full-width minus, from which answerText is built.
		 */
		public String[] answerSlotsText = {"null","null","null","null"};
		/**
		 * Sign mark for each root, "－" or "", with "null" for unused slots.
		 */
		public String[] expectedSlots = {"null","null","null","null"};
		//連立方程式のｘが負値か
		public boolean negativeX = false;
		//連立方程式の解と入力値
		public String expectedX = "";
		/**
		 * Magnitude entered for x, empty until given.
		 */
		public String enteredX = "";
		//連立方程式のｙが負値か
		public boolean negativeY = false;
		public String expectedY = "";
		public String enteredY = "";
		/**
		 * Number of submissions so far in a simultaneous problem; two end it.
		 */
		public int inputCount = 0;
		//連立方程式の式
		public String formatX = "";
		public String formatY = "";
		//連立方程式のフォーマット
		public String formatTemplate = "";
		//問題ごとの回答時間
		public long answerTime = -1;
		//経過時間の合計
		public long elapsedTime = 0;
		//暗算の値の合計
		public long runningTotal = 0;
	}
}
