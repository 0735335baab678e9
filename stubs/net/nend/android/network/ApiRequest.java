// Stand-in for the nend ad SDK class of this name: only the members this app's code calls.
package net.nend.android.network;

import net.nend.android.NendAdUserFeature;
import net.nend.android.core.network.api.request.params.AppInfo;
import net.nend.android.core.network.api.request.params.DeviceParams;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequest {
    private final Builder values;

    private ApiRequest(Builder values) {
        this.values = values;
    }

    public JSONObject toJson() throws JSONException {
        Builder v = values;
        return new JSONObject()
                .put("spotId", v.spotId)
                .put("apiKey", v.apiKey)
                .put("adType", v.adType)
                .put("device", v.deviceParams != null ? v.deviceParams.toJson() : null)
                .put("app", v.appInfo != null ? v.appInfo.toJson() : null)
                .put("sdkName", v.sdkName)
                .put("sdkVersion", v.sdkVersion)
                .put("timestamp", v.timestamp)
                .put("userFeature", v.userFeature != null ? new JSONObject() : null);
    }

    public static class Builder {
        public final DeviceParams.Builder deviceParamsBuilder = new DeviceParams.Builder();
        public final AppInfo.Builder appInfoBuilder = new AppInfo.Builder();

        private final int spotId;
        private final String apiKey;
        private final String adType;
        private DeviceParams deviceParams;
        private AppInfo appInfo;
        private String sdkName;
        private String sdkVersion;
        private long timestamp;
        private NendAdUserFeature userFeature;

        public Builder(int spotId, String apiKey, String adType) {
            this.spotId = spotId;
            this.apiKey = apiKey;
            this.adType = adType;
        }

        public Builder setDeviceParams(DeviceParams deviceParams) {
            this.deviceParams = deviceParams;
            return this;
        }

        public Builder setAppInfo(AppInfo appInfo) {
            this.appInfo = appInfo;
            return this;
        }

        public Builder setSdkName(String sdkName) {
            this.sdkName = sdkName;
            return this;
        }

        public Builder setSdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }

        public Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder setUserFeature(NendAdUserFeature userFeature) {
            this.userFeature = userFeature;
            return this;
        }

        public ApiRequest build() {
            return new ApiRequest(this);
        }
    }
}
