package com.google.firebase.inappmessaging;

import com.google.firebase.inappmessaging.model.InAppMessage;

/**
 * Stand-in for Firebase In-App Messaging's display error listener (the stand-in's display never
 * fails, so it is never called).
 */
public interface FirebaseInAppMessagingDisplayErrorListener {
    void displayErrorEncountered(InAppMessage inAppMessage,
                                 FirebaseInAppMessagingDisplayCallbacks.InAppMessagingErrorReason reason);
}
