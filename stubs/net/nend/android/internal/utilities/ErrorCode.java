// Stand-in for the nend ad SDK class of this name: only the members this app's code calls.
package net.nend.android.internal.utilities;

public enum ErrorCode {
    SUCCESS(200, "Success"),
    ERR_INVALID_SPOT_ID(340, "Invalid spot id"),
    ERR_INVALID_API_KEY(341, "Invalid api key"),
    ERR_HTTP_REQUEST(600, "HTTP request failed");

    private final int code;
    private final String message;

    ErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public IllegalArgumentException toException(String detail) {
        return new IllegalArgumentException(message + ", " + detail);
    }
}
