package com.renvibex.android.fakecall.views.custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvibex.android.fakecall.Prefs;
import com.renvibex.android.fakecall.R;
import com.renvibex.android.fakecall.models.CallType;
import com.renvibex.android.fakecall.models.Event;
import com.renvibex.android.fakecall.models.Screen;
import com.renvibex.android.fakecall.views.Main;
import com.renvibex.android.fakecall.views.Main_;
import com.renvibex.android.fakecall.views.Screen_;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_screen)
public class ScreenView extends LinearLayout {

    @ViewById(R.id.txtScreen)
    protected TextView txtScreen;
    @ViewById(R.id.layScreen)
    protected ViewGroup layScreen;

    public ScreenView(Context context) {
        super(context);
    }

    public ScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The context must be an Activity for the casts; INTENT_SCREEN is the request code returned to
     * that activity's result callback.
     */
    @Click(R.id.layScreen) public void layScreenClicked() {
        Intent intent = new Intent(getContext(), Screen_.class);
        ((Activity) getContext()).startActivityForResult(intent, Main.INTENT_SCREEN);
        ((Activity) getContext()).overridePendingTransition(R.anim.common_alpha_in, R.anim.common_alpha_out);
    }

    /**
     * Shows the stored screen's name and hides the row when it does not apply; shouldUpdateMain
     * also refreshes the Main_ host, whose cast fails on other contexts.
     */
    public void update(boolean shouldUpdateMain) {
        Screen screen = Prefs.getScreen(getContext());
        txtScreen.setText(screen.getName());
        layScreen.setVisibility(shouldShowScreen());
        if (shouldUpdateMain) ((Main_) getContext()).onUpdate();
    }

    /**
     * The screen choice applies only to incoming calls, so the row is GONE for other event or call
     * types.
     */
    public int shouldShowScreen() {
        return (Prefs.getEventType(getContext()) == Event.Type.CALL && Prefs.getCallType(getContext()).getType() == CallType.Type.INCOMING) ? VISIBLE : GONE;
    }

}
