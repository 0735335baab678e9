// Stand-in for the nend ad SDK class of this name: only the members this app's code calls.
package net.nend.android.internal.utilities;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class Settings {

    private Settings() {
    }

    public static String getString(Context context, String key, String defaultValue) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData != null ? metaData.getString(key, defaultValue) : defaultValue;
        } catch (PackageManager.NameNotFoundException e) {
            return defaultValue;
        }
    }
}
