package com.mbridge.msdk.out;

/**
 * Stand-in for Mintegral SDK's SDKInitStatusListener: hears how init ended.
 */
public interface SDKInitStatusListener {
    void onInitSuccess();

    void onInitFail(String msg);
}
