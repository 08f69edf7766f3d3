package com.common.game;

import act.StartActDelegate;
import ui.ValueSupplier;
import ui.ViewActionListener;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import app.activityhost.ContextHolder;
import app.ads.AdsFacade;
import listener.SplashListener;

/**
 * The start page: shows the start screen and asks AdsFacade for the splash. When the splash is
 * closed, or when it failed and the start screen has been up for SHOW_MILLIS while the Activity
 * is in front, it cancels so ContextHolder switches to the game page. Each resume asks again.
 */
public class StartAct implements StartActDelegate {

    /**
     * 2000 ms = 2 s that the start screen stays after a failed splash before the game page takes
     * over.
     */
    public static final long SHOW_MILLIS = 2000;

    /**
     * Bound to the main looper, so the delayed onCancel runs on the UI thread whichever thread
     * reports the failure.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ViewActionListener listener;
    /**
     * True only between onResume and onPause.
     */
    private boolean resumed;

    @Override
    public void setNotifyState(ViewActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState, ValueSupplier<Object> callback) {
        callback.get();
        listener.onPositionSelected(R.layout.start_screen);
    }

    @Override
    public void onResume(ValueSupplier<Object> callback) {
        callback.get();
        resumed = true;
        // Called before the splash is requested, on every resume.
        AdsFacade.getInstance().StarActResume();
        Activity activity = ContextHolder.getInstance().getAttachedActivity();
        ViewGroup parent = activity.findViewById(android.R.id.content);
        AdsFacade.getInstance().loadAndShowSplash(parent, activity, new SplashListener() {
            @Override
            public void onReceiveAdFailed(String error) {
                // A failure reported while paused schedules nothing, and the next resume asks for
                // the splash again.
                if (resumed) {
                    handler.postDelayed(listener::onCancel, SHOW_MILLIS);
                }
            }

            @Override
            public void onCloseAd() {
                // A closed splash switches pages at once, with no wait and no check of resumed.
                listener.onCancel();
            }
        });
    }

    /**
     * ContextHolder switches pages as if the Activity were in front, so the wait stops while it
     * is not.
     */
    @Override
    public void onPause(ValueSupplier<Object> callback) {
        resumed = false;
        // Drops any pending switch. Passing null removes every callback and message of this
        // handler.
        handler.removeCallbacksAndMessages(null);
        AdsFacade.getInstance().StarActPause();
        callback.get();
    }

    @Override
    public void onDetachedFromActivity() {
        // Without this, a pending switch would fire after the page is gone.
        handler.removeCallbacksAndMessages(null);
    }
}
