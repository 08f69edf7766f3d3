package com.maticoo.sdk.ad.video;

import com.maticoo.sdk.ad.utils.error.Error;
import com.maticoo.sdk.core.StandIn;

/**
 * Stand-in for the Maticoo SDK's RewardedVideoAd, driven by placement id: a load fails for an empty
 * or malformed id (or, by bid, an empty payload), else the placement is ready; a show of a ready
 * placement reports showed, started, completed, rewarded, then closed and uses it up, else show
 * failed. All answers are posted on the main looper to the placement's listener.
 */
public final class RewardedVideoAd {

    private static final StandIn<RewardedVideoListener> PLACEMENTS = new StandIn<>();

    private RewardedVideoAd() {
    }

    public static void setAdListener(String placementId, RewardedVideoListener listener) {
        PLACEMENTS.setListener(placementId, listener);
    }

    public static void loadAd(String placementId) {
        PLACEMENTS.load(placementId, StandIn.loadError(placementId), RewardedVideoAd::loaded);
    }

    public static void loadAd(String placementId, String payload) {
        PLACEMENTS.load(placementId, StandIn.loadError(placementId, payload), RewardedVideoAd::loaded);
    }

    public static boolean isReady(String placementId) {
        return PLACEMENTS.isReady(placementId);
    }

    public static void showAd(String placementId) {
        PLACEMENTS.show(placementId, (listener, id, error) -> {
            if (error != null) {
                listener.onRewardedVideoAdShowFailed(id, error);
                return;
            }
            listener.onRewardedVideoAdShowed(id);
            listener.onRewardedVideoAdStarted(id);
            listener.onRewardedVideoAdCompleted(id);
            listener.onRewardedVideoAdRewarded(id);
            listener.onRewardedVideoAdClosed(id);
        });
    }

    public static void destroy(String placementId) {
        PLACEMENTS.destroy(placementId);
    }

    private static void loaded(RewardedVideoListener listener, String placementId, Error error) {
        if (error == null) {
            listener.onRewardedVideoAdLoadSuccess(placementId);
        } else {
            listener.onRewardedVideoAdLoadFailed(placementId, error);
        }
    }
}
