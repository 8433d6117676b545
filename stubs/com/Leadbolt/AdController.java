package com.Leadbolt;

import android.content.Context;
import android.util.Log;

/**
 * Ad stand-in for the Leadbolt notification-ad SDK, which is not rebuilt here: it loads nothing and
 * only logs that it was asked.
 */
public class AdController {
    private final String key;

    public AdController(Context context, String key) {
        this.key = key;
    }

    public void loadNotification() {
        Log.i("AdController", "notification ad stand-in: nothing loaded for " + key);
    }
}
