package com.weltaria.common.managers;

/**
 * The in-app messaging module: registers its listeners with the messaging service and triggers
 * in-app events.
 */
public interface FIAMManager {
    void registerFIAMListener();

    /**
     * eventID names the in-app event handed to the messaging service.
     */
    void triggerEvent(String eventID);
}
