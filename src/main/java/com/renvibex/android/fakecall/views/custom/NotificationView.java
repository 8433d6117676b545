/*
 * Provides the toggle row for the enable_call_notification preference. update shows the yes or no
 * drawable from the stored flag and then decides whether the row is visible from the event type
 * together with the call or SMS type. It can also ask the hosting Main_ activity to refresh. The
 * two view fields are filled during inflation, so update must run on an inflated view.
 */
package com.renvibex.android.fakecall.views.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.github.mathieudebrito.commons.preferences.SharedPrefs;
import com.renvibex.android.fakecall.Prefs;
import com.renvibex.android.fakecall.R;
import com.renvibex.android.fakecall.models.CallType;
import com.renvibex.android.fakecall.models.Event;
import com.renvibex.android.fakecall.models.SmsType;
import com.renvibex.android.fakecall.views.Main_;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_notification)
public class NotificationView extends LinearLayout {

    @ViewById(R.id.btnEnableCallNotification) protected ImageButton btnEnableCallNotification;
    @ViewById(R.id.layEnableCallNotification) protected ViewGroup layEnableCallNotification;

    public NotificationView(Context context) {
        super(context);
    }

    public NotificationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //---------
    // METHODS
    //---------

    public void update(boolean shouldUpdateMain) {
        // Only draws the current state. Flipping the flag is done by the row's click handler.
        if (SharedPrefs.getBoolean(getContext(), "enable_call_notification")) {
            btnEnableCallNotification.setBackgroundResource(R.drawable.settings_yes);
        } else {
            btnEnableCallNotification.setBackgroundResource(R.drawable.settings_no);
        }

        // Only shown for missed calls and incoming SMS
        int visibility = View.VISIBLE;
        // For a CALL event, only the MISSED call type keeps the row. For any other event the SMS
        // type decides: INCOMING shows the row and any other SMS type hides it.
        if (Prefs.getEventType(getContext()) == Event.Type.CALL) {
            if (Prefs.getCallType(getContext()).getType() != CallType.Type.MISSED) {
                visibility = View.GONE;
            }
        } else if (Prefs.getSmsType(getContext()).getType() != SmsType.Type.INCOMING) {
            visibility = View.GONE;
        }
        // Applied in one step after both branches, so the row keeps VISIBLE unless one branch set
        // GONE.
        layEnableCallNotification.setVisibility(visibility);

        // Passing true needs a Main_ context, or this cast throws ClassCastException.
        if (shouldUpdateMain) {
            ((Main_) getContext()).onUpdate();
        }
    }

}
