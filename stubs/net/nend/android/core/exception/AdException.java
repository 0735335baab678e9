// Stand-in for the nend ad SDK class of this name: only the members this app's code calls.
package net.nend.android.core.exception;

import net.nend.android.internal.utilities.video.NendVideoAdClientError;

public class AdException extends Exception {
    private final int code;

    public AdException(int code, String message) {
        super(message);
        this.code = code;
    }

    public AdException(NendVideoAdClientError error) {
        this(error.getCode(), error.getMessage());
    }

    public int getCode() {
        return code;
    }
}
