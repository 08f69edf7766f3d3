/*
 * Requests and shows an interstitial through an InterstitialAdView, turning the platform
 * configuration into an app id and placement id and forwarding the view's callbacks to the base
 * adapter. startRequestAd checks eligibility, maps the platform id and splits adIdVals. It then
 * builds, configures and loads the view on the UI thread and returns at once. The result arrives
 * later through mAdvDelegate, which sets isloaded and the creative id and calls the notify
 * methods. startShowAd attaches the loaded view full-screen to the activity and shows it. ctx is
 * cast to Activity throughout, so it must be one.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import advapi.AdvApiSupport;
import apisdk.AdvApiSdkManager;
import apievent.AdEventReporter;
import apievent.AdViewEventListener;
import apiview.InterstitialAdView;
import app.helper.AppContextHolder;
import app.sdk.DensityUtil;
import config.AdConfigBean;
import config.AdPlatConfig;
import listeners.AdEventListener;
import utils.LogUtil;

public class AdvApiVideoIntersAdapter extends AbstractInterstitialAdapter{

    private InterstitialAdView interstitial;
    private String TAG = "AdvApi Video Inters";
    public static final boolean IS_VIDEO_INTERS = true;
    public static final int ADPLAT_ID = 0;

    /**
     * Request start time in milliseconds; onRecieveSuccess logs the elapsed time since it.
     */
    private long time;
    /**
     * Set true only by onRecieveSuccess and cleared by each new request and by onFinishClearCache;
     * onClosedAd notifies a close only while it is true.
     */
    private boolean isloaded = false;

    private int mApiId;
    private String mLocationId;

    /**
     * the contructor of advsdk video Interstitial
     * @param ctx
     * @param adzConfig
     * @param adPlatConfig
     * @param adCallback
     */
    public AdvApiVideoIntersAdapter(Context ctx, AdConfigBean adzConfig,
                                    AdPlatConfig adPlatConfig, AdEventListener adCallback) {
        super(ctx, adzConfig, adPlatConfig, adCallback);
    }

    /**
     * whether IMEI of user is invalid
     * @return
     */
    private boolean checkImeiFail(){
        // Returns true when the device id from AppContextHolder fails DensityUtil.isValid, so a
        // true result means the check failed.
        boolean isSuccess = DensityUtil.isValid(AppContextHolder.getDeviceIdCompat(ctx));
        if(!isSuccess){
            return true;
        }else{
            return false;
        }
    }

    /**
     * print the log of advsdk video Interstitia;
     * @param msg
     */
    private void log(String msg){
        LogUtil.LogDByDebug(TAG + msg);
    }

    @Override
    public boolean isLoaded() {
        // Readiness comes from the view itself, not from the isloaded flag, so it is false until a
        // request has created the view.
        if(interstitial != null){
            return interstitial.isLoadAds();
        }
        return false;
    }

    /**
     * reset the loaded state
     */
    @Override
    public void onFinishClearCache() {
        isloaded = false;
    }

    /**
     * time out to request ads
     */
    @Override
    public void requestTimeOut() {
        log("requestTimeOut");
    }

    /**
     * start to request ads
     */
    @Override
    public boolean startRequestAd() {
        // Resets the creative id for this request; onRecieveSuccess sets it again from the
        // response info.
        setCreativeId("");
        // Rebuilds the log prefix with the configured platform id so every later log line names
        // the platform.
        TAG = adPlatConfig.platId + "---Api Video Inters---";

        log("广告开始");

         // An early false leaves time, isloaded and the view unchanged.
         if (!AdvApiSupport.getInstance().canRequest(ctx)){
             return false;
         }

        time = System.currentTimeMillis();

        isloaded = false;

        int platId = adPlatConfig.platId ;
        // Larger ids carry two extra trailing digits, which integer division drops: for example
        // 52101 / 100 gives 521, which then matches the special cases below.
        if (platId > 10000){
            platId = platId / 100;
        }

        String adIdVal = adPlatConfig.adIdVals;
        String[] ids = adIdVal.split(",");
        // 521 ignores adIdVals and uses "1" for both ids, 523 never requests, and 528 and 532 use
        // "1" as the app id with the first configured value as pid: adIdVals "xyz" becomes
        // {"1","xyz"}.
        if (521 == platId){
            ids = new String[]{"1","1"};
        }else  if (523 == platId){
            return false;
        }else if (528 == platId || 532 == platId){
            ids = new String[]{"1",ids[0]};
        }

        // Other platforms need at least "appid,pid": a single value such as "abc" gives one part
        // and the request fails here.
        if (ids.length >= 2) {
            final String appid = ids[0];
            final String pid = ids[1];

            log("appid : " + appid);
            log("pid : " + pid);

            if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(pid)) {
                return false;
            }
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return false;
            }

            // Index 1 of the mapped ids is the API id passed to the view. AdApiIdTable must return
            // at least two entries for every platform id that reaches this line.
            final int apiId = AdApiIdTable.getApiIds(platId)[1];

            log("apiId : " + apiId);
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only this api id initializes AdvApiSdkManager, and it does so before the
                    // view is created.
                    if (apiId == 21){
                        AdvApiSdkManager.getInstance().initSDK(ctx);
                    }
                    // mApiId and mLocationId are recorded on the UI thread, and later event reports
                    // for show and success use them.
                    mApiId = apiId;
                    mLocationId = pid;
                    // mAdvDelegate receives every load, show, click and close callback from this
                    // view.
                    interstitial = new InterstitialAdView(ctx, apiId, appid,pid, mAdvDelegate);
                    if(interstitial != null){
                        // 横竖屏设置
                        interstitial.setRotate(false);
                    }

                    // Screen density converts the configured close-button width from dp to pixels.
                    DisplayMetrics dm = new DisplayMetrics();
                    ((WindowManager)ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
                    float density = dm.density;

                    String size = adPlatConfig.clsbtnSize;

                    log(" adPlatConfig.clsbtnPosition : " + adPlatConfig.clsbtnPosition);
                    // The close button is configured only for a nonzero position with a size
                    // string; the first comma-separated value of clsbtnSize is the width in dp.
                    if(adPlatConfig.clsbtnPosition !=  0 && size != null){
                        int width = 0 ;
                        String[] strings = size.split(",");
                        try {
                            double widthDp = Double.parseDouble(strings[0]);
                            if(widthDp != 0){
                                // Rounds to the nearest pixel: 20 dp at density 2.0 gives 20 * 2.0
                                // + 0.5 = 40.5, cast to 40.
                                width = (int) ((widthDp * density) + 0.5);
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            log(" parseDouble failed" + e);
                        }

                        log(" width : " + width +"  adPlatConfig.clsbtnPosition : " + adPlatConfig.clsbtnPosition);
                        if(interstitial != null){
                            interstitial.setClsBtn(adPlatConfig.clsbtnPosition,width);
                        }
                    }

                    if (interstitial != null) {
                        // load runs only after rotation and close-button settings are applied.
                        interstitial.load();
                    }
                }
            });
            // True means only that the request was dispatched; success or failure is reported
            // later through mAdvDelegate.
            return true;
        }
        return false;
    }

    /**
     * start to show ad
     */
    @Override
    public void startShowAd() {
        if (interstitial != null
                && ctx != null
                && !((Activity) ctx).isFinishing()) {

            ((Activity) ctx).runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // A view that already has a parent is on screen; adding it again would make
                    // addContentView throw, so a repeated show does nothing.
                    if (interstitial.getParent() != null) {
                        return;
                    }

                    AdEventReporter.getInstance().reportEvent(AdEventReporter.api_ad_adapter_start_show, "itst",mApiId, mLocationId);
                    ((Activity) ctx).addContentView(interstitial,new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                    // show is called only after the view is attached over the whole content area.
                    interstitial.show();
                }
            });
        }
    }

    /**
     * event of ad callback
     */
    public AdViewEventListener mAdvDelegate = new AdViewEventListener() {

        @Override
        public void onSpreadPrepareClosed() {
            log("SpreadPrepareClosed");
        }

        @Override
        public void onRecieveSuccess(View view, String info) {
            // isTimeOut comes from the base adapter; once the request has timed out, late results
            // are dropped without notifying.
            if (isTimeOut) {
                return;
            }
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return ;
            }
            log("请求成功  " + (System.currentTimeMillis() - time));
            // Marks the ad as loaded so that a later close is forwarded.
            isloaded = true;
            setCreativeId(info);
            notifyRequestAdSuccess();
            AdEventReporter.getInstance().reportEvent(AdEventReporter.api_ad_adapter_success, "itst", mApiId, mLocationId);

        }

        @Override
        public void onRecieveFailed(View view, String info) {
            if (isTimeOut) {
                return;
            }
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return ;
            }
            log("请求失败 " + info);
            notifyRequestAdFail(info);
        }

        @Override
        public void onDisplayed(View view) {
            log("展示成功  " );
            notifyShowAd();
            AdEventReporter.getInstance().reportEvent(AdEventReporter.api_ad_adapter_show, "itst", mApiId, mLocationId);
        }

        @Override
        public void onClosedAd(View view) {
            log("onClosedAd isloaded : " + isloaded );
            // A close is ignored when no successful load was recorded, or when the activity is
            // gone.
            if(ctx == null || ((Activity)ctx).isFinishing() || !isloaded){
                return;
            }
            log("关闭  " );
            notifyCloseAd();
        }

        @Override
        public void onClicked(View view) {
            log("点击  ");
            notifyClickAd();
        }

        @Override
        public void onCompleted(View view) {
        }
    };

}
