/*
 * Provides a settings row that shows the name of the stored conversation file and opens the
 * conversation screen when tapped. update reads the conversation from Prefs, puts its name in
 * txtConversation and shows the row only for incoming calls, then can ask the hosting Main_
 * activity to refresh. The two view fields are filled during inflation, so update and the click
 * handler both expect an inflated view.
 */
package com.renvibex.android.fakecall.views.custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvibex.android.fakecall.Prefs;
import com.renvibex.android.fakecall.R;
import com.renvibex.android.fakecall.models.CallType;
import com.renvibex.android.fakecall.models.ConversationFile;
import com.renvibex.android.fakecall.models.Event;
import com.renvibex.android.fakecall.views.Conversation_;
import com.renvibex.android.fakecall.views.Main;
import com.renvibex.android.fakecall.views.Main_;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_conversation)
public class ConversationView extends LinearLayout {

    /**
     * Filled by id from view_conversation during inflation. Stays null until then, so update must
     * not run before.
     */
    @ViewById(R.id.txtConversation) protected TextView txtConversation;
    @ViewById(R.id.layConversation) protected ViewGroup layConversation;

    public ConversationView(Context context) {
        super(context);
    }

    public ConversationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //--------
    // EVENTS
    //--------

    @Click(R.id.layConversation)
    public void layConversationClicked() {
        // Request code INTENT_CONVERSATION marks this result in the hosting activity. The casts below throw
        // ClassCastException unless the context is an Activity.
        Intent intent = new Intent(getContext(), Conversation_.class);
        ((Activity) getContext()).startActivityForResult(intent, Main.INTENT_CONVERSATION);
        ((Activity) getContext()).overridePendingTransition(R.anim.common_alpha_in, R.anim.common_alpha_out);
    }

    //---------
    // METHODS
    //---------

    public void update(boolean shouldUpdateMain) {
        ConversationFile conversation = Prefs.getConversation(getContext());
        // When no conversation is stored, both the text and the row's visibility keep their
        // previous values.
        if (conversation!=null) {
            txtConversation.setText(conversation.getName());
            layConversation.setVisibility(shouldShowConversation());
        }

        // Passing true requires the context to be a Main_ activity, because any other context
        // throws ClassCastException at this cast.
        if (shouldUpdateMain) {
            ((Main_) getContext()).onUpdate();
        }
    }

    /**
     * Returns View.VISIBLE only when the event type is CALL and the call type is INCOMING, and
     * View.GONE otherwise. For example, an outgoing call or an SMS event hides the row.
     */
    public int shouldShowConversation() {
        return (Prefs.getEventType(getContext())== Event.Type.CALL && Prefs.getCallType(getContext()).getType()== CallType.Type.INCOMING) ? View.VISIBLE : View.GONE;
    }

}
