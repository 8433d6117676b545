/*
 * Provides a settings row that shows and edits the SMS text stored under sms_message. A tap opens
 * an input dialog prefilled with the current text. When the dialog's input is validated, the text
 * is saved and shown. update rereads the stored text, shows the row only for SMS events and can
 * ask the hosting Main_ activity to refresh.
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
import com.renvibex.android.fakecall.models.Event;
import com.renvibex.android.fakecall.views.Main_;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_message)
public class MessageView extends LinearLayout {

    @ViewById(R.id.laySms) protected ViewGroup laySms;
    @ViewById(R.id.txtSms) protected TextView txtSms;

    public MessageView(Context context) {
        super(context);
    }

    public MessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //--------
    // EVENTS
    //--------

    @Click(R.id.laySms)
    public void laySmsClicked() {
        // Opens a text input prefilled with the stored message. Only the onInputValidated callback
        // below writes anything back.
        Dialogs.input(getContext(), getContext().getString(R.string.sms_enter_message), SharedPrefs.getString(getContext(), "sms_message"), getContext().getString(R.string.common_ok), new Dialogs.DialogInputListener() {
            @Override
            public void onInputValidated(String input) {
                // Stores the input and shows it at once, without calling update or refreshing
                // Main_.
                SharedPrefs.editString(getContext(), "sms_message", input);
                txtSms.setText(input);
            }
        });
    }

    //---------
    // METHODS
    //---------

    public void update(boolean shouldUpdateMain) {
        // Reloads the label from preferences, so it matches whatever was last saved, including an
        // edit made through the dialog.
        txtSms.setText(SharedPrefs.getString(getContext(), "sms_message"));
        laySms.setVisibility(shouldShowSmsMessage());

        // Passing true requires a Main_ context, or this cast throws ClassCastException.
        if (shouldUpdateMain) {
            ((Main_) getContext()).onUpdate();
        }
    }

    /**
     * VISIBLE only for SMS events, and GONE for any other event type.
     */
    public int shouldShowSmsMessage() {
        return (Prefs.getEventType(getContext())== Event.Type.SMS) ? View.VISIBLE : View.GONE;
    }

}
