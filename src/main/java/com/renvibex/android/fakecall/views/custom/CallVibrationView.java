/*
 * Shows a yes or no button for the stored "vibrate_on_call" flag. The row is visible only when the
 * stored event is an incoming call. update reads the flag, picks the matching background image,
 * applies visibility and can ask the Main_ activity to refresh. The button and row fields must be
 * set before update runs.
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
import com.renvibex.android.fakecall.views.Main_;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_call_vibration)
public class CallVibrationView extends LinearLayout {

    @ViewById(R.id.btnVibrateOnCall)
    protected ImageButton btnVibrateOnCall;

    @ViewById(R.id.layVibrateOnCall)
    protected ViewGroup layVibrateOnCall;

    public CallVibrationView(Context context) {
        super(context);
    }

    public CallVibrationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void update(boolean shouldUpdateMain) {
        boolean vibrateOnCall = SharedPrefs.getBoolean(getContext(), "vibrate_on_call");

        // The background image is the only mark of the state: settings_yes when the flag is true,
        // settings_no otherwise.
        if (vibrateOnCall)
            btnVibrateOnCall.setBackgroundResource(R.drawable.settings_yes);
        else
            btnVibrateOnCall.setBackgroundResource(R.drawable.settings_no);

        int visibility = shouldShowVibrateOnCall();
        layVibrateOnCall.setVisibility(visibility);

        // Main_ must be the hosting context for the cast to succeed. Passing false skips the
        // refresh.
        if (shouldUpdateMain)
            ((Main_) getContext()).onUpdate();
    }

    /**
     * It uses the same incoming-call rule as the ring time row, so those two rows show and hide
     * together.
     */
    public int shouldShowVibrateOnCall() {
        return Prefs.getEventType(getContext()) == Event.Type.CALL
                && Prefs.getCallType(getContext()).getType() == CallType.Type.INCOMING ?
                View.VISIBLE :
                View.GONE;
    }
}
