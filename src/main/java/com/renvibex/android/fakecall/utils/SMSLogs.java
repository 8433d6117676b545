/*
 * Inserts the fake SMS into the SMS inbox provider as an unread received message, gated on the
 * same preference as the call log entries.
 */
package com.renvibex.android.fakecall.utils;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.github.mathieudebrito.commons.preferences.SharedPrefs;
import com.renvibex.android.fakecall.Prefs;

/**
 * Writes the fake SMS to the phone's SMS inbox, while "enable_call_log" is set.
 */
public class SMSLogs {
    public static final Uri INBOX = Uri.parse("content://sms/inbox");

    public static void logIncomingSms(Context context, String name, String message) {
        if (!SharedPrefs.getBoolean(context, Prefs.ENABLE_CALL_LOG)) {
            return;
        }
        ContentValues values = new ContentValues();
        // The sender name goes in the address column, so the inbox shows it in place of a number.
        values.put("address", name);
        values.put("body", message);
        values.put("date", System.currentTimeMillis());
        values.put("read", 0);
        // Type 1 marks a received message in the SMS provider.
        values.put("type", 1);
        context.getContentResolver().insert(INBOX, values);
    }
}
