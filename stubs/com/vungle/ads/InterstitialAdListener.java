package com.vungle.ads;

/**
 * Stand-in for Vungle SDK's InterstitialAdListener: the callbacks of an InterstitialAd.
 */
public interface InterstitialAdListener extends BaseAdListener {
}
