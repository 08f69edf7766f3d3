/*
 * Page delegate for the game: on create it selects the game layout and sets the ads up for the
 * attached Activity, then forwards resume, pause, stop, back and activity results to AdsFacade.
 * Each supplier carries the Activity's own handling; it runs before the ads on create, resume and
 * results, and after them on pause and stop.
 */
package com.common.game;

import act.GameActDelegate;
import ui.ValueSupplier;
import ui.ViewActionListener;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.adv.core.AdsManagerImp;

import app.activityhost.ContextHolder;
import app.ads.AdsFacade;

/**
 * The game page: shows the game view once the start page hands over, sets the ads up in it and
 * hands them the page's lifecycle, back key and activity results.
 */
public class GameAct implements GameActDelegate {

    private ViewActionListener listener;

    @Override
    public void setNotifyState(ViewActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState, ValueSupplier<Object> callback) {
        // The Activity's own creation finishes before the layout is selected and the ads are set
        // up in it.
        callback.get();
        listener.onPositionSelected(R.layout.game_view);
        AdsManagerImp.getInstance().initAds(activity());
    }

    /**
     * Looked up on each call rather than stored, so the ads get whichever Activity ContextHolder
     * has attached at that moment.
     */
    private static Activity activity() {
        return ContextHolder.getInstance().getAttachedActivity();
    }

    @Override
    public void onResume(ValueSupplier<Object> callback) {
        callback.get();
        AdsFacade.getInstance().resume(activity());
    }

    @Override
    public void onPause(ValueSupplier<Object> callback) {
        AdsFacade.getInstance().pause(activity());
        callback.get();
    }

    @Override
    public void onStop(ValueSupplier<Object> callback) {
        AdsFacade.getInstance().stop(activity());
        callback.get();
    }

    @Override
    public void onBackPressed(ValueSupplier<Object> callback) {
        // The Activity's own back handling runs only when AdsFacade does not consume the key;
        // otherwise the press stays with the ads.
        if (!AdsFacade.getInstance().onBackPressed()) {
            callback.get();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, ValueSupplier<Object> callback) {
        callback.get();
        AdsFacade.getInstance().onActivityResult(requestCode, resultCode, data);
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
