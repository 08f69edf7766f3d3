package com.unity3d.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Unity Ads SDK's inner workings: the id check and the main-looper posting that
 * the other Unity stand-in classes share.
 */
public final class StandIn {

    private StandIn() {
    }

    /** A game or placement id is well formed when it is made only of [A-Za-z0-9_.:/-]. */
    public static boolean isWellFormed(String id) {
        return id != null && id.matches("[A-Za-z0-9_.:/-]+");
    }

    /** Runs the callback later on the main looper, never inline. */
    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
