package com.mbridge.msdk.mbbid.out;

import android.content.Context;

import com.mbridge.msdk.out.MBStandIn;

/**
 * Stand-in for Mintegral SDK's BidManager: a client-side bid for one unit. bid() answers, on the main
 * looper, a BidResponsed with token "token-&lt;unit&gt;" and price (unit id length / 10.0) when the
 * unit id is well formed, else onFailed. The buyer uid is made from the app's package name.
 */
public class BidManager {
    private final String unitId;
    private BidListennning listener;

    public BidManager(String placementId, String unitId) {
        this.unitId = unitId;
    }

    public static String getBuyerUid(Context context) {
        return "buyer-" + context.getPackageName();
    }

    public void setBidListener(BidListennning listener) {
        this.listener = listener;
    }

    public void bid() {
        String error = MBStandIn.idError(unitId);
        MBStandIn.post(() -> {
            if (listener == null) {
                return;
            }
            if (error == null) {
                listener.onSuccessed(new BidResponsed("token-" + unitId, String.valueOf(unitId.length() / 10.0)));
            } else {
                listener.onFailed(error);
            }
        });
    }
}
