// Stand-in for the nend ad SDK class of this name: only the members this app's code calls.
package net.nend.android.core.network.api.request.params;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInfo {
    private final Builder values;

    private AppInfo(Builder values) {
        this.values = values;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject()
                .put("packageName", values.packageName)
                .put("appVersion", values.appVersion);
        return TextUtils.isEmpty(values.uid) ? json : json.put("uid", values.uid);
    }

    public static class Builder {
        private String packageName;
        private String appVersion;
        private String uid;

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder setUid(String uid) {
            this.uid = uid;
            return this;
        }

        public AppInfo build() {
            return new AppInfo(this);
        }
    }
}
