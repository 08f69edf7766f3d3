/*
 * Server-side bidding interstitial video adapter. preLoadBid reads the app and unit ids, makes
 * sure the SDK is initialized and builds a BidRequest carrying the SDK buyer uid as its token. The
 * bid result comes back through onBidResult, which keeps the payload and reports the price.
 * receiveBidResult forwards the win and loss URLs. startRequestAd creates the handler on the UI
 * thread and loads it from the payload. Success is confirmed in onResourceLoadSuccess only if the
 * bid is ready. startShowAd clears canReportVideoComplete, and onAdShow sets it, so completion and
 * reward are reported on close only after an actual show.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.newinterstitial.out.MBBidInterstitialVideoHandler;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

import java.util.Map;

import bidding.BidRequest;
import bidding.BidResult;
import com.ads.adapters.AbstractVideoAdAdapter;

import ad.video.listener.VideoAdListener;
import app.sdk.PriceFormatter;
import config.AdPlatConfig;
import config.AdPlatConfig2;
import utils.LogUtil;

/**
 * describe: S2S Mintegral 插屏视频广告
 */
public class MintegralS2SInterstitialVideoAdapter extends AbstractVideoAdAdapter {
    public static final int ADPLAT_S2S_ID = 240;//S2S平台id

    private MBBidInterstitialVideoHandler mbBidInterstitialVideoHandler;
    private String mAppid;
    private String mUnitid;
    private String mPayload;
    private BidResult resultBidder;
    /**
     * Volatile, so a value written on the UI thread is seen by listener callbacks that read it on
     * another thread.
     */
    private volatile boolean canReportVideoComplete = false;

    public MintegralS2SInterstitialVideoAdapter(Context context, AdPlatConfig2 adzConfig, AdPlatConfig adPlatConfig, VideoAdListener adapterListener) {
        super(context, adzConfig, adPlatConfig, adapterListener);
    }

    private void log(String msg) {
        LogUtil.LogDByDebug(adPlatConfig.platId + "------Mintegral S2S Inters To Video " + msg);
    }

    @Override
    public boolean isLoaded() {//是否加载完成
        // Loaded means the handler exists and reports its bid as ready. A handler that has only
        // been created does not count.
        return (mbBidInterstitialVideoHandler != null) && (mbBidInterstitialVideoHandler.isBidReady());
    }

    @Override
    public void onBidResult(BidResult data) {//接收价格返回
        log(" onBidResult");
        // data must be non-null, because getPayLoad is called on it directly. The payload kept
        // here is what startRequestAd later loads.
        resultBidder = data;
        mPayload = resultBidder.getPayLoad();
        notifyBidPrice(resultBidder.getPrice());
        log(" onBidResult mPayload " + mPayload);
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        if (interstitialListener != null) {
            interstitialListener = null;
        }

        // The handler is only dropped, with no release call, and interstitialListener is nulled
        // first, so a handler created later gets a null listener.
        if (mbBidInterstitialVideoHandler != null) {
            mbBidInterstitialVideoHandler = null;
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void requestTimeOut() {//广告请求超时
        log(" requestTimeOut");
        finish();
    }

    @Override
    public BidRequest preLoadBid() {//生成竞价请求参数
        log(" preLoadBid");
        String[] adIdValsArray = adPlatConfig.adIdVals.split(",");
        if (adIdValsArray.length < 3) {
            return null;
        }
        // Index 0 is the app id and index 2 the unit id. Index 1 is not used by this adapter.
        mAppid = adIdValsArray[0];
        mUnitid = adIdValsArray[2];

        if (TextUtils.isEmpty(mUnitid) || ctx == null || ((Activity) ctx).isFinishing()) {
            return null;
        }

        // As in the other adapters, the first call only starts the SDK init and returns null, and
        // bidding waits for a later call.
        if (!MintegralInitManager.getInstance().isInit()) {
            MintegralInitManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals, null);
            return null;
        }
        String buyerid = BidManager.getBuyerUid(ctx);
        log(" preLoadBid buyerid " + buyerid);
        // The request combines the parsed ids, the formatted platform and adz ids, the buyer uid
        // token, a fixed SDK version string and the adz code and type from the config.
        return new BidRequest()
                .setAppId(mAppid)
                .setPlacementId(mUnitid)
                .setPlatId(PriceFormatter.formatId(15))
                .setAdzTag(PriceFormatter.formatId(adPlatConfig.platId))
                .setInstl(1)
                .setToken(buyerid)
                .setSdkVer("MAL_16.5.91")
                .setzKey(adzConfig.adzCode)
                .setAdzType(adzConfig.adzType);
    }

    @Override
    public void receiveBidResult(boolean isWin, double secondPrice, String lossReason, Map<String, Object> extra) {//C2S返回结果
        super.receiveBidResult(isWin, secondPrice, lossReason, extra);
        // With no bid result there are no URLs, so no winner notice is sent.
        if (resultBidder == null) {
            return;
        }
        // Hands the win or loss URLs, the second price and the loss reason to the base class.
        notifyDisplayWinner(isWin, resultBidder.getNurl(), resultBidder.getLurl(), secondPrice, lossReason);
    }

    @Override
    public boolean startRequestAd() {//开始请求广告
        log(" 广告开始");
        if (ctx == null || (((Activity) ctx).isFinishing())) {
            return false;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String placementId = "";
                String unitId = mUnitid;
                mbBidInterstitialVideoHandler = new MBBidInterstitialVideoHandler(ctx, placementId, unitId);
                mbBidInterstitialVideoHandler.setInterstitialVideoListener(interstitialListener);
                // With no payload from onBidResult, no load is started.
                if (!TextUtils.isEmpty(mPayload) && (mbBidInterstitialVideoHandler != null)) {
                    mbBidInterstitialVideoHandler.loadFromBid(mPayload);
                }
            }
        });
        return true;
    }

    @Override
    public void startShowAd() {//开始打开广告
        log(" startShowAd");
        if (ctx == null || (((Activity) ctx).isFinishing())) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Cleared before every show attempt, so a close that was not preceded by onAdShow
                // in this round grants no reward.
                canReportVideoComplete = false;
                if ((mbBidInterstitialVideoHandler != null) && (mbBidInterstitialVideoHandler.isBidReady())) {
                    mbBidInterstitialVideoHandler.showFromBid();
                }
            }
        });
    }

    // 广告生命周期的回调
    private NewInterstitialListener interstitialListener = new NewInterstitialListener() {
        @Override
        public void onAdShow(MBridgeIds ids) {//广告展示的回调
            log("id: " + ids + " onAdShow 展示广告");
            // Marks a real show. onAdClose relies on this flag to decide on completion and reward.
            canReportVideoComplete = true;
            notifyVideoStarted();
        }

        @Override
        public void onShowFail(MBridgeIds ids, String errorMsg) {
            log("id: " + ids + " onShowFail 展示失败" + errorMsg);
            canReportVideoComplete = false;
            notifyShowAdError(0, errorMsg);
        }

        @Override
        public void onAdClose(MBridgeIds ids, RewardInfo rewardInfo) {//广告关闭的回调
            log(" onAdClose 广播广告 " + ids);
            // Show then close reports completed, rewarded, then closed. Show failure then close
            // reports only closed.
            if (canReportVideoComplete) {
                notifyVideoCompleted();
                notifyVideoRewarded("");
            }
            notifyCloseVideoAd();
        }

        @Override
        public void onAdClicked(MBridgeIds ids) {//广告点击的回调
            log(" onAdClicked 点击广告" + ids);
            notifyClickAd();
        }

        @Override
        public void onVideoComplete(MBridgeIds ids) {//视频广告播放完成的回调
            log(" onVideoComplete" + ids);
        }

        @Override
        public void onEndcardShow(MBridgeIds ids) {//视频广告中的 Endcard 展示的回调
            log(" ==onEndcardShow==" + ids);
        }

        @Override
        public void onLoadCampaignSuccess(MBridgeIds ids) {//视频素材下载成功的回调
            log("onLoadCampaignSuccess:" + ids);
        }

        @Override
        public void onResourceLoadSuccess(MBridgeIds ids) {//视频资源缓存成功的回调
            log("onResourceLoadSuccess 请求成功" + ids);
            // The success callback alone is not trusted. The bid must also be ready, and the
            // request id is used as the creative id.
            if ((mbBidInterstitialVideoHandler != null) && (mbBidInterstitialVideoHandler.isBidReady())) {
                String creativeId = mbBidInterstitialVideoHandler.getRequestId();
                log("creativeId:" + creativeId);
                setCreativeId(creativeId);
                notifyRequestAdSuccess();
            } else {
                // 虽然返回成功，实际失败
                notifyRequestAdFail("虽然返回成功，实际失败");
            }
        }

        @Override
        public void onResourceLoadFail(MBridgeIds ids, String errorMsg) {//视频素材下载失败的回调
            log("id: " + ids + "onResourceLoadFail 请求失败 errorCode :" + errorMsg);
            notifyRequestAdFail(errorMsg);
        }

        @Override
        public void onAdCloseWithNIReward(MBridgeIds ids, RewardInfo rewardInfo) {//视频广告关闭的回调
            log(" ==onAdCloseWithNIReward== " + " MBridgeIds :" + ids);
        }
    };


}
