package com.google.android.gms.ads.initialization;

/**
 * Stand-in for Google Mobile Ads SDK's InitializationStatus: the answer of a finished
 * initialization; there are no adapters to report on.
 */
public class InitializationStatus {
}
