package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads SDK's OnPaidEventListener: gets the price of each impression.
 */
public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
