/*
 * Shows the stored call duration and hides itself unless the stored event is a call of outgoing
 * type. update reads hours and minutes from shared preferences, writes the label, applies the
 * visibility and, if asked, tells the Main_ activity to refresh. It relies on the two child fields
 * having been filled before it runs.
 */
package com.renvibex.android.fakecall.views.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mathieudebrito.commons.preferences.SharedPrefs;
import com.renvibex.android.fakecall.Prefs;
import com.renvibex.android.fakecall.R;
import com.renvibex.android.fakecall.models.CallType;
import com.renvibex.android.fakecall.models.Event;
import com.renvibex.android.fakecall.views.Main_;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_call_duration)
public class CallDurationView extends LinearLayout {

    @ViewById(R.id.layCallDuration)
    protected ViewGroup layCallDuration;

    @ViewById(R.id.txtCallDuration)
    protected TextView txtCallDuration;

    public CallDurationView(Context context) {
        super(context);
    }

    public CallDurationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void update(boolean shouldUpdateMain) {
        int numHours = SharedPrefs.getInt(getContext(), "call_duration_hours");
        int numMinutes = SharedPrefs.getInt(getContext(), "call_duration_minutes");

        // Minutes are appended with no padding. For example, 1 hour and 5 minutes shows as "1h5"
        // after the label and colon, not "1h05".
        txtCallDuration.setText(getContext().getString(R.string.main_call_duration) + " : " + numHours + "h" + numMinutes);

        int visibility = shouldShowCallDuration();
        layCallDuration.setVisibility(visibility);

        // The cast requires the view to sit in a Main_ activity, or it throws ClassCastException.
        // Passing false skips this callback.
        if (shouldUpdateMain)
            ((Main_) getContext()).onUpdate();
    }

    /**
     * Returns a View visibility constant ready for setVisibility rather than a boolean. It is
     * VISIBLE only when the event type is CALL and the call type is OUTGOING, and GONE in every
     * other case.
     */
    public int shouldShowCallDuration() {
        return Prefs.getEventType(getContext()) == Event.Type.CALL
                && Prefs.getCallType(getContext()).getType() == CallType.Type.OUTGOING ?
                View.VISIBLE :
                View.GONE;
    }
}
