/*
 * Fills the contact name, number and photo once views are bound and registers itself as the
 * timer's listener. It renders each tick as minutes and two-digit seconds, and the UiThread
 * annotation has the generated subclass post that rendering to the main thread.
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

/**
 * Speaking screen in the HTC Sense style, with an end-call button and an m:ss call timer.
 */
@Fullscreen
@NoTitle
@EActivity(R.layout.screen_htc_sense_2_2_speaking)
public class HTCSense_2_2_speaking extends CallScreenSpeaking implements CallScreenSpeaking.TimerListener
{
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
        // Registered after the base initActivity, so ticks reach this screen only once that has
        // run.
        super.setTimerListener(this);

        txtContactName.setText(getContactName());
        txtContactPhone.setText(getContactPhone());
        setContactImage(imgContact);
    }

    @Click(R.id.btnEndCall)
    public void btnEndCallClicked()
    {
        endCall();
    }

    @UiThread
    @Override
    public void onTimerTick(int minutes, int secondes)
    {
        // minutes is unpadded and seconds zero-padded: 3 and 7 give 3:07, 12 and 45 give 12:45;
        // the Formatter's text is produced by string concatenation.
        Formatter fmt = new Formatter();
        txtCallTimer.setText(minutes+":"+fmt.format("%02d", secondes));
    }
}
