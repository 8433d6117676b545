/*
 * Subclass of ScheduleView that builds its child views and handles taps on the schedule row. Each
 * constructor attaches this object to its own notifier. onFinishInflate inflates view_schedule
 * into this object, then fires that notifier so onViewChanged assigns txtSchedule and laySchedule.
 * The build factories call onFinishInflate themselves, so views created in code get their children
 * too. A tap opens a chooser and stores the picked index under "schedule_time". For the -2 entry
 * it also opens a date-time picker that stores "schedule_custom". Each path then calls
 * update(true).
 */
package com.renvibex.android.fakecall.views.custom;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mathieudebrito.commons.preferences.SharedPrefs;
import com.renvibex.android.fakecall.Prefs;
import com.renvibex.android.fakecall.R;
import com.renvibex.android.fakecall.models.ScheduleTime;
import com.renvibex.android.fakecall.models.ScheduleTimeCollection;
import com.renvibex.android.fakecall.utils.AndroidDialog;

import java.util.Calendar;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ScheduleView_ extends ScheduleView implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating view_schedule into this object a second time if onFinishInflate
     * runs again.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public ScheduleView_(Context context) {
        super(context);
        registerViewChangedListener();
    }

    public ScheduleView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerViewChangedListener();
    }

    public static ScheduleView build(Context context) {
        ScheduleView_ instance = new ScheduleView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public final void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.view_schedule, this);
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void registerViewChangedListener() {
        // replaceNotifier returns the notifier it replaces. Swapping this object's notifier in,
        // registering, and then swapping the old one back attaches this listener to this
        // instance's notifier only.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ScheduleView build(Context context, AttributeSet attrs) {
        ScheduleView_ instance = new ScheduleView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        // The fields declared in ScheduleView are assigned here, so update must not run before
        // inflation.
        txtSchedule = (TextView) hasViews.findViewById(R.id.txtSchedule);
        laySchedule = (ViewGroup) hasViews.findViewById(R.id.laySchedule);
        // When the layout has no laySchedule, no click handler is set and tapping does nothing.
        if (laySchedule != null) {
            laySchedule.setOnClickListener(new OnClickListener() {
                @Override
                public final void onClick(View view) {

                    final ScheduleView scheduleView = ScheduleView_.this;

                    ScheduleTimeCollection action = ScheduleTimeCollection.getInstance(scheduleView.getContext());
                    String title = scheduleView.getResources().getString(R.string.schedule_choose);
                    // The stored index preselects the current choice in the chooser.
                    int id = SharedPrefs.getInt(scheduleView.getContext(), "schedule_time");
                    AndroidDialog.createChooser(scheduleView.getContext(), action.toArray(), id, title, new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {

                            final DialogInterface dialog1 = dialog;
                            final int which1 = which;

                            // The index is stored before the schedule is read back through Prefs.
                            SharedPrefs.editInt(scheduleView.getContext(), "schedule_time", which1);
                            ScheduleTime scheduleTime = Prefs.getScheduleTime(scheduleView.getContext());

                            long scheduleCustomTime = SharedPrefs.getLong(scheduleView.getContext(), "schedule_custom");
                            Calendar calendarDefault = Calendar.getInstance();
                            long listTime = scheduleCustomTime;
                            long currentTime = calendarDefault.getTimeInMillis();

                            // The picker never opens in the past. For example, a stored time of
                            // 1000 ms with now at 5000 ms opens it at 5000.
                            if (listTime < currentTime) {
                                listTime = currentTime;
                            }

                            // Only the -2 entry needs a picker. Other entries refresh the label
                            // and the host activity straight away.
                            if (scheduleTime.getSeconds() == -2) {
                                AndroidDialog.createDateTimePicker(scheduleView.getContext(), listTime, scheduleView.getContext().getString(R.string.schedule_custom), scheduleView.getContext().getString(R.string.common_ok), scheduleView.getContext().getString(R.string.common_cancel), new AndroidDialog.DateTimePickerListener() {
                                    @Override
                                    public final void dateTimePickerUpdated(long time) {
                                        // The picked time is stored before update(true) runs, so
                                        // update reads the new value.
                                        SharedPrefs.editLong(scheduleView.getContext(), "schedule_custom", time);
                                        scheduleView.update(true);
                                        dialog1.dismiss();
                                    }
                                });
                            } else {
                                scheduleView.update(true);
                            }

                            // This runs on both branches, whether or not a picker was opened.
                            dialog1.dismiss();
                        }
                    });
                }
            });
        }
    }
}
