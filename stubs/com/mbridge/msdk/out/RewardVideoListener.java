package com.mbridge.msdk.out;

/**
 * Stand-in for Mintegral SDK's RewardVideoListener: hears a rewarded video's load and show. The
 * stand-in reports onVideoLoadSuccess or onVideoLoadFail, then onAdShow, onVideoComplete (the reward)
 * and onAdClose, or onShowFail; it never reports onLoadSuccess, onVideoAdClicked or onEndcardShow.
 */
public interface RewardVideoListener {
    void onLoadSuccess(MBridgeIds ids);

    void onVideoLoadSuccess(MBridgeIds ids);

    void onVideoLoadFail(MBridgeIds ids, String errorMsg);

    void onAdShow(MBridgeIds ids);

    void onVideoComplete(MBridgeIds ids);

    void onAdClose(MBridgeIds ids, RewardInfo rewardInfo);

    void onShowFail(MBridgeIds ids, String errorMsg);

    void onVideoAdClicked(MBridgeIds ids);

    void onEndcardShow(MBridgeIds ids);
}
