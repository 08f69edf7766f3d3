package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads SDK's ResponseInfo: there is no mediation, so every ad is filled
 * by the stand-in itself, named by the class name of MobileAds.
 */
public class ResponseInfo {
    ResponseInfo() {
    }

    public String getMediationAdapterClassName() {
        return MobileAds.class.getName();
    }
}
