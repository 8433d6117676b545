/*
 * Fires the configured fake call or SMS as soon as it is started, with no sensor or countdown
 * step.
 */
package com.renvibex.android.fakecall.services;

import android.content.Intent;

public class ScheduledTriggerService extends BaseTriggerService {
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		int result = super.onStartCommand(intent, flags, startId);

		trigger();

		return result;
	}
}
