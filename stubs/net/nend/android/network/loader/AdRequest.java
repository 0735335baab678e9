// Stand-in for the nend ad SDK class of this name: only the members this app's code calls.
package net.nend.android.network.loader;

import android.content.Context;
import android.net.Uri;

import net.nend.android.network.AdUrlBuilder;

public class AdRequest extends AdUrlBuilder {
    private volatile String campaignId;

    public AdRequest(Context context, int spotId, String apiKey) {
        super(context, spotId, apiKey);
    }

    public int getSpotId() {
        return spotId;
    }

    public String buildUrl(String uid) {
        return getUrl(uid);
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    @Override
    public String getDefaultAuthority() {
        return "localhost";
    }

    @Override
    public String getDefaultPath() {
        return "native";
    }

    @Override
    public String formatPath(String uid) {
        Uri.Builder builder = new Uri.Builder()
                .scheme(scheme)
                .encodedAuthority(authority)
                .path(path)
                .appendQueryParameter("spot", String.valueOf(spotId))
                .appendQueryParameter("apikey", apiKey)
                .appendQueryParameter("uid", uid)
                .appendQueryParameter("os", getPlatform())
                .appendQueryParameter("os_version", getOsVersion())
                .appendQueryParameter("model", getModel())
                .appendQueryParameter("device", getDevice())
                .appendQueryParameter("sdk", getSdkName())
                .appendQueryParameter("sdk_version", getSdkVersion());
        String campaign = campaignId;
        if (campaign != null) {
            builder.appendQueryParameter("campaign", campaign);
        }
        return builder.build().toString();
    }
}
