/*
 * Lists the schedule choices: seven fixed delays from 10 seconds to one hour, then the sensor
 * entry (-1) and the custom entry (-2). CallTrigger and TriggerUtils test those negative values to
 * pick a launcher service and a fire time.
 */
package com.renvibex.android.fakecall.models;

import android.content.Context;

import com.renvibex.android.fakecall.R;

/**
 * The schedules: delays, then the sensor and the custom entries.
 */
public class ScheduleTimeCollection extends ChoiceCollection<ScheduleTime> {
    public ScheduleTimeCollection(Context context) {
        items.add(new ScheduleTime(context.getString(R.string.schedule_10s), 10));
        items.add(new ScheduleTime(context.getString(R.string.schedule_30s), 30));
        items.add(new ScheduleTime(context.getString(R.string.schedule_1min), 60));
        // Values are seconds, so 300 is five minutes; TriggerUtils multiplies by 1000 to get
        // 300000 ms.
        items.add(new ScheduleTime(context.getString(R.string.schedule_5min), 300));
        items.add(new ScheduleTime(context.getString(R.string.schedule_15min), 900));
        items.add(new ScheduleTime(context.getString(R.string.schedule_30min), 1800));
        items.add(new ScheduleTime(context.getString(R.string.schedule_1h), 3600));
        // Index 7; its -1 sends CallTrigger to the sensor services.
        items.add(new ScheduleTime(context.getString(R.string.schedule_sensor), -1));
        // Index 8; for this -2, TriggerUtils reads the absolute fire time stored under
        // "schedule_custom".
        items.add(new ScheduleTime(context.getString(R.string.schedule_custom), -2));
    }

    public static ScheduleTimeCollection getInstance(Context context) {
        return new ScheduleTimeCollection(context);
    }
}
