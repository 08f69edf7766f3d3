/*
 * Declares Firebase setup, event logging and message handling. Events can be given as a Bundle or
 * a Map, and messages as a remote-message object or a Bundle.
 */
package com.common.route.statistic.firebase;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;

/**
 * The Firebase module: analytics, Remote Config and Cloud Messaging.
 */
public interface FirebaseProvider {
    void firebaseInit(Context context);

    void fcmInit();

    void fireConfigInit();

    String getFireConfigValue(String key);

    void onEventBundle(String eventName, Bundle params);

    void onEventMap(String eventName, Map<String, Object> params);

    /**
     * Takes Object, so this interface names no messaging-library type.
     */
    void receiveMessageFromRemoteMessage(Object remoteMessage);

    boolean isValidFCMBundle(Bundle bundle);

    void receiveMessageFromBundle(Bundle bundle);

    void setDMAConsent();

    void setUserProperty(String name, String value);
}
