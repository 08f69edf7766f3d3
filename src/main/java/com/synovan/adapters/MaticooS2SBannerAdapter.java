/*
 * A server-to-server bidding banner adapter for platform 256. Its steps must run in order.
 * preLoadBid builds a BidRequest with an SDK bidding token, or starts SDK init and returns null.
 * onBidResult stores the bid and its id and reports the price. receiveBidResult forwards the win
 * or loss URLs. startRequestAd then loads the banner with the stored bid id, and the listener
 * caches the returned view. startShowAd attaches that view on the UI thread, and
 * onFinishClearCache removes and destroys the banner.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.maticoo.sdk.ad.banner.BannerAd;
import com.maticoo.sdk.ad.banner.BannerAdListener;
import com.maticoo.sdk.ad.banner.BannerAdOptions;
import com.maticoo.sdk.ad.utils.error.Error;
import com.maticoo.sdk.core.MaticooAds;

import bidding.BidRequest;
import bidding.BidResult;
import config.AdBannerConfig;
import config.AdPlatConfig;
import listener.AdLoadCallback;
import utils.LogUtil;

import java.util.Map;

public class MaticooS2SBannerAdapter extends BaseAdAdapter {
    private static final String TAG ="------ZMaticoo S2S Banner ";
    //平台id
    public static final int ADPLAT_S2S_ID = 256;

    private View cacheView = null;
    private BannerAd mBannerAd;
    private String placementId;
    private String requestId;
    /**
     * Kept so that receiveBidResult can pass on the bid's win and loss notice URLs.
     */
    private BidResult resultBidder;

    public MaticooS2SBannerAdapter(ViewGroup viewGroup, Context context, AdBannerConfig adzConfig,
                               AdPlatConfig adPlatConfig, AdLoadCallback adLoadCallback) {
        super(viewGroup, context, adzConfig, adPlatConfig, adLoadCallback);

    }


    @Override
    public void onBidResult(BidResult bidder) {
        log(" onBidResult");

        resultBidder = bidder;
        // The bid id becomes the load's request id; startRequestAd refuses to load until this is
        // set.
        requestId = bidder.getBidId();
        notifyBidPrice(bidder.getPrice());

    }

    @Override
    public BidRequest preLoadBid() {
        log(" preLoadBid:" + adPlatConfig.adIdVals);

        String[] waterfallAdsLine = adPlatConfig.adIdVals.split(",");

        if (waterfallAdsLine.length < 2) {
            return null;
        }

        if (!MaticooInitManager.getInstance().isInit()) {
            MaticooInitManager.getInstance().initSDK(ctx, waterfallAdsLine[0], null);
            return null;
        } else {
            placementId = waterfallAdsLine[1];

            // The same timestamp goes into the token and the request, so the two match.
            long timeStamp = System.currentTimeMillis();
            String token = MaticooAds.getBiddingToken(placementId, timeStamp);

            return new BidRequest()
                    .setAppId(waterfallAdsLine[0])
                    .setPlacementId(placementId)
                    .setPlatId("163")
                    .setAdzTag(adPlatConfig.platId + "")
                    .setToken(token)
                    .setTimestamp(timeStamp)
                    .setzKey(adzConfig.adzCode)
                    .setAdzType(adzConfig.adzType);
        }
    }

    @Override
    public void receiveBidResult(boolean isWinner, double myPrice, String winnerName, Map<String, Object> ext) {
        // The base handling always runs. The win or loss notice is sent only after onBidResult has
        // stored a bid.
        super.receiveBidResult(isWinner, myPrice, winnerName, ext);

        if (resultBidder == null) {
            return;
        }
        super.notifyDisplayWinner(isWinner, resultBidder.getNurl(),
                resultBidder.getLurl(), myPrice, winnerName);
    }

    @Override
    public boolean startRequestAd() {
        if (ctx == null || ((Activity)ctx).isFinishing()) {
            return false;
        }

        // An empty request id means no bid result has arrived, so nothing is loaded and false is
        // returned.
        if(TextUtils.isEmpty(requestId)) {
            return false;
        }

        log("startRequestAd ");

        loadBanner(placementId);

        return true;
    }

    private void loadBanner(String placeId){
        BannerAdOptions adOptions = new BannerAdOptions.Builder(placeId)
                .setAutoRefresh(false) //是否自动刷新
                .build();

        mBannerAd = new BannerAd(ctx, adOptions);
        mBannerAd.setAdListener(mBannerAdListener);
        // Passing the bid id ties this load to the winning server bid.
        mBannerAd.loadAd(requestId);

    }

    private BannerAdListener mBannerAdListener = new BannerAdListener() {
        @Override
        public void onBannerAdReady(@Nullable String placementId, @Nullable View view) {
            // A ready callback without a view counts as a load failure.
            if (view != null) {
                cacheView = view;
                log("onBannerAdReady ");
                notifyRequestAdSuccess();
            } else {
                log("onBannerAdFailed ");
                notifyRequestAdFail("view is null");
            }
        }

        @Override
        public void onBannerAdFailed(@Nullable String placementId, @Nullable Error error) {
            String msg = "";
            if (error != null) {
                msg = "errcode: " + error.getCode() + " errMsg: " + error.getMessage();
            }
            log("onBannerAdFailed " + msg);
            notifyRequestAdFail(msg);


        }

        @Override
        public void onBannerAdShow(@Nullable String placementId) {
            log("onBannerAdShow ");
            notifyShowAd();
        }

        @Override
        public void onBannerAdClicked(@Nullable String placementId) {
            log("onBannerAdClicked ");
            notifyClickAd();
        }

        @Override
        public void onBannerAdClosed(@Nullable String placementId) {

        }

        @Override
        public void onBannerAdShowFailed(@Nullable String placementId, @Nullable Error error) {
            log("onBannerAdShowFailed ");
            // A null error maps to code 0 and an empty message.
            notifyShowAdError(error == null ? 0 : error.getCode(), error == null ? "" : error.getMessage());
        }
    };

    @Override
    public void startShowAd() {
        log(" startShowAd ");
        if (ctx == null || ((Activity)ctx).isFinishing()) {
            return;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            public void run() {
                // If no view has been cached yet, the call does nothing.
                if(cacheView != null){
                    showBannerView(cacheView);
                }
            }
        });
    }

    private void showBannerView(View view){
        // An Android view can have only one parent, so it is detached from any earlier parent
        // before being added again.
        if(view.getParent() != null){
            ((ViewGroup)view.getParent()).removeView(view);
        }

        addAdView(view);
    }

    private void log(String msg){
        LogUtil.LogDByDebug(adPlatConfig.platId + TAG + msg );
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache ");

        // Removal and destroy both require a non-null rootView.
        if(mBannerAd != null && rootView != null) {
            rootView.removeView(mBannerAd);
            mBannerAd.destroy();
            mBannerAd = null;
        }

        if(cacheView != null){
            cacheView  = null;
        }
    }

}
