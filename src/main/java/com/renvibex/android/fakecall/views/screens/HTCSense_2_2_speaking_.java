/*
 * Completes the speaking screen at run time. onCreate sets the window flags, runs the base
 * onCreate with this class's notifier current, then sets the layout. onViewChanged binds the views
 * and calls initActivity. The onTimerTick override hands each tick to the main looper before the
 * base code touches the TextView.
 */
package com.renvibex.android.fakecall.views.screens;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvibex.android.fakecall.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of HTCSense_2_2_speaking that makes the window untitled and fullscreen, binds the call
 * views and the end-call button, and moves timer ticks onto the main thread.
 */
public final class HTCSense_2_2_speaking_
    extends HTCSense_2_2_speaking
    implements HasViews, OnViewChangedListener
{

    /**
     * Notified after each setContentView so onViewChanged, and initActivity with it, runs on every
     * content change.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
    /**
     * Main-looper handler used only to move timer ticks onto the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Listeners registered during the base onCreate go to this notifier; the displaced one is
        // restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Both window requests precede any content, as Android requires for requestWindowFeature.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call triggers onViewChanged, which binds the views and calls initActivity.
        setContentView(R.layout.screen_htc_sense_2_2_speaking);
    }

    @Override
    public final void setContentView(int layoutResID) {
        // Binding happens only through these notifications, since the views exist only once the
        // layout is set.
        super.setContentView(layoutResID);
        notifier.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        notifier.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        notifier.notifyViewChanged(this);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        // Assigned without null checks; an id missing from the layout leaves its field null and
        // initActivity would then fail on it.
        txtContactName = ((TextView) hasViews.findViewById(R.id.txtContactName));
        txtCallTimer = ((TextView) hasViews.findViewById(R.id.txtCallTimer));
        txtContactPhone = ((TextView) hasViews.findViewById(R.id.txtContactPhone));
        imgContact = ((ImageView) hasViews.findViewById(R.id.imgContact));
        View view_btnEndCall = hasViews.findViewById(R.id.btnEndCall);
        if (view_btnEndCall!= null) {
            view_btnEndCall.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    btnEndCallClicked();
                }

            }
            );
        }
        // initActivity runs only after all four fields and the end-call listener are set, which
        // the base version relies on.
        initActivity();
    }

    /**
     * Timer ticks come from the timer's thread; the text is set on the main thread.
     */
    @Override
    public final void onTimerTick(final int minutes, final int secondes) {
        // minutes and secondes are final so the posted runnable can capture them.
        handler.post(new Runnable() {


            @Override
            public void run() {
                // Qualified super call runs the formatting in HTCSense_2_2_speaking rather than
                // re-entering this override.
                HTCSense_2_2_speaking_.super.onTimerTick(minutes, secondes);
            }

        }
        );
    }

}
