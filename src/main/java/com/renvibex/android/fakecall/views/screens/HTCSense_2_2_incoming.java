/*
 * Wires the HTC-style incoming layout to the base ringing behaviour: views are filled once bound,
 * and the two buttons map straight onto accept and decline.
 */
package com.renvibex.android.fakecall.views.screens;

import android.widget.TextView;

import com.renvibex.android.fakecall.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Fullscreen;
import org.androidannotations.annotations.NoTitle;
import org.androidannotations.annotations.ViewById;

/**
 * Incoming-call screen in the HTC Sense style: an accept and a decline button.
 */
@Fullscreen
@NoTitle
@EActivity(R.layout.screen_htc_sense_2_2_incoming)
public class HTCSense_2_2_incoming extends CallScreenIncoming
{
    @ViewById(R.id.txtContactName)
    protected TextView txtContactName;

    @ViewById(R.id.txtContactPhone)
    protected TextView txtContactPhone;

    @AfterViews
    @Override
    public void initActivity()
    {
        // Ringing and the ring timeout start first; the name and number are filled in after.
        super.initActivity();

        txtContactName.setText(getContactName());
        txtContactPhone.setText(getContactPhone());
    }

    /**
     * Both handlers only forward to the base; accept opens the speaking screen and decline logs a
     * missed call.
     */
    @Click(R.id.btnAccept)
    public void btnAcceptClicked()
    {
        accept();
    }

    @Click(R.id.btnDecline)
    public void btnDeclineClicked()
    {
        decline();
    }
}
