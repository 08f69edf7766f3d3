package com.common.route.onesignal;

/**
 * The push module behind OneSignalHelper.
 */
public interface OneSignalProvider {
    void initSDK();
}
