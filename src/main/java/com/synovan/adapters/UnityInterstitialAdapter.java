/*
 * Requests and shows Unity Ads interstitials for one placement. startRequestAd needs
 * "gameId,placementId", initialises Unity through UnitySdkManager and then loads. The adLoaded
 * flag is set once by the load listener and cleared on timeout, on show and on cache clear.
 * Showing runs on the UI thread, and both show failure and show completion report a close.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import config.AdConfigBean;
import config.AdPlatConfig;
import app.sdk.ConfigManager;
import listeners.AdEventListener;
import utils.LogUtil;

/**
 * description : Unity Interstitial Adapter
 */
public class UnityInterstitialAdapter extends InterstitialAdapter {
    public final static int ADPLAT_ID = 642;
    /**
     * Sole source for isLoaded; only mUnityLoadListener sets it to true.
     */
    private boolean adLoaded = false;
    private String placementId = null;
    public UnityInterstitialAdapter(Context context, AdConfigBean adzConfig, AdPlatConfig adPlatConfig, AdEventListener adCallback) {
        super(context, adzConfig, adPlatConfig, adCallback);
    }

    @Override
    public int getShowOutTime(){
        // When the UNITY_IS_SHOW_FLAG config is false or absent, the show timeout is 60 * 1000 =
        // 60000 ms; otherwise the base timeout applies.
        if(!ConfigManager.getInstance().getBoolean("UNITY_IS_SHOW_FLAG", false)){
            log("getShowOutTime unity set 60 s");
            return 60 * 1000;
        }
        return super.getShowOutTime();
    }

    @Override
    public boolean isLoaded() {
        log("isLoaded "+adLoaded);
        return adLoaded;
    }
    @Override
    public void requestTimeOut() {
        log("requestTimeOut 请求超时");
        adLoaded = false;
        finish();
    }
    @Override
    public boolean startRequestAd() {
        String[] tempArr = adPlatConfig.adIdVals.split(",");
        // For "g,p" gameId is "g" and placementId is "p"; fewer than two values fails the request.
        if (tempArr.length < 2) { return false;}
        String gameId = tempArr[0];
        placementId = tempArr[1];
        UnitySdkManager.getInstance().initSDK(ctx, gameId, new BaseSdkInitManager.SdkInitListener() {
            @Override
            public void onInitSucceed(Object result) {
                log("广告开始请求 placementId:"+placementId);
                // Cleared before each load so the load listener's guard lets the new success
                // through.
                adLoaded = false;
                UnityAds.load(placementId, mUnityLoadListener);
            }

            @Override
            public void onInitFail(Object result) {
                notifyRequestAdFail("init fail " + result);
            }
        });
        return true;
    }
    @Override
    public void startShowAd() {
        log("startShowAd 展示广告");
        if(ctx == null || ((Activity) ctx).isFinishing()){return;}
        ((Activity)ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                log("startShowAd:"+placementId);
                UnityAds.show((Activity)ctx, placementId, mUnityShowListener);
            }
        });
        // Cleared right after the show is posted, before it runs, so isLoaded is false at once and
        // each load serves one show.
        adLoaded = false;
    }
    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // The flag is only cleared while the activity is still alive.
        if(ctx != null && !((Activity) ctx).isFinishing()){
            adLoaded = false;
        }
    }
    private void log(String msg){
        LogUtil.LogDByDebug(adPlatConfig.platId + "------Unity Interstitial "+msg);
    }
    private IUnityAdsLoadListener mUnityLoadListener  = new IUnityAdsLoadListener() {
        @Override
        public void onUnityAdsAdLoaded(String s) {
            log("onUnityAdsAdLoaded s "+s);
            // A repeated load callback without an intervening reset is not reported twice.
            if(!adLoaded){
                adLoaded = true;
                notifyRequestAdSuccess();
            }
        }

        @Override
        public void onUnityAdsFailedToLoad(String s, UnityAds.UnityAdsLoadError unityAdsLoadError, String message) {
            log("onUnityAdsFailedToLoad 广告 error :"+unityAdsLoadError.name());
            notifyRequestAdFail(message);
        }
    };
    private IUnityAdsShowListener mUnityShowListener = new IUnityAdsShowListener(){
        @Override
        public void onUnityAdsShowFailure(String s, UnityAds.UnityAdsShowError unityAdsShowError, String message) {
            log("onUnityAdsShowFailure error: "+message);
            // Unity supplies no numeric code here, so 0 is passed; the close is reported as well
            // so the flow does not wait.
            notifyShowAdError(0, message);
            notifyCloseAd();
        }

        @Override
        public void onUnityAdsShowStart(String s) {
            log("onUnityAdsShowStart  ");
            notifyShowAd();
        }

        @Override
        public void onUnityAdsShowClick(String s) {
            log("onUnityAdsShowClick  ");
            notifyClickAd();
        }

        @Override
        public void onUnityAdsShowComplete(String s, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
            log("onUnityAdsShowComplete  ");
            // Completion in any state counts as the close of the interstitial.
            notifyCloseAd();
        }
    };
}
