/*
 * Adapts an InMobi interstitial into the abstract video-ad flow. startRequestAd splits the
 * configured ids and initialises the SDK through InmobiSdkManager; on success it builds and loads
 * an InMobiInterstitial on the UI thread. The SDK then reports back through the single adListener
 * field, which maps load, display, dismiss, reward and click events onto the base class notify
 * methods. isShow is set when display starts and cleared on dismiss or on leaving the app, and
 * startShowAd does nothing while it is set.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.util.Map;

import com.ads.adapters.AbstractVideoAdAdapter;

import ad.video.listener.VideoAdListener;
import config.AdPlatConfig;
import config.AdPlatConfig2;
import utils.LogUtil;

public class InmobiRewardVideoAdapter extends AbstractVideoAdAdapter {
    /**
     * Created anew on each successful init. It is null before that and after onFinishClearCache,
     * and isLoaded treats null as not loaded.
     */
    private InMobiInterstitial mVideoAd = null;
    /**
     * Placement id parsed from the second config value, read later by the UI-thread runnable that
     * builds the interstitial.
     */
    private Long mPid;
    /**
     * True from onAdDisplayed until dismiss or leaving the app, and reset on every new request.
     */
    private boolean isShow = false;
    public static final int ADPLAT_ID = 106;

    public InmobiRewardVideoAdapter(Context context, AdPlatConfig2 adzConfig,
                                 AdPlatConfig adPlatConfig, VideoAdListener adListener) {
        super(context, adzConfig, adPlatConfig, adListener);
    }

    @Override
    public boolean isLoaded() {
        return mVideoAd != null && mVideoAd.isReady();
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        if (adListener != null) {
            adListener = null;
        }

        if (mVideoAd != null) {
            // Dropping the instance makes isLoaded return false from here on.
            mVideoAd = null;
        }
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
        finish();
    }

    @Override
    public boolean startRequestAd() {
        isShow = false;
        log("广告开始");
        // adIdVals must hold at least "accountId,placementId". For example "abc,1234" gives
        // accountID "abc" and mPid 1234. Fewer than two parts fails synchronously with false, and
        // a non-numeric second part makes Long.parseLong throw.
        String[] adIds = adPlatConfig.adIdVals.split(",");
        if (adIds.length < 2) {
            return false;
        }
        String accountID = adIds[0];
        mPid = Long.parseLong(adIds[1]);
        log("pid : " + mPid);

        InmobiSdkManager.getInstance().initSDK(ctx, accountID, new BaseSdkInitManager.SdkInitListener() {
            @Override
            public void onInitSucceed(Object value) {
                log("start request");
                //create a new interstitial ad instance
                ((Activity)ctx).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mVideoAd = new InMobiInterstitial(ctx, mPid, adListener);
                        mVideoAd.load();
                    }
                });
            }

            @Override
            public void onInitFail(Object msg) {
                notifyRequestAdFail("init fail " + msg);
            }
        });
        // True only means the request started; the result comes later through adListener or
        // onInitFail.
        return true;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }

        // Blocks a second show while an ad is already on screen.
        if(isShow == true)
            return;

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Readiness is re-checked on the UI thread, so a show call before loading finishes
                // does nothing and reports nothing.
                if (isLoaded()) {
                    mVideoAd.show();
                }
            }
        });
    }



    /**
     * One listener is shared by every interstitial this adapter creates; it is handed to the
     * InMobiInterstitial constructor.
     */
    private InterstitialAdEventListener adListener = new InterstitialAdEventListener() {

        @Override
        public void onAdLoadSucceeded(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo adMetaInfo) {
            // Load results that arrive once isTimeOut is set, or after the Activity has begun
            // finishing, are dropped without any notification.
            if (isTimeOut) {
                return;
            }
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            log("onAdLoadSucceeded");
            String creativeId = adMetaInfo.getCreativeID();
            log("creativeId:" + creativeId);
            // The creative id is stored before success is reported.
            setCreativeId(creativeId);
            notifyRequestAdSuccess();
        }

        @Override
        public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
            if (isTimeOut) {
                return;
            }
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }

            log("onAdLoadFailed");
            notifyRequestAdFail(inMobiAdRequestStatus.getMessage());
        }

        @Override
        public void onAdDisplayed(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo adMetaInfo) {
            isShow = true;
            log("onAdDisplayed");
            notifyVideoStarted();
        }

        @Override
        public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {
            log(" onAdDisplayFailed ");
            // A display failure reports code 0 with an empty message, and no close is sent.
            notifyShowAdError(0, "");
        }

        @Override
        public void onAdWillDisplay(InMobiInterstitial inMobiInterstitial) {
            log("onAdWillDisplay");
        }

        @Override
        public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
            isShow = false;
            log("onAdDismissed");
            notifyCloseVideoAd();
        }

        @Override
        public void onUserLeftApplication(InMobiInterstitial inMobiInterstitial) {
            // Leaving the app only clears isShow; no close notification follows.
            isShow = false;
            log("onUserLeftApplication");
        }

        @Override
        public void onRewardsUnlocked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
            log("onRewardsUnlocked");

            // Unlocked rewards count as both completion and reward, reported in that order, with
            // an empty string argument.
            notifyVideoCompleted();

            //激励
            notifyVideoRewarded("");
        }

        @Override
        public void onAdClicked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
            log("onAdClickeds");
            notifyClickAd();
        }
    };

    private void log(String msg) {
        LogUtil.LogDByDebug(adPlatConfig.platId + "------Inmobi Video " + msg);
    }
}
