/*
 * Loads a price bid for a 320x50 banner first, then fetches and shows the banner that won that
 * bid. preLoadBid starts SDK init, sends the bid request and reports the price later through
 * notifyBidPrice. On success it keeps the bid payload in bidInfo. startRequestAd then builds a
 * DTBAdView on the UI thread and fetches it with that payload, and the listener field turns the
 * view's events into base-class notifications. startShowAd centers the view in rootView, while
 * onPause, onResume and onFinishClearCache pass lifecycle events to the view.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import app.sdk.DensityUtil;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdInterstitialListener;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.DTBAdView;
import com.amazon.device.ads.SDKUtilities;
import bidding.BidRequest;
import config.AdBannerConfig;
import config.AdPlatConfig;
import listener.AdLoadCallback;
import utils.LogUtil;

public class AmazonC2sBannerAdapter extends BaseAdAdapter {

    /**
     * Bid payload saved by the bid success callback and passed to fetchAd in startRequestAd; it
     * stays null until a bid succeeds.
     */
    private String bidInfo;
    // 广告平台ID
    public static final int ADPLAT_C2S_ID = 872;
    /**
     * Created in startRequestAd on the UI thread; null before that and again after
     * onFinishClearCache.
     */
    private DTBAdView adView;

    public AmazonC2sBannerAdapter(ViewGroup viewGroup, Context context,
                                  AdBannerConfig adzConfig,
                                  AdPlatConfig adPlatConfig,
                                  AdLoadCallback listener) {
        super(viewGroup, context, adzConfig, adPlatConfig, listener);
    }

    @Override
    public boolean startRequestAd() {
        log(" startRequestAd");
        // ctx must be an Activity, since it is cast for isFinishing and runOnUiThread.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The view is built and fetched on the UI thread, so this method returns before
                // anything loads and the outcome arrives later through listener.
                adView = new DTBAdView(ctx, listener);
                adView.fetchAd(bidInfo);
            }
        });

        // True only means the fetch was queued, not that an ad loaded.
        return true;
    }

    @Override
    public BidRequest preLoadBid() {
        log(" preLoadBid");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return null;
        }

        // adIdVals holds the app id and then the slot, so "a,b" initializes with "a" and requests
        // slot "b"; fewer than two entries ends the bid with null.
        String[] adIds = adPlatConfig.adIdVals.split(",");

        if (adIds.length < 2) {
            return null;
        }

        String slot = adIds[1];

        // Init gets no callback, and the bid request below is sent without waiting for it to
        // finish.
        AmazonInitManager.getInstance().initSDK(ctx, adIds[0], null);

        DTBAdRequest adLoader = new DTBAdRequest();
        // The requested 320x50 size matches the layout used in startShowAd.
        adLoader.setSizes(new DTBAdSize(320, 50, slot));
        adLoader.loadAd(new DTBAdCallback() {
            @Override
            public void onFailure(@NonNull AdError adError) {
                log(" onFailure");
                // A failed bid is reported as a price of 0.
                notifyBidPrice( 0);
            }

            @Override
            public void onSuccess(@NonNull DTBAdResponse dtbAdResponse) {
                log(" onSuccess");
                String price = SDKUtilities.getPricePoint(dtbAdResponse);
                // The parsed price point is divided by 1000.0, so a value of 1500 is reported as
                // 1.5.
                double priceValue = AmazonInitManager.getPrice(price) / 1000.0;
                bidInfo = SDKUtilities.getBidInfo(dtbAdResponse);
                String crid = dtbAdResponse.getCrid();
                log("creativeId:" + crid);
                setCreativeId(crid);
                notifyBidPrice(priceValue);
            }
        });
        // An empty BidRequest is returned at once, because the real price reaches the base class
        // asynchronously through notifyBidPrice.
        return new BidRequest();
    }

    @Override
    public boolean isPreLoadBid() {
        // Tells the base class to run preLoadBid before startRequestAd.
        return true;
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");

        if (adView != null) {
            // Nulling after destroy makes onPause, onResume and startShowAd skip the released
            // view.
            adView.destroy();
            adView = null;
        }
    }

    @Override
    public void onPause() {
        log(" onPause");
        if (adView != null) {
            adView.onPause();
        }
    }

    @Override
    public void onResume() {
        log(" onResume");
        if (adView != null) {
            adView.onResume();
        }
    }

    @Override
    public void startShowAd() {
        log("startShowAd ");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Nothing is shown if startRequestAd never ran or the cache was cleared.
                if (rootView != null && adView != null) {
                    // Clears earlier content so that only this banner sits in rootView.
                    rootView.removeAllViews();
                    // 320x50 dp is converted to pixels and centered, matching the bid size.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            DensityUtil.dip2px(ctx, 320),
                            DensityUtil.dip2px(ctx, 50));
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT,
                            RelativeLayout.TRUE);
                    rootView.addView(adView, layoutParams);
                }
            }
        });
    }

    public boolean canShowOrCacheLoad() {
        // Always returns false.
        return false;
    }

    /**
     * Given to each DTBAdView in startRequestAd. Load, fail, impression, click and close events
     * map to the matching notifications, with a failure sent an empty message; open and
     * leave-application are only logged. Being a field initializer, it is set before the
     * constructor body runs.
     */
    private DTBAdInterstitialListener listener = new DTBAdInterstitialListener() {
        @Override
        public void onAdLoaded(View view) {
            log(" onAdLoaded ");
            notifyRequestAdSuccess();
        }

        @Override
        public void onAdFailed(View view) {
            log(" onAdFailed ");
            notifyRequestAdFail("");
        }

        @Override
        public void onAdClicked(View view) {
            log(" onAdClicked ");
            notifyClickAd();
        }

        @Override
        public void onAdLeftApplication(View view) {
            log(" onAdLeftApplication ");
        }

        @Override
        public void onAdClosed(View view) {
            log(" onAdClosed ");
            notifyCloseAd();
        }

        @Override
        public void onAdOpen(View view) {
            log(" onAdOpen ");
        }

        @Override
        public void onImpressionFired(View view) {
            log(" onImpressionFired ");
            notifyShowAd();
        }
    };

    private void log(String msg) {
        // Each message is prefixed with the platform id from adPlatConfig.
        LogUtil.LogDByDebug(adPlatConfig.platId + "------Amazon C2S banner " + "-" + msg);
    }
}
