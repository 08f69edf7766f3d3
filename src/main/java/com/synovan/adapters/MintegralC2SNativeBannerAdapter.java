/*
 * Client-side bidding native banner adapter. preLoadBid reads the unit id from the comma-separated
 * adIdVals and starts the SDK init if it is not ready. Once the SDK is ready, it runs a bid whose
 * listener reports the price through notifyBidPrice and keeps the bid response. receiveBidResult
 * turns the auction outcome into a win or loss notice on that response. startRequestAd creates the
 * native handler on the UI thread and loads it with the stored bid token. The listener then checks
 * the first campaign, builds and renders a NativeAdView2 and caches the rendered view. startShowAd
 * registers that cached view with the handler and adds it to the banner container.
 * onFinishClearCache releases the handler and drops the cached references.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidLossCode;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.out.MBBidNativeHandler;
import com.mbridge.msdk.out.NativeListener;
import com.mbridge.msdk.widget.MBAdChoice;

import java.util.List;
import java.util.Map;

import bidding.BidRequest;
import config.AdBannerConfig;
import config.AdPlatConfig;
import listener.AdLoadCallback;
import utils.LogUtil;
import view.NativeAdView2;
import view.NativeAdView2.NativeAdViewBuilder;
import view.NativeAdView2.NativeBannerRenderListener;

/**
 * describe:C2S Mintegral 信息流自渲染广告
 */
public class MintegralC2SNativeBannerAdapter extends BaseAdAdapter {

    public static final int ADPLAT_C2S_ID = 327;//c2s平台id

    private MBBidNativeHandler mMBNativeHandler;
    public String mUnitid;
    /**
     * Set only when a bid succeeds with a non-empty token and price. It supplies the token for
     * bidLoad and the target for win and loss notices.
     */
    private BidResponsed bidResponse;
    /**
     * The first campaign from the last load. startShowAd needs it, together with the handler and
     * cacheNativeBannerView, before it shows anything.
     */
    private Campaign campaign = null;
    private NativeAdView2 mNativeBannerView;
    /**
     * Assigned only in onRenderSuccess, so a failed render leaves nothing to show.
     */
    private NativeAdView2 cacheNativeBannerView = null;

    public MintegralC2SNativeBannerAdapter(ViewGroup viewGroup, Context context, AdBannerConfig adzConfig, AdPlatConfig adPlatConfig, AdLoadCallback adapterListener) {
        super(viewGroup,context, adzConfig,adPlatConfig,adapterListener);
    }

    private void log(String msg) {
        LogUtil.LogDByDebug(adPlatConfig.platId + "------Mintegral C2S Native Banner " + msg);
    }

    @Override
    public boolean isPreLoadBid() {//是否是Bid广告
        return true;
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        if (mNativeAdListener != null) {
            mNativeAdListener = null;
        }

        if(mMBNativeHandler!=null){
            // The bid is released and the listener detached before the handler is dropped, so the
            // SDK holds no reference back to this adapter.
            mMBNativeHandler.bidRelease();
            mMBNativeHandler.setAdListener(null);
            mMBNativeHandler = null;
        }

        if(campaign != null){
            campaign = null;
        }

        if(cacheNativeBannerView != null){
            cacheNativeBannerView = null;
        }
    }
    /**
     * 获取C2S的报价
     */
    @Override
    public BidRequest preLoadBid() {
        log(" preLoadBid");
        String placementId = "";
        String unitId = "";

        // adIdVals is "appId,appKey,unitId", for example "a1,k1,u9", which gives unit "u9". Fewer
        // than three parts means no bid.
        String[] adIdValsArray = adPlatConfig.adIdVals.split(",");
        if (adIdValsArray.length < 3) {
            return null;
        }
        unitId = adIdValsArray[2];
        mUnitid = unitId;
        if (TextUtils.isEmpty(unitId) || ctx == null || ((Activity) ctx).isFinishing()) {
            return null;
        }

        // While the SDK is not initialized, this call only starts the init and returns null, so no
        // bid is made this round. A later call bids once init has finished.
        if (!MintegralInitManager.getInstance().isInit()) {
            MintegralInitManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals, null);
            return null;
        }

        BidManager bidManager = new BidManager(placementId, unitId);
        // The price arrives asynchronously. Every failure branch below reports 0, so the auction
        // always gets a price from this listener.
        bidManager.setBidListener(new BidListennning() {
            @Override
            public void onFailed(String msg) {
                log("onFailed msg " + msg);
                notifyBidPrice(0);
            }

            @Override
            public void onSuccessed(BidResponsed bidResponsed) {
                log("onSuccessed bidResponsed " + bidResponsed);
                if (bidResponsed != null && !TextUtils.isEmpty(bidResponsed.getBidToken())) {
                    String price = bidResponsed.getPrice();
                    if (!TextUtils.isEmpty(price)) {
                        double ecpmPrice = Double.parseDouble(price);
                        // The SDK price is divided by 1000. For example, "1500" becomes 1.5 before
                        // it is reported.
                        ecpmPrice = ecpmPrice / 1000; // 得到最终的价格
                        // The response is stored before notifyBidPrice, so receiveBidResult and
                        // startRequestAd can already see it if the auction reacts at once.
                        bidResponse = bidResponsed;
                        notifyBidPrice(ecpmPrice);
                    } else {
                        notifyBidPrice(0);
                    }
                } else {
                    notifyBidPrice(0);
                }
            }
        });
        bidManager.bid();

        // A non-null but empty request tells the caller a bid is under way. The actual price comes
        // later through notifyBidPrice.
        return new BidRequest();
    }

    @Override
    public void receiveBidResult(boolean isWin, double secondPrice, String lossReason, Map<String, Object> extra) {
        super.receiveBidResult(isWin, secondPrice, lossReason, extra);
        // Without a successful bid response, neither a win nor a loss notice is sent.
        if (bidResponse == null) {
            return;
        }
        if (isWin) {
            bidResponse.sendWinNotice(ctx);
        } else {
            // Every loss is reported with the not-highest-price code, whatever lossReason says.
            bidResponse.sendLossNotice(ctx, BidLossCode.bidPriceNotHighest());
        }
    }
    @Override
    public boolean startRequestAd() {//开始请求广告
        log(" 广告开始");
        String placementId = "";
        String unitId = "";
        String appId = "";
        String appKey = "";

        // appId and unitId must be non-empty here. appKey is read but not checked.
        String[] adIdValsArray = adPlatConfig.adIdVals.split(",");
        if (adIdValsArray.length < 3) {
            return false;
        }
        appId = adIdValsArray[0];
        appKey = adIdValsArray[1];
        unitId = adIdValsArray[2];
        log(" unitid: "+unitId);
        if (TextUtils.isEmpty(appId) ||TextUtils.isEmpty(unitId) || ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        String finalUnitId = unitId;
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> properties = MBBidNativeHandler.getNativeProperties(placementId, finalUnitId);
                // Asks for one ad with video allowed. onAdLoaded uses only the first campaign.
                properties.put("videoSupport", true);
                properties.put("ad_num", 1);
                mMBNativeHandler = new MBBidNativeHandler(properties, ctx);
                mMBNativeHandler.setAdListener(mNativeAdListener);
                // The load starts only when a bid token from preLoadBid is available.
                if((mMBNativeHandler!=null) && (bidResponse!=null)){
                    mMBNativeHandler.bidLoad(bidResponse.getBidToken());
                }
            }
        });

        return true;
    }

    @Override
    public void startShowAd() {//开始打开广告
        log(" startShowAd ");
        if ((ctx == null) || (((Activity) ctx).isFinishing())) {
            return ;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // All three must be present, that is, the load and render have succeeded and no
                // clear has run since. Otherwise nothing is shown.
                if ((mMBNativeHandler!=null) && (campaign!=null) && (cacheNativeBannerView!=null)) {
                    mMBNativeHandler.registerView(cacheNativeBannerView, campaign);

                    // The view fills the container's width, wraps its content's height and is
                    // centered in the container.
                    RelativeLayout.LayoutParams originLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    originLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    addAdView(cacheNativeBannerView, originLayoutParams);
                }
            }
        });
    }

    // 广告5个生命周期的回调
    private NativeListener.NativeAdListener mNativeAdListener = new NativeListener.NativeAdListener() {
        // 广告被点击的回调通知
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
        public void onAdLoadError(String s) {
            log("onAdLoadError: "+s);
            notifyRequestAdFail("onAdLoadError");
        }

        // 广告数据返回通知，获取素材
        @Override
        public void onAdLoaded(List<Campaign> list, int i) {
            log("onAdLoaded");
            // An empty or null list is reported as a load failure, as in the else branch below.
            if (list != null && !list.isEmpty()) {
                campaign = list.get(0);
                // A campaign without an app name counts as a material error, because the name
                // becomes the banner title.
                if(campaign == null || TextUtils.isEmpty(campaign.getAppName())){
                    log("素材加载错误");
                    notifyRequestAdFail("素材加载错误");
                }else{
                    // 获取大图
                    if (TextUtils.isEmpty(campaign.getImageUrl())) {
                        notifyRequestAdFail("url is null");
                    } else {
                        // 获取广告的文案
                        String title = campaign.getAppName();
                        String desc = campaign.getAppDesc();
                        // Used only when getAdCall returns null. An empty string from the SDK is
                        // passed through as is.
                        String ctaText = "look over now";
                        if (campaign.getAdCall() != null) {
                            ctaText = campaign.getAdCall();
                        }

                        // 获取 creativeId
                        if (mMBNativeHandler != null) {
                            String creativeId = mMBNativeHandler.getCreativeIdWithUnitId();
                            log("creativeId:"+creativeId);
                            // The creative id is taken from the handler, not from the campaign, so
                            // it is set only while the handler still exists.
                            setCreativeId(creativeId);
                        }

                        if (ctx != null && (!((Activity) ctx).isFinishing())) {
                            //合成自定义模板
                            MBAdChoice mbAdChoice = new MBAdChoice(ctx);
                            mbAdChoice.setCampaign(campaign);
                            NativeAdViewBuilder builder = new NativeAdViewBuilder();
                            // The banner is built from the campaign's name, image URL, description
                            // and call to action, plus the ad-choice view. Success is reported
                            // only after rendering succeeds.
                            mNativeBannerView = builder.setRenderType(0)
                                    .setNativeAdLayout(new RelativeLayout(ctx))
                                    .setTitle(title)
                                    .setMediaUrl(campaign.getImageUrl())
                                    .setDesc(desc)
                                    .setCtaText(ctaText)
                                    .setAdOptionsView(mbAdChoice)
                                    .build(ctx);
                            mNativeBannerView.render(new NativeBannerRenderListener() {
                                @Override
                                public void onRenderFail(String s) {
                                    log("onRenderFail: "+s);
                                    notifyRequestAdFail("onRenderFail");
                                }

                                @Override
                                public void onRenderSuccess(NativeAdView2 nativeAdView) {
                                    log("onRenderSuccess");
                                    cacheNativeBannerView = nativeAdView;
                                    notifyRequestAdSuccess();
                                }
                            });
                        }
                    }
                }
            } else {
                // 数据为空的时候的错误提示
                log("素材加载错误");
                notifyRequestAdFail("素材加载错误");
            }
        }

        // 广告展示的通知回调
        @Override
        public void onLoggingImpression(int adsourceType) {
            log("onLoggingImpression");
            // The show is reported on the SDK's impression callback, not when startShowAd adds the
            // view.
            notifyShowAd();
        }

    };

}
