package com.unity3d.ads;

/**
 * Stand-in for Unity Ads SDK's init listener: told once whether UnityAds.initialize succeeded.
 */
public interface IUnityAdsInitializationListener {
    void onInitializationComplete();

    void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message);
}
