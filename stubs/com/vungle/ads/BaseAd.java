package com.vungle.ads;

import android.content.Context;

import java.util.function.Consumer;

import standin.AdStandIn;

/**
 * Stand-in for Vungle SDK's BaseAd, what NativeAd and InterstitialAd share: load fails for an empty
 * or malformed placement id, and for an empty ad markup (a bid payload); a null markup is a load
 * without a bid. Otherwise it succeeds. The creative id is "creative-" + the placement id. Answers
 * are posted on the main looper to the listener set when they run, if any.
 */
public abstract class BaseAd {

    final Context context;
    final String placementId;
    private BaseAdListener listener;
    boolean loaded;

    BaseAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(BaseAdListener listener) {
        this.listener = listener;
    }

    /**
     * This is fixed by the placement, even before a load. The SDK reports the creative of the ad
     * it served.
     */
    public String getCreativeId() {
        return "creative-" + placementId;
    }

    public void load(String adMarkup) {
        VungleError error = null;
        if (!AdStandIn.isWellFormed(placementId)) {
            error = new VungleError(VungleError.INVALID_PLACEMENT_ID, "empty or malformed placement id: '" + placementId + "'");
        } else if (adMarkup != null && adMarkup.isEmpty()) {
            error = new VungleError(VungleError.EMPTY_AD_MARKUP, "empty ad markup for placement " + placementId);
        }
        if (error == null) {
            loaded = true;
            answer(l -> l.onAdLoaded(this));
        } else {
            VungleError loadError = error;
            answer(l -> l.onAdFailedToLoad(this, loadError));
        }
    }

    /** Reports a play before a successful load. */
    void failToPlay() {
        answer(l -> l.onAdFailedToPlay(this, new VungleError(VungleError.AD_NOT_LOADED, "ad not loaded: " + placementId)));
    }

    /** Posts the call to the listener set when it runs, if any. */
    void answer(Consumer<BaseAdListener> call) {
        AdStandIn.post(() -> {
            if (listener != null) {
                call.accept(listener);
            }
        });
    }
}
