/*
 * Holds the single incoming SMS type with its localized title, so index 0 is the only valid index.
 */
package com.renvibex.android.fakecall.models;

import android.content.Context;

import com.renvibex.android.fakecall.R;

/**
 * The SMS types.
 */
public class SmsTypeCollection extends ChoiceCollection<SmsType> {
    public SmsTypeCollection(Context context) {
        items.add(new SmsType(context.getString(R.string.sms_type_incoming), SmsType.Type.INCOMING));
    }

    /**
     * Returns a fresh collection each call.
     */
    public static SmsTypeCollection getInstance(Context context) {
        return new SmsTypeCollection(context);
    }
}
