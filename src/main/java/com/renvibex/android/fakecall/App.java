package com.renvibex.android.fakecall;

import android.app.Application;

import com.android.vending.billing.PlayBilling;
import com.github.mathieudebrito.commons.preferences.SharedPrefs;

public class App extends Application {

    /**
     * Asks billing whether remove-ads is owned and records the answer, which decides whether ads
     * show.
     */
    public void checkInventory() {
        SharedPrefs.editBoolean(this, Prefs.BILLING_REMOVE_ADS_DONE, PlayBilling.isOwned(this, Prefs.BILLING_REMOVE_ADS_ITEM));
    }
}
