/*
 * Runs an InMobi interstitial as a video ad in a client-side bidding flow. preLoadBid builds the
 * interstitial and its listener on the UI thread and preloads it; the fetch callbacks then report
 * the bid price. startRequestAd next asks the preload manager to load the ad, and the load
 * callbacks report success or failure. startShowAd shows the ad only once it is ready, and the
 * listener maps display, click, reward and dismiss events to the video callbacks. mVideoAd holds
 * the only ad state and is cleared by onFinishClearCache.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;

import com.ads.adapters.AbstractVideoAdAdapter;

import ad.video.listener.VideoAdListener;
import bidding.BidRequest;
import config.AdPlatConfig;
import config.AdPlatConfig2;
import utils.LogUtil;

import java.util.Map;

public class InmobiC2SVideoAdapter extends AbstractVideoAdAdapter {

    /**
     * 渠道ID
     */
    public final static  int ADPLAT_C2S_ID = 850;

    private InMobiInterstitial mVideoAd = null;
    /**
     * Price from the last successful fetch, already divided by 1000.
     */
    public double ecpm;

    public InmobiC2SVideoAdapter(Context context, AdPlatConfig2 adzConfig, AdPlatConfig adPlatConfig, VideoAdListener listener) {
        super(context, adzConfig, adPlatConfig, listener);
    }


    @Override
    public boolean isLoaded() {
        return mVideoAd != null && mVideoAd.isReady();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {
    }

    private void log(String msg) {
        LogUtil.LogDByDebug(adPlatConfig.platId + "------Inmobi C2S Video " + msg);
    }

    @Override
    public BidRequest preLoadBid() {
        log(" preLoadBid");
        // Returning null means no bid is offered for this round.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return null;
        }
        // The first value goes to SDK initialisation and the second is the placement id, which
        // Long.parseLong rejects with NumberFormatException if it is not a whole number.
        String[] ids = adPlatConfig.adIdVals.split(",");
        if (ids.length < 2) {
            return null;
        }
        final Long placementId = Long.parseLong(ids[1]);
        // When the SDK is not initialised yet, initialisation is started and this round returns
        // null; a later call can then build the ad.
        if (!InmobiSdkManager.getInstance().isInit()) {
            InmobiSdkManager.getInstance().initSDK(ctx, ids[0], null);
            return null;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mVideoAd = new InMobiInterstitial(ctx, placementId, new InterstitialAdEventListener() {
                    @Override
                    public void onAdLoadSucceeded(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo adMetaInfo) {
                        log(" onAdLoadSucceeded ");
                        String creativeId = adMetaInfo.getCreativeID();
                        log("creativeId:" + creativeId);
                        setCreativeId(creativeId);
                        notifyRequestAdSuccess();
                    }

                    @Override
                    public void onAdLoadFailed(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull InMobiAdRequestStatus adRequestStatus) {
                        log(" onAdLoadFailed ");
                        notifyRequestAdFail("");
                    }

                    @Override
                    public void onAdDisplayed(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo adMetaInfo) {
                        log(" onAdDisplayed ");
                        notifyVideoStarted();
                    }

                    @Override
                    public void onAdClicked(@NonNull InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
                        log(" onAdClicked ");
                        notifyClickAd();
                    }

                    @Override
                    public void onRewardsUnlocked(@NonNull InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
                        log(" onRewardsUnlocked ");
                        // Unlocking the reward is reported as completion first and then as a
                        // reward with an empty string.
                        notifyVideoCompleted();
                        notifyVideoRewarded("");
                    }

                    @Override
                    public void onAdDismissed(@NonNull InMobiInterstitial inMobiInterstitial) {
                        log(" onAdDismissed ");
                        notifyCloseVideoAd();
                    }

                    @Override
                    public void onAdFetchFailed(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull InMobiAdRequestStatus adRequestStatus) {
                        log("onAdLoadFailed");
                        // A failed fetch reports a price of 0.0 instead of a failure.
                        notifyBidPrice(0.0);
                    }

                    @Override
                    public void onAdFetchSuccessful(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo adMetaInfo) {
                        log(" onAdFetchSuccessful ");
                        // The bid is divided by 1000, so a bid of 2500 reports 2.5.
                        ecpm = adMetaInfo.getBid() / 1000.0;
                        notifyBidPrice(ecpm);
                    }

                    @Override
                    public void onAdDisplayFailed(@NonNull InMobiInterstitial inMobiInterstitial) {
                        log(" onAdDisplayFailed ");
                        notifyShowAdError(0, "");
                    }
                });
                // The fetch callbacks above answer this preload, and loading the ad waits for
                // startRequestAd.
                mVideoAd.getPreloadManager().preload();
            }
        });
        // An empty BidRequest is returned at once; the price arrives later through notifyBidPrice.
        return new BidRequest();
    }

    @Override
    public boolean startRequestAd() {
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If the preload runnable has not built mVideoAd yet, nothing is loaded, but true
                // is still returned.
                if (mVideoAd != null) {
                    mVideoAd.getPreloadManager().load();
                }
            }
        });

        return true;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // isReady keeps show from running before the ad has loaded.
                if (mVideoAd != null && mVideoAd.isReady()) {
                    mVideoAd.show();
                }
            }
        });
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        if (mVideoAd != null) {
            mVideoAd = null;
        }

    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        finish();
    }

    @Override
    public boolean isPreLoadBid() {
        return true;
    }

}
