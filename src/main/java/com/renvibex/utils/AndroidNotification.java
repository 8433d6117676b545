package com.renvibex.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * The android Notification class <br>
 * <br>
 * 
 */
public class AndroidNotification
{
	/**
	 * Returns the id of the posted notification. Keep it to pass to cancelNotification.
	 */
	public static int createNotification(Context context,int icon,String title,String message,long dateTime,Intent intent)
	{
		// No ticker text
		String tickerText = null;
		// A random id for the notification
		int notificationId = (int) (Math.random() * Integer.MAX_VALUE);
		// Set the intent extra with the notification id
		intent.putExtra("notificationId", notificationId);
		// The id is also put in the intent as "notificationId", so the opened screen can cancel
		// its own notification.
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(icon, tickerText, dateTime);
		// The id as request code gives each notification its own PendingIntent, with its own
		// extras; flags 0.
		PendingIntent appIntent = PendingIntent.getActivity(context, notificationId, intent, 0);
		notification.setLatestEventInfo(context, title, message, appIntent);
		// The vibration pattern
		long[] vibrate = new long[] { 0, 200, 100, 200, 100, 200 };
		// Pattern values are in ms: a 0 delay, then three 200 ms buzzes separated by two 100 ms
		// pauses, 800 ms in total.
		notification.vibrate = vibrate;
		// Create a notification
		nm.notify(notificationId, notification);
		// Return the id
		return notificationId;
	}
	
	public static void cancelNotification(Context context,int notificationId)
	{
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Remove the notification
		nm.cancel(notificationId);
	}
	
}
