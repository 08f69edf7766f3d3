/*
 * Loads Mintegral interstitial videos and reports them to the app as rewarded videos.
 * startRequestAd takes the third comma-separated value of adIdVals as the unit id and initializes
 * Mintegral first. On success it loads on the UI thread, reusing the handler while the unit id
 * stays the same. interstitialVideoListener turns Mintegral callbacks into video notifications. A
 * reward is reported on close only if onAdShow fired for the current show. videoHandler, mPid and
 * canReportVideoComplete are shared between the request, show and callback paths.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

import com.ads.adapters.AbstractVideoAdAdapter;

import ad.video.listener.VideoAdListener;
import config.AdPlatConfig;
import config.AdPlatConfig2;
import utils.LogUtil;

/**
 * The advertising platform adapter
 *
 */
public class MintegralIntersToVideoAdapter extends AbstractVideoAdAdapter {

    public static final int ADPLAT_ID = 241;

    private static String TAG = "------Mintegral Inters To Video ";

    private MBInterstitialVideoHandler videoHandler = null;
    /**
     * Cleared before each show and on show failure, set by onAdShow; onAdClose grants completion
     * and reward only while it is true.
     */
    private volatile boolean canReportVideoComplete = false;
    /**
     * Unit id the current handler was created for; load compares it to decide whether the handler
     * can be reused.
     */
    private String mPid ;
    /**
     * the contructor of mintegral Intertitialvideo
     * @param ctx
     * @param adzConfig
     * @param adPlatConfig
     * @param adCallback
     */
    public MintegralIntersToVideoAdapter(Context ctx, AdPlatConfig2 adzConfig,
                                         AdPlatConfig adPlatConfig, VideoAdListener adCallback) {
        super(ctx, adzConfig, adPlatConfig, adCallback);
    }

    /**
     * print the log at mintegral Intertitialvideo
     * @param str
     */
    private void log(String str){
        LogUtil.LogDByDebug(adPlatConfig.platId + TAG + str);
    }

    /**
     * ckech whether ad is loaded
     */
    @Override
    public boolean isLoaded() {

        return videoHandler != null && videoHandler.isReady();
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        // Drops the listener and detaches it from the handler, then discards the handler, so the
        // next load creates a new one.
        if(interstitialVideoListener != null){
            interstitialVideoListener = null;
        }
        if(videoHandler != null){
            videoHandler.setInterstitialVideoListener(null);
            videoHandler = null;
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    /**
     * request time out
     */
    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        finish();
    }

    /**
     * start to request ads
     * @return
     */
    @Override
    public boolean startRequestAd() {
        log(" 广告开始");

        // At least three comma-separated parts are needed and the third is the unit id: "a,b,c"
        // yields "c", while "a,b" fails.
        String[] result = adPlatConfig.adIdVals.split(",");
        if(result.length < 3) {
            return false;
        }
        final String unitid = result[2];
        log(" unitid: " + unitid);
        if (!TextUtils.isEmpty(unitid)) {
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return false;
            }

            // The whole adIdVals string goes to the init manager, and loading waits for its
            // callback.
            MintegralInitManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals, new BaseSdkInitManager.SdkInitListener() {
                @Override
                public void onInitSucceed(Object result) {
                    // Loading starts only after Mintegral init succeeds; an init failure fails the
                    // request.
                    load(unitid);
                }

                @Override
                public void onInitFail(Object error) {
                    notifyRequestAdFail("init fail " + error);
                }
            });

            // True means init and load were started; the result arrives through the listener or
            // the init failure callback.
            return true;
        }
        return false;

    }

    private void load(final String unitid) {
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A new handler is made when none exists or the unit id changed; otherwise the
                // existing handler and its cached ad are reused.
                if (videoHandler == null || !unitid.equals(mPid)) {
                    // 以下操作需要在UI线程执行，请注意

                    videoHandler = new MBInterstitialVideoHandler(ctx, "", unitid);

                    videoHandler.setInterstitialVideoListener(interstitialVideoListener);
                }
                mPid = unitid;
                // An already cached ad is reported as loaded at once, with its request id as
                // creative id, without a new network load.
                if(videoHandler.isReady()){

                    log("load isReady ");
                    String creative = videoHandler.getRequestId();

                    log("creativeId:" + creative);
                    setCreativeId(creative);
                    notifyRequestAdSuccess();
                }else {
                    log("load noReady");
                    videoHandler.load();
                }

            }
        });

    }

    /**
     * start to show ads
     */
    @Override
    public void startShowAd() {
        // 展示
        log(" startShowAd");
        if(ctx != null && !((Activity)ctx).isFinishing()) {

            ((Activity)ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 展示
                    canReportVideoComplete = false;
                    // If nothing is ready, show is skipped and no error or close is reported.
                    if(videoHandler != null && videoHandler.isReady()) {
                        videoHandler.show();
                    }
                }
            });
        }
    }

    /**
     * mintegral media callback
     */
    private InterstitialVideoListener interstitialVideoListener = new InterstitialVideoListener() {

        @Override
        public void onLoadSuccess(MBridgeIds mBridgeIds) {
            // Success is not reported here; it waits for onVideoLoadSuccess.
            log("onLoadSuccess:" + mBridgeIds.getUnitId());

        }

        @Override
        public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
            log("onVideoLoadSuccess:" + mBridgeIds.getUnitId());
            // The handler must also report ready; otherwise the success callback is turned into a
            // request failure.
            if(videoHandler != null && videoHandler.isReady()){
                String creative = videoHandler.getRequestId();

                log("creativeId:" + creative);
                setCreativeId(creative);
                notifyRequestAdSuccess();
            }else {
                notifyRequestAdFail("虽然返回成功，实际失败，重新请求");
            }
        }

        @Override
        public void onVideoLoadFail(MBridgeIds mBridgeIds, String resultCode) {
            log("onVideoLoadFail:" + resultCode);
            notifyRequestAdFail(resultCode);
        }

        @Override
        public void onAdShow(MBridgeIds mBridgeIds) {
            log("onAdShow");
            canReportVideoComplete = true;
            notifyVideoStarted();
        }

        @Override
        public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
            log("onAdClose:" + rewardInfo.isCompleteView());
            // Completion and reward depend only on the ad having been shown; isCompleteView is
            // logged but not checked. The close is always reported.
            if (canReportVideoComplete) {
                notifyVideoCompleted();
                notifyVideoRewarded("");
            }
            notifyCloseVideoAd();
        }

        @Override
        public void onShowFail(MBridgeIds mBridgeIds, String resultCode) {
            log("onShowFail:" + resultCode);
            // Show failures use error code 0 with Mintegral's result code, followed by a close so
            // the caller is not left waiting.
            canReportVideoComplete = false;
            notifyShowAdError(0,resultCode);
            notifyCloseVideoAd();
        }

        @Override
        public void onVideoAdClicked(MBridgeIds mBridgeIds) {
            log("onVideoAdClicked: " + mBridgeIds.getUnitId());
            notifyClickAd();
        }

        @Override
        public void onVideoComplete(MBridgeIds mBridgeIds) {
            // Completion is reported from onAdClose instead, so this callback only logs.
            log("onVideoComplete: " + mBridgeIds.getUnitId());

        }

        @Override
        public void onEndcardShow(MBridgeIds mBridgeIds) {
            log("onEndcardShow:" + mBridgeIds.getUnitId());
        }

        @Override
        public void onAdCloseWithIVReward(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
            log("onAdCloseWithIVReward  b :" + rewardInfo.isCompleteView() + " i : " + mBridgeIds.getUnitId() );
        }
    };

}
