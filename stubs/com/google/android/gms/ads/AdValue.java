package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads SDK's AdValue: the price of one impression, made from the ad unit
 * id: 1000 micros per character of the id (e.g. "ca-app-pub-1234/5678", 20 characters, is worth
 * 20000 micros), with precision type 1, as the value is an estimate.
 */
public class AdValue {
    private final long valueMicros;

    AdValue(String adUnitId) {
        valueMicros = 1000L * adUnitId.length();
    }

    public long getValueMicros() {
        return valueMicros;
    }

    public int getPrecisionType() {
        return 1;
    }
}
