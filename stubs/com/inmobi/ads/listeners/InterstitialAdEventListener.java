package com.inmobi.ads.listeners;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;

import java.util.Map;

/**
 * Stand-in for InMobi SDK's InterstitialAdEventListener: the callbacks of an InMobiInterstitial, on
 * the main looper. The fetch, will-display and left-application calls do nothing unless overridden.
 */
public interface InterstitialAdEventListener {

    default void onAdFetchSuccessful(InMobiInterstitial ad, AdMetaInfo adMetaInfo) {
    }

    default void onAdFetchFailed(InMobiInterstitial ad, InMobiAdRequestStatus status) {
    }

    void onAdLoadSucceeded(InMobiInterstitial ad, AdMetaInfo adMetaInfo);

    void onAdLoadFailed(InMobiInterstitial ad, InMobiAdRequestStatus status);

    default void onAdWillDisplay(InMobiInterstitial ad) {
    }

    void onAdDisplayed(InMobiInterstitial ad, AdMetaInfo adMetaInfo);

    void onAdDisplayFailed(InMobiInterstitial ad);

    void onRewardsUnlocked(InMobiInterstitial ad, Map<Object, Object> rewards);

    void onAdClicked(InMobiInterstitial ad, Map<Object, Object> params);

    void onAdDismissed(InMobiInterstitial ad);

    default void onUserLeftApplication(InMobiInterstitial ad) {
    }
}
