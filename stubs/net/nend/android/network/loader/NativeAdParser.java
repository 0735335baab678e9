// Stand-in for the nend ad SDK class of this name: only the members this app's code calls.
package net.nend.android.network.loader;

import android.content.Context;

import net.nend.android.NendAdNative;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeAdParser {

    public NativeAdParser(Context context) {
    }

    public NendAdNative parse(String body) {
        try {
            JSONObject json = new JSONObject(body);
            return new NendAdNative(json.has("campaignId") ? json.getString("campaignId") : null);
        } catch (JSONException e) {
            return null;
        }
    }
}
