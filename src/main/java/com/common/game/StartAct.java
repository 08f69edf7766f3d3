package com.common.game;

import act.StartActDelegate;
import ui.ValueSupplier;
import ui.ViewActionListener;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * The start page: shows the start screen and, once it has been up for SHOW_MILLIS while the
 * Activity is in front, cancels so ContextHolder switches to the game page.
 */
public class StartAct implements StartActDelegate {

    public static final long SHOW_MILLIS = 2000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ViewActionListener listener;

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
        handler.postDelayed(listener::onCancel, SHOW_MILLIS);
    }

    /**
     * ContextHolder switches pages as if the Activity were in front, so the wait stops while it
     * is not.
     */
    @Override
    public void onPause(ValueSupplier<Object> callback) {
        handler.removeCallbacksAndMessages(null);
        callback.get();
    }

    @Override
    public void onDetachedFromActivity() {
        handler.removeCallbacksAndMessages(null);
    }
}
