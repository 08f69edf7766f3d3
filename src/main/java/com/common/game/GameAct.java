package com.common.game;

import act.GameActDelegate;
import ui.ValueSupplier;
import ui.ViewActionListener;

import android.os.Bundle;

/**
 * The game page: shows the game view once the start page hands over.
 */
public class GameAct implements GameActDelegate {

    private ViewActionListener listener;

    @Override
    public void setNotifyState(ViewActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState, ValueSupplier<Object> callback) {
        callback.get();
        listener.onPositionSelected(R.layout.game_view);
    }

    @Override
    public void preOnCreateBeforeSuper(Bundle savedInstanceState) {
    }

    @Override
    public void preOnCreate(Bundle savedInstanceState) {
    }

    @Override
    public void preInit() {
    }

    @Override
    public void onDetachedFromActivity() {
    }
}
