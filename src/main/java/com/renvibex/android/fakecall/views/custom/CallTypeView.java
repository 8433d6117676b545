/*
 * Shows the title of the stored call type and lets the user pick another from a list dialog. The
 * row is visible only when the stored event is a call. chooseCallType reads the options and the
 * current index, shows the dialog, stores the picked index as "call_type" and calls update(true).
 * update then redraws the label, applies visibility and refreshes the Main_ activity.
 */
package com.renvibex.android.fakecall.views.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mathieudebrito.commons.preferences.SharedPrefs;
import com.github.mathieudebrito.utils.Dialogs;
import com.renvibex.android.fakecall.Prefs;
import com.renvibex.android.fakecall.R;
import com.renvibex.android.fakecall.models.CallType;
import com.renvibex.android.fakecall.models.CallTypeCollection;
import com.renvibex.android.fakecall.models.Event;
import com.renvibex.android.fakecall.views.Main_;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_call_type)
public class CallTypeView extends LinearLayout {

    @ViewById(R.id.layCallType)
    protected ViewGroup layCallType;

    @ViewById(R.id.txtCallType)
    protected TextView txtCallType;

    public CallTypeView(Context context) {
        super(context);
    }

    public CallTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void update(boolean shouldUpdateMain) {
        // Reads the call type through Prefs rather than the raw index. The two child fields must
        // be set before this runs.
        CallType callType = Prefs.getCallType(getContext());
        txtCallType.setText(callType.getTitle());

        int visibility = shouldShowCallType();
        layCallType.setVisibility(visibility);

        // A Main_ context is required for the cast. Passing false skips the refresh.
        if (shouldUpdateMain)
            ((Main_) getContext()).onUpdate();
    }

    /**
     * It is VISIBLE for any call, whether incoming or outgoing, and GONE for other event types.
     */
    public int shouldShowCallType() {
        return Prefs.getEventType(getContext()) == Event.Type.CALL ?
                View.VISIBLE :
                View.GONE;
    }

    @Click(R.id.layCallType)
    public void chooseCallType() {
        // The options come from the collection's array, so the index stored under "call_type"
        // counts positions in that array.
        String[] callTypes = CallTypeCollection.getInstance(getContext()).toArray();
        String dialogTitle = getResources().getString(R.string.main_call_type);
        int selected = SharedPrefs.getInt(getContext(), "call_type");
        Dialogs.select(getContext(), dialogTitle, callTypes, selected, new Dialogs.DialogSelectListener() {
            @Override
            public void onItemSelected(int position) {
                // getContext and update here refer to the enclosing view, because the anonymous
                // listener has no such members of its own.
                SharedPrefs.editInt(getContext(), "call_type", position);
                update(true);
            }
        });
    }
}
