// Stand-in for the nend ad SDK class of this name: only the members this app's code calls.
package net.nend.android.internal.utilities;

public enum ErrorMessage {
    ERR_HTTP_REQUEST,
    ERR_INVALID_URL
}
