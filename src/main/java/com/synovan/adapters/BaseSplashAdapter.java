package com.synovan.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import config.AdPlatConfig;
import config.SplashAdzConfig;
import listener.AdSplashParams;

/**
 * The base of the splash adapters: a splash shows itself once it has loaded, so a request is its
 * show. The manager hears the load's answer once (a time-out being a failure) and the close.
 */
public abstract class BaseSplashAdapter extends AdAdapterCore {
    protected AdSplashParams coreListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeOut = this::onTimeOut;

    /** A splash ad shows full screen: the container it is given goes unused. */
    public BaseSplashAdapter(ViewGroup rootView, Context ctx, SplashAdzConfig adzConfig, AdPlatConfig adPlatConfig, AdSplashParams listener) {
        this.ctx = ctx;
        this.adzConfig = adzConfig;
        this.adPlatConfig = adPlatConfig;
        coreListener = listener;
    }

    public abstract boolean startRequestAd();

    public abstract void onFinishClearCache();

    /** Nothing plays before the show. */
    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    /**
     * Runs on the main thread. The failure is sent while the request still waits, so the manager
     * hears it.
     */
    private void onTimeOut() {
        reportTimeOutFail();
        notifyRequestAdFail("time out");
        requestTimeOut();
    }

    @Override
    public boolean handle(int msgType) {
        // The state and the time-out are set before the SDK is asked, so an answer given inside
        // startRequestAd still finds the request waiting.
        mState = STATE_REQUEST;
        handler.postDelayed(timeOut, getReqOutTime());
        boolean started = startRequestAd();
        if (started) {
            reportRequestAd();
            setNumCount(0);
        } else {
            // A start that fails ends the request without calling the manager. The caller learns
            // of it from the false return.
            answered(STATE_FAIL);
        }
        return started;
    }

    /** Ends the request in state; false when it had already ended. */
    private boolean answered(int state) {
        // Only the first of success, failure and time-out gets through. Later answers, and any
        // after finish, are dropped.
        boolean waiting = mState == STATE_REQUEST;
        if (waiting) {
            handler.removeCallbacks(timeOut);
            mState = state;
        }
        return waiting && coreListener != null;
    }

    @Override
    public void notifyRequestAdSuccess() {
        if (answered(STATE_SUCCESS)) {
            reportRequestAdSuccess();
            setNumCount(1);
            coreListener.onReceiveAdSuccess(this);
        }
    }

    @Override
    public void notifyRequestAdFail(String error) {
        if (answered(STATE_FAIL)) {
            reportRequestAdFail(error);
            coreListener.onReceiveAdFailed(this, error);
        }
    }

    @Override
    public void notifyShowAd() {
        reportShowAd(null, 0);
        setNumCount(2);
    }

    @Override
    public void notifyClickAd() {
        reportClickAd();
        setNumCount(3);
    }

    @Override
    public void notifyShowAdError(int code, String msg) {
        reportShowAdError(code, msg);
    }

    /** The splash is over: the manager hands on. */
    public void notifyCloseAd() {
        // Back to the start state, so a late answer from the SDK is ignored.
        mState = STATE_START;
        if (coreListener != null) {
            coreListener.onCloseAd(this);
        }
    }

    @Override
    public void finish() {
        // Removing the time-out first keeps it from reporting after the adapter is gone.
        stopLoad();
        onFinishClearCache();
        coreListener = null;
    }

    @Override
    public void stopLoad() {
        handler.removeCallbacks(timeOut);
    }
}
