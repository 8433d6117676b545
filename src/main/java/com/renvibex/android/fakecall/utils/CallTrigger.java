package com.renvibex.android.fakecall.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.renvibex.android.fakecall.Prefs;
import com.renvibex.android.fakecall.models.ActivationType;
import com.renvibex.android.fakecall.models.Event;
import com.renvibex.android.fakecall.models.ScheduleTime;
import com.renvibex.android.fakecall.models.Screen;
import com.renvibex.android.fakecall.services.BaseTriggerService;
import com.renvibex.android.fakecall.services.ProximityTriggerService;
import com.renvibex.android.fakecall.services.ScheduledTriggerService;
import com.renvibex.android.fakecall.services.ShakeTriggerService;
import com.renvibex.android.fakecall.services.TurnTriggerService;
import com.renvibex.android.fakecall.views.screens.Android_2_2_incoming_;
import com.renvibex.android.fakecall.views.screens.Android_2_2_speaking_;
import com.renvibex.android.fakecall.views.screens.Android_4_0_incoming_;
import com.renvibex.android.fakecall.views.screens.Android_4_0_speaking_;
import com.renvibex.android.fakecall.views.screens.HTCSense_2_2_incoming_;
import com.renvibex.android.fakecall.views.screens.HTCSense_2_2_speaking_;

/**
 * Picks which launcher service and call screens to start, and when the call fires, from the stored
 * schedule, activation type and screen preferences.
 */
public class CallTrigger
{

	public static Intent getTriggerService(Activity context)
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
			intent = new Intent(context, ScheduledTriggerService.class);
		}
		else
		// If custom start the ScheduledCallService just like the other
		// times but pick the custom time in the shared preferences
		if (scheduleTime.getSeconds() == -2)
		{
			intent = new Intent(context, ScheduledTriggerService.class);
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
				intent = new Intent(context, ProximityTriggerService.class);
			}
			else
			// The turn sensor
			if (activationType.getType() == ActivationType.Type.TURN)
			{
				intent = new Intent(context, TurnTriggerService.class);
			}
			else
			// The shake sensor
			if (activationType.getType() == ActivationType.Type.SHAKE)
			{
				intent = new Intent(context, ShakeTriggerService.class);
			}
		}
		// Every ActivationType is one of the three sensors, so an intent is always set here.
		intent.putExtra(BaseTriggerService.EXTRA_TYPE, Event.Type.CALL.name());
		return intent;
	}

	/**
	 * Keep it in step with the speaking variant so both screens of a call share one style.
	 */
	public static Intent getIncomingScreen(Context context)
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
		else
		// Android 4.0
		if (screen.getType() == Screen.Type.ANDROID_4_0)
		{
			intent = new Intent(context, Android_4_0_incoming_.class);
		}
		return intent;
	}

	/**
	 * Must handle the same Screen types as the incoming variant, otherwise the speaking screen
	 * after an answered call has no intent.
	 */
	public static Intent getSpeakingScreen(Context context)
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
		else
		// Android 4.0
		if (screen.getType() == Screen.Type.ANDROID_4_0)
		{
			intent = new Intent(context, Android_4_0_speaking_.class);
		}
		return intent;
	}

}
