package com.mbridge.msdk.out;

/**
 * Stand-in for Mintegral SDK's BannerAdListener: hears a banner's load, impression and clicks. The
 * stand-in never reports onLeaveApp, showFullScreen, closeFullScreen or onCloseBanner.
 */
public interface BannerAdListener {
    void onLoadSuccessed(MBridgeIds ids);

    void onLoadFailed(MBridgeIds ids, String msg);

    void onLogImpression(MBridgeIds ids);

    void onClick(MBridgeIds ids);

    void onLeaveApp(MBridgeIds ids);

    void showFullScreen(MBridgeIds ids);

    void closeFullScreen(MBridgeIds ids);

    void onCloseBanner(MBridgeIds ids);
}
