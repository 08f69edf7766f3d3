/*
 * Shows a Vungle interstitial as a splash ad in a server-side bidding flow. preLoadBid sends the
 * bidding token in a request flagged as interstitial. onBidResult stores the returned payload and
 * reports the price, and startRequestAd loads an InterstitialAd with that payload. When loading
 * succeeds, the listener starts playback at once and then reports success; a failure to play
 * reports the error and also closes the splash. receiveBidResult forwards the win or loss with the
 * stored notice URLs.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.vungle.ads.AdConfig;
import com.vungle.ads.BaseAd;
import com.vungle.ads.InterstitialAd;
import com.vungle.ads.InterstitialAdListener;
import com.vungle.ads.VungleAds;
import com.vungle.ads.VungleError;

import app.activityhost.ContextHolder;
import app.sdk.PriceFormatter;
import bidding.BidRequest;
import bidding.BidResult;
import config.AdPlatConfig;
import config.SplashAdzConfig;
import listener.AdSplashParams;
import utils.LogUtil;

import java.util.Map;

public class VungleS2SSplashAdapter extends BaseSplashAdapter {

    /**
     * 渠道ID
     */
    public static final int ADPLAT_S2S_ID = 790;
    private final static String TAG = "------Vungle S2S SplashAdapter";

    private InterstitialAd mInterstitialAd;
    private String placementId = null;
    private BidResult resultBidder;
    /**
     * Bid payload set by onBidResult; startRequestAd loads with it, so a bid result must arrive
     * first.
     */
    private String adMarkup;
    private InterstitialAdListener mInterstitialAdListener = new InterstitialAdListener() {
        @Override
        public void onAdLoaded(@NonNull BaseAd baseAd) {
            log("onAdLoaded");
            setCreativeId(baseAd != null ? baseAd.getCreativeId() : "");
            // Playback is started straight from the load callback, before success is reported.
            startShowAd();
            notifyRequestAdSuccess();
        }

        @Override
        public void onAdStart(@NonNull BaseAd baseAd) {
        }

        @Override
        public void onAdImpression(@NonNull BaseAd baseAd) {
            log("onAdImpression ");
            notifyShowAd();
        }

        @Override
        public void onAdEnd(@NonNull BaseAd baseAd) {
            log("onAdEnd ");
            notifyCloseAd();
        }

        @Override
        public void onAdClicked(@NonNull BaseAd baseAd) {
            log("onAdClicked ");
            notifyClickAd();
        }

        @Override
        public void onAdLeftApplication(@NonNull BaseAd baseAd) {
        }

        @Override
        public void onAdFailedToLoad(@NonNull BaseAd baseAd, @NonNull VungleError adError) {
            log("onAdFailedToLoad " + adError.getErrorMessage());
            notifyRequestAdFail(adError.getErrorMessage());
        }

        @Override
        public void onAdFailedToPlay(@NonNull BaseAd baseAd, @NonNull VungleError adError) {
            log("onAdFailedToPlay:" + adError.getErrorMessage());
            notifyShowAdError(adError.getCode(), adError.getErrorMessage());
            // A close is reported after the error as well, so a failed play still ends the splash.
            notifyCloseAd();
        }
    };

    public VungleS2SSplashAdapter(ViewGroup viewGroup, Context context, SplashAdzConfig splashAdzConfig,
                                  AdPlatConfig adPlatConfig, AdSplashParams adSplashParams) {
        super(viewGroup,context, splashAdzConfig, adPlatConfig, adSplashParams);
    }

    private void log(String msg) {
        LogUtil.LogDByDebug(adPlatConfig.platId + TAG + "-" + msg);
    }

    @Override
    public boolean isLoaded() {
        // canPlayAd gates playback, so startShowAd does nothing until it returns true.
        return mInterstitialAd != null && mInterstitialAd.canPlayAd();
    }

    @Override
    public void onBidResult(BidResult bidResult) {
        log(" onBidResult");
        resultBidder = bidResult;
        adMarkup = bidResult.getPayLoad();
        notifyBidPrice(bidResult.getPrice());
    }

    @Override
    public BidRequest preLoadBid() {
        log(" preLoadBid:" + adPlatConfig.adIdVals);
        // The first value is the app id and the second the placement id; fewer than two values
        // gives no bid.
        String[] ids = adPlatConfig.adIdVals.split(",");
        if (ids.length < 2) {
            return null;
        }
        placementId = ids[1];
        // The token is requested with the application context of the attached activity.
        String bidToken = VungleAds.getBiddingToken(ContextHolder.getInstance().getAttachedActivity().getApplicationContext());

        // Instl 1 flags this request as interstitial, unlike the 0 sent by the native banner.
        return new BidRequest().setAppId(ids[0]).setPlacementId(placementId).setPlatId(PriceFormatter.formatId(7)).setAdzTag(PriceFormatter.formatId(adPlatConfig.platId))
                .setInstl(1).setToken(bidToken).setzKey(adzConfig.adzCode).setAdzType(adzConfig.adzType);
    }

    @Override
    public boolean startRequestAd() {
        log("广告开始  placementId:" + placementId);
        // A new ad with a default AdConfig is built on every request, replacing any earlier one.
        mInterstitialAd = new InterstitialAd(ctx, placementId, new AdConfig());
        mInterstitialAd.setAdListener(mInterstitialAdListener);
        mInterstitialAd.load(adMarkup);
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
                // Playback is skipped while the ad cannot play yet.
                if (isLoaded()) {
                    mInterstitialAd.play(ctx);
                }
            }
        });

    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
    }

    @Override
    public void receiveBidResult(boolean isWinner, double losPrice, String failureReason, Map<String, Object> expand) {
        super.receiveBidResult(isWinner, losPrice, failureReason, expand);
        // With no stored bid result there are no win or loss URLs to report.
        if (resultBidder == null) {
            return;
        }
        notifyDisplayWinner(isWinner, resultBidder.getNurl(), resultBidder.getLurl(), losPrice, failureReason);
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        finish();
    }


}
