package com.amazon.device.ads;

/**
 * Stand-in for Amazon ads SDK's SDKUtilities: reads a bid's price point and bid info, both made from
 * its slot id and size. The price point is a number from 100 to 5000 (per mille: 2500 is a price of
 * 2.5), 100 * (1 + the slot id's hash code mod 50); the bid info is "bid:" + slot id + ":" + width +
 * "x" + height, what DTBAdView.fetchAd renders.
 */
public final class SDKUtilities {

    private SDKUtilities() {
    }

    public static String getPricePoint(DTBAdResponse response) {
        return String.valueOf(100 * (1 + Math.floorMod(response.size.slotUUID.hashCode(), 50)));
    }

    public static String getBidInfo(DTBAdResponse response) {
        return "bid:" + response.size.slotUUID + ":" + response.size.width + "x" + response.size.height;
    }
}
