/*
 * Loads a 320x50 Unity banner and shows it in the container. startRequestAd starts SDK init first
 * if needed, which fails that attempt. Otherwise it creates and loads mBannerView. The listener
 * stores the loaded view in loadAdView, which startShowAd adds on the UI thread. Clicks and
 * left-application callbacks share mClickReported, so each tap is counted once.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import config.AdBannerConfig;
import config.AdPlatConfig;
import listener.AdLoadCallback;
import utils.LogUtil;

public class UnityBannerAdapter extends BaseAdAdapter {
    public static final int ADPLAT_ID = 642;//平台id号

    /**
     * Taken from the second comma field of adIdVals on each request.
     */
    private String placementId = null;
    /**
     * Holds the view passed back by the load callback; this is what startShowAd adds. mBannerView
     * is the one created and destroyed.
     */
    private BannerView loadAdView;
    private BannerView mBannerView;
    /** Set by a click, so the left-application callback that follows it is not counted again. */
    private boolean mClickReported = false;


    public UnityBannerAdapter(ViewGroup viewGroup, Context ctx, AdBannerConfig adzConfig, AdPlatConfig adPlatConfig, AdLoadCallback listener) {
        super(viewGroup, ctx, adzConfig, adPlatConfig, listener);
    }

    @Override
    public boolean startRequestAd() {

        //适配器信息 请求参数的加载
        String[] ids = adPlatConfig.adIdVals.split(",");
        // For example, "g,p" gives game id g and placement p; fewer than two fields fails the
        // request.
        if (ids.length >= 2) {
            //id配置
            String gameId = ids[0];//appId
            placementId = ids[1];

            // An uninitialized SDK is started with the game id, and this request returns false; a
            // later request is needed once init completes.
            if (!UnitySdkManager.getInstance().isInit()) {
                UnitySdkManager.getInstance().initSDK(ctx, gameId, null);
                return false;
            }
            log("广告开始请求 placementId:" + placementId);

            // The banner size is fixed at 320x50, and ctx must be an Activity for this cast.
            mBannerView = new BannerView((Activity) ctx, placementId, new UnityBannerSize(320, 50));

            mBannerView.setListener(mUnityBannerListener);
            mBannerView.load();

            return true;
        } else {
            //平台配置参数格式不对
            return false;
        }
    }

    private void log(String str) {
        LogUtil.LogDByDebug(adPlatConfig.platId + "------Unity Banner " + str);
    }

    @Override
    public void onFinishClearCache() {
        if (mUnityBannerListener != null) {
            mUnityBannerListener = null;
        }
        // The listener is detached before destroy so the destroyed view sends no further events
        // here.
        if (mBannerView != null) {
            mBannerView.setListener(null);
            mBannerView.destroy();
            mBannerView = null;
        }
        if (loadAdView != null) {
            loadAdView = null;
        }
    }


    @Override
    public void startShowAd() {
        log(" startShowAd ");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        // Runs this on the UI Thread.
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Nothing is added unless a load succeeded and set loadAdView.
                if (loadAdView != null) {
                    addAdView(loadAdView);

                }

            }
        });

    }

    private BannerView.IListener mUnityBannerListener = new BannerView.Listener() {
        @Override
        public void onBannerLoaded(BannerView bannerAdView) {
            // A null view is ignored, so no success is reported and loadAdView keeps its old
            // value.
            if (bannerAdView == null) {
                return;
            }
            log("onUnityBannerLoaded 请求成功:");
            loadAdView = bannerAdView;
            notifyRequestAdSuccess();
        }

        @Override
        public void onBannerClick(BannerView bannerAdView) {

            log("onUnityBannerClick :");
            mClickReported = true;
            notifyClickAd();
        }

        @Override
        public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) {

            log("onUnityBannerUnloaded :");
            // The SDK's error message is forwarded as the failure reason.
            notifyRequestAdFail(errorInfo.errorMessage);

        }

        @Override
        public void onBannerShown(BannerView bannerAdView) {
            log("onBannerShown :");
            notifyShowAd();
        }

        @Override
        public void onBannerLeftApplication(BannerView bannerAdView) {
            log("onBannerLeftApplication :");
            // Leaving the app counts as a click only when no click was reported for this tap.
            if (!mClickReported) {
                notifyClickAd();
            }
            // Reset after every left-application, so the next tap is judged on its own.
            mClickReported = false;
        }
    };

}
