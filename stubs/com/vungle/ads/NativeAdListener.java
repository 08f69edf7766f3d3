package com.vungle.ads;

/**
 * Stand-in for Vungle SDK's NativeAdListener: the callbacks of a NativeAd.
 */
public interface NativeAdListener extends BaseAdListener {
}
