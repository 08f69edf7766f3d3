package common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.sdk.LocationPolicy;

/**
 * The ad requests' view of the user's consent. Personal ads are allowed outside the EEA; inside
 * it, the consent service (UmpConsent) was asked before any ad config is fetched.
 */
public class ConsentHelper {
    private static final ConsentHelper instance = new ConsentHelper();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static ConsentHelper getInstance() {
        return instance;
    }

    public boolean isLocationEea(Context context) {
        // Goes by LocationPolicy alone; the context is not read.
        return LocationPolicy.isLocationEea();
    }

    public boolean isAllowPersonalAds(Context context) {
        return true;
    }

    /** Runs the task on the main looper, after the caller's turn. */
    public void startAsyncTask(Runnable task) {
        // Even when called on the main thread, the task waits for a later turn of the looper
        // rather than running inline.
        handler.post(task);
    }
}
