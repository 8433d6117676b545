/*
 * Turns a started service intent into one fake call or SMS event and then shuts the service down.
 * onStartCommand reads the event type from the intent and takes a screen-waking wake lock. A
 * subclass later calls trigger(), which picks the call or SMS branch from that type. It then
 * releases the wake lock, calls Main_.stopEventService() and stops itself. The fields type,
 * isLaunching, timer and WakeLock are shared with the sensor subclasses, which use isLaunching and
 * timer to run a countdown before trigger().
 */
package com.renvibex.android.fakecall.services;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;

import com.github.mathieudebrito.commons.ExceptionsHandler;
import com.github.mathieudebrito.commons.preferences.SharedPrefs;
import com.github.mathieudebrito.utils.Logs;
import com.renvibex.android.fakecall.Prefs;
import com.renvibex.android.fakecall.R;
import com.renvibex.android.fakecall.models.CallType;
import com.renvibex.android.fakecall.models.Event;
import com.renvibex.android.fakecall.utils.AndroidNotification;
import com.renvibex.android.fakecall.utils.AndroidTimer;
import com.renvibex.android.fakecall.utils.CallLogs;
import com.renvibex.android.fakecall.utils.CallTrigger;
import com.renvibex.android.fakecall.utils.Notifications;
import com.renvibex.android.fakecall.utils.SMSLogs;
import com.renvibex.android.fakecall.views.IncomingSMSScreen;
import com.renvibex.android.fakecall.views.Main_;
import com.renvibex.android.fakecall.views.MissedCallScreen_;

import java.util.Calendar;

@SuppressWarnings("deprecation")
public class BaseTriggerService extends Service {
	public static final String EXTRA_TYPE = "extra_type";

	/**
	 * Holds only the most recent wake lock; cancelPowerLock releases it if it is still held.
	 */
	protected PowerManager.WakeLock WakeLock;
	protected PowerManager powerManager;
	/**
	 * Set to true by the sensor subclasses on their first qualifying event so later events start
	 * no second countdown; none of these services sets it back to false.
	 */
	protected boolean isLaunching = false;
	/**
	 * Countdown created by a sensor subclass; onDestroy cancels it if one exists.
	 */
	protected AndroidTimer timer;
	/**
	 * Type from the most recent start intent; trigger() takes the call branch only for CALL and
	 * the SMS branch for every other value.
	 */
	protected Event.Type type;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String typeExtra = intent.getStringExtra(EXTRA_TYPE);
		// The extra must be the exact name of an Event.Type constant: Enum.valueOf throws on a
		// null or unknown name, and this start then fails before the wake lock is taken.
		type = Event.Type.valueOf(typeExtra);
		Logs.info("[TRIGGER][BASE] onStartCommand(" + typeExtra + ")" );

		// A new wake lock is taken on every start. The field keeps only the latest one, so the one
		// from an earlier start is released first.
		cancelPowerLock();
		requestPowerKeylock();

		// Redelivered: when the system restarts the service after killing the process, it hands the
		// same intent back instead of a null one.
		return START_REDELIVER_INTENT;
	}

	protected void trigger() {
		Logs.info("[TRIGGER][BASE] trigger()");

		if (type == Event.Type.CALL) {
			Logs.info("[TRIGGER][BASE] triggerCall()");
			CallType callType = Prefs.getCallType(this);
			// INCOMING opens the incoming-call screen, OUTGOING only writes a call-log entry, and
			// any other call type is handled as a missed call.
			if (callType.getType() == CallType.Type.INCOMING) {
				Intent i = CallTrigger.getIncomingScreen(getApplicationContext());
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
			} else if (callType.getType() == CallType.Type.OUTGOING) {
				// Duration in seconds from two int preferences: hours 1 and minutes 30 give 3600 +
				// 1800 = 5400.
				long duration = (SharedPrefs.getInt(getApplicationContext(), "call_duration_hours") * 60 * 60) + (SharedPrefs.getInt(getApplicationContext(), "call_duration_minutes") * 60);
				CallLogs.logOutgoingCall(getApplicationContext(), duration);
			} else {
				// The missed call is written to the call log whether or not the notification below
				// is shown.
				CallLogs.logMissedCall(getApplicationContext());

				if (SharedPrefs.getBoolean(getApplicationContext(), "enable_call_notification")) {
					// Tapping the notification opens MissedCallScreen_; createNotification adds
					// the notification id to this intent as an extra.
					Intent i = new Intent(getApplicationContext(), MissedCallScreen_.class);
					AndroidNotification.createNotification(getApplicationContext(), android.R.drawable.stat_notify_missed_call, getApplicationContext().getString(
            R.string.notification_missed_call), SharedPrefs.getString(getApplicationContext(), "contact_name"), Calendar.getInstance().getTimeInMillis(), i);
				}
			}

			// Runs for all three call types, after the incoming screen has been started, and
			// disables the keyguard through a fresh KeyguardLock.
			unlock();
		} else {
			Logs.info("[TRIGGER][BASE] triggerSms()");
			// Any exception from logging or notifying is handed to ExceptionsHandler, so the wake
			// lock release and the stop calls below still run.
			try {
        SMSLogs.logIncomingSms(getApplicationContext(), SharedPrefs.getString(getApplicationContext(), "contact_name"), SharedPrefs.getString(getApplicationContext(), "sms_message"));

        // The SMS notification is gated by the same enable_call_notification preference as the
        // missed-call one.
        if (SharedPrefs.getBoolean(getApplicationContext(), "enable_call_notification")) {
					Intent i = new Intent(getApplicationContext(), IncomingSMSScreen.class);
					Notifications.createSms(getApplicationContext(), SharedPrefs.getString(getApplicationContext(), "contact_name"), SharedPrefs.getString(getApplicationContext(), "sms_message"), i);
				}
			} catch (Exception e) {
				ExceptionsHandler.handle(e);
			}
		}

		// Releases the lock before stopping; onDestroy calls cancelPowerLock again, which does
		// nothing once the lock is no longer held.
		cancelPowerLock();

		Main_.stopEventService();
		stopSelf();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Only started, never bound.
		return null;
	}

	/**
	 * Can be called any number of times, also before any lock was taken or after a failed
	 * requestPowerKeylock.
	 */
	protected void cancelPowerLock() {
		try {
			if (WakeLock != null && WakeLock.isHeld()) {
				WakeLock.release();
				Logs.log("PowerLock canceled in service");
			}
		} catch (Exception e) {
			ExceptionsHandler.handle(e);
		}
	}

	public void unlock() {
		KeyguardManager km = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
		KeyguardManager.KeyguardLock kk = km.newKeyguardLock("TAG");
		kk.disableKeyguard();
	}

	protected void requestPowerKeylock() {
		try {
			powerManager = (PowerManager) getSystemService(POWER_SERVICE);
			// SCREEN_BRIGHT_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire
			// time and keeps it bright.
			WakeLock = powerManager.newWakeLock((
          PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP),
          "FakeTheCallService");
			// Acquired with no timeout, so it stays held until trigger() or onDestroy releases it.
			WakeLock.acquire();
		} catch (Exception e) {
			// On failure WakeLock may be null or unheld, and cancelPowerLock handles both.
			ExceptionsHandler.handle(e);
		}
	}

	@Override
	public void onDestroy() {
		Logs.info("[TRIGGER][BASE] onDestroy()");
		// A countdown still running when the service is stopped must not fire the event.
		if (timer != null) {
			timer.cancel();
		}
		cancelPowerLock();
		super.onDestroy();
	}
}
