package com.github.mathieudebrito.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the maker's library com.github.mathieudebrito (served by no registry), written here from its callers: a long toast.
 */
public class Toasts {
    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
