package app.sdk;

/**
 * Receives the value a job answers with once it is done.
 */
public interface ValueCallback<T> {
    /**
     * T is set by the job that takes the callback.
     */
    void onReceiveValue(T value);
}
