package com.amazon.device.ads;

import android.view.View;

/**
 * Stand-in for Amazon ads SDK's DTBAdInterstitialListener: the callbacks of a DTBAdView, on the main
 * looper.
 */
public interface DTBAdInterstitialListener {
    void onAdLoaded(View view);

    void onAdFailed(View view);

    void onAdClicked(View view);

    void onAdLeftApplication(View view);

    void onAdClosed(View view);

    void onAdOpen(View view);

    void onImpressionFired(View view);
}
