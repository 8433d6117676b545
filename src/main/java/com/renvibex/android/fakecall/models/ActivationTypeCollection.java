/*
 * Lists the three sensors a call can wait for, proximity, turn and shake, each with a localized
 * title; a stored index reads its entry by position, so this add order is the mapping from index
 * to sensor.
 */
package com.renvibex.android.fakecall.models;

import android.content.Context;

import com.renvibex.android.fakecall.R;

/**
 * The sensors a call can wait for.
 */
public class ActivationTypeCollection extends ChoiceCollection<ActivationType> {
    public ActivationTypeCollection(Context context) {
        items.add(new ActivationType(context.getString(R.string.activation_proximity), ActivationType.Type.PROXIMITY));
        items.add(new ActivationType(context.getString(R.string.activation_turn), ActivationType.Type.TURN));
        items.add(new ActivationType(context.getString(R.string.activation_shake), ActivationType.Type.SHAKE));
    }

    /**
     * Not cached: each call makes a fresh collection.
     */
    public static ActivationTypeCollection getInstance(Context context) {
        return new ActivationTypeCollection(context);
    }
}
