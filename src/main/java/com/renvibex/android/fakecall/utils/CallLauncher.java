package com.renvibex.android.fakecall.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.renvibex.android.fakecall.ProximityCallLauncher;
import com.renvibex.android.fakecall.ScheduledCallLauncher;
import com.renvibex.android.fakecall.ShakeCallLauncher;
import com.renvibex.android.fakecall.TurnCallLauncher;
import com.renvibex.android.fakecall.models.ActivationType;
import com.renvibex.android.fakecall.models.ScheduleTime;
import com.renvibex.android.fakecall.models.Screen;
import com.renvibex.android.fakecall.preferences.Prefs;
import com.renvibex.android.fakecall.views.screens.Android_2_2_incoming_;
import com.renvibex.android.fakecall.views.screens.Android_2_2_speaking_;
import com.renvibex.android.fakecall.views.screens.HTCSense_2_2_incoming_;
import com.renvibex.android.fakecall.views.screens.HTCSense_2_2_speaking_;
import com.renvibex.utils.AndroidPreferences;

import java.util.Calendar;

/**
 * Picks which launcher service and call screens to start, and when the call fires, from the stored
 * schedule, activation type and screen preferences.
 */
public class CallLauncher
{

	/**
	 * Milliseconds per second, so a delay of 30 gives 30 * 1000 = 30000 ms.
	 */
	public static final int SECONDS = 1000;

	public static Intent getCallServiceIntent(Activity context)
	{
		// A schedule of -1 means the call waits for a sensor; any other value means it fires at a
		// time.
		Intent intent = null;
		// Set start schedule time
		ScheduleTime scheduleTime = Prefs.getScheduleTime(context);
		// Any given time starts the scheduled call service
		if (scheduleTime.getSeconds() != -1)
		{
			// Every value other than -1, including -2, reaches this branch.
			intent = new Intent(context, ScheduledCallLauncher.class);
		}
		else
		// If custom start the ScheduledCallService just like the other
		// times but pick the custom time in the shared preferences
		if (scheduleTime.getSeconds() == -2)
		{
			intent = new Intent(context, ScheduledCallLauncher.class);
		}
		else
		// Otherwise we start the service according to its physical sensor
		if (scheduleTime.getSeconds() == -1)
		{
			// Sensor mode: the activation type picks which sensor-watching launcher is used.
			ActivationType activationType = Prefs.getActivationType(context);
			// The proximity sensor
			if (activationType.getType() == ActivationType.Type.PROXIMITY)
			{
				intent = new Intent(context, ProximityCallLauncher.class);
			}
			else
			// The turn sensor
			if (activationType.getType() == ActivationType.Type.TURN)
			{
				intent = new Intent(context, TurnCallLauncher.class);
			}
			else
			// The shake sensor
			if (activationType.getType() == ActivationType.Type.SHAKE)
			{
				intent = new Intent(context, ShakeCallLauncher.class);
			}
		}
		// Null when the activation type is none of the three sensors, so callers must check the
		// result.
		return intent;
	}

	/**
	 * Returns null for any screen type other than the two handled here. Keep it in step with the
	 * speaking variant so both screens of a call share one style.
	 */
	public static Intent getCallScreenIncomingIntent(Context context)
	{
		// The intent object
		Intent intent = null;
		// We get the type of screen
		Screen screen = Prefs.getScreen(context);
		// HTC Sense 2.2
		if (screen.getType() == Screen.Type.HTC_SENSE)
		{
			intent = new Intent(context, HTCSense_2_2_incoming_.class);
		}
		else
		// Android 2.2
		if (screen.getType() == Screen.Type.ANDROID_2_2)
		{
			intent = new Intent(context, Android_2_2_incoming_.class);
		}
		return intent;
	}

	/**
	 * Must handle the same Screen types as the incoming variant, otherwise the speaking screen
	 * after an answered call has no intent.
	 */
	public static Intent getCallScreenSpeakingIntent(Context context)
	{
		// The intent object
		Intent intent = null;
		// We get the type of screen
		Screen screen = Prefs.getScreen(context);
		// HTC Sense 2.2
		if (screen.getType() == Screen.Type.HTC_SENSE)
		{
			intent = new Intent(context, HTCSense_2_2_speaking_.class);
		}
		else
		// Android 2.2
		if (screen.getType() == Screen.Type.ANDROID_2_2)
		{
			intent = new Intent(context, Android_2_2_speaking_.class);
		}
		return intent;
	}

	/**
	 * Returns an absolute time in milliseconds. -2 reads the stored custom time, -1 means now, and
	 * any other value gives now plus that many seconds (60 gives now + 60000).
	 */
	public static long createCallIntentWhen(Activity context)
	{
		// The current time
		long when = Calendar.getInstance().getTimeInMillis();
		// Set the way we should trigger the call
		ScheduleTime scheduleTime = Prefs.getScheduleTime(context);
		// If custom, we get the custom time
		if (scheduleTime.getSeconds() == -2)
		{
			// The stored value is taken as an absolute time, not an offset from now.
			when = AndroidPreferences.getLong(context, "schedule_custom");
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
