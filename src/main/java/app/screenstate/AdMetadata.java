/*
 * Read-only holder for an ad's unit, bid id, creative and type; the class exposes getters only and
 * assigns none of its fields itself.
 */
package app.screenstate;

import adunit.AdUnit;

import tracking.Creative;

public class AdMetadata {
    private AdUnit adUnit;
    private String bidId;
    private Creative creative;

    private String adType;

    public AdUnit getAdUnit() {
        return adUnit;
    }

    public String getBidId() {
        return bidId;
    }

    public Creative getCreative() {
        return creative;
    }

    public String getAdType() {
        return adType;
    }
}
