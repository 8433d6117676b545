package com.renvibex.android.fakecall.models;

/**
 * When the event fires: seconds from now, -1 when a sensor sees the phone move, -2 at the
 * custom time stored in "schedule_custom".
 */
public class ScheduleTime extends TimeChoice {
    public ScheduleTime(String title, int seconds) {
        super(title, seconds);
    }
}
