package com.vungle.ads;

import android.content.Context;

/**
 * Stand-in for Vungle SDK's VungleAds entry point: the bidding token for a server-to-server bid,
 * made from the app it is asked for ("token-" + the context's package name).
 */
public final class VungleAds {

    private VungleAds() {
    }

    public static String getBiddingToken(Context context) {
        return "token-" + context.getPackageName();
    }
}
