// Stand-in for the nend ad SDK class of this name: only the members this app's code calls.
package net.nend.android.core.network.device;

import android.content.Context;

public class DeviceInfo {
    private static DeviceInfo instance;

    private DeviceInfo() {
    }

    public static synchronized DeviceInfo getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }
}
