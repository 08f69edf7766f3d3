package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;

import com.mbridge.msdk.out.MBStandIn;

/**
 * Stand-in for Mintegral SDK's MBBidInterstitialVideoHandler: an interstitial of one unit loaded from
 * a bid payload, which succeeds when the payload is not empty; shows like MBNewInterstitialHandler.
 */
public class MBBidInterstitialVideoHandler extends MBStandIn.BidFullScreen<NewInterstitialListener> {

    public MBBidInterstitialVideoHandler(Context context, String placementId, String unitId) {
        super(unitId, MBNewInterstitialHandler.CALLS);
    }

    public void setInterstitialVideoListener(NewInterstitialListener listener) {
        listen(listener);
    }
}
