/*
 * Opens the settings table on a fresh database, where every key holds its default. It then checks
 * that saved edits load back, and that loadDefaults followed by a save restores the defaults.
 */
package app.constant;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.AppGlobals;

@RunWith(RobolectricTestRunner.class)
public class SettingsTableTest {

    @Test
    public void firstOpenWritesDefaultsThenSavedValuesAreLoadedBack() {
        AppGlobals.settings = null; // AppGlobals first: its class init reads SettingsTable statics
        UserSettingsHelper helper = new UserSettingsHelper(Robolectric.buildActivity(FragmentActivity.class).create().get());
        SettingsTable table = new SettingsTable(helper);
        for (int i = 0; i < SettingsTable.allKeys.length; i++) {
            // The key is the assertion message, so a failure names the setting whose default
            // differs.
            assertEquals(SettingsTable.allKeys[i], SettingsTable.allValues[i], table.values.get(SettingsTable.allKeys[i]));
        }
        // An apostrophe in a value checks that quoting survives the save.
        table.values.put("MAIN_FONT_NAME", "Tom's font.ttf");
        table.values.put("MODE2_FONT_SIZE", "64");
        table.saveSettings();
        SettingsTable loaded = new SettingsTable(helper);
        assertEquals("Tom's font.ttf", loaded.values.get("MAIN_FONT_NAME"));
        assertEquals("64", loaded.values.get("MODE2_FONT_SIZE"));
        loaded.loadDefaults();
        loaded.saveSettings();
        assertEquals("DEFAULT", new SettingsTable(helper).values.get("MAIN_FONT_NAME"));
    }
}
