/*
 * Shows the call in progress. initActivity starts playback and the call timer through the base
 * class, registers this screen for timer ticks and fills in the contact fields. Each tick rewrites
 * the elapsed-time text. A click on the end-call area switches to the end-call background before
 * ending the call.
 */
package com.renvibex.android.fakecall.views.screens;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvibex.android.fakecall.R;

import java.util.Formatter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Fullscreen;
import org.androidannotations.annotations.NoTitle;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@Fullscreen
@NoTitle
@EActivity(R.layout.screen_android_2_2_speaking)
public class Android_2_2_speaking extends CallScreenSpeaking implements CallScreenSpeaking.TimerListener
{

    /**
     * xml widgets
     */
    @ViewById(R.id.txtCallTimer)
    protected TextView txtCallTimer;

    @ViewById(R.id.txtContactName)
    protected TextView txtContactName;

    @ViewById(R.id.txtContactPhone)
    protected TextView txtContactPhone;

    @ViewById(R.id.imgContact)
    protected ImageView imgContact;

    @ViewById(R.id.layScreen)
    protected RelativeLayout layScreen;

    @AfterViews
    @Override
    public void initActivity()
    {
        super.initActivity();
        // The timer is already running by this point. A tick that fires before the listener is set
        // is dropped by the null check in the base class.
        super.setTimerListener(this);

        txtContactName.setText(getContactName());
        txtContactPhone.setText(getContactPhone());
        setContactImage(imgContact);
    }

    /**
     * LISTENERS
     */

    @Click(R.id.layEndCall)
    public void layEndCall()
    {
        layScreen.setBackgroundResource(R.drawable.incall_bg_end);
        endCall();
    }

    @UiThread
    @Override
    public void onTimerTick(int minutes, int secondes)
    {
        Formatter fmt = new Formatter();
        // The seconds are zero-padded to two digits and the minutes are not, so 3 minutes 7
        // seconds shows "3:07".
        txtCallTimer.setText(minutes+":"+fmt.format("%02d", secondes));
    }
}
