package com.inmobi.ads;

import android.content.Context;

import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.util.Collections;

import standin.AdStandIn;

/**
 * Stand-in for InMobi SDK's InMobiInterstitial (the rewarded video too): a fetch (preload) or load
 * fails for a placement id that is not above 0 and succeeds otherwise, with AdMetaInfo made from the
 * id. A loaded ad is ready to show once; show puts up a full-screen solid view reading "InMobi
 * interstitial", reports will display, displayed and rewards unlocked (no reward items), then takes
 * the view away and reports dismissed. Showing an ad that is not ready reports a display failure.
 * Every answer is posted on the main looper.
 */
public class InMobiInterstitial {

    /** Fetches the ad (with its bid) ahead of loading it. */
    public final class PreloadManager {

        private PreloadManager() {
        }

        public void preload() {
            if ((placementId > 0)) {
                AdStandIn.post(() -> listener.onAdFetchSuccessful(InMobiInterstitial.this, new AdMetaInfo(placementId)));
            } else {
                AdStandIn.post(() -> listener.onAdFetchFailed(InMobiInterstitial.this, invalidId()));
            }
        }

        public void load() {
            InMobiInterstitial.this.load();
        }
    }

    private final Context context;
    private final long placementId;
    private final InterstitialAdEventListener listener;
    private final PreloadManager preloadManager = new PreloadManager();
    private boolean ready;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public PreloadManager getPreloadManager() {
        return preloadManager;
    }

    public void load() {
        if ((placementId > 0)) {
            ready = true;
            AdStandIn.post(() -> listener.onAdLoadSucceeded(this, new AdMetaInfo(placementId)));
        } else {
            AdStandIn.post(() -> listener.onAdLoadFailed(this, invalidId()));
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready) {
            AdStandIn.post(() -> listener.onAdDisplayFailed(this));
            return;
        }
        ready = false;
        AdStandIn.showFullScreen(context, "InMobi interstitial", () -> {
            listener.onAdWillDisplay(this);
            listener.onAdDisplayed(this, new AdMetaInfo(placementId));
            listener.onRewardsUnlocked(this, Collections.emptyMap());
        }, () -> listener.onAdDismissed(this));
    }

    private InMobiAdRequestStatus invalidId() {
        return new InMobiAdRequestStatus(InMobiAdRequestStatus.INVALID_PLACEMENT_ID,
                "placement id is not above 0: " + placementId);
    }
}
