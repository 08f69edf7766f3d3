package com.unity3d.services.banners;

/**
 * Stand-in for Unity Ads SDK's banner error: the message a failed BannerView load reports.
 */
public class BannerErrorInfo {

    public final String errorMessage;

    BannerErrorInfo(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
