// Stand-in for the nend ad SDK class of this name: only the members this app's code calls.
package net.nend.android.internal.utilities;

import android.util.Log;

public final class Logger {
    private static final String TAG = "nend";

    private Logger() {
    }

    public static void log(Object message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void log(Object message, Object detail) {
        Log.d(TAG, message + ": " + detail);
    }
}
