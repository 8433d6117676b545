/*
 * Exercises the settings rows of Main_ the way a user does. Each test starts the activity fresh,
 * clicks a row and answers the dialog or picker it opens through Host helpers. It then checks both
 * the stored preference and the text, visibility or image the row shows. checked reads which item
 * the latest alert list has ticked, so a chooser's first tick can be compared with the stored
 * value. Tests cover first-run defaults, switching between call and SMS, the choosers, date, time
 * and text entry, the toggles, the ringtone result, and when the activation block appears.
 */
package com.renvibex.android.fakecall.views;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;

import com.renvibex.android.fakecall.Host;
import com.renvibex.android.fakecall.R;
import com.renvibex.android.fakecall.utils.DateTimePicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.Calendar;

import static com.renvibex.android.fakecall.Host.click;
import static com.renvibex.android.fakecall.Host.pick;
import static com.renvibex.android.fakecall.Host.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings rows of the main screen, driven as a user does from the launcher activity.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Started anew before each test, so every test begins from first-run state.
     */
    private Main_ main;

    @Before
    public void startMain() {
        main = Host.start(Main_.class);
    }

    private String text(int id) {
        return Host.text(main, id);
    }

    private int visibility(int id) {
        return main.findViewById(id).getVisibility();
    }

    /**
     * Gives the resource the background was created from, which is how settings_yes is told from
     * settings_no.
     */
    private int image(int id) {
        return shadowOf(main.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /**
     * Position ticked in the latest alert's list. Choosers open with the stored item ticked.
     */
    private int checked() {
        return Host.alert().getListView().getCheckedItemPosition();
    }

    @Test
    public void firstRunWritesDefaultsBeforeTheFirstUpdate() {
        // Before any click the first run already shows defaults and has both flags written as
        // true, since reading them with a false default still gives true.
        assertEquals("Unknown", text(R.id.txtContactName));
        assertEquals("Call duration : 0h32", text(R.id.txtCallDuration));
        assertEquals("Default (None)", text(R.id.txtRingtone));
        assertTrue(prefs().getBoolean("vibrate_on_call", false));
        assertTrue(prefs().getBoolean("enable_call_log", false));
        assertEquals(R.drawable.settings_yes, image(R.id.btnVibrateOnCall));
        assertEquals(R.drawable.settings_yes, image(R.id.btnEnableCallLog));
    }

    @Test
    public void eventTypeButtonsSwitchBetweenCallAndSms() {
        // Call is the current type, so its own button is hidden. Each type hides the button that
        // would select it.
        assertEquals(View.GONE, visibility(R.id.btnFakeCall));
        assertEquals("Create the fake call", text(R.id.txtCreateEvent));

        click(main, R.id.btnFakeSms);
        assertEquals("SMS", prefs().getString("fake_type", ""));
        assertEquals("Create the fake SMS", text(R.id.txtCreateEvent));
        assertEquals(View.GONE, visibility(R.id.btnFakeSms));
        // Rows that only apply to calls are hidden for an SMS.
        for (int callOnly : new int[] { R.id.layCallType, R.id.layRingtone, R.id.layScreen, R.id.layConversation, R.id.layVibrateOnCall, R.id.layMaxRingTime }) {
            assertEquals(View.GONE, visibility(callOnly));
        }
        assertEquals(View.VISIBLE, visibility(R.id.laySmsType));
        assertEquals(View.VISIBLE, visibility(R.id.laySms));
        // The call notification row stays shown for an SMS as well.
        assertEquals(View.VISIBLE, visibility(R.id.layEnableCallNotification));

        click(main, R.id.btnFakeCall);
        assertEquals("CALL", prefs().getString("fake_type", ""));
        assertEquals(View.VISIBLE, visibility(R.id.layCallType));
        assertEquals(View.GONE, visibility(R.id.laySms));
    }

    @Test
    public void eachChooserTicksTheStoredItemAndShowsThePick() {
        click(main, R.id.layMaxRingTime);
        // Ring time opens on item 0. Picking 2 stores 2 in ring_time_id and shows one minute.
        assertEquals(0, checked());
        pick(2);
        assertEquals(2, prefs().getInt("ring_time_id", -1));
        assertEquals("Ring time : 1 minute", text(R.id.txtMaxRingTime));

        click(main, R.id.laySchedule);
        assertEquals(0, checked());
        pick(2);
        assertEquals("In 1 minute", text(R.id.txtSchedule));
        // Reopening ticks the stored item 2, so the chooser reads back what it wrote.
        click(main, R.id.laySchedule);
        assertEquals(2, checked());
        // Schedule item 7 is the wait for a sensor.
        pick(7);
        assertEquals("When a sensor sees the phone move", text(R.id.txtSchedule));

        click(main, R.id.layActionType);
        // Action type item 2 is the shake sensor.
        pick(2);
        assertEquals("Sensor : Phone shaken", text(R.id.txtActionType));
        click(main, R.id.layActionType);
        assertEquals(2, checked());
        pick(1);
        // The activation type is stored as the picked position.
        assertEquals(1, prefs().getInt("activation_type_id", -1));

        click(main, R.id.layWaitTime);
        pick(1);
        assertEquals("Wait after the sensor : 10 seconds", text(R.id.txtWaitTime));

        click(main, R.id.layCallType);
        assertEquals(0, checked());
        pick(2);
        // Call type 2 is a missed call, and the notification row stays shown for it.
        assertEquals(2, prefs().getInt("call_type", -1));
        assertEquals("Missed call", text(R.id.txtCallType));
        assertEquals(View.VISIBLE, visibility(R.id.layEnableCallNotification));

        // Switching to SMS makes the SMS type row reachable.
        click(main, R.id.btnFakeSms);
        click(main, R.id.laySmsType);
        assertEquals(0, checked());
        pick(0);
        assertEquals("Incoming SMS", text(R.id.txtSmsType));
    }

    @Test
    public void customScheduleOpensTheDateTimePickerAndShowsThePickedDate() {
        click(main, R.id.laySchedule);
        // Item 8 opens the custom date and time dialog. The year is set one ahead of now, so the
        // picked moment can't already be past.
        pick(8);
        DateTimePicker picker = ShadowDialog.getLatestDialog().findViewById(R.id.DateTimePicker);
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        ((DatePicker) picker.getChildAt(0)).updateDate(year, 0, 15);
        ((TimePicker) picker.getChildAt(1)).setHour(9);
        ((TimePicker) picker.getChildAt(1)).setMinute(5);
        // The set button stores schedule item 8 and the picked moment. idle runs the work the
        // dialog posts.
        ShadowDialog.getLatestDialog().findViewById(R.id.SetDateTime).performClick();
        Host.idle();

        assertEquals(8, prefs().getInt("schedule_time", -1));
        // The row prints year-01-15, two spaces, then 09:05 in 24-hour form.
        assertEquals(year + "-01-15  09:05", text(R.id.txtSchedule));

        // After schedule_custom is overwritten with 1000, onUpdate shows the generic label rather
        // than a date.
        prefs().edit().putLong("schedule_custom", 1000L).commit();
        main.onUpdate();
        assertEquals("At a date and time", text(R.id.txtSchedule));
    }

    @Test
    public void toggleRowsFlipTheirFlagAndImage() {
        // Parallel arrays: index i pairs a flag with its row and its button.
        String[] flags = { "vibrate_on_call", "vibrate_on_activation", "enable_call_notification", "enable_call_log" };
        int[] rows = { R.id.layVibrateOnCall, R.id.layVibrateOnActivation, R.id.layEnableCallNotification, R.id.layEnableCallLog };
        int[] buttons = { R.id.btnVibrateOnCall, R.id.btnVibrateOnActivation, R.id.btnEnableCallNotification, R.id.btnEnableCallLog };
        for (int i = 0; i < rows.length; i++) {
            // Each toggle starts on, so the first click turns it off and the second turns it back
            // on. The flag name is the assert message, to show which row failed.
            click(main, rows[i]);
            assertFalse(flags[i], prefs().getBoolean(flags[i], true));
            assertEquals(flags[i], R.drawable.settings_no, image(buttons[i]));
            click(main, rows[i]);
            assertTrue(flags[i], prefs().getBoolean(flags[i], false));
            assertEquals(flags[i], R.drawable.settings_yes, image(buttons[i]));
        }

        // For an SMS the log can't be written from KitKat on: the flag stays off and says why.
        click(main, R.id.btnFakeSms);
        // Switching to SMS has already turned the log flag off.
        assertFalse(prefs().getBoolean("enable_call_log", true));
        // Clicking the log row now shows the explanation and leaves the flag and its image off.
        click(main, R.id.layEnableCallLog);
        assertEquals(main.getString(R.string.sms_log_not_possible_explanation), shadowOf(Host.alert()).getMessage().toString());
        assertFalse(prefs().getBoolean("enable_call_log", true));
        assertEquals(R.drawable.settings_no, image(R.id.btnEnableCallLog));
    }

    @Test
    public void callDurationOpensATimePicker() {
        click(main, R.id.layCallDuration);
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // updateTime(1, 30) followed by confirm shows 1h30: hours first, then minutes.
        dialog.updateTime(1, 30);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertEquals("Call duration : 1h30", text(R.id.txtCallDuration));
    }

    @Test
    public void messageRowKeepsTheTypedText() {
        click(main, R.id.btnFakeSms);
        // The message row opens an alert holding an EditText. Confirming stores its text in
        // sms_message and on the row.
        click(main, R.id.laySms);
        EditText edit = Host.find(Host.alert().getWindow().getDecorView(), EditText.class);
        edit.setText("Meet me at 8");
        Host.alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertEquals("Meet me at 8", prefs().getString("sms_message", ""));
        assertEquals("Meet me at 8", text(R.id.txtSms));

        // Reopening fills the field with the stored text.
        click(main, R.id.laySms);
        assertEquals("Meet me at 8", Host.find(Host.alert().getWindow().getDecorView(), EditText.class).getText().toString());
    }

    @Test
    public void ringtoneRowStoresThePickedRingtone() {
        click(main, R.id.layRingtone);
        // The ringtone row starts the system ringtone picker for a result under INTENT_RINGTONE.
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.intent.getAction());
        assertEquals(Main.INTENT_RINGTONE, picker.requestCode);

        Uri alarm = Settings.System.DEFAULT_ALARM_ALERT_URI;
        // The alarm URI is made known to Host before the result arrives, so its ringtone title can
        // be read.
        Host.addSound(DataSource.toDataSource(main, alarm));
        // A result carrying a URI stores both the URI and its title, and the row shows the title.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, alarm));
        String title = RingtoneManager.getRingtone(main, alarm).getTitle(main);
        assertEquals(alarm.toString(), prefs().getString("ringtone_uri", ""));
        assertEquals(title, prefs().getString("ringtone_name", ""));
        assertEquals(title, text(R.id.txtRingtone));

        // A result without EXTRA_RINGTONE_PICKED_URI shows the unexpected-error toast.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent());
        assertEquals(main.getString(R.string.common_toast_error_unexpected), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void activationBlockShowsOnlyForAnIncomingCallWaitingForASensor() {
        // The activation block is hidden for the default schedule.
        assertEquals(View.GONE, visibility(R.id.layActivationSettings));
        click(main, R.id.laySchedule);
        pick(7);
        // Schedule 7 with the default call type shows the block. Picking call type 1 hides it
        // again.
        assertEquals(View.VISIBLE, visibility(R.id.layActivationSettings));
        click(main, R.id.layCallType);
        pick(1);
        assertEquals(View.GONE, visibility(R.id.layActivationSettings));
    }
}
