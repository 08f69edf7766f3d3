/*
 * Declares scheduling a delayed notice, cancelling one by type, and reading whether notifications
 * are on.
 */
package com.common.route.notification;

/**
 * The local-notification module behind NotificationHelper.
 */
public interface NotificationProvider {
    void showDelayNotify(String notificationMes);

    void cancelCurNotify(String notifyType);

    boolean getNotifyOpenState();
}
