/*
 * Loads and shows a banner through the API ad SDK. startRequestAd works out an app id and a
 * placement id from the platform config, then, on the UI thread, builds an AdvApiBannerView wired
 * to mAdvDelegate and starts its load. The delegate keeps only the first success or failure by way
 * of isBack, stores the received view in loadView and reports the outcome. startShowAd later
 * attaches that view to the container, and onFinishClearCache destroys the banner and drops the
 * stored view.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import advapi.AdvApiSupport;
import apievent.AdEventReporter;
import apievent.AdViewEventListener;
import apisdk.AdvApiSdkManager;
import apiview.AdvApiBannerView;
import config.AdBannerConfig;
import config.AdPlatConfig;
import listener.AdLoadCallback;
import utils.LogUtil;

/**专门做api接入的adapter
 *
 */

public class AdvApiBannerAdapter extends BaseAdAdapter {

    public static final int ADPLAT_ID = 0;
    private AdvApiBannerView banner;

    private String TAG = "AdvApi Banner ";
    private View loadView;

    /**
     * Set when the first load result arrives, so any later success or failure callback for the
     * same request is ignored; reset to false at the start of each request.
     */
    private boolean isBack;
    /**
     * Kept together with mLocationId for the success and show event reports.
     */
    private int mApiId;
    private String mLocationId;



    public AdvApiBannerAdapter(ViewGroup viewGroup, Context context, AdBannerConfig adzConfig,
                               AdPlatConfig adPlatConfig, AdLoadCallback listener) {
        super(viewGroup,context, adzConfig, adPlatConfig, listener);
    }


    private void log(String msg) {
        LogUtil.LogDByDebug(TAG + msg);
    }


    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache banner ： " + banner);
        if (null != banner) {
            banner.onDestroy();
            banner = null;
        }
        if (null != loadView) {

            loadView = null;
        }

    }

    @Override
    public boolean startRequestAd() {
        // Prefixes later log lines with the platform id of this request.
        TAG = adPlatConfig.platId + "----AdvApi Banner ";
        log("广告开始");
        if (!AdvApiSupport.getInstance().isSupport(ctx)) {
            return false;
        }
        String appid = "";
        String pid = "";
        // adIdVals holds comma-separated values: the first is used as the app id and the second as
        // the placement id.
        String[] ids = adPlatConfig.adIdVals.split(",");
        // Ids above 10000 are reduced by integer division before the special cases and the table
        // lookup, so 52101 becomes 521.
        int id = adPlatConfig.platId;
        if (id > 10000) {
            id = id / 100;
        }
        // For 521 both ids are fixed to "1". For 528 and 532 the single configured value becomes
        // the placement id and the app id is "1", so "abc" gives {"1", "abc"}.
        if (521 == id) {
            ids = new String[]{"1", "1"};
        }
        if (528 == id || 532 == id) {
            ids = new String[]{"1", ids[0]};
        }

        if (ids.length >= 1) {
            appid = ids[0];
        }
        if (ids.length >= 2) {
            pid = ids[1];
        }

        log("appid : " + appid);
        log("pid : " + pid);

        // On other platforms a single value such as "abc" leaves pid empty, so the request is
        // refused here.
        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(pid)) {
            return false;
        }
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        final String appid1 = appid;

        // Index 1 of the table entry for the reduced platform id is the API id, which is passed to
        // the banner view and to event reports.
        final int apiId = AdApiIdTable.getApiIds(id)[1];
        log("apiId : " + apiId);

        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        isBack = false;
        final String pId = pid;
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only API id 21 initialises the SDK here, on the UI thread, before the banner
                // view is built.
                if (apiId == 21) {
                    AdvApiSdkManager.getInstance().initSDK(ctx);
                }
                mApiId = apiId;
                mLocationId = pId;
                banner = new AdvApiBannerView(ctx, apiId, appid1, pId, mAdvDelegate);
                if (banner != null) {
                    banner.setRotate(false);
                    // A closeBtn value of 1 shows the close button, and any other value hides it.
                    boolean isClose = ((AdBannerConfig) adzConfig).closeBtn == 1;
                    LogUtil.LogDByDebug("isClose : " + isClose);
                    banner.showClose(isClose);
                    banner.load();

                }
            }
        });


        return true;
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

                // loadView is set only by a successful load callback, so a show call before
                // success attaches nothing.
                if (null != loadView) {
                    addAdView(loadView);
                    notifyShowAd();
                    AdEventReporter.getInstance().reportEvent(AdEventReporter.api_ad_adapter_show, "ban", mApiId, mLocationId);
                }
            }
        });
    }

    public AdViewEventListener mAdvDelegate = new AdViewEventListener() {

        @Override
        public void onSpreadPrepareClosed() {
            log(" SpreadPrepareClosed");
        }

        @Override
        public void onRecieveSuccess(View view, String creativeId) {
            log(" 请求成功  paramView : " + view);
            if (isBack) {
                return;
            }
            setCreativeId(creativeId);
            isBack = true;
            loadView = view;
            notifyRequestAdSuccess();
            AdEventReporter.getInstance().reportEvent(AdEventReporter.api_ad_adapter_success, "ban", mApiId, mLocationId);
        }

        @Override
        public void onRecieveFailed(View view, final String error) {
            log(" 请求失败 " + error);
            if (isBack) {
                return;
            }
            isBack = true;
            // The failure is passed on one second later through a Handler, not from inside the
            // callback itself.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    notifyRequestAdFail(error);
                }
            }, 1000);
        }

        @Override
        public void onDisplayed(View view) {
        }

        @Override
        public void onCompleted(View view) {
            log(" onCompleted");
        }

        @Override
        public void onClosedAd(View view) {
            log(" 关闭  ");
            notifyCloseAd();
        }

        @Override
        public void onClicked(View view) {
            log(" 点击  ");
            notifyClickAd();
        }

    };

}
