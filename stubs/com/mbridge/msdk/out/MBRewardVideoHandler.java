package com.mbridge.msdk.out;

import android.content.Context;

/**
 * Stand-in for Mintegral SDK's MBRewardVideoHandler: a rewarded video of one unit that loads when the
 * unit id is well formed and fails otherwise; a show reports onAdShow, onVideoComplete (the reward),
 * then onAdClose (see MBStandIn.FullScreen).
 */
public class MBRewardVideoHandler extends MBStandIn.UnitFullScreen<RewardVideoListener> {
    /** The callbacks a rewarded video is told through; the bid handler shares them. */
    static final MBStandIn.Calls<RewardVideoListener> CALLS = new MBStandIn.Calls<>(
            RewardVideoListener::onVideoLoadSuccess, RewardVideoListener::onVideoLoadFail, (listener, ids) -> {
                listener.onAdShow(ids);
                listener.onVideoComplete(ids);
            }, RewardVideoListener::onShowFail, RewardVideoListener::onAdClose);

    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
        super(unitId, CALLS);
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        listen(listener);
    }
}
