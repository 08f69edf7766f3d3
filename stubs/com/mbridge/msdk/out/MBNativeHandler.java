package com.mbridge.msdk.out;

import android.content.Context;
import android.view.View;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Mintegral SDK's MBNativeHandler: a load answers one Campaign made from the unit id
 * when it is well formed and an error otherwise (other properties such as "ad_num" are not read);
 * a registered view logs the impression and reports its taps as clicks.
 */
public class MBNativeHandler {
    private static final String UNIT_ID = "unit_id";
    /** The stand-in has one kind of native ad, reported as type 0. */
    private static final int TYPE = 0;

    final String unitId;
    private NativeListener.NativeAdListener listener;

    public MBNativeHandler(Map<String, Object> properties, Context context) {
        unitId = (String) properties.get(UNIT_ID);
    }

    public static Map<String, Object> getNativeProperties(String placementId, String unitId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("placement_id", placementId);
        properties.put(UNIT_ID, unitId);
        return properties;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        load(MBStandIn.idError(unitId));
    }

    /** Answers a campaign when error is null, else the error. */
    void load(String error) {
        MBStandIn.post(() -> {
            if (listener == null) {
                return;
            }
            if (error == null) {
                listener.onAdLoaded(Collections.singletonList(new Campaign(unitId)), TYPE);
            } else {
                listener.onAdLoadError(error);
            }
        });
    }

    public void registerView(View view, Campaign campaign) {
        view.setOnClickListener(clicked -> {
            if (listener != null) {
                listener.onAdClick(campaign);
            }
        });
        MBStandIn.post(() -> {
            if (listener != null) {
                listener.onLoggingImpression(TYPE);
            }
        });
    }

    public String getRequestId() {
        return MBStandIn.requestId(unitId);
    }

    public void release() {
        listener = null;
    }
}
