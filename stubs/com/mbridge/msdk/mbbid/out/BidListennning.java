package com.mbridge.msdk.mbbid.out;

/**
 * Stand-in for Mintegral SDK's BidListennning: hears how a BidManager bid ended.
 */
public interface BidListennning {
    void onSuccessed(BidResponsed bidResponsed);

    void onFailed(String msg);
}
