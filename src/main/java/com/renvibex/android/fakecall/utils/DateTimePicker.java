/*
 * A vertical layout with a date picker above a time picker; getDateTimeMillis combines their
 * values into epoch milliseconds in the default time zone.
 */
package com.renvibex.android.fakecall.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * A date picker above a time picker, both starting on now.
 */
public class DateTimePicker extends LinearLayout {
    private final DatePicker datePicker;
    private final TimePicker timePicker;

    public DateTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Vertical orientation stacks the children in add order, date first.
        setOrientation(VERTICAL);
        datePicker = new DatePicker(context);
        timePicker = new TimePicker(context);
        addView(datePicker);
        addView(timePicker);
    }

    public void setIs24HourView(boolean is24HourView) {
        timePicker.setIs24HourView(is24HourView);
    }

    @SuppressWarnings("deprecation")
    public long getDateTimeMillis() {
        Calendar calendar = Calendar.getInstance();
        // Months are zero-based in both DatePicker and Calendar, so the month passes through
        // unchanged; seconds are set to zero.
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
        // Calendar.getInstance carries the current milliseconds, so they are cleared to land
        // exactly on the chosen minute.
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
