package com.unity3d.services.banners;

/**
 * Stand-in for Unity Ads SDK's banner size: a width and height in dp that BannerView takes.
 */
public class UnityBannerSize {

    /**
     * Unlike the SDK's class, this stub has no width or height getters.
     */
    final int width;
    final int height;

    public UnityBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
