package com.google.firebase.inappmessaging;

/**
 * Stand-in for Firebase In-App Messaging's display callbacks: only the error reason type the
 * display error listener names (the stand-in's display never fails, so it has no values).
 */
public interface FirebaseInAppMessagingDisplayCallbacks {
    enum InAppMessagingErrorReason {
    }
}
