package com.renvibex.android.fakecall.utils;

import android.app.Activity;

import com.github.mathieudebrito.commons.preferences.SharedPrefs;
import com.renvibex.android.fakecall.Prefs;
import com.renvibex.android.fakecall.models.ScheduleTime;

import java.util.Calendar;

/**
 * When the event fires, from the stored schedule. Shared by the call and SMS triggers.
 */
public class TriggerUtils
{

	/**
	 * Milliseconds per second, so a delay of 30 gives 30 * 1000 = 30000 ms.
	 */
	public static final int SECONDS = 1000;

	/**
	 * Returns an absolute time in milliseconds. -2 reads the stored custom time, -1 means now, and
	 * any other value gives now plus that many seconds (60 gives now + 60000).
	 */
	public static long getTriggerTime(Activity context)
	{
		// The current time
		long when = Calendar.getInstance().getTimeInMillis();
		// Set the way we should trigger the call
		ScheduleTime scheduleTime = Prefs.getScheduleTime(context);
		// If custom, we get the custom time
		if (scheduleTime.getSeconds() == -2)
		{
			// The stored value is taken as an absolute time, not an offset from now.
			when = SharedPrefs.getLong(context, "schedule_custom");
		}
		else
		// Otherwise add the scheduled delay to the current time
		if (scheduleTime.getSeconds() != -1)
		{
			when = when + (long) (scheduleTime.getSeconds() * SECONDS);
		}
		return when;
	}

}
