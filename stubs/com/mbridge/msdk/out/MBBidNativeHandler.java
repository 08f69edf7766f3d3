package com.mbridge.msdk.out;

import android.content.Context;
import android.view.View;

import java.util.Map;

/**
 * Stand-in for Mintegral SDK's MBBidNativeHandler: a native ad loaded from a bid token, which answers
 * one Campaign when the token is not empty and an error otherwise; otherwise like MBNativeHandler.
 */
public class MBBidNativeHandler {
    private final MBNativeHandler handler;

    public MBBidNativeHandler(Map<String, Object> properties, Context context) {
        handler = new MBNativeHandler(properties, context);
    }

    public static Map<String, Object> getNativeProperties(String placementId, String unitId) {
        return MBNativeHandler.getNativeProperties(placementId, unitId);
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        handler.setAdListener(listener);
    }

    public void bidLoad(String bidToken) {
        handler.load(MBStandIn.payloadError(bidToken));
    }

    public void registerView(View view, Campaign campaign) {
        handler.registerView(view, campaign);
    }

    public String getCreativeIdWithUnitId() {
        return MBStandIn.creativeIdWithUnitId(handler.unitId);
    }

    public void bidRelease() {
        handler.release();
    }
}
