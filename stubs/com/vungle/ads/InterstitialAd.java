package com.vungle.ads;

import android.content.Context;

import standin.AdStandIn;

/**
 * Stand-in for Vungle SDK's InterstitialAd: a loaded ad can play once; play shows a full-screen
 * solid view reading "Vungle interstitial", reports start and impression, then takes the view away
 * and reports the end. Playing an ad that is not loaded (or already played) reports a play failure.
 */
public class InterstitialAd extends BaseAd {

    /**
     * The config is ignored here; the SDK applies its options.
     */
    public InterstitialAd(Context context, String placementId, AdConfig adConfig) {
        super(context, placementId);
    }

    public boolean canPlayAd() {
        return loaded;
    }

    public void play(Context context) {
        if (!loaded) {
            failToPlay();
            return;
        }
        loaded = false;
        AdStandIn.showFullScreen(context, "Vungle interstitial", () -> answer(l -> {
            l.onAdStart(this);
            l.onAdImpression(this);
        }), () -> answer(l -> l.onAdEnd(this)));
    }
}
