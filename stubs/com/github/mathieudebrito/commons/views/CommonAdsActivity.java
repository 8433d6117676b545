package com.github.mathieudebrito.commons.views;

import android.app.AlertDialog;

import com.github.mathieudebrito.commons.preferences.SharedPrefs;

/**
 * Stand-in for the maker's library com.github.mathieudebrito (served by no registry), written here from its callers. Ad stand-in: no ad network is reached; the interstitial is a plain dialog that says "Ad",
 * shown unless the remove-ads purchase is recorded under adsRemovePrefs.
 */
public class CommonAdsActivity extends CommonActivity {
    protected boolean autoSchedule = true;
    protected String adsRemovePrefs = SharedPrefs.ADS_REMOVED;
    protected int startAppAdId;
    protected int vungleAppAdId;
    protected int admobAppAdId;

    public void showInterstitial() {
        if (!SharedPrefs.getBoolean(context, adsRemovePrefs)) {
            new AlertDialog.Builder(context).setMessage("Ad").setPositiveButton(android.R.string.ok, null).show();
        }
    }
}
