/*
 * Builds the call screen styles, each with a localized name and a preview drawable. As a plain
 * ArrayList, its positions are the indexes that are stored, and CallTrigger maps each type to its
 * incoming and speaking screens.
 */
package com.renvibex.android.fakecall.models;

import android.content.Context;

import com.renvibex.android.fakecall.R;

import java.util.ArrayList;

/**
 * The call screen styles, in the order "screen_id" counts them.
 */
public class ScreenCollection extends ArrayList<Screen> {
    public ScreenCollection(Context context) {
        add(new Screen(context.getString(R.string.screen_android_2_2), R.drawable.screen_android_2_2, Screen.Type.ANDROID_2_2));
        add(new Screen(context.getString(R.string.screen_android_4_0), R.drawable.screen_android_4_0, Screen.Type.ANDROID_4_0));
        add(new Screen(context.getString(R.string.screen_htc_sense), R.drawable.screen_htc_sense, Screen.Type.HTC_SENSE));
    }

    /**
     * Returns a new list on each call.
     */
    public static ScreenCollection getInstance(Context context) {
        return new ScreenCollection(context);
    }
}
