// Stand-in for the nend ad SDK class of this name: only the members this app's code calls.
package net.nend.android.internal.utilities;

import android.text.TextUtils;

import java.util.Objects;

public final class Validator {

    private Validator() {
    }

    public static <T> T require(T value) {
        return Objects.requireNonNull(value);
    }

    public static int require(int value, RuntimeException error) {
        if (value <= 0) {
            throw error;
        }
        return value;
    }

    public static String require(String value, RuntimeException error) {
        if (TextUtils.isEmpty(value)) {
            throw error;
        }
        return value;
    }
}
