package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Stand-in for Google Mobile Ads SDK's MobileAds: initialization always succeeds, answered on the
 * main looper; it keeps the request configuration for the process. There are no mediation
 * adapters, so none fill an ad and none are turned off.
 */
public class MobileAds {
    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        AdsStandIn.post(() -> listener.onInitializationComplete(new InitializationStatus()));
    }

    /** Nothing to do: the stand-in has no mediation adapters to initialize. */
    public static void disableMediationAdapterInitialization(Context context) {
    }

    public static RequestConfiguration getRequestConfiguration() {
        return requestConfiguration;
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }
}
