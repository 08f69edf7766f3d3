/*
 * Host Activity that handles none of its lifecycle, input or result callbacks itself: every
 * override passes its arguments and its base-class call to the ContextHolder singleton. The base
 * call is wrapped so it runs only when a page delegate asks for it, which lets each page put its
 * work before or after the Activity's own. Engine events enter by name through the two callback
 * methods and go straight to the GameEngine this Activity holds.
 */
package com.common.game;

import app.activityhost.ContextHolder;
import engine.GameEngine;
import ui.ValueSupplier;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The host Activity. It hands every lifecycle, key, touch and result callback to ContextHolder,
 * which passes it on to the current page (StartAct, then GameAct) together with this Activity's own
 * handling, and hands the SDK's events (CallbackBridge) to the game engine.
 */
public class MainGameAct extends Activity {

    /**
     * One engine per Activity instance; both callback entry points feed it.
     */
    final GameEngine engine = new GameEngine();

    /**
     * Turns a void super call into a ValueSupplier that runs it on get() and yields null. If get()
     * is never called for a lifecycle method such as onCreate or onResume, Android raises
     * SuperNotCalledException.
     */
    private static ValueSupplier<Object> superCall(Runnable call) {
        return () -> {
            call.run();
            return null;
        };
    }

    public void commonCallbackByMap(String name, HashMap<String, Object> data) {
        engine.receive(name, data);
    }

    /**
     * Same target as the map variant; only the payload type differs.
     */
    public void commonCallbackByList(String name, List<Map<String, String>> data) {
        engine.receive(name, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The Activity is attached before the create is dispatched; the pages look it up through
        // getAttachedActivity during their own callbacks.
        ContextHolder.attach(this);
        // super.onCreate is not called directly; it runs when the page calls get() on the
        // supplier, which StartAct and GameAct both do first.
        ContextHolder.getInstance().notifyCreate(savedInstanceState, superCall(() -> super.onCreate(savedInstanceState)));
    }

    @Override
    protected void onStart() {
        ContextHolder.getInstance().notifyStart(superCall(super::onStart));
    }

    @Override
    protected void onRestart() {
        ContextHolder.getInstance().notifyRestart(superCall(super::onRestart));
    }

    @Override
    protected void onResume() {
        ContextHolder.getInstance().notifyResume(superCall(super::onResume));
    }

    @Override
    protected void onPause() {
        // Order differs by callback: the pages run the Activity's own onPause after their work,
        // but on resume they run it first.
        ContextHolder.getInstance().notifyPause(superCall(super::onPause));
    }

    @Override
    protected void onStop() {
        ContextHolder.getInstance().notifyStop(superCall(super::onStop));
    }

    @Override
    protected void onDestroy() {
        ContextHolder.getInstance().notifyDestroy(superCall(super::onDestroy));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        ContextHolder.getInstance().notifyNewIntent(intent, superCall(() -> super.onNewIntent(intent)));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        ContextHolder.getInstance().notifySaveState(outState, superCall(() -> super.onSaveInstanceState(outState)));
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        ContextHolder.getInstance().notifyRestoreState(savedInstanceState, superCall(() -> super.onRestoreInstanceState(savedInstanceState)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ContextHolder.getInstance().notifyActivityResult(requestCode, resultCode, data, superCall(() -> super.onActivityResult(requestCode, resultCode, data)));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ContextHolder.getInstance().notifyPermissionsResult(requestCode, permissions, grantResults, superCall(() -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        ContextHolder.getInstance().notifyConfigChanged(newConfig, superCall(() -> super.onConfigurationChanged(newConfig)));
    }

    @Override
    public void onLowMemory() {
        ContextHolder.getInstance().notifyLowMemory(superCall(super::onLowMemory));
    }

    @Override
    public void onTrimMemory(int level) {
        ContextHolder.getInstance().notifyTrimMemory(level, superCall(() -> super.onTrimMemory(level)));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ContextHolder.getInstance().notifyWindowFocus(hasFocus, superCall(() -> super.onWindowFocusChanged(hasFocus)));
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        ContextHolder.getInstance().notifyPointerCapture(hasCapture, superCall(() -> super.onPointerCaptureChanged(hasCapture)));
    }

    @Override
    public void onBackPressed() {
        // When a page consumes the press, as GameAct does when AdsFacade handles it, the supplier
        // never runs and the base class does not finish the Activity.
        ContextHolder.getInstance().notifyBackPressed(superCall(super::onBackPressed));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The lambda returns the base handled flag, so whatever ContextHolder returns becomes this
        // method's answer to the system.
        return ContextHolder.getInstance().notifyKeyDown(keyCode, event, () -> super.onKeyDown(keyCode, event));
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return ContextHolder.getInstance().notifyKeyUp(keyCode, event, () -> super.onKeyUp(keyCode, event));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return ContextHolder.getInstance().dispatchKeyEvent2(event, () -> super.dispatchKeyEvent(event));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return ContextHolder.getInstance().notifyTouchEvent(event, () -> super.onTouchEvent(event));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The base dispatch methods are what call onTouchEvent and the key methods, so if this
        // supplier or the key one is not run, those handlers are never reached.
        return ContextHolder.getInstance().dispatchTouchEvent2(event, () -> super.dispatchTouchEvent(event));
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return ContextHolder.getInstance().notifyGenericMotion(event, () -> super.onGenericMotionEvent(event));
    }
}
