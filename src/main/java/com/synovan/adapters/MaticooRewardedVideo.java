/*
 * Server-to-server bidding rewarded video for the Maticoo SDK. preLoadBid builds a BidRequest from
 * the app id (first id) and placement id (second id) with a bidding token. onBidResult stores the
 * winning bid and its id, startRequestAd loads the video with that id, and receiveBidResult
 * forwards win or loss URLs for the stored bid. The calls therefore follow the order preLoadBid,
 * onBidResult, startRequestAd, startShowAd. mRewardedVideoListener maps SDK events onto the base
 * class notifications.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.maticoo.sdk.ad.utils.error.Error;
import com.maticoo.sdk.ad.video.RewardedVideoAd;
import com.maticoo.sdk.ad.video.RewardedVideoListener;
import com.maticoo.sdk.core.MaticooAds;

import java.util.Map;

import bidding.BidRequest;
import bidding.BidResult;
import com.ads.adapters.AbstractVideoAdAdapter;

import ad.video.listener.VideoAdListener;
import config.AdPlatConfig;
import config.AdPlatConfig2;
import utils.LogUtil;

public class MaticooRewardedVideo extends AbstractVideoAdAdapter {

    public static final int ADPLAT_S2S_ID = 256;
    private static final String TAG = "------ZMaticoo S2S Video ";
    /**
     * Bid result kept from onBidResult; its URLs are used when the auction outcome arrives.
     */
    private BidResult resultBidder;
    private String placementId;
    /**
     * Bid id from onBidResult; startRequestAd refuses to load while it is empty.
     */
    private String requestId;

    public MaticooRewardedVideo(Context context, AdPlatConfig2 adzConfig, AdPlatConfig adPlatConfig, VideoAdListener callback) {
        super(context, adzConfig, adPlatConfig, callback);
    }

    private RewardedVideoListener mRewardedVideoListener = new RewardedVideoListener() {
        @Override
        public void onRewardedVideoAdLoadSuccess(String s) {
            log("onRewardedVideoAdLoadSuccess ");
            notifyRequestAdSuccess();
        }

        @Override
        public void onRewardedVideoAdLoadFailed(String s, Error error) {
            String description = "";
            if (error != null) {
                description = "errcode: " + error.getCode() + " errMsg: " + error.getMessage();
            }
            log("onRewardedVideoAdLoadFailed " + description);
            notifyRequestAdFail(description);
        }

        @Override
        public void onRewardedVideoAdShowed(String s) {

        }

        @Override
        public void onRewardedVideoAdShowFailed(String s, Error error) {
            log("onRewardedVideoAdShowFailed ");
            notifyShowAdError(error.getCode(), error.getMessage());
        }

        @Override
        public void onRewardedVideoAdClicked(String s) {
            log("onRewardedVideoAdClicked ");
            notifyClickAd();
        }

        @Override
        public void onRewardedVideoAdStarted(String s) {
            log("onRewardedVideoAdStarted ");
            notifyVideoStarted();
        }

        @Override
        public void onRewardedVideoAdRewarded(String s) {
            log("onRewardedVideoAdRewarded ");
            // Reward and completion are both reported from the rewarded event; the SDK's completed
            // event does nothing.
            notifyVideoRewarded("");
            notifyVideoCompleted();
        }

        @Override
        public void onRewardedVideoAdCompleted(String s) {
        }

        @Override
        public void onRewardedVideoAdClosed(String s) {
            log("onRewardedVideoAdClosed ");
            notifyCloseVideoAd();
        }
    };

    @Override
    public boolean isLoaded() {
        // Readiness is delegated to the SDK for the placement set in preLoadBid.
        return RewardedVideoAd.isReady(placementId);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // The SDK ad for this placement is destroyed and the listener reference dropped.
        RewardedVideoAd.destroy(placementId);
        mRewardedVideoListener = null;
    }

    @Override
    public BidRequest preLoadBid() {
        log(" preLoadBid:" + adPlatConfig.adIdVals);
        String[] pids = adPlatConfig.adIdVals.split(",");
        // At least two ids are needed, as "appId,placementId"; a single id returns no bid.
        if (pids.length < 2) return null;
        // If the SDK is not yet initialised, init is started with the app id and this round
        // returns no bid, so bidding can only happen on a later call after init.
        if (!MaticooInitManager.getInstance().isInit()) {
            MaticooInitManager.getInstance().initSDK(ctx, pids[0], null);
            return null;
        }
        placementId = pids[1];
        String appid = pids[0];
        // The same timestamp goes into the token and the request.
        long timestamp = System.currentTimeMillis();
        String token = MaticooAds.getBiddingToken(placementId, timestamp);
        return new BidRequest().setAppId(appid)
                .setPlacementId(placementId)
                .setPlatId("163")
                .setAdzTag(adPlatConfig.platId + "")
                .setToken(token)
                .setTimestamp(timestamp)
                .setzKey(adzConfig.adzCode)
                .setAdzType(adzConfig.adzType);
    }

    @Override
    public void receiveBidResult(boolean isWinnerBid, double price, String nurl, Map<String, Object> extras) {
        super.receiveBidResult(isWinnerBid, price, nurl, extras);
        // Without a stored bid result there is nothing to forward.
        if (resultBidder == null) return;
        // Sends the bidder's own win and loss URLs together with the auction's price and nurl.
        notifyDisplayWinner(isWinnerBid, resultBidder.getNurl(), resultBidder.getLurl(), price, nurl);
    }

    @Override
    public void onBidResult(BidResult resultBidder) {
        log(" onBidResult");
        this.resultBidder = resultBidder;
        requestId = resultBidder.getBidId();
        notifyBidPrice(resultBidder.getPrice());
    }

    @Override
    public boolean startRequestAd() {
        // requestId is only set by onBidResult, so loading needs a bid result first.
        if (ctx == null || ((Activity) ctx).isFinishing() || TextUtils.isEmpty(requestId)) {
            return false;
        }
        log("startRequestAd ");
        loadVideo();
        return true;
    }

    private void loadVideo() {
        log("loadVideo ");

        // The listener is attached before loading so the load result is delivered to this adapter.
        RewardedVideoAd.setAdListener(placementId, mRewardedVideoListener);
        RewardedVideoAd.loadAd(placementId, requestId);
    }

    @Override
    public void startShowAd() {
        log("startShowAd");
        if (ctx != null) {
            if (((Activity) ctx).isFinishing()) {
                return;
            }
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Readiness is checked again on the UI thread right before showing.
                    if (isLoaded()) {
                        RewardedVideoAd.showAd(placementId);
                    }
                }
            });
        }
    }

    private void log(String msg) {
        LogUtil.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }

}
