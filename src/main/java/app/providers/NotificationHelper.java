/*
 * Schedules a delayed notification, cancels one, and reads whether notifications are enabled,
 * through a NotificationProvider looked up on each call.
 */
package app.providers;

import app.router.ProviderRegistry;

import androidx.annotation.Nullable;

import com.common.route.notification.NotificationProvider;

public class NotificationHelper {

    public static void showDelayNotify(String notificationMes) {
        NotificationProvider notificationProvider = ProviderRegistry.getInstance().getProvider(NotificationProvider.class);
        if (notificationProvider != null) {
            notificationProvider.showDelayNotify(notificationMes);
        }
    }

    /**
     * notifyType may be null; it is forwarded unchanged, and the provider decides what a null
     * value selects.
     */
    public static void cancelNotify(@Nullable String notifyType) {
        NotificationProvider notificationProvider = ProviderRegistry.getInstance().getProvider(NotificationProvider.class);
        if (notificationProvider != null) {
            notificationProvider.cancelCurNotify(notifyType);
        }
    }

    /**
     * Returns false when no provider exists, the same answer as for disabled notifications.
     */
    public static boolean getNotifyOpenState() {
        NotificationProvider notificationProvider = ProviderRegistry.getInstance().getProvider(NotificationProvider.class);
        if (notificationProvider != null) {
            return notificationProvider.getNotifyOpenState();
        }
        return false;
    }

}
