/*
 * Loads one Mintegral native campaign, renders it as a NativeAdView2 banner and attaches it when
 * shown. startRequestAd reads app id, app key and unit id from the comma-separated adIdVals. If
 * the Mintegral SDK is not ready it starts its initialization and fails this round; otherwise
 * loadBannerAd builds and loads an MBNativeHandler on the UI thread. The listener checks the first
 * campaign, builds the view and marks the ad loaded only when rendering succeeds. The impression
 * flag isShowed decides whether a new request releases the handler and whether clearing the cache
 * reports a close.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.out.NativeListener;
import com.mbridge.msdk.widget.MBAdChoice;

import utils.LogUtil;
import view.NativeAdView2;
import config.AdBannerConfig;
import config.AdPlatConfig;
import listener.AdLoadCallback;

import java.util.List;
import java.util.Map;

public class MintegralNativeBanner extends BaseAdAdapter {
    public static final int ADPLAT_ID = 821;

    private MBNativeHandler mMBNativeHandler;
    /**
     * First campaign of the latest load; startShowAd registers the banner view against it.
     */
    private Campaign campaign;

    private final static String TAG = "------Mintegral Native Banner ";

    private final static int ONLINE_CONFIG_APPID = 0;//app id在sdk中的位置
    private final static int ONLINE_CONFIG_APPKEY = 1;  //app key在sdk中的位置
    private final static int ONLINE_CONFIG_UNITID = 2;  //unit id在sdk中的位置
    private final static int ONLINE_CONFIG_SIZE = 3;//配置信息size, 所有的都加1

    /**
     * Reset by each request and set only after a render succeeds.
     */
    private boolean isloaded = false;
    /**
     * Set by onLoggingImpression, cleared by each new request and by onFinishClearCache.
     */
    private boolean isShowed = false;

    private NativeAdView2 mNativeBannerView;


    public MintegralNativeBanner(ViewGroup viewGroup, Context context, AdBannerConfig adzConfig, AdPlatConfig adPlatConfig, AdLoadCallback listener) {
        super(viewGroup, context, adzConfig, adPlatConfig, listener);
    }


    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        // A loaded ad that was never shown is released before the new request replaces it.
        if (mMBNativeHandler != null && !isShowed) {
            mMBNativeHandler.release();
        }
        isloaded = false;
        isShowed = false;
        // "a,b,c" gives three parts and passes; "a,b" fails. String.split drops trailing empty
        // parts, so "a,b," also has only two and fails.
        String[] idvals = adPlatConfig.adIdVals.split(",");
        if (idvals.length < ONLINE_CONFIG_SIZE) {
            return false;
        }

        String appId = idvals[ONLINE_CONFIG_APPID];
        String appKey = idvals[ONLINE_CONFIG_APPKEY];
        String unitId = idvals[ONLINE_CONFIG_UNITID];
        log(" unitid: " + unitId);
        // The app key is not checked here. The context must be an Activity, as the cast assumes.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(unitId) || ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        // Initialization gets the whole adIdVals string, and this request returns false, so
        // loading can happen only on a later request.
        if (!MintegralInitManager.getInstance().isInit()) {
            MintegralInitManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals, null);
            return false;
        }

        loadBannerAd(unitId);

        return true;
    }

    private void loadBannerAd(String unitId) {
        log("loadBannerAd");

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> properties = MBNativeHandler.getNativeProperties("", unitId);
                // Asks for a single ad, so onAdLoaded only uses index 0 of the returned list.
                properties.put("ad_num", 1);
                properties.put("videoSupport", true);
                mMBNativeHandler = new MBNativeHandler(properties, ctx);
                mMBNativeHandler.setAdListener(mNativeAdListener);
                mMBNativeHandler.load();
            }
        });
    }

    @Override
    public void startShowAd() {
        // If the handler, the rendered view or the campaign is missing, nothing is shown and no
        // error is reported.
        if (mMBNativeHandler != null && mNativeBannerView != null && campaign != null) {
            mMBNativeHandler.registerView(mNativeBannerView, campaign);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Full width, wrapped height, centred in the parent.
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            addAdView(mNativeBannerView, layoutParams);
        }
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut 请求超时");
        // Only the view is told about the timeout; the listener callbacks check isTimeOut
        // themselves.
        if (mNativeBannerView != null)
            mNativeBannerView.setTimeOut();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onFinishClearCache() {
        // The handler is always released; close is reported only after an impression was logged.
        if (mMBNativeHandler != null) {
            mMBNativeHandler.release();
            // The listener is detached so the released handler reports nothing further.
            mMBNativeHandler.setAdListener(null);
            mMBNativeHandler = null;
            if (isShowed) {
                isShowed = false;

                notifyCloseAd();
            }
        }
    }

    @Override
    public boolean isLoaded() {
        return isloaded;
    }

    private NativeListener.NativeAdListener mNativeAdListener = new NativeListener.NativeAdListener() {
        @Override
        public void onAdLoaded(List<Campaign> list, int i) {
            log("onAdLoaded");
            // Results that arrive after a timeout or while the activity is finishing are dropped
            // without any notification.
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }

            if (list == null || list.isEmpty()) {
                log("素材加载错误");
                notifyRequestAdFail("素材加载错误");
                return;
            }
            campaign = list.get(0);
            // The app name is required because it becomes the banner title.
            if (campaign == null || TextUtils.isEmpty(campaign.getAppName())) {
                log("素材加载错误");
                notifyRequestAdFail("素材加载错误");
                return;
            }

            String imageUrl = campaign.getImageUrl();
            if (TextUtils.isEmpty(imageUrl)) {
                notifyRequestAdFail("url is null");
                return;
            }

            String title = campaign.getAppName();
            String subtitle = campaign.getAppDesc(); //subtitle
            String btnText = campaign.getAdCall();
            // Only a null call-to-action gets the default text; an empty string is kept.
            if (btnText == null) {
                btnText = "look over now";
            }

            MBAdChoice adChoiceView = new MBAdChoice(ctx); //ad choice


            adChoiceView.setCampaign(campaign);
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            NativeAdView2.NativeAdViewBuilder builder = new NativeAdView2.NativeAdViewBuilder();
            // Render type 0 with the campaign image URL as media; the banner type comes from the
            // zone config, which the constructor takes as an AdBannerConfig.
            mNativeBannerView = builder.setRenderType(0)
                    .setNativeAdLayout(new RelativeLayout(ctx)).setTitle(title).setMediaUrl(campaign.getImageUrl())
                    .setDesc(subtitle).setCtaText(btnText).setAdOptionsView(adChoiceView)
                    .setBannerType(((AdBannerConfig) adzConfig).bannerType)
                    .build(ctx);
            mNativeBannerView.render(new NativeAdView2.NativeBannerRenderListener() {
                @Override
                public void onRenderFail(String msg) {
                    log("onRenderFail: " + msg);
                    notifyRequestAdFail("onRenderFail");
                }

                @Override
                public void onRenderSuccess(NativeAdView2 nativeAdView) {
                    log("onRenderSuccess");
                    // isloaded is set after the success notice returns, so isLoaded() still reads
                    // false during that call.
                    notifyRequestAdSuccess();
                    isloaded = true;
                }
            });

        }

        @Override
        public void onAdLoadError(String s) {
            log("onAdLoadError: " + s);
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            // As in onAdLoaded, errors after a timeout or during activity finish are ignored.
            notifyRequestAdFail("onAdLoadError");
        }

        @Override
        public void onAdClick(Campaign campaign) {
            log("onAdClick");
            notifyClickAd();
            if (mNativeBannerView != null) {
                // The banner is collapsed after each reported click.
                mNativeBannerView.collapse();
            }
        }

        @Override
        public void onAdFramesLoaded(List<Frame> list) {
            log("onAdFramesLoaded");
        }

        @Override
        public void onLoggingImpression(int i) {
            log("onLoggingImpression");
            notifyShowAd();
            // From here on, startRequestAd no longer releases this handler, and onFinishClearCache
            // reports a close.
            isShowed = true;
        }
    };

    private void log(String msg) {
        LogUtil.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }

}
