package com.amazon.device.ads;

import android.content.Context;

/**
 * Stand-in for Amazon ads SDK's AdRegistration: the SDK's registration with the app key, made on
 * the first call; an empty or malformed key is refused (IllegalArgumentException).
 */
public final class AdRegistration {

    private static AdRegistration instance;

    private AdRegistration() {
    }

    public static synchronized AdRegistration getInstance(String appKey, Context context) {
        if (!StandIn.isWellFormed(appKey)) {
            throw new IllegalArgumentException("empty or malformed app key: '" + appKey + "'");
        }
        if (instance == null) {
            instance = new AdRegistration();
        }
        return instance;
    }
}
