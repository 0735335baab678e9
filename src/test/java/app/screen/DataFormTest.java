/*
 * Drives the entry forms as a user would: it reaches a form by editing a menu row, with a confirm,
 * or through the new-data button, then types into fields, picks spinner items and saves. It then
 * reads the shared game list, sometimes after a relaunch. Other tests call the form's validate
 * methods directly with values put into its settings map, checking which inputs pass, what they
 * rewrite and which error views show.
 */
package app.screen;

import static app.screen.MenuScreenTest.list;
import static app.screen.MenuScreenTest.row;
import static app.screen.MenuScreenTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.AppDriver;
import app.constant.GameDataTable;
import jp.gr.java_conf.tomatojam.sokusan.R;

/* The game-entry forms (Mode1Fragment, MentalArithmeticDataFragment) and the rules their save button applies. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DataFormTest {
    private static final String SEP = "___SUB___SPLIT___SUBSTR___SPLIT___SUB___";
    /**
     * JUnit builds a new instance for each test, so every test starts on its own fresh launch.
     */
    private final AppDriver d = new AppDriver().start();

    private void type(int id, String text) {
        ((EditText) d.view(id)).setText(text);
        // Idles the main looper so the form has handled the new text before the next step.
        AppDriver.idle();
    }

    private static int mode(String name) {
        // The position of a mode name in GameDataTable.MODES, used as the calculation-mode spinner
        // position; it is -1 if the name is absent.
        return Arrays.asList(GameDataTable.MODES).indexOf(name);
    }

    private static HashMap<String, String> game(int i) {
        return GameDataTable.games.get(i);
    }

    /* Menu, edit mode, tap row i, confirm: the entry's form. */
    private DataModeFragment edit(int i) {
        d.click(R.id.menu_button);
        d.click(R.id.edit_button);
        list(d).performItemClick(row(d, i), i, i);
        // In edit mode a row tap asks before opening the entry; yes opens its form.
        AppDriver.answer(true);
        return (DataModeFragment) d.screen();
    }

    private DataModeFragment create() {
        d.click(R.id.menu_button);
        d.click(R.id.newdata_button);
        return (DataModeFragment) d.screen();
    }

    @Test
    public void editsACalculationEntry() {
        String date = game(0).get("MAIN_CREATED_DATE");
        assertTrue(edit(0) instanceof Mode1Fragment);
        assertEquals(game(0).get("MAIN_TITLE"), d.text(R.id.data_mode1_title));
        // The insert-position choice is hidden when editing an existing entry.
        assertFalse(d.view(R.id.data_mode1_insert_position_layout).isShown());
        type(R.id.data_mode1_title, "Times table");
        type(R.id.data_mode1_problem_length, "20");
        type(R.id.data_mode1_value1_max, "5");
        d.click(R.id.save_button);
        assertTrue(d.screen() instanceof MenuFragment);
        d.stop();
        // The relaunch reloads from storage: the count stays 37, the created date is kept, and
        // fields left alone, such as the calculation mode, are unchanged.
        d.start();
        assertEquals(37, GameDataTable.games.size());
        assertEquals(Arrays.asList("Times table", date, "20", "5", "MULTIPLICATION"), Arrays.asList(game(0).get("MAIN_TITLE"),
                game(0).get("MAIN_CREATED_DATE"), game(0).get("MODE1_PROBLEM_LENGTH"), game(0).get("MODE1_VALUE1_MAX"), game(0).get("MODE1_CALCULATION_MODE")));
    }

    @Test
    public void editsAMentalArithmeticEntry() {
        assertTrue(edit(24) instanceof MentalArithmeticDataFragment);
        assertEquals(game(24).get("MAIN_TITLE"), d.text(R.id.data_mode2_title));
        type(R.id.data_mode2_show_number_length, "7");
        d.click(R.id.data_mode2_value_negative_validity);
        // Turning the negative switch on reveals the negative range fields.
        assertTrue(d.view(R.id.data_mode2_value_negative_layout).isShown());
        type(R.id.data_mode2_value_negative_min, "9");
        // Min 9 above max 1 is accepted for the negative range; the save below succeeds.
        type(R.id.data_mode2_value_negative_max, "1");
        d.click(R.id.save_button);
        assertTrue(d.screen() instanceof MenuFragment);
        // The switch saves as ENABLE and the bounds keep the typed digits.
        assertEquals(Arrays.asList("7", "ENABLE", "9", "1"), Arrays.asList(game(24).get("MODE2_SHOW_NUMBER_LENGTH"),
                game(24).get("MODE2_VALUE_NEGATIVE_VALIDITY"), game(24).get("MODE2_VALUE_NEGATIVE_MIN"), game(24).get("MODE2_VALUE_NEGATIVE_MAX")));
    }

    @Test
    public void createsAnEntryOfTheModeChosenOnTheFormAtTheChosenPosition() {
        assertTrue(create() instanceof Mode1Fragment);
        // Choosing the second mode swaps the form for the mental-arithmetic one.
        d.select(R.id.mode_spinner, 1);
        assertTrue(d.screen() instanceof MentalArithmeticDataFragment);
        type(R.id.data_mode2_title, "Flash mine");
        type(R.id.data_mode2_show_number_length, "4");
        type(R.id.data_mode2_show_visible_interval, "0.5");
        type(R.id.data_mode2_show_invisible_interval, "0.25");
        type(R.id.data_mode2_value_min, "10");
        type(R.id.data_mode2_value_max, "99");
        // Insert position 2 places the new entry at index 2 of the list, which grows from 37 to
        // 38.
        d.select(R.id.data_mode2_insert_position, 2);
        d.click(R.id.save_button);
        assertTrue(d.screen() instanceof MenuFragment);
        assertEquals(38, GameDataTable.games.size());
        assertEquals(Arrays.asList("Flash mine", "MENTAL ARITHMETIC", "4", "0.5", "0.25", "10", "99"), Arrays.asList(game(2).get("MAIN_TITLE"),
                game(2).get("MAIN_MODE"), game(2).get("MODE2_SHOW_NUMBER_LENGTH"), game(2).get("MODE2_SHOW_VISIBLE_INTERVAL"),
                game(2).get("MODE2_SHOW_INVISIBLE_INTERVAL"), game(2).get("MODE2_VALUE_MIN"), game(2).get("MODE2_VALUE_MAX")));
        // A new entry gets a created date of its own, neither empty nor NONE.
        assertFalse(Arrays.asList("", "NONE").contains(game(2).get("MAIN_CREATED_DATE")));
    }

    @Test
    public void buildsAMixEntryFromOtherEntries() {
        create();
        type(R.id.data_mode1_title, "My mix");
        type(R.id.data_mode1_problem_length, "6");
        d.select(R.id.data_mode1_calculation_mode, mode("MIX"));
        assertTrue(d.view(R.id.data_mode1_calculation_mode_customize_layout).isShown());
        Spinner members = d.view(R.id.data_mode1_calculation_mode_customize_layout_child_userdata);
        // Candidate 3 is added twice but kept once, so 0, 3, 3, 5 leave three members; deleting
        // position 2 then drops the one from candidate 5.
        for (int candidate : new int[] {0, 3, 3, 5}) {
            d.select(R.id.data_mode1_calculation_mode_customize_layout_child_calculations, candidate);
            d.click(R.id.data_mode1_calculation_mode_customize_layout_child_add_button);
        }
        assertEquals(3, members.getCount());
        d.select(R.id.data_mode1_calculation_mode_customize_layout_child_userdata, 2);
        d.click(R.id.data_mode1_calculation_mode_customize_layout_child_userdata_delete_button);
        assertEquals(2, members.getCount());
        d.click(R.id.save_button);
        assertTrue(d.screen() instanceof MenuFragment);
        assertEquals("MIX", game(0).get("MODE1_CALCULATION_MODE"));
        // The new entry is saved at index 0, pushing the candidates at 0 and 3 down to games 1 and
        // 4.
        assertEquals(game(1).get("MAIN_CREATED_DATE") + SEP + game(4).get("MAIN_CREATED_DATE"), game(0).get("MODE1_CALCULATION_MODE_CUSTOMIZE"));
    }

    @Test
    public void badInputShowsItsErrorAndIsNotSaved() {
        create();
        List<String> before = titles();
        d.click(R.id.save_button);
        // An empty title marks its check view with a trailing asterisk.
        assertTrue(d.text(R.id.data_mode1_title_check).endsWith("*"));

        type(R.id.data_mode1_title, before.get(0));
        type(R.id.data_mode1_problem_length, "5");
        // Value1 min 9 above max 1 is the range error, and the title copied from the first game
        // gives the duplicate error.
        type(R.id.data_mode1_value1_min, "9");
        type(R.id.data_mode1_value1_max, "1");
        type(R.id.data_mode1_value2_min, "1");
        type(R.id.data_mode1_value2_max, "9");
        d.click(R.id.save_button);
        assertEquals(d.activity.getString(R.string.data_mode_title_duplicate), d.text(R.id.data_mode1_title_check));
        assertTrue(d.view(R.id.data_mode1_values_error).isShown());

        type(R.id.data_mode1_title, "Logs");
        d.select(R.id.data_mode1_calculation_mode, mode("LOGARITHM"));
        for (int id : new int[] {R.id.data_mode1_logarithm_a_min, R.id.data_mode1_logarithm_b_min}) type(id, "1");
        for (int id : new int[] {R.id.data_mode1_logarithm_a_max, R.id.data_mode1_logarithm_b_max}) type(id, "3");
        d.click(R.id.save_button);
        // These logarithm ranges trip the second logarithm error view.
        assertTrue(d.view(R.id.data_mode1_logarithm_values_error2).isShown());
        assertTrue(d.screen() instanceof Mode1Fragment);
        // None of the three failed saves added an entry.
        assertEquals(before, titles());
    }

    @Test
    public void prevButtonAsksBeforeDiscardingTheChanges() {
        String title = game(0).get("MAIN_TITLE");
        edit(0);
        type(R.id.data_mode1_title, "Changed");
        d.click(R.id.prev_button);
        // No keeps the form and the typed change.
        AppDriver.answer(false);
        assertTrue(d.screen() instanceof Mode1Fragment);
        d.click(R.id.prev_button);
        AppDriver.answer(true);
        assertTrue(d.screen() instanceof MenuFragment);
        // Yes leaves for the menu without saving, so the title is still the old one.
        assertEquals(title, game(0).get("MAIN_TITLE"));
    }

    @Test
    public void titleRules() {
        DataModeFragment form = edit(1);
        // While editing entry 1, its own title is no duplicate, game 0's is, an empty title fails,
        // and an apostrophe passes.
        String[][] cases = {{game(1).get("MAIN_TITLE"), "true"}, {game(0).get("MAIN_TITLE"), "false"}, {"", "false"}, {"Tom's", "true"}};
        for (String[] c : cases) {
            form.settings.put("MAIN_TITLE", c[0]);
            assertEquals(c[0], Boolean.valueOf(c[1]), form.validateTitle(R.id.data_mode1_title_check));
        }
        // A passing title has its apostrophe replaced by the typographic right single quote
        // U+2019.
        assertEquals("Tom\u2019s", form.settings.get("MAIN_TITLE"));
        assertEquals(d.activity.getString(R.string.data_mode_title_duplicate), d.text(R.id.data_mode1_title_check));
        d.activity.onBackPressed();
        d.click(R.id.newdata_button);
        form = (DataModeFragment) d.screen();
        form.settings.put("MAIN_TITLE", game(1).get("MAIN_TITLE"));
        // A new entry owns no title, so entry 1's title now counts as a duplicate.
        assertFalse(form.validateTitle(R.id.data_mode1_title_check));
    }

    @Test
    public void rangeRules() {
        DataModeFragment form = edit(0);
        // min, min negative, max, max negative, valid
        String[][] cases = {{"3", "DISABLE", "3", "DISABLE", "true"}, {"5", "DISABLE", "3", "DISABLE", "false"},
                {"5", "ENABLE", "3", "ENABLE", "true"}, {"3", "ENABLE", "5", "ENABLE", "false"},
                {"5", "ENABLE", "3", "DISABLE", "true"}, {"", "DISABLE", "3", "DISABLE", "false"}};
        // With signs on (last argument true): 3..3 and -5..-3 pass, 5..3 and -3..-5 fail, -5..3
        // passes, and an empty min fails.
        for (String[] c : cases) {
            form.settings.put("MODE1_VALUE1_MIN", c[0]);
            form.settings.put("MODE1_VALUE1_MIN_MINUS_VALIDITY", c[1]);
            form.settings.put("MODE1_VALUE1_MAX", c[2]);
            form.settings.put("MODE1_VALUE1_MAX_MINUS_VALIDITY", c[3]);
            assertEquals(Arrays.toString(c), Boolean.valueOf(c[4]), form.validateIntervalRange(R.id.data_mode1_values_error,
                    "MODE1_VALUE1_MIN_MINUS_VALIDITY", "MODE1_VALUE1_MIN", "MODE1_VALUE1_MAX_MINUS_VALIDITY", "MODE1_VALUE1_MAX", true));
        }
        // The last case failed, leaving the shared error view shown.
        assertTrue(d.view(R.id.data_mode1_values_error).isShown());
        // without sign the minus switches are ignored (-5..3 read as 5..3); a signed zero loses its minus
        form.settings.put("MODE1_VALUE1_MIN", "5");
        form.settings.put("MODE1_VALUE1_MIN_MINUS_VALIDITY", "ENABLE");
        assertFalse(form.validateIntervalRange(R.id.data_mode1_values_error, "MODE1_VALUE1_MIN_MINUS_VALIDITY", "MODE1_VALUE1_MIN",
                "MODE1_VALUE1_MAX_MINUS_VALIDITY", "MODE1_VALUE1_MAX", false));
        form.settings.put("MODE1_VALUE1_MIN", "0");
        form.settings.put("MODE1_VALUE1_MIN_MINUS_VALIDITY", "ENABLE");
        assertTrue(form.validateIntervalRange(R.id.data_mode1_values_error, "MODE1_VALUE1_MIN_MINUS_VALIDITY", "MODE1_VALUE1_MIN",
                "MODE1_VALUE1_MAX_MINUS_VALIDITY", "MODE1_VALUE1_MAX", true));
        assertEquals("DISABLE", form.settings.get("MODE1_VALUE1_MIN_MINUS_VALIDITY"));
    }

    @Test
    public void mixCountRule() {
        int mix = 0;
        while (!"16".equals(game(mix).get("MAIN_CREATED_DATE"))) mix++; // default MIX of games 1, 6, 9: "4 4 2" of 10
        edit(mix);
        int field = R.id.data_mode1_calculation_mode_customize_layout_child_order_customize;
        for (String counts : new String[] {"4 4 3", "4 6"}) { // sum differs from the problem count; count per member missing
            type(field, counts);
            d.click(R.id.save_button);
            assertTrue(counts, d.screen() instanceof Mode1Fragment);
            assertTrue(d.text(R.id.data_mode1_calculation_mode_customize_layout_child_order_customize_check).endsWith("*"));
        }
        // 2 + 3 + 5 = 10 with one count per member, so the save goes through.
        type(field, "2 3 5");
        d.click(R.id.save_button);
        assertTrue(d.screen() instanceof MenuFragment);
        assertEquals("2 3 5", game(mix).get("MODE1_CALCULATION_MODE_CUSTOMIZE_ORDER_CUSTOMIZE_LENGTH"));
    }
}
