package com.github.mathieudebrito.commons.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Stand-in for the maker's library com.github.mathieudebrito (served by no registry), written here from its callers: one preference store for the whole app. A key never written reads "", 0, 0 or false.
 */
public class SharedPrefs {
    /** Set once the remove-ads purchase is recorded. */
    public static final String ADS_REMOVED = "billing_ads_removed";

    private static SharedPreferences store(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getString(Context context, String key) {
        return store(context).getString(key, "");
    }

    public static void editString(Context context, String key, String value) {
        store(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return store(context).getInt(key, 0);
    }

    public static void editInt(Context context, String key, int value) {
        store(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key) {
        return store(context).getLong(key, 0L);
    }

    public static void editLong(Context context, String key, long value) {
        store(context).edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return store(context).getBoolean(key, false);
    }

    public static void editBoolean(Context context, String key, boolean value) {
        store(context).edit().putBoolean(key, value).apply();
    }

    public static boolean shouldDisplayAds(Context context) {
        return !getBoolean(context, ADS_REMOVED);
    }
}
