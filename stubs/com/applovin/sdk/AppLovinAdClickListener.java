package com.applovin.sdk;

/**
 * Stand-in for AppLovin SDK's AppLovinAdClickListener: told of a click on a shown ad.
 */
public interface AppLovinAdClickListener {
    void adClicked(AppLovinAd ad);
}
