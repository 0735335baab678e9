// Stand-in for the nend ad SDK class of this name: only the members this app's code calls.
package net.nend.android.network;

public final class SdkInfo {

    private SdkInfo() {
    }

    public static String getName() {
        return "Nend SDK";
    }
}
