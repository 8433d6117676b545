/*
 * Adds fake entries to the system call log for incoming, outgoing or missed calls, using the
 * stored contact number and name. All three public methods go through log, which returns early
 * when the preference is off and passes insert failures to ExceptionsHandler instead of throwing.
 */
package com.renvibex.android.fakecall.utils;

import android.content.ContentValues;
import android.content.Context;
import android.provider.CallLog;

import com.github.mathieudebrito.commons.ExceptionsHandler;
import com.github.mathieudebrito.commons.preferences.SharedPrefs;
import com.renvibex.android.fakecall.Prefs;

/**
 * Writes the stored contact's fake calls to the phone's call log, while "enable_call_log" is set.
 */
public class CallLogs {

    public static void logIncomingCall(Context context, long seconds) {
        log(context, CallLog.Calls.INCOMING_TYPE, seconds);
    }

    public static void logOutgoingCall(Context context, long seconds) {
        log(context, CallLog.Calls.OUTGOING_TYPE, seconds);
    }

    public static void logMissedCall(Context context) {
        // A missed call has no duration, so its date is simply now.
        log(context, CallLog.Calls.MISSED_TYPE, 0);
    }

    private static void log(Context context, int type, long seconds) {
        if (!SharedPrefs.getBoolean(context, Prefs.ENABLE_CALL_LOG)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(CallLog.Calls.NUMBER, SharedPrefs.getString(context, Prefs.CONTACT_PHONE));
        values.put(CallLog.Calls.CACHED_NAME, SharedPrefs.getString(context, Prefs.CONTACT_NAME));
        // The call began that many seconds ago.
        values.put(CallLog.Calls.DATE, System.currentTimeMillis() - seconds * 1000);
        // In seconds; with 90, the entry is dated 90000 ms before now and lasts 90 seconds, so it
        // ends at the present.
        values.put(CallLog.Calls.DURATION, seconds);
        values.put(CallLog.Calls.TYPE, type);
        // Flags the entry as new, as a fresh call would be.
        values.put(CallLog.Calls.NEW, 1);
        try {
            // Needs permission to write the call log; a SecurityException or any other failure is
            // caught below, so callers never see it.
            context.getContentResolver().insert(CallLog.Calls.CONTENT_URI, values);
        } catch (Exception e) {
            ExceptionsHandler.handle(e);
        }
    }
}
