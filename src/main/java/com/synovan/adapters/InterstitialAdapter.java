/*
 * Drives one load-and-show cycle for a full-screen ad and leaves the network's own load and show
 * to subclasses. handle or handleBidder starts a request. startLoadInter arms a timeout on a
 * main-looper Handler and runs the subclass's startRequestAd inside a ConsentHelper task. The
 * subclass answers through notifyBidPrice, notifyRequestAdSuccess or notifyRequestAdFail. mState
 * goes from STATE_START to STATE_REQUEST, then to STATE_SUCCESS or STATE_FAIL. The timeout and the
 * fail path act only while the state is still STATE_REQUEST, so a late second answer is dropped.
 * Results go to coreListener, which finish clears. A show records its time, and notifyCloseAd
 * reports how many seconds it lasted and returns the state to STATE_START.
 */
package com.synovan.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.utils.AdsBidType;

import java.util.HashMap;
import java.util.Map;

import bidding.BidRequest;
import common.ConsentHelper;
import common.FullScreenViewHelper;
import utils.LogUtil;
import tools.ReqLimitManager;
import config.AdConfigBean;
import config.AdPlatConfig;
import config.BaseAdzConfig;
import listeners.AdEventListener;
import app.sdk.ConfigManager;
import app.sdk.EventReporter;

public abstract class InterstitialAdapter extends AdAdapterCore {

    /**
     * Event name under which reportIconCloseEvent sends its close report.
     */
    private static final String ICON_ADS_CLICK_EVENT = "ad_native_feed_entry_click";
    /**
     * ConfigManager key that holds the user's summed ad value as a string; saveUserValueGroupPrice
     * reads it and writes it back.
     */
    private static final String USER_VALUE = "key_user_value_price";
    private static final String KEY_FAILED_LOAD_TIME = "key_failed_load_icon_time";

    /**
     * Set true in delaySuccess once a load has succeeded.
     */
    public boolean canReportShow = false;
    /**
     * Keeps notifyCloseAd to one run per show; addFullScreenView clears it before the next show.
     */
    public volatile boolean isInterClose = false;
    /**
     * Show time in epoch seconds; zero means no show is waiting for a close report.
     */
    private long intersShowTime = 0;
    public double mReqInter = 0;
    /**
     * Set by stopLoad; while true, startLoadInter fails at once without requesting.
     */
    private boolean mStopLoad = false;
    /**
     * Every timeout and delayed callback is posted here, so stopLoad can cancel them all with one
     * call.
     */
    private Handler mHandler;
    /**
     * Start time of the last request in milliseconds, used for the 500 ms minimum delay on success
     * and fail.
     */
    private long mFirstRequestTime;
    private FullScreenViewHelper fullScreenViewUtil = null;

    /**
     * Runs when a preloaded C2S bid gets no price within the request timeout. It sets isBidTimeOut
     * so notifyBidPrice ignores a price that arrives later, then hands price zero to the listener.
     */
    private Runnable BidTimeDownRunnable = new Runnable() {
        @Override
        public void run() {
            isBidTimeOut = true;
            LogUtil.LogDByDebug("TimeDownBideRequestRunnable run inter : " + adPlatConfig.platId);
            setBidAdPrice(0);
            if (coreListener != null) {
                coreListener.onBidPrice(InterstitialAdapter.this);
            }
            recordAdReqInterReceiveMessage(false);

        }
    };

    /**
     * Request timeout posted by startLoadInter. A bidding adapter that is not on a preloaded bid
     * first gets isTimeOut and price zero. If the request has already left STATE_REQUEST, nothing
     * more happens. Otherwise the state becomes fail. For C2S without a preloaded bid this is only
     * recorded. Any other type reports the timeout and calls onReceiveAdFailed, and S2S also calls
     * finish.
     */
    private Runnable TimeDownRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isBidding()) {
                recordAdReqInterReceiveMessage(false);
            }
            LogUtil.LogDByDebug("TimeDownRunnable run inter : " + adPlatConfig.platId);
            if (isBidding() && !isPreLoadBid()) {
                isTimeOut = true;
                setBidAdPrice(0);
                if (coreListener != null) {
                    coreListener.onBidPrice(InterstitialAdapter.this);
                }
            }
            if (mState != STATE_REQUEST) {
                LogUtil.LogD(getClass().getSimpleName() + "inter notifyRequestAdFail 已触发过回调，不重复接收");
                return;
            }
            setLoadFail("time out");
            if (getBiddingType() == AdsBidType.C2S && !isPreLoadBid()) {
                recordAdReqInterReceiveMessage(false);
            } else {
                reportTimeOutFail();
                if (coreListener != null) {
                    coreListener.onReceiveAdFailed(InterstitialAdapter.this, "time out");
                }
            }
            if (getBiddingType() == AdsBidType.S2S) {
                finish();
            }
        }

    };
    /**
     * Receives every result; finish sets it to null, so each call checks for null first.
     */
    public AdEventListener coreListener;
    /**
     * Lets onShowAd reach the listener only once; it is cleared on the first show that has a
     * listener, and nothing here sets it back.
     */
    public boolean isCanReportControllerIconShow = true;

    public InterstitialAdapter(Context ctx, BaseAdzConfig adzConfig
            , AdPlatConfig adPlatConfig, AdEventListener listener) {
        this.ctx = ctx;
        this.adzConfig = adzConfig;
        this.adPlatConfig = adPlatConfig;
        this.coreListener = listener;
        // A main-looper Handler makes every posted runnable run on the UI thread, whichever thread
        // posts it.
        mHandler = new Handler(Looper.getMainLooper());
        mStopLoad = false;
    }

    @Override
    public void addFullScreenView() {
        // Cleared before each show so that this show's close is reported.
        isInterClose = false;
        if (!needAddFullScreenView()) {
            return;
        }
        // The overlay helper is created on first use and reused for later shows.
        if (fullScreenViewUtil == null) {
            fullScreenViewUtil = new FullScreenViewHelper(ctx);
        }
        fullScreenViewUtil.addFullScreenView(new FullScreenViewHelper.FullScreenCloseListener() {
            @Override
            public void onTouchCloseAd() {
                LogUtil.LogDByDebug("notifyCloseAd icon 蒙层 通知关闭");
                notifyCloseAd();
            }
        });
    }

    @Override
    public void finish() {
        // The subclass releases its network objects while the listener is still set.
        onFinishClearCache();
        coreListener = null;
    }

    @Override
    public void receiveBidResult(boolean isSuccess, double newPrice, String nurl, Map<String, Object> ext) {
        // Set before the super call so checkReceiveBidResult will not send the result a second
        // time.
        isReceiveBidResult = true;
        super.receiveBidResult(isSuccess, newPrice, nurl, ext);
    }

    @Override
    public void checkReceiveBidResult(boolean isSuccess, double newPrice, String nurl, Map<String, Object> ext) {
        // Sends a result only if none has been sent since handleBidder cleared the flag.
        if (!isReceiveBidResult) {
            receiveBidResult(isSuccess, newPrice, nurl, ext);
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public boolean handle(int state) {
        setNewConfig();
        // For C2S without a preloaded bid, handleBidder has already started the load, so this path
        // only reports the request and posts success.
        if (getBiddingType() == AdsBidType.C2S && !isPreLoadBid()) {
            reportRequestAd();
            notifyRequestAdSuccess();
            return false;
        }
        startLoadInter();
        return false;
    }

    @Override
    public double getAdPriorityPercent() {
        // Priority outweighs percent, and platId / 1E06 breaks ties. For example, priority 2,
        // percent 0.5, platId 789 gives 200.500789.
        return adPlatConfig.priority * 100 + adPlatConfig.percent + adPlatConfig.platId / 1E06;
    }

    @Override
    public Double getShowNumPercent() {
        LogUtil.LogDByDebug("adPlatConfig.percent : " + adPlatConfig.percent);
        // Show count under key adzId_platId_2 divided by the configured percent; for example, a
        // count of 3 with percent 0.5 gives 6.0.
        return ReqLimitManager.getInstance().getNumCount(adzConfig.adzId + "_" + adPlatConfig.platId + "_2") / adPlatConfig.percent;
    }

    @Override
    public double getAdPercent() {
        return adPlatConfig.percent;
    }

    @Override
    public int getAdPriority() {
        return adPlatConfig.priority;
    }

    @Override
    public int getAdGroupId() {
        return adPlatConfig.groupId;
    }

    /**
     * Clears the bid flags and price and asks the subclass for a BidRequest. A non-null request is
     * reported as a bid request. C2S either arms the bid timeout for a preloaded bid or starts the
     * load, whose result carries the price. Other bidding types only return the request.
     */
    @Override
    public BidRequest handleBidder() {
        isBidTimeOut = false;
        isReceiveBidResult = false;
        setBidAdPrice(0);
        BidRequest request = preLoadBid();
        if (request != null) {
            notifyBidPriceRequest();
        }
        if (getBiddingType() == AdsBidType.C2S) {
            // Without a bid request the timeout fires immediately
            if (isPreLoadBid()) {
                int timeOut = 0;
                if (request != null) {
                    timeOut = getReqOutTime();
                }
                mHandler.postDelayed(BidTimeDownRunnable, timeOut);
            } else {
                startLoadInter();
            }
        }
        return request;
    }


    /**
     * Ignored unless the adapter is bidding and neither timeout has fired. C2S cancels both
     * timers. A price above the floor counts as a success. A positive price at or below the floor
     * is reported as a response and then as a loss against the floor plus up to 0.01. For example,
     * with floor 1.0 and price 0.8, the loss is sent at about 1.0 to 1.01 and the listener sees
     * price 0. Zero or less is reported as a fail.
     */
    public void notifyBidPrice(final double price) {
        if (isBidding() && !isBidTimeOut && !isTimeOut) {
            if (getBiddingType() == AdsBidType.C2S) {
                mHandler.removeCallbacks(BidTimeDownRunnable);
                mHandler.removeCallbacks(TimeDownRunnable);
            }
            LogUtil.LogDByDebug(" Bidding 返回价格: " + price + " 底价: " + floorPrice);
            setBidAdPrice(price);
            if (price > floorPrice) {
                notifyBidPriceRequestSuccess();
            } else {
                if (price > 0) {
                    //价格大于0  但是低于底价
                    notifyBidPriceRequestSuccess();
                    receiveBidResult(false, floorPrice + Math.random() / 100, "wtf", new HashMap<String, Object>());
                } else {
                    notifyReportBidPriceRequestFail("price 0");
                }
                setBidAdPrice(0);
            }
            if (coreListener != null) {
                coreListener.onBidPrice(InterstitialAdapter.this);
            }
        }
    }

    public void notifyRequestAdSuccess(final double price) {
        notifyBidPrice(price);
    }

    /**
     * Drops the call when the state has left STATE_REQUEST, except while bidding. Otherwise it
     * stores success, cancels the timeout and notifies the listener. Success is reported only for
     * cache or bidding requests; WTF also records the count.
     */
    private void delaySuccess() {
        if (mState != STATE_REQUEST && !isBidding()) {
            LogUtil.LogD(getClass().getSimpleName() + "inter notifyRequestAdSuccess 已触发过回调，不重复接收");
            return;
        }
        mState = STATE_SUCCESS;
        mHandler.removeCallbacks(TimeDownRunnable);
        LogUtil.LogD(getClass().getSimpleName() + " notifyRequestAdSuccess");
        if (coreListener != null) {
            coreListener.onReceiveAdSuccess(this);
        }
        if (isCacheRequest() || isBidding()) {
            reportRequestAdSuccess();
        }
        canReportShow = true;
        if (getBiddingType() == AdsBidType.WTF) {
            setNumCount(1);
            recordAdReqInterReceiveMessage(true);
        }
    }

    @Override
    public void notifyRequestAdSuccess() {
        long deltaTime = System.currentTimeMillis() - mFirstRequestTime;
        // A result less than 500 ms after the request started waits a further 500 ms, while a
        // later one is posted at once. For example, an answer at 200 ms is delivered at about 700
        // ms.
        long delayTime = deltaTime >= 500 ? 0 : 500;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                delaySuccess();
            }
        }, delayTime);
    }

    @Override
    public void notifyShowAd() {
        notifyShowAd(null, 0);
    }

    public void notifyShowAd(String callBack, int showType) {
        LogUtil.LogD(getClass().getSimpleName() + " notifyShowAd");
        // Seconds, to match the close time in notifyCloseAd.
        intersShowTime = System.currentTimeMillis() / 1000;
        if (isCanReportControllerIconShow) {
            if (coreListener != null) {
                isCanReportControllerIconShow = false;
                coreListener.onShowAd(InterstitialAdapter.this);
            }
        }
        reportShowAd(callBack, showType);
    }

    /** A full-screen ad lies under an overlay whose touch closes it. */
    public boolean needAddFullScreenView() {
        return true;
    }

    /**
     * Whether the waterfall's price of a show may count to the user's value (no user value group
     * report is in the build); false where the adapter adds its paid price itself.
     */
    public boolean isCanReportWFUserValueGroup() {
        return true;
    }

    /** Adds a shown ad's price to the user's ad value, kept for the user value groups. */
    public void saveUserValueGroupPrice(double price) {
        // Adds the price to the stored total; for example, a stored "1.5" plus 0.25 is written
        // back as "1.75".
        double value = Double.parseDouble(ConfigManager.getInstance().getString(USER_VALUE, "0")) + price;
        ConfigManager.getInstance().putString(USER_VALUE, String.valueOf(value));
    }

    /** The game closed a collapsible ad: only adapters that show one act on it. */
    public void postCollapseClose() {
    }


    @Override
    public void notifyShowAdError(int errCode, String errMsg) {
        reportShowAdError(errCode, errMsg);
    }

    @Override
    public void notifyClickAd() {
        LogUtil.LogD(getClass().getSimpleName() + " notifyClickAd");
        reportClickAd();
        if (coreListener != null) {
            coreListener.onClickAd(InterstitialAdapter.this);
        }

    }

    /**
     * Used when startLoadInter declines to request. It posts the fail after 300 ms without
     * reporting a request failure or cancelling any timeout.
     */
    private void notifyOnReceiveAdFailed(final String errorText) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mState = STATE_FAIL;
                if (coreListener != null) {
                    coreListener.onReceiveAdFailed(InterstitialAdapter.this, errorText);
                }
            }
        }, 300);

    }

    /**
     * Dropped if a timeout or success has already left STATE_REQUEST. C2S without a preloaded bid
     * turns the failure into price zero. Other types report the failure and call
     * onReceiveAdFailed.
     */
    private void delayFail(final String errorText) {
        if (mState != STATE_REQUEST) {
            LogUtil.LogD(getClass().getSimpleName() + "inter notifyRequestAdFail 已触发过回调，不重复接收");
            return;
        }
        mState = STATE_FAIL;
        mHandler.removeCallbacks(TimeDownRunnable);
        LogUtil.LogD(getClass().getSimpleName() + " notifyRequestAdFail:" + errorText);
        if (getBiddingType() == AdsBidType.C2S && !isPreLoadBid()) {
            setBidAdPrice(0);
            if (coreListener != null) {
                coreListener.onBidPrice(InterstitialAdapter.this);
            }
            recordAdReqInterReceiveMessage(false);
        } else {
            reportRequestAdFail(errorText);
            if (coreListener != null) {
                coreListener.onReceiveAdFailed(this, errorText);
            }
        }
        if (!isBidding()) {
            recordAdReqInterReceiveMessage(false);
        }
        setLoadFail("fail");
    }

    @Override
    public void notifyRequestAdFail(final String errorText) {
        long deltaTime = System.currentTimeMillis() - mFirstRequestTime;
        // The same 500 ms rule as notifyRequestAdSuccess.
        long delayTime = deltaTime >= 500 ? 0 : 500;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                delayFail(errorText);
            }
        }, delayTime);
    }

    /**
     * Runs once per show, whether from the overlay touch or the network's close.
     */
    public void notifyCloseAd() {
        if (isInterClose) return;

        isInterClose = true;
        if (fullScreenViewUtil != null) {
            fullScreenViewUtil.removeFullScreenView();
        }
        long closeTime = System.currentTimeMillis() / 1000;
        // For example, a show at 1000 s and a close at 1045 s give 45. The duration is reported
        // only if a show time was recorded and the clock did not go back. It is capped at one
        // hour.
        int second = (int) (closeTime - intersShowTime);
        if (intersShowTime != 0 && second >= 0) {
            intersShowTime = 0;
            if (second >= 3600) {
                second = 3600;
            }
            reportIntersClose(second);
            reportIconCloseEvent();
        }
        // Back to STATE_START, so the next startLoadInter can request again.
        mState = STATE_START;
        LogUtil.LogD(getClass().getSimpleName() + " notifyCloseAd");
        if (coreListener != null) {
            coreListener.onCloseAd(InterstitialAdapter.this);
        }

    }

    private void reportIconCloseEvent() {
        Map<String, Object> map = new HashMap<>();
        map.put("icon_event", "close");
        EventReporter.reportEvent(ICON_ADS_CLICK_EVENT, map, 1, 4);
        LogUtil.LogDByDebug("reportIconEvent: " + "close");
    }

    /**
     * Starts the network load inside the ConsentHelper task. True means a request is under way and
     * its result will come through the notify methods; false ends the attempt as a fail.
     */
    public abstract boolean startRequestAd();

    public void reSetConfig(AdConfigBean config, AdPlatConfig adPlatConfig) {
        adzConfig = config;
        this.adPlatConfig = adPlatConfig;
    }

    /**
     * Leaves the state as fail when stopLoad has been called.
     */
    public void startLoadInter() {
        mState = STATE_START;
        if (mStopLoad) {
            mState = STATE_FAIL;
            return;
        }
        // Bidding adapters skip canReqInterAd, and only WTF is held to canShowFourLimit.
        if (isBidding() || canReqInterAd()) {
            if (canShowFourLimit() || getBiddingType() != AdsBidType.WTF) {
                mFirstRequestTime = System.currentTimeMillis();
                mState = STATE_REQUEST;
                // Armed before the request, so a network that never answers still ends in a
                // timeout.
                mHandler.postDelayed(TimeDownRunnable, getReqOutTime());
                ConsentHelper.getInstance().startAsyncTask(new Runnable() {
                    @Override
                    public void run() {
                        if (startRequestAd()) {
                            if (getBiddingType() == AdsBidType.C2S && !isPreLoadBid()) {
                                notifyBidPriceRequest();
                            } else {
                                if (isCacheRequest()) {
                                    reportRequestAd();
                                }
                            }
                            if (getBiddingType() == AdsBidType.WTF) {
                                setNumCount(0);
                            }
                        } else {
                            // On refusal, C2S hands the listener the price currently set, and the
                            // state ends as fail with no fail callback.
                            if (getBiddingType() == AdsBidType.C2S) {
                                if (coreListener != null) {
                                    coreListener.onBidPrice(InterstitialAdapter.this);
                                }
                            }
                            mHandler.removeCallbacks(TimeDownRunnable);
                            mState = STATE_FAIL;
                        }
                    }
                });

            } else {
                notifyOnReceiveAdFailed("show four limit");
            }
        } else {
            notifyOnReceiveAdFailed("canReqInterAd false");
        }
    }

    private void setLoadFail(String message) {
        mState = STATE_FAIL;
    }

    @Override
    public void stopLoad() {
        mStopLoad = true;
        // Removes every posted runnable, including delayed successes and fails, so none of them
        // arrive after a stop.
        mHandler.removeCallbacksAndMessages(null);
    }

    public double getCountDown() {
        // Needs adzConfig to be an AdConfigBean; a negative countDown falls back to 5.
        double countDown = ((AdConfigBean) adzConfig).countDown;
        return countDown < 0 ? 5 : countDown;
    }

    @Override
    public abstract boolean isLoaded();

    @Override
    public abstract void startShowAd();

    public abstract void onFinishClearCache();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void requestTimeOut() {

    }

}
