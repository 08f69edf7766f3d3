package com.mbridge.msdk.newinterstitial.out;

import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

/**
 * Stand-in for Mintegral SDK's NewInterstitialListener: hears a new interstitial's load and show. The
 * stand-in reports onResourceLoadSuccess or onResourceLoadFail, then onAdShow, onVideoComplete and
 * onAdClose, or onShowFail; it never reports onLoadCampaignSuccess, onAdClicked, onEndcardShow or
 * onAdCloseWithNIReward.
 */
public interface NewInterstitialListener {
    void onLoadCampaignSuccess(MBridgeIds ids);

    void onResourceLoadSuccess(MBridgeIds ids);

    void onResourceLoadFail(MBridgeIds ids, String errorMsg);

    void onAdShow(MBridgeIds ids);

    void onShowFail(MBridgeIds ids, String errorMsg);

    void onVideoComplete(MBridgeIds ids);

    void onAdClose(MBridgeIds ids, RewardInfo rewardInfo);

    void onAdCloseWithNIReward(MBridgeIds ids, RewardInfo rewardInfo);

    void onAdClicked(MBridgeIds ids);

    void onEndcardShow(MBridgeIds ids);
}
