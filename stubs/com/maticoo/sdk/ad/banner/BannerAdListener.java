package com.maticoo.sdk.ad.banner;

import android.view.View;

import com.maticoo.sdk.ad.utils.error.Error;

/**
 * Stand-in for the Maticoo SDK's BannerAdListener: what a BannerAd tells of its load, show, click
 * and close.
 */
public interface BannerAdListener {
    void onBannerAdReady(String placementId, View bannerView);

    void onBannerAdFailed(String placementId, Error error);

    void onBannerAdShow(String placementId);

    void onBannerAdShowFailed(String placementId, Error error);

    void onBannerAdClicked(String placementId);

    void onBannerAdClosed(String placementId);
}
