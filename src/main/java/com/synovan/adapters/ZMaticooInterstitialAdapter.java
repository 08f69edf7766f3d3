/*
 * Adapts the Maticoo interstitial API, which is addressed by placement id through static
 * InterstitialAd calls, to the InterstitialAdapter flow. startRequestAd reads the app id and
 * placement id from config and initialises through MaticooInitManager. loadInter then registers
 * mInterstitialAdListener for mPid and starts the load. The listener turns SDK events into
 * base-class notifications, and mPid is the key for every later readiness check, show and destroy.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;

import com.maticoo.sdk.ad.interstitial.InterstitialAd;
import com.maticoo.sdk.ad.interstitial.InterstitialAdListener;

import config.AdConfigBean;
import config.AdPlatConfig;
import listeners.AdEventListener;
import utils.LogUtil;

public class ZMaticooInterstitialAdapter extends InterstitialAdapter {

    public static final int ADPLAT_ID = 258;
    private final static String TAG = "------ZMaticoo Interstitial ";

    /**
     * Null until startRequestAd parses it from the second config value.
     */
    private String mPid;

    public ZMaticooInterstitialAdapter(Context context, AdConfigBean adzConfig, AdPlatConfig adPlatConfig, AdEventListener adListener) {
        super(context, adzConfig, adPlatConfig, adListener);
    }

    @Override
    public boolean isLoaded() {
        return InterstitialAd.isReady(mPid);
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // Destroys the ad the SDK holds for mPid, so isLoaded reports false afterwards.
        InterstitialAd.destroy(mPid);
        mInterstitialAdListener = null;
    }

    @Override
    public boolean startRequestAd() {
        // Failing here returns false without any listener callback.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        log("startRequestAd ");

        // At least two comma-separated parts are needed; for example "app1,pl1" gives appId "app1"
        // and mPid "pl1". Any further parts are ignored.
        String[] ids = adPlatConfig.adIdVals.split(",");
        if (ids.length < 2) {
            log("参数配置错误 ");
            return false;
        }
        String appId = ids[0];
        mPid = ids[1];

        // Success or failure arrives through the listener; an init failure fails the request.
        MaticooInitManager.getInstance().initSDK(ctx, appId, new BaseSdkInitManager.SdkInitListener() {
            @Override
            public void onInitSucceed(Object value) {
                loadInter();
            }

            @Override
            public void onInitFail(Object msg) {
                notifyRequestAdFail("init fail " + msg);
            }
        });
        return true;
    }

    private void loadInter() {
        // The listener is registered before loadAd, so load results for mPid reach this adapter.
        InterstitialAd.setAdListener(mPid, mInterstitialAdListener);
        InterstitialAd.loadAd(mPid);
    }

    @Override
    public void startShowAd() {
        log("startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked on the UI thread; a placement that is not ready is skipped without
                // notification.
                if (isLoaded()) {
                    InterstitialAd.showAd(mPid);
                }
            }
        });
    }


    private InterstitialAdListener mInterstitialAdListener = new InterstitialAdListener() {
        @Override
        public void onAdLoadSuccess(String s) {
            log("onAdLoadSuccess ");
            // The placement string passed in is not compared with mPid.
            notifyRequestAdSuccess();
        }

        @Override
        public void onAdLoadFailed(String s, com.maticoo.sdk.ad.utils.error.Error error) {
            // A null error gives an empty message; otherwise the code and message are combined.
            // For example, code 2 with "no fill" gives "errcode: 2 errMsg: no fill".
            String errStr = ((error != null) ? ("errcode: " + error.getCode() + " errMsg: " + error.getMessage()) : "");

            log("onAdLoadFailed " + errStr);
            notifyRequestAdFail(errStr);
        }

        @Override
        public void onAdDisplayed(String s) {
            log("onAdDisplayed ");
            notifyShowAd();
        }

        @Override
        public void onAdClicked(String s) {
            log("onAdClicked ");
            notifyClickAd();
        }

        @Override
        public void onAdDisplayFailed(String s, com.maticoo.sdk.ad.utils.error.Error error) {
            String errStr = ((error != null) ? ("errcode: " + error.getCode() + " errMsg: " + error.getMessage()) : "");

            log("onAdDisplayFailed " + errStr);

            // A failed display is followed by a close, so the ad is treated as ended.
            notifyShowAdError(0, errStr);
            notifyCloseAd();
        }

        @Override
        public void onAdClosed(String s) {
            log("onAdClosed ");
            notifyCloseAd();
        }

    };

    private void log(String msg) {
        LogUtil.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }


}
