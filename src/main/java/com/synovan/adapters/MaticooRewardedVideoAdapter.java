/*
 * Wraps the Maticoo rewarded video SDK, keyed entirely by one placement id. startRequestAd needs
 * two comma-separated values, an app key and a placement id. It initialises the SDK and then
 * registers mRewardedVideoListener and loads. Readiness is asked from the SDK on each isLoaded
 * call rather than tracked locally. The listener turns SDK events into the base adapter's notify
 * calls; the close is reported with a delay, and a reward reports both rewarded and completed.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.maticoo.sdk.ad.video.RewardedVideoAd;
import com.maticoo.sdk.ad.video.RewardedVideoListener;

import com.ads.adapters.AbstractVideoAdAdapter;

import ad.video.listener.VideoAdListener;
import config.AdPlatConfig;
import config.AdPlatConfig2;
import utils.LogUtil;

/**
 * description : Maticoo Rewarded Video Adapter
 */
public class MaticooRewardedVideoAdapter extends AbstractVideoAdAdapter {
    public final static int ADPLAT_ID = 258;
    private final static String TAG = "------ZMaticoo Video ";
    /**
     * Set only by startRequestAd; isLoaded, startShowAd and onFinishClearCache all pass it to the
     * SDK, so they rely on a prior request.
     */
    private String mPid;

    public MaticooRewardedVideoAdapter(Context context, AdPlatConfig2 adzConfig, AdPlatConfig adPlatConfig, VideoAdListener baseAdListener) {
        super(context, adzConfig, adPlatConfig, baseAdListener);
    }
    private void loadVideo(){
        log("loadVideo ");
        // The listener is registered for this placement before loading so the load result reaches
        // it.
        com.maticoo.sdk.ad.video.RewardedVideoAd.setAdListener(mPid, mRewardedVideoListener);
        com.maticoo.sdk.ad.video.RewardedVideoAd.loadAd(mPid);
    }
    @Override
    public boolean startRequestAd() {
        if(ctx == null || ((Activity)ctx).isFinishing()){return false;}
        log("startRequestAd ");
        String[] tempArr = adPlatConfig.adIdVals.split(",");
        // For "k,p" the app key is "k" and mPid is "p"; a single value fails the request.
        if (tempArr.length < 2) {
            log("\u53c2\u6570\u914d\u7f6e\u9519\u8bef ");
            return false;
        }
        String appKey = tempArr[0];
        mPid = tempArr[1];
        MaticooInitManager.getInstance().initSDK(ctx, appKey, new BaseSdkInitManager.SdkInitListener() {
            @Override
            public void onInitSucceed(Object result) {
                loadVideo();
            }

            @Override
            public void onInitFail(Object result) {
                notifyRequestAdFail("init fail " + result);
            }
        });
        // True only means the request started; the load outcome comes through the listener.
        return true;
    }
    @Override
    public boolean isLoaded() {
       return com.maticoo.sdk.ad.video.RewardedVideoAd.isReady(mPid);
    }
    @Override
    public void onPause() {

    }
    @Override
    public void onResume() {

    }
    @Override
    public void startShowAd() {
        log("startShowAd");
        if(ctx == null || ((Activity)ctx).isFinishing()){return;}
        ((Activity)ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Readiness is checked again on the UI thread, since it may have changed after the
                // show was posted.
                if(isLoaded()){
                    com.maticoo.sdk.ad.video.RewardedVideoAd.showAd(mPid);
                }
            }
        });
    }
    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // Destroys the SDK ad for this placement and drops the adapter's reference to the
        // listener.
        com.maticoo.sdk.ad.video.RewardedVideoAd.destroy(mPid);
        mRewardedVideoListener = null;
    }
    private void log(String msg) {
        LogUtil.LogDByDebug(adPlatConfig.platId  + TAG + msg);
    }
    private com.maticoo.sdk.ad.video.RewardedVideoListener mRewardedVideoListener = new com.maticoo.sdk.ad.video.RewardedVideoListener() {
        @Override
        public void onRewardedVideoAdLoadSuccess(String placementId) {
            log("onRewardedVideoAdLoadSuccess ");
            notifyRequestAdSuccess();
        }

        @Override
        public void onRewardedVideoAdLoadFailed(String placementId, com.maticoo.sdk.ad.utils.error.Error error) {
            // msg stays empty when the SDK passes a null error.
            String msg = "";
            if(error != null){
                String errCode = "errcode: "+error.getCode();
                String errMsg = "errMsg: "+error.getMessage();
                msg = errCode+" "+errMsg;
            }
            log("onRewardedVideoAdLoadFailed "+msg);
            notifyRequestAdFail(msg);
        }

        @Override
        public void onRewardedVideoAdShowed(String placementId) {

        }

        @Override
        public void onRewardedVideoAdShowFailed(String placementId, com.maticoo.sdk.ad.utils.error.Error error) {
            log("onRewardedVideoAdShowFailed ");
            notifyShowAdError(error.getCode(), error.getMessage());
        }

        @Override
        public void onRewardedVideoAdClicked(String placementId) {
            log("onRewardedVideoAdClicked ");
            notifyClickAd();
        }

        @Override
        public void onRewardedVideoAdClosed(String placementId) {
            log("onRewardedVideoAdClosed ");
            // Report the close 150 ms later on the main thread
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    notifyCloseVideoAd();
                }
            }, 150);
        }

        @Override
        public void onRewardedVideoAdRewarded(String placementId) {
            log("onRewardedVideoAdRewarded ");
            // Reward and completion are both reported here; onRewardedVideoAdCompleted itself does
            // nothing.
            notifyVideoRewarded("");
            notifyVideoCompleted();
        }

        @Override
        public void onRewardedVideoAdStarted(String placementId) {
            log("onRewardedVideoAdStarted ");
            notifyVideoStarted();
        }

        @Override
        public void onRewardedVideoAdCompleted(String placementId) {

        }
    };
}
