package com.mbridge.msdk.out;

/**
 * Stand-in for Mintegral SDK's RewardInfo: whether a closed full-screen ad was watched to its end.
 */
public class RewardInfo {
    private final boolean completeView;

    RewardInfo(boolean completeView) {
        this.completeView = completeView;
    }

    public boolean isCompleteView() {
        return completeView;
    }
}
