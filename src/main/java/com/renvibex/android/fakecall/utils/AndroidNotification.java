package com.renvibex.android.fakecall.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Utils class for creating android notification
 *
 */
public class AndroidNotification {
	/**
	 * Create a simple notification in the status bar
	 * 
	 * @param context
	 * @param iconId
	 * @param tickerText
	 * @param contentText
	 * @param when
	 * @param i
	 */
	public static int createNotification(Context context, int iconId, String tickerText, String contentText, long when, Intent i) {
		// A random id in 0 to Integer.MAX_VALUE - 1, so each call normally posts a separate
		// notification. If an id repeats, the earlier notification is replaced.
		int notificationId = (int) (Math.random() * (Integer.MAX_VALUE));
		// This changes the caller's intent, so the opened screen can read the id and cancel this
		// notification.
		i.putExtra("notificationId", notificationId);

		NotificationManager notificationManager = (NotificationManager) context.getSystemService(android.content.Context.NOTIFICATION_SERVICE);

		Notification notification = new Notification(iconId, tickerText + ": " + contentText, when);
		// With FLAG_ONE_SHOT, the PendingIntent can be sent only once. The id as request code gives
		// each notification its own PendingIntent, with its own extras.
		PendingIntent contentIntent = PendingIntent.getActivity(context, notificationId, i, PendingIntent.FLAG_ONE_SHOT);

		notification.setLatestEventInfo(context, tickerText, contentText, contentIntent);
		// Times are in milliseconds, alternating off and on. This gives three 200 ms pulses
		// separated by 100 ms pauses, 800 ms in total.
		notification.vibrate = new long[] { 0, 200, 100, 200, 100, 200 };

		notificationManager.notify(notificationId, notification);
		return notificationId;
	}

	/**
	 * Remove a notification
	 * 
	 * @param context
	 * @param notificationId The id of the notification
	 */
	public static void cancelNotification(Context context, int notificationId) {
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		// notificationId should be the value returned by createNotification. An id with no posted
		// notification is simply ignored.
		notificationManager.cancel(notificationId);
	}
}
