/*
 * Drives the main, CALCULATION and MENTAL ARITHMETIC settings screens from the start screen as a
 * user would. open() goes to Settings and picks a mode. tap, pick and type each assert that their
 * view is shown before acting. Each test checks the stored value through v(), the view state, or
 * AppGlobals. Most tests then use restart() or relaunch(), which stop the app, clear the in-memory
 * fonts and sound state, and start again. A check that passes after that shows the value was
 * reloaded from saved settings rather than left in memory. launch() starts the driver before each
 * test.
 */
package app.screen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.AppDriver;
import app.constant.SettingsTable;
import app.core.AppGlobals;
import jp.gr.java_conf.tomatojam.sokusan.R;
import mainactivity.MainActivity;

/* The three settings screens driven from the start screen as a user would; values checked live and after a relaunch. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsScreensTest {
    /**
     * The driver is not started here; launch() starts it before every test.
     */
    private final AppDriver d = new AppDriver();

    @Before
    public void launch() {
        d.start();
    }

    /**
     * Reads the in-memory setting directly, so it checks the stored value rather than what a view
     * shows.
     */
    private static String v(String key) {
        return AppGlobals.settings.values.get(key);
    }

    /* A user can only tap or pick what is on screen. */
    private void tap(int id) {
        // Fails the test on a hidden view, so a test cannot press a control that a user could not
        // reach.
        assertTrue(d.view(id).isShown());
        d.click(id);
    }

    private void pick(int spinnerId, int position) {
        assertTrue(d.view(spinnerId).isShown());
        // position is the item index in the spinner's list. The same shown-check as tap applies.
        d.select(spinnerId, position);
    }

    /* Start screen -> Settings, then the mode spinner (0 main, 1 CALCULATION, 2 MENTAL ARITHMETIC). */
    private void open(int mode) {
        tap(R.id.settings_button);
        if (mode > 0) pick(R.id.mode_spinner, mode);
        // Waits 400 ms of main-looper time so delayed posts of the new screen, such as its scroll
        // restore 300 ms later, have run before anything is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /* onPause saves, the app ends and starts again on the same database, in a new process: no fonts or sounds loaded. */
    private void restart() {
        d.stop();
        // Clears what a new process would not hold, so the checks after start() can only pass if
        // start() loads fonts, mutes and volumes from saved settings again.
        AppGlobals.typefaces.clear();
        Arrays.fill(AppGlobals.soundMuted, false);
        Arrays.fill(AppGlobals.soundVolumes, 0f);
        d.start();
    }

    private void relaunch(int mode) {
        restart();
        open(mode);
    }

    private Object shown(int spinnerId) {
        // Returns the item the spinner shows, for example "FONT2". Tests compare it with v() to
        // see that the view and the stored value agree.
        return ((Spinner) d.view(spinnerId)).getSelectedItem();
    }

    private int visibility(int id) {
        return d.view(id).getVisibility();
    }

    private void type(int id, String text) {
        assertTrue(d.view(id).isShown());
        ((EditText) d.view(id)).setText(text);
    }

    private TextView label() {
        return d.view(R.id.settings_main_background_color_check);
    }

    private int[] background() {
        // The screen root's background is a two-colour gradient. Its colours are the RGB1 and RGB2
        // settings with alpha ff.
        return ((GradientDrawable) d.screen().getView().getBackground()).getColors();
    }

    @Test
    public void mainFontReloadsTheScreenInThatFont() {
        open(0);
        Fragment before = d.screen();
        pick(R.id.settings_main_font, 2);
        assertEquals("FONT2", v("MAIN_FONT_NAME"));
        // Picking a font replaces the screen with a new fragment instead of restyling it. FONT2
        // shows as Typeface.SERIF, and after a relaunch the spinner and the label still have it.
        assertNotSame(before, d.screen());
        assertSame(Typeface.SERIF, label().getTypeface());
        relaunch(0);
        assertEquals("FONT2", shown(R.id.settings_main_font));
        assertSame(Typeface.SERIF, label().getTypeface());
    }

    @Test
    public void mainFontSizeReloadsTheScreenAtTheNewScale() {
        open(0);
        float before = label().getTextSize();
        pick(R.id.settings_main_font_size, 6);
        assertEquals("7", v("MAIN_FONT_SIZE"));
        // Item 6 stores "7". The label's size changes by the ratio 1.5 / 0.75 = 2, where 0.75 is
        // the default AppGlobals.fontScale (see mainResetRestoresDefaultsOnlyAfterYes). The ratio
        // is compared, not the absolute size.
        assertEquals(1.5f / 0.75f, label().getTextSize() / before, 0.01f);
        relaunch(0);
        assertEquals("7", shown(R.id.settings_main_font_size));
        assertEquals(1.5f / 0.75f, label().getTextSize() / before, 0.01f);
    }

    @Test
    public void mainFontColourSwitchesTheTheme() {
        open(0);
        // The default label colour is white. BLACK also recolours the mode spinner's selected
        // view, so the colour reaches views outside the settings form.
        assertEquals(Color.WHITE, label().getCurrentTextColor());
        pick(R.id.settings_main_font_color, 2);
        assertEquals("BLACK", v("MAIN_FONT_COLOR"));
        assertEquals(Color.BLACK, label().getCurrentTextColor());
        Spinner mode = d.view(R.id.mode_spinner);
        assertEquals(Color.BLACK, ((TextView) mode.getSelectedView()).getCurrentTextColor());
        relaunch(0);
        assertEquals("BLACK", shown(R.id.settings_main_font_color));
        assertEquals(Color.BLACK, label().getCurrentTextColor());
    }

    @Test
    public void mainBackgroundTakesANamedColourButNotTheFontColour() {
        open(0);
        pick(R.id.settings_main_background_color_name, 6);
        assertEquals("GREEN", v("MAIN_BACKGROUND_COLOR_NAME"));
        assertEquals("GREEN", shown(R.id.settings_main_background_color_name));
        // GREEN is picked first so that BLUE is a real change. A named colour also writes its two
        // RGB values, stored as decimal strings, and the gradient takes them with alpha ff.
        pick(R.id.settings_main_background_color_name, 3);
        assertEquals("BLUE", v("MAIN_BACKGROUND_COLOR_NAME"));
        assertEquals(String.valueOf(0x2a7cab), v("MAIN_BACKGROUND_COLOR_RGB1"));
        assertEquals(String.valueOf(0x0e5496), v("MAIN_BACKGROUND_COLOR_RGB2"));
        assertArrayEquals(new int[] {0xff2a7cab, 0xff0e5496}, background());
        relaunch(0);
        assertEquals("BLUE", shown(R.id.settings_main_background_color_name));
        assertArrayEquals(new int[] {0xff2a7cab, 0xff0e5496}, background());
    }

    /* Rule: a hex pair is taken only when both are 6 hex digits; a pair equal to a palette takes its name. */
    @Test
    public void badRgbEntryIsRefused() {
        open(0);
        // Item 9 shows the hex-entry row. The stored name stays GREEN until a valid pair is
        // applied.
        pick(R.id.settings_main_background_color_name, 9);
        assertEquals(View.VISIBLE, visibility(R.id.settings_main_background_color_rgb_layout));
        // Three pairs are refused: five digits, a non-hex 'g', and an empty second field. Each one
        // leaves the error label visible and the stored name and RGB1 unchanged.
        for (String[] bad : new String[][] {{"12345", "abcdef"}, {"12345g", "abcdef"}, {"123456", ""}}) {
            type(R.id.settings_main_background_color_rgb1, bad[0]);
            type(R.id.settings_main_background_color_rgb2, bad[1]);
            tap(R.id.settings_main_background_color_apply);
            assertEquals(View.VISIBLE, visibility(R.id.settings_main_background_color_check));
            assertEquals("GREEN", v("MAIN_BACKGROUND_COLOR_NAME"));
            assertEquals(String.valueOf(0x63a350), v("MAIN_BACKGROUND_COLOR_RGB1"));
        }
        type(R.id.settings_main_background_color_rgb1, "123456");
        // Upper-case hex is accepted and stored as the decimal string of its value; 0xabcdef is
        // 11259375. After a valid pair the error label is GONE.
        type(R.id.settings_main_background_color_rgb2, "ABCDEF");
        tap(R.id.settings_main_background_color_apply);
        assertEquals("RRGGBB", v("MAIN_BACKGROUND_COLOR_NAME"));
        assertEquals(String.valueOf(0x123456), v("MAIN_BACKGROUND_COLOR_RGB1"));
        assertEquals(String.valueOf(0xabcdef), v("MAIN_BACKGROUND_COLOR_RGB2"));
        assertArrayEquals(new int[] {0xff123456, 0xffabcdef}, background());
        assertEquals(View.GONE, visibility(R.id.settings_main_background_color_check));
        // This pair equals the RED palette, whose first value 0xef9292 the CALCULATION colour test
        // also shows, so the name becomes RED rather than RRGGBB.
        type(R.id.settings_main_background_color_rgb1, "ef9292");
        type(R.id.settings_main_background_color_rgb2, "d36a7d");
        tap(R.id.settings_main_background_color_apply);
        assertEquals("RED", v("MAIN_BACKGROUND_COLOR_NAME"));
    }

    @Test
    public void adVisibilityHidesTheAdSlots() {
        // The ad slots are static fields of MainActivity and are visible by default. With
        // INVISIBLE, both slots are GONE once the user is back on the start screen, and again
        // after a relaunch.
        assertEquals(View.VISIBLE, MainActivity.adSlotTop.getVisibility());
        open(0);
        pick(R.id.settings_main_ad_visibility, 1);
        assertEquals("INVISIBLE", v("MAIN_AD_VISIBILITY"));
        tap(R.id.prev_button);
        assertTrue(d.screen() instanceof StartScreenFragment);
        assertEquals(View.GONE, MainActivity.adSlotTop.getVisibility());
        assertEquals(View.GONE, MainActivity.adSlotBottom.getVisibility());
        relaunch(0);
        assertEquals("INVISIBLE", v("MAIN_AD_VISIBILITY"));
        assertEquals(View.GONE, MainActivity.adSlotTop.getVisibility());
    }

    @Test
    public void modeSpinnerSwitchesSettingsScreensAndIsRemembered() {
        open(0);
        assertTrue(d.screen() instanceof MainSettingsScreen);
        pick(R.id.mode_spinner, 1);
        assertTrue(d.screen() instanceof CalculationFragment);
        pick(R.id.mode_spinner, 2);
        assertTrue(d.screen() instanceof MentalArithmeticSettingsFragment);
        assertEquals(2, ((Spinner) d.view(R.id.mode_spinner)).getSelectedItemPosition());
        tap(R.id.prev_button);
        // The last mode is remembered: opening Settings again shows the MENTAL ARITHMETIC screen,
        // not the main one.
        open(0);
        assertTrue(d.screen() instanceof MentalArithmeticSettingsFragment);
        pick(R.id.mode_spinner, 0);
        assertTrue(d.screen() instanceof MainSettingsScreen);
    }

    @Test
    public void scrollRestoreAfterThePositionsWereClearedKeepsTheScreen() {
        d.view(R.id.settings_button).performClick(); // the screen restores its scroll 300 ms later
        // The saved positions are cleared before the delayed restore runs. The restore then finds
        // none, and the screen must still be MainSettingsScreen.
        ModeSettingsFragment.clearScrollPositions();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(d.screen() instanceof MainSettingsScreen);
    }

    @Test
    public void mainResetRestoresDefaultsOnlyAfterYes() {
        open(0);
        pick(R.id.settings_main_font_size, 6);
        pick(R.id.settings_main_ad_visibility, 1);
        tap(R.id.settings_main_reset_button);
        // Answering no keeps "7". Only yes restores every main key to SettingsTable.mainValues,
        // sets fontScale back to 0.75 and the size spinner back to "3".
        AppDriver.answer(false);
        assertEquals("7", v("MAIN_FONT_SIZE"));
        tap(R.id.settings_main_reset_button);
        AppDriver.answer(true);
        for (int i = 0; i < SettingsTable.mainKeys.length; i++) assertEquals(SettingsTable.mainValues[i], v(SettingsTable.mainKeys[i]));
        assertEquals(0.75f, AppGlobals.fontScale, 0f);
        assertEquals("3", shown(R.id.settings_main_font_size));
        relaunch(0);
        assertEquals("3", v("MAIN_FONT_SIZE"));
        // The ad visibility changed before the reset comes back as VISIBLE after a relaunch, so
        // the reset was saved.
        assertEquals("VISIBLE", v("MAIN_AD_VISIBILITY"));
    }

    @Test
    public void calculationFontIsLoaded() {
        open(1);
        pick(R.id.settings_mode1_font, 1);
        assertEquals("FONT1", v("MODE1_FONT_NAME"));
        // FONT1 is stored as Typeface.MONOSPACE under MODE1_FONT_NAME. restart() empties the map,
        // so finding it right after start(), before any screen is opened, shows fonts are loaded
        // at launch.
        assertSame(Typeface.MONOSPACE, AppGlobals.typefaces.get("MODE1_FONT_NAME"));
        restart();
        assertSame(Typeface.MONOSPACE, AppGlobals.typefaces.get("MODE1_FONT_NAME"));
        open(1);
        assertEquals("FONT1", shown(R.id.settings_mode1_font));
    }

    @Test
    public void calculationColourByNameAndByRgbWithErrorForABadValue() {
        open(1);
        // Picking RED fills both the stored RGB, as the decimal string of 0xef9292, and the hex
        // field, as six lower-case digits.
        pick(R.id.settings_mode1_font_color_name, 1);
        assertEquals("RED", v("MODE1_FONT_COLOR_NAME"));
        assertEquals(String.valueOf(0xef9292), v("MODE1_FONT_COLOR_RGB"));
        assertEquals("ef9292", d.text(R.id.settings_mode1_font_color_rgb));
        pick(R.id.settings_mode1_font_color_name, 9);
        assertEquals(View.VISIBLE, visibility(R.id.settings_mode1_font_color_rgb_layout));
        // A non-hex character is refused: the error label shows and RED's value stays. "0a0b0c" is
        // then accepted and comes back after a relaunch with its leading zero and its entry row
        // visible.
        type(R.id.settings_mode1_font_color_rgb, "12x456");
        tap(R.id.settings_mode1_font_color_apply);
        assertEquals(View.VISIBLE, visibility(R.id.settings_mode1_font_color_check));
        assertEquals(String.valueOf(0xef9292), v("MODE1_FONT_COLOR_RGB"));
        type(R.id.settings_mode1_font_color_rgb, "0a0b0c");
        tap(R.id.settings_mode1_font_color_apply);
        assertEquals(View.GONE, visibility(R.id.settings_mode1_font_color_check));
        assertEquals("RRGGBB", v("MODE1_FONT_COLOR_NAME"));
        assertEquals(String.valueOf(0x0a0b0c), v("MODE1_FONT_COLOR_RGB"));
        relaunch(1);
        assertEquals("RRGGBB", shown(R.id.settings_mode1_font_color_name));
        assertEquals("0a0b0c", d.text(R.id.settings_mode1_font_color_rgb));
        assertEquals(View.VISIBLE, visibility(R.id.settings_mode1_font_color_rgb_layout));
    }

    @Test
    public void calculationSoundOffAndVolume() {
        open(1);
        pick(R.id.settings_mode1_touch_sound_name, 0);
        assertEquals("OFF", v("MODE1_TOUCH_SOUND"));
        // As these asserts pair them, soundMuted[1] is this touch sound and soundVolumes[0] the
        // start-count sound. OFF also hides the sound's button.
        assertTrue(AppGlobals.soundMuted[1]);
        assertEquals(View.INVISIBLE, visibility(R.id.settings_mode1_touch_sound_button));
        ((SeekBar) d.view(R.id.settings_mode1_startcount_sound_volume)).setProgress(70);
        // The bar's progress becomes a 0–1 volume by dividing by 100, so 70 is stored as "70" and
        // becomes 0.7.
        assertEquals("70", v("MODE1_STARTCOUNT_SOUND_VOLUME"));
        assertEquals(0.7f, AppGlobals.soundVolumes[0], 1e-6f);
        // restart() clears the mutes and zeroes the volumes, so these values can only return from
        // saved settings.
        restart();
        assertTrue(AppGlobals.soundMuted[1]);
        assertEquals(0.7f, AppGlobals.soundVolumes[0], 1e-6f);
        open(1);
        assertEquals("OFF", shown(R.id.settings_mode1_touch_sound_name));
        assertEquals(View.INVISIBLE, visibility(R.id.settings_mode1_touch_sound_volume));
        assertEquals(70, ((SeekBar) d.view(R.id.settings_mode1_startcount_sound_volume)).getProgress());
    }

    @Test
    public void calculationTimeLimitStyleSwitchesFontAndGaugeRows() {
        open(1);
        // The gauge rows show by default. Item 0 stores FONT, which shows the font rows and hides
        // the gauge rows.
        assertEquals(View.VISIBLE, visibility(R.id.settings_mode1_time_limit_gauge_layout));
        pick(R.id.settings_mode1_time_limit_style, 0);
        assertEquals("FONT", v("MODE1_TIME_LIMIT_STYLE"));
        assertEquals(View.VISIBLE, visibility(R.id.settings_mode1_time_limit_font_layout));
        assertEquals(View.GONE, visibility(R.id.settings_mode1_time_limit_gauge_layout));
        relaunch(1);
        assertEquals("FONT", v("MODE1_TIME_LIMIT_STYLE"));
        assertEquals(View.GONE, visibility(R.id.settings_mode1_time_limit_gauge_layout));
    }

    @Test
    public void calculationBackButtonAndRenderingMode() {
        open(1);
        // Item 0 of each spinner means back button VISIBLE, SurfaceView rendering and LOW frame
        // rate. The frame-rate row shows only with SurfaceView and goes GONE once View (item 1) is
        // picked.
        pick(R.id.settings_mode1_back_button_visibility, 0);
        pick(R.id.settings_mode1_rendering_mode, 0);
        assertEquals(View.VISIBLE, visibility(R.id.settings_mode1_frame_rate_surfaceview_layout));
        pick(R.id.settings_mode1_frame_rate_surfaceview, 0);
        relaunch(1);
        assertEquals("VISIBLE", v("MODE1_BACK_BUTTON_VISIBILITY"));
        assertEquals("SurfaceView", v("MODE1_RENDERING_MODE"));
        assertEquals("LOW", shown(R.id.settings_mode1_frame_rate_surfaceview));
        assertEquals(View.VISIBLE, visibility(R.id.settings_mode1_frame_rate_surfaceview_layout));
        pick(R.id.settings_mode1_rendering_mode, 1);
        assertEquals("View", v("MODE1_RENDERING_MODE"));
        assertEquals(View.GONE, visibility(R.id.settings_mode1_frame_rate_surfaceview_layout));
    }

    @Test
    public void calculationAllColoursChangeAfterConfirm() {
        open(1);
        Fragment before = d.screen();
        // Item 4 puts BLUE's first value, 2a7cab, in the hex field. After yes, the screen is
        // rebuilt, and after a relaunch every colour-name key reads BLUE and every RGB key reads
        // 0x2a7cab.
        pick(R.id.settings_mode1_all_color_change_color, 4);
        assertEquals("2a7cab", d.text(R.id.settings_mode1_all_color_change_color_rgb));
        tap(R.id.settings_mode1_all_color_change_color_apply);
        AppDriver.answer(true);
        assertNotSame(before, d.screen());
        assertEquals("BLUE", shown(R.id.settings_mode1_button_font_color_name));
        relaunch(1);
        for (String key : SettingsTable.colorNameKeys) assertEquals(key, "BLUE", v(key));
        for (String key : SettingsTable.colorRgbKeys) assertEquals(key, String.valueOf(0x2a7cab), v(key));
    }

    @Test
    public void calculationAndMentalArithmeticResetsTouchOnlyTheirOwnKeys() {
        // Each reset touches only its own mode's keys and keeps the same screen type. The MODE2
        // reset leaves MODE1's FONT1, and the MODE1 reset then clears it. With both reset, every
        // key matches its SettingsTable default after a relaunch.
        open(1);
        pick(R.id.settings_mode1_font, 1);
        pick(R.id.mode_spinner, 2);
        pick(R.id.settings_mode2_font, 1);
        tap(R.id.settings_mode2_reset_button);
        AppDriver.answer(true);
        assertTrue(d.screen() instanceof MentalArithmeticSettingsFragment);
        assertEquals("DEFAULT", shown(R.id.settings_mode2_font));
        assertEquals("FONT1", v("MODE1_FONT_NAME"));
        pick(R.id.mode_spinner, 1);
        tap(R.id.settings_mode1_reset_button);
        AppDriver.answer(true);
        assertTrue(d.screen() instanceof CalculationFragment);
        assertEquals("DEFAULT", shown(R.id.settings_mode1_font));
        relaunch(0);
        for (int i = 0; i < SettingsTable.allKeys.length; i++) assertEquals(SettingsTable.allValues[i], v(SettingsTable.allKeys[i]));
    }

    @Test
    public void mentalArithmeticSettingsApplyAndPersist() {
        open(2);
        // One pick is made per kind of setting on this screen. As the asserts below pair them,
        // soundMuted[6] is its answer sound and soundVolumes[4] its start-count volume.
        pick(R.id.settings_mode2_font, 2);
        pick(R.id.settings_mode2_font_color_name, 3);
        pick(R.id.settings_mode2_answer_sound_name, 0);
        ((SeekBar) d.view(R.id.settings_mode2_startcount_sound_volume)).setProgress(40);
        pick(R.id.settings_mode2_rendering_mode, 0);
        pick(R.id.settings_mode2_background_color_name, 9);
        type(R.id.settings_mode2_background_color_rgb1, "010203");
        type(R.id.settings_mode2_background_color_rgb2, "040506");
        tap(R.id.settings_mode2_background_color_apply);
        assertSame(Typeface.SERIF, AppGlobals.typefaces.get("MODE2_FONT_NAME"));
        assertTrue(AppGlobals.soundMuted[6]);
        relaunch(2);
        assertEquals("FONT2", shown(R.id.settings_mode2_font));
        assertEquals("BLUE", shown(R.id.settings_mode2_font_color_name));
        assertEquals(String.valueOf(0x2a7cab), v("MODE2_FONT_COLOR_RGB"));
        assertEquals("OFF", v("MODE2_ANSWER_SOUND"));
        assertEquals(0.4f, AppGlobals.soundVolumes[4], 1e-6f);
        assertEquals(View.VISIBLE, visibility(R.id.settings_mode2_frame_rate_surfaceview_layout));
        assertEquals("RRGGBB", v("MODE2_BACKGROUND_COLOR_NAME"));
        assertEquals("010203", d.text(R.id.settings_mode2_background_color_rgb1));
        assertEquals(String.valueOf(0x040506), v("MODE2_BACKGROUND_COLOR_RGB2"));
    }

    @Test
    public void mentalArithmeticAllFontSizesChangeAfterConfirmWithinLimits() {
        open(2);
        // Position 50 reads "+50". One apply adds 50 to every size, so the main size goes from 120
        // to 170 and the start-count size from 100 to 150. A second +50 would give 220 and 200,
        // and both are then stored as 200.
        pick(R.id.settings_mode2_all_font_size_change, 50);
        assertEquals("+50", shown(R.id.settings_mode2_all_font_size_change));
        tap(R.id.settings_mode2_all_font_size_change_apply);
        AppDriver.answer(true);
        assertEquals("170", shown(R.id.settings_mode2_font_size));
        assertEquals("150", v("MODE2_STARTCOUNT_FONT_SIZE"));
        pick(R.id.settings_mode2_all_font_size_change, 50);
        tap(R.id.settings_mode2_all_font_size_change_apply);
        AppDriver.answer(true);
        relaunch(2);
        assertEquals("200", v("MODE2_FONT_SIZE"));
        assertEquals("200", shown(R.id.settings_mode2_startcount_font_size));
    }
}
