package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;

import com.mbridge.msdk.out.MBStandIn;

/**
 * Stand-in for Mintegral SDK's MBNewInterstitialHandler: an interstitial of one unit that loads when
 * the unit id is well formed and fails otherwise; a show reports onAdShow, onVideoComplete, then
 * onAdClose (see MBStandIn.FullScreen).
 */
public class MBNewInterstitialHandler extends MBStandIn.UnitFullScreen<NewInterstitialListener> {
    /** The callbacks an interstitial is told through; the bid handler shares them. */
    static final MBStandIn.Calls<NewInterstitialListener> CALLS = new MBStandIn.Calls<>(
            NewInterstitialListener::onResourceLoadSuccess, NewInterstitialListener::onResourceLoadFail,
            (listener, ids) -> {
                listener.onAdShow(ids);
                listener.onVideoComplete(ids);
            }, NewInterstitialListener::onShowFail, NewInterstitialListener::onAdClose);

    public MBNewInterstitialHandler(Context context, String placementId, String unitId) {
        super(unitId, CALLS);
    }

    public void setInterstitialVideoListener(NewInterstitialListener listener) {
        listen(listener);
    }
}
