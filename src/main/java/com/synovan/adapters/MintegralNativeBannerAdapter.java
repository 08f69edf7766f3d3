/*
 * Loads one native ad from the Mintegral SDK, renders it as a banner view and attaches that view
 * when a show is requested. startRequestAd parses the comma-separated ids, starts SDK init and
 * fails that request if the SDK is not yet initialized, and otherwise calls loadBannerAd, which
 * builds an MBNativeHandler on the UI thread wired to the shared mNativeAdListener. That
 * listener's onAdLoaded checks the first campaign, builds and renders a NativeBannerView, and
 * reports success only after rendering succeeds, storing the view in nativeBannerView. startShowAd
 * then registers that view with the handler and adds it, and onFinishClearCache drops the handler,
 * listener, view and campaign.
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

import java.util.List;
import java.util.Map;

import config.AdBannerConfig;
import config.AdPlatConfig;
import listener.AdLoadCallback;
import utils.LogUtil;
import view.NativeBannerView;

public class MintegralNativeBannerAdapter extends BaseAdAdapter {
    public static final int ADPLAT_ID = 821;
    private final static String TAG = "------Mintegral Native Banner ";
    //banner
    private MBNativeHandler mMBNativeHandler;
    /**
     * Holds the view returned by the builder before rendering; nativeBannerView below is set only
     * from the render-success callback and is the one that gets shown.
     */
    private NativeBannerView mNativeBannerView;
    private NativeBannerView nativeBannerView;
    /**
     * Set in onAdLoaded from the first loaded campaign and passed to registerView in startShowAd.
     */
    private Campaign campaign;
    /**
     * Positions in the comma-separated adIdVals string, and the minimum field count: "a,k,u" gives
     * app id "a", app key "k" and unit id "u".
     */
    private static final int ONLINE_CONFIG_APPID = 0;
    private static final int ONLINE_CONFIG_APPKEY = 1;
    private static final int ONLINE_CONFIG_UNITID = 2;
    private static final int ONLINE_CONFIG_SIZE = 3;

    public MintegralNativeBannerAdapter(ViewGroup viewGroup, Context context, AdBannerConfig adzConfig,
                                        AdPlatConfig adPlatConfig, AdLoadCallback callback) {
        super(viewGroup, context, adzConfig, adPlatConfig, callback);
    }

    private void log(String msg) {
        LogUtil.LogDByDebug(adPlatConfig.platId + "------Mintegral Native " + "Banner " + msg);
    }

    @Override
    public void onFinishClearCache() {
        // Nulls the listener field itself, so any later loadBannerAd hands the new handler a null
        // listener.
        if (mNativeAdListener != null) {
            mNativeAdListener = null;
        }
        if (mMBNativeHandler != null) {
            // Releases the handler, then detaches its listener before dropping the reference.
            mMBNativeHandler.release();

            mMBNativeHandler.setAdListener(null);
            mMBNativeHandler = null;
        }
        if (nativeBannerView != null) {
            nativeBannerView = null;
        }
        if (campaign != null) {
            campaign = null;
        }

    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        String[] splitstr = adPlatConfig.adIdVals.split(",");
        // Fewer than three fields, such as "a,k", fails the request at once.
        if (splitstr.length < ONLINE_CONFIG_SIZE) {
            return false;
        }
        String appId = splitstr[ONLINE_CONFIG_APPID];
        String appKey = splitstr[ONLINE_CONFIG_APPKEY];
        String unitid = splitstr[ONLINE_CONFIG_UNITID];
        log(" unitid: " + unitid);
        // The context must be an Activity here, because it is cast to one; the app key is read but
        // never checked for emptiness.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(unitid) || ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        // On the first request before init, init starts with no listener and this request reports
        // false; a later request finds the SDK initialized and proceeds to load.
        if (!MintegralInitManager.getInstance().isInit()) {
            MintegralInitManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals, null);
            return false;
        }

        // True only means loading began; the actual outcome arrives through mNativeAdListener.
        loadBannerAd(unitid);
        return true;
    }


    @Override
    public void startShowAd() {
        log(" startShowAd ");
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Showing needs all three pieces; if the render has not succeeded yet, nothing
                    // is added.
                    if (mMBNativeHandler != null && nativeBannerView != null && campaign != null) {
                        // Ties the rendered view to the loaded campaign through the handler before
                        // the view is placed in the layout.
                        mMBNativeHandler.registerView(nativeBannerView, campaign);

                        // Full width, height wrapping its content, centred in the parent.
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                        addAdView(nativeBannerView, lp);
                    }
                }
            });

        }

    }

    private void loadBannerAd(final String unitid) {
        log("loadBannerAd");
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> properties = MBNativeHandler.getNativeProperties("", unitid);
                // Asks for a single ad, matching onAdLoaded, which uses only the first campaign in
                // the list.
                properties.put("ad_num", 1);
                properties.put("videoSupport", true);
                // A new handler is made on each load and becomes the one used by onAdLoaded,
                // startShowAd and onFinishClearCache.
                mMBNativeHandler = new MBNativeHandler(properties, ctx);

                mMBNativeHandler.setAdListener(mNativeAdListener);
                mMBNativeHandler.load();
            }
        });
    }

    /**
     * One listener instance is shared by every handler this adapter creates, until
     * onFinishClearCache nulls it.
     */
    private NativeListener.NativeAdListener mNativeAdListener = new NativeListener.NativeAdListener() {
        @Override
        public void onAdClick(Campaign campaign) {
            log("onAdClick");
            notifyClickAd();
        }

        @Override
        public void onAdFramesLoaded(List<Frame> list) {
            log("onAdFramesLoaded");

        }

        @Override
        public void onAdLoadError(String errorMsg) {
            log("onAdLoadError: " + errorMsg);
            notifyRequestAdFail("onAdLoadError");
        }

        @Override
        public void onAdLoaded(List<Campaign> list, int arg1) {
            log("onAdLoaded");
            if (list == null || list.isEmpty()) {
                log("素材加载错误");
                notifyRequestAdFail("素材加载错误");
                return;
            }

            campaign = list.get(0);
            // The campaign's app name becomes the title, so a missing name is treated as a failed
            // load, as is a missing image URL below.
            if (campaign == null || TextUtils.isEmpty(campaign.getAppName())) {
                log("素材加载错误");
                notifyRequestAdFail("素材加载错误");
                return;
            }

            if (TextUtils.isEmpty(campaign.getImageUrl())) {
                notifyRequestAdFail("url is null");
                return;
            }
            String title = campaign.getAppName();
            String desc = campaign.getAppDesc();
            String ctaText;
            // Only a null call-to-action text falls back to "look over now"; an empty string is
            // passed through as it is.
            if (campaign.getAdCall() == null) {
                ctaText = "look over now";
            } else {
                ctaText = campaign.getAdCall();
            }
            if (mMBNativeHandler != null) {
                // The handler's request id is recorded as the creative id.
                String creativeId = mMBNativeHandler.getRequestId();
                log("creativeId:" + creativeId);
                setCreativeId(creativeId);
            }
            // When the context is null or finishing, neither success nor failure is reported for
            // this load.
            if (ctx != null && !((Activity) ctx).isFinishing()) {
                MBAdChoice adchoice = new MBAdChoice(ctx);
                adchoice.setCampaign(campaign);
                NativeBannerView.NativeBannerViewBuilder builder = new NativeBannerView.NativeBannerViewBuilder();
                // The builder gets a fresh RelativeLayout as the ad layout, the campaign image as
                // media and an AdChoice view bound to the campaign as the options view.
                mNativeBannerView = builder.setRenderType(0)
                        .setNativeAdLayout(new RelativeLayout(ctx))
                        .setTitle(title)
                        .setMediaUrl(campaign.getImageUrl())
                        .setDesc(desc)
                        .setCtaText(ctaText)
                        .setAdOptionsView(adchoice)
                        .build(ctx);
                mNativeBannerView.render(new NativeBannerView.NativeBannerRenderListener() {
                    @Override
                    public void onRenderFail(String error) {
                        log("onRenderFail: " + error);
                        notifyRequestAdFail("onRenderFail");
                    }

                    @Override
                    public void onRenderSuccess(NativeBannerView nativeBannerView) {
                        log("onRenderSuccess");
                        // Success is reported only after this assignment, so startShowAd's null
                        // check passes for a rendered ad.
                        MintegralNativeBannerAdapter.this.nativeBannerView = nativeBannerView;
                        notifyRequestAdSuccess();
                    }
                });
            }
        }

        @Override
        public void onLoggingImpression(int arg0) {
            log("onLoggingImpression");
            // The SDK's impression callback is what reports the ad as shown.
            notifyShowAd();
        }
    };

}
