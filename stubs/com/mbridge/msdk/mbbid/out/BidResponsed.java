package com.mbridge.msdk.mbbid.out;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Mintegral SDK's BidResponsed: one bid's token and price (per thousand, as text); the
 * win and loss notices are written to the log, as there is no bid server to tell.
 */
public class BidResponsed {
    private final String bidToken;
    private final String price;

    BidResponsed(String bidToken, String price) {
        this.bidToken = bidToken;
        this.price = price;
    }

    public String getBidToken() {
        return bidToken;
    }

    public String getPrice() {
        return price;
    }

    public void sendWinNotice(Context context) {
        Log.d("MBridge", "bid won: " + this);
    }

    public void sendLossNotice(Context context, BidLossCode code) {
        Log.d("MBridge", "bid lost (" + code + "): " + this);
    }

    @Override
    public String toString() {
        return "BidResponsed{token=" + bidToken + ", price=" + price + "}";
    }
}
