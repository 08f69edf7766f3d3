/*
 * Declares a callback with start and finish notifications, neither taking arguments.
 */
package app.helper;

/**
 * 回调接口
 */
public interface LifecycleCallback {

    void onStart();

    void onFinish();
}
