package com.synovan.adapters;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;

import java.util.Map;

import config.BaseAdzConfig;
import utils.LogUtil;

/**
 * The ad requests of the AdMob adapters. ADMOB_ADAPTER_NAME is the adapter class name a response
 * gives when AdMob itself filled the ad (not a network it mediates).
 */
public class AdmobManager {
    public static final String ADMOB_ADAPTER_NAME = "com.google.ads.mediation.admob.AdMobAdapter";
    /**
     * Built when the class loads, so getInstance never returns null.
     */
    private static final AdmobManager instance = new AdmobManager();

    public static AdmobManager getInstance() {
        return instance;
    }

    /**
     * A request for the unit. The SDK stand-in's request carries nothing, so the extras (e.g.
     * "collapsible") are only logged.
     */
    public AdRequest getRequest(Context context, Map<String, Object> extras, String adUnitId) {
        LogUtil.LogDByDebug("AdmobManager request " + adUnitId + " extras " + extras);
        return new AdRequest();
    }

    public AdRequest getRequestWithBundle(Context context, Bundle extras, BaseAdzConfig adzConfig, String adUnitId) {
        LogUtil.LogDByDebug("AdmobManager request for zone " + adzConfig.adzId);
        return getRequest(context, null, adUnitId);
    }
}
