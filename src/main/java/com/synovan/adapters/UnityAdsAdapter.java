/*
 * Plays Unity Ads full-screen video through the base video adapter. startRequestAd splits the
 * configured id string into a game id and a placement id, initializes the SDK, and then loads that
 * placement. The load listener sets adLoaded and reports success, or reports failure. startShowAd
 * shows the placement on the UI thread, and the show listener passes on start, click, completion,
 * reward and close events. The adLoaded flag is read by isLoaded and is cleared on timeout, on
 * cache clearing and after each show.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

/**
 * Describe: Unity全屏视频广告adapter
 */
public class UnityAdsAdapter extends com.ads.adapters.AbstractVideoAdAdapter {
    public static final int ADPLAT_ID = 642;
    /**
     * Set true only by the load callback, and it also stops a repeated load callback from
     * reporting success twice.
     */
    private boolean adLoaded = false;
    /**
     * Parsed in startRequestAd and read later by the load and show calls, so it stays null until a
     * request succeeds in parsing it.
     */
    private String placementId = null;


    public UnityAdsAdapter(Context context, config.AdPlatConfig2 adzConfig, config.AdPlatConfig adPlatConfig, ad.video.listener.VideoAdListener callback) {
        super(context, adzConfig, adPlatConfig, callback);
    }


    private void log(String msg) {
        utils.LogUtil.LogDByDebug(adPlatConfig.platId + "------Unity Video " + msg);
    }


    @Override
    public int getShowOutTime() {

        // When UNITY_IS_SHOW_FLAG is missing or false, the show timeout is fixed at 1000 * 60 =
        // 60000 ms; otherwise the base value is used.
        if (!app.sdk.ConfigManager.getInstance().getBoolean("UNITY_IS_SHOW_FLAG", false)) {
            log("getShowOutTime unity set 60 s");
            return 1000 * 60;
        } else {
            return super.getShowOutTime();
        }
    }


    //是否获取到广告资源
    @Override
    public boolean isLoaded() {
        log("isLoaded" + adLoaded);
        return adLoaded;
    }

    @Override
    public void onFinishClearCache() {
        // ctx is cast to Activity here, and the flag is cleared only while that activity is not
        // finishing.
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
        // For example, "abc,xyz" gives gameId "abc" and placementId "xyz", and any further fields
        // are ignored; a single value returns false before anything is requested.
        String[] keys = adPlatConfig.adIdVals.split(",");
        // gameId and placementId are both required
        if (keys.length < 2) {
            return false;
        }

        String gameId = keys[0];
        placementId = keys[1];


        UnitySdkManager.getInstance().initSDK(ctx, gameId, new BaseSdkInitManager.SdkInitListener() {
            @Override
            public void onInitSucceed(Object result) {
                log("广告正在请求 placementId:" + placementId);
                // Reset before loading so that the load callback's check reports this new success.
                adLoaded = false;

                UnityAds.load(placementId, mUnityLoadListener);

            }

            @Override
            public void onInitFail(Object error) {
                notifyRequestAdFail("init fail " + error);
            }
        });

        // True only means the request started; the outcome arrives later through the notify calls.
        return true;
    }

    private IUnityAdsLoadListener mUnityLoadListener = new IUnityAdsLoadListener() {
        @Override
        public void onUnityAdsAdLoaded(String s) {
            log("onUnityAdsAdLoaded s " + s);
            if (!adLoaded) {
                adLoaded = true;
                notifyRequestAdSuccess();
            }
        }

        @Override
        public void onUnityAdsFailedToLoad(String s, UnityAds.UnityAdsLoadError unityAdsLoadError, String message) {
            log("onUnityAdsFailedToLoad 广告 error :" + unityAdsLoadError.name());
            notifyRequestAdFail(message);
        }
    };

    @Override
    public void startShowAd() {
        log("startShowAd 展示广告");
        // If ctx is null or finishing, nothing is shown and no show callback fires.
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    log("startShowAd:" + placementId);
                    UnityAds.show((Activity) ctx, placementId, mUnityShowListener);
                }
            });
            // Cleared right after posting and before the show runs, so isLoaded is false during
            // playback and a new request is needed.
            adLoaded = false;
        }
    }


    private IUnityAdsShowListener mUnityShowListener = new IUnityAdsShowListener() {
        @Override
        public void onUnityAdsShowFailure(String s, UnityAds.UnityAdsShowError unityAdsShowError, String message) {
            log("onUnityAdsShowFailure error: " + message);
            notifyShowAdError(0, message);
            // A failed show also reports close, so the caller's show flow still ends.
            notifyCloseVideoAd();
        }

        @Override
        public void onUnityAdsShowStart(String s) {
            log("onUnityAdsShowStart:" + s);
            notifyVideoStarted();
        }

        @Override
        public void onUnityAdsShowClick(String s) {
            log("onUnityAdsShowClick:" + s);
            notifyClickAd();
        }

        @Override
        public void onUnityAdsShowComplete(String s, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
            log("onUnityAdsShowComplete 广告关闭:" + s);
            // The reward is sent only for COMPLETED; a skipped video still closes without a
            // reward.
            if (UnityAds.UnityAdsShowCompletionState.COMPLETED.equals(unityAdsShowCompletionState)) {
                //广告播放完成 发送奖励
                log("video complete");
                notifyVideoCompleted();
                notifyVideoRewarded("");

            }
            notifyCloseVideoAd();
        }
    };

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }
}
