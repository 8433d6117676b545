/*
 * Provides the toggle row for the enable_call_log preference. update shows the yes or no drawable
 * on btnEnableCallLog from the stored flag, and first forces the flag off for SMS events on KitKat
 * or later. It then sets the row's visibility and can ask the hosting Main_ activity to refresh.
 */
package com.renvibex.android.fakecall.views.custom;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.github.mathieudebrito.commons.preferences.SharedPrefs;
import com.renvibex.android.fakecall.Prefs;
import com.renvibex.android.fakecall.R;
import com.renvibex.android.fakecall.models.Event;
import com.renvibex.android.fakecall.views.Main_;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_history_log)
public class HistoryLogView extends LinearLayout {

    @ViewById(R.id.btnEnableCallLog) protected ImageButton btnEnableCallLog;
    @ViewById(R.id.layEnableCallLog) protected ViewGroup layEnableCallLog;

    public HistoryLogView(Context context) {
        super(context);
    }

    public HistoryLogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //---------
    // METHODS
    //---------

    public void update(boolean shouldUpdateMain) {
        // On KitKat or later, an SMS event forces the stored enable_call_log flag to false before
        // it is read below. For CALL events, or on earlier releases, the flag stays as stored.
        if (Prefs.getEventType(getContext())== Event.Type.SMS && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            SharedPrefs.editBoolean(getContext(), "enable_call_log", false);
        }

        if (SharedPrefs.getBoolean(getContext(), "enable_call_log")) {
            btnEnableCallLog.setBackgroundResource(R.drawable.settings_yes);
        } else {
            btnEnableCallLog.setBackgroundResource(R.drawable.settings_no);
        }

        layEnableCallLog.setVisibility(shouldShowEnableCallLog());

        // Passing true requires a Main_ context. Any other context throws ClassCastException here.
        if (shouldUpdateMain) {
            ((Main_) getContext()).onUpdate();
        }
    }

    /**
     * Returns View.VISIBLE in every case, so the row shows for any event type.
     */
    public int shouldShowEnableCallLog() {
        return View.VISIBLE;
    }

}
