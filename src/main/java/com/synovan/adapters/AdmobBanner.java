/*
 * Loads and shows an anchored adaptive AdMob banner inside the adapter's root view. startRequestAd
 * takes the first id from adIdVals and initialises the SDK through AdmobInitManager. On success,
 * reqAd builds the AdView on the UI thread, sizes it by orientation and loads it. The shared
 * bannerListener turns SDK callbacks into the base class notify calls, with mRequestBack letting
 * only the first load result of a request count. mBannerLoadName, filled on load, decides how paid
 * events report price. startShowAd relies on the view and height that reqAd stored, and
 * onFinishClearCache detaches and destroys the view.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;

import app.sdk.DensityUtil;
import app.sdk.PriceFormatter;
import config.AdBannerConfig;
import config.AdPlatConfig;
import listener.AdLoadCallback;
import report.PriceReporter;
import utils.AdmobHelper;
import utils.ErrorReporter;
import utils.LogUtil;

public class AdmobBanner extends BaseAdAdapter {
    public static final int ADPLAT_ID =108;
    private AdView mBanner = null;
    private String mPid;
    /**
     * Set by whichever of onAdOpened or onAdClicked fires first, so one loaded banner reports at
     * most one click; onAdLoaded clears it.
     */
    private boolean mHasBannerClick = false;
    /**
     * Pixel height of the AdSize chosen in reqAd, used as the layout height in startShowAd.
     */
    private int mBannerHeight;
    /**
     * Cleared when a request starts and set by the first of onAdLoaded or onAdFailedToLoad, so a
     * later callback for the same request is ignored.
     */
    private boolean mRequestBack = false;
    /**
     * Mediation adapter class name of the loaded response; stays empty until a load reports
     * response info, and switches the price and request reporting paths.
     */
    private String mBannerLoadName = "";

    public AdmobBanner(ViewGroup viewGroup, Context context, AdBannerConfig adzConfig, AdPlatConfig adPlatConfig, AdLoadCallback listener) {
        super(viewGroup, context, adzConfig, adPlatConfig, listener);
    }

    private boolean isloaded = false;
    private boolean isShowed = false;

    @Override
    public boolean isLoaded() {
        return isloaded;
    }

    @Override
    public boolean isCacheRequest() {
        return false;
    }

    @Override
    public void onFinishClearCache() {
        if (rootView != null) {
            if (mBanner != null) {
                rootView.removeView(mBanner);
            }
        }

        // The banner is always destroyed; close is reported only if it made an impression.
        if (mBanner != null) {
            mBanner.setAdListener(null);
            mBanner.destroy();
            mBanner = null;
            if (isShowed) {
                isShowed = false;
                notifyCloseAd();
            }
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
    public void requestTimeOut() {
    }

    @Override
    public boolean startRequestAd() {
        // Both flags are reset so isLoaded stays false and a close is not reported until the new
        // banner loads and makes an impression.
        isloaded = false;
        isShowed = false;
        // Only the first comma-separated id is used, e.g. "id1,id2" gives "id1". An empty adIdVals
        // still splits to one empty element, which the isEmpty check below rejects.
        String[] adIds = adPlatConfig.adIdVals.split(",");
        if (adIds.length < 1) return false;
        mPid = adIds[0];
        log("pid : " + mPid);
        if (TextUtils.isEmpty(mPid))
            return false;
        // ctx is cast to Activity here and in reqAd, so this adapter needs an Activity context.
        if (ctx == null || ((Activity) ctx).isFinishing())
            return false;

        log("start request");
        mRequestBack = false;
        AdmobInitManager.getInstance().initSDK(ctx, "", new BaseSdkInitManager.SdkInitListener() {
            @Override
            public void onInitSucceed(Object result) {
                // The banner is built only after SDK init succeeds; an init failure fails the
                // request without creating a view.
                reqAd();
            }

            @Override
            public void onInitFail(Object error) {
                notifyRequestAdFail("init fail " + error);
            }
        });
        return true;
    }

    private void reqAd() {
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBanner = new AdView(ctx);
                mBanner.setOnPaidEventListener(new OnPaidEventListener() {
                    @Override
                    public void onPaidEvent(AdValue adValue) {
                        if (null != adValue) {
                            // Micros are converted to whole currency units, e.g. 1,500,000 micros
                            // gives 1.5.
                            double netWorkPrice = adValue.getValueMicros() / 1000000d;
                            AdmobHelper.AdmobPriceInfo admobPriceInfo = new AdmobHelper.AdmobPriceInfo(netWorkPrice, adPlatConfig.platId, adzConfig.adzCode, mBannerLoadName);
                            admobPriceInfo.setPrecisionType(adValue.getPrecisionType());
                            // The creative id is attached only when the ad was served by AdMob
                            // itself rather than by a mediated network.
                            if (TextUtils.equals(mBannerLoadName, AdmobManager.ADMOB_ADAPTER_NAME)) {
                                admobPriceInfo.setCreativeId(creativeId);
                            }

                            // The price filter for this zone is checked first; a rejected value is
                            // not reported anywhere.
                            boolean canReport = AdmobHelper.getInstance().canReportAdmobPurchase(admobPriceInfo, adzConfig.priceFilterMap);
                            if (!canReport) {
                                return;
                            }

                            // Zero or negative values are dropped before formatting.
                            if (adValue.getValueMicros() <= 0) {
                                return;
                            }
                            String price = PriceFormatter.microsToPrice(adValue.getValueMicros());
                            // AdMob-served prices go through reportAdvPrice. A mediated price is
                            // reported at once if a show id already exists for the zone, otherwise
                            // it is saved against the zone id.
                            if (TextUtils.equals(mBannerLoadName, AdmobManager.ADMOB_ADAPTER_NAME)) {
                                reportAdvPrice(price, 1);
                            } else {
                                String showId = PriceReporter.getInstance().getShowIdValue(adzConfig.adzId);
                                if (!TextUtils.isEmpty(showId)) {
                                    PriceReporter.getInstance().reportPrice(showId, price, mPid);
                                } else {
                                    PriceReporter.getInstance().saveShowPrice(adzConfig.adzId, price);
                                }
                            }
                            // The union price report runs in both branches once the value passes
                            // the checks above.
                            reportUnionAdvPrice(price);

                        }
                    }
                });

                mBanner.setAdUnitId(mPid);
                AdSize adSize;
                // Portrait sizes the banner from the screen width, capped in getAdSize. Landscape
                // uses a fixed 360 dp, matching the 360 dp container in startShowAd.
                if (ctx.getResources().getConfiguration().orientation ==
                        Configuration.ORIENTATION_PORTRAIT) {
                    int widthPixels = DensityUtil.getScreenWidth(ctx);
                    adSize = getAdSize(widthPixels);
                } else {
                    adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(ctx, 360);
                }
                mBanner.setAdSize(adSize);
                mBanner.setAdListener(bannerListener);
                mBanner.loadAd(getRequest(ctx));
                // The height is taken in pixels from the chosen size, so startShowAd can lay out
                // the view before the ad has drawn.
                mBannerHeight = adSize.getHeightInPixels(ctx);

                setRotaRequestTime();
                reportUnionRequest();
            }
        });
    }

    /**
     * One listener instance serves every AdView this adapter creates.
     */
    private AdListener bannerListener = new AdListener() {

        @Override
        public void onAdClosed() {
            log("Closed");
            notifyCloseAd();
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            // Results that arrive after the request has timed out or the activity is finishing are
            // ignored.
            if (isTimeOut) return;
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            if (mRequestBack) return;
            mRequestBack = true;

            // A failure always reports the request, while a success reports it only when AdMob
            // itself served the ad.
            reportRequestAd();
            log("FailedToLoad = " + loadAdError.getCode());
                notifyRequestAdFail("FailedToLoad = " + loadAdError.getCode());

            //上报错误信息
            ErrorReporter.getInstance().reportErrorMsg(new ErrorReporter.ErrorInfo(loadAdError.getCode(),loadAdError.getMessage()));

            setRotaRequestTime();
        }

        @Override
        public void onAdImpression() {
            log("onAdImpression");
            notifyShowAd();
            // isShowed lets onFinishClearCache report a close only for banners that made an
            // impression.
            isShowed = true;
        }

        @Override
        public void onAdLoaded() {

            if (isTimeOut) return;
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            // mBanner is null if onFinishClearCache ran before this callback.
            if (mBanner == null) return;
            if (mRequestBack) return;
            mRequestBack = true;

            log("Loaded");
            mHasBannerClick = false;
            if (mBanner.getResponseInfo() != null) {
                mBannerLoadName = mBanner.getResponseInfo().getMediationAdapterClassName();
            }
            // canReportData is true only for AdMob-served banners; mediated networks turn it off.
            if (!TextUtils.equals(mBannerLoadName, AdmobManager.ADMOB_ADAPTER_NAME)) {
                canReportData = false;
            } else {
                canReportData = true;
                reportRequestAd();
            }
            ErrorReporter.getInstance().reportAdSuccess();

            notifyRequestAdSuccess();
            // isloaded becomes true only after success has been notified.
            isloaded = true;
        }

        @Override
        public void onAdOpened() {
            log("Opened");
            if (!mHasBannerClick) {
                mHasBannerClick = true;
                notifyClickAd();
            }
        }

        @Override
        public void onAdClicked() {
            log("onAdClicked");
            if (!mHasBannerClick) {
                mHasBannerClick = true;
                notifyClickAd();
            }
        }
    };

    /**
     * The width is capped at 1536 px, then divided by density,
     * e.g. 1080 px at density 2.75 gives 392 dp.
     */
    private AdSize getAdSize(int widthPixels) {
        WindowManager windowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        int adWidth = (widthPixels > 1536) ? 1536 : widthPixels;
        // The cast truncates, e.g. 1536 px at density 3.0 gives 512 dp and 1000 px at 2.75 gives
        // 363 dp.
        int adWidthDp = (int) (adWidth / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(ctx, adWidthDp);
    }

    @Override
    public void startShowAd() {
        // Portrait fills the parent width. Landscape uses a 360 dp wide box centred in the parent;
        // both use the stored banner height.
        RelativeLayout.LayoutParams adParams = null;
        if (ctx.getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_PORTRAIT) {
            adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, mBannerHeight);
        } else {
            adParams = new RelativeLayout.LayoutParams(DensityUtil.dp2px(ctx, 360.0F), mBannerHeight);
            adParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        }
        addAdView(mBanner, adParams);
    }



    private AdRequest getRequest(Context context) {
        // The request is built by AdmobManager from the zone config and the placement id chosen in
        // startRequestAd.
        return AdmobManager.getInstance().getRequestWithBundle(context,null, adzConfig, mPid);
    }

    private void log(String msg) {
        LogUtil.LogDByDebug(adPlatConfig.platId + "------Admob Banner " + msg);
    }

    @Override
    public int getMediationType() {
        return 1;
    }
}
