// Stand-in for the nend ad SDK class of this name: only the members this app's code calls.
package net.nend.android.internal.utilities;

public enum MetaKey {
    ADSCHEME("NendAdScheme"),
    ADAUTHORITY("NendAdAuthority"),
    ADPATH("NendAdPath");

    private final String key;

    MetaKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
