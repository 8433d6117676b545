/*
 * Starts a fake event only after the proximity sensor reports a change. The base onStartCommand
 * sets the type and wake lock, and a ProximityListener is then registered. The first change can
 * vibrate, then starts an AndroidTimer for the configured activation seconds. The end of that
 * countdown calls trigger(), which unregisters the listener before the base class fires the event
 * and stops the service.
 */
package com.renvibex.android.fakecall.services;

import android.content.Intent;
import android.os.Vibrator;

import com.github.mathieudebrito.commons.listeners.ProximityListener;
import com.github.mathieudebrito.commons.preferences.SharedPrefs;
import com.github.mathieudebrito.utils.Logs;
import com.renvibex.android.fakecall.Prefs;
import com.renvibex.android.fakecall.models.ActivationTime;
import com.renvibex.android.fakecall.utils.AndroidTimer;

public class ProximityTriggerService extends
		BaseTriggerService implements ProximityListener.OnProximityChangeListener, AndroidTimer.AndroidTimerListener {

	private ProximityListener proximityListener;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The base class runs first so the type and wake lock are in place before any sensor
		// callback can arrive.
		int result = super.onStartCommand(intent, flags, startId);

		// A listener from an earlier start is let go before the new one is registered.
		releaseListener();
		proximityListener = new ProximityListener(getApplicationContext(), this);

		return result;
	}

	@Override
	protected void trigger() {
		// Unregisters first so no further proximity events arrive while the event fires and the
		// service stops.
		releaseListener();
		super.trigger();
	}

	@Override
	public void onProximityChanged(int status) {
		// Only the first change starts a countdown; later changes are logged and ignored.
		if (!isLaunching) {
			Logs.info("[TRIGGER][BASE] onProximityChanged (will launch now)");
			isLaunching = true;

			if (SharedPrefs.getBoolean(getApplicationContext(), "vibrate_on_activation")) {
				((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(30);
			}

			final ActivationTime time = Prefs.getActivationTime(getApplicationContext());
			// This service is the timer's listener, so the countdown ends in onTimerFinish below.
			timer = new AndroidTimer(this, time.getSeconds());
			timer.start();
		} else {
			Logs.info("[TRIGGER][BASE] onProximityChanged (already launching)");
		}
	}

	@Override
	public void onTimerTick(int secondesLeft) {
	}

	@Override
	public void onTimerFinish() {
		trigger();
	}

	/**
	 * Can be called any number of times; if unregister throws, the field is still cleared, so the
	 * next call does nothing.
	 */
	private void releaseListener() {
		try {
			if (proximityListener != null) {
				proximityListener.unregister();
				proximityListener = null;
			}
		} catch (Exception e) {
			proximityListener = null;
		}
	}

	@Override
	public void onDestroy() {
		releaseListener();
		super.onDestroy();
	}
}
