// Stand-in for the nend ad SDK class of this name: only the members this app's code calls.
package net.nend.android;

public class NendAdNative {
    private final String campaignId;
    private int spotId;

    public NendAdNative(String campaignId) {
        this.campaignId = campaignId;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public int getSpotId() {
        return spotId;
    }

    public void setSpotId(int spotId) {
        this.spotId = spotId;
    }
}
