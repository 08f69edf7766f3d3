/*
 * Loads a banner through the SDK's MBBannerView and places it in the layout when asked to show.
 * startRequestAd needs three comma-separated ids, a non-empty app id and unit id, a live Activity
 * and an initialized SDK; otherwise it fails, starting init first if that was the gap. loadAd
 * builds the view on the UI thread, sized by screen orientation, attaches mBannerAdListener and
 * starts the load. The listener records the request id as the creative id and maps SDK events to
 * base-class notifications. startShowAd adds the view, onPause and onResume pass lifecycle events
 * on, and onFinishClearCache detaches and releases it.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.helper.AppContextHolder;
import app.sdk.DensityUtil;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;
import config.AdBannerConfig;
import config.AdPlatConfig;
import listener.AdLoadCallback;
import utils.LogUtil;

public class MintegralBannerAdapter extends BaseAdAdapter {
    /**
     * Created on the UI thread by loadAd; nulled in onFinishClearCache.
     */
    private MBBannerView mMBBannerView;
    // 广告平台ID
    public static final int ADPLAT_ID = 661;
    /**
     * Static, so every instance shares it; it starts from ADPLAT_ID and is overwritten with the
     * current instance's platform id on each log call.
     */
    private static String TAG = ADPLAT_ID + "------Mintegral Banner ";

    @Override
    public boolean startRequestAd() {
        String[] adIds = adPlatConfig.adIdVals.split(",");
        // "a,k,u" gives app id "a", app key "k" and unit id "u"; fewer than three entries fails
        // the request.
        if (adIds.length < 3) {
            return false;
        }

        String appId = adIds[0];
        String appKey = adIds[1];
        String unitId = adIds[2];
        log(" unitid: " + unitId);
        // Only the app id and unit id are checked for emptiness here, not the app key.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(unitId)) {
            return false;
        }
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        if (!MintegralInitManager.getInstance().isInit()) {
            // Init receives the whole unsplit adIdVals string, and false is returned so this
            // attempt does not load.
            MintegralInitManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals, null);
            return false;
        }

        // True means the load was queued on the UI thread; the outcome comes through
        // mBannerAdListener.
        loadAd(unitId);
        return true;
    }

    @Override
    public void onFinishClearCache() {
        // 移除相应的监听
        if (mBannerAdListener != null) {
            // Drops the adapter's listener reference; the view's own reference is cleared
            // separately below.
            mBannerAdListener = null;
        }
        // 移除广告view
        if (rootView != null && mMBBannerView != null) {
            // Detaches the view from the layout before it is released.
            rootView.removeView(mMBBannerView);
        }
        // 销毁广告
        if (mMBBannerView != null) {
            // Unsets the view's listener before release so the view no longer holds the adapter's
            // callbacks.
            mMBBannerView.setBannerAdListener(null);
            mMBBannerView.release();
            mMBBannerView = null;
        }

    }

    @Override
    public void onPause() {
        if (mMBBannerView != null) {
            mMBBannerView.onPause();
        }
    }

    @Override
    public void onResume() {
        if (mMBBannerView != null) {
            mMBBannerView.onResume();
        }
    }

    public MintegralBannerAdapter(ViewGroup viewGroup, Context context,
                                  AdBannerConfig adzConfig,
                                  AdPlatConfig adPlatConfig,
                                  AdLoadCallback listener) {
        super(viewGroup, context, adzConfig, adPlatConfig, listener);

    }

    private void loadAd(final String placementId) {
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Landscape means width greater than height, so a square screen takes the portrait
                // branch.
                boolean landscape = DensityUtil.getScreenWidth(AppContextHolder.getApplication()) > DensityUtil.getScreenHeight(AppContextHolder.getApplication());

                mMBBannerView = new MBBannerView(ctx);
                RelativeLayout.LayoutParams layoutParams = null;
                if (landscape) {
                    // Landscape uses a fixed 320x50 dp box, while portrait spans the parent's
                    // width at 56 dp tall.
                    layoutParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(AppContextHolder.getApplication(), 320),
                            DensityUtil.dip2px(AppContextHolder.getApplication(), 50));
                } else {
                    layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                            DensityUtil.dip2px(AppContextHolder.getApplication(), 56));
                }

                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT,
                        RelativeLayout.TRUE);
                mMBBannerView.setLayoutParams(layoutParams);

                if (landscape) {
                    // The landscape request uses the standard 320x50 size. Portrait uses a custom
                    // size of the screen width from DensityUtil by 56 dp converted to pixels,
                    // matching the layout above.
                    mMBBannerView.init(new BannerSize(BannerSize.STANDARD_TYPE, 320, 50), "",
                            placementId);
                } else {
                    mMBBannerView.init(new BannerSize(BannerSize.DEV_SET_TYPE, DensityUtil.getScreenWidth(AppContextHolder.getApplication()),
                            DensityUtil.dip2px(AppContextHolder.getApplication(), 56)), "",
                            placementId);
                }

                mMBBannerView.setAllowShowCloseBtn(false);
                mMBBannerView.setRefreshTime(0);
                // The listener is attached before load() so that load callbacks reach it.
                mMBBannerView.setBannerAdListener(mBannerAdListener);
                mMBBannerView.load();
            }
        });
    }

    public BannerAdListener mBannerAdListener = new BannerAdListener() {
        @Override
        public void closeFullScreen(MBridgeIds ids) {
            log("id: " + ids + " ==showFullScreen==");
        }

        @Override
        public void onLoadFailed(MBridgeIds ids, String msg) {
            String s = "id: " + ids + " onAdLoadFailed 请求失败  msg:" + msg;
            log(s);
            // The failure message carries both the ids and the SDK's message.
            notifyRequestAdFail(s);
        }

        @Override
        public void onLoadSuccessed(MBridgeIds ids) {
            // A success that arrives after onFinishClearCache has nulled the view is ignored, with
            // neither success nor failure reported.
            if (null == mMBBannerView) {
                return;
            }
            log("id: " + ids + " onAdLoadSuccess 请求成功");
            // The view's request id is recorded as the creative id.
            String creativeid = mMBBannerView.getRequestId();
            log("creativeId:" + creativeid);
            setCreativeId(creativeid);
            notifyRequestAdSuccess();
        }

        @Override
        public void onLogImpression(MBridgeIds ids) {
            log("id: " + ids + " ==onLogImpression==");
            // An impression counts as the ad being shown.
            notifyShowAd();
        }

        @Override
        public void onClick(MBridgeIds ids) {
            log("id: " + ids + " onAdClicked 点击广告");
            notifyClickAd();
        }

        @Override
        public void onLeaveApp(MBridgeIds ids) {
            log("id: " + ids + " ==onLeaveApp==");
        }

        @Override
        public void showFullScreen(MBridgeIds ids) {
            log("id: " + ids + " ==showFullScreen==");
        }

        @Override
        public void onCloseBanner(MBridgeIds ids) {
            log("id: " + ids + " onAdDismissed 关闭广告");
            // Closing the banner is reported as the ad closing.
            notifyCloseAd();
        }
    };

    @Override
    public void startShowAd() {
        log(" startShowAd ");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only a view created by loadAd is added; addAdView comes from the base class.
                if (mMBBannerView != null) {
                    addAdView(mMBBannerView);
                }
            }
        });
    }

    // 打印日志
    private void log(String msg) {
        // Rewrites the shared static TAG with this instance's platform id on each call before
        // logging.
        TAG = adPlatConfig.platId + "------Mintegral Banner ";
        LogUtil.LogDByDebug(TAG + msg);
    }
}
