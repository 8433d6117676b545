/*
 * Waits for a turn-down event from TurnListener, counts down, then shows the incoming fake-call
 * screen. onStartCommand registers the listener with this service as its callback and holds a
 * partial wake lock so the CPU keeps running. The first turn-down starts an AndroidTimer for the
 * configured activation seconds. When the timer finishes, the service drops the listener, opens
 * the call screen, releases the lock, calls Main_.stopFakeCallWaiter and stops itself.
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
import com.renvibex.utils.listener.TurnListener;

public class TurnCallLauncher extends Service implements TurnListener.OnTurnListener, AndroidTimer.AndroidTimerListener {

	private Context					context		= this;
	private TurnListener			turnListener;
	private AndroidTimer			timer;
	private PowerManager			powerManager;
	private PowerManager.WakeLock	WakeLock;
	/**
	 * Guards onTurnDown and is never reset, so further turn-down events, during the countdown or
	 * after it, start no second timer.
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
		turnListener = new TurnListener(context, this);
		requestPowerKeylock();
		WakeLock.acquire();
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onTurnUp() {
	}

	@Override
	public void onTurnDown() {
		if (!isLaunching) {
			isLaunching = true;
			if (AndroidPreferences.getBoolean(context, "vibrate_on_activation")) {
				Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				vibrator.vibrate(30L);
			}

			ActivationTime time = Prefs.getActivationTime(context);
			// getSeconds gives the countdown length; the timer calls back into this service, whose
			// onTimerFinish runs triggerIncominCall.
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
	 * The order matters: the listener goes first so no more turn events arrive, and the wake lock
	 * is kept until after the startActivity call.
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
	 * Exceptions are ignored here, including the NullPointerException on the first start, when no
	 * listener exists yet.
	 */
	private void unRegisterSensor() {
		try {
			turnListener.unregister();
		} catch (Exception e) {
		}
	}
}
