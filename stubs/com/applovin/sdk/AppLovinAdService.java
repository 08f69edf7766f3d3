package com.applovin.sdk;

import standin.AdStandIn;

/**
 * Stand-in for AppLovin SDK's ad service: loadNextAdForZoneId fails (INVALID_ZONE_ID) for an empty or
 * malformed zone id and answers an AppLovinAd for the zone otherwise, posted on the main looper.
 */
public class AppLovinAdService {

    static final int INVALID_ZONE_ID = -1;

    AppLovinAdService() {
    }

    public void loadNextAdForZoneId(String zoneId, AppLovinAdLoadListener listener) {
        if (AdStandIn.isWellFormed(zoneId)) {
            AppLovinAd ad = new AppLovinAd(zoneId);
            AdStandIn.post(() -> listener.adReceived(ad));
        } else {
            AdStandIn.post(() -> listener.failedToReceiveAd(INVALID_ZONE_ID));
        }
    }
}
