/*
 * Home screen that switches between fake call and fake SMS, shows every setting through custom
 * views, and schedules the chosen event. onUpdate is the one refresh path: it runs at start, after
 * each type toggle and after every activity result, redrawing the type buttons, each setting view
 * and the activation block. Create calls the static startEventService, which builds the call or
 * SMS trigger service intent, wraps it in a PendingIntent and sets an RTC_WAKEUP alarm at the time
 * from TriggerUtils. The alarm manager and pending intent are kept in static fields so
 * stopEventService can cancel that alarm later.
 */
package com.renvibex.android.fakecall.views;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.github.mathieudebrito.commons.CommonDialogs;
import com.github.mathieudebrito.commons.ExceptionsHandler;
import com.github.mathieudebrito.commons.Incentives;
import com.github.mathieudebrito.commons.preferences.SharedPrefs;
import com.github.mathieudebrito.commons.views.CommonAdsActivity;
import com.github.mathieudebrito.commons.views.ads.CommonBanner;
import com.github.mathieudebrito.utils.Logs;
import com.github.mathieudebrito.utils.Toasts;
import com.renvibex.android.fakecall.App;
import com.renvibex.android.fakecall.Prefs;
import com.renvibex.android.fakecall.R;
import com.renvibex.android.fakecall.models.CallType;
import com.renvibex.android.fakecall.models.Event;
import com.renvibex.android.fakecall.models.ScheduleTime;
import com.renvibex.android.fakecall.utils.CallTrigger;
import com.renvibex.android.fakecall.utils.SMSTrigger;
import com.renvibex.android.fakecall.utils.TriggerUtils;
import com.renvibex.android.fakecall.views.custom.ActivationTimeView;
import com.renvibex.android.fakecall.views.custom.ActivationTypeView;
import com.renvibex.android.fakecall.views.custom.ActivationVibrateView;
import com.renvibex.android.fakecall.views.custom.CallDurationView;
import com.renvibex.android.fakecall.views.custom.CallRingTimeView;
import com.renvibex.android.fakecall.views.custom.CallTypeView;
import com.renvibex.android.fakecall.views.custom.CallVibrationView;
import com.renvibex.android.fakecall.views.custom.ContactView;
import com.renvibex.android.fakecall.views.custom.ConversationView;
import com.renvibex.android.fakecall.views.custom.HistoryLogView;
import com.renvibex.android.fakecall.views.custom.MessageView;
import com.renvibex.android.fakecall.views.custom.NotificationView;
import com.renvibex.android.fakecall.views.custom.RingtoneView;
import com.renvibex.android.fakecall.views.custom.ScheduleView;
import com.renvibex.android.fakecall.views.custom.ScreenView;
import com.renvibex.android.fakecall.views.custom.SmsTypeView;

import java.util.Calendar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.NoTitle;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.main)
@NoTitle
public class Main extends CommonAdsActivity {

    // ************************ EVENT FOR BROADCAST ************************
    public static final int EVENT_INTERVAL = 600000;
    /**
     * Filled only by startEventService; while they stay null, stopEventService has nothing to
     * cancel.
     */
    private static AlarmManager alarmManager = null;
    private static PendingIntent eventPendingIntent = null;
    private static Intent triggerIntent = null;

    // ************************ SETTINGS ************************
    //	Intents
    public static final int INTENT_CONTACT = 100;
    public static final int INTENT_RINGTONE = 101;
    public static final int INTENT_CONVERSATION = 102;
    public static final int INTENT_SCREEN = 103;
    public static final int INTENT_HELP = 105;

    //	Views
    @ViewById
    protected ImageButton btnFakeSms;
    @ViewById
    protected ImageButton btnFakeCall;
    @ViewById
    protected TextView txtCreateEvent;
    @ViewById
    protected ViewGroup layActivationSettings;
    @ViewById
    protected ActivationTimeView viewActivationTime;
    @ViewById
    protected ActivationVibrateView viewActivationVibrate;
    @ViewById
    protected ContactView viewContact;
    @ViewById
    protected ConversationView viewConversation;
    @ViewById
    protected CallTypeView viewCallType;
    @ViewById
    protected CallVibrationView viewCallVibration;
    @ViewById
    protected CallRingTimeView viewCallRingTime;
    @ViewById
    protected CallDurationView viewCallDuration;
    @ViewById
    protected MessageView viewMessage;
    @ViewById
    protected ScheduleView viewSchedule;
    @ViewById
    protected SmsTypeView viewSmsType;
    @ViewById
    protected NotificationView viewNotification;
    @ViewById
    protected ActivationTypeView viewActivationType;
    @ViewById
    protected RingtoneView viewRingtone;
    @ViewById
    protected ScreenView viewScreen;
    @ViewById
    protected HistoryLogView viewHistoryLog;

    // Ads
    @ViewById
    protected CommonBanner adView;

    // Ads configuration
    public Main() {
        // These values fill ad settings inherited from CommonAdsActivity and are set before the
        // activity is created.
        autoSchedule = false;
        adsRemovePrefs = "billing_ads_removed";
        startAppAdId = R.string.app_ads_startapp_app_id;
        vungleAppAdId = R.string.package_name;
        admobAppAdId = R.string.app_ads_admob_interstitial;
    }

    // OnCreate
    @AfterViews
    public void initViews() {
        // Preferences are set up before onUpdate, so the first refresh reads them after this call.
        new Prefs(context).setPreferences();
        onUpdate();
        Incentives.doLaunch(context, R.string.change_log);
        ((App) getApplication()).checkInventory();
        // The banner loads only when SharedPrefs reports that ads should show.
        if (SharedPrefs.shouldDisplayAds(context)) {
            adView.load(R.string.app_ads_admob);
        }
    }

    // ********* CLICKS ********
    //	Settings
    @Click(R.id.btnSettings)
    public void btnSettingsClicked() {
        startActivity(new Intent(context, SettingsMain_.class));
        overridePendingTransition(R.anim.common_alpha_in, R.anim.common_alpha_out);
    }

    //	Help
    @Click(R.id.btnHelp)
    public void btnHelpClicked() {
        // The instructions are an inherited static field: reading it does not run SettingsMain's
        // static block, which fills them, so the class is initialised first.
        try {
            Class.forName(SettingsMain.class.getName());
        } catch (ClassNotFoundException e) {
            ExceptionsHandler.handle(e);
        }
        CommonDialogs.instructions(context, SettingsMain.instructions);
    }

    //	Toggle ON / OFF
    @Click(R.id.btnFakeSms)
    public void btnFakeSmsClicked() {
        Logs.log("fake sms");
        // Storing SMS and then refreshing makes updateEventType hide this button and show the call
        // one, so the two buttons act as a toggle.
        SharedPrefs.editString(context, "fake_type", Event.Type.SMS.name());
        onUpdate();
    }

    //	Toggle ON / OFF
    @Click(R.id.btnFakeCall)
    public void btnFakeCallClicked() {
        Logs.log("fake call");
        SharedPrefs.editString(context, "fake_type", Event.Type.CALL.name());
        onUpdate();
    }

    //	Update fake type view
    public void updateEventType() {
        Logs.log("update fake type");
        // The button shown is the one for the other type: in CALL mode the SMS button is visible,
        // and in SMS mode the call button is visible.
        if (Prefs.getEventType(context) == Event.Type.CALL) {
            btnFakeCall.setVisibility(View.GONE);
            btnFakeSms.setVisibility(View.VISIBLE);
            txtCreateEvent.setText(R.string.main_create_call);
        } else {
            btnFakeSms.setVisibility(View.GONE);
            btnFakeCall.setVisibility(View.VISIBLE);
            txtCreateEvent.setText(R.string.main_create_sms);
        }
    }

    //	Create the event based on settings, let's just wait now
    @Click(R.id.btnCreate)
    public void createEvent() {
        // The alarm is scheduled first; the interstitial is shown whether or not scheduling
        // succeeded, since failures are handled inside startEventService.
        startEventService(context);
        showInterstitial();
    }

    //	Methods to create the event
    public static void startEventService(Activity activity) {
        Logs.log("startFakeCallWaiter()");

        try {

            // The stored event type decides which trigger service intent is built.
            if (Prefs.getEventType(activity) == Event.Type.CALL) {
                triggerIntent = CallTrigger.getTriggerService(activity);
            } else {
                triggerIntent = SMSTrigger.getTriggerService(activity);
            }
            // Request code 0 with FLAG_UPDATE_CURRENT reuses a matching pending intent and
            // refreshes its extras. Setting an alarm with a matching PendingIntent replaces the
            // earlier alarm instead of adding a second one.
            eventPendingIntent = PendingIntent.getService(activity, 0, triggerIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);

            // Absolute wall-clock time in milliseconds, as RTC_WAKEUP expects; that mode can wake
            // the device when it fires.
            long trigger = TriggerUtils.getTriggerTime(activity);
            alarmManager.set(AlarmManager.RTC_WAKEUP, trigger, eventPendingIntent);

            // show toast message of the notification
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(trigger);
            // Hour and minutes come from the same trigger value and are not zero-padded; for
            // example, a trigger at 14:30 gives "14:30", and one at 9:05 gives "9:5".
            String time = cal.getTime().getHours() + ":" + cal.getTime().getMinutes();
            // The literal "13h37" in the event_created string is the token swapped for that time.
            Toasts.show(activity, activity.getString(R.string.event_created).replace("13h37", time));

        } catch (Exception e) {
            ExceptionsHandler.handle(e);
        }

    }

    // Methods to stop the service
    public static void stopEventService() {
        try {
            // Only the alarm set by this process's last startEventService can be cancelled, since
            // the handles live in static fields.
            if (alarmManager != null && eventPendingIntent != null) {
                alarmManager.cancel(eventPendingIntent);
            }
        } catch (Exception e) {
            // nothing to expect
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed ringtone pick is stored; the picked sound's title and URI string are
        // saved under "ringtone_name" and "ringtone_uri".
        if (requestCode == INTENT_RINGTONE && resultCode == RESULT_OK) {
            Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            if (uri != null) {
                Ringtone rt = RingtoneManager.getRingtone(context, uri);
                String name = rt.getTitle(context);
                Logs.log(uri.toString());
                SharedPrefs.editString(context, "ringtone_name", name);
                SharedPrefs.editString(context, "ringtone_uri", uri.toString());
            } else {
                Toasts.show(context, getString(R.string.common_toast_error_unexpected));
            }
        }
        // Runs for every request code and result, so returning from any settings screen refreshes
        // the views.
        onUpdate();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on each resume, so the banner is hidden if the ad setting changed while away;
        // nothing here makes it visible again.
        if (!SharedPrefs.shouldDisplayAds(context)) {
            adView.setVisibility(View.GONE);
        }
    }

    // Activation
    public int shouldShowActivation() {
        CallType callType = Prefs.getCallType(context);
        ScheduleTime scheduleTime = Prefs.getScheduleTime(context);
        // Activation settings are shown only for an incoming call whose schedule reports -1
        // seconds; every other combination hides them.
        if (callType.getType() == CallType.Type.INCOMING &&
                scheduleTime.getSeconds() == -1) {
            return View.VISIBLE;
        } else {
            return View.GONE;
        }
    }

    //    Update functions
    public void onUpdate() {
        // The type buttons are refreshed first, then each custom view is redrawn from preferences,
        // and last the activation block's visibility is set from shouldShowActivation.
        updateEventType();
        viewContact.update(false);
        viewConversation.update(false);
        viewCallType.update(false);
        viewSmsType.update(false);
        viewMessage.update(false);
        viewScreen.update(false);
        viewSchedule.update(false);
        viewRingtone.update(false);
        viewCallVibration.update(false);
        viewActivationType.update(false);
        viewActivationTime.update(false);
        viewActivationVibrate.update(false);
        viewCallRingTime.update(false);
        viewCallDuration.update(false);
        viewHistoryLog.update(false);
        viewNotification.update(false);
        layActivationSettings.setVisibility(shouldShowActivation());
    }

}
