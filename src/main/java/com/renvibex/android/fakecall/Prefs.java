/*
 * Keeps the fake-call settings in shared preferences under string keys, writes their defaults once
 * per app version, and turns stored indexes back into model objects. An instance wraps an
 * Activity, and its setPreferences call seeds the defaults. Most static getters build a fresh
 * collection from a Context and return the entry at the index stored under the matching key. The
 * index getters whose keys setPreferences seeds find index 0 there until other code stores a
 * different choice.
 */
package com.renvibex.android.fakecall;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.provider.Settings;

import com.github.mathieudebrito.commons.preferences.SharedPrefs;
import com.renvibex.android.fakecall.models.ActivationTime;
import com.renvibex.android.fakecall.models.ActivationTimeCollection;
import com.renvibex.android.fakecall.models.ActivationType;
import com.renvibex.android.fakecall.models.ActivationTypeCollection;
import com.renvibex.android.fakecall.models.CallType;
import com.renvibex.android.fakecall.models.CallTypeCollection;
import com.renvibex.android.fakecall.models.ConversationFile;
import com.renvibex.android.fakecall.models.ConversationFileCollection;
import com.renvibex.android.fakecall.models.Event;
import com.renvibex.android.fakecall.models.RingTime;
import com.renvibex.android.fakecall.models.RingTimeCollection;
import com.renvibex.android.fakecall.models.ScheduleTime;
import com.renvibex.android.fakecall.models.ScheduleTimeCollection;
import com.renvibex.android.fakecall.models.Screen;
import com.renvibex.android.fakecall.models.ScreenCollection;
import com.renvibex.android.fakecall.models.SmsType;
import com.renvibex.android.fakecall.models.SmsTypeCollection;

public class Prefs {
	
	public static final String APPLICATION_NAME					= "FakeCall";
	
	public static final String FIRST_INSTALL					= "first_install";
	public static final String VIBRATE_ON_CALL 					= "vibrate_on_call";
	public static final String VIBRATE_ON_ACTIVATION 			= "vibrate_on_activation";
	public static final String ENABLE_CALL_LOG 					= "enable_call_log";
	public static final String ENABLE_CALL_NOTIFICATION			= "enable_call_notification";
	public static final String RINGTONE_NAME					= "ringtone_name";
	public static final String RINGTONE_URI						= "ringtone_uri";	
	
	/**
	 * setPreferences stores SCHEDULE_TIME, CONVERSATION_ID, SCREEN_ID and the activation, ring and
	 * call-type keys as int positions, and the static getters pass those positions to their
	 * collections' get.
	 */
	public static final String SCHEDULE_TIME					= "schedule_time";
	public static final String SCHEDULE_CUSTOM					= "schedule_custom";
	public static final String CONVERSATION_ID					= "conversation_id";
	public static final String SCREEN_ID						= "screen_id";
	public static final String CONTACT_NAME						= "contact_name";
	public static final String CONTACT_PHONE					= "contact_phone";
	public static final String CONTACT_PHOTO					= "contact_photo";
	public static final String ACTIVATION_TYPE					= "activation_type_id";
	public static final String ACTIVATION_TIME					= "activation_time_id";
	public static final String RING_TIME						= "ring_time_id";
	public static final String CALL_TYPE						= "call_type";
	public static final String CALL_DURATION_HOURS				= "call_duration_hours";
	public static final String CALL_DURATION_MINUTES			= "call_duration_minutes";
	
	// BILLING
	public static final String BILLING_REMOVE_ADS_DONE			= "billing_ads_removed";
	/**
	 * Product id of the purchase that removes ads; BILLING_REMOVE_ADS_DONE is the preference key
	 * recording that it was bought.
	 */
	public static final String BILLING_REMOVE_ADS_ITEM			= "com.renvibex.android.fakecall.remove_ads";
	public static final String BILLING_REQUESTS_RESTORED		= "billing_requests_restored";
	public static final String BILLING_REQUEST_RESTORE			= "RESTORE_TRANSACTIONS";
	/**
	 * The four android.test ids are the Google Play billing static test products, which return a
	 * fixed purchased, canceled, refunded or unavailable response.
	 */
	public static final String BILLING_TEST_PURCHARSED			= "android.test.purchased";
	public static final String BILLING_TEST_CANCELED			= "android.test.canceled";
	public static final String BILLING_TEST_REFUNDED			= "android.test.refunded";
	public static final String BILLING_TEST_ITEM_UNAVAILABLE	= "android.test.item_unavailable";
	
	
	
	/**
	 * Serves as the Context for every SharedPrefs call and the resource lookups in setPreferences;
	 * setActivity can replace it.
	 */
	private Activity activity;
	
	public Prefs(Activity activity) {
		this.activity = activity;
	}

	public void setPreferences() {
		
		Resources resources = this.activity.getResources();

		// The first run of a new version resets the defaults
		boolean isUpdate = SharedPrefs.getBoolean(this.activity, resources.getString(R.string.version_name));
		// On that first run of a version the created flag is cleared, so the block below rewrites
		// every default and overwrites the user's earlier choices; the version flag is then set so
		// later runs skip this.
		if (!isUpdate) {
			SharedPrefs.editBoolean(this.activity, "preferences_created", false);
			SharedPrefs.editBoolean(this.activity, resources.getString(R.string.version_name), true);
		}
		
		// False both on a fresh install and right after the version check above cleared it.
		boolean isCreated = SharedPrefs.getBoolean(this.activity, "preferences_created");
		if (!isCreated) {
			SharedPrefs.editBoolean(this.activity, "preferences_created", true);
			SharedPrefs.editBoolean(this.activity, VIBRATE_ON_CALL, true);
			SharedPrefs.editBoolean(this.activity, VIBRATE_ON_ACTIVATION, true);
			SharedPrefs.editBoolean(this.activity, ENABLE_CALL_LOG, true);
			SharedPrefs.editBoolean(this.activity, ENABLE_CALL_NOTIFICATION, true);
			
			// The title shown comes from the system default ringtone, while the stored URI is the
			// default-ringtone alias, which resolves to whatever sound is the default when played.
			Ringtone ringtone = RingtoneManager.getRingtone(this.activity, Settings.System.DEFAULT_RINGTONE_URI);
			SharedPrefs.editString(this.activity, RINGTONE_NAME, ringtone.getTitle(this.activity));
			SharedPrefs.editString(this.activity, RINGTONE_URI, Settings.System.DEFAULT_RINGTONE_URI.toString());
			
			// Index 0 selects the first entry of each collection read by the static getters.
			SharedPrefs.editInt(this.activity, SCHEDULE_TIME, 0);
			SharedPrefs.editInt(this.activity, CONVERSATION_ID, 0);
			SharedPrefs.editInt(this.activity, SCREEN_ID, 0);
			SharedPrefs.editString(this.activity, CONTACT_NAME, this.activity.getString(R.string.contact_unknown));
			
			SharedPrefs.editInt(this.activity, ACTIVATION_TYPE, 0);
			SharedPrefs.editInt(this.activity, ACTIVATION_TIME, 0);
			SharedPrefs.editInt(this.activity, RING_TIME, 0);
			SharedPrefs.editInt(this.activity, CALL_TYPE, 0);
			SharedPrefs.editInt(this.activity, CALL_DURATION_HOURS, 0);
			// The default call duration is 0 hours and 32 minutes.
			SharedPrefs.editInt(this.activity, CALL_DURATION_MINUTES, 32);
		}
	}
	
	/**
	 * Each call reads the stored index afresh, so a change saved elsewhere shows up on the next
	 * call.
	 */
	public static ConversationFile getConversation(Context context) {
		ConversationFileCollection conversationFiles = new ConversationFileCollection(context);
		return conversationFiles.get(SharedPrefs.getInt(context, Prefs.CONVERSATION_ID));
	}
	
	public static Screen getScreen(Context context) {
		ScreenCollection screens = new ScreenCollection(context);
		return screens.get(SharedPrefs.getInt(context, Prefs.SCREEN_ID));
	}
	
	public static ScheduleTime getScheduleTime(Context context) {
		ScheduleTimeCollection times = new ScheduleTimeCollection(context);
		return times.get(SharedPrefs.getInt(context, Prefs.SCHEDULE_TIME));
	}
	
	public static ActivationTime getActivationTime(Context context) {
		ActivationTimeCollection times = new ActivationTimeCollection(context);
		return times.get(SharedPrefs.getInt(context, Prefs.ACTIVATION_TIME));
	}
	
	public static ActivationType getActivationType(Context context) {
		ActivationTypeCollection types = new ActivationTypeCollection(context);
		return types.get(SharedPrefs.getInt(context, Prefs.ACTIVATION_TYPE));
	}
	
	public static RingTime getRingTime(Context context) {
		RingTimeCollection times = new RingTimeCollection(context);
		return times.get(SharedPrefs.getInt(context, Prefs.RING_TIME));
	}
	
	public static CallType getCallType(Context context) {
		CallTypeCollection types = new CallTypeCollection(context);
		return types.get(SharedPrefs.getInt(context, Prefs.CALL_TYPE));
	}

	/**
	 * The "fake_type" name that Main stores; CALL while none is stored.
	 */
	public static Event.Type getEventType(Context context) {
		String type = SharedPrefs.getString(context, "fake_type");
		// A stored name has to match an Event.Type constant exactly, because valueOf throws
		// IllegalArgumentException for any other text.
		return type.length() == 0 ? Event.Type.CALL : Event.Type.valueOf(type);
	}

	public static SmsType getSmsType(Context context) {
		SmsTypeCollection types = new SmsTypeCollection(context);
		// This key is a literal rather than one of the constants above, and setPreferences writes
		// no default for it.
		return types.get(SharedPrefs.getInt(context, "sms_type"));
	}

	public Activity getActivity() {
		return activity;
	}

	/**
	 * Later setPreferences calls write through the new activity.
	 */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}
}
