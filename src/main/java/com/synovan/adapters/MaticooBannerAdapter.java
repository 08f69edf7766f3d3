/*
 * Loads a banner through the SDK's BannerAd, keeps the view it delivers and adds that view to the
 * layout when asked to show. startRequestAd splits adIdVals into an app key and an ad unit. If the
 * SDK is not yet initialized, it starts init and fails this attempt. Otherwise loadBanner starts a
 * load with auto refresh off. The listener stores the ready view in bannerView and reports success
 * or failure. startShowAd detaches that view from any old parent and adds it through addAdView,
 * and onFinishClearCache removes and destroys the ad.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.maticoo.sdk.ad.banner.BannerAd;
import com.maticoo.sdk.ad.banner.BannerAdListener;
import com.maticoo.sdk.ad.banner.BannerAdOptions;
import com.maticoo.sdk.ad.utils.error.Error;

import config.AdBannerConfig;
import config.AdPlatConfig;
import listener.AdLoadCallback;
import utils.LogUtil;

public class MaticooBannerAdapter extends BaseAdAdapter {
    /**
     * Created by loadBanner; destroyed and nulled in onFinishClearCache.
     */
    private BannerAd mBannerAd;
    // 广告平台ID
    public static final int ADPLAT_ID = 258;
    /**
     * Appended after the platform id in every log line.
     */
    private static final String TAG = "------ZMaticoo Banner ";

	public MaticooBannerAdapter(ViewGroup viewGroup, Context context, AdBannerConfig adzConfig, AdPlatConfig adPlatConfig, AdLoadCallback listener) {
		super(viewGroup, context,adzConfig, adPlatConfig, listener);
	}

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache ");
        // The ad is removed and destroyed only when rootView is also set.
        if (mBannerAd != null && rootView != null) {
            rootView.removeView(mBannerAd);
            mBannerAd.destroy();
            mBannerAd = null;
        }

        if (bannerView != null) {
            // Dropping the view makes a later startShowAd show nothing until a new load succeeds.
            bannerView = null;
        }
    }

    // 开始banner广告请求
    @Override
    public boolean startRequestAd() {
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        log("startRequestAd ");

        // "k,u" gives app key "k" and ad unit "u"; fewer than two entries fails the request.
        String[] adIds = adPlatConfig.adIdVals.split(",");
        if (adIds.length < 2) {
            log("参数配置错误 ");
            return false;
        }

        String appKey = adIds[0];
        String adUnitId = adIds[1];
        // When init is still needed, it is started and false is returned, so no load happens in
        // this call.
        if (!MaticooInitManager.getInstance().isInit()) {
            MaticooInitManager.getInstance().initSDK(ctx, appKey,null);
            return false;
        }
        // The load result arrives later through mBannerAdListener.
        loadBanner(adUnitId);
        return true;
    }

    /**
     * View delivered by onBannerAdReady; it is what startShowAd puts on screen.
     */
    private View bannerView;

    // 展示banner广告
    @Override
    public void startShowAd() {
        log(" startShowAd ");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Nothing is shown until a ready view has been stored.
                if (bannerView != null) {
                    showBannerView(bannerView);
                }
            }
        });
    }

    // 展示banner广告
    private void showBannerView(View showView) {
        // An Android view can have only one parent, so it is detached before addAdView adds it
        // again.
        if (showView.getParent() != null) {
            ((ViewGroup) showView.getParent()).removeView(showView);
        }
        addAdView(showView);
    }

    private BannerAdListener mBannerAdListener = new BannerAdListener() {

        @Override
        public void onBannerAdShow(String adId) {
            log("onBannerAdShow ");
            notifyShowAd();
        }

        @Override
        public void onBannerAdClosed(String adId) {
            log("onBannerAdClosed: " + adId);
        }

        @Override
        public void onBannerAdReady(String adId, View bannerView) {
            // A ready callback without a view counts as a failed request with the message "view is
            // null".
            if (bannerView != null) {
                log("onBannerAdReady ");
                // Qualified with the outer class because the parameter shadows the field.
                MaticooBannerAdapter.this.bannerView = bannerView;
                notifyRequestAdSuccess();
            } else {
                log("onBannerAdFailed ");
                notifyRequestAdFail("view is null");
            }

        }

        @Override
        public void onBannerAdFailed(String adId, Error error) {
            String errStr = "";
            // A null error leaves the failure message empty.
            if (error != null) {
                errStr = "errcode: " + error.getCode() + " errMsg: " + error.getMessage();
            }
            log("onBannerAdFailed " + errStr);
            notifyRequestAdFail(errStr);
        }

        @Override
        public void onBannerAdClicked(String adId) {
            log("onBannerAdClicked ");
            notifyClickAd();
        }

        @Override
        public void onBannerAdShowFailed(String adId, Error error) {
            log("onBannerAdShowFailed: " + error);
            // A null error is reported as code 0 with an empty message.
            notifyShowAdError(error == null ? 0 : error.getCode(), error == null ? "" : error.getMessage());
        }
    };

    private void loadBanner(String codeId) {
        BannerAdOptions request = new BannerAdOptions.Builder(codeId)
                .setAutoRefresh(false)
                .build();
        mBannerAd = new BannerAd(ctx, request);
        // The listener is attached before loadAd so that load callbacks reach it.
        mBannerAd.setAdListener(mBannerAdListener);
        mBannerAd.loadAd();
    }

    private void log(String log) {
        LogUtil.LogDByDebug(adPlatConfig.platId + TAG + log);
    }

}
