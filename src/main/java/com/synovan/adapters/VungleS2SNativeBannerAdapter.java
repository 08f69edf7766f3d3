/*
 * Shows a Vungle native ad as a banner in a server-side bidding flow. preLoadBid builds a bid
 * request that carries the SDK bidding token. onBidResult keeps the returned payload as ad markup
 * and reports the price, and startRequestAd then loads a NativeAd with that markup. startShowAd
 * renders the title, body, call to action and a media view into a FrameLayout through
 * NativeBannerView and registers that layout for clicks. receiveBidResult forwards the win or loss
 * with the stored notice URLs, and onFinishClearCache detaches the layout and releases the ad.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.vungle.ads.BaseAd;
import com.vungle.ads.NativeAd;
import com.vungle.ads.NativeAdListener;
import com.vungle.ads.VungleAds;
import com.vungle.ads.VungleError;
import com.vungle.ads.internal.ui.view.MediaView;

import app.activityhost.ContextHolder;
import app.sdk.DensityUtil;
import app.sdk.PriceFormatter;
import bidding.BidRequest;
import bidding.BidResult;
import config.AdBannerConfig;
import config.AdPlatConfig;
import listener.AdLoadCallback;
import utils.LogUtil;
import view.NativeBannerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VungleS2SNativeBannerAdapter extends BaseAdAdapter {

    /**
     * 渠道ID
     */
    public static final int ADPLAT_S2S_ID = 195;
    private final static String TAG = "------Vungle S2S Native Banner ";
    private NativeAd mNativeAd;
    private String placementId = null;
    /**
     * Payload from the bid response, set by onBidResult and passed to load; startRequestAd relies
     * on it having been set first.
     */
    private String adMarkup;

    private FrameLayout mBannerLayout;
    /**
     * Kept so that receiveBidResult can report the win and loss URLs; null until a bid result
     * arrives.
     */
    private BidResult resultBidder;

    public NativeAdListener mNativeAdListener = new NativeAdListener() {

        @Override
        public void onAdClicked(@NonNull BaseAd baseAd) {
            log("onAdClicked ");
            notifyClickAd();
        }

        @Override
        public void onAdLeftApplication(@NonNull BaseAd baseAd) {
        }

        @Override
        public void onAdStart(@NonNull BaseAd baseAd) {

        }

        @Override
        public void onAdEnd(@NonNull BaseAd baseAd) {
            log("onAdEnd ");
        }


        @Override
        public void onAdFailedToLoad(@NonNull BaseAd baseAd, @NonNull VungleError adError) {
            // Load failures are not reported after a timeout or while the activity is finishing.
            if (!isTimeOut) {
                if (ctx != null && !((Activity) ctx).isFinishing()) {
                    log("onAdFailedToLoad " + adError.getErrorMessage());
                    notifyRequestAdFail(adError.getErrorMessage());
                }
            }
        }

        @Override
        public void onAdFailedToPlay(@NonNull BaseAd baseAd, @NonNull VungleError adError) {
            notifyShowAdError(adError.getCode(), adError.getErrorMessage());
        }

        @Override
        public void onAdImpression(@NonNull BaseAd baseAd) {
            log("onAdImpression ");
            notifyShowAd();
        }

        @Override
        public void onAdLoaded(@NonNull BaseAd baseAd) {
            log("onAdLoaded ");
            // A null ad gives an empty creative id.
            setCreativeId(baseAd != null ? baseAd.getCreativeId() : "");
            notifyRequestAdSuccess();
        }


    };

    public VungleS2SNativeBannerAdapter(ViewGroup viewGroup, Context context, AdBannerConfig bannerConfig,
                                        AdPlatConfig adPlatConfig, AdLoadCallback listener) {
        super(viewGroup,context, bannerConfig, adPlatConfig, listener);
    }

    private void log(String msg) {
        LogUtil.LogDByDebug(adPlatConfig.platId + TAG + msg);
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
        // means no bid.
        String[] ids = adPlatConfig.adIdVals.split(",");
        if (ids.length < 2) {
            return null;
        }
        placementId = ids[1];

        // If the SDK is not initialised, initialisation is started and this round returns null
        // with no bid.
        if (!VungleSdkManager.getInstance().isInit()) {
            VungleSdkManager.getInstance().initSDK(ctx, ids[0], null);
            log(" vungle s2s not init");
            return null;
        }

        // The token is requested with the application context of the attached activity, not with
        // ctx.
        String bidToken = VungleAds.getBiddingToken(ContextHolder.getInstance().getAttachedActivity().getApplicationContext());

        // Following OpenRTB, instl 0 flags the request as not interstitial. The platform id sent
        // is PriceFormatter.formatId(7), while the zone tag carries this config's platform id.
        return new BidRequest().setAppId(ids[0]).setPlacementId(placementId).setPlatId(PriceFormatter.formatId(7)).setAdzTag(PriceFormatter.formatId(adPlatConfig.platId))
                .setInstl(0).setToken(bidToken).setzKey(adzConfig.adzCode).setAdzType(adzConfig.adzType);
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        mNativeAd = new NativeAd(ctx, placementId);
        mNativeAd.setAdListener(mNativeAdListener);
        // Loading uses the bid payload, so onBidResult must have run before this.
        mNativeAd.load(adMarkup);
        return true;
    }

    @Override
    public void receiveBidResult(boolean isWinner, double losPrice, String failureReason, Map<String, Object> expand) {
        super.receiveBidResult(isWinner, losPrice, failureReason, expand);
        if (resultBidder == null) {
            return;
        }
        // Passes the nurl and lurl of the stored bid together with the outcome, the loss price and
        // the reason.
        notifyDisplayWinner(isWinner, resultBidder.getNurl(), resultBidder.getLurl(), losPrice, failureReason);
    }

    @Override
    public void startShowAd() {
        log(" startShowAd ");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A missing ad or an empty title leaves the banner unrendered.
                if (mNativeAd == null || TextUtils.isEmpty(mNativeAd.getAdTitle())) {
                    return;
                }
                renderBannerView();
            }
        });

    }

    private void renderBannerView() {
        final MediaView mediaView = new MediaView(ctx);
        mBannerLayout = new FrameLayout(ctx);
        NativeBannerView.NativeBannerViewBuilder builder = new NativeBannerView.NativeBannerViewBuilder();
        // Render type 1 with media layout type 1; the media area is 100 by 56 dp, converted to
        // pixels for this context.
        builder.setRenderType(1)
                .setNativeAdLayout(mBannerLayout).setMediaView(mediaView).setTitle(mNativeAd.getAdTitle()).setDesc(mNativeAd.getAdBodyText()).setCtaText(mNativeAd.getAdCallToActionText())
                .setMediaLayoutType(1).setMediaH(DensityUtil.dip2px(ctx, 56.0F)).setMediaW(DensityUtil.dip2px(ctx, 100.0F));
        builder.build(ctx).render(new NativeBannerView.NativeBannerRenderListener() {
            @Override
            public void onRenderFail(String msg) {
                log("onRenderFail ");
                // A render failure is reported as a request failure.
                notifyRequestAdFail(msg);
            }

            @Override
            public void onRenderSuccess(NativeBannerView nativeBannerView) {
                log("onRenderSuccess ");
                List<View> clickViewList = new ArrayList<>();
                clickViewList.add(mBannerLayout);
                // Only the outer layout is registered as a click target, together with the media
                // view that shows the creative.
                mNativeAd.registerViewForInteraction(mBannerLayout, mediaView, null, clickViewList);
                addAdView(nativeBannerView);
            }
        });
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        mNativeAdListener = null;
        if (rootView != null) {
            // Removes the rendered layout from the container before the ad is unregistered.
            rootView.removeView(mBannerLayout);
        }
        if (mNativeAd != null) {
            mNativeAd.unregisterView();
            mNativeAd = null;
        }
    }


}
