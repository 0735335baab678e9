// Stand-in for the nend ad SDK class of this name: only the members this app's code calls.
package net.nend.android.internal.utilities;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class EncodingUtil {

    private EncodingUtil() {
    }

    public static Charset getCharset() {
        return StandardCharsets.UTF_8;
    }
}
