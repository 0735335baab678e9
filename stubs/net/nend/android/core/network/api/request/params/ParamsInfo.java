// Stand-in for the nend ad SDK class of this name: only the members this app's code calls.
package net.nend.android.core.network.api.request.params;

import org.json.JSONException;
import org.json.JSONObject;

public class ParamsInfo {
    private final Builder values;

    private ParamsInfo(Builder values) {
        this.values = values;
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject()
                .put("params", values.params)
                .put("extras", values.extras);
    }

    public static class Builder {
        private JSONObject params;
        private JSONObject extras;

        public Builder setParams(JSONObject params) {
            this.params = params;
            return this;
        }

        public Builder setExtras(JSONObject extras) {
            this.extras = extras;
            return this;
        }

        public ParamsInfo build() {
            return new ParamsInfo(this);
        }
    }
}
