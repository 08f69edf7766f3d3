package com.applovin.sdk;

/**
 * Stand-in for AppLovin SDK's AppLovinAdDisplayListener: told when a shown ad is displayed and when
 * it is hidden, on the main looper.
 */
public interface AppLovinAdDisplayListener {
    void adDisplayed(AppLovinAd ad);

    void adHidden(AppLovinAd ad);
}
