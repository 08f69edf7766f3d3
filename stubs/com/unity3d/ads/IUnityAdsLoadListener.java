package com.unity3d.ads;

/**
 * Stand-in for Unity Ads SDK's load listener: told whether UnityAds.load got an ad for the placement.
 */
public interface IUnityAdsLoadListener {
    void onUnityAdsAdLoaded(String placementId);

    void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message);
}
