/*
 * Single-method callback reporting an integer result when an operation completes.
 */
package app.sdk;

public interface CompleteCallback {
    void onComplete(int result);
}
