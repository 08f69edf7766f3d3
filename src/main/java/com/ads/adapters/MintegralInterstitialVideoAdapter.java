/*
 * Adapts an interstitial video unit to the interstitial base class. startRequestAd parses the
 * configured ids and posts a VideoLoadRunnable to the UI thread, which initialises the SDK if
 * needed before calling loadVideo. loadVideo builds the handler wired to videoListener, whose
 * callbacks report load, show, click and close events to the base class. startShowAd covers the
 * screen and plays the cached video on the UI thread, and onFinishClearCache drops the handler so
 * the next load builds a new one.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.mbridge.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

import ad.config.AdPlatConfig;
import ad.config.AdPlatParams;
import ad.video.listener.AdPlatRecord;
import ad.util.AdzLogger;
import ad.util.FullScreenViewManager;

public class MintegralInterstitialVideoAdapter extends AdPlatformInterstitialBase {

    // 渠道ID
    public static final int ADPLAT_ID = 661;

    private static String TAG = ADPLAT_ID + "------Mintegral Video Inters ";
    /**
     * Set in onAdShow and cleared in onAdClose; while it is true, startShowAd returns without
     * showing.
     */
    private boolean isShow = false;

    public MintegralInterstitialVideoAdapter(Context ctx, AdPlatParams adPlatParams, AdPlatConfig adPlatConfig, AdPlatRecord adPlatRecord) {
        super(ctx, adPlatParams, adPlatConfig, adPlatRecord);
    }

    private MBInterstitialVideoHandler videoHandler = null;

    /**
     * The handler is built once and reused, so later requests only reload; a video that is still
     * cached is reported as loaded at once, without a new load.
     */
    final void loadVideo(String unitid) {
        if (videoHandler == null) {
            videoHandler = new MBInterstitialVideoHandler(ctx, "", unitid);
            // 设置视频监听
            videoHandler.setInterstitialVideoListener(videoListener);
        }
        if (videoHandler.isReady()) {
            log("广告已经缓存，可以直接播放");
            notifyRequestAdSuccess();
        } else {
            log("广告已经没有缓存，重新load");
            videoHandler.load();
        }
    }

    private void log(String msg) {
        // TAG is rebuilt from the configured platId on every log call, so the log prefix follows
        // the config rather than ADPLAT_ID.
        TAG = adPlatConfig.platId + "------Mintegral Video Inters ";
        AdzLogger.LogDByDebug(TAG + msg);
    }

    // 视频广告监听
    private InterstitialVideoListener videoListener = new InterstitialVideoListener() {
        @Override
        public void onLoadSuccess(MBridgeIds ids) {
            log("onLoadSuccess:" + ids.getUnitId());
        }

        @Override
        public void onVideoLoadSuccess(MBridgeIds ids) {
            log("onVideoLoadSuccess:" + ids.getUnitId());
            // The success callback alone is not taken as proof: readiness is checked again, and if
            // the video is not ready a request failure is reported instead.
            if (videoHandler != null && videoHandler.isReady()) {
                notifyRequestAdSuccess();
            } else {
                notifyRequestAdFail("虽然返回成功，实际失败，重新请求");
            }
        }

        @Override
        public void onVideoLoadFail(MBridgeIds ids, String msg) {
            log("onVideoLoadFail:" + msg);
            notifyRequestAdFail(msg);
        }

        @Override
        public void onAdShow(MBridgeIds ids) {
            log("onAdShow");
            notifyShowAd();
            isShow = true;
        }

        @Override
        public void onShowFail(MBridgeIds ids, String msg) {
            log("onShowFail:" + msg);
            notifyShowAdError(0, msg);
            // A failed show is closed through customCloseAd, the same path a normal close takes.
            customCloseAd();
        }

        @Override
        public void onAdClose(MBridgeIds ids, RewardInfo rewardInfo) {
            log("onAdClose:" + rewardInfo.isCompleteView());
            customCloseAd();
            isShow = false;
        }

        @Override
        public void onVideoComplete(MBridgeIds ids) {
            log("onVideoComplete:" + ids.getUnitId());
        }

        @Override
        public void onAdCloseWithIVReward(MBridgeIds ids, RewardInfo rewardInfo) {
            log("onAdCloseWithIVReward  b :" + rewardInfo.isCompleteView() + " i : " + ids.getUnitId());
        }

        @Override
        public void onEndcardShow(MBridgeIds ids) {
            log("onEndcardShow:" + ids.getUnitId());
        }

        @Override
        public void onVideoAdClicked(MBridgeIds ids) {
            log("onVideoAdClicked:" + ids.getUnitId());
            notifyClickAd();
        }
    };

    @Override
    public boolean isLoaded() {
        // Loaded means a handler exists and reports a cached video, so this is false after
        // onFinishClearCache.
        return videoHandler != null && videoHandler.isReady();
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        Log.d(TAG, Log.getStackTraceString(new Throwable()));
        if (videoListener != null) {
            videoListener = null;
        }
        if (videoHandler != null) {
            videoHandler.setInterstitialVideoListener(null);
            videoHandler = null;
        }
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        finish();
    }

    // 请求广告
    @Override
    public boolean startRequestAd() {
        log("广告开始");
        // 不支持低版本
        boolean isUnderAndroid6 = AndroidVersionUtil.getInstance().isUnderAndroid6();
        if (isUnderAndroid6) {
            return false;
        }

        String adIdStr = adPlatConfig.adIdVals;
        // appid,apikey,unitid
        String[] adIds = adIdStr.split(",");
        if (adIds.length < 3) {
            return false;
        }
        String appId = adIds[0];
        String apiKey= adIds[1];
        String unitid = adIds[2];
        log(" unitid: " + unitid);
        // ctx is cast to Activity here and in startShowAd, so the adapter must be created with an
        // Activity context.
        if (TextUtils.isEmpty(unitid) || ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        ((Activity) ctx).runOnUiThread(new VideoLoadRunnable(this, unitid,appId,apiKey));
        // True only means the load was scheduled; its outcome arrives later through videoListener.
        return true;
    }

    // 展示广告
    @Override
    public void startShowAd() {
        log(" startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        if (isShow) {
            return;
        }
        isInterClose = false;
        // A full-screen view is added before the video plays, and touching it closes the ad
        // through customCloseAd.
        FullScreenViewManager.getInstance(ctx).addFullScreenView(new FullScreenViewManager.FullScreenCloseListener() {
            @Override
            public void onTouchCloseAd() {
                customCloseAd();
            }
        });
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Readiness is checked again on the UI thread because the handler may have been
                // cleared since startShowAd ran; a failed check takes the cover away again.
                if (videoHandler == null || !videoHandler.isReady()) {
                    customCloseAd();
                    return;
                }
                // 播放视频广告
                videoHandler.show();
            }
        });
    }
}
