package com.android.vending.billing;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * Billing stand-in for Google Play in-app billing, which is not rebuilt here. No store is reached:
 * it answers unpaid, so no item is owned and no purchase goes through, unless a test's own call to
 * setOwnedForTest says otherwise.
 */
public class PlayBilling {
    private static final Set<String> owned = new HashSet<String>();

    public static boolean isOwned(Context context, String item) {
        return owned.contains(item);
    }

    /** Answers whether the item is owned after the attempt: nothing is sold here. */
    public static boolean purchase(Context context, String item) {
        return owned.contains(item);
    }

    /** For tests only. */
    public static void setOwnedForTest(String item, boolean isOwned) {
        if (isOwned) {
            owned.add(item);
        } else {
            owned.remove(item);
        }
    }
}
