package com.inmobi.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for InMobi SDK's InMobiSdk: init answers on the main looper, with no error for an account
 * id of [A-Za-z0-9_-] and an error otherwise.
 */
public final class InMobiSdk {

    private InMobiSdk() {
    }

    public static void init(Context context, String accountId, SdkInitializationListener listener) {
        Error error = accountId != null && accountId.matches("[A-Za-z0-9_-]+") ? null
                : new Error("empty or malformed account id: '" + accountId + "'");
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(error));
    }
}
