package com.vungle.ads;

import android.content.Context;

import standin.AdStandIn;

/**
 * Stand-in for Vungle SDK's VungleAds entry point: the start (it answers, on the main looper, success
 * for a well-formed app id and an error otherwise) and the bidding token for a server-to-server bid,
 * made from the app it is asked for ("token-" + the context's package name).
 */
public final class VungleAds {

    private VungleAds() {
    }

    public static void init(Context context, String appId, InitializationListener listener) {
        if (AdStandIn.isWellFormed(appId)) {
            AdStandIn.post(listener::onSuccess);
        } else {
            AdStandIn.post(() -> listener.onError(new VungleError(VungleError.INVALID_APP_ID, "empty or malformed app id: '" + appId + "'")));
        }
    }

    /**
     * This is a readable fixed string here, where the SDK returns an opaque token.
     */
    public static String getBiddingToken(Context context) {
        return "token-" + context.getPackageName();
    }
}
