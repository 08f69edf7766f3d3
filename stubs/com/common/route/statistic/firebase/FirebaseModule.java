package com.common.route.statistic.firebase;

import android.content.Context;
import android.os.Bundle;

import com.weltaria.third.manager.FIAMManagerImp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Firebase SDK behind FirebaseProvider (Analytics, Remote Config, Cloud
 * Messaging): it keeps what it is given. Logged events are kept for the whole process, as the SDK's
 * one analytics instance does, as "name" plus their params; Remote Config answers the values it
 * holds; an FCM bundle is valid when it has "google.message_id".
 * Init starts in-app messaging: the SDK's listener (FIAMManagerImp) is registered.
 */
public class FirebaseModule implements FirebaseProvider {
    public static final List<String> events = new CopyOnWriteArrayList<>();
    public final Map<String, String> remoteConfig = new HashMap<>();
    public final Map<String, String> userProperties = new HashMap<>();
    public final List<Object> messages = new ArrayList<>();
    public boolean initialized;
    public boolean dmaConsent;

    @Override
    public void firebaseInit(Context context) {
        initialized = true;
        new FIAMManagerImp().registerFIAMListener();
    }

    @Override
    public void fcmInit() {
    }

    @Override
    public void fireConfigInit() {
    }

    @Override
    public String getFireConfigValue(String key) {
        String value = remoteConfig.get(key);
        return value == null ? "" : value;
    }

    @Override
    public synchronized void onEventBundle(String eventName, Bundle params) {
        events.add(eventName + " " + params);
    }

    @Override
    public synchronized void onEventMap(String eventName, Map<String, Object> params) {
        events.add(eventName + " " + params);
    }

    @Override
    public void receiveMessageFromRemoteMessage(Object remoteMessage) {
        messages.add(remoteMessage);
    }

    @Override
    public boolean isValidFCMBundle(Bundle bundle) {
        return bundle != null && bundle.containsKey("google.message_id");
    }

    @Override
    public void receiveMessageFromBundle(Bundle bundle) {
        messages.add(bundle);
    }

    @Override
    public void setDMAConsent() {
        dmaConsent = true;
    }

    @Override
    public void setUserProperty(String name, String value) {
        userProperties.put(name, value);
    }
}
