/*
 * Keeps every saved game's settings in a single database row, with each column holding one value
 * per game joined by a split marker. The constructor splits that row into one map per game and
 * stores them in the static `games` list. `addGame`, `deleteGame`, `removeCustomizeItem` and
 * `reloadGames` change only that in-memory list. `saveGames` packs the list back into column
 * strings and writes them out. `initialize` runs once, while the database is being created, to
 * seed the row with the default games.
 */
package app.constant;

import android.database.sqlite.SQLiteDatabase;

import androidx.fragment.app.FragmentActivity;

import app.core.AppGlobals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class GameDataTable extends BaseTable {
    /**
     * One map per game, in display order, keyed by the names in GAME_COLUMNS; it is static, so
     * constructing any GameDataTable replaces it for all users of the class.
     */
    public static List<HashMap<String, String>> games;

    public static final String[] OPERATORS = {"ADDITION", "SUBTRACTION", "MULTIPLICATION"};
    public static final String[] OPERATORS_WITH_NONE = {"NONE", "ADDITION", "SUBTRACTION", "MULTIPLICATION"};
    public static final String[] MODES = {
            "ADDITION", "SUBTRACTION", "MULTIPLICATION", "DIVISION", "THREE_VALUES",
            "LCM", "GCD", "EXPONENTIATION", "NTH_ROOT", "LOGARITHM",
            "EQUATION(Linear)", "EQUATION(QUADRATIC)", "EQUATION(CUBIC)", "EQUATION(QUARTIC)",
            "SIMULTANEOUS_EQUATIONS", "MOD_EXPONENTIATION", "MOD_PERMUTATION", "MOD_COMBINATION",
            "ARITHMETIC PROGRESSION", "GEOMETRIC PROGRESSION", "SUMMATION", "MIX"
    };

    /**
     * The order here is the order `loadGames` pairs split columns by index, and `initialize` fills
     * a placeholder array of exactly this length; every name must exist in the stored row, since
     * its value is split without a null check.
     */
    public static final String[] GAME_COLUMNS = {
            "MAIN_MODE", "MAIN_TITLE", "MAIN_CREATED_DATE",
            "MODE1_PROBLEM_LENGTH", "MODE1_CALCULATION_MODE",
            "MODE1_CALCULATION_MODE_CUSTOMIZE",
            "MODE1_CALCULATION_MODE_CUSTOMIZE_ORDER",
            "MODE1_CALCULATION_MODE_CUSTOMIZE_ORDER_CUSTOMIZE_LENGTH",
            "MODE1_VALUE1_MIN_MINUS_VALIDITY", "MODE1_VALUE1_MIN",
            "MODE1_VALUE1_MAX_MINUS_VALIDITY", "MODE1_VALUE1_MAX",
            "MODE1_VALUE2_MIN_MINUS_VALIDITY", "MODE1_VALUE2_MIN",
            "MODE1_VALUE2_MAX_MINUS_VALIDITY", "MODE1_VALUE2_MAX",
            "MODE1_VALUE3_MIN_MINUS_VALIDITY", "MODE1_VALUE3_MIN",
            "MODE1_VALUE3_MAX_MINUS_VALIDITY", "MODE1_VALUE3_MAX",
            "MODE1_VALUE4_MIN_MINUS_VALIDITY", "MODE1_VALUE4_MIN",
            "MODE1_VALUE4_MAX_MINUS_VALIDITY", "MODE1_VALUE4_MAX",
            "MODE1_OPERATOR1",
            "MODE1_OPERATOR2",
            "MODE1_LCM_GCD_VALUE_MIN", "MODE1_LCM_GCD_VALUE_MAX",
            "MODE1_LCM_GCD_DIVISOR_MIN", "MODE1_LCM_GCD_DIVISOR_MAX",
            "MODE1_LCM_GCD_LENGTH_MIN", "MODE1_LCM_GCD_LENGTH_MAX",
            "MODE1_VALUE1_BASE_MIN", "MODE1_VALUE1_BASE_MAX",
            "MODE1_VALUE1_EXPONENT_MIN", "MODE1_VALUE1_EXPONENT_MAX",
            "MODE1_VALUE2_BASE_MIN", "MODE1_VALUE2_BASE_MAX",
            "MODE1_VALUE2_EXPONENT_MIN", "MODE1_VALUE2_EXPONENT_MAX",
            "MODE1_MOD_N_MIN", "MODE1_MOD_N_MAX",
            "MODE1_MOD_K_MIN", "MODE1_MOD_K_MAX",
            "MODE1_MOD_VALUE_MIN", "MODE1_MOD_VALUE_MAX",
            "MODE1_NTH_ROOT_M_MIN", "MODE1_NTH_ROOT_M_MAX",
            "MODE1_NTH_ROOT_N_MIN", "MODE1_NTH_ROOT_N_MAX",
            "MODE1_PROGRESSION_A_MIN_MINUS_VALIDITY", "MODE1_PROGRESSION_A_MIN",
            "MODE1_PROGRESSION_A_MAX_MINUS_VALIDITY", "MODE1_PROGRESSION_A_MAX",
            "MODE1_PROGRESSION_D_R_MIN_MINUS_VALIDITY", "MODE1_PROGRESSION_D_R_MIN",
            "MODE1_PROGRESSION_D_R_MAX_MINUS_VALIDITY", "MODE1_PROGRESSION_D_R_MAX",
            "MODE1_PROGRESSION_N_MIN", "MODE1_PROGRESSION_N_MAX",
            "MODE1_PROGRESSION_ARITHMETIC_TYPE", "MODE1_PROGRESSION_GEOMETRIC_TYPE",
            "MODE1_SUMMATION_I_MIN", "MODE1_SUMMATION_I_MAX",
            "MODE1_SUMMATION_N_MIN", "MODE1_SUMMATION_N_MAX",
            "MODE1_SUMMATION_M_MIN", "MODE1_SUMMATION_M_MAX",
            "MODE1_SUMMATION_A_MIN_MINUS_VALIDITY", "MODE1_SUMMATION_A_MIN",
            "MODE1_SUMMATION_A_MAX_MINUS_VALIDITY", "MODE1_SUMMATION_A_MAX",
            "MODE1_SUMMATION_B_MIN_MINUS_VALIDITY", "MODE1_SUMMATION_B_MIN",
            "MODE1_SUMMATION_B_MAX_MINUS_VALIDITY", "MODE1_SUMMATION_B_MAX",
            "MODE1_LOGARITHM_A_MIN", "MODE1_LOGARITHM_A_MAX",
            "MODE1_LOGARITHM_B_MIN", "MODE1_LOGARITHM_B_MAX",
            "MODE1_SIMULTANEOUS_EQUATIONS_X_MIN_MINUS_VALIDITY", "MODE1_SIMULTANEOUS_EQUATIONS_X_MIN",
            "MODE1_SIMULTANEOUS_EQUATIONS_X_MAX_MINUS_VALIDITY", "MODE1_SIMULTANEOUS_EQUATIONS_X_MAX",
            "MODE1_SIMULTANEOUS_EQUATIONS_Y_MIN_MINUS_VALIDITY", "MODE1_SIMULTANEOUS_EQUATIONS_Y_MIN",
            "MODE1_SIMULTANEOUS_EQUATIONS_Y_MAX_MINUS_VALIDITY", "MODE1_SIMULTANEOUS_EQUATIONS_Y_MAX",
            "MODE1_SIMULTANEOUS_EQUATIONS_SWAP",
            "MODE1_DEGREE_MIN_MINUS_VALIDITY", "MODE1_DEGREE_MIN",
            "MODE1_DEGREE_MAX_MINUS_VALIDITY", "MODE1_DEGREE_MAX",
            "MODE1_TRANSPOSE_VALIDITY",
            "MODE1_VALUES_SWAP_VALIDITY",
            "MODE1_VALUE_ORIENTATION",
            "MODE1_ALIGN_OF_VALUES",
            "MODE1_TIME_LIMIT_ALL_VALIDITY", "MODE1_TIME_LIMIT_ALL_VALUE",
            "MODE1_TIME_LIMIT_EACH_VALIDITY", "MODE1_TIME_LIMIT_EACH_VALUE",
            "MODE1_STARTCOUNT_VALIDITY",
            "MODE1_BEST_TIME_SCORE", "MODE1_BEST_TIME_DATE",
            "MODE2_SHOW_NUMBER_LENGTH",
            "MODE2_SHOW_VISIBLE_INTERVAL", "MODE2_SHOW_INVISIBLE_INTERVAL",
            "MODE2_VALUE_NEGATIVE_VALIDITY", "MODE2_VALUE_NEGATIVE_MIN", "MODE2_VALUE_NEGATIVE_MAX",
            "MODE2_VALUE_MIN", "MODE2_VALUE_MAX",
            "MODE2_STARTCOUNT_VALIDITY"
    };
    /**
     * Only entry 0 is compared in code: a game whose order setting is anything other than entry 0
     * has its per-item count list adjusted by `removeCustomizeItem`.
     */
    public static final String[] ORDER_OPTIONS = {
        "ランダム",
        "指定した順序",
        "各問の指定問題数からランダムに出題"
    };

    public GameDataTable(UserSettingsHelper helper) {
        super(helper, "GAMEDATA");

        games = loadGames();
    }

    /**
     * Transposes the row into per-game maps: if MAIN_MODE holds "A___SPLIT___STR___SPLIT___B",
     * there are two games, and game 1 takes the second piece of every column.
     */
    private List<HashMap<String, String>> loadGames() {
        List<HashMap<String, String>> games = new ArrayList<>();
        HashMap<String, String> gamePack = getRow();

        List<List<String>> gamePacks = new ArrayList<>();
        for (String column_name : GAME_COLUMNS) {
            List<String> gameValues = new ArrayList<>();
            gameValues.addAll(Arrays.asList(gamePack.get(column_name).split("___SPLIT___STR___SPLIT___")));
            gamePacks.add(gameValues);
        }

        // MAIN_MODE sets the game count; every other column must split into at least this many
        // pieces, or `get(i)` throws IndexOutOfBoundsException.
        int length = gamePack.get("MAIN_MODE").split("___SPLIT___STR___SPLIT___").length;

        for (int i = 0; i < length; i++) {
            HashMap<String, String> game_data = new HashMap<>();
            for (int j = 0; j < GAME_COLUMNS.length; j++) {
                game_data.put(GAME_COLUMNS[j], gamePacks.get(j).get(i));
            }
            games.add(game_data);
        }

        // Splitting an empty string yields one empty piece, so a row with no games still produces
        // one blank map; an empty created date in that first map marks the row as empty, and the
        // list is returned with no games.
        if (games.get(0).get("MAIN_CREATED_DATE").equals("")) {
            games.clear();
        }
        return games;
    }

    /**
     * Returns a map holding every column set to the same value, for example all "NONE" for a blank
     * game.
     */
    public static HashMap<String, String> createRecord(String value) {
        HashMap<String, String> row = new HashMap<>();
        for (String value_name : GAME_COLUMNS) {
            row.put(value_name, value);
        }
        return row;
    }

    /**
     * Called from database creation with the open database: it inserts a row of placeholders for
     * every column, then updates row 1 with the packed default games.
     */
    public static void initialize(SQLiteDatabase db, FragmentActivity activity) {
        String[] values = new String[GAME_COLUMNS.length];
        Arrays.fill(values, "''");
        insertRow(db, "GAMEDATA", GAME_COLUMNS, values);
        updateRow(db, "GAMEDATA", GAME_COLUMNS, packGames(DefaultGameData.buildDefaultGames(activity)), 1);
    }

    /**
     * Inverse of `loadGames`: for each column it collects every game's value in list order and
     * joins them, so two games with MAIN_MODE "A" and "B" give "A___SPLIT___STR___SPLIT___B".
     */
    public static HashMap<String, String> packGames(List<HashMap<String, String>> games) {
        HashMap<String, String> gamePack = new HashMap<>();
        HashMap<String, List<String>> gamePacks = new HashMap<>();
        for (String name : GAME_COLUMNS) {
            gamePacks.put(name, new ArrayList<String>());
        }

        for (HashMap<String, String> game : games) {
            for (String column_name : GAME_COLUMNS) {
                gamePacks.get(column_name).add(game.get(column_name));
            }
        }

        for (String column_name : GAME_COLUMNS) {
            gamePack.put(column_name, joinWithSeparator(gamePacks.get(column_name), "___SPLIT___STR___SPLIT___"));
        }
        return gamePack;
    }

    /**
     * Every column must be present in the map, or the empty check throws. Turning empty values
     * into NONE keeps each packed piece non-empty: String.split drops trailing empty strings, so
     * an empty value in the last game would shorten that column on the next load. The created date
     * stamped below serves as the game's identity for `removeCustomizeItem`, `deleteGame` and the
     * drag list.
     */
    public void addGame(HashMap<String, String> hashMap, int currentPosition) {
        // Replace empty values with NONE.
        for (String value_name : GAME_COLUMNS) {
            if (hashMap.get(value_name).equals("")) {
                hashMap.put(value_name, "NONE");
            }
        }
        // Update the create date.
        hashMap.put("MAIN_CREATED_DATE", AppGlobals.dateFormat.format(Calendar.getInstance().getTime()));
        // The position must be between 0 and the list size, or `add` throws
        // IndexOutOfBoundsException.
        games.add(currentPosition, hashMap);
    }

    /**
     * MODE1_CALCULATION_MODE_CUSTOMIZE lists other games by created date, and the
     * ORDER_CUSTOMIZE_LENGTH column holds a space-separated count for each of them, in the same
     * order. Example: dates "d1,d2,d3" with counts "2 3 5"; deleting d2 gives dates "d1,d3", and
     * its count of 3 is added to the last entry, giving "2 8".
     */
    public void removeCustomizeItem(String deletedGameDate) {
        // カスタム出題で特定の種別が削除された際、
        // 他のゲームのカスタム出題モードから除外する。
        List<String> target = new ArrayList<>();
        for (HashMap<String, String> game : games) {
            if (game.get("MAIN_MODE").equals("CALCULATION") &&
                    !game.get("MODE1_CALCULATION_MODE_CUSTOMIZE").equals("NONE")) {
                // `target` is reused for each game and for both columns, so it is cleared before
                // each fill.
                target.clear();
                target.addAll(Arrays.asList(game.get("MODE1_CALCULATION_MODE_CUSTOMIZE")
                        .split("___SUB___SPLIT___SUBSTR___SPLIT___SUB___")));
                // Returns -1 when this game does not reference the deleted date; both lists are
                // then rejoined unchanged, and the count step adds 0.
                int index = target.indexOf(deletedGameDate);
                // 特定した日付行を削除する。
                if (-1 < index) {
                    target.remove(index);
                }
                game.put("MODE1_CALCULATION_MODE_CUSTOMIZE",
                        joinWithSeparator(target, "___SUB___SPLIT___SUBSTR___SPLIT___SUB___"));
                // When the deleted date was the only entry, the join leaves nothing, and NONE is
                // written back as the empty marker.
                if (game.get("MODE1_CALCULATION_MODE_CUSTOMIZE").equals("")) {
                    game.put("MODE1_CALCULATION_MODE_CUSTOMIZE", "NONE");
                }

                if (!game.get("MODE1_CALCULATION_MODE_CUSTOMIZE_ORDER")
                        .equals(ORDER_OPTIONS[0])) {
                    int customLength = 0;
                    target.clear();
                    target.addAll(Arrays.asList(game
                            .get("MODE1_CALCULATION_MODE_CUSTOMIZE_ORDER_CUSTOMIZE_LENGTH")
                            .split(" ")));
                    // 特定した日付行を削除する。
                    // 削除した位置の問題数は
                    // 最後の位置に足しておく。
                    if (-1 < index) {
                        // Each count piece must parse as an integer, or Integer.valueOf throws
                        // NumberFormatException.
                        customLength = Integer.valueOf(target.get(index));
                        target.remove(index);
                    }
                    // If the removed entry was the only one, nothing is left to absorb its count,
                    // and the column becomes NONE below.
                    if (0 < target.size()) {
                        target.set(target.size() - 1,
                                String.valueOf(Integer.valueOf(target.get(target.size() - 1)) +
                                        customLength));
                    }
                    game.put("MODE1_CALCULATION_MODE_CUSTOMIZE_ORDER_CUSTOMIZE_LENGTH",
                            joinWithSeparator(target, " "));
                    if (game.get("MODE1_CALCULATION_MODE_CUSTOMIZE_ORDER_CUSTOMIZE_LENGTH")
                            .equals("")) {
                        game.put("MODE1_CALCULATION_MODE_CUSTOMIZE_ORDER_CUSTOMIZE_LENGTH", "NONE");
                    }
                }
            }
        }
    }

    /**
     * Removes references to the game from other games' custom lists, clears the remembered start
     * game if it is this one, then drops it from the list. `remove(Object)` uses HashMap equality,
     * so it removes the first game with equal contents.
     */
    public void deleteGame(HashMap<String, String> game) {
        // 当該ゲームが削除された際、
        // 他にカスタム出題モードで
        // このゲームが選択されている箇所から除外する。
        removeCustomizeItem(game.get("MAIN_CREATED_DATE"));
        // この削除するゲームが
        // 前回まで設定されたものだった場合、
        // それを除外する。
        if (AppGlobals.settings.values.get("MAIN_START_GAMEDATA_DATE")
                .equals(game.get("MAIN_CREATED_DATE"))) {
            // NONE marks that no start game is remembered.
            AppGlobals.settings.values.put("MAIN_START_GAMEDATA_DATE", "NONE");
        }
        games.remove(game);
    }

    /**
     * Refills the existing list object in place, so the static field keeps the same reference; the
     * defaults are stored only when `saveGames` runs.
     */
    public void reloadGames(FragmentActivity activity) {
        games.clear();
        games.addAll(DefaultGameData.buildDefaultGames(activity));
    }

    /**
     * Writes the whole list as one packed row; in-memory changes are not stored until this is
     * called.
     */
    public void saveGames() {
        updateFields(GAME_COLUMNS, packGames(games));
    }
}
