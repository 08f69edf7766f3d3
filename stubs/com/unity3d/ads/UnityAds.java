package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for Unity Ads SDK's UnityAds entry point: initialize fails for an empty or malformed game
 * id and succeeds otherwise; load does the same for a placement id and remembers the loaded
 * placement; show of a loaded placement starts and completes (COMPLETED, or SKIPPED when its id
 * ends in "_skipped") and uses it up, show of any other placement fails. Every answer is posted on
 * the main looper.
 */
public final class UnityAds {

    public enum UnityAdsInitializationError { INVALID_ARGUMENT }

    public enum UnityAdsLoadError { INVALID_ARGUMENT }

    public enum UnityAdsShowError { NOT_READY }

    public enum UnityAdsShowCompletionState { COMPLETED, SKIPPED }

    /** Placements loaded and not yet shown. */
    private static final Set<String> loaded = Collections.synchronizedSet(new HashSet<>());

    private UnityAds() {
    }

    public static void initialize(Context context, String gameId, IUnityAdsInitializationListener listener) {
        if (StandIn.isWellFormed(gameId)) {
            StandIn.post(listener::onInitializationComplete);
        } else {
            StandIn.post(() -> listener.onInitializationFailed(UnityAdsInitializationError.INVALID_ARGUMENT,
                    "empty or malformed game id: '" + gameId + "'"));
        }
    }

    public static void load(String placementId, IUnityAdsLoadListener listener) {
        if (StandIn.isWellFormed(placementId)) {
            loaded.add(placementId);
            StandIn.post(() -> listener.onUnityAdsAdLoaded(placementId));
        } else {
            StandIn.post(() -> listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INVALID_ARGUMENT,
                    "empty or malformed placement id: '" + placementId + "'"));
        }
    }

    public static void show(Activity activity, String placementId, IUnityAdsShowListener listener) {
        if (placementId != null && loaded.remove(placementId)) {
            StandIn.post(() -> {
                listener.onUnityAdsShowStart(placementId);
                listener.onUnityAdsShowComplete(placementId, placementId.endsWith("_skipped")
                        ? UnityAdsShowCompletionState.SKIPPED : UnityAdsShowCompletionState.COMPLETED);
            });
        } else {
            StandIn.post(() -> listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY,
                    "placement not loaded: '" + placementId + "'"));
        }
    }
}
