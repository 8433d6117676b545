/*
 * Lists the call types incoming, outgoing and missed with localized titles; a stored index reads
 * its entry by position, so the add order below maps each index to a type.
 */
package com.renvibex.android.fakecall.models;

import android.content.Context;

import com.renvibex.android.fakecall.R;

/**
 * The call types, incoming first.
 */
public class CallTypeCollection extends ChoiceCollection<CallType> {
    public CallTypeCollection(Context context) {
        items.add(new CallType(context.getString(R.string.call_type_incoming), CallType.Type.INCOMING));
        items.add(new CallType(context.getString(R.string.call_type_outgoing), CallType.Type.OUTGOING));
        items.add(new CallType(context.getString(R.string.call_type_missed), CallType.Type.MISSED));
    }

    /**
     * Returns a fresh collection each time.
     */
    public static CallTypeCollection getInstance(Context context) {
        return new CallTypeCollection(context);
    }
}
