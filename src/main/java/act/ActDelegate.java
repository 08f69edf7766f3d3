/*
 * Each method receives the event's arguments plus a supplier whose get() performs the host's step,
 * so an override chooses to run its own work before that step, after it, or instead of it. Void
 * methods discard what the supplier yields, and the six boolean methods hand its result back as
 * the Activity's answer.
 */
package act;

import ui.ValueSupplier;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * One page of the host Activity: ContextHolder hands it every lifecycle and input callback. Each
 * callback carries the Activity's own handling (super) as a ValueSupplier; a delegate that does not
 * take a callback over runs it, which is what these defaults do.
 */
public interface ActDelegate {

    /**
     * Because the supplier stands for the Activity's super call, an override of this or another
     * lifecycle method that never calls get() leaves the framework's required super call unmade,
     * which Android rejects with an exception.
     */
    default void onCreate(Bundle savedInstanceState, ValueSupplier<Object> callback) {
        callback.get();
    }

    default void onStart(ValueSupplier<Object> callback) {
        callback.get();
    }

    default void onResume(ValueSupplier<Object> callback) {
        callback.get();
    }

    default void onPause(ValueSupplier<Object> callback) {
        callback.get();
    }

    default void onStop(ValueSupplier<Object> callback) {
        callback.get();
    }

    default void onRestart(ValueSupplier<Object> callback) {
        callback.get();
    }

    default void onDestroy(ValueSupplier<Object> callback) {
        callback.get();
    }

    default void onLowMemory(ValueSupplier<Object> callback) {
        callback.get();
    }

    default void onBackPressed(ValueSupplier<Object> callback) {
        callback.get();
    }

    default void onTrimMemory(int level, ValueSupplier<Object> callback) {
        callback.get();
    }

    default void onWindowFocusChanged(boolean hasFocus, ValueSupplier<Object> callback) {
        callback.get();
    }

    default void onPointerCaptureChanged(boolean hasCapture, ValueSupplier<Object> callback) {
        callback.get();
    }

    default void onConfigurationChanged(Configuration configuration, ValueSupplier<Object> callback) {
        callback.get();
    }

    default void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, ValueSupplier<Object> callback) {
        callback.get();
    }

    default void onActivityResult(int requestCode, int resultCode, Intent data, ValueSupplier<Object> callback) {
        callback.get();
    }

    default void onNewIntent(Intent intent, ValueSupplier<Object> callback) {
        callback.get();
    }

    default void onSaveInstanceState(Bundle outState, ValueSupplier<Object> callback) {
        callback.get();
    }

    default void onRestoreInstanceState(Bundle savedInstanceState, ValueSupplier<Object> callback) {
        callback.get();
    }

    /**
     * The Boolean is unboxed on return, so the supplier must not yield null; true tells the
     * Activity the event was consumed.
     */
    default boolean onTouchEvent(MotionEvent event, ValueSupplier<Boolean> callback) {
        return callback.get();
    }

    default boolean onKeyDown(int keyCode, KeyEvent event, ValueSupplier<Boolean> callback) {
        return callback.get();
    }

    default boolean onKeyUp(int keyCode, KeyEvent event, ValueSupplier<Boolean> callback) {
        return callback.get();
    }

    /**
     * Skipping get() here keeps the Activity from passing the key event to its window, so the
     * views below and onKeyDown or onKeyUp never receive it.
     */
    default boolean dispatchKeyEvent(KeyEvent event, ValueSupplier<Boolean> callback) {
        return callback.get();
    }

    /**
     * Likewise, skipping get() here keeps the touch from reaching the window's views and
     * onTouchEvent.
     */
    default boolean dispatchTouchEvent(MotionEvent event, ValueSupplier<Boolean> callback) {
        return callback.get();
    }

    default boolean onGenericMotionEvent(MotionEvent event, ValueSupplier<Boolean> callback) {
        return callback.get();
    }
}
