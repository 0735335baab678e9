// Stand-in for the nend ad SDK class of this name: only the members this app's code calls.
package net.nend.android.internal.utilities;

import android.util.Log;

public final class ErrorLogger {

    private ErrorLogger() {
    }

    public static void logError(ErrorCode code, Throwable error) {
        Log.w("nend", code.getCode() + " " + code.getMessage(), error);
    }
}
