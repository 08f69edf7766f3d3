package com.inmobi.sdk;

/**
 * Stand-in for InMobi SDK's SdkInitializationListener: the end of InMobiSdk.init, with the error or
 * null for success.
 */
public interface SdkInitializationListener {
    void onInitializationComplete(Error error);
}
