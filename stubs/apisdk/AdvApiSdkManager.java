package apisdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the API ad SDK's manager: its start is only noted (once); the stand-in's ads ask
 * their server without it.
 */
public class AdvApiSdkManager {
    private static final AdvApiSdkManager instance = new AdvApiSdkManager();
    private boolean started;

    public static AdvApiSdkManager getInstance() {
        return instance;
    }

    public synchronized void initSDK(Context context) {
        if (!started) {
            started = true;
            Log.d("AdvApiSdk", "started for " + context.getPackageName());
        }
    }
}
