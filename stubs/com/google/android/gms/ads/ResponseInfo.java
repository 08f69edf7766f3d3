package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads SDK's ResponseInfo: there is no mediation, so every ad is filled
 * by AdMob's own adapter, whose class name it gives.
 */
public class ResponseInfo {
    ResponseInfo() {
    }

    public String getMediationAdapterClassName() {
        return "com.google.ads.mediation.admob.AdMobAdapter";
    }
}
