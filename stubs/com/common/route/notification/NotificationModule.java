package com.common.route.notification;

import app.helper.AppContextHolder;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * Stand-in for the local-notification service: posts the message as the app's one notification
 * at once (the real service picks the later time) and cancels it again.
 */
public class NotificationModule implements NotificationProvider {
    private static final int NOTIFY_ID = 1;
    private static final String CHANNEL_ID = "game";

    private NotificationManager getManager() {
        return (NotificationManager) AppContextHolder.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public void showDelayNotify(String notificationMes) {
        Context context = AppContextHolder.getApplication();
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            getManager().createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Game", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        getManager().notify(NOTIFY_ID, builder.setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(notificationMes)
                .setAutoCancel(true)
                .build());
    }

    /**
     * There is one notification of one kind, so any notifyType, null too, cancels it.
     */
    @Override
    public void cancelCurNotify(String notifyType) {
        getManager().cancel(NOTIFY_ID);
    }

    @Override
    public boolean getNotifyOpenState() {
        return Build.VERSION.SDK_INT < 24 || getManager().areNotificationsEnabled();
    }
}
