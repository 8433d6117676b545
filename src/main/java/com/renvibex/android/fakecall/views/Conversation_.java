/*
 * Builds the recording screen. onCreate requests the window features, runs the base onCreate with
 * this class's notifier current, and then sets R.layout.conversation. Any setContentView then
 * fires onViewChanged. That method binds the recorder buttons, label and list into the base fields
 * and routes taps to the base handlers. It calls initViews only after all of that is done.
 */
package com.renvibex.android.fakecall.views;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.renvibex.android.fakecall.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of Conversation that makes the window untitled and fullscreen, inflates
 * R.layout.conversation, binds the recorder buttons and the list, and wires their taps.
 */
public final class Conversation_
    extends Conversation
    implements HasViews, OnViewChangedListener
{

    /**
     * Notified after every setContentView; that notification is the only path into onViewChanged.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Swaps this notifier in as the current one so listeners registered during the base
        // onCreate attach to this activity; the previous one is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Title and fullscreen must be requested before content is added, hence before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call triggers onViewChanged, which binds the views and calls initViews.
        setContentView(R.layout.conversation);
    }

    @Override
    public final void setContentView(int layoutResID) {
        // Notifying after the layout is set means onViewChanged, and with it initViews, runs again
        // on each content change.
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
        // Each field is cast and assigned even if its id is absent, leaving null there; only the
        // listener blocks check for null.
        btnRecord = ((ImageButton) hasViews.findViewById(R.id.btnRecord));
        btnStop = ((ImageButton) hasViews.findViewById(R.id.btnStop));
        btnPlay = ((ImageButton) hasViews.findViewById(R.id.btnPlay));
        btnSave = ((ImageButton) hasViews.findViewById(R.id.btnSave));
        txtRecord = ((TextView) hasViews.findViewById(R.id.txtRecord));
        lstConversations = ((ListView) hasViews.findViewById(R.id.lstConversations));
        View view_btnRecord = hasViews.findViewById(R.id.btnRecord);
        if (view_btnRecord!= null) {
            view_btnRecord.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    btnRecordClicked();
                }

            }
            );
        }
        // The label is a second tap target for the same record handler as btnRecord.
        View view_txtRecord = hasViews.findViewById(R.id.txtRecord);
        if (view_txtRecord!= null) {
            view_txtRecord.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    btnRecordClicked();
                }

            }
            );
        }
        View view_btnStop = hasViews.findViewById(R.id.btnStop);
        if (view_btnStop!= null) {
            view_btnStop.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    btnStopClicked();
                }

            }
            );
        }
        View view_btnPlay = hasViews.findViewById(R.id.btnPlay);
        if (view_btnPlay!= null) {
            view_btnPlay.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    btnPlayClicked();
                }

            }
            );
        }
        // btnBack is looked up only to receive a listener; no field keeps it.
        View view_btnBack = hasViews.findViewById(R.id.btnBack);
        if (view_btnBack!= null) {
            view_btnBack.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    btnBackClicked();
                }

            }
            );
        }
        // btnSave is found a second time here, separately from the field assignment above, only to
        // attach its listener.
        View view_btnSave = hasViews.findViewById(R.id.btnSave);
        if (view_btnSave!= null) {
            view_btnSave.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    btnSaveClicked();
                }

            }
            );
        }
        // Called after all bindings so initViews can use every field and listener set above.
        initViews();
    }

}
