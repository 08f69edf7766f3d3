package com.applovin.sdk;

/**
 * Stand-in for AppLovin SDK's AppLovinAdLoadListener: the answer to a load, on the main looper; a
 * failure carries an error code.
 */
public interface AppLovinAdLoadListener {
    void adReceived(AppLovinAd ad);

    void failedToReceiveAd(int errorCode);
}
