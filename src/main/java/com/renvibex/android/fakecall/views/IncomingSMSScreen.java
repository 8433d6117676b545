/*
 * Screen that exits within onCreate after handing the user off to a messaging-app chooser, so none
 * of its own content is meant to stay shown.
 */
package com.renvibex.android.fakecall.views;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.github.mathieudebrito.commons.ExceptionsHandler;
import com.github.mathieudebrito.commons.views.CommonActivity;
import com.renvibex.android.fakecall.utils.Notifications;

public class IncomingSMSScreen extends CommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Clears the SMS notification, opens a chooser of apps that handle the sms: scheme, then
            // closes this screen at once.
            Notifications.cancelNotification(context, Notifications.SMS_NOTIFICATION_ID);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("sms:"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(Intent.createChooser(intent, "sms:"));
            finish();
        } catch (Exception e) {
            // On failure, finish is skipped, so this screen stays open after the error is passed
            // to ExceptionsHandler.
            ExceptionsHandler.handle(e);
        }
    }
}
