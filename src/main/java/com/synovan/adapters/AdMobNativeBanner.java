/*
 * Requests a Google Mobile Ads native ad, checks its assets and turns it into a rendered
 * NativeBannerView, reporting load success only after that render succeeds. startRequestAd parses
 * the id config and starts SDK init. On success an AdLoader sends the loaded ad to
 * nativeAdLoadedListener, which validates it, builds the asset views and renders the banner.
 * startShowAd then adds the rendered banner to the container. adListener turns SDK events into
 * click, show and fail notifications; its impression callback sets isShowed, which
 * onFinishClearCache requires before destroying the ad. The inherited isTimeOut flag, set by
 * requestTimeOut, is checked at several points so late callbacks are dropped.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import config.AdBannerConfig;
import config.AdPlatConfig;
import listener.AdLoadCallback;
import utils.LogUtil;
import view.NativeBannerView;

/**
 * Admob原生横幅
 */
public class AdMobNativeBanner extends BaseAdAdapter {
    public static final int ADPLAT_ID = 144;//平台id号
    /**
     * Set only after an ad passes every asset check in onNativeAdLoaded, and cleared by
     * onFinishClearCache after it is destroyed.
     */
    private NativeAd mNativeAd;
    private NativeAdView nativeAdView;
    /**
     * Stays null until an ad has passed all checks; startShowAd adds whatever this holds.
     */
    private NativeBannerView nativeBannerView;
    /**
     * Built from the first two comma fields of adIdVals and used both as the AdLoader unit id and
     * for the request.
     */
    private String mPid;

    public AdMobNativeBanner(ViewGroup viewGroup, Context context, AdBannerConfig adzConfig, AdPlatConfig adPlatConfig, AdLoadCallback listener) {
        super(viewGroup, context, adzConfig, adPlatConfig, listener);
    }


    @Override
    public boolean startRequestAd() {
        // Both flags restart per request: isLoaded stays false until the new banner renders, and
        // clear-cache waits for a new impression.
        isloaded = false;
        isShowed = false;
        log("广告开始");
        // For example, "a,b,c" gives three fields, so mPid becomes "a,b" and the third is ignored;
        // a value with no comma gives one field and the method returns false.
        String[] ids = adPlatConfig.adIdVals.split(",");
        log("ids : " + ids);
        if (ids.length >= 2) {
            // The pair is rejoined with its comma, so AdLoader gets "a,b", not just the second
            // field.
            mPid = ids[0] + "," + ids[1];
            log("pid : " + mPid);
            if (TextUtils.isEmpty(mPid)) {
                return false;
            }
            // ctx is cast to Activity, so it must be one; a finishing Activity makes the request
            // return false before init starts.
            if (ctx == null || ((Activity)ctx).isFinishing()) {
                return false;
            }
            log("start request");
            // Loading starts only once init succeeds; an init failure fails the request.
            AdmobInitManager.getInstance().initSDK(ctx, "", new BaseSdkInitManager.SdkInitListener(){
                @Override
                public void onInitSucceed(Object result) {
                    AdLoader.Builder builder = new AdLoader.Builder(ctx, mPid);
                    // Image URLs are off, so images come back as drawables; the banner later reads
                    // the drawable of image 0. Landscape media is preferred, multiple images are
                    // requested and AdChoices sits top-left.
                    builder.forNativeAd(nativeAdLoadedListener)
                            .withAdListener(adListener)
                            .withNativeAdOptions(new NativeAdOptions.Builder()
                                    .setReturnUrlsForImageAssets(false)
                                    .setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE)
                                    .setRequestMultipleImages(true)
                                    .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_LEFT)
                                    .build());
                    AdLoader adLoader = builder.build();
                    adLoader.loadAd(getRequest(ctx));
                }

                @Override
                public void onInitFail(Object error) {
                    notifyRequestAdFail("init fail " + error);
                }
            });
            // True only means init was started; the outcome arrives later through
            // notifyRequestAdSuccess or notifyRequestAdFail.
            return true;
        } else {
            return false;
        }
    }

    /**
     * 增加广告request
     */
    private AdRequest getRequest(Context context) {
        return AdmobManager.getInstance().getRequest(context, null, mPid);
    }


    private void log(String str) {
        LogUtil.LogDByDebug(adPlatConfig.platId + "------A4g Native Banner " + str);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public boolean isLoaded() {
        // Becomes true on render success, not when the SDK reports the ad loaded.
        return isloaded;
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // A loaded ad that never recorded an impression is not destroyed here and no close is
        // reported.
        if (mNativeAd != null && isShowed) {
            mNativeAd.destroy();
            mNativeAd = null;
            isShowed = false;
            notifyCloseAd();
        }
    }

    @Override
    public int getCustomSkipOutTime() {
        return 10 * 1000;//10秒以后才会超时
    }

    /**
     * Reset for each accepted ad, so onAdClicked and onAdOpened together report at most one click
     * per ad.
     */
    private boolean mHasBannerClick = false;
    private boolean isloaded = false;
    private boolean isShowed = false;
    private NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener = new NativeAd.OnNativeAdLoadedListener() {
        /**
         * 原生广告加载成功，组装横幅视图
         */
        @Override
        public void onNativeAdLoaded(@NonNull NativeAd unifiedNativeAd) {
            log("onNativeAdLoaded");
            // A timeout already raised by requestTimeOut discards this ad without reporting
            // anything.
            if (isTimeOut) {
                return;
            }
            if (ctx == null || ((Activity)ctx).isFinishing()) {
                return;
            }
            log("requestNativeAds unifiedNativeAd " + unifiedNativeAd);
            log("requestNativeAds unifiedNativeAd.getImages() " + unifiedNativeAd.getImages());
            log("requestNativeAds unifiedNativeAd.getHeadline() " + unifiedNativeAd.getHeadline());
            log("requestNativeAds unifiedNativeAd.getIcon() " + unifiedNativeAd.getIcon());
            log("requestNativeAds unifiedNativeAd.getCallToAction() " + unifiedNativeAd.getCallToAction());
            log("requestNativeAds unifiedNativeAd.getBody() " + unifiedNativeAd.getBody());

            // Each rejection below reports a failure and returns before mNativeAd is replaced. A
            // headline and a call-to-action are required.
            if(unifiedNativeAd.getHeadline() == null) {
                log("requestNativeAds unifiedNativeAd.getHeadline() is null");
                notifyRequestAdFail("onAdFailedToLoad");
                return;
            }
            if(unifiedNativeAd.getCallToAction() == null) {
                log("requestNativeAds unifiedNativeAd.getCallToAction() is null");
                notifyRequestAdFail("onAdFailedToLoad");
                return;
            }
            // Ads whose media has video content are rejected, so only static image ads become
            // banners.
            if(unifiedNativeAd.getMediaContent()!=null&&unifiedNativeAd.getMediaContent().hasVideoContent()) {
                log("mediaView getMediaContent " + unifiedNativeAd.getMediaContent().hasVideoContent());
                notifyRequestAdFail("onAdFailedToLoad");
                return;
            }

            // At least one image is needed, because image 0 supplies the banner's main drawable.
            if (unifiedNativeAd.getImages() == null || unifiedNativeAd.getImages().size() == 0) {
                log("requestNativeAds unifiedNativeAd.getImages() is null");
                notifyRequestAdFail("onAdFailedToLoad");
                return;
            }
            log("requestNativeAds success");

            mNativeAd = unifiedNativeAd;
            mHasBannerClick = false;
            // The TextViews start empty. The builder below gets both these views and the headline,
            // body and call-to-action strings.
            nativeAdView = new NativeAdView(ctx);
            MediaView mediaView = new MediaView(ctx);
            mediaView.setMediaContent(mNativeAd.getMediaContent());
            nativeAdView.setMediaView(mediaView);

            TextView headerTextView = new TextView(ctx);
            nativeAdView.setHeadlineView(headerTextView);

            TextView bodyTextView = new TextView(ctx);
            nativeAdView.setBodyView(bodyTextView);

            TextView callToActionButton = new TextView(ctx);
            nativeAdView.setCallToActionView(callToActionButton);


            // Called after every asset view is registered, so the SDK binds the ad to the complete
            // view set.
            nativeAdView.setNativeAd(mNativeAd);

            // Checked again before building and rendering, so a timeout or closing Activity stops
            // the ad here.
            if (isTimeOut) {
                return;
            }
            if (ctx == null || ((Activity)ctx).isFinishing()) {
                return;
            }
            // The description falls back to the headline when the body is empty. For example, body
            // "" with headline "Sale" gives desc "Sale". The banner type comes from adzConfig cast
            // to AdBannerConfig.
            nativeBannerView = new NativeBannerView.NativeBannerViewBuilder()
                    .setRenderType(1)
                    .setNativeAdLayout(nativeAdView)
                    .setMediaView(mediaView)
                    .setTitle(mNativeAd.getHeadline())
                    .setTitleView(headerTextView)
                    .setDesc(!TextUtils.isEmpty(mNativeAd.getBody()) ? mNativeAd.getBody() : mNativeAd.getHeadline())
                    .setDescView(bodyTextView)
                    .setCtaText(mNativeAd.getCallToAction())
                    .setActionView(callToActionButton)
                    .setMediaLayoutType(0)
                    .setFixType(2)
                    .setMainDrawable(mNativeAd.getImages().get(0).getDrawable())
                    .setBannerType(((AdBannerConfig)adzConfig).bannerType)
                    .build(ctx);
            // Load success is reported only here. A render failure is reported as a load failure.
            nativeBannerView.render(new NativeBannerView.NativeBannerRenderListener() {
                @Override
                public void onRenderFail(String s) {
                    log("render fail");
                    notifyRequestAdFail("onAdFailedToLoad");
                }

                @Override
                public void onRenderSuccess(NativeBannerView view) {
                    notifyRequestAdSuccess();
                    isloaded = true;
                }
            });
        }
    };
    private AdListener adListener = new AdListener() {
        @Override
        public void onAdClicked() {
            // Code to be executed when the user clicks on an ad.
            log("onAdClicked");
            // onAdOpened shares this guard, so whichever of the two fires first reports the click.
            if (!mHasBannerClick) {
                mHasBannerClick = true;
                notifyClickAd();
            }
        }

        @Override
        public void onAdClosed() {
            // Code to be executed when the user is about to return
            // to the app after tapping on an ad.
            log("onAdClosed");

        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError adError) {
            // Code to be executed when an ad request fails.
            if (isTimeOut) {
                // A failure after a timeout, or while the Activity is finishing, is dropped
                // without notification.
                return;
            }
            if (ctx == null || ((Activity)ctx).isFinishing()) {
                return;
            }
            log("FailedToLoad = " + adError.getCode());
            notifyRequestAdFail("FailedToLoad = " + adError.getCode());
        }

        @Override
        public void onAdImpression() {
            // Code to be executed when an impression is recorded
            // for an ad.
            log("onAdImpression");
            notifyShowAd();
            // Recording the impression is what allows onFinishClearCache to destroy the ad later.
            isShowed = true;
        }

        @Override
        public void onAdLoaded() {
            // Code to be executed when an ad finishes loading.
            log("onAdLoaded");
        }

        @Override
        public void onAdOpened() {
            // Code to be executed when an ad opens an overlay that
            // covers the screen.
            log("Opened");
            if (!mHasBannerClick) {
                mHasBannerClick = true;
                notifyClickAd();
            }
        }
    };

    /**
     * 广告展示
     */
    @Override
    public void startShowAd() {
        // The banner fills the container's width, wraps its height and is centered.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        addAdView(nativeBannerView, params);
    }

    /**
     * 广告超时，销毁对象，不能再做其他操作
     */
    @Override
    public void requestTimeOut() {
        log("requestTimeOut");
        // The flag is set before anything else so that in-flight load and render callbacks return
        // early. The banner view is also told of the timeout before finish().
        isTimeOut = true;
        if (nativeBannerView != null) {
            nativeBannerView.setTimeOut();
        }
        finish();
    }
}
