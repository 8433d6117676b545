/*
 * Starts a fake event after the device is turned down. After the base onStartCommand sets the type
 * and wake lock, a TurnListener is registered. The first turn-down can vibrate, then starts an
 * AndroidTimer for the configured activation seconds, and turning the device back up does nothing.
 * The end of the countdown calls trigger(), which unregisters the listener before the base class
 * fires the event.
 */
package com.renvibex.android.fakecall.services;

import android.content.Intent;
import android.os.Vibrator;

import com.github.mathieudebrito.commons.listeners.TurnListener;
import com.github.mathieudebrito.commons.preferences.SharedPrefs;
import com.github.mathieudebrito.utils.Logs;
import com.renvibex.android.fakecall.Prefs;
import com.renvibex.android.fakecall.models.ActivationTime;
import com.renvibex.android.fakecall.utils.AndroidTimer;

public class TurnTriggerService extends BaseTriggerService implements TurnListener.OnTurnListener, AndroidTimer.AndroidTimerListener {
	private TurnListener turnListener;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		int result = super.onStartCommand(intent, flags, startId);

		// A listener from an earlier start is let go before the new one is registered.
		releaseListener();
		turnListener = new TurnListener(getApplicationContext(), this);

		return result;
	}

	@Override
	protected void trigger() {
		// Unregisters first so no turn events arrive while the event fires and the service stops.
		releaseListener();
		super.trigger();
	}

	/**
	 * Turning up is ignored, so it does not cancel a countdown already running.
	 */
	@Override
	public void onTurnUp() {}

	@Override
	public void onTurnDown() {
		// Only the first turn-down starts a countdown; repeats are logged and ignored.
		if (!isLaunching) {
			Logs.info("[TRIGGER][BASE] onTurnDown (will launch now)");
			isLaunching = true;

			if (SharedPrefs.getBoolean(getApplicationContext(), "vibrate_on_activation")) {
				((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(30);
			}

			final ActivationTime time = Prefs.getActivationTime(getApplicationContext());
			timer = new AndroidTimer(this, time.getSeconds());
			timer.start();
		} else {
			Logs.warn("[TRIGGER][BASE] onTurnDown (already launching)");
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
	 * Can be called any number of times; if unregister throws, the field is still cleared.
	 */
	private void releaseListener() {
		try {
			if (turnListener != null) {
				turnListener.unregister();
				turnListener = null;
			}
		} catch (Exception e) {
			turnListener = null;
		}
	}

	@Override
	public void onDestroy() {
		releaseListener();
		super.onDestroy();
	}
}
