/*
 * Wraps Mintegral's new interstitial handler behind the InterstitialAdapter interface.
 * startRequestAd reads the unit id from the third comma-separated field and asks
 * MintegralInitManager to initialize; on success loadVideo runs on the UI thread, reuses the
 * handler when the unit id matches mPid, reports success at once if the handler is already ready,
 * and otherwise starts a load. videoListener turns SDK callbacks into load, show, click and close
 * notifications. startShowAd shows only a ready handler, and onFinishClearCache detaches and drops
 * it.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

import config.AdConfigBean;
import config.AdPlatConfig;
import listeners.AdEventListener;
import utils.LogUtil;

public class MintegralNewInterstitialAdapter extends InterstitialAdapter {
    public static final int ADPLAT_ID = 661;
    public static final int ADPLAT_ID2 = 804;
    /**
     * Static, so it is shared by every instance; log rewrites it from adPlatConfig.platId on each
     * call, replacing the value built from ADPLAT_ID.
     */
    private static String TAG = ADPLAT_ID + "------Mintegral New " + "Inters ";
    private MBNewInterstitialHandler interHandler = null;
    /**
     * Unit id of the current handler, compared in loadVideo to decide whether that handler can be
     * reused.
     */
    private String mPid;

    public MintegralNewInterstitialAdapter(Context context, AdConfigBean adConfigBean, AdPlatConfig adPlatConfig, AdEventListener adCallback) {
        super(context, adConfigBean, adPlatConfig, adCallback);
    }

    private void log(String msg) {
        TAG = adPlatConfig.platId + "------Mintegral New " + "Inters ";
        LogUtil.LogDByDebug(TAG + msg);
    }

    @Override
    public boolean isLoaded() {
        // Loaded means a handler exists and the SDK reports it ready; the handler is dropped after
        // a show failure, which makes this false.
        return interHandler != null && interHandler.isReady();
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        // Nulls the listener field, so a handler created later in loadVideo is given a null
        // listener.
        if (null != videoListener) {
            videoListener = null;
        }
        if (interHandler != null) {
            // Detaches the listener from the handler before the reference is dropped.
            interHandler.setInterstitialVideoListener(null);
            interHandler = null;
        }
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        // A timeout just ends the adapter through finish, without its own failure notification.
        finish();
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        // Only the third field is read here, so "a,k,u1" gives unit id "u1"; the whole string is
        // still passed to initSDK.
        String[] splitstr = adPlatConfig.adIdVals.split(",");
        if (splitstr.length < 3) {
            return false;
        }
        final String unitid = splitstr[2];
        log(" unitid: " + unitid);
        // The context must be an Activity, because it is cast to one.
        if (TextUtils.isEmpty(unitid) || ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        // Returning true only means the request started; an init failure fails it later.
        MintegralInitManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals, new BaseSdkInitManager.SdkInitListener() {

            @Override
            public void onInitSucceed(Object result) {
                loadVideo(unitid);
            }

            @Override
            public void onInitFail(Object error) {
                notifyRequestAdFail("init fail " + error);
            }
        });
        return true;

    }

    @Override
    public void startShowAd() {
        log(" startShowAd");
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            ((Activity) ctx).runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // If the handler is missing or not ready, the show request does nothing and
                    // reports nothing.
                    if (interHandler != null && interHandler.isReady()) {
                        interHandler.show();
                    }

                }
            });

        }

    }

    private void loadVideo(final String unitid) {
        ((Activity) ctx).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // With mPid "u1", a request for "u2" builds a new handler, while a repeat request
                // for "u1" reuses the existing one.
                if (interHandler == null || !unitid.equals(mPid)) {
                    interHandler = new MBNewInterstitialHandler(ctx, "", unitid);
                    interHandler.setInterstitialVideoListener(videoListener);
                }
                mPid = unitid;
                // A reused handler that is already ready reports success straight away without
                // loading again.
                if (interHandler.isReady()) {
                    log(" loadVideo isReady ");
                    String creativeId = interHandler.getRequestId();
                    log("creativeId:" + creativeId);
                    setCreativeId(creativeId);
                    notifyRequestAdSuccess();
                } else {
                    log("loadVideo noReady");
                    interHandler.load();
                }
            }
        });
    }


    private NewInterstitialListener videoListener = new NewInterstitialListener() {

        @Override
        public void onShowFail(MBridgeIds mBridgeIds, String msg) {
            log("id: " + mBridgeIds + " onShowFail 展示失败" + msg);
            // Dropping the handler makes isLoaded false and forces loadVideo to build a new one on
            // the next request.
            if (interHandler != null) {
                interHandler = null;
            }
            notifyShowAdError(0, msg);
            //展示失败关闭
            notifyCloseAd();
        }

        @Override
        public void onAdShow(MBridgeIds mBridgeIds) {
            log("id: " + mBridgeIds + " onAdShow 展示广告");
            notifyShowAd();
        }

        @Override
        public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
            log(" onAdClose 广播广告 " + mBridgeIds);
            notifyCloseAd();

        }

        @Override
        public void onAdClicked(MBridgeIds mBridgeIds) {
            log(" onAdClicked 点击广告" + mBridgeIds);
            notifyClickAd();

        }

        @Override
        public void onResourceLoadFail(MBridgeIds mBridgeIds, String msg) {
            log("id: " + mBridgeIds + "onResourceLoadFail 请求失败 errorCode :" + msg);
            notifyRequestAdFail(msg);
        }

        @Override
        public void onResourceLoadSuccess(MBridgeIds mBridgeIds) {
            log("onResourceLoadSuccess 请求成功" + mBridgeIds);
            // Success from the SDK is checked again with isReady; if the handler is gone or not
            // ready, the load is reported as a failure.
            if (interHandler != null && interHandler.isReady()) {
                String creativeId = interHandler.getRequestId();
                // The unit-qualified creative id is only logged; the plain request id is what gets
                // recorded.
                String creativeIdWithUnitId = interHandler.getCreativeIdWithUnitId();
                log("creativeId:" + creativeId);
                log(" creativeIdWithUnitId:" + creativeIdWithUnitId);
                setCreativeId(creativeId);
                notifyRequestAdSuccess();
            } else {
                notifyRequestAdFail("虽然返回成功，实际失败");
            }
        }

        // Video completion, end-card, campaign-load and reward-close events are only logged;
        // closing is reported from onAdClose.
        @Override
        public void onVideoComplete(MBridgeIds mBridgeIds) {
            log(" onVideoComplete 视频播放完成" + mBridgeIds);

        }

        @Override
        public void onEndcardShow(MBridgeIds mBridgeIds) {
            log(" ==onEndcardShow==" + mBridgeIds);

        }

        @Override
        public void onLoadCampaignSuccess(MBridgeIds mBridgeIds) {
            log("onLoadCampaignSuccess:" + mBridgeIds);

        }

        @Override
        public void onAdCloseWithNIReward(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
            log(" ==onAdCloseWithNIReward== " + " MBridgeIds :" + mBridgeIds);


        }
    };

}
