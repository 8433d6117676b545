/*
 * Shows the selected maximum ring time and hides itself unless the stored event is a call of
 * incoming type. update takes the RingTime from Prefs, writes its title after a label, sets
 * visibility and can ask the Main_ activity to refresh. The two child fields must be filled before
 * update runs.
 */
package com.renvibex.android.fakecall.views.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvibex.android.fakecall.Prefs;
import com.renvibex.android.fakecall.R;
import com.renvibex.android.fakecall.models.CallType;
import com.renvibex.android.fakecall.models.Event;
import com.renvibex.android.fakecall.models.RingTime;
import com.renvibex.android.fakecall.views.Main_;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_call_ring_time)
public class CallRingTimeView extends LinearLayout {

    @ViewById(R.id.layMaxRingTime)
    protected ViewGroup layMaxRingTime;

    /**
     * The field is bound to the txtMaxRingTime id even though its own name differs.
     */
    @ViewById(R.id.txtMaxRingTime)
    protected TextView txtRingTime;

    public CallRingTimeView(Context context) {
        super(context);
    }

    public CallRingTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void update(boolean shouldUpdateMain) {
        RingTime ringTime = Prefs.getRingTime(getContext());
        txtRingTime.setText(getContext().getString(R.string.main_max_ring_time) + " : " + ringTime.getTitle());

        int visibility = shouldShowRingTime();
        layMaxRingTime.setVisibility(visibility);

        // Requires a Main_ context, or the cast throws. Passing false skips the refresh.
        if (shouldUpdateMain)
            ((Main_) getContext()).onUpdate();
    }

    /**
     * It is VISIBLE only for an incoming call, and GONE for outgoing calls and for any other event
     * type.
     */
    public int shouldShowRingTime() {
        return Prefs.getEventType(getContext()) == Event.Type.CALL
                && Prefs.getCallType(getContext()).getType() == CallType.Type.INCOMING ?
                View.VISIBLE :
                View.GONE;
    }
}
