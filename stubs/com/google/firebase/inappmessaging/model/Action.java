package com.google.firebase.inappmessaging.model;

/**
 * Stand-in for Firebase In-App Messaging's message action: the URL a click opens.
 */
public class Action {
    private final String actionUrl;

    public Action(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public String getActionUrl() {
        return actionUrl;
    }
}
