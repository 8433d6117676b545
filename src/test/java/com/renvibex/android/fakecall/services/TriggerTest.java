/*
 * Creates events through Main_ and then starts each trigger service directly, checking what it
 * leaves behind: alarms, started screens, call-log and SMS inserts, notifications, wake locks and
 * sensor listeners. Before each test a fresh Main_ is started and the contact is stored as Ann,
 * 555, which later asserts on address and number rely on. The fire helper builds a service, sends
 * it one start command and drains the main looper so posted work runs before the asserts. Sensor
 * tests add a sensor, send synthetic events and advance the clock through the activation
 * countdown.
 */
package com.renvibex.android.fakecall.services;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.CallLog;

import com.renvibex.android.fakecall.BootReceiver;
import com.renvibex.android.fakecall.Host;
import com.renvibex.android.fakecall.R;
import com.renvibex.android.fakecall.utils.CallTrigger;
import com.renvibex.android.fakecall.utils.SMSLogs;
import com.renvibex.android.fakecall.utils.SMSTrigger;
import com.renvibex.android.fakecall.utils.TriggerUtils;
import com.renvibex.android.fakecall.views.IncomingSMSScreen;
import com.renvibex.android.fakecall.views.Main_;
import com.renvibex.android.fakecall.views.MissedCallScreen_;
import com.renvibex.android.fakecall.views.screens.Android_2_2_incoming_;
import com.renvibex.android.fakecall.views.screens.Android_4_0_incoming_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import static com.renvibex.android.fakecall.Host.app;
import static com.renvibex.android.fakecall.Host.inserted;
import static com.renvibex.android.fakecall.Host.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Creating the event from Main_, and what the trigger services do when it fires.
 */
@RunWith(RobolectricTestRunner.class)
public class TriggerTest {
    /**
     * Started fresh before each test and passed as the Context to the trigger utilities.
     */
    private Main_ main;

    @Before
    public void startMain() {
        main = Host.start(Main_.class);
        // Every service fired below reads this name and number: the SMS inbox expects Ann as
        // address, the call log expects 555 as number.
        prefs().edit().putString("contact_name", "Ann").putString("contact_phone", "555").commit();
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
    }

    private NotificationManager notifications() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private <T extends Service> T fire(Class<T> type, Intent intent) {
        // Flags 0 and start id 1; the restart test later sends start id 2 to the same instance.
        T service = Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
        // Drains the main looper so work the service posted, such as starting a screen, has run
        // before anything is checked.
        Host.idle();
        return service;
    }

    @Test
    public void createSetsOneWakeUpAlarmAtTheScheduleWithTheTriggerService() {
        Host.click(main, R.id.laySchedule);
        // Picks schedule item 2, which the assert below shows means one minute from now.
        Host.pick(2);
        // The click reads the clock itself, so timestamps taken around it bound the trigger time.
        long before = Calendar.getInstance().getTimeInMillis();
        Host.click(main, R.id.btnCreate);
        long after = Calendar.getInstance().getTimeInMillis();

        assertEquals(1, alarms().getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getScheduledAlarms().get(0);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        // For a click at time t the alarm is at t + 60000 ms, which must lie between before +
        // 60000 and after + 60000.
        assertTrue(alarm.triggerAtTime >= before + 60000 && alarm.triggerAtTime <= after + 60000);
        // The alarm's PendingIntent wraps a service intent; its saved copy shows which service the
        // alarm starts and the CALL type extra.
        Intent service = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(ScheduledTriggerService.class.getName(), service.getComponent().getClassName());
        assertEquals("CALL", service.getStringExtra(BaseTriggerService.EXTRA_TYPE));
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        // Hour and minute are concatenated without padding, so 09:05 shows as 9:5.
        assertEquals("Your event is set for " + at.get(Calendar.HOUR_OF_DAY) + ":" + at.get(Calendar.MINUTE), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void triggerTimeAndServiceFollowTheSchedule() {
        // Schedule 8 returns the stored schedule_custom time unchanged and routes the call through
        // ScheduledTriggerService.
        prefs().edit().putInt("schedule_time", 8).putLong("schedule_custom", 4102444800000L).commit();
        assertEquals(4102444800000L, TriggerUtils.getTriggerTime(main));
        assertEquals(ScheduledTriggerService.class.getName(), CallTrigger.getTriggerService(main).getComponent().getClassName());

        // Schedule 7 fires on a sensor instead: the trigger time is the current clock and the
        // service follows activation_type_id, 0 proximity, 1 turn, 2 shake.
        prefs().edit().putInt("schedule_time", 7).commit();
        long before = Calendar.getInstance().getTimeInMillis();
        long when = TriggerUtils.getTriggerTime(main);
        assertTrue(when >= before && when <= Calendar.getInstance().getTimeInMillis());
        Class<?>[] sensors = { ProximityTriggerService.class, TurnTriggerService.class, ShakeTriggerService.class };
        for (int type = 0; type < sensors.length; type++) {
            prefs().edit().putInt("activation_type_id", type).commit();
            assertEquals(sensors[type].getName(), CallTrigger.getTriggerService(main).getComponent().getClassName());
        }
        // activation_type_id is still 2 from the loop, so the SMS trigger also gets the shake
        // service, told apart only by its SMS type extra.
        Intent sms = SMSTrigger.getTriggerService(main);
        assertEquals(ShakeTriggerService.class.getName(), sms.getComponent().getClassName());
        assertEquals("SMS", sms.getStringExtra(BaseTriggerService.EXTRA_TYPE));
    }

    @Test
    public void incomingCallOpensTheChosenScreenThenTheServiceStopsAndCancelsTheAlarm() {
        // screen_id 1 selects the 4.0 incoming screen; the sensor tests leave it unset and get the
        // 2.2 screen.
        prefs().edit().putInt("screen_id", 1).commit();
        Host.click(main, R.id.btnCreate);
        // Creating the event sets the alarm the service must cancel; reading the started intent
        // here clears it so the next read sees only the service's screen.
        Host.nextStarted();

        ScheduledTriggerService service = fire(ScheduledTriggerService.class, CallTrigger.getTriggerService(main));
        assertEquals(Android_4_0_incoming_.class.getName(), Host.nextStarted().getComponent().getClassName());
        // Once fired, the service has stopped itself, the scheduled alarm is gone and the wake
        // lock is released.
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void outgoingCallWritesItsDurationOnlyWhileTheLogFlagIsOn() {
        // call_type 1 is outgoing: 1 h 30 min is logged as 3600 + 1800 = 5400 seconds, and no
        // screen is started.
        prefs().edit().putInt("call_type", 1).putInt("call_duration_hours", 1).putInt("call_duration_minutes", 30).commit();
        fire(ScheduledTriggerService.class, CallTrigger.getTriggerService(main));
        List<ContentValues> calls = inserted(CallLog.Calls.CONTENT_URI);
        assertEquals(1, calls.size());
        assertEquals(5400L, (long) calls.get(0).getAsLong(CallLog.Calls.DURATION));
        assertEquals(CallLog.Calls.OUTGOING_TYPE, (int) calls.get(0).getAsInteger(CallLog.Calls.TYPE));
        assertEquals("555", calls.get(0).getAsString(CallLog.Calls.NUMBER));
        assertNull(Host.nextStarted());

        // With enable_call_log off the second fire inserts nothing, so the count stays 1.
        prefs().edit().putBoolean("enable_call_log", false).commit();
        fire(ScheduledTriggerService.class, CallTrigger.getTriggerService(main));
        assertEquals(1, inserted(CallLog.Calls.CONTENT_URI).size());
    }

    @Test
    public void missedCallIsLoggedAndItsNotificationOpensTheCallLog() {
        // call_type 2 is a missed call: logged as MISSED_TYPE and posted as one notification whose
        // tap opens MissedCallScreen_.
        prefs().edit().putInt("call_type", 2).commit();
        fire(ScheduledTriggerService.class, CallTrigger.getTriggerService(main));
        assertEquals(CallLog.Calls.MISSED_TYPE, (int) inserted(CallLog.Calls.CONTENT_URI).get(0).getAsInteger(CallLog.Calls.TYPE));
        List<Notification> posted = shadowOf(notifications()).getAllNotifications();
        assertEquals(1, posted.size());
        Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(MissedCallScreen_.class.getName(), tap.getComponent().getClassName());

        // Only create runs, and that alone cancels the notification, starts the call-log view and
        // finishes the screen.
        MissedCallScreen_ screen = Robolectric.buildActivity(MissedCallScreen_.class, tap).create().get();
        assertEquals(0, shadowOf(notifications()).size());
        Intent callLog = Host.nextStarted();
        assertEquals(Intent.ACTION_VIEW, callLog.getAction());
        assertEquals(CallLog.Calls.CONTENT_TYPE, callLog.getType());
        assertTrue(screen.isFinishing());

        // With the notification flag off the call is still logged, making 2 inserts, but nothing
        // is posted.
        prefs().edit().putBoolean("enable_call_notification", false).commit();
        fire(ScheduledTriggerService.class, CallTrigger.getTriggerService(main));
        assertEquals(0, shadowOf(notifications()).size());
        assertEquals(2, inserted(CallLog.Calls.CONTENT_URI).size());
    }

    @Test
    public void eachOfTwoMissedCallNotificationsClearsItself() {
        prefs().edit().putInt("call_type", 2).commit();
        fire(ScheduledTriggerService.class, CallTrigger.getTriggerService(main));
        Notification first = shadowOf(notifications()).getAllNotifications().get(0);
        fire(ScheduledTriggerService.class, CallTrigger.getTriggerService(main));
        // Two fires leave two posted notifications, so each one gets its own id.
        assertEquals(2, shadowOf(notifications()).size());

        // Opening the screen from the second notification's intent must cancel only that one; the
        // first stays posted.
        for (Notification second : shadowOf(notifications()).getAllNotifications()) {
            if (second != first) {
                Robolectric.buildActivity(MissedCallScreen_.class, shadowOf(second.contentIntent).getSavedIntent()).create();
            }
        }
        assertEquals(1, shadowOf(notifications()).size());
        assertTrue(shadowOf(notifications()).getAllNotifications().contains(first));
    }

    @Test
    public void smsGoesToTheInboxAndItsNotificationOpensTheSmsScreen() {
        // As an SMS the message goes to the inbox with the contact name as address, notification
        // 2501 is posted, and no call log row is written.
        prefs().edit().putString("fake_type", "SMS").putString("sms_message", "Call me").commit();
        fire(ScheduledTriggerService.class, SMSTrigger.getTriggerService(main));
        List<ContentValues> inbox = inserted(SMSLogs.INBOX);
        assertEquals(1, inbox.size());
        assertEquals("Call me", inbox.get(0).getAsString("body"));
        assertEquals("Ann", inbox.get(0).getAsString("address"));
        Notification sms = shadowOf(notifications()).getNotification(2501);
        assertEquals(IncomingSMSScreen.class.getName(), shadowOf(sms.contentIntent).getSavedIntent().getComponent().getClassName());
        assertTrue(inserted(CallLog.Calls.CONTENT_URI).isEmpty());

        // Creating the SMS screen cancels notification 2501.
        Robolectric.buildActivity(IncomingSMSScreen.class).create();
        assertNull(shadowOf(notifications()).getNotification(2501));

        // enable_call_log also governs the inbox write and enable_call_notification the SMS
        // notification: with both off the second fire adds no row and posts nothing.
        prefs().edit().putBoolean("enable_call_log", false).putBoolean("enable_call_notification", false).commit();
        fire(ScheduledTriggerService.class, SMSTrigger.getTriggerService(main));
        assertEquals(1, inserted(SMSLogs.INBOX).size());
        assertNull(shadowOf(notifications()).getNotification(2501));
    }

    /** Adds the sensor to the device and starts the service that CallTrigger picks for it. */
    private <T extends BaseTriggerService> T waitFor(Class<T> type, int sensorType, int activationType) {
        // Schedule 7 plus an activation type picks a sensor service; the sensor is added before
        // the service starts so there is one for it to register with.
        prefs().edit().putInt("schedule_time", 7).putInt("activation_type_id", activationType).commit();
        shadowOf((SensorManager) app().getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(sensorType));
        return fire(type, CallTrigger.getTriggerService(main));
    }

    private void sense(int sensorType, float... values) {
        SensorManager sensors = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
        // The event reaches only listeners registered at this moment, so after a service
        // unregisters, later events reach nothing.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(sensorType)).setValues(values).setTimestamp(1).build());
        Host.idle();
    }

    /** After the activation time (5 s) the call fires once; the sensor and the wake lock are let go. */
    private void assertFiresOnceAfterTheActivationTime(BaseTriggerService service, int sensorType, float... again) {
        // The sensor hit gives a 30 ms vibration and takes a wake lock that is held through the
        // countdown.
        assertEquals(30, shadowOf((Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        // Nothing has started after four seconds and the screen starts within the fifth, so the
        // delay lies between 4 and 5 s.
        Host.idleFor(4);
        assertNull(Host.nextStarted());
        Host.idleFor(1);
        assertEquals(Android_2_2_incoming_.class.getName(), Host.nextStarted().getComponent().getClassName());
        // After firing, the wake lock is released, every sensor listener is gone and the service
        // has stopped itself.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertTrue(shadowOf((SensorManager) app().getSystemService(Context.SENSOR_SERVICE)).getListeners().isEmpty());
        assertTrue(shadowOf(service).isStoppedBySelf());
        // Repeating the triggering reading and waiting 10 s more starts nothing, so the call fires
        // only once.
        sense(sensorType, again);
        Host.idleFor(10);
        assertNull(Host.nextStarted());
    }

    @Test
    public void proximityServiceFiresOnAProximityChange() {
        BaseTriggerService service = waitFor(ProximityTriggerService.class, Sensor.TYPE_PROXIMITY, 0);
        // A proximity reading of 5 starts nothing even after 10 s; a reading of 0 triggers.
        sense(Sensor.TYPE_PROXIMITY, 5f);
        Host.idleFor(10);
        assertNull(Host.nextStarted());
        sense(Sensor.TYPE_PROXIMITY, 0f);
        assertFiresOnceAfterTheActivationTime(service, Sensor.TYPE_PROXIMITY, 5f);
    }

    @Test
    public void turnServiceFiresWhenThePhoneIsTurnedFaceDown() {
        BaseTriggerService service = waitFor(TurnTriggerService.class, Sensor.TYPE_ACCELEROMETER, 1);
        // Gravity on +z, lying face up, starts nothing; gravity on -z, face down, triggers.
        sense(Sensor.TYPE_ACCELEROMETER, 0f, 0f, 9.8f);
        Host.idleFor(10);
        assertNull(Host.nextStarted());
        sense(Sensor.TYPE_ACCELEROMETER, 0f, 0f, -9.8f);
        assertFiresOnceAfterTheActivationTime(service, Sensor.TYPE_ACCELEROMETER, 0f, 0f, -9.8f);
    }

    @Test
    public void shakeServiceFiresOnAFastShakePastTheStoredSensitivity() {
        // The shake service reads its sensitivity from this key, space included.
        prefs().edit().putInt("shake sensitivity", 3).commit();
        BaseTriggerService service = waitFor(ShakeTriggerService.class, Sensor.TYPE_ACCELEROMETER, 2);
        // A rest reading followed by a jump to 12 on x starts nothing at sensitivity 3; a jump to
        // 30 triggers.
        sense(Sensor.TYPE_ACCELEROMETER, 0f, 0f, 9.81f);
        sense(Sensor.TYPE_ACCELEROMETER, 12f, 0f, 9.81f);
        Host.idleFor(10);
        assertNull(Host.nextStarted());
        sense(Sensor.TYPE_ACCELEROMETER, 30f, 0f, 9.81f);
        assertFiresOnceAfterTheActivationTime(service, Sensor.TYPE_ACCELEROMETER, 30f, 0f, 9.81f);
    }

    @Test
    public void stoppingASensorServiceDuringTheCountdownCancelsTheCall() {
        prefs().edit().putInt("shake sensitivity", 3).commit();
        BaseTriggerService proximity = waitFor(ProximityTriggerService.class, Sensor.TYPE_PROXIMITY, 0);
        sense(Sensor.TYPE_PROXIMITY, 0f);
        // Each service is triggered and destroyed before its countdown ends; 10 s after the last,
        // nothing has started, so onDestroy cancels the pending call.
        proximity.onDestroy();
        BaseTriggerService turn = waitFor(TurnTriggerService.class, Sensor.TYPE_ACCELEROMETER, 1);
        sense(Sensor.TYPE_ACCELEROMETER, 0f, 0f, -9.8f);
        turn.onDestroy();
        BaseTriggerService shake = waitFor(ShakeTriggerService.class, Sensor.TYPE_ACCELEROMETER, 2);
        sense(Sensor.TYPE_ACCELEROMETER, 0f, 0f, 9.81f);
        sense(Sensor.TYPE_ACCELEROMETER, 30f, 0f, 9.81f);
        shake.onDestroy();
        Host.idleFor(10);
        assertNull(Host.nextStarted());
    }

    @Test
    public void aSecondStartLetsGoOfTheFirstWakeLockAndARestartGetsTheIntentBack() {
        prefs().edit().putInt("schedule_time", 7).putInt("activation_type_id", 0).commit();
        Intent intent = CallTrigger.getTriggerService(main);
        ProximityTriggerService service = fire(ProximityTriggerService.class, intent);
        PowerManager.WakeLock first = ShadowPowerManager.getLatestWakeLock();
        // A second start on the same instance releases the first wake lock and takes a new one;
        // START_REDELIVER_INTENT tells the system to restart the service with this intent if it is
        // killed.
        assertEquals(Service.START_REDELIVER_INTENT, service.onStartCommand(intent, 0, 2));
        assertFalse(first.isHeld());
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void bootHandsOverToTheAdStandIn() {
        // A package-scoped boot broadcast whose first matching receiver must be BootReceiver.
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app().getPackageName());
        assertEquals(BootReceiver.class.getName(), app().getPackageManager().queryBroadcastReceivers(boot, 0).get(0).activityInfo.name);
        app().sendBroadcast(boot);
        Host.idle();
        boolean handedOver = false;
        // The receiver's effect is visible only in the log: some AdController entry must contain
        // the app_lb_ads string.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdController")) {
            handedOver |= item.msg.contains(app().getString(R.string.app_lb_ads));
        }
        assertTrue(handedOver);
    }
}
