package com.maticoo.sdk.core;

import android.app.Activity;

import com.maticoo.sdk.InitConfiguration;

/**
 * Stand-in for the Maticoo SDK's MaticooAds entry point: init always succeeds, answered on the main
 * looper; the bidding token is made from the placement id and the timestamp it is given.
 */
public final class MaticooAds {

    private static volatile boolean gdprConsent;

    private MaticooAds() {
    }

    public static void setGDPRConsent(boolean consent) {
        gdprConsent = consent;
    }

    public static void init(Activity activity, InitConfiguration configuration, InitCallback callback) {
        StandIn.post(callback::onSuccess);
    }

    public static String getBiddingToken(String placementId, long timestamp) {
        return "token-" + placementId + "-" + timestamp + (gdprConsent ? "-consent" : "");
    }
}
