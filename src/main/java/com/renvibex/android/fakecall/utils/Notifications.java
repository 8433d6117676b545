/*
 * Posts and cancels the fake SMS notification. createSms shows sender and message, plays the
 * default sound and vibration, and opens the given intent when tapped; cancelNotification passes
 * the id on to AndroidNotification.
 */
package com.renvibex.android.fakecall.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * The fake SMS notification, always id SMS_NOTIFICATION_ID, which IncomingSMSScreen cancels.
 */
public class Notifications {
    public static final int SMS_NOTIFICATION_ID = 2501;

    @SuppressWarnings("deprecation")
    public static void createSms(Context context, String name, String message, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The ticker text joins them as "name: message".
        Notification notification = new Notification(android.R.drawable.stat_notify_chat, name + ": " + message, System.currentTimeMillis());
        // With request code 0 and FLAG_UPDATE_CURRENT, a pending intent that matches an earlier
        // one gets the new extras instead of keeping the old ones.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setLatestEventInfo(context, name, message, contentIntent);
        notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
        // Reusing the one id replaces any earlier fake SMS instead of stacking a second one.
        notificationManager.notify(SMS_NOTIFICATION_ID, notification);
    }

    public static void cancelNotification(Context context, int notificationId) {
        AndroidNotification.cancelNotification(context, notificationId);
    }
}
