/*
 * Lists the ring durations 30, 45 and 60 seconds with localized titles, so index 0 rings for 30
 * seconds.
 */
package com.renvibex.android.fakecall.models;

import android.content.Context;

import com.renvibex.android.fakecall.R;

/**
 * How long a call may ring.
 */
public class RingTimeCollection extends ChoiceCollection<RingTime> {
    public RingTimeCollection(Context context) {
        items.add(new RingTime(context.getString(R.string.ring_time_30s), 30));
        items.add(new RingTime(context.getString(R.string.ring_time_45s), 45));
        items.add(new RingTime(context.getString(R.string.ring_time_60s), 60));
    }

    /**
     * Each call builds a new collection.
     */
    public static RingTimeCollection getInstance(Context context) {
        return new RingTimeCollection(context);
    }
}
