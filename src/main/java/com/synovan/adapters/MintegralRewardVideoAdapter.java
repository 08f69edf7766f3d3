/*
 * Adapts Mintegral's MBRewardVideoHandler to the abstract video-ad flow. startRequestAd takes the
 * unit id from the third config value and passes the whole config string to MintegralInitManager.
 * Once init succeeds, loadVideo reuses or builds a handler on the UI thread. A handler that is
 * already ready reports success at once; otherwise load() is called and the outcome returns
 * through mRewardVideoListener. Show, close, completion and click events are forwarded to the base
 * class notify methods.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;

import com.ads.adapters.AbstractVideoAdAdapter;

import ad.video.listener.VideoAdListener;
import config.AdPlatConfig;
import config.AdPlatConfig2;
import utils.LogUtil;

public class MintegralRewardVideoAdapter extends AbstractVideoAdAdapter {

    public static final int ADPLAT_ID = 661;

    /**
     * Kept between requests for the same unit id, so a video that is already cached can be
     * reported without reloading. onFinishClearCache clears it.
     */
    private MBRewardVideoHandler mMTGRewardVideoHandler = null;

    /**
     * Static, but every log call rewrites it with the instance's platId, so the ADPLAT_ID prefix
     * is only its starting value.
     */
    private static String TAG = ADPLAT_ID +  "------Mintegral Video ";
    /**
     * The unit id the current handler was built for; loadVideo compares against it to decide
     * whether to rebuild.
     */
    private String mPid;

    public MintegralRewardVideoAdapter(Context ctx, AdPlatConfig2 adzConfig, AdPlatConfig adPlatConfig, VideoAdListener adListener) {
        super(ctx, adzConfig, adPlatConfig, adListener);
    }

    @Override
    public boolean isLoaded() {
        return mMTGRewardVideoHandler != null && mMTGRewardVideoHandler.isReady();
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        if (mMTGRewardVideoHandler != null) {
            // The listener is detached as well as the reference dropped, so the old handler has no
            // adapter listener left to call.
            mMTGRewardVideoHandler.setRewardVideoListener(null);
            mMTGRewardVideoHandler = null;
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        finish();
    }

    @Override
    public boolean startRequestAd() {

        log("广告开始");

        // At least three comma-separated parts are needed, and only the third is used as unitid;
        // for example "a,b,c" gives "c". An empty third part such as "a,b," splits into only two
        // parts and fails here. The full string, not one part, goes to the init manager.
        String[] mintegralIDs = adPlatConfig.adIdVals.split(",");
        if (mintegralIDs.length < 3) {
            return false;
        }

        String unitid = mintegralIDs[2];

        log(" unitid: " + unitid);

        // Returning false here fails synchronously, with no listener callback.
        if (TextUtils.isEmpty(unitid) || ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        // Returning true only means the request started; success or failure comes later through
        // the listener, an init failure included.
        MintegralInitManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals, new BaseSdkInitManager.SdkInitListener() {
            @Override
            public void onInitSucceed(Object value) {
                loadVideo(unitid);
            }

            @Override
            public void onInitFail(Object msg) {
                notifyRequestAdFail("init fail " + msg);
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
                // Readiness is checked on the UI thread, so a show call before loading finishes
                // does nothing.
                if (mMTGRewardVideoHandler != null && mMTGRewardVideoHandler.isReady()) {
                    mMTGRewardVideoHandler.show();
                }
            }
        });
    }

    /**
     * Called only after init succeeds. Its work runs on the UI thread, so ctx must be an Activity.
     */
    private void loadVideo(final String unitid) {

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {


                // A handler is rebuilt when none exists or the unit id changed. For example, "u1"
                // followed by "u2" builds a new handler, while "u1" twice reuses the old one along
                // with its cache.
                if (mMTGRewardVideoHandler == null || !unitid.equals(mPid)) {
                    mMTGRewardVideoHandler = new MBRewardVideoHandler(ctx, "", unitid);
                    mMTGRewardVideoHandler.setRewardVideoListener(mRewardVideoListener);
                }

                // Updated after the comparison, so the next call compares against this unit id.
                mPid = unitid;

                // A ready handler reports success straight away, using the request id as the
                // creative id.
                if (mMTGRewardVideoHandler.isReady()) {
                    log("广告已经缓存，可以直接播放");

                    String creativeId = mMTGRewardVideoHandler.getRequestId();
                    String idWithUnitId = mMTGRewardVideoHandler.getCreativeIdWithUnitId();
                    log("creativeId:" + creativeId);
                    log(" creativeIdWithUnitId:" + idWithUnitId);
                    setCreativeId(creativeId);
                    notifyRequestAdSuccess();
                } else {
                    log("广告已经没有缓存，重新load");

                    // The outcome then arrives through onVideoLoadSuccess or onVideoLoadFail.
                    mMTGRewardVideoHandler.load();
                }
            }
        });
    }


    /**
     * Attached to each handler that loadVideo builds.
     */
    public RewardVideoListener mRewardVideoListener = new RewardVideoListener() {

        @Override
        public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
            log("onAdClose");
            notifyCloseVideoAd();
        }

        @Override
        public void onAdShow(MBridgeIds mBridgeIds) {
            log("onAdShow");
            notifyVideoStarted();
        }

        @Override
        public void onEndcardShow(MBridgeIds mBridgeIds) {
            log("onEndcardShow");
        }

        @Override
        public void onLoadSuccess(MBridgeIds mBridgeIds) {
            // Success is reported only from onVideoLoadSuccess, so this callback only logs.
            log("onLoadSuccess");

        }

        @Override
        public void onShowFail(MBridgeIds mBridgeIds, String errorMsg) {
            log("onShowFail");
            notifyShowAdError(0, errorMsg);
            // A failed show is also reported as a close, so the caller sees the ad end.
            notifyCloseVideoAd();
        }

        @Override
        public void onVideoAdClicked(MBridgeIds mBridgeIds) {
            log("onVideoAdClicked");
            notifyClickAd();
        }

        @Override
        public void onVideoComplete(MBridgeIds mBridgeIds) {
            log("onVideoComplete");
            // A finished video counts as both completion and reward, reported in that order, with
            // an empty string argument.
            notifyVideoCompleted();

            //激励
            notifyVideoRewarded("");
        }

        @Override
        public void onVideoLoadFail(MBridgeIds mBridgeIds, String errorMsg) {
            log("onVideoLoadFail errorMsg = " + errorMsg);
            notifyRequestAdFail("errorMsg = " + errorMsg);
        }

        @Override
        public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {

            log("onVideoLoadSuccess:" + mBridgeIds.getUnitId());

            // Success needs the handler to report ready as well. Otherwise the request is failed
            // even though the SDK signalled a successful load.
            if (mMTGRewardVideoHandler != null && mMTGRewardVideoHandler.isReady()) {

                String creativeId = mMTGRewardVideoHandler.getRequestId();
                String idWithUnitId = mMTGRewardVideoHandler.getCreativeIdWithUnitId();
                log("creativeId:" + creativeId);
                log(" creativeIdWithUnitId:" + idWithUnitId);
                setCreativeId(creativeId);
                notifyRequestAdSuccess();
            } else {
                notifyRequestAdFail("虽然返回成功，实际失败，重新请求");
            }

        }

    };

    private void log(String msg) {
        // Rebuilt from platId on every call, so every log line carries this instance's platform
        // id.
        TAG = adPlatConfig.platId + "------Mintegral Video ";
        LogUtil.LogDByDebug(TAG + msg);
    }
}
