package com.mbridge.msdk.interstitialvideo.out;

import android.content.Context;

import com.mbridge.msdk.out.MBStandIn;

/**
 * Stand-in for Mintegral SDK's MBInterstitialVideoHandler: an interstitial video of one unit that
 * loads when the unit id is well formed and fails otherwise; a show reports onAdShow,
 * onVideoComplete, then onAdClose (see MBStandIn.FullScreen).
 */
public class MBInterstitialVideoHandler extends MBStandIn.UnitFullScreen<InterstitialVideoListener> {
    private static final MBStandIn.Calls<InterstitialVideoListener> CALLS = new MBStandIn.Calls<>(
            InterstitialVideoListener::onVideoLoadSuccess, InterstitialVideoListener::onVideoLoadFail,
            (listener, ids) -> {
                listener.onAdShow(ids);
                listener.onVideoComplete(ids);
            }, InterstitialVideoListener::onShowFail, InterstitialVideoListener::onAdClose);

    public MBInterstitialVideoHandler(Context context, String placementId, String unitId) {
        super(unitId, CALLS);
    }

    public void setInterstitialVideoListener(InterstitialVideoListener listener) {
        listen(listener);
    }
}
