/*
 * Shows the stored schedule choice in a label and keeps that row visible. It reads the chosen
 * ScheduleTime through Prefs and, for the entry whose seconds value is -2, it also reads a custom
 * timestamp from SharedPrefs. It can then ask the Main_ host activity to refresh. The subclass
 * ScheduleView_ fills in txtSchedule and laySchedule before update can use them.
 */
package com.renvibex.android.fakecall.views.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mathieudebrito.commons.preferences.SharedPrefs;
import com.renvibex.android.fakecall.Prefs;
import com.renvibex.android.fakecall.R;
import com.renvibex.android.fakecall.models.ScheduleTime;
import com.renvibex.android.fakecall.views.Main_;

import java.util.Calendar;
import java.util.Formatter;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_schedule)
public class ScheduleView extends LinearLayout {

    @ViewById(R.id.txtSchedule)
    protected TextView txtSchedule;
    @ViewById(R.id.laySchedule)
    protected ViewGroup laySchedule;

    public ScheduleView(Context context) {
        super(context);
    }

    public ScheduleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Refreshes the label from the stored schedule and, when shouldUpdateMain is true, tells the
     * host activity to refresh too.
     */
    public void update(boolean shouldUpdateMain) {

        // Each call reads the choice again, so the label follows whatever was stored last.
        ScheduleTime scheduleTime = Prefs.getScheduleTime(getContext());

        // A seconds value of -2 switches to the custom-time path, which uses the millisecond
        // timestamp stored under "schedule_custom".
        if (scheduleTime.getSeconds() == -2) {
            long scheduleCustomTime = SharedPrefs.getLong(getContext(), "schedule_custom");
            Calendar calendarCustom = Calendar.getInstance();
            calendarCustom.setTimeInMillis(scheduleCustomTime);
            Calendar calendarDefault = Calendar.getInstance();
            long listTime = calendarCustom.getTimeInMillis();
            long currentTime = calendarDefault.getTimeInMillis();
            // A custom time that is already past shows the entry's title. A time equal to now or
            // later shows that time instead.
            if (listTime < currentTime) {
                txtSchedule.setText(scheduleTime.getTitle());
            } else {
                // Calendar months are zero-based, so 1 is added. For example, MONTH 2, day 5, hour
                // 9 and minute 7 format as "-03-05  09:07" after the year, with two spaces between
                // the date and the time.
                txtSchedule.setText(
                        calendarCustom.get(Calendar.YEAR) + "-" +
                        new Formatter().format("%02d", (calendarCustom.get(Calendar.MONTH) + 1)) + "-" +
                        new Formatter().format("%02d", (calendarCustom.get(Calendar.DAY_OF_MONTH))) + "  " +
                        new Formatter().format("%02d", (calendarCustom.get(Calendar.HOUR_OF_DAY))) + ":" +
                        new Formatter().format("%02d", (calendarCustom.get(Calendar.MINUTE)))
                );
            }
        } else {
            txtSchedule.setText(scheduleTime.getTitle());
        }

        // shouldShowScheduleTime always returns VISIBLE, so this row is never hidden.
        laySchedule.setVisibility(shouldShowScheduleTime());
        // The cast throws ClassCastException when the context is not a Main_.
        if (shouldUpdateMain) ((Main_) getContext()).onUpdate();
    }

    /**
     * Always returns VISIBLE.
     */
    public int shouldShowScheduleTime() {
        return VISIBLE;
    }

}
