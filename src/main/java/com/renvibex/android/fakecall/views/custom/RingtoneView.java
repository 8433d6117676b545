/*
 * Provides a settings row that shows the chosen ringtone's name and opens the system ringtone
 * picker when tapped. The picker's result goes to the hosting activity under request code
 * Main.INTENT_RINGTONE, and this view only reads ringtone_name from preferences. update shows that
 * name, shows the row only for incoming calls and can ask Main_ to refresh.
 */
package com.renvibex.android.fakecall.views.custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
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
import com.renvibex.android.fakecall.views.Main;
import com.renvibex.android.fakecall.views.Main_;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_ringtone)
public class RingtoneView extends LinearLayout {

    @ViewById(R.id.txtRingtone) protected TextView txtRingtone;
    @ViewById(R.id.layRingtone) protected ViewGroup layRingtone;

    public RingtoneView(Context context) {
        super(context);
    }

    public RingtoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //--------
    // EVENTS
    //--------

    @Click(R.id.layRingtone)
    public void layRingtoneClicked() {
        // The picker reports back to the hosting activity, not to this view, so this view never
        // saves the choice. The cast on the next line requires the context to be an Activity.
        Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, getContext().getString(R.string.ringtone_choose));
        // The picker offers no silent entry but does list the default ringtone.
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);
        // Limits the picker's list to ringtone sounds rather than notification or alarm sounds.
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_RINGTONE);
        ((Activity) getContext()).startActivityForResult(intent, Main.INTENT_RINGTONE);
    }

    //---------
    // METHODS
    //---------

    public void update(boolean shouldUpdateMain) {
        // Shows the stored ringtone_name as it is. That value is written elsewhere, not by this
        // view.
        txtRingtone.setText(SharedPrefs.getString(getContext(), "ringtone_name"));
        layRingtone.setVisibility(shouldShowRingtone());

        // Passing true needs a Main_ context, or this cast throws ClassCastException.
        if (shouldUpdateMain) {
            ((Main_) getContext()).onUpdate();
        }
    }

    /**
     * VISIBLE only for a CALL event whose call type is INCOMING. Outgoing or missed calls and SMS
     * events get GONE.
     */
    public int shouldShowRingtone() {
        return (Prefs.getEventType(getContext())== Event.Type.CALL && Prefs.getCallType(getContext()).getType()== CallType.Type.INCOMING) ? View.VISIBLE : View.GONE;
    }

}
