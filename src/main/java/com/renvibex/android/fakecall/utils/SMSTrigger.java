package com.renvibex.android.fakecall.utils;

import android.app.Activity;
import android.content.Intent;

import com.renvibex.android.fakecall.models.Event;
import com.renvibex.android.fakecall.services.BaseTriggerService;

/**
 * The fake SMS waits in the same service as a call would, by schedule or sensor.
 */
public class SMSTrigger
{
	public static Intent getTriggerService(Activity context)
	{
		Intent intent = CallTrigger.getTriggerService(context);
		intent.putExtra(BaseTriggerService.EXTRA_TYPE, Event.Type.SMS.name());
		return intent;
	}
}
