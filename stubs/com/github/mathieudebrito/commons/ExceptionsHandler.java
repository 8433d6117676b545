package com.github.mathieudebrito.commons;

import android.util.Log;

/**
 * Stand-in for the maker's library com.github.mathieudebrito (served by no registry), written here from its callers: reports a caught exception to the log.
 */
public class ExceptionsHandler {
    public static void handle(Exception e) {
        Log.e("FakeCall", "handled exception", e);
    }
}
