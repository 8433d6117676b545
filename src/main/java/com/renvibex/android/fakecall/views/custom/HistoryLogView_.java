/*
 * Binds a HistoryLogView to the view_history_log layout and owns the toggle behaviour of its row.
 * Construction registers this object on a notifier owned by this instance. onFinishInflate
 * inflates the layout once and fires that notifier, so onViewChanged fills layEnableCallLog and
 * btnEnableCallLog and attaches the tap handler. A tap flips the enable_call_log preference and
 * calls update(true), which redraws the toggle and refreshes Main_. build creates the view in code
 * and runs inflation at once.
 */
package com.renvibex.android.fakecall.views.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.github.mathieudebrito.commons.preferences.SharedPrefs;
import com.github.mathieudebrito.utils.Dialogs;
import com.renvibex.android.fakecall.Prefs;
import com.renvibex.android.fakecall.R;
import com.renvibex.android.fakecall.models.Event;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HistoryLogView_ extends HistoryLogView implements HasViews, OnViewChangedListener {

    /**
     * Keeps onFinishInflate from inflating the layout twice when both build and the framework call
     * it.
     */
    private boolean inflated = false;

    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public HistoryLogView_(Context context) {
        super(context);
        registerViewChangedListener();
    }

    public HistoryLogView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerViewChangedListener();
    }

    @Override
    public final void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate((getContext()), R.layout.view_history_log, this);
            // Must follow inflate, or the lookups in onViewChanged find nothing and leave both
            // fields null.
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void registerViewChangedListener() {
        // Registers this view on its own notifier, then puts back the notifier that was current
        // before so that other views are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Runs onFinishInflate directly because a view built in code gets no inflater callback.
     */
    public static HistoryLogView build(Context context) {
        HistoryLogView_ instance = new HistoryLogView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static HistoryLogView build(Context context, AttributeSet attrs) {
        HistoryLogView_ instance = new HistoryLogView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        layEnableCallLog = ((ViewGroup) hasViews.findViewById(R.id.layEnableCallLog));
        btnEnableCallLog = ((ImageButton) hasViews.findViewById(R.id.btnEnableCallLog));
        // Without the row in the layout, no tap handler is attached and the preference can't be
        // toggled from here.
        if (layEnableCallLog!= null) {
            layEnableCallLog.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    HistoryLogView historyLogView = HistoryLogView_.this;
                    // For an SMS event a notice dialog appears, but the flag is still flipped
                    // below.
                    if (Prefs.getEventType(historyLogView.getContext())== Event.Type.SMS) {
                        Dialogs.notify(historyLogView.getContext(), historyLogView.getContext().getString(R.string.sms_log_not_possible), historyLogView.getContext().getString(R.string.sms_log_not_possible_explanation));
                    }

                    // Reads the flag, stores its negation, and leaves the redraw to update.
                    boolean enableCallLog = SharedPrefs.getBoolean(historyLogView.getContext(), "enable_call_log");
                    SharedPrefs.editBoolean(historyLogView.getContext(), "enable_call_log", !enableCallLog);
                    // Redraws the toggle and refreshes Main_. For an SMS event on KitKat or later,
                    // update also sets the flag straight back to false, so the toggle ends up off
                    // after the tap.
                    historyLogView.update(true);
                }
            });
        }
    }

}
