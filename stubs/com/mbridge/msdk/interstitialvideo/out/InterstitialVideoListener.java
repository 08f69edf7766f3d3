package com.mbridge.msdk.interstitialvideo.out;

import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

/**
 * Stand-in for Mintegral SDK's InterstitialVideoListener: hears an interstitial video's load and show.
 * The stand-in reports onVideoLoadSuccess or onVideoLoadFail, then onAdShow, onVideoComplete and
 * onAdClose, or onShowFail; it never reports onLoadSuccess, onVideoAdClicked, onEndcardShow or
 * onAdCloseWithIVReward.
 */
public interface InterstitialVideoListener {
    void onVideoLoadSuccess(MBridgeIds ids);

    void onVideoLoadFail(MBridgeIds ids, String errorMsg);

    void onLoadSuccess(MBridgeIds ids);

    void onAdShow(MBridgeIds ids);

    void onShowFail(MBridgeIds ids, String errorMsg);

    void onVideoComplete(MBridgeIds ids);

    void onAdClose(MBridgeIds ids, RewardInfo rewardInfo);

    void onAdCloseWithIVReward(MBridgeIds ids, RewardInfo rewardInfo);

    void onVideoAdClicked(MBridgeIds ids);

    void onEndcardShow(MBridgeIds ids);
}
