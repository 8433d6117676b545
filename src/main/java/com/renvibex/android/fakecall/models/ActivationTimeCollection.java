/*
 * Builds the fixed list of activation delays, each a localized title paired with its seconds: 5,
 * 10, 30 and 60, in that order, so a stored index always picks the same delay.
 */
package com.renvibex.android.fakecall.models;

import android.content.Context;

import com.renvibex.android.fakecall.R;

/**
 * The delays between the sensor and the event.
 */
public class ActivationTimeCollection extends ChoiceCollection<ActivationTime> {
    public ActivationTimeCollection(Context context) {
        items.add(new ActivationTime(context.getString(R.string.activation_time_5s), 5));
        items.add(new ActivationTime(context.getString(R.string.activation_time_10s), 10));
        items.add(new ActivationTime(context.getString(R.string.activation_time_30s), 30));
        items.add(new ActivationTime(context.getString(R.string.activation_time_1min), 60));
    }

    /**
     * Makes a new collection on every call, reading the titles again from the context's resources.
     */
    public static ActivationTimeCollection getInstance(Context context) {
        return new ActivationTimeCollection(context);
    }
}
