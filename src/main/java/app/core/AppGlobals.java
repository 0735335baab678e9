/*
 * Holds app-wide static state for an Android activity: display geometry, the settings and
 * game-data tables, localized option labels, a sound pool with per-slot volume and mute flags, and
 * typefaces. init must run first. It builds UserSettingsHelper and then both tables from it, and
 * loads labels, then sounds, then fonts. Sound and font loading read the settings table and the
 * directory paths set by the file-listing methods. reset saves both tables through
 * releaseSessions, then clears the tables, typefaces, file lists and sound pool, so init must run
 * again before most members are used.
 */
package app.core;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentActivity;

import app.constant.GameDataTable;
import app.constant.SettingsTable;
import app.constant.BaseTable;
import app.constant.UserSettingsHelper;

import app.render.PaintAnimator;

import game.util.ProblemGenerator;

import app.screen.MenuFragment;
import app.screen.ModeSettingsFragment;

import app.dragsort.DragSortListView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import jp.gr.java_conf.tomatojam.sokusan.R;

public class AppGlobals {
	/**
	 * Maps internal option keys to localized labels from string-array resources; filled by
	 * loadLabels and left untouched by reset.
	 */
	public static final HashMap<String, String> displayLabels = new HashMap<>();

	public static Display display;
	public static DisplayMetrics displayMetrics;
	public static InputMethodManager inputMethodManager;
	public static SettingsTable settings;
	public static GameDataTable game;
	/**
	 * Filled both by init and by initScreenSize.
	 */
	public static Point screenSize = new Point();
	public static int statusBarHeight = 0;
	/**
	 * Set only by applyFontSize, which leaves it unchanged when MAIN_FONT_SIZE is outside "1" to
	 * "7".
	 */
	public static float fontScale;
	/**
	 * Set by listFontFiles; loadTypeface builds font file paths from it.
	 */
	public static String fontDirPath;
	/**
	 * Set by listSoundFiles; loadSounds builds sound file paths from it.
	 */
	public static String soundDirPath;
	public static UserSettingsHelper settingsHolder;
	public static int backgroundRes;
	public static HashMap<String, Typeface> typefaces = new HashMap<>();
	/**
	 * Null until init and again after releaseSoundPool; playSound and loadSounds need it set.
	 */
	public static SoundPool soundPool = null;
	// soundResourceIds holds two entries per sound, so each array has one slot per sound
	public static int[] soundIds = new int[SettingsTable.soundResourceIds.length / 2];
	/**
	 * Each entry is a 0 to 1 volume derived from a percent setting.
	 */
	public static float[] soundVolumes = new float[SettingsTable.soundResourceIds.length / 2];
	/**
	 * True for a slot whose setting is OFF; playSound then plays nothing for it.
	 */
	public static boolean[] soundMuted = new boolean[SettingsTable.soundResourceIds.length / 2];
	public static Typeface defaultTypeface;
	public static List<String> fontNames;
	public static List<String> soundNames;

	public static SimpleDateFormat dateFormat;

	/**
	 * The order matters: settingsHolder must exist before both tables, listSoundFiles must run
	 * before loadSounds, and defaultTypeface and listFontFiles must come before loadFonts, because
	 * loadTypeface falls back to defaultTypeface and reads fontDirPath.
	 */
	public static void init(FragmentActivity activity) {
		display = activity.getWindowManager().getDefaultDisplay();
		display.getSize(screenSize);
		displayMetrics = activity.getResources().getDisplayMetrics();
		inputMethodManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);

		initScreenSize(activity);

		statusBarHeight = getStatusBarHeight(activity);
		initDateFormat(activity);
		settingsHolder = new UserSettingsHelper(activity);
		settings = new SettingsTable(settingsHolder);
		loadLabels(activity);
		game = new GameDataTable(settingsHolder);

		// The pool plays at most three streams at once on the music stream.
		soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
		soundNames = listSoundFiles(activity);
		loadSounds(activity);

		fontNames = listFontFiles(activity);
		defaultTypeface = Typeface.DEFAULT;
		loadFonts(activity);

		initStateCounters();
	}

	public static void hideKeyboard(FragmentActivity activity) {
		if (activity != null) {
			// Uses the window token of the first child of the content view; a null activity makes
			// this a no-op.
			View content = ((ViewGroup)activity.findViewById(android.R.id.content)).getChildAt(0);
			inputMethodManager.hideSoftInputFromWindow(content.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Settings and game data are saved before their maps are cleared. GameDataTable.games is
	 * static, so clearing it affects every holder.
	 */
	public static void reset(FragmentActivity activity) {
		PaintAnimator.release();
		releaseSessions();
		if (typefaces != null)
			typefaces.clear();
		// A fresh map is installed so a later loadFonts has somewhere to put typefaces.
		typefaces = new HashMap<>();
		if (settings != null)
			settings.values.clear();
		settings = null;
		if (game != null)
			GameDataTable.games.clear();
		game = null;
		settingsHolder = null;
		if (fontNames != null)
			fontNames.clear();
		fontNames = null;
		if (soundNames != null)
			soundNames.clear();
		soundNames = null;
		inputMethodManager = null;
		ModeSettingsFragment.clearScrollPositions();
		releaseSoundPool();
	}

	public static List<String> listFontFiles(FragmentActivity activity) {
		fontDirPath = activity.getExternalFilesDir("fonts").getPath();
		List<String> result = new ArrayList<>();
		// The built-in font options come first, followed by .ttf and .otf file names from the
		// app's external "fonts" directory, in the order listFiles returns them.
		result.addAll(Arrays.asList(BaseTable.fontOptions));
		File[] files = new File(fontDirPath).listFiles();
		for (int i = 0; i < files.length; i++) {
			if (files[i].isFile() && (files[i].getName().endsWith(".ttf") || files[i].getName().endsWith(".otf"))) {
				result.add(files[i].getName());
			}
		}
		return result;
	}

	public static List<String> listSoundFiles(FragmentActivity activity) {
		soundDirPath = activity.getExternalFilesDir("sounds").getPath();
		List<String> result = new ArrayList<>();
		File[] files = new File(soundDirPath).listFiles();
		// OFF and DEFAULT lead the list as special choices. loadSounds loads any other name from a
		// file only if that name appears in this list.
		result.add("OFF");
		result.add("DEFAULT");
		for (int i = 0; i < files.length; i++) {
			if (files[i].isFile()) {
				String name = files[i].getName();
				if (name.endsWith(".ogg") || name.endsWith(".mp3") || name.endsWith(".wav"))
					result.add(name);
			}
		}
		return result;
	}

	public static int getStatusBarHeight(FragmentActivity activity) {
		// getIdentifier returns 0 when the system dimension is not found, so the height falls back
		// to 0.
		int res = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (0 < res)
			return activity.getResources().getDimensionPixelSize(res);
		else
			return 0;
	}

	public static void applyFontSize() {
		// For example, "4" gives 1.0f and "7" gives 1.5f.
		String fontSize = settings.values.get("MAIN_FONT_SIZE");
		if (fontSize.equals("1")) {
			fontScale = 0.50f;
		} else if (fontSize.equals("2")) {
			fontScale = 0.60f;
		} else if (fontSize.equals("3")) {
			fontScale = 0.75f;
		} else if (fontSize.equals("4")) {
			fontScale = 1.0f;
		} else if (fontSize.equals("5")) {
			fontScale = 1.15f;
		} else if (fontSize.equals("6")) {
			fontScale = 1.3f;
		} else if (fontSize.equals("7")) {
			fontScale = 1.5f;
		}
	}

	public static void loadLabels(FragmentActivity activity) {
		// putLabels pairs keys[i] with labels[i], so each resource array must be at least as long
		// as its key array.
		putLabels(GameDataTable.MODES, activity.getResources().getStringArray(R.array.mode1_game_mode));
		putLabels(GameDataTable.OPERATORS, activity.getResources().getStringArray(R.array.mode1_operation_type));
		putLabels(GameDataTable.ORDER_OPTIONS, activity.getResources().getStringArray(R.array.mode1_prob_order));
		putLabels(BaseTable.modeNames, activity.getResources().getStringArray(R.array.game_data_mode_array));
		putLabels(BaseTable.enableOptions, activity.getResources().getStringArray(R.array.validity));
		putLabels(BaseTable.visibilityOptions, activity.getResources().getStringArray(R.array.visibility));
		putLabels(BaseTable.orientationOptions, activity.getResources().getStringArray(R.array.orientation));
		putLabels(BaseTable.alignmentOptions, activity.getResources().getStringArray(R.array.align_of_values));
		putLabels(BaseTable.deviceTypes, activity.getResources().getStringArray(R.array.button_style));
		putLabels(BaseTable.displayStyles, activity.getResources().getStringArray(R.array.time_limit_sytle));
		putLabels(BaseTable.positionOptions, activity.getResources().getStringArray(R.array.gauge_position));
		putLabels(BaseTable.randomOnly, activity.getResources().getStringArray(R.array.pattern));

		ProblemGenerator.divisionSign = activity.getResources().getString(R.string.division_str);
	}

	private static void putLabels(String[] keys, String[] labels) {
		int i;
		for (i = 0; i < keys.length; i++) {
			displayLabels.put(keys[i], labels[i]);
		}
	}

	public static void initStateCounters() {
		// Returns the mode to a placeholder value and sets every mode's scroll position to 0.
		ModeSettingsFragment.currentMode = "MENU etc...";
		for (String modeName: ModeSettingsFragment.modeNames) {
			ModeSettingsFragment.scrollPositions.put(modeName, 0);
		}

		MenuFragment.scrollPosition = 0;
		MenuFragment.scrollOffset = 0;
	}

	public static void loadSounds(Context context) {
		String name;
		for (int i = 0; i < soundIds.length; i++) {
			// soundKeys: file setting at 2*i, volume setting (percent) at 2*i+1
			name = settings.values.get(SettingsTable.soundKeys[2*i]);
			// For example, a setting of "80" gives 0.8f. A non-numeric value throws
			// NumberFormatException.
			soundVolumes[i] = Float.valueOf(settings.values.get(SettingsTable.soundKeys[2*i+1])) / 100.0f;
			soundMuted[i] = false;

			if ("DEFAULT".equals(name)) {
				soundIds[i] = soundPool.load(context, SettingsTable.soundResourceIds[2*i], 1);
			} else if ("OFF".equals(name)) {
				soundMuted[i] = true;
			} else if (-1 < soundNames.indexOf(name)) {
				soundIds[i] = soundPool.load(soundDirPath + "/" + name, 1);
			} else {
				// selected file is gone: fall back to the built-in sound
				soundIds[i] = soundPool.load(context, SettingsTable.soundResourceIds[2*i], 1);
				// The setting is rewritten so that the next save stores the fallback.
				settings.values.put(SettingsTable.soundKeys[2*i], "DEFAULT");
			}
		}
	}

	/**
	 * Plays the slot once at normal rate with priority 1, using the same volume on both channels.
	 */
	public static void playSound(int index) {
		if (!soundMuted[index]) {
			soundPool.play(soundIds[index], soundVolumes[index], soundVolumes[index], 1, 0, 1.0f);
		}
	}

	/**
	 * DEFAULT returns defaultTypeface, and FONT1 to FONT3 map to the built-in monospace, serif and
	 * sans-serif families. Any other value is read from fontDirPath, and defaultTypeface is
	 * returned if createFromFile throws.
	 */
	public static Typeface loadTypeface(String value, boolean isEntireApp, FragmentActivity activity) {
		Typeface typeface;

		typeface = AppGlobals.defaultTypeface;
		if (value.equals("DEFAULT"))
			return typeface;

		if (value.equals("FONT1"))
			return Typeface.MONOSPACE;
		else if (value.equals("FONT2"))
			return Typeface.SERIF;
		else if (value.equals("FONT3"))
			return Typeface.SANS_SERIF;

		try {
			typeface = Typeface.createFromFile(fontDirPath + "/" + value);
		} catch (Exception e) {
		}
		return typeface;
	}

	public static void loadFonts(FragmentActivity activity) {
		// Each typeface is stored under the same key as the setting that names it.
		typefaces.put("MAIN_FONT_NAME", loadTypeface(settings.values.get("MAIN_FONT_NAME"), true, activity));

		typefaces.put("MODE1_FONT_NAME", loadTypeface(settings.values.get("MODE1_FONT_NAME"), false, activity));
		typefaces.put("MODE1_PROBLEM_NUMBER_FONT_NAME", loadTypeface(settings.values.get("MODE1_PROBLEM_NUMBER_FONT_NAME"), false, activity));
		typefaces.put("MODE1_USER_ANSWER_FONT_NAME", loadTypeface(settings.values.get("MODE1_USER_ANSWER_FONT_NAME"), false, activity));
		typefaces.put("MODE1_ELAPSED_TIME_FONT_NAME", loadTypeface(settings.values.get("MODE1_ELAPSED_TIME_FONT_NAME"), false, activity));
		typefaces.put("MODE1_ELAPSED_TIME_EACH_FONT_NAME", loadTypeface(settings.values.get("MODE1_ELAPSED_TIME_EACH_FONT_NAME"), false, activity));
		typefaces.put("MODE1_TIME_LIMIT_FONT_NAME", loadTypeface(settings.values.get("MODE1_TIME_LIMIT_FONT_NAME"), false, activity));
		typefaces.put("MODE1_TIME_LIMIT_EACH_FONT_NAME", loadTypeface(settings.values.get("MODE1_TIME_LIMIT_EACH_FONT_NAME"), false, activity));
		typefaces.put("MODE1_STARTCOUNT_FONT_NAME", loadTypeface(settings.values.get("MODE1_STARTCOUNT_FONT_NAME"), false, activity));
		typefaces.put("MODE1_BUTTON_FONT_NAME", loadTypeface(settings.values.get("MODE1_BUTTON_FONT_NAME"), false, activity));
		typefaces.put("MODE1_EQUATION_FONT_NAME", loadTypeface(settings.values.get("MODE1_EQUATION_FONT_NAME"), false, activity));
		typefaces.put("MODE1_EQUATION_ANSWER_FONT_NAME", loadTypeface(settings.values.get("MODE1_EQUATION_ANSWER_FONT_NAME"), false, activity));
		typefaces.put("MODE1_SIMULTANEOUS_EQUATIONS_FONT_NAME", loadTypeface(settings.values.get("MODE1_SIMULTANEOUS_EQUATIONS_FONT_NAME"), false, activity));
		typefaces.put("MODE1_SIMULTANEOUS_EQUATIONS_ANSWER_FONT_NAME", loadTypeface(settings.values.get("MODE1_SIMULTANEOUS_EQUATIONS_ANSWER_FONT_NAME"), false, activity));

		typefaces.put("MODE2_FONT_NAME", loadTypeface(settings.values.get("MODE2_FONT_NAME"), false, activity));
		typefaces.put("MODE2_STARTCOUNT_FONT_NAME", loadTypeface(settings.values.get("MODE2_STARTCOUNT_FONT_NAME"), false, activity));

		// Font size and theme are applied after the typefaces, so loadFonts also sets fontScale,
		// the activity theme and backgroundRes.
		applyFontSize();
		reserved();

		applyTheme(activity);
	}

	/**
	 * The result takes the runtime component type of first. For example, a String[] holding "a"
	 * plus "b" and "c" gives a String[] of length 3. An element of rest that is incompatible with
	 * that type throws ArrayStoreException.
	 */
	public static <T> T[] concatArrays(T[] first, T... rest) {
		T[] result = (T[])java.lang.reflect.Array.newInstance(first.getClass().getComponentType(), first.length + rest.length);
		System.arraycopy(first, 0, result, 0, first.length);
		System.arraycopy(rest, 0, result, first.length, rest.length);
		return result;
	}

	/**
	 * Each table is saved only when it exists, so the method does nothing before init.
	 */
	public static void releaseSessions() {
		if (null != settings)
			settings.saveSettings();
		if (null != game)
			game.saveGames();
	}

	public static void releaseSoundPool() {
		// Releases the pool, then pauses the calling thread for 100 ms before dropping the
		// reference; an interruption of that pause is ignored.
		soundPool.release();
		try {
			Thread.sleep(100);
		} catch (Exception e) {
		}
		soundPool = null;
	}

	public static void initDateFormat(FragmentActivity activity) {
		// A Japanese-language locale formats dates in Tokyo time; any other locale uses the
		// device's default zone. The date pattern comes from a string resource.
		String language = Locale.getDefault().getLanguage();
		dateFormat = new SimpleDateFormat(activity.getResources().getString(R.string.sdf_date));
		if (language.equals("ja"))
			dateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));
		else
			dateFormat.setTimeZone(TimeZone.getDefault());
	}

	public static void initScreenSize(FragmentActivity activity) {
		Display display = activity.getWindowManager().getDefaultDisplay();
		display.getSize(AppGlobals.screenSize);
		DragSortListView.draggedDate = "";
		// The drag start point sits at 80 percent of the screen width, for example 864 on a width
		// of 1080.
		DragSortListView.dragStartX = AppGlobals.screenSize.x - AppGlobals.screenSize.x * 0.20f;
	}

	public static void applyTheme(FragmentActivity activity) {
		String fontColor = settings.values.get("MAIN_FONT_COLOR");
		// The theme is white for WHITE, black for BLACK and gray otherwise. The background is
		// black for BLACK, gray for GRAY and white otherwise, so an unknown value gets a gray
		// theme on a white background.
		activity.setTheme("WHITE".equals(fontColor) ? R.style.white : ("BLACK".equals(fontColor) ? R.style.black : R.style.gray));
		backgroundRes = "BLACK".equals(fontColor) ? R.drawable.sortview_background_black : ("GRAY".equals(fontColor) ? R.drawable.sortview_background_gray : R.drawable.sortview_background_white);
	}

	/**
	 * Has no body; loadFonts calls it between applying the font size and applying the theme.
	 */
	public static void reserved() {
	}
}
