package com.mbridge.msdk.out;

import android.content.Context;

/**
 * Stand-in for Mintegral SDK's MBBidRewardVideoHandler: a rewarded video of one unit loaded from a
 * bid payload, which succeeds when the payload is not empty; shows like MBRewardVideoHandler.
 */
public class MBBidRewardVideoHandler extends MBStandIn.BidFullScreen<RewardVideoListener> {

    public MBBidRewardVideoHandler(Context context, String placementId, String unitId) {
        super(unitId, MBRewardVideoHandler.CALLS);
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        listen(listener);
    }
}
