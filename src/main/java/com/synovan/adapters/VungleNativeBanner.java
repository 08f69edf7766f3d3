/*
 * Loads a Vungle native ad and shows it as a banner built with NativeAdView2. startRequestAd takes
 * the app id and placement id from the first two comma-separated values of adIdVals. If
 * VungleSdkManager is not ready it starts initialization and returns false; otherwise loadAd
 * creates and loads a NativeAd. onAdLoaded reports success only for an ad with a title.
 * startShowAd renders the banner on the UI thread and, once rendering succeeds, registers the
 * layout for clicks and adds the view. onFinishClearCache removes the layout and unregisters the
 * ad.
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
import com.vungle.ads.VungleError;
import com.vungle.ads.internal.ui.view.MediaView;

import app.sdk.DensityUtil;
import utils.LogUtil;
import view.NativeAdView2;
import listener.AdLoadCallback;
import config.AdBannerConfig;
import config.AdPlatConfig;

import java.util.ArrayList;
import java.util.List;

public class VungleNativeBanner extends BaseAdAdapter {

    public static final int ADPLAT_ID = 196;

    private static final String TAG = "------Vungle Native Banner ";


    /**
     * Set on each request before loadAd reads it.
     */
    private String placementId;
    private NativeAd mNativeAd;


    public VungleNativeBanner(ViewGroup viewGroup, Context context, AdBannerConfig adzConfig, AdPlatConfig adPlatConfig, AdLoadCallback listener) {
        super(viewGroup, context, adzConfig, adPlatConfig, listener);
    }


    @Override
    public boolean startRequestAd() {
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        String[] idvals = adPlatConfig.adIdVals.split(",");
        // Needs at least two values; extra ones are ignored. "app,place" gives appId "app" and
        // placementId "place".
        if (idvals.length < 2) {
            return false;
        }
        String appId = idvals[0];
        placementId = idvals[1];

        log("广告开始 appId：" + appId + " placementId:" + placementId);
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(placementId)) {
            log("ID 填写异常");
            return false;
        }
        if (!VungleSdkManager.getInstance().isInit()) {
            // Initialization gets only the app id; this request fails, and a later request loads
            // once the SDK is ready.
            VungleSdkManager.getInstance().initSDK(ctx, idvals[0], null);
            log(" vungle not init");
            return false;
        }
        loadAd();
        return true;
    }

    private void loadAd() {
        mNativeAd = new NativeAd(ctx, placementId);
        // The listener is attached before load so the load result reaches mNativeAdListener.
        mNativeAd.setAdListener(mNativeAdListener);
        mNativeAd.load(null);
    }

    /**
     * Created for each render and removed from rootView when the cache is cleared.
     */
    private FrameLayout mBannerLayout;

    @Override
    public void startShowAd() {
        log(" startShowAd ");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Without a loaded ad that has a title, nothing is rendered and no failure is
                // reported.
                if (mNativeAd != null && !TextUtils.isEmpty(mNativeAd.getAdTitle())) {
                    renderBannerView();
                }

            }
        });
    }

    private void renderBannerView() {

        MediaView mediaView = new MediaView(ctx);
        mBannerLayout = new FrameLayout(ctx);
        NativeAdView2.NativeAdViewBuilder builder = new NativeAdView2.NativeAdViewBuilder();
        // Render type 1 with a MediaView; the media area is 100 dp wide by 56 dp high, converted
        // to pixels for the current screen density.
        NativeAdView2 bannerView = builder.setRenderType(1)
                .setNativeAdLayout(mBannerLayout).setMediaView(mediaView)
                .setTitle(mNativeAd.getAdTitle()).setDesc(mNativeAd.getAdBodyText())
                .setCtaText(mNativeAd.getAdCallToActionText())
                .setMediaLayoutType(1)
                .setMediaH(DensityUtil.dip2px(ctx, 56.0F))
                .setMediaW(DensityUtil.dip2px(ctx, 100.0F))
                .build(ctx);

        bannerView.render(new NativeAdView2.NativeBannerRenderListener() {
            @Override
            public void onRenderFail(String msg) {
                log("onRenderFail ");
                notifyRequestAdFail(msg);
            }

            @Override
            public void onRenderSuccess(NativeAdView2 nativeAdView) {
                log("onRenderSuccess ");
                List<View> clickViews = new ArrayList<>();
                // The whole layout is the only click view, so a tap anywhere on the banner counts
                // as a click.
                clickViews.add(mBannerLayout);
                // Registration happens only after rendering succeeds, using the same MediaView
                // that was given to the builder.
                mNativeAd.registerViewForInteraction(mBannerLayout, mediaView,null,clickViews);
                addAdView(nativeAdView);
            }
        });

    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        mNativeAdListener = null;
        if (rootView != null) {
            rootView.removeView(mBannerLayout);
        }
        if (mNativeAd != null) {
            mNativeAd.unregisterView();
            mNativeAd = null;
        }
    }

    public NativeAdListener mNativeAdListener = new NativeAdListener() {
        @Override
        public void onAdLoaded(@NonNull BaseAd baseAd) {
            log("onAdLoaded ");
            // Falls back to an empty creative id when baseAd is null.
            String creativeId = baseAd != null ? baseAd.getCreativeId() : "";
            setCreativeId( creativeId);
            // Without a title, neither success nor failure is reported from this callback.
            if (mNativeAd != null && !TextUtils.isEmpty(mNativeAd.getAdTitle())) {
                notifyRequestAdSuccess();
            }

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

            // The SDK's error message becomes the failure reason.
            notifyRequestAdFail(adError.getErrorMessage());
        }

        @Override
        public void onAdFailedToPlay(@NonNull BaseAd baseAd, @NonNull VungleError adError) {
            // Show failures pass both the error code and message upward.
            notifyShowAdError(adError.getCode(), adError.getErrorMessage());
        }
    };

    private void log(String msg) {
        LogUtil.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }

}
