package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads SDK's AdListener: what a banner view or native loader reports,
 * always on the main looper.
 */
public interface AdListener {
    void onAdLoaded();

    void onAdFailedToLoad(LoadAdError loadAdError);

    void onAdImpression();

    void onAdClicked();

    void onAdOpened();

    void onAdClosed();
}
