/*
 * A NumberPicker subclass that adds no behaviour and is built from a context alone.
 */
package com.renvibex.android.fakecall.utils;

import android.content.Context;
import android.widget.NumberPicker;

/**
 * The number picker AndroidDialog.createNumberPicker shows.
 */
public class AndroidNumberPicker extends NumberPicker {
    public AndroidNumberPicker(Context context) {
        super(context);
    }
}
