/*
 * Loads an ad for an AppLovin zone and shows it through the manager's dialog as a video-style ad.
 * startRequestAd takes the first id as the zone and initialises the SDK. loadAd then registers a
 * per-zone show listener with AppLovinManager before asking the ad service for the zone's next ad.
 * mIsCallBack lets only the first load callback count. canReportVideoComplete, cleared before each
 * show and set on display, decides whether hiding the ad also reports completion and reward.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;

import com.ads.adapters.AbstractVideoAdAdapter;

import ad.video.listener.VideoAdListener;
import config.AdPlatConfig;
import config.AdPlatConfig2;
import utils.LogUtil;

public class AppLovinInterstitialVideo extends AbstractVideoAdAdapter {
    public static final int ADPLAT_ID = 243;
    public static final String TAG = "------Applovin Inters To Video ";
    private AppLovinAd interstitialAd;
    private boolean loaded;
    /**
     * Written from SDK callbacks and from the UI-thread runnable in startShowAd, so it is
     * volatile.
     */
    private volatile boolean canReportVideoComplete = false;
    /**
     * Cleared before each load so the first of adReceived or failedToReceiveAd is handled and any
     * later one is dropped.
     */
    private boolean mIsCallBack = false;

    public AppLovinInterstitialVideo(Context context, AdPlatConfig2 adzConfig, AdPlatConfig adPlatConfig, VideoAdListener callback) {
        super(context, adzConfig, adPlatConfig, callback);
    }

    @Override
    public boolean isLoaded() {
        // Both the stored ad and the flag are required, so a cleared adapter reports not loaded.
        return interstitialAd != null && loaded;
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        if (interstitialAd != null) {
            interstitialAd = null;
        }
        loaded = false;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        // A timeout is handled by the base class finish().
        finish();
    }

    @Override
    public boolean startRequestAd() {
        // Reset first so isLoaded stays false while a new request is in flight.
        loaded = false;

        String[] adIds = adPlatConfig.adIdVals.split(",");
        if (adIds.length < 1) {
            return false;
        }
        // Only the first comma-separated id is used as the zone, e.g. "z1,z2" gives "z1"; an empty
        // adIdVals yields one empty element and is rejected below.
        String zoneId = adIds[0];
        log("广告开始 pid : " + zoneId);
        if (TextUtils.isEmpty(zoneId)) {
            return false;
        }

        // The ad is loaded only after SDK init succeeds and the activity is still alive; an init
        // failure fails the request.
        AppLovinManager.getInstance().initSDK(ctx, "", new BaseSdkInitManager.SdkInitListener() {
            @Override
            public void onInitSucceed(Object result) {
                if (ctx != null) {
                    if (((Activity) ctx).isFinishing()) {
                        return;
                    }
                    log("onInitSucceed");
                    loadAd(zoneId);

                }
            }

            @Override
            public void onInitFail(Object error) {
                notifyRequestAdFail("init fail " + error);
            }
        });
        return true;
    }

    private void loadAd(String zoneId) {
        log("loadAd");
        mIsCallBack = false;
        // The show listener is registered for the zone before loading, so display, click and hide
        // events for this zone reach this adapter.
        AppLovinManager.getInstance().addShowListener(zoneId, new AppLovinManager.AppLovinShowListener() {
            @Override
            public void adClicked(AppLovinAd appLovinAd) {
                log("adClicked:" + appLovinAd.getZoneId());
                notifyClickAd();
            }

            @Override
            public void adDisplayed(AppLovinAd appLovinAd) {
                canReportVideoComplete = true;
                log("adDisplayed:" + appLovinAd.getZoneId());
                notifyVideoStarted();

            }

            @Override
            public void adHidden(AppLovinAd appLovinAd) {
                log("adHidden:" + appLovinAd.getZoneId());
                // Completion and reward are reported only if a display was seen since the last
                // startShowAd; otherwise hiding reports only the close.
                if (canReportVideoComplete) {
                    notifyVideoCompleted();
                    notifyVideoRewarded("");
                }
                notifyCloseVideoAd();
            }
        });

        AppLovinManager.getInstance().getApplovinSdk(ctx).getAdService().loadNextAdForZoneId(zoneId, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                if (mIsCallBack) {
                    return;
                }
                mIsCallBack = true;
                // The ad is stored and marked loaded before success is notified, so isLoaded is
                // already true when the listener runs.
                loaded = true;

                log("加载成功:" + appLovinAd.getZoneId());
                interstitialAd = appLovinAd;
                log("interstitialAd : " + interstitialAd);

                notifyRequestAdSuccess();
            }

            @Override
            public void failedToReceiveAd(int i) {
                if (mIsCallBack) {
                    return;
                }
                mIsCallBack = true;
                log("加载失败");
                // The SDK error code is passed on as its decimal string.
                notifyRequestAdFail(String.valueOf(i));
            }
        });
    }

    @Override
    public void startShowAd() {
        log("startShowAd");
        if (ctx != null) {
            if (((Activity) ctx).isFinishing()) {
                return;
            }
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Cleared before showing so a hide without a fresh display does not grant the
                    // reward.
                    canReportVideoComplete = false;
                    if (interstitialAd != null && loaded) {
                        log("startShowAd interstitialAd : " + interstitialAd);
                        AppLovinManager.getInstance().getDialog(ctx).showAndRender(interstitialAd);
                        mIsCallBack = false;
                    }
                }
            });
        }
    }

    private void log(String msg) {
        LogUtil.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }
}
