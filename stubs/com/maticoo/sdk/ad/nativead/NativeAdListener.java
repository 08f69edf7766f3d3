package com.maticoo.sdk.ad.nativead;

import com.maticoo.sdk.ad.utils.error.Error;

/**
 * Stand-in for the Maticoo SDK's NativeAdListener: what an AdLoader tells of its load and the loaded
 * NativeAd of its display, click and close.
 */
public interface NativeAdListener {
    void onAdLoadSuccess(String placementId, NativeAd nativeAd);

    void onAdLoadFailed(String placementId, Error error);

    void onAdDisplayed(String placementId);

    void onAdDisplayFailed(String placementId, Error error);

    void onAdClicked(String placementId);

    void onAdClosed(String placementId);
}
