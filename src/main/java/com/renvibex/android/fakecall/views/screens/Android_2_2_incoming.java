/*
 * Shows an incoming call with a sliding tab. After the views are bound, initActivity fills in the
 * contact name, phone and photo from the base class and gives each side of the tab its answer or
 * decline images. The activity registers itself as the tab's trigger listener, so a completed
 * slide arrives in onTrigger. onTrigger maps the handle number to accept or decline.
 */
package com.renvibex.android.fakecall.views.screens;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mathieudebrito.utils.Logs;
import com.renvibex.android.fakecall.R;
import com.renvibex.android.fakecall.views.custom.SlidingTab;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Fullscreen;
import org.androidannotations.annotations.NoTitle;
import org.androidannotations.annotations.ViewById;

@Fullscreen
@NoTitle
@EActivity(R.layout.screen_android_2_2_incoming)
public class Android_2_2_incoming extends CallScreenIncoming
        implements SlidingTab.OnTriggerListener
{
    /**
     * xml widgets
     */
    @ViewById(R.id.sltUnlocker)
    protected SlidingTab sltUnlocker;

    @ViewById(R.id.txtContactName)
    protected TextView txtContactName;

    @ViewById(R.id.txtContactPhone)
    protected TextView txtContactPhone;

    @ViewById(R.id.imgContact)
    protected ImageView imgContact;

    /**
     * static values
     */
    public final static int SLIDING_TAB_LEFT_HANDLER = 1;
    /**
     * These are the handle numbers compared in onTrigger. The left tab carries the answer images
     * and the right tab the decline images, so 1 answers and 2 declines.
     */
    public final static int SLIDING_TAB_RIGHT_HANDLER = 2;

    @AfterViews
    @Override
    public void initActivity()
    {
        super.initActivity();

        txtContactName.setText(getContactName());
        txtContactPhone.setText(getContactPhone());
        setContactImage(imgContact);

        sltUnlocker.setLeftTabResources(
                R.drawable.ic_jog_dial_answer,
                R.drawable.jog_tab_target_green,
                R.drawable.jog_tab_bar_left_answer,
                R.drawable.jog_tab_left_answer);

        sltUnlocker.setRightTabResources(
                R.drawable.ic_jog_dial_decline,
                R.drawable.jog_tab_target_red,
                R.drawable.jog_tab_bar_right_decline,
                R.drawable.jog_tab_right_decline);

        // Without this registration a finished slide would neither answer nor decline.
        sltUnlocker.setOnTriggerListener(this);
    }

    @Override
    public void onGrabbedStateChange(View v, int handle)
    {
    }

    @Override
    public void onTrigger(View v, int handle)
    {
        Logs.log("handler : "+handle);

        // Any handle other than 1 or 2 is logged and otherwise ignored.
        if(SLIDING_TAB_LEFT_HANDLER == handle)
        {
            Logs.log("Accept");
            accept();
        }
        else if(SLIDING_TAB_RIGHT_HANDLER == handle)
        {
            Logs.log("decline");
            decline();
        }
    }
}
