// Stand-in for the nend ad SDK class of this name: only the members this app's code calls.
package net.nend.android.network;

public final class ApiEndpoints {
    public static final String BASE_URL = "http://localhost/";

    private ApiEndpoints() {
    }
}
