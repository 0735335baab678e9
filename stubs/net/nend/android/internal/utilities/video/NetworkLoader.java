// Stand-in for the nend ad SDK class of this name: only the members this app's code calls.
package net.nend.android.internal.utilities.video;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Locale;
import java.util.TimeZone;

import net.nend.android.core.task.Task;
import net.nend.android.core.task.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkLoader {
    private final Context context;

    public NetworkLoader(Context context) {
        this.context = context;
    }

    public Task<JSONObject> load() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        try {
            return Tasks.of(new JSONObject()
                    .put("network", info != null ? info.getTypeName() : "none")
                    .put("roaming", info != null && info.isRoaming()));
        } catch (JSONException e) {
            return Tasks.error(e);
        }
    }

    public Task<JSONObject> load(boolean enabled) {
        JSONObject json = new JSONObject();
        try {
            return Tasks.of(enabled
                    ? json.put("timezone", TimeZone.getDefault().getID()).put("locale", Locale.getDefault().toLanguageTag())
                    : json);
        } catch (JSONException e) {
            return Tasks.error(e);
        }
    }
}
