/*
 * Opens the "usersettings" database at version 1 and, only when the database is first created,
 * builds the settings table and seeds the game row with defaults built from the held activity.
 */
package app.constant;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.fragment.app.FragmentActivity;

public class UserSettingsHelper extends SQLiteOpenHelper {
    private FragmentActivity activity;

    public UserSettingsHelper(FragmentActivity activity) {
        super(activity.getApplicationContext(), "usersettings",
                null, 1);
        this.activity = activity;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        SettingsTable.createTable(db);
        GameDataTable.initialize(db, activity);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion,
                          int newVersion) {
    }
}
