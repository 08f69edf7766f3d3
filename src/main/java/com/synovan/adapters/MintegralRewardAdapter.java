/*
 * Loads a Mintegral rewarded video through a server-side bid. preLoadBid reads the app and unit
 * ids from adIdVals and builds a BidRequest carrying the buyer token. onBidResult keeps the
 * payload and passes on the price. startRequestAd then creates the bid handler on the UI thread
 * and loads from that payload. SDK listener events map to the base class notify methods, so calls
 * must run preLoadBid, then onBidResult, then startRequestAd, then startShowAd.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.out.MBBidRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;

import java.util.Map;

import bidding.BidRequest;
import bidding.BidResult;
import com.ads.adapters.AbstractVideoAdAdapter;

import ad.video.listener.VideoAdListener;
import app.sdk.PriceFormatter;
import config.AdPlatConfig;
import config.AdPlatConfig2;
import utils.LogUtil;

public class MintegralRewardAdapter extends AbstractVideoAdAdapter {
    public static final int ADPLAT_S2S_ID = 789;
    private MBBidRewardVideoHandler mMTGRewardVideoHandler;
    /**
     * Payload from the winning bid; startRequestAd loads only when it is non-empty.
     */
    private String mPayload;
    private BidResult resultBidder;

    private String mUnitid;
    private String mAppid;

    public MintegralRewardAdapter(Context context, AdPlatConfig2 adzConfig,
                                  AdPlatConfig adPlatConfig, VideoAdListener loaderCallback) {
        super(context, adzConfig, adPlatConfig, loaderCallback);
    }

    private void log(String log) {
        LogUtil.LogDByDebug(adPlatConfig.platId + "------Mintegral S2S Video " + log);
    }

    @Override
    public boolean isLoaded() {
        return mMTGRewardVideoHandler != null && mMTGRewardVideoHandler.isBidReady();
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public BidRequest preLoadBid() {
        log(" preLoadBid");
        // Needs at least three comma-separated fields: the first is the app id and the third the
        // unit id, and the second is not read here.
        String[] idlist = adPlatConfig.adIdVals.split(",");
        if (idlist.length < 3) {
            return null;
        }
        mAppid = idlist[0];
        mUnitid = idlist[2];
        if (TextUtils.isEmpty(mUnitid)) {
            return null;
        }
        // ctx is cast to Activity, so it must be one.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return null;
        }
        // Starts SDK init and returns no bid this round; a later call can bid once init is done.
        if (!MintegralInitManager.getInstance().isInit()) {
            MintegralInitManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals, null);
            return null;
        }
        // Mintegral's buyer id, sent as the bid token.
        String buyerid = BidManager.getBuyerUid(ctx);
        log(" preLoadBid buyerid " + buyerid);
        return new BidRequest().setAppId(mAppid).setPlacementId(mUnitid).setPlatId(PriceFormatter.formatId(15))
                .setAdzTag(PriceFormatter.formatId(adPlatConfig.platId)).setInstl(0).setToken(buyerid)
                .setSdkVer("MAL_16.5.91").setzKey(adzConfig.adzCode).setAdzType(adzConfig.adzType);
    }

    @Override
    public void onBidResult(BidResult resultBidder) {
        log(" onBidResult");
        // Kept so receiveBidResult can send its win and loss URLs; notifyBidPrice applies the
        // floor and timeout rules.
        this.resultBidder = resultBidder;
        mPayload = this.resultBidder.getPayLoad();
        notifyBidPrice(resultBidder.getPrice());
        log(" onBidResult mPayload " + mPayload);
    }

    @Override
    public void receiveBidResult(boolean isSuccess, double newPrice, String nurl, Map<String, Object> ext) {
        super.receiveBidResult(isSuccess, newPrice, nurl, ext);
        // Without a bid result there are no URLs to send.
        if (resultBidder == null) return;
        notifyDisplayWinner(isSuccess, resultBidder.getNurl(), resultBidder.getLurl(), newPrice, nurl);
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        // Drops the handler and the listener.
        finish();
    }

    @Override
    public boolean startRequestAd() {
        log("广告开始");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMTGRewardVideoHandler = new MBBidRewardVideoHandler(ctx, "", mUnitid);

                mMTGRewardVideoHandler.setRewardVideoListener(mRewardVideoListener);
                if (!TextUtils.isEmpty(mPayload)) {
                    if (mMTGRewardVideoHandler != null) {
                        mMTGRewardVideoHandler.loadFromBid(mPayload);
                    }
                }
            }
        });
        return true;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != mMTGRewardVideoHandler && mMTGRewardVideoHandler.isBidReady()) {
                    mMTGRewardVideoHandler.showFromBid();
                }
            }
        });
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        if (mMTGRewardVideoHandler != null) {
            // Detached first so late SDK events no longer reach this adapter.
            mMTGRewardVideoHandler.setRewardVideoListener(null);
            mMTGRewardVideoHandler = null;
        }
    }

    public RewardVideoListener mRewardVideoListener = new RewardVideoListener() {
        @Override
        public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
            log("onVideoLoadSuccess:" + mBridgeIds.getUnitId());
            // 加载成功后取请求ID作为CreativeId
            if (mMTGRewardVideoHandler != null && mMTGRewardVideoHandler.isBidReady()) {
                String requestId = mMTGRewardVideoHandler.getRequestId();
                String creativeIdWithUnitId = mMTGRewardVideoHandler.getCreativeIdWithUnitId();
                log("creativeId:" + requestId);
                log(" creativeIdWithUnitId:" + creativeIdWithUnitId);
                setCreativeId(requestId);

                notifyRequestAdSuccess();
            } else {
                notifyRequestAdFail("虽然返回成功，实际失败，重新请求");
            }
        }

        @Override
        public void onLoadSuccess(MBridgeIds mBridgeIds) {
            log("onLoadSuccess");
        }

        @Override
        public void onVideoLoadFail(MBridgeIds mBridgeIds, String errorMsg) {
            log("onVideoLoadFail errorMsg = " + errorMsg);

            notifyRequestAdFail("errorMsg = " + errorMsg);
        }

        @Override
        public void onAdShow(MBridgeIds mBridgeIds) {
            log("onAdShow");

            notifyVideoStarted();
        }

        @Override
        public void onVideoAdClicked(MBridgeIds mBridgeIds) {
            log("onVideoAdClicked");

            notifyClickAd();
        }

        @Override
        public void onVideoComplete(MBridgeIds mBridgeIds) {
            log("onVideoComplete");

            // Completion both reports the end of the video and grants the reward, with an empty
            // reward name.
            notifyVideoCompleted();
            notifyVideoRewarded("");
        }

        @Override
        public void onEndcardShow(MBridgeIds mBridgeIds) {
            log("onEndcardShow");
        }

        @Override
        public void onShowFail(MBridgeIds mBridgeIds, String errorMsg) {
            log("onShowFail");

            // A show failure is also treated as a close, so the flow carries on as it does after a
            // close.
            notifyShowAdError(0, errorMsg);
            notifyCloseVideoAd();
        }

        @Override
        public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
            log("onAdClose");
            notifyCloseVideoAd();
        }
    };
}
