/*
 * Runs an interstitial through server-side bidding. preLoadBid builds a BidRequest carrying the
 * SDK bidding token. onBidResult keeps the result and its bid id. receiveBidResult reports win or
 * loss with the result's win and loss URLs. startRequestAd loads only once a bid id exists, and
 * startShowAd shows the ad on the UI thread if it is ready. Every static InterstitialAd call is
 * keyed on the shared placementId, and mInterstitialAdListener maps SDK events to load, show,
 * click and close notifications.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.maticoo.sdk.ad.interstitial.InterstitialAd;
import com.maticoo.sdk.ad.interstitial.InterstitialAdListener;
import com.maticoo.sdk.ad.utils.error.Error;
import com.maticoo.sdk.core.MaticooAds;

import java.util.Map;

import bidding.BidRequest;
import bidding.BidResult;
import config.AdConfigBean;
import config.AdPlatConfig;
import listeners.AdEventListener;
import utils.LogUtil;

public class MaticooS2sInterstitial extends InterstitialAdapter {
    public static final int ADPLAT_S2S_ID = 256;
    /**
     * Set only in preLoadBid once the SDK is initialized. It is the key for every static
     * InterstitialAd call.
     */
    private String placementId;//广告位id

    /**
     * Bid id from onBidResult; startRequestAd refuses to load while it is empty.
     */
    private String requestId;
    private BidResult resultBidder;

    private static final String TAG = "------ZMaticoo S2S Interstitial ";

    public MaticooS2sInterstitial(Context context, AdConfigBean adConfigBean, AdPlatConfig adPlatConfig, AdEventListener adCallback) {
        super(context, adConfigBean, adPlatConfig, adCallback);
    }

    private void log(String str) {
        LogUtil.LogDByDebug(adPlatConfig.platId + TAG + str);
    }

    @Override
    public boolean isLoaded() {
        return InterstitialAd.isReady(placementId);
    }

    @Override
    public BidRequest preLoadBid() {
        log(" preLoadBid:" + adPlatConfig.adIdVals);

        String[] idsPl = adPlatConfig.adIdVals.split(",");
        // Two fields are required: app id, then placement id. For example, "x,y" gives app id x
        // and placement y.
        if (idsPl.length < 2) {
            return null;
        }

        // If the SDK is not initialized yet, init is started and null is returned, so this round
        // places no bid; a later call after init can bid.
        if (!MaticooInitManager.getInstance().isInit()) {
            MaticooInitManager.getInstance().initSDK(ctx, idsPl[0], null);
            return null;
        }
        placementId = idsPl[1];
        long currentTimestamp = System.currentTimeMillis();
        // The token is made for this placement with the same timestamp that the request carries.
        String maticooToken = MaticooAds.getBiddingToken(placementId, currentTimestamp);

        return new BidRequest()
                .setAppId(idsPl[0])
                .setPlacementId(placementId)
                .setPlatId("163")
                .setAdzTag(adPlatConfig.platId + "")
                .setToken(maticooToken)
                .setTimestamp(currentTimestamp)
                .setzKey(adzConfig.adzCode)
                .setAdzType(adzConfig.adzType);
    }

    @Override
    public void onBidResult(BidResult bidResult) {
        log(" onBidResult");
        // The whole result is kept because receiveBidResult later needs its win and loss URLs.
        resultBidder = bidResult;
        requestId = bidResult.getBidId();
        notifyBidPrice(bidResult.getPrice());

    }

    @Override
    public void receiveBidResult(boolean isWin, double outPrice, String lossId, Map<String, Object> extra) {
        // The base class is informed first; if no bid result ever arrived, there is nothing more
        // to report.
        super.receiveBidResult(isWin, outPrice, lossId, extra);
        if (resultBidder == null) {
            return;
        }
        //通知
        notifyDisplayWinner(isWin, resultBidder.getNurl(), resultBidder.getLurl(), outPrice, lossId);
    }

    @Override
    public boolean startRequestAd() {
        if (ctx == null || ((Activity) ctx).isFinishing() || TextUtils.isEmpty(requestId)) {
            return false;
        } else {
            log("startRequestAd ");
            loadInter();
            return true;
        }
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
                if (isLoaded()) {
                    InterstitialAd.showAd(placementId);
                }
            }
        });

    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        InterstitialAd.destroy(placementId);
        mInterstitialAdListener = null;
    }

    //-----------------------------广告event回调---------------------
    private void loadInter() {
        // The listener is registered before loadAd so that load callbacks for this placement reach
        // it.
        InterstitialAd.setAdListener(placementId, mInterstitialAdListener);

        InterstitialAd.loadAd(placementId, requestId);
    }

    private InterstitialAdListener mInterstitialAdListener = new InterstitialAdListener() {
        @Override
        public void onAdLoadSuccess(String s) {
            log("onAdLoadSuccess ");
            notifyRequestAdSuccess();
        }

        @Override
        public void onAdLoadFailed(String s, Error error) {
            // Stays empty when the SDK passes no error object, so the failure is still reported,
            // with an empty message.
            String errStr = "";
            if (error != null) {
                errStr = "errcode: " + error.getCode() + " errMsg: " + error.getMessage();
            }
            log("onAdLoadFailed " + errStr);
            notifyRequestAdFail(errStr);
        }

        @Override
        public void onAdDisplayed(String s) {
            log("onAdDisplayed ");
            notifyShowAd();
        }

        @Override
        public void onAdDisplayFailed(String s, Error error) {
            String errStr = "";
            if (error != null) {
                errStr = "errcode: " + error.getCode() + " errMsg: " + error.getMessage();
            }
            log("onAdDisplayFailed " + errStr);
            // A failed display is reported as both a show error and a close.
            notifyShowAdError(0, errStr);
            notifyCloseAd();
        }

        @Override
        public void onAdClicked(String s) {
            log("onAdClicked ");
            notifyClickAd();
        }

        @Override
        public void onAdClosed(String s) {
            log("onAdClosed ");
            notifyCloseAd();
        }
    };
}
