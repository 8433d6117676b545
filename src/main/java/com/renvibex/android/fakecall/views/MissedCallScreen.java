/*
 * Acts as a short stop between a notification tap and the system call log, using the notification
 * id passed in the extras.
 */
package com.renvibex.android.fakecall.views;

import android.content.Intent;
import android.provider.CallLog;

import com.github.mathieudebrito.commons.ExceptionsHandler;
import com.github.mathieudebrito.commons.views.CommonActivity;
import com.renvibex.android.fakecall.utils.AndroidNotification;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

/**
 * Opened from the missed-call notification: clears it, opens the phone's call log and closes.
 */
@EActivity
public class MissedCallScreen extends CommonActivity {

    /**
     * The id the notification was posted with; cancelNotification uses it to remove that same
     * notification.
     */
    @Extra
    protected int notificationId;

    public void doRedirection() {
        try {
            AndroidNotification.cancelNotification(context, notificationId);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setType(CallLog.Calls.CONTENT_TYPE);
            // NEW_TASK starts the call log in its own task and CLEAR_TOP drops activities above an
            // existing instance; an exception at any step skips the rest, finish included, and
            // goes to ExceptionsHandler.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            ExceptionsHandler.handle(e);
        }
    }
}
