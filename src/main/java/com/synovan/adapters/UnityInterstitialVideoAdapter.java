/*
 * Serves a Unity Ads placement through the video-ad adapter interface. startRequestAd reads the
 * app id and placement id, initializes through UnitySdkManager, then loads the placement with
 * unityAdsLoadListener. The adLoaded flag is set by the first load callback and cleared by a new
 * request, a timeout, a show and a cache clear. startShowAd runs UnityAds.show on the UI thread,
 * and unityAdsShowListener maps start, failure, completion and click, with canReportVideoComplete
 * allowing completion and reward only after the show has started.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import config.AdPlatConfig;
import com.ads.adapters.AbstractVideoAdAdapter;
import ad.video.listener.VideoAdListener;
import config.AdPlatConfig2;
import app.sdk.ConfigManager;
import utils.LogUtil;

public class UnityInterstitialVideoAdapter extends AbstractVideoAdAdapter {
    public static final int ADPLAT_ID = 244;
    public static final String TAG = "------Unity Inters To Video ";
    /**
     * True between a successful load and the next show, timeout, clear or new request; it also
     * stops repeated load callbacks from reporting success twice.
     */
    private boolean adLoaded = false;
    private String placementId = null;
    /**
     * Volatile makes each write visible to any thread that later reads it.
     */
    private volatile boolean canReportVideoComplete = false;

    public UnityInterstitialVideoAdapter(Context context, AdPlatConfig2 adzConfig,
                                         AdPlatConfig adPlatConfig, VideoAdListener adLoaderCallback) {
        super(context, adzConfig, adPlatConfig, adLoaderCallback);
    }

    private void log(String msg) {
        LogUtil.LogDByDebug(adPlatConfig.platId + "------Unity Inters To Video " + msg);
    }

    @Override
    public int getShowOutTime() {
        // When the "UNITY_IS_SHOW_FLAG" setting is false or absent, the show timeout is fixed at
        // 60000 ms (60 s); otherwise the superclass value is used.
        if (!ConfigManager.getInstance().getBoolean("UNITY_IS_SHOW_FLAG",false)){
            log("getShowOutTime unity set 60 s");
            return 60000;
        }
        return super.getShowOutTime();
    }

    @Override
    public boolean isLoaded() {
        log("isLoaded " + adLoaded);
        return adLoaded;
    }


    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // The flag is cleared only while the Activity is still alive; a null or finishing context
        // leaves it as it is.
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            adLoaded = false;
        }
    }

    @Override
    public void requestTimeOut() {
        log("requestTimeOut 请求超时");
        adLoaded = false;
        finish();
    }

    @Override
    public boolean startRequestAd() {
        String[] splitstr = adPlatConfig.adIdVals.split(",");
        // "app1,p1" gives app id "app1" and placement id "p1"; a single field fails at once, and
        // an empty app id is not checked here.
        if (splitstr.length < 2) {
            return false;
        }
        final String appId = splitstr[0];
        placementId = splitstr[1];
        log("广告开始 pid : " + placementId);
        if (TextUtils.isEmpty(placementId)) {
            return false;
        }
        UnitySdkManager.getInstance().initSDK(ctx, appId, new BaseSdkInitManager.SdkInitListener() {

            @Override
            public void onInitSucceed(Object result) {
                log("广告正在请求 placementId:" + placementId);
                // Reset before loading, so the next onUnityAdsAdLoaded passes its check and
                // reports success.
                adLoaded = false;
                UnityAds.load(placementId, unityAdsLoadListener);
            }

            @Override
            public void onInitFail(Object error) {
                notifyRequestAdFail("init fail " + error);
            }
        });
        return true;
    }

    @Override
    public void startShowAd() {
        log("startShowAd 展示广告");
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            ((Activity) ctx).runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    log("startShowAd:" + placementId);
                    // Cleared before each show, so only a show-start callback for this show can
                    // allow completion to be reported.
                    canReportVideoComplete = false;
                    UnityAds.show((Activity) ctx, placementId, unityAdsShowListener);

                }
            });
            // Cleared as soon as the show is posted, before it runs on the UI thread, so isLoaded
            // is false from this point.
            adLoaded = false;
        }
    }

    /**
     * Pause and resume need no handling for this placement.
     */
    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }


    private IUnityAdsLoadListener unityAdsLoadListener = new IUnityAdsLoadListener() {

        @Override
        public void onUnityAdsAdLoaded(String s) {
            log("onUnityAdsAdLoaded s " + s);
            // With the flag already true, a repeat load callback is ignored and does not report
            // success again.
            if (!adLoaded) {
                adLoaded = true;
                notifyRequestAdSuccess();
            }
        }

        @Override
        public void onUnityAdsFailedToLoad(String s, UnityAds.UnityAdsLoadError unityAdsLoadError, String loadError) {
            log("onUnityAdsFailedToLoad 广告 error :" + unityAdsLoadError.name());
            notifyRequestAdFail(loadError);

        }
    };


    private IUnityAdsShowListener unityAdsShowListener = new IUnityAdsShowListener() {

        @Override
        public void onUnityAdsShowStart(String s) {
            log("onUnityAdsShowStart:" + s);
            canReportVideoComplete = true;
            notifyVideoStarted();
        }

        @Override
        public void onUnityAdsShowFailure(String s, UnityAds.UnityAdsShowError unityAdsShowError, String error) {
            log("onUnityAdsShowFailure error: " + error);
            canReportVideoComplete = false;
            notifyShowAdError(0, error);
            // A failed show reports the error with code 0 and then a close, so the caller sees the
            // ad as finished.
            notifyCloseVideoAd();
        }

        @Override
        public void onUnityAdsShowComplete(String s, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
            log("onUnityAdsShowComplete 广告关闭:" + s);
            // Completion and reward are reported only when the show started and was not skipped;
            // the close is reported either way.
            if (canReportVideoComplete && UnityAds.UnityAdsShowCompletionState.COMPLETED.equals(unityAdsShowCompletionState)) {
                notifyVideoCompleted();
                notifyVideoRewarded("");
            }
            notifyCloseVideoAd();
        }

        @Override
        public void onUnityAdsShowClick(String s) {
            log("onUnityAdsShowClick:" + s);
            notifyClickAd();
        }
    };


}
