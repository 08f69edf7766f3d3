package com.maticoo.sdk.ad.interstitial;

import com.maticoo.sdk.ad.utils.error.Error;
import com.maticoo.sdk.core.StandIn;

/**
 * Stand-in for the Maticoo SDK's InterstitialAd, driven by placement id: a load fails for an empty or
 * malformed id (or, by bid, an empty payload), else the placement is ready; a show of a ready
 * placement reports displayed then closed and uses it up, else display failed. All answers are
 * posted on the main looper to the placement's listener.
 */
public final class InterstitialAd {

    private static final StandIn<InterstitialAdListener> PLACEMENTS = new StandIn<>();

    private InterstitialAd() {
    }

    public static void setAdListener(String placementId, InterstitialAdListener listener) {
        PLACEMENTS.setListener(placementId, listener);
    }

    public static void loadAd(String placementId) {
        PLACEMENTS.load(placementId, StandIn.loadError(placementId), InterstitialAd::loaded);
    }

    public static void loadAd(String placementId, String payload) {
        PLACEMENTS.load(placementId, StandIn.loadError(placementId, payload), InterstitialAd::loaded);
    }

    public static boolean isReady(String placementId) {
        return PLACEMENTS.isReady(placementId);
    }

    public static void showAd(String placementId) {
        PLACEMENTS.show(placementId, (listener, id, error) -> {
            if (error != null) {
                listener.onAdDisplayFailed(id, error);
                return;
            }
            listener.onAdDisplayed(id);
            listener.onAdClosed(id);
        });
    }

    public static void destroy(String placementId) {
        PLACEMENTS.destroy(placementId);
    }

    private static void loaded(InterstitialAdListener listener, String placementId, Error error) {
        if (error == null) {
            listener.onAdLoadSuccess(placementId);
        } else {
            listener.onAdLoadFailed(placementId, error);
        }
    }
}
