/*
 * Waits for the device to be shaken, counts down, then shows the incoming fake-call screen.
 * onStartCommand registers a ShakeListener with this service as its callback and holds a partial
 * wake lock to keep the CPU running. The first shake starts an AndroidTimer for the configured
 * activation seconds. When the timer finishes, the service drops the listener, opens the call
 * screen, releases the lock, calls Main_.stopFakeCallWaiter and stops itself.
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
import com.renvibex.utils.listener.ShakeListener;

public class ShakeCallLauncher extends Service implements ShakeListener.OnShakeListener, AndroidTimer.AndroidTimerListener {

	private Context					context		= this;
	private ShakeListener			shakeListener;
	private AndroidTimer			timer;
	private PowerManager			powerManager;
	private PowerManager.WakeLock	WakeLock;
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
		shakeListener = new ShakeListener(context, this);
		requestPowerKeylock();
		WakeLock.acquire();
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onShake(int direction) {
		if (!isLaunching) {
			// Never set back to false, so only the first shake of a service instance starts a
			// countdown.
			isLaunching = true;
			if (AndroidPreferences.getBoolean(context, "vibrate_on_activation")) {
				Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				// A 30 ms pulse confirms the activation when the preference is on.
				vibrator.vibrate(30L);
			}

			ActivationTime time = Prefs.getActivationTime(context);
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
	 * Unregistering first stops further shakes, and the wake lock is held until the call activity
	 * has been started.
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
	 * A null listener on the first start, or any failure in unregister, raises an exception that
	 * is swallowed here.
	 */
	private void unRegisterSensor() {
		try {
			shakeListener.unregister();
		} catch (Exception e) {
		}
	}
}
