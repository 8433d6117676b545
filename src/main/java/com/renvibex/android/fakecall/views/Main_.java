/*
 * Builds the main settings screen. onCreate requests a window without a title, runs the base
 * onCreate with this class's notifier current, then sets R.layout.main. Each setContentView
 * overload fires onViewChanged. That method casts every settings row to its custom view type and
 * stores it in the base field of the same name, then attaches tap handlers for the five buttons.
 * It calls initViews after all of that. A row missing from the layout leaves its field null, and a
 * button missing from it gets no listener.
 */
package com.renvibex.android.fakecall.views;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;
import com.github.mathieudebrito.commons.views.ads.CommonBanner;
import com.renvibex.android.fakecall.views.custom.ActivationTimeView;
import com.renvibex.android.fakecall.views.custom.ActivationTypeView;
import com.renvibex.android.fakecall.views.custom.ActivationVibrateView;
import com.renvibex.android.fakecall.views.custom.CallDurationView;
import com.renvibex.android.fakecall.views.custom.CallRingTimeView;
import com.renvibex.android.fakecall.views.custom.CallTypeView;
import com.renvibex.android.fakecall.views.custom.CallVibrationView;
import com.renvibex.android.fakecall.views.custom.ContactView;
import com.renvibex.android.fakecall.views.custom.ConversationView;
import com.renvibex.android.fakecall.views.custom.HistoryLogView;
import com.renvibex.android.fakecall.views.custom.MessageView;
import com.renvibex.android.fakecall.views.custom.NotificationView;
import com.renvibex.android.fakecall.views.custom.RingtoneView;
import com.renvibex.android.fakecall.views.custom.ScheduleView;
import com.renvibex.android.fakecall.views.custom.ScreenView;
import com.renvibex.android.fakecall.views.custom.SmsTypeView;

import com.renvibex.android.fakecall.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of Main that makes the window untitled, inflates R.layout.main, binds the settings rows
 * by their field names and wires the buttons.
 */
public final class Main_
    extends Main
    implements HasViews, OnViewChangedListener
{

    /**
     * Receives the listeners registered during onCreate; notifying it after setContentView is what
     * triggers onViewChanged.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier it displaces, so it can be restored once the base
        // onCreate has registered its listeners into this one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Only the title bar is removed here; unlike the other screens no fullscreen flag is set,
        // so the status bar stays visible.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call triggers onViewChanged, which binds the views and calls initViews.
        setContentView(R.layout.main);
    }

    @Override
    public final void setContentView(int layoutResID) {
        // Notifies after super.setContentView so findViewById can see the new content; each call
        // reruns the bindings and initViews.
        super.setContentView(layoutResID);
        notifier.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        // Same notification for content given as a view with layout parameters.
        super.setContentView(view, params);
        notifier.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        // Same notification for content given as a plain view.
        super.setContentView(view);
        notifier.notifyViewChanged(this);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        // The ImageButton, TextView and ViewGroup casts, and the custom view casts below, throw
        // ClassCastException if the layout puts a different widget type under that id; an absent
        // id just yields null.
        btnFakeSms = ((ImageButton) hasViews.findViewById(R.id.btnFakeSms));
        btnFakeCall = ((ImageButton) hasViews.findViewById(R.id.btnFakeCall));
        txtCreateEvent = ((TextView) hasViews.findViewById(R.id.txtCreateEvent));
        layActivationSettings = ((ViewGroup) hasViews.findViewById(R.id.layActivationSettings));
        viewActivationTime = ((ActivationTimeView) hasViews.findViewById(R.id.viewActivationTime));
        viewActivationVibrate = ((ActivationVibrateView) hasViews.findViewById(R.id.viewActivationVibrate));
        viewContact = ((ContactView) hasViews.findViewById(R.id.viewContact));
        viewConversation = ((ConversationView) hasViews.findViewById(R.id.viewConversation));
        viewCallType = ((CallTypeView) hasViews.findViewById(R.id.viewCallType));
        viewCallVibration = ((CallVibrationView) hasViews.findViewById(R.id.viewCallVibration));
        viewCallRingTime = ((CallRingTimeView) hasViews.findViewById(R.id.viewCallRingTime));
        viewCallDuration = ((CallDurationView) hasViews.findViewById(R.id.viewCallDuration));
        viewMessage = ((MessageView) hasViews.findViewById(R.id.viewMessage));
        viewSchedule = ((ScheduleView) hasViews.findViewById(R.id.viewSchedule));
        viewSmsType = ((SmsTypeView) hasViews.findViewById(R.id.viewSmsType));
        viewNotification = ((NotificationView) hasViews.findViewById(R.id.viewNotification));
        viewActivationType = ((ActivationTypeView) hasViews.findViewById(R.id.viewActivationType));
        viewRingtone = ((RingtoneView) hasViews.findViewById(R.id.viewRingtone));
        viewScreen = ((ScreenView) hasViews.findViewById(R.id.viewScreen));
        viewHistoryLog = ((HistoryLogView) hasViews.findViewById(R.id.viewHistoryLog));
        // The banner is bound like any other row; no listener is attached to it here.
        adView = ((CommonBanner) hasViews.findViewById(R.id.adView));
        // Settings and help are only looked up to attach listeners and are not kept in fields.
        View view_btnSettings = hasViews.findViewById(R.id.btnSettings);
        if (view_btnSettings!= null) {
            view_btnSettings.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    btnSettingsClicked();
                }

            }
            );
        }
        View view_btnHelp = hasViews.findViewById(R.id.btnHelp);
        if (view_btnHelp!= null) {
            view_btnHelp.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    btnHelpClicked();
                }

            }
            );
        }
        // btnFakeSms is both stored in a field above and looked up again here for its listener;
        // the same holds for btnFakeCall.
        View view_btnFakeSms = hasViews.findViewById(R.id.btnFakeSms);
        if (view_btnFakeSms!= null) {
            view_btnFakeSms.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    btnFakeSmsClicked();
                }

            }
            );
        }
        View view_btnFakeCall = hasViews.findViewById(R.id.btnFakeCall);
        if (view_btnFakeCall!= null) {
            view_btnFakeCall.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    btnFakeCallClicked();
                }

            }
            );
        }
        // The create button calls createEvent, while txtCreateEvent above is only bound and gets
        // no listener.
        View view_btnCreate = hasViews.findViewById(R.id.btnCreate);
        if (view_btnCreate!= null) {
            view_btnCreate.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    createEvent();
                }

            }
            );
        }
        // Runs after every row and listener is bound, so initViews may read any of the fields set
        // above.
        initViews();
    }

}
