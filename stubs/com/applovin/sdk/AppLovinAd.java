package com.applovin.sdk;

/**
 * Stand-in for AppLovin SDK's AppLovinAd: a loaded ad, known by the zone it was loaded for.
 */
public class AppLovinAd {

    private final String zoneId;

    AppLovinAd(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneId() {
        return zoneId;
    }
}
