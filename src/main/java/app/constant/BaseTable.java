/*
 * Holds shared option labels and color palettes, and wraps a SQLite table whose rows are read and
 * written as maps from column name to text. An instance binds a UserSettingsHelper and a table
 * name. Its no-argument methods work on the row with ID 1, and each call opens a database from the
 * helper and closes it afterwards. The static helpers build SQL by string concatenation:
 * createTable declares TEXT columns beside an integer ID key, insertRow creates the table and then
 * inserts, and updateRow and queryRow address one row by ID.
 */
package app.constant;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BaseTable {

  private UserSettingsHelper dbHelper;
  private String tableName;

  public static final String[] modeNames = {"CALCULATION", "MENTAL ARITHMETIC"};

  /**
   * Each palette is a pair of RGB values with no alpha byte.
   */
  public static final int[] greenPalette  = {0x63a350,0x477b3b};
  public static final int[] redPalette    = {0xef9292,0xd36a7d};
  public static final int[] yellowPalette = {0xe3ce6c,0xc7a657};
  public static final int[] bluePalette   = {0x2a7cab,0x0e5496};
  public static final int[] purplePalette = {0xd0a4cf,0xb47cba};
  public static final int[] brownPalette  = {0xcb9f81,0xaf776c};
  public static final int[] whitePalette  = {0xffffff,0xffffff};
  public static final int[] grayPalette   = {0x555555,0x555555};
  public static final int[] blackPalette  = {0x000000,0x000000};

  /**
   * colorNames has ten entries but colorPalettes has nine, because RRGGBB has no palette, so a
   * name index is also a palette index only for the first nine names.
   */
  public static final String[] colorNames = {"GREEN", "RED", "YELLOW", "BLUE", "PURPLE", "BROWN", "WHITE", "GRAY", "BLACK", "RRGGBB"};
  public static final int[][] colorPalettes = {greenPalette, redPalette, yellowPalette, bluePalette, purplePalette, brownPalette, whitePalette, grayPalette, blackPalette};

  /**
   * Same list as colorNames plus TRANSPARENCY, the name KeypadView checks before it fills the key
   * background or the touch highlight.
   */
  public static final String[] colorNamesWithTransparency = {"GREEN", "RED", "YELLOW", "BLUE", "PURPLE", "BROWN", "WHITE", "GRAY", "BLACK", "RRGGBB", "TRANSPARENCY"};

  public static final String[] onOffOptions = {"OFF", "ON"};
  public static final String[] onOffAutoOptions = {"OFF", "ON", "ON(AUTO)"};

  public static final String[] arrowSwapOptions = {"↑0→", "→0↑"};
  public static final String[] directionOptions = {"LEFT_TO_RIGHT", "RIGHT_TO_LEFT"};
  public static final String[] randomOnly = {"RANDOM"};
  public static final String[] visibilityOptions = {"VISIBLE", "INVISIBLE"};

  public static final String[] orientationOptions = {"VERTICAL", "HORIZONTAL"};
  public static final String[] horizontalOnly = {"HORIZONTAL"};

  public static final String[] alignmentOptions = {"LEFT_AND_RIGHT", "CENTER"};

  public static final String[] deviceTypes = {"PHONE", "CALCULATOR"};
  public static final String[] digitLabels = {"1","2","3","4","5","6","7"};
  public static final String[] enableOptions = {"DISABLE", "ENABLE"};
  public static final String[] displayStyles = {"FONT", "GAUGE"};
  public static final String[] positionOptions = {"TOP", "BOTTOM"};
  public static final String[] levelOptions = {"LOW", "MIDDLE", "HIGH"};
  public static final String[] fullOnly = {"FULL"};
  public static final String[] horizontalAlignOptions = {"LEFT", "CENTER", "RIGHT"};
  public static final String[] fontOptions = {"DEFAULT", "FONT1", "FONT2", "FONT3"};
  public static final String[] viewTypes = {"SurfaceView", "View"};


  BaseTable(UserSettingsHelper helper, String table) {
    this.dbHelper = helper;
    this.tableName = table;
  }

  /**
   * With columns {A, B} the statement is CREATE TABLE t(ID INTEGER PRIMARY KEY , A TEXT , B). The
   * separator falls only between names, so the last column gets no declared type.
   */
  public static void createTable(SQLiteDatabase db,
                                 String table, String[] columns) {
    String sql = String.format(
        "CREATE TABLE " + table +"(ID INTEGER PRIMARY KEY , %s);",
        joinStrings(columns, " TEXT , "));
    db.execSQL(sql);
  }

  /**
   * Reads the row with the given ID into a map of column name to string value. If no row matches
   * or the query throws, the map comes back empty. closeFlag makes this method close the database
   * after success and failure alike.
   */
  public static HashMap<String, String> queryRow(
      SQLiteDatabase db, String table, int rowId, boolean closeFlag) {

    HashMap<String, String> values = new HashMap<>();
    String sql = "SELECT * FROM " + table + " WHERE ID = " + rowId + " ;";
    try {
      Cursor cursor = db.rawQuery(sql, null);
      String[] columnNames = cursor.getColumnNames();
      // ID is the primary key, so this loop runs at most once.
      while (cursor.moveToNext()) {
        for (int i=0; i<cursor.getColumnCount(); i++) {
          values.put(columnNames[i], cursor.getString(i));
        }
      }
      cursor.close();
    } catch (Exception e){
    } finally {
      if (closeFlag) db.close();
    }
    return values;
  }

  /**
   * Creates the table before inserting, so the table must not exist yet. Values are joined exactly
   * as given, so each text value must already carry its own quotes.
   */
  public static void insertRow(
      SQLiteDatabase db, String table, String[] columns, String[] values) {

    createTable(db, table, columns);
    String insertSql = String.format(
        "INSERT INTO " + table + "(%s) VALUES(%s);",
        joinStrings(columns, " , "),
        joinStrings(values, " , "));
    db.execSQL(insertSql);
  }

  /**
   * Adds the separator only between items, so [a, b, c] joined with a comma gives a,b,c and an
   * empty list gives an empty string.
   */
  public static String joinWithSeparator(List<String> list, String separator) {
    StringBuilder stringBuilder = new StringBuilder();

    for (String string : list) {
      if (stringBuilder.length() > 0) {
        stringBuilder.append(separator);
      }
      stringBuilder.append(string);
    }
    return stringBuilder.toString();
  }

  /**
   * Joins like joinWithSeparator, but takes an array. The check is on the builder's length, so
   * leading empty strings add no separator: {"", "b"} gives b.
   */
  public static String joinStrings(String[] strings, String separator) {
    StringBuilder stringBuilder = new StringBuilder();

    for (String string : strings) {
      if (stringBuilder.length() > 0) {
        stringBuilder.append(separator);
      }
      stringBuilder.append(string);
    }
    return stringBuilder.toString();
  }

  /**
   * Builds one SET clause from the listed columns and doubles each single quote, so it's is
   * written as 'it''s'. A column missing from values becomes the quoted text null. Exceptions from
   * execSQL are caught, and db stays open for the caller to manage.
   */
  public static void updateRow(
      SQLiteDatabase db, String table, String[] columns,
      HashMap<String, String> values, int rowId) {

    List<String> list = new ArrayList<>();
    for (String column : columns) {
      String value = values.get(column);
      // 値の ' をエスケープする
      list.add(String.format(" %s = '%s'", column, value == null ? null : value.replace("'", "''")));
    }
    String sql = "UPDATE " + table + " SET " + joinWithSeparator(list, ",")
        + " WHERE ID = " + rowId + ";";

    try {
      db.execSQL(sql);
    } catch (Exception e) {
    } finally {
      list.clear();
    }
  }

  /**
   * The no-argument forms always address the row with ID 1.
   */
  public HashMap<String, String> getRow() {
    return getRowById(1);
  }

  /**
   * Opens a readable database from the helper and lets queryRow close it.
   */
  public HashMap<String, String> getRowById(int rowId) {
    return queryRow(
        dbHelper.getReadableDatabase(), tableName, rowId, true);
  }

  public void updateFields(String[] columns, HashMap<String, String> values) {
      updateFieldsById(columns, values, 1);
  }

  /**
   * Builds the same SET clause as updateRow, but targets this instance's table through its own
   * writable database. That database is closed in the finally block whether or not the update
   * succeeds.
   */
  public void updateFieldsById(String[] columns,
                               HashMap<String, String> values, int rowId) {

    SQLiteDatabase writableDb = dbHelper.getWritableDatabase();
    List<String> list = new ArrayList<>();
    for (String column : columns) {
      String value = values.get(column);
      // 値の ' をエスケープする
      list.add(String.format(" %s = '%s'", column, value == null ? null : value.replace("'", "''")));
    }
    String sql = "UPDATE " + tableName + " SET " + joinWithSeparator(list, ",")
        + " WHERE ID = " + rowId + ";";

    try {
      writableDb.execSQL(sql);
    } catch (Exception e) {
    } finally {
      writableDb.close();
      list.clear();
    }
  }
}
