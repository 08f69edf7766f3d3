package com.maticoo.sdk.ad.video;

import com.maticoo.sdk.ad.utils.error.Error;

/**
 * Stand-in for the Maticoo SDK's RewardedVideoListener: what RewardedVideoAd tells of a placement's
 * load, show, play, reward, click and close.
 */
public interface RewardedVideoListener {
    void onRewardedVideoAdLoadSuccess(String placementId);

    void onRewardedVideoAdLoadFailed(String placementId, Error error);

    void onRewardedVideoAdShowed(String placementId);

    void onRewardedVideoAdShowFailed(String placementId, Error error);

    void onRewardedVideoAdStarted(String placementId);

    void onRewardedVideoAdCompleted(String placementId);

    void onRewardedVideoAdRewarded(String placementId);

    void onRewardedVideoAdClicked(String placementId);

    void onRewardedVideoAdClosed(String placementId);
}
