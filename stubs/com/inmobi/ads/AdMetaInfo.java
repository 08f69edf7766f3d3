package com.inmobi.ads;

/**
 * Stand-in for InMobi SDK's AdMetaInfo, what a fetched or loaded ad tells about itself, made from its
 * placement id: the creative id is "creative-" + the id and the bid is 100 * (1 + id % 50), so
 * from 100 to 5000 (per mille, as the callers read it: 2500 is a price of 2.5).
 */
public class AdMetaInfo {

    private final long placementId;

    AdMetaInfo(long placementId) {
        this.placementId = placementId;
    }

    public String getCreativeID() {
        return "creative-" + placementId;
    }

    public double getBid() {
        return 100.0 * (1 + placementId % 50);
    }
}
