// Stand-in for the nend ad SDK class of this name: only the members this app's code calls.
package net.nend.android.core.network.api.request.params;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceParams {
    private final Builder values;

    private DeviceParams(Builder values) {
        this.values = values;
    }

    public JSONObject toJson() throws JSONException {
        Builder v = values;
        return new JSONObject()
                .put("deviceId", v.deviceId)
                .put("platform", v.platform)
                .put("osVersion", v.osVersion)
                .put("model", v.model)
                .put("userAgent", v.userAgent)
                .put("language", v.language)
                .put("orientation", v.orientation)
                .put("screen", v.screenInfo != null ? v.screenInfo.toJson() : null)
                .put("params", v.params != null ? v.params.toJson() : null)
                .put("mediaVolume", v.mediaVolume)
                .put("carrier", v.carrierName)
                .put("wifi", v.wifi);
    }

    public static class Builder {
        private String deviceId;
        private int platform;
        private String osVersion;
        private String model;
        private String userAgent;
        private String language;
        private int orientation;
        private ScreenInfo screenInfo;
        private ParamsInfo params;
        private int mediaVolume;
        private String carrierName;
        private boolean wifi;

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setPlatform(int platform) {
            this.platform = platform;
            return this;
        }

        public Builder setOsVersion(String osVersion) {
            this.osVersion = osVersion;
            return this;
        }

        public Builder setModel(String model) {
            this.model = model;
            return this;
        }

        public Builder setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        public Builder setLanguage(String language) {
            this.language = language;
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setScreenInfo(ScreenInfo screenInfo) {
            this.screenInfo = screenInfo;
            return this;
        }

        public Builder setParams(ParamsInfo params) {
            this.params = params;
            return this;
        }

        public Builder setMediaVolume(int mediaVolume) {
            this.mediaVolume = mediaVolume;
            return this;
        }

        public Builder setCarrierName(String carrierName) {
            this.carrierName = carrierName;
            return this;
        }

        public Builder setWifi(boolean wifi) {
            this.wifi = wifi;
            return this;
        }

        public DeviceParams build() {
            return new DeviceParams(this);
        }
    }
}
