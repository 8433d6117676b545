/*
 * Shows the call in progress. initActivity starts playback and the timer through the base class,
 * subscribes to ticks and fills in the contact name, phone and photo. The end-call button ends the
 * call, and each tick rewrites the elapsed-time text.
 */
package com.renvibex.android.fakecall.views.screens;

import android.widget.ImageView;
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
@EActivity(R.layout.screen_android_4_0_speaking)
public class Android_4_0_speaking extends CallScreenSpeaking implements CallScreenSpeaking.TimerListener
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

    @AfterViews
    @Override
    public void initActivity()
    {
        super.initActivity();
        // Ticks arrive on the timer's background thread, which is why onTimerTick is marked to run
        // on the UI thread.
        super.setTimerListener(this);

        txtContactName.setText(getContactName());
        txtContactPhone.setText(getContactPhone());
        setContactImage(imgContact);
    }

    /**
     * LISTENERS
     */

    @Click(R.id.btnEndCall)
    public void askForEndCall()
    {
        endCall();
    }

    @UiThread
    @Override
    public void onTimerTick(int minutes, int secondes)
    {
        Formatter fmt = new Formatter();
        // Only the seconds are padded, so 12 minutes 5 seconds shows "12:05".
        txtCallTimer.setText(minutes+":"+fmt.format("%02d", secondes));
    }
}
