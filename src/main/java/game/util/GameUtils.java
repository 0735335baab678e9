/*
 * Static helpers for game levels, holding a level-name list with a parallel value array and one
 * shared SecureRandom.
 */
package game.util;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;

public class GameUtils {

    public static final List<String> levelNames = Arrays.asList();

    public static final int[] levelValues = {};

    private static SecureRandom random;

    static {
        random = new SecureRandom();
    }

    public static int lookupValue(final String p) {
        // Level names and values are parallel: the name's position in levelNames indexes
        // levelValues.
        return levelValues[levelNames.indexOf(p)];
    }

    public static void seedRandom(final ProblemGenerator.Problem p) {
        // SecureRandom.setSeed adds the current time to the existing seed rather than replacing
        // it.
        random.setSeed(System.currentTimeMillis());
    }

}
