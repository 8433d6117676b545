/*
 * Checks, starting from Main_, the settings screen, the help and change log dialogs, and how ads
 * and billing behave. shown gives a dialog's root view. changeLogsShown counts the dialogs shown
 * so far that hold the change log text, so a count still at 1 after a second start means the log
 * appears only once. The last test marks the remove-ads item owned through
 * PlayBilling.setOwnedForTest and sets it back in finally, whether or not its checks pass.
 */
package com.renvibex.android.fakecall.views;

import android.app.Dialog;
import android.graphics.Typeface;
import android.view.View;
import android.widget.SeekBar;

import com.android.vending.billing.PlayBilling;
import com.renvibex.android.fakecall.Host;
import com.renvibex.android.fakecall.Prefs;
import com.renvibex.android.fakecall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.renvibex.android.fakecall.Host.click;
import static com.renvibex.android.fakecall.Host.findText;
import static com.renvibex.android.fakecall.Host.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/**
 * Settings, help, the change log, and what the ad and billing stand-ins are asked, from Main_.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndAdsTest {

    private static View shown(Dialog dialog) {
        return dialog.getWindow().getDecorView();
    }

    /**
     * Looks at every dialog shown so far, not only the latest, so a repeat showing would raise the
     * count.
     */
    private static int changeLogsShown(String changeLog) {
        int count = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            count += findText(shown(dialog), changeLog) != null ? 1 : 0;
        }
        return count;
    }

    @Test
    public void theSettingsScreenStoresTheSensitivityAndShowsItsParts() {
        Main_ main = Host.start(Main_.class);
        click(main, R.id.btnSettings);
        // The settings screen is started from the intent Main_ launched.
        SettingsMain_ settings = Host.start(SettingsMain_.class, Host.nextStarted());
        View root = settings.getWindow().getDecorView();

        // Moving the seek bar stores its progress under the key "shake sensitivity", which
        // contains a space.
        Host.find(root, SeekBar.class).setProgress(4);
        assertEquals(4, prefs().getInt("shake sensitivity", -1));

        // Without the purchase, the remove-ads row reports it is not bought and leaves the flag
        // false.
        findText(root, "Remove ads").performClick();
        assertEquals("Remove ads: not purchased", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().getBoolean(Prefs.BILLING_REMOVE_ADS_DONE, true));
        assertNotNull(findText(root, "Ad"));

        findText(root, "Change log").performClick();
        // Each row opens a dialog, and the latest dialog holds that row's text.
        assertNotNull(findText(shown(ShadowDialog.getLatestDialog()), settings.getString(R.string.change_log)));
        findText(root, "Instructions").performClick();
        assertNotNull(findText(shown(ShadowDialog.getLatestDialog()), settings.getString(R.string.help_page3_title)));

        for (String name : new String[] { "Alex", "Sam", "Robin ( RB )" }) {
            assertNotNull(name, findText(root, name));
        }
        // The names are set in a typeface other than the default.
        Typeface font = findText(root, "Alex").getTypeface();
        assertNotNull(font);
        assertNotSame(Typeface.DEFAULT, font);
    }

    @Test
    public void theHelpButtonShowsTheThreeInstructions() {
        Main_ main = Host.start(Main_.class);
        click(main, R.id.btnHelp);
        View help = shown(ShadowDialog.getLatestDialog());
        // The help dialog shows all three page titles at once.
        for (int title : new int[] { R.string.help_page1_title, R.string.help_page2_title, R.string.help_page3_title }) {
            assertNotNull(findText(help, main.getString(title)));
        }
    }

    @Test
    public void onStartTheChangeLogShowsOnceBillingIsAskedAndAdsShow() {
        Main_ main = Host.start(Main_.class);
        String changeLog = main.getString(R.string.change_log);
        // Starting Main_ shows the change log once and writes the remove-ads flag as false, so the
        // key exists with a known value.
        assertEquals(1, changeLogsShown(changeLog));
        assertTrue(prefs().contains(Prefs.BILLING_REMOVE_ADS_DONE));
        assertFalse(prefs().getBoolean(Prefs.BILLING_REMOVE_ADS_DONE, true));
        View banner = main.findViewById(R.id.adView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertNotNull(findText(banner, "Ad"));

        // Without the purchase, create shows an interstitial dialog holding "Ad".
        click(main, R.id.btnCreate);
        assertNotNull(findText(shown(ShadowDialog.getLatestDialog()), "Ad"));

        // A second start adds no change log, so the count stays at 1.
        Host.start(Main_.class);
        assertEquals(1, changeLogsShown(changeLog));
    }

    @Test
    public void withRemoveAdsOwnedNoBannerOrInterstitialShows() {
        // The item is marked owned before Main_ starts, so the start-up billing query finds it and
        // stores the flag as true.
        PlayBilling.setOwnedForTest(Prefs.BILLING_REMOVE_ADS_ITEM, true);
        try {
            Main_ main = Host.start(Main_.class);
            assertTrue(prefs().getBoolean(Prefs.BILLING_REMOVE_ADS_DONE, false));
            View banner = main.findViewById(R.id.adView);
            assertEquals(View.GONE, banner.getVisibility());
            // The banner is hidden and holds no text.
            assertEquals(0, ((android.widget.TextView) banner).getText().length());

            // The latest dialog is the same before and after create, so no interstitial was shown.
            Dialog before = ShadowDialog.getLatestDialog();
            click(main, R.id.btnCreate);
            assertEquals(before, ShadowDialog.getLatestDialog());
        } finally {
            PlayBilling.setOwnedForTest(Prefs.BILLING_REMOVE_ADS_ITEM, false);
        }
    }
}
