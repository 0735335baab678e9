// Stand-in for the nend ad SDK class of this name: only the members this app's code calls.
package net.nend.android.core.network.api.request.params;

import org.json.JSONException;
import org.json.JSONObject;

public class ScreenInfo {
    private final Builder values;

    private ScreenInfo(Builder values) {
        this.values = values;
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject()
                .put("width", values.width)
                .put("height", values.height)
                .put("dpi", values.density);
    }

    public static class Builder {
        private int width;
        private int height;
        private int density;

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setDensity(int density) {
            this.density = density;
            return this;
        }

        public ScreenInfo build() {
            return new ScreenInfo(this);
        }
    }
}
