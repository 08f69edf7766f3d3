package com.google.android.gms.ads.initialization;

/**
 * Stand-in for Google Mobile Ads SDK's OnInitializationCompleteListener: told on the main looper
 * when initialization is done.
 */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
