/*
 * Holds a validated context, spot id and API key together with the scheme, authority and path for
 * ad URLs, each of which can be overridden through Settings. Subclasses define the URL format in
 * formatPath.
 */
package net.nend.android.network;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import net.nend.android.internal.utilities.DeviceUtils;
import net.nend.android.internal.utilities.ErrorCode;
import net.nend.android.internal.utilities.MetaKey;
import net.nend.android.internal.utilities.Settings;
import net.nend.android.internal.utilities.Validator;

public abstract class AdUrlBuilder {

    protected final Context context;
    protected final String scheme;
    protected final String authority;
    protected final String path;
    protected final String apiKey;
    protected final int spotId;

    public AdUrlBuilder(Context context, int spotId, String apiKey) {
        // Spot id and API key are passed to Validator.require with an exception built from the
        // matching error code, whose message includes the rejected value.
        this.context = Validator.require(context);
        this.spotId = Validator.require(spotId, ErrorCode.ERR_INVALID_SPOT_ID.toException("spot id : " + spotId));
        this.apiKey = Validator.require(apiKey, ErrorCode.ERR_INVALID_API_KEY.toException("api key : " + apiKey));

        // Scheme defaults to https, and authority and path fall back to subclass defaults. Those
        // getters run during construction, before subclass fields are set, so overrides must not
        // depend on subclass instance state.
        scheme = Settings.getString(this.context, MetaKey.ADSCHEME.getKey(), "https");
        authority = Settings.getString(this.context, MetaKey.ADAUTHORITY.getKey(), getDefaultAuthority());
        path = Settings.getString(this.context, MetaKey.ADPATH.getKey(), getDefaultPath());
    }

    public abstract String formatPath(String uid);

    public abstract String getDefaultAuthority();

    public abstract String getDefaultPath();

    protected String getDeviceId() {
        return DeviceUtils.getDeviceId(context);
    }

    protected String getDevice() {
        return Build.DEVICE;
    }

    protected String getPlatform() {
        return "android";
    }

    protected String getSdkName() {
        return SdkInfo.getName();
    }

    protected String getSdkVersion() {
        return "6.0.1";
    }

    protected String getModel() {
        return Build.MODEL;
    }

    protected String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getUrl(String uid) {
        // A null or empty uid is rejected with IllegalArgumentException before formatPath is
        // called.
        if (TextUtils.isEmpty(uid)) {
            throw new IllegalArgumentException("UID is invalid. uid : " + uid);
        }

        return formatPath(uid);
    }
}
