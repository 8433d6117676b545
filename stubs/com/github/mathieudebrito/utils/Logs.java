package com.github.mathieudebrito.utils;

import android.util.Log;

/**
 * Stand-in for the maker's library com.github.mathieudebrito (served by no registry), written here from its callers: log lines under one tag.
 */
public class Logs {
    public static final String TAG = "FakeCall";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }
}
