package com.applovin.sdk;

import android.content.Context;

import standin.AdStandIn;

/**
 * Stand-in for AppLovin SDK's AppLovinSdk: one instance for the process; initializeSdk always
 * succeeds, posted on the main looper; getAdService loads ads by zone id (see AppLovinAdService).
 */
public class AppLovinSdk {

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration config);
    }

    private static AppLovinSdk instance;

    private final AppLovinAdService adService = new AppLovinAdService();

    private AppLovinSdk() {
    }

    public static synchronized AppLovinSdk getInstance(AppLovinSdkSettings settings, Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    /** The stand-in reports nothing about users, so the identifier is not kept. */
    public void setUserIdentifier(String userIdentifier) {
    }

    public void initializeSdk(SdkInitializationListener listener) {
        AdStandIn.post(() -> listener.onSdkInitialized(new AppLovinSdkConfiguration()));
    }

    public AppLovinAdService getAdService() {
        return adService;
    }
}
