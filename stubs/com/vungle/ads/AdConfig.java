package com.vungle.ads;

/**
 * Stand-in for Vungle SDK's AdConfig: the options an InterstitialAd takes; the stand-in has none.
 */
public class AdConfig {
}
