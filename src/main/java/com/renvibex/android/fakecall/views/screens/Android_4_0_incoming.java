/*
 * Shows an incoming call on a glow pad. initActivity fills in the contact name and phone and
 * attaches the pad listener. That listener's onTrigger answers or declines and then resets the
 * pad. The grab, release and animation callbacks are empty.
 */
package com.renvibex.android.fakecall.views.screens;

import android.view.View;
import android.widget.TextView;

import com.renvibex.android.fakecall.R;
import com.renvibex.android.fakecall.utils.glowpadbackport.GlowPadView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Fullscreen;
import org.androidannotations.annotations.NoTitle;
import org.androidannotations.annotations.ViewById;

@Fullscreen
@NoTitle
@EActivity(R.layout.screen_android_4_0_incoming)
public class Android_4_0_incoming extends CallScreenIncoming
{

    /**
     * xml widgets
     */
    @ViewById(R.id.incomingCallWidget)
    protected GlowPadView glowPad;

    @ViewById(R.id.txtContactName)
    protected TextView txtContactName;

    @ViewById(R.id.txtContactPhone)
    protected TextView txtContactPhone;

    // Listener for the "glowpad" widget that the user can use to
    // answer or reject the call.
    GlowPadView.OnTriggerListener glowPadListener = new GlowPadView.OnTriggerListener()
    {

        @Override
        public void onFinishFinalAnimation()
        {
        }

        @Override
        public void onGrabbed(View v, int handle)
        {
        }

        @Override
        public void onReleased(View v, int handle)
        {
        }

        @Override
        public void onTrigger(View v, int target)
        {
            // Target 0 answers; every other target index declines.
            if(target == 0)
            {
                accept();
            }
            else
            {
                decline();
            }
            // Returns the pad to its resting state after either choice.
            glowPad.reset(true);

        }

        @Override
        public void onGrabbedStateChange(View v, int handle)
        {
        }

    };

    @AfterViews
    @Override
    public void initActivity()
    {
        super.initActivity();

        txtContactName.setText(getContactName());
        txtContactPhone.setText(getContactPhone());

        // Until this line a drag on the pad has nothing to answer or decline the call. This screen
        // binds no image view, so no contact photo is shown.
        glowPad.setOnTriggerListener(glowPadListener);
    }
}
