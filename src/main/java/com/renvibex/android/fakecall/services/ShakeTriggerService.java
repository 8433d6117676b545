/*
 * Starts a fake event after a fast shake of the device. After the base onStartCommand sets the
 * type and wake lock, a ShakeListener is registered with a threshold taken from preferences. The
 * first fast shake can vibrate, then starts an AndroidTimer for the configured activation seconds.
 * The end of that countdown calls trigger(), which unregisters the listener before the base class
 * fires the event.
 */
package com.renvibex.android.fakecall.services;

import android.content.Intent;
import android.os.Vibrator;

import com.github.mathieudebrito.commons.listeners.ShakeListener;
import com.github.mathieudebrito.commons.preferences.SharedPrefs;
import com.github.mathieudebrito.utils.Logs;
import com.renvibex.android.fakecall.Prefs;
import com.renvibex.android.fakecall.models.ActivationTime;
import com.renvibex.android.fakecall.utils.AndroidTimer;

public class ShakeTriggerService extends BaseTriggerService implements ShakeListener.OnShakeListener, AndroidTimer.AndroidTimerListener {

	private ShakeListener shakeListener;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		int result = super.onStartCommand(intent, flags, startId);

		// A listener from an earlier start is let go before the new one is registered.
		releaseListener();
		// The threshold is the stored "shake sensitivity" value times 5, so a stored 3 gives 15.
		shakeListener = new ShakeListener(getApplicationContext(), SharedPrefs.getInt(getApplicationContext(),  "shake sensitivity") * 5, this);

		return result;
	}

	@Override
	protected void trigger() {
		// Unregisters first so no further shakes are reported while the event fires and the
		// service stops.
		releaseListener();
		super.trigger();
	}

	@Override
	public void onTimerTick(int secondesLeft) {}

	@Override
	public void onTimerFinish() {
		trigger();
	}

	/**
	 * Slow shakes never start a countdown.
	 */
	@Override
	public void onSlowShake(int status) {}

	@Override
	public void onFastShake(int status) {
		// Only the first fast shake starts a countdown; repeats are logged and ignored.
		if (!isLaunching) {
			Logs.info("[TRIGGER][SHAKE] onSlowShake (will launch now)");
			isLaunching = true;

			if (SharedPrefs.getBoolean(getApplicationContext(),"vibrate_on_activation")) {
				((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(30);
			}

			final ActivationTime time = Prefs.getActivationTime(getApplicationContext());
			// This service is the timer's listener, so the countdown ends in onTimerFinish, which
			// calls trigger().
			timer = new AndroidTimer(this, time.getSeconds());
			timer.start();
		} else {
			Logs.warn("[TRIGGER][SHAKE] onSlowShake (already launching)");
		}
	}

	/**
	 * Can be called any number of times; if unregister throws, the field is still cleared.
	 */
	private void releaseListener() {
		try {
			if (shakeListener != null) {
				shakeListener.unregister();
				shakeListener = null;
			}
		} catch (Exception e) {
			shakeListener = null;
		}
	}

	@Override
	public void onDestroy() {
		releaseListener();
		super.onDestroy();
	}
}
