/*
 * A banner adapter for platform 259 that loads a Maticoo native ad and lays it out as a
 * NativeBannerView. startRequestAd parses adIdVals as "appId,placementId". If the SDK is not
 * initialized it starts init and loads nothing; otherwise it calls loadBanner. When the load
 * succeeds, renderBannerView builds the banner, registers its clickable views and caches it. Only
 * then is request success reported. startShowAd later adds the cached view on the UI thread.
 * onFinishClearCache destroys the ad and drops the cached view.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.maticoo.sdk.ad.nativead.AdLoader;
import com.maticoo.sdk.ad.nativead.NativeAd;
import com.maticoo.sdk.ad.nativead.NativeAdListener;
import com.maticoo.sdk.ad.nativead.NativeAdOptions;
import com.maticoo.sdk.ad.nativead.view.MediaView;
import com.maticoo.sdk.ad.nativead.view.NativeAdView;
import com.maticoo.sdk.ad.utils.AdSize;
import com.maticoo.sdk.ad.utils.error.Error;
import com.maticoo.sdk.ad.video.VideoOptions;

import app.sdk.DensityUtil;

import config.AdBannerConfig;
import config.AdPlatConfig;
import listener.AdLoadCallback;
import utils.LogUtil;
import view.NativeBannerView;

import java.util.ArrayList;
import java.util.List;

public class MaticooNativeBannerAdapter extends BaseAdAdapter {
    private static final String TAG ="------ZMaticoo NativeBanner ";
    //平台id
    public static final int ADPLAT_ID = 259;

    private NativeBannerView mNativeBannerView;
    /**
     * Set when rendering succeeds and read by startShowAd; while it is null, showing does nothing.
     */
    private NativeBannerView cacheBannerView;
    private NativeAd mNativeAd;

    public MaticooNativeBannerAdapter(ViewGroup viewGroup, Context context, AdBannerConfig adzConfig,
                                      AdPlatConfig adPlatConfig, AdLoadCallback adLoadCallback) {
        super(viewGroup, context, adzConfig, adPlatConfig, adLoadCallback);
    }

    /**
     * The requested 100x56 size matches the 100dp by 56dp media view set in renderBannerView. The
     * required elements come from MaticooInitManager.
     */
    private void loadBanner(String placeId){
        //广告加载选项
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setAdSize(new AdSize(100, 56))
                .setRequiredElements(MaticooInitManager.getInstance().getElementList())
                .setLoadListener(mNativeAdListener)
                .build();

        //视频播放控制选项
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)//加载视频物料时是否默认静音
                .build();

        // Loading is asynchronous; the outcome arrives at mNativeAdListener.
        new AdLoader.Builder(ctx, placeId)
                .setNativeAdOptions(adOptions)
                .setVideoOptions(videoOptions)
                .build()
                .loadAd();

    }

    private NativeAdListener mNativeAdListener = new NativeAdListener() {
        @Override
        public void onAdLoadFailed(@Nullable String placementId, @Nullable Error error) {
            String msg ="";
            // A null error still reports a failure, with an empty message.
            if (error != null) {
                msg = "errcode: " + error.getCode() + " errMsg: " + error.getMessage();
            }
            log("onAdLoadFailed " + msg );
            notifyRequestAdFail(msg);

        }

        @Override
        public void onAdLoadSuccess(@Nullable String placementId, @Nullable NativeAd nativeAd) {
            // A success callback without an ad counts as a load failure.
            if (nativeAd != null) {
                mNativeAd = nativeAd;
                log("onAdLoadSuccess " );
                renderBannerView(mNativeAd);
            } else {
                log("onAdLoadFailed " );
                notifyRequestAdFail("");
            }
        }

        @Override
        public void onAdDisplayed(@Nullable String placementId) {
            log("onAdDisplayed " );
            notifyShowAd();
        }

        @Override
        public void onAdDisplayFailed(@Nullable String placementId, @Nullable Error error) {
            log("onAdDisplayFailed " );
            // A null error maps to code 0 and an empty message.
            notifyShowAdError(error == null ? 0 : error.getCode(), error == null ? "" : error.getMessage());
        }

        @Override
        public void onAdClicked(@Nullable String placementId) {
            log("onAdClicked ");
            notifyClickAd();
        }

        // Closing is not forwarded to the base adapter.
        @Override
        public void onAdClosed(@Nullable String placementId) {

        }
    };

    private void renderBannerView(final NativeAd nativeAd){
        // ctx is cast to Activity, so the adapter needs an Activity context. If that activity is
        // finishing, rendering stops here and neither success nor failure is reported.
        if(ctx == null || ((Activity)ctx).isFinishing()){
            return;
        }
        final NativeAdView nativeAdView = new NativeAdView(ctx);
        nativeAdView.setNativeAd(nativeAd);

        final MediaView bannerIconView = new MediaView(ctx);
        // The media view shows the ad's media content and is later registered as its media view.
        bannerIconView.setMediaContent(nativeAd.getMediaContent());

        final TextView titleView = new TextView(ctx);

        final TextView descView = new TextView(ctx);

        final TextView ctatextView = new TextView(ctx);

        NativeBannerView.NativeBannerViewBuilder nativeBannerViewBuilder = new NativeBannerView.NativeBannerViewBuilder()
                .setRenderType(1)
                .setNativeAdLayout(nativeAdView)
                .setMediaView(bannerIconView)
                .setTitle(nativeAd.getHeadline())
                .setTitleView(titleView)
                .setDesc(nativeAd.getBody())
                .setDescView(descView)
                .setCtaText(nativeAd.getCallToAction())
                .setActionView(ctatextView)
                .setMediaLayoutType(1)
                .setMediaH(DensityUtil.dp2px(ctx, 56.0f))
                .setMediaW(DensityUtil.dp2px(ctx, 100.0f));
        // Success is reported only after rendering, so a successful request always means a view is
        // ready to show.
        nativeBannerViewBuilder.build(ctx).render(new NativeBannerView.NativeBannerRenderListener() {
            @Override
            public void onRenderSuccess(NativeBannerView bannerView) {

                cacheBannerView = bannerView;
                List<View> clickableViews = new ArrayList<>();

                // The title, description and call-to-action views are registered as click targets,
                // and the icon is registered as the media view.
                clickableViews.add(titleView);
                clickableViews.add(descView);
                clickableViews.add(ctatextView);
                nativeAd.registerViewForInteraction(cacheBannerView, bannerIconView, clickableViews);

                log("onRenderSuccess ");
                notifyRequestAdSuccess();

            }

            @Override
            public void onRenderFail(String s) {

                // A render failure is reported as a request failure and carries the renderer's
                // message.
                notifyRequestAdFail(s);
                log("onRenderFail " + s);

            }
        });
    }

    /**
     * Returns true only when a load has actually started. It returns false for a missing or
     * finishing activity, a malformed config, or an uninitialized SDK; in that last case init is
     * started but no ad is loaded.
     */
    @Override
    public boolean startRequestAd() {
        if (ctx == null || ((Activity)ctx).isFinishing()) {
            return false;
        }
        log("startRequestAd ");

        boolean isRequest = false;

        String appId;
        String placementId;
        // For example, "a1,p1,x" gives appId "a1" and placementId "p1"; any fields after the
        // second are ignored.
        String[] waterfallAdsLine = adPlatConfig.adIdVals.split(",");

        // With fewer than two fields, a config error is logged and nothing is loaded.
        if(waterfallAdsLine.length < 2){

            log("参数配置错误 ");
            return false;
        }
        appId = waterfallAdsLine[0];
        placementId = waterfallAdsLine[1];

        if(!MaticooInitManager.getInstance().isInit()){
            // This call only starts init, so the ad must be requested again after init completes.
            MaticooInitManager.getInstance().initSDK(ctx, appId, null);
        }else{
            isRequest = true;

            loadBanner(placementId);
        }

        return isRequest;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd ");
        if (ctx == null || ((Activity)ctx).isFinishing()) {
            return;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            public void run() {
                // If nothing has rendered yet, the call adds no view.
                if(cacheBannerView != null){
                    addAdView(cacheBannerView);
                }
            }
        });
    }

    private void log(String msg){
        LogUtil.LogDByDebug(adPlatConfig.platId + TAG + msg );
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        mNativeAdListener = null;

        if(rootView != null && mNativeBannerView != null){

            rootView.removeView(mNativeBannerView);
            mNativeBannerView = null;
        }

        if (mNativeAd != null) {
            // The ad is destroyed and the reference cleared, so a second clear call skips this
            // step.
            mNativeAd.destroy();
            mNativeAd = null;
        }

        if(cacheBannerView != null){
            cacheBannerView  =null;
        }

    }
}
