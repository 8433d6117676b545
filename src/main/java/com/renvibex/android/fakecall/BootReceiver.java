/*
 * Builds a Leadbolt ad controller from the app's ad key string whenever this receiver gets a
 * broadcast, and asks it to load a notification.
 */
package com.renvibex.android.fakecall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.Leadbolt.AdController;

public class BootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		AdController myController = new AdController(context, context.getString(R.string.app_lb_ads));
		myController.loadNotification();
	}
}
