package com.applovin.sdk;

import android.content.Context;

import java.util.List;

/**
 * Stand-in for AppLovin SDK's AppLovinSdkSettings: takes the ad unit ids to start with and extra
 * parameters; the stand-in serves every zone as it is asked, so it needs neither and keeps none.
 */
public class AppLovinSdkSettings {

    public AppLovinSdkSettings(Context context) {
    }

    public void setInitializationAdUnitIds(List<String> adUnitIds) {
    }

    public void setExtraParameter(String key, String value) {
    }
}
