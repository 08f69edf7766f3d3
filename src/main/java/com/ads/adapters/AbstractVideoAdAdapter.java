/*
 * Base for video ad adapters. It gates each load through a stop flag, a failure count, a request
 * interval and a ReqLimitManager limit, then starts the platform request with a timeout posted on
 * a Handler bound to the constructing thread's looper. Platform success and failure callbacks are
 * re-posted to that Handler, and only the first of success, failure or timeout takes effect while
 * the state is STATE_REQUEST. Closing an ad resets the state and starts another load on the UI
 * thread. Counters go to ReqLimitManager by message type: 0 request, 1 loaded, 2 shown, 3 click,
 * 16 completed.
 */
package com.ads.adapters;

import config.AdPlatConfig;
import config.AdPlatConfig2;
import ad.video.listener.VideoAdListener;
import tools.ReqLimitManager;
import utils.LogUtil;
import common.FullScreenViewHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import app.sdk.ConfigManager;
import com.synovan.adapters.AdAdapterCore;

public abstract class AbstractVideoAdAdapter extends AdAdapterCore {
    /**
     * The key is constant, so every instance reads and writes the same persisted last-failure
     * time, stored as whole seconds in an int.
     */
    private static final String KEY_FAILED_LOAD_TIME = "key_failed_load_video_time"; //timestamp second
    protected boolean isVideoClose;
    protected VideoAdListener coreListener;
    /**
     * Seconds; startLoadVideo multiplies it by 1000 before comparing times.
     */
    protected double mReqInter = 0; //广告平台请求间隔时间
    /**
     * Consecutive failures: setLoadFail increments it and delaySuccess resets it to 0.
     */
    private int mFailTime = 0;
    /**
     * Kept unless the config gives a positive value. Loads stop only once mFailTime exceeds it, so
     * with 3 the fourth failure blocks further loads.
     */
    private double mMaxReqFailTimes = 9999999; //请求最大失败次数
    private boolean mStopLoad = false;
    private Handler mHandler;
    /**
     * Milliseconds when the last request started; it drives both the 500 ms callback delay and the
     * request interval.
     */
    private long mFirstRequestTime;

    /**
     * Posted for getReqOutTime() by startLoadVideo. It acts only if no success or failure has
     * already moved the state out of STATE_REQUEST.
     */
    private Runnable TimeDownRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtil.LogDByDebug("TimeDownRunnable run video : " + adPlatConfig.platId);
            if (mState == STATE_REQUEST) {
                setLoadFail("time out");
                reportTimeOutFail();
                if (coreListener != null) {
                    coreListener.onVideoAdFailedToLoad(AbstractVideoAdAdapter.this, "time out");
                }

            } else {
                LogUtil.LogD(getClass().getSimpleName() + "video time out 已触发过回调，不重复接收");
            }
        }
    };

    public AbstractVideoAdAdapter(Context ctx, AdPlatConfig2 adzConfig, AdPlatConfig adPlatConfig, VideoAdListener coreListener) {
        super();
        this.ctx = ctx;
        this.adzConfig = adzConfig;
        this.adPlatConfig = adPlatConfig;
        this.coreListener = coreListener;
        mHandler = new Handler();

        // A zero or negative config value keeps the large default.
        if (this.adPlatConfig.maxReqFailTimes > 0) {
            mMaxReqFailTimes = this.adPlatConfig.maxReqFailTimes;
        }

        // A nonzero subclass getDelayReqTime() takes precedence over the config's reqInter.
        if (getDelayReqTime() != 0) {
            mReqInter = getDelayReqTime();
        } else if (this.adPlatConfig.reqInter > 0) {
            mReqInter = this.adPlatConfig.reqInter;
        }
        mStopLoad = false;

    }

    private boolean canReqVideo() {
        return ReqLimitManager.getInstance().canReqMaxNum(adPlatConfig, 4);
    }

    private void closeAd() {
        LogUtil.LogD(getClass().getSimpleName() + " notifyCloseVideoAd");
        this.mState = STATE_START;
        if (this.coreListener != null) {
            this.coreListener.onVideoAdClosed(AbstractVideoAdAdapter.this);
        }

        if (ctx != null && !((Activity) ctx).isFinishing()) {
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startLoadVideo();
                }
            });
        }
    }

    private void delayFail(String msg) {
        if (mState == STATE_REQUEST) {
            LogUtil.LogD(getClass().getSimpleName() + " notifyRequestVideoAdFail:" + msg);
            // Cancels the pending timeout so it does not run after this outcome.
            mHandler.removeCallbacks(TimeDownRunnable);
            this.reportRequestAdFail(msg);
            setLoadFail("fail");
            if (this.coreListener != null) {
                this.coreListener.onVideoAdFailedToLoad(AbstractVideoAdAdapter.this, msg);
            }
        } else {
            LogUtil.LogD(getClass().getSimpleName() + "video notifyRequestVideoAdFail 已触发过回调，不重复接收");
        }

    }

    private void delaySuccess() {
        if (mState == STATE_REQUEST) {
            LogUtil.LogD(getClass().getSimpleName() + " notifyRequestVideoAdSuccess");
            this.mFailTime = 0;
            mState = STATE_SUCCESS;
            mHandler.removeCallbacks(TimeDownRunnable);
            // Matches startLoadVideo, which reports the request only when isCacheRequest() is
            // true.
            if (isCacheRequest()) {
                reportRequestAdSuccess();
            }
            this.setNumCount(1);
            if (this.coreListener != null) {
                this.coreListener.onVideoAdLoaded(AbstractVideoAdAdapter.this);
            }
        } else {
            LogUtil.LogD(getClass().getSimpleName() + "video notifyRequestVideoAdSuccess 已触发过回调，不重复接收");
        }
    }

    private long getLastFailedTime() { //second
        int time = ConfigManager.getInstance().getInt(KEY_FAILED_LOAD_TIME, 0);
        LogUtil.LogDByDebug("getLastFailedTime failedTime : " + time);
        // Converts the stored seconds back to milliseconds; 0 means no failure was stored.
        return (long) time * 1000;
    }

    /**
     * Returns the milliseconds left before another request is allowed. With reqInter 30000, a base
     * time T and now T+10000, it returns 20000. It returns 0 when there is no base time or the
     * interval has passed.
     */
    private long getRequestDelayTime(long reqInter) {
        long firstLoadTime = mFirstRequestTime;
        // Subclasses that allow reload after failure measure the interval from the persisted
        // failure time instead of the last request.
        if (isFailedReload()) {
            firstLoadTime = getLastFailedTime();
        }
        long currentTime = System.currentTimeMillis(); //millisecond
        if (firstLoadTime == 0) {
            return 0;
        }
        //下次请求时间
        long nextLoadTime = firstLoadTime + reqInter;
        if (nextLoadTime < currentTime) {
            return 0;
        }
        LogUtil.LogDByDebug("getFirstRequestDelayTime 间隔请求 ");
        return nextLoadTime - currentTime;
    }

    private void setLoadFail(String err) {
        LogUtil.LogDByDebug("setLoadFail  adapter: " + this);
        long currentTime = System.currentTimeMillis();
        currentTime = currentTime / 1000;
        // Truncates to seconds so the value fits the int stored by ConfigManager.
        ConfigManager.getInstance().putInt(KEY_FAILED_LOAD_TIME, (int) currentTime);
        this.mState = STATE_FAIL;
        mFailTime++;
    }

    private void setNumCount(int msgType) {
        String numCountKey = null;
        // Shows (type 2) are always counted per platform; other types only when the platform's
        // timesLimit is set and not "0,0,0,0". With adzId "A" and platId 5, a show uses key
        // "A_5_2".
        if (msgType == 2 || (adPlatConfig.timesLimit != null && !TextUtils.equals(adPlatConfig.timesLimit, "0,0,0,0"))) {
            numCountKey = adzConfig.adzId + "_" + adPlatConfig.platId + "_" + msgType;
            ReqLimitManager.getInstance().setNumCount(numCountKey);
        }
        // The zone-wide counter for the same case would be "4_A_all_2".
        if (adzConfig.timesLimit != null && !TextUtils.equals(adzConfig.timesLimit, "0,0,0,0")) {
            String numCountAllKey = "4_" + adzConfig.adzId + "_all_" + msgType;
            ReqLimitManager.getInstance().setNumCount(numCountAllKey);
        }
        if (msgType == 2 && this.adPlatConfig.platId == 521) {
            ReqLimitManager.getInstance().setNumCount("4_521_show");
        }
    }

    public void customCloseAd() {
        // Once isVideoClose is set, repeat calls return early until something clears it.
        if (isVideoClose)
            return;
        isVideoClose = true;
        notifyCloseVideoAd();
        new FullScreenViewHelper(ctx).removeFullScreenView();
    }

    @Override
    public void finish() {
        onFinishClearCache();
        coreListener = null;
    }

    /**
     * 广告平台的Id
     */
    @Override
    public int getAdPlatId() {
        return adPlatConfig.platId;
    }

    @Override
    public double getAdPriorityPercent() {
        // Priority dominates, then percent, then a tiny platId fraction to break ties. Priority 2,
        // percent 30 and platId 521 give 230.000521.
        return adPlatConfig.priority * 100.0 + adPlatConfig.percent + adPlatConfig.platId / 1000000.0;
    }

    @Override
    public Double getShowNumPercent() {
        LogUtil.LogDByDebug("adPlatConfig.percent : " + adPlatConfig.percent);
        String numCountKey = adzConfig.adzId + "_" + adPlatConfig.platId + "_2";
        double showNumCount = ReqLimitManager.getInstance().getNumCount(numCountKey);
        // Floating-point division because showNumCount is a double, so a zero percent gives
        // infinity or NaN rather than throwing.
        return showNumCount / adPlatConfig.percent;
    }

    public int getDelayBackTime() {
        return 0;
    }

    /**
     * Seconds, like mReqInter. Read once, in the constructor.
     */
    public long getDelayReqTime() {
        return 0;
    }


    /**
     * 平台是否支持失败之后 立即重新加载
     */
    public boolean isFailedReload() {
        // When true, getRequestDelayTime measures the interval from the last persisted failure
        // time.
        return false;
    }

    @Override
    public abstract boolean isLoaded();

    @Override
    public boolean handle(int msgType) {
        // msgType is ignored; every call starts a load and returns false.
        this.startLoadVideo();
        return false;
    }

    /**
     * Cancels only the timeout; queued success or failure callbacks still run.
     */
    public void notifyCallbacks() {
        if (mHandler != null) {
            mHandler.removeCallbacks(TimeDownRunnable);
        }
    }

    /**
     * 广告点击时，调用该方法
     */
    @Override
    public void notifyClickAd() {
        LogUtil.LogD(getClass().getSimpleName() + " notifyClickAd");
        this.reportClickAd();
        this.setNumCount(3);
        if (this.coreListener != null) {
            this.coreListener.onVideoAdClicked(AbstractVideoAdAdapter.this);
        }
    }


    /**
     * 观看完整广告之后，用户确定要关闭广告时，调用该方法
     */
    public void notifyCloseVideoAd() {
        LogUtil.LogD(getClass().getSimpleName() + " notifyCloseVideoAd");
        this.mState = STATE_START;
        if (this.coreListener != null) {
            this.coreListener.onVideoAdClosed(AbstractVideoAdAdapter.this);
        }

        // Assumes ctx is an Activity; any other Context fails the cast with ClassCastException.
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startLoadVideo();
                }
            });
        }

    }

    /*
     * 请求失败的时，调用该方法，传递失败的消息
     */
    @Override
    public void notifyRequestAdFail(final String errMsg) {
        // A fixed 500 ms delay, not the remainder, applies when the callback comes within 500 ms
        // of the request start. A failure after 200 ms runs at 700 ms; one after 600 ms runs at
        // once.
        long millTime = System.currentTimeMillis() - mFirstRequestTime;
        long delayTime = 500;
        if (millTime >= 500) {
            delayTime = 0;
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                delayFail(errMsg);
            }
        }, delayTime);


    }

    /*
     * 请求成功时，调用该方法
     */
    @Override
    public void notifyRequestAdSuccess() {
        // Same timing rule as notifyRequestAdFail, so success and failure are delayed the same
        // way.
        long millTime = System.currentTimeMillis() - mFirstRequestTime;
        long delayTime = 500;
        if (millTime >= 500) {
            delayTime = 0;
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                delaySuccess();
            }
        }, delayTime);
    }

    @Override
    public void notifyShowAd() {
    }

    @Override
    public void notifyShowAdError(int errCode, String errMsg) {
        this.reportShowAdError(errCode, errMsg);
    }

    /**
     * 视频广告已经完成
     */
    public void notifyVideoCompleted() {
        LogUtil.LogD(getClass().getSimpleName() + " notifyVideoCompleted");
        this.reportVideoCompletedAd();
        this.setNumCount(16);
        if (this.coreListener != null) {
            this.coreListener.onVideoCompleted(AbstractVideoAdAdapter.this);
        }
    }

    /**
     * 视频广告播放完成，允许给用户相应奖励
     *
     * @param rewardName 该视频广告的奖励，譬如：50金币
     */
    public void notifyVideoRewarded(String rewardName) {
        LogUtil.LogD(getClass().getSimpleName() + " notifyVideoRewarded");
        if (this.coreListener != null) {
            this.coreListener.onVideoRewarded(AbstractVideoAdAdapter.this, rewardName);
        }
    }

    public void notifyVideoStarted() {
        // Delegates with no label and priority 0.
        notifyVideoStarted(null, 0);
    }

    /**
     * 视频广告开始播放
     */
    public void notifyVideoStarted(String labelValue, int priority) {
        LogUtil.LogD(getClass().getSimpleName() + " notifyVideoStarted");
        this.reportShowAd(labelValue, priority);
        this.setNumCount(2);
        if (this.coreListener != null) {
            this.coreListener.onVideoStarted(AbstractVideoAdAdapter.this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * mReqInter and mMaxReqFailTimes were derived in the constructor and are not recomputed from
     * the new config here.
     */
    public void reSetConfig(AdPlatConfig2 adzConfig, AdPlatConfig adPlatConfig) {
        this.adzConfig = adzConfig;
        this.adPlatConfig = adPlatConfig;
    }

    @Override
    public void resetBidShowNumCount() {
        // Counts one more show under the same keys as notifyVideoStarted.
        setNumCount(2);
    }

    public void startLoadVideo() {

        // Each early return below sets STATE_FAIL without calling the listener or changing
        // mFailTime.
        this.mState = STATE_START;

        if (ctx == null || ((Activity) ctx).isFinishing()) {
            this.mState = STATE_FAIL;
            return;
        }

        if (mFailTime > mMaxReqFailTimes) {
            this.mState = STATE_FAIL;
            return;
        }

        if (mStopLoad) {
            this.mState = STATE_FAIL;
            return;
        }

        if (mReqInter > 0) {
            // A reqInter of 30 becomes 30000 ms.
            long millTime = (long) (mReqInter * 1000);
            long delayTime = getRequestDelayTime(millTime);
            if (delayTime > 0) {
                this.mState = STATE_FAIL;
                return;
            }
        }

        if (!canReqVideo()) {
            this.mState = STATE_FAIL;
            return;
        }

        // Recorded before the timeout is posted, because the callback delay and the next interval
        // check both measure from it.
        this.mFirstRequestTime = System.currentTimeMillis();
        this.mState = STATE_REQUEST;
        // 请求超时计时器
        mHandler.postDelayed(TimeDownRunnable, getReqOutTime());
        // On false the platform did not start a request, so the timeout is cancelled. Neither the
        // listener nor the failure count is touched.
        if (startRequestAd()) {
            if (isCacheRequest()) {
                reportRequestAd();
            }
            this.setNumCount(0);
        } else {
            mHandler.removeCallbacks(TimeDownRunnable);
            this.mState = STATE_FAIL;
        }
    }

    /**抽象函数**/
    public abstract void onFinishClearCache();

    @Override
    public abstract void onPause();

    @Override
    public abstract void onResume();

    public abstract boolean startRequestAd();

    @Override
    public abstract void startShowAd();

    @Override
    public void stopLoad() {
        // After this, startLoadVideo always fails immediately. Clearing the handler also drops
        // pending delayed results and the timeout, so no further callbacks arrive.
        mStopLoad = true;
        mHandler.removeCallbacksAndMessages(null);
    }
}
