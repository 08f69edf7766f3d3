package com.synovan.adapters;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import utils.LogUtil;

/**
 * The start of one ad network SDK, made once: initSDK keeps the first id (the network's app id)
 * and the second, when it is given as "first,second,...", and starts it through initPlatformSDK; the listeners given meanwhile hear its result. A failed
 * start may be tried again.
 */
public abstract class BaseSdkInitManager {
    protected String TAG = "BaseSdkInitManager ";
    protected String FIRSTID;
    protected String SECONDID;
    protected String initErrorMsg;
    private boolean init;
    private boolean initializing;
    private final List<SdkInitListener> listeners = new ArrayList<>();

    public abstract void initPlatformSDK(Context context);

    public void updatePrivacyStates() {
    }

    public boolean isInit() {
        return init;
    }

    /**
     * Once started, a new caller hears success at once, with null rather than the SDK's result.
     */
    public void initSDK(Context context, String firstId, SdkInitListener listener) {
        if (init) {
            if (listener != null) {
                listener.onInitSucceed(null);
            }
            return;
        }
        // The listener is queued before the busy check, so callers arriving during a start also
        // hear its result.
        if (listener != null) {
            listeners.add(listener);
        }
        if (initializing) {
            return;
        }
        initializing = true;
        // "a,b,c" gives FIRSTID "a" and SECONDID "b". A value without a comma leaves SECONDID "".
        String[] ids = firstId.split(",");
        FIRSTID = ids[0];
        SECONDID = ids.length > 1 ? ids[1] : "";
        log("initSDK " + firstId);
        initPlatformSDK(context);
    }

    public void OnInitSuccess(Object result) {
        log("init success");
        // Set before the listeners run, so a listener that calls initSDK again hears success at
        // once.
        init = true;
        initializing = false;
        for (SdkInitListener listener : takeListeners()) {
            listener.onInitSucceed(result);
        }
    }

    public void OnInitFail(String error) {
        log("init failed: " + error);
        // Clearing the flag lets the next initSDK start the SDK again.
        initializing = false;
        for (SdkInitListener listener : takeListeners()) {
            listener.onInitFail(error);
        }
    }

    /**
     * The queue is copied and emptied before anyone is told. Each listener hears once, and one
     * added from a callback waits for the next start.
     */
    private List<SdkInitListener> takeListeners() {
        List<SdkInitListener> taken = new ArrayList<>(listeners);
        listeners.clear();
        return taken;
    }

    public void log(String message) {
        LogUtil.LogDByDebug(TAG + message);
    }

    public interface SdkInitListener {
        void onInitSucceed(Object result);

        void onInitFail(Object error);
    }
}
