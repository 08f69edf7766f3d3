/*
 * Runs a banner through AdAdapterCore's states. handle marks a request, arms a main-thread
 * time-out and calls the subclass's startRequestAd. The subclass then calls notifyRequestAdSuccess
 * or notifyRequestAdFail, and only the first answer while in STATE_REQUEST counts: it cancels the
 * time-out, reports, updates the counters and then tells the AdLoadCallback. Shows and clicks are
 * reported and counted each time they are notified. The counters use msgType 0 for a request, 1
 * for a fill, 2 for a show and 3 for a click. finish cancels the time-out, lets the subclass clear
 * its ad and drops the callback.
 */
package com.synovan.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import config.AdBannerConfig;
import config.AdPlatConfig;
import listener.AdLoadCallback;
import utils.LogUtil;

/**
 * The base of the banner adapters: one request at a time with a time-out, the loaded view shown
 * in the zone's container, and the answers handed to the manager once each.
 */
public abstract class BaseAdAdapter extends AdAdapterCore {
    protected final ViewGroup rootView;
    protected AdLoadCallback coreListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Fires after getCustomSkipOutTime ms unless an answer cancelled it. It goes through
     * notifyRequestAdFail, so the STATE_REQUEST guard keeps a late real answer from counting a
     * second time.
     */
    private final Runnable timeOut = () -> {
        reportTimeOutFail();
        notifyRequestAdFail("time out");
    };

    public BaseAdAdapter(ViewGroup rootView, Context ctx, AdBannerConfig adzConfig, AdPlatConfig adPlatConfig, AdLoadCallback listener) {
        this.rootView = rootView;
        this.ctx = ctx;
        this.adzConfig = adzConfig;
        this.adPlatConfig = adPlatConfig;
        this.coreListener = listener;
    }

    public abstract boolean startRequestAd();

    public abstract void onFinishClearCache();

    @Override
    public boolean handle(int msgType) {
        // State and time-out are set before startRequestAd, so an answer given synchronously
        // inside that call passes the guard and cancels the time-out.
        mState = STATE_REQUEST;
        handler.postDelayed(timeOut, getCustomSkipOutTime());
        // A refused start cancels the time-out and marks STATE_FAIL, without reporting or counting
        // a request.
        if (!startRequestAd()) {
            handler.removeCallbacks(timeOut);
            mState = STATE_FAIL;
            return false;
        }
        if (isCacheRequest()) {
            reportRequestAd();
        }
        setNumCount(0);
        return true;
    }

    /** The request's time-out, in ms. */
    public int getCustomSkipOutTime() {
        return getReqOutTime();
    }

    @Override
    public boolean isLoaded() {
        return mState == STATE_SUCCESS;
    }

    /** Shows the banner's view, alone, in the zone's container. */
    public void addAdView(View view) {
        // Keeps the view's own layout params; a view without any gets WRAP_CONTENT in both
        // directions.
        addAdView(view, view.getLayoutParams() != null ? view.getLayoutParams()
                : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void addAdView(View view, ViewGroup.LayoutParams params) {
        // A view still attached elsewhere is detached first, because addView throws for a child
        // that already has a parent.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        rootView.removeAllViews();
        rootView.addView(view, params);
    }

    /** The banner was closed: it leaves the container and may be requested again. */
    public void notifyCloseAd() {
        rootView.removeAllViews();
        mState = STATE_START;
    }

    @Override
    public void notifyRequestAdSuccess() {
        if (mState != STATE_REQUEST) {
            return;
        }
        handler.removeCallbacks(timeOut);
        mState = STATE_SUCCESS;
        reportRequestAdSuccess();
        setNumCount(1);
        if (coreListener != null) {
            coreListener.onReceiveAdSuccess(this);
        }
    }

    @Override
    public void notifyRequestAdFail(String error) {
        if (mState != STATE_REQUEST) {
            return;
        }
        handler.removeCallbacks(timeOut);
        mState = STATE_FAIL;
        LogUtil.LogD(getClass().getSimpleName() + " notifyRequestAdFail:" + error);
        reportRequestAdFail(error);
        if (coreListener != null) {
            coreListener.onReceiveAdFailed(this, error);
        }
    }

    @Override
    public void notifyShowAd() {
        reportShowAd(null, 0);
        setNumCount(2);
        if (coreListener != null) {
            coreListener.onShowAd(this);
        }
    }

    @Override
    public void notifyShowAdError(int code, String msg) {
        reportShowAdError(code, msg);
    }

    @Override
    public void notifyClickAd() {
        reportClickAd();
        setNumCount(3);
        if (coreListener != null) {
            coreListener.onClickAd(this);
        }
    }

    @Override
    public void finish() {
        // Once coreListener is null, a later SDK answer is still reported and counted but no
        // longer reaches the manager.
        handler.removeCallbacks(timeOut);
        onFinishClearCache();
        coreListener = null;
    }

    @Override
    public void stopLoad() {
        handler.removeCallbacks(timeOut);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }
}
