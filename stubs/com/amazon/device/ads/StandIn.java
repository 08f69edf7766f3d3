package com.amazon.device.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Amazon ads SDK's inner workings: the slot id check and the main-looper posting
 * that the other Amazon stand-in classes share.
 */
final class StandIn {

    private StandIn() {
    }

    /** A slot id is well formed when it is made only of [A-Za-z0-9_.:/-]. */
    static boolean isWellFormed(String id) {
        return id != null && id.matches("[A-Za-z0-9_.:/-]+");
    }

    /** Runs the callback later on the main looper, never inline. */
    static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
