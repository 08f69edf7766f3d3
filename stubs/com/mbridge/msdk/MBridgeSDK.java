package com.mbridge.msdk;

import android.content.Context;

import com.mbridge.msdk.out.MBStandIn;
import com.mbridge.msdk.out.SDKInitStatusListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Mintegral SDK's MBridgeSDK: init answers success on the main looper; the privacy
 * settings are accepted and change nothing, as the stand-in collects no data.
 */
public class MBridgeSDK {

    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> config = new HashMap<>();
        config.put("appId", appId);
        config.put("appKey", appKey);
        return config;
    }

    public void init(Map<String, String> config, Context context, SDKInitStatusListener listener) {
        MBStandIn.post(listener::onInitSuccess);
    }

    public void setUserPrivateInfoType(Context context, String key, int value) {
    }

    public void setConsentStatus(Context context, int status) {
    }

    public void setCoppaStatus(Context context, boolean isChildDirected) {
    }
}
