package com.github.mathieudebrito.commons;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

import com.github.mathieudebrito.commons.preferences.SharedPrefs;

/**
 * Stand-in for the maker's library com.github.mathieudebrito (served by no registry), written here from its callers: shows the change log once for each version name.
 */
public class Incentives {
    public static void doLaunch(Context context, int changelog) {
        try {
            String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            String key = "changelog_shown_" + version;
            if (!SharedPrefs.getBoolean(context, key)) {
                SharedPrefs.editBoolean(context, key, true);
                new AlertDialog.Builder(context).setMessage(context.getString(changelog))
                        .setPositiveButton(android.R.string.ok, null).show();
            }
        } catch (PackageManager.NameNotFoundException e) {
            ExceptionsHandler.handle(e);
        }
    }
}
