/*
 * Shows or logs a fake call as soon as the service is started, with no sensor and no countdown.
 * onStartCommand takes a partial wake lock. It then runs triggerIncominCall, which acts on the
 * stored call type, releases the lock, calls Main_.stopFakeCallWaiter and stops the service, all
 * within the one start call.
 */
package com.renvibex.android.fakecall;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;

import com.renvibex.android.fakecall.models.CallType;
import com.renvibex.android.fakecall.preferences.Prefs;
import com.renvibex.android.fakecall.utils.CallLauncher;
import com.renvibex.android.fakecall.utils.CallLogs;
import com.renvibex.android.fakecall.views.Main_;
import com.renvibex.android.fakecall.views.MissedCallScreen_;
import com.renvibex.utils.AndroidLog;
import com.renvibex.utils.AndroidNotification;
import com.renvibex.utils.AndroidPreferences;

import java.util.Calendar;

public class ScheduledCallLauncher extends Service {

	private Context					context	= this;
	private PowerManager			powerManager;
	private PowerManager.WakeLock	wakeLock;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		cancelPowerLock();
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// The wake lock is held while triggerIncominCall does the work, and its cancelPowerLock step
		// releases it.
		requestPowerKeylock();

		try {
			wakeLock.acquire();
		} catch (Exception e) {
			e.printStackTrace();
		}

		triggerIncominCall();

		return super.onStartCommand(intent, flags, startId);
	}

	private void triggerIncominCall() {
		startIncomingCall();
		cancelPowerLock();
		Main_.stopFakeCallWaiter();
		stopSelf();
	}

	private void startIncomingCall() {

		// INCOMING opens the call screen, OUTGOING writes an outgoing call-log entry, and every
		// other type is treated as a missed call.
		CallType callType = Prefs.getCallType(this);

		if (callType.getType() == CallType.Type.INCOMING) {

			Intent intent = CallLauncher.getCallScreenIncomingIntent(context);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);

		} else if (callType.getType() == CallType.Type.OUTGOING) {

			int hours = AndroidPreferences.getInt(context, "call_duration_hours");
			int minutes = AndroidPreferences.getInt(context, "call_duration_minutes");
			// The duration is in seconds, computed in int and then widened to long: 1 hour and 30
			// minutes gives 3600 + 1800 = 5400.
			long duration = hours * 60 * 60 + minutes * 60;

			CallLogs.logOutgoingCall(context, duration);

		} else {
			CallLogs.logMissedCall(context);

			if (AndroidPreferences.getBoolean(context, "enable_call_notification")) {

				// The notification's intent opens the missed-call screen, and the contact name
				// stored in preferences is passed along with the missed-call string.
				Intent intent = new Intent(context, MissedCallScreen_.class);

				AndroidNotification.createNotification(context, android.R.drawable.stat_notify_missed_call, context.getString(R.string.notification_missed_call), AndroidPreferences.getString(context, "contact_name"),
						Calendar.getInstance().getTimeInMillis(), intent);

			}

		}
	}

	private void requestPowerKeylock() {
		try {
			powerManager = (PowerManager) getSystemService(POWER_SERVICE);
			wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "FakeTheCallService");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The catch also covers a null wakeLock when requestPowerKeylock failed; onDestroy calls this
	 * again after triggerIncominCall, when isHeld is already false.
	 */
	private void cancelPowerLock() {
		try {
			if (wakeLock.isHeld()) {
				wakeLock.release();
				AndroidLog.log("PowerLock canceled in service");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
