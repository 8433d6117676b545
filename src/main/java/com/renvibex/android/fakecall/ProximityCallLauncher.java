/*
 * Waits for a proximity change, counts down, then shows the incoming fake-call screen.
 * onStartCommand registers a ProximityListener with this service as its callback. It also holds a
 * partial wake lock so the CPU keeps running while the screen is off. The first proximity event
 * starts an AndroidTimer for the configured activation seconds. When the timer finishes, the
 * service drops the listener, opens the call screen, releases the lock, calls
 * Main_.stopFakeCallWaiter and stops itself.
 */
package com.renvibex.android.fakecall;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.Vibrator;

import com.renvibex.android.fakecall.models.ActivationTime;
import com.renvibex.android.fakecall.preferences.Prefs;
import com.renvibex.android.fakecall.utils.CallLauncher;
import com.renvibex.android.fakecall.views.Main_;
import com.renvibex.utils.AndroidLog;
import com.renvibex.utils.AndroidPreferences;
import com.renvibex.utils.AndroidTimer;
import com.renvibex.utils.listener.ProximityListener;

public class ProximityCallLauncher extends Service implements ProximityListener.OnProximityChangeListener, AndroidTimer.AndroidTimerListener {

	private Context					context		= this;
	private ProximityListener		proximityListener;
	private AndroidTimer			timer;
	private PowerManager			powerManager;
	private PowerManager.WakeLock	WakeLock;
	/**
	 * Set on the first proximity event and never cleared, so each service instance starts at most
	 * one countdown however many more events arrive.
	 */
	private boolean					isLaunching	= false;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		unRegisterSensor();
		// A countdown still running when the service is stopped must not show the call.
		if (timer != null) {
			timer.cancel();
		}
		cancelPowerLock();
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The listener and the wake lock of an earlier start are let go before new ones are taken.
		unRegisterSensor();
		cancelPowerLock();
		proximityListener = new ProximityListener(context, this);
		requestPowerKeylock();
		WakeLock.acquire();
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onProximityChanged() {
		if (!isLaunching) {
			isLaunching = true;
			if (AndroidPreferences.getBoolean(context, "vibrate_on_activation")) {
				Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				vibrator.vibrate(30L);
			}

			ActivationTime time = Prefs.getActivationTime(context);
			// This service is passed as the timer's listener, so the timer's finish callback leads
			// to triggerIncominCall; the ticks are ignored.
			timer = new AndroidTimer(this, time.getSeconds());
			timer.start();
		}
	}

	@Override
	public void onTimerTick(int secondsUntilFinished) {
	}

	@Override
	public void onTimerFinish() {
		triggerIncominCall();
	}

	/**
	 * The listener is dropped first so no further events arrive, and the wake lock is only
	 * released after the call activity has been started.
	 */
	private void triggerIncominCall() {
		unRegisterSensor();
		startIncomingCall();
		cancelPowerLock();
		Main_.stopFakeCallWaiter();
		stopSelf();
	}

	private void startIncomingCall() {
		Intent intent = CallLauncher.getCallScreenIncomingIntent(context);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	private void requestPowerKeylock() {
		powerManager = (PowerManager) getSystemService(POWER_SERVICE);
		WakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "FakeTheCallService");
	}

	private void cancelPowerLock() {
		if (WakeLock != null && WakeLock.isHeld()) {
			WakeLock.release();
			AndroidLog.log("PowerLock canceled in service");
		}
	}

	/**
	 * On the first start the listener field is still null; the resulting NullPointerException is
	 * caught and ignored, as is any failure from unregister.
	 */
	private void unRegisterSensor() {
		try {
			proximityListener.unregister();
		} catch (Exception e) {
		}
	}
}
