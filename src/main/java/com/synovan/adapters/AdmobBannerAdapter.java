/*
 * Loads and shows an AdMob anchored adaptive banner with a "collapsible" extra set to "bottom",
 * inside the interstitial adapter flow. startRequestAd takes the first id from adIdVals and waits
 * for Google SDK init. loadAd then builds the AdView on the UI thread, and bannerListener sets
 * isLoaded and reports the result. startShowAd attaches a full-screen RelativeLayout to the
 * activity content and pins the banner to its bottom. postCollapseClose destroys the banner and
 * detaches that layout. Paid events report revenue by one of two paths, chosen by which mediation
 * adapter served the ad. ctx is cast to Activity throughout, so it must be one.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;

import java.util.HashMap;

import app.sdk.DensityUtil;
import app.sdk.PriceFormatter;
import config.AdConfigBean;
import config.AdPlatConfig;
import config.AdsConfigLoader;
import listeners.AdEventListener;
import report.PriceReporter;
import stats.AdShowLogger;
import utils.AdmobHelper;
import utils.ErrorReporter;
import utils.LogUtil;

public class AdmobBannerAdapter extends InterstitialAdapter {
    private AdView mBanner = null;
    /**
     * Mediation adapter class name taken from the loaded response; it stays empty until onAdLoaded
     * reads it. It decides the price-report path and whether canReportData is set.
     */
    private String mBannerLoadName = "";
    private boolean isLoaded = false;
    private String mPid;
    /**
     * Created once in the constructor and reused for every show; clearAdRootView empties it and
     * detaches it before each re-add.
     */
    private RelativeLayout adRootView = null;

    public final static int ADPLAT_ID = 325;

    public AdmobBannerAdapter(final Context context, AdConfigBean adzConfig, AdPlatConfig adPlatConfig, AdEventListener adCallback) {
        super(context, adzConfig, adPlatConfig, adCallback);
        adRootView = new RelativeLayout(ctx);
    }
    @Override
    public boolean needAddFullScreenView() {
        // True only for the INTERSTITAL5 zone; postCollapseClose uses the same test to skip
        // notifyCloseAd for that zone.
        return AdsConfigLoader.ADS_CODE_INTERSTITAL5.equals(adzConfig.adzCode);
    }

    /**
     * Detaching from the old parent is needed because Android refuses to add a view that already
     * has a parent, so addContentView would throw on a second show.
     */
    private void clearAdRootView(){
        adRootView.removeAllViews();
        ViewParent adRootViewParent = adRootView.getParent();
        if(adRootViewParent != null){
            ((ViewGroup)adRootViewParent).removeView(adRootView);
        }
    }

    private void addAdRootView(){
        // Clearing first keeps repeated shows from stacking several root layouts or banners in the
        // activity.
        clearAdRootView();
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        ((Activity) ctx).addContentView(adRootView, lp);
    }

    private void addBannerView(){
        int orientation = ctx.getResources().getConfiguration().orientation;
        RelativeLayout.LayoutParams params;
        // Portrait spans the full width; landscape uses a fixed 360 dp, the same width loadAd
        // requests in landscape.
        if(orientation == Configuration.ORIENTATION_PORTRAIT){
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
        }else{
            params = new RelativeLayout.LayoutParams(DensityUtil.dp2px(ctx, 360.0F),
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // mBanner must be non-null here; startShowAd only calls this after isLoaded() confirms
        // that.
        adRootView.addView(mBanner, params);
    }

    @Override
    public boolean isLoaded() {
        // Both must hold: onFinishClearCache and postCollapseClose null mBanner without resetting
        // isLoaded.
        return mBanner != null && isLoaded;
    }
    @Override
    public boolean startRequestAd() {
        log("广告开始");
        // Reset before each load so that onAdLoaded's guard lets the next success through.
        isLoaded = false;
        // For "a,b" mPid becomes "a". An empty adIdVals splits to [""], which passes the length
        // check, and the empty id is then rejected below.
        String[] tempArr = adPlatConfig.adIdVals.split(",");
        if (tempArr.length < 1) { return false;}
        mPid = tempArr[0];
        log("pid : " + mPid);
        if(TextUtils.isEmpty(mPid) || ctx == null || ((Activity) ctx).isFinishing()){ return false; }
        // The ad loads only after Google SDK init succeeds; an init failure fails the request.
        AdmobInitManager.getInstance().initSDK(ctx, "", new BaseSdkInitManager.SdkInitListener() {
            @Override
            public void onInitSucceed(Object result) {
                loadAd();
            }

            @Override
            public void onInitFail(Object result) {
                notifyRequestAdFail("init fail " + result);
            }
        });
        // True only means the request started; success or failure arrives later through the notify
        // callbacks.
        return true;
    }
    @Override
    public boolean isCacheRequest(){ return false; }
    @Override
    public boolean isCanReportWFUserValueGroup(){ return false; }
    @Override
    public void startShowAd() {
        // Does nothing unless a banner exists and has loaded.
        if(isLoaded()){
            AdShowLogger.onBeforeShow();
            addAdRootView();
            addBannerView();
        }
    }

    /**
     * Builds the request through AdmobManager with the extras map {"collapsible": "bottom"} and
     * the placement id.
     */
    private AdRequest getRequest(Context context){
        HashMap<String, Object> extrasMap = new HashMap<>();
        extrasMap.put("collapsible", "bottom");
        return AdmobManager.getInstance().getRequest(context, extrasMap, mPid);
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        if (mBanner != null) {
            // The listener is removed before destroy so the destroyed view sends no further events
            // to bannerListener.
            mBanner.setAdListener(null);
            mBanner.destroy();
            mBanner = null;
        }
    }
    @Override
    public void onPause() {
        if (mBanner != null) {
            mBanner.pause();
        }
    }

    @Override
    public void onResume() {
        if (mBanner != null) {
            mBanner.resume();
        }
    }

    @Override
    public void postCollapseClose() {
        log(" onCollapseClose ");
        // isLoaded is left true, but isLoaded() still returns false because mBanner becomes null.
        if (mBanner != null) {
            mBanner.setVisibility(View.GONE);
            mBanner.destroy();
            mBanner = null;
        }
        clearAdRootView();
        if (!AdsConfigLoader.ADS_CODE_INTERSTITAL5.equals(adzConfig.adzCode)) {
            notifyCloseAd();
        }
    }

    private void log(String msg){
        LogUtil.LogDByDebug(adPlatConfig.platId + "------Admob Collapse Inters "+msg);
    }

    /**
     * Converts a pixel width to dp for the adaptive size. For example, 1080 px at density 2.75
     * gives 392 dp, and 2000 px is first capped to 1536, giving 512 dp at density 3.0.
     */
    private AdSize getAdSize(int screenWidth) {
        WindowManager windowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // Cap the width in pixels before converting it to dp
        if(screenWidth > 1536) {
            screenWidth = 1536;
        }

        float widthPixels = screenWidth;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(ctx, adWidth);
    }

    private void loadAd(){
        ((Activity)ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                log("loadAd");
                // Each load builds a new AdView that replaces the current mBanner.
                mBanner = new AdView(ctx);
                mBanner.setOnPaidEventListener(new OnPaidEventListener() {
                    @Override
                    public void onPaidEvent(AdValue adValue) {
                        // 变现金额回调
                        if (null != adValue) {
                            // Micros to currency units: 1,250,000 micros gives 1.25.
                            double price = (double) adValue.getValueMicros() / 1000000;
                            AdmobHelper.AdmobPriceInfo admobAdvPriceInfo = new AdmobHelper.AdmobPriceInfo(price, adPlatConfig.platId, adzConfig.adzCode, mBannerLoadName);
                            admobAdvPriceInfo.setPrecisionType(adValue.getPrecisionType());
                            if (TextUtils.equals(mBannerLoadName, AdmobManager.ADMOB_ADAPTER_NAME)){
                                admobAdvPriceInfo.setCreativeId(creativeId);
                            }
                            // The purchase filter is checked first; only then are non-positive
                            // values dropped.
                            if (!AdmobHelper.getInstance().canReportAdmobPurchase(admobAdvPriceInfo, adzConfig.priceFilterMap)) {
                                return;
                            }
                            if(adValue.getValueMicros() <= 0){
                                return;
                            }
                            saveUserValueGroupPrice(price);
                            String priceText = PriceFormatter.microsToPrice(adValue.getValueMicros());
                            // Directly served AdMob ads go through reportAdvPrice. Mediated ads
                            // report through PriceReporter when a show id exists, or save the
                            // price under the zone id when none does.
                            if (TextUtils.equals(mBannerLoadName, AdmobManager.ADMOB_ADAPTER_NAME)) {
                                reportAdvPrice(priceText, 1);
                            } else {
                                String statsId = PriceReporter.getInstance().getShowIdValue(adzConfig.adzId);
                                if(!TextUtils.isEmpty(statsId)){
                                    PriceReporter.getInstance().reportPrice(statsId, priceText, mPid);
                                }else{
                                    PriceReporter.getInstance().saveShowPrice(adzConfig.adzId, priceText);
                                }

                            }
                            // Union price reporting runs on both paths.
                            reportUnionAdvPrice(priceText);
                        }
                    }
                });

                mBanner.setAdUnitId(mPid);

                AdSize adSize;
                int orientation = ctx.getResources().getConfiguration().orientation;
                // Portrait sizes the banner from the screen's pixel width via getAdSize; landscape
                // asks for 360 dp directly.
                if(orientation == Configuration.ORIENTATION_PORTRAIT){
                    int width = DensityUtil.getScreenWidth(ctx);
                    adSize = getAdSize(width);
                }else{
                    adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(ctx, 360);
                }

                mBanner.setAdSize(adSize);
                mBanner.setAdListener(bannerListener);

                mBanner.loadAd(getRequest(ctx));
                // The rotation request time is also set on load failure, so it is stamped on both
                // outcomes.
                setRotaRequestTime();
                reportUnionRequest();
            }
        });
    }
    private AdListener bannerListener = new AdListener() {
        @Override
        public void onAdClosed() {
            log("Closed");
        }
        @Override
        public void onAdClicked() {
            log("onAdClicked");
            notifyClickAd();
        }
        @Override
        public void onAdFailedToLoad(LoadAdError adError) {
            isLoaded = false;
            // On failure the request is always reported; on success it is reported only for
            // directly served AdMob ads.
            reportRequestAd();
            log("FailedToLoad = "+adError.getCode());
            notifyRequestAdFail("FailedToLoad = "+adError.getCode());
            ErrorReporter.getInstance().reportErrorMsg(new ErrorReporter.ErrorInfo(adError.getCode(), adError.getMessage()));
            setRotaRequestTime();
        }
        @Override
        public void onAdImpression() {
            log("onAdImpression");
            notifyShowAd();
        }
        @Override
        public void onAdLoaded() {
            // Only the first onAdLoaded after startRequestAd is reported; later calls are ignored
            // until the next request resets isLoaded.
            if (!isLoaded) {
                log("onAdLoaded");
                isLoaded = true;
                if (mBanner.getResponseInfo() != null){
                    mBannerLoadName = mBanner.getResponseInfo().getMediationAdapterClassName();
                }
                log(" Banner Loaded name : " + mBannerLoadName);
                // Mediated fills turn canReportData off; only a direct AdMob fill turns it on and
                // reports the request.
                if (!TextUtils.equals(mBannerLoadName, AdmobManager.ADMOB_ADAPTER_NAME)){
                    canReportData = false;
                }else{
                    canReportData = true;
                    reportRequestAd();
                }
                ErrorReporter.getInstance().reportAdSuccess();
                notifyRequestAdSuccess();
            }
        }
        @Override
        public void onAdOpened() {
            log("Opened");
        }
    };
}
