package com.google.firebase.inappmessaging;

import com.google.firebase.inappmessaging.model.Action;
import com.google.firebase.inappmessaging.model.CampaignMetadata;
import com.google.firebase.inappmessaging.model.InAppMessage;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Firebase In-App Messaging: no campaigns are fetched; a triggered event shows one
 * message of a campaign named after the event, with no custom data and no action URL, and the
 * listeners get its impression and then a click on it. Its display never fails.
 */
public class FirebaseInAppMessaging {
    private static final FirebaseInAppMessaging instance = new FirebaseInAppMessaging();

    private final List<FirebaseInAppMessagingClickListener> clickListeners = new CopyOnWriteArrayList<>();
    private final List<FirebaseInAppMessagingImpressionListener> impressionListeners = new CopyOnWriteArrayList<>();

    public static FirebaseInAppMessaging getInstance() {
        return instance;
    }

    public void addClickListener(FirebaseInAppMessagingClickListener listener) {
        clickListeners.add(listener);
    }

    public void addImpressionListener(FirebaseInAppMessagingImpressionListener listener) {
        impressionListeners.add(listener);
    }

    public void addDisplayErrorListener(FirebaseInAppMessagingDisplayErrorListener listener) {
    }

    public void triggerEvent(String eventName) {
        InAppMessage message = new InAppMessage(new CampaignMetadata(eventName), new HashMap<>());
        for (FirebaseInAppMessagingImpressionListener listener : impressionListeners) {
            listener.impressionDetected(message);
        }
        Action action = new Action(null);
        for (FirebaseInAppMessagingClickListener listener : clickListeners) {
            listener.messageClicked(message, action);
        }
    }
}
