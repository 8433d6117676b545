/*
 * Starts Help and SettingsThanks directly and checks what each shows and how it closes. Native
 * graphics mode makes the views really draw, so Host.dotDrawn can inspect the page indicator. Help
 * is paged by swipes made of synthetic touch events. SettingsThanks is checked for its three rows,
 * their typeface, the ad banner and the result it returns on back, with and without the remove-ads
 * flag.
 */
package com.renvibex.android.fakecall.views;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.renvibex.android.fakecall.Host;
import com.renvibex.android.fakecall.Prefs;
import com.renvibex.android.fakecall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static com.renvibex.android.fakecall.Host.findText;
import static com.renvibex.android.fakecall.Host.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Help and SettingsThanks, screens that nothing starts, started directly.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OtherVersionsScreensTest {

    /**
     * Asks Host whether the dot of the given page, out of three, is drawn in the colour passed.
     */
    private static boolean dotFilled(View indicator, int page) {
        return Host.dotDrawn(indicator, 3, page, 0xFFFFFFFF);
    }

    @Test
    public void helpPagesThroughItsThreePagesAndBackCloses() {
        Help help = Host.start(Help.class);
        View root = help.getWindow().getDecorView();
        View flow = help.findViewById(R.id.vpgHelp);
        View indicator = help.findViewById(R.id.vpgHelpIndicator);
        assertNotNull(findText(root, help.getString(R.string.help_page1_title)));
        assertTrue(dotFilled(indicator, 0));

        // Two swipes reach pages 2 and 3. Each is a press near the right edge and a release near
        // the left edge 100 ms later, and idle lets the page settle.
        for (int page = 2; page <= 3; page++) {
            long now = SystemClock.uptimeMillis();
            flow.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, flow.getWidth() - 10, 50, 0));
            flow.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, 50, 0));
            Host.idle();
        }
        // After the two swipes, the first page's title is gone, the last page's message shows and
        // only the third dot is filled.
        assertNull(findText(root, help.getString(R.string.help_page1_title)));
        assertNotNull(findText(root, help.getString(R.string.help_page3_message)));
        assertTrue(dotFilled(indicator, 2));
        assertFalse(dotFilled(indicator, 0));

        Host.click(help, R.id.btnBack);
        assertTrue(help.isFinishing());
    }

    @Test
    public void thanksListsItsNamesInItsFontWithTheAdAndBackReturnsNoRefresh() {
        SettingsThanks thanks = Host.start(SettingsThanks.class);
        ViewGroup names = (ViewGroup) thanks.findViewById(R.id.layoutThanks);
        assertEquals(3, names.getChildCount());
        assertEquals("Robin", ((CheckBox) names.getChildAt(2)).getText().toString());
        // The rows use a typeface other than the default.
        Typeface font = ((CheckBox) names.getChildAt(0)).getTypeface();
        assertNotNull(font);
        assertNotSame(Typeface.DEFAULT, font);
        assertEquals(View.VISIBLE, thanks.findViewById(R.id.adView).getVisibility());

        Host.click(thanks, R.id.btnBack);
        assertTrue(thanks.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(thanks).getResultCode());
        // The default of true makes a missing extra fail the check, so this proves refresh was
        // sent as false.
        assertFalse(shadowOf(thanks).getResultIntent().getBooleanExtra("refresh", true));

        // With remove-ads bought, a fresh start hides the banner. The back key closes the screen
        // the same way and reports the key as handled.
        prefs().edit().putBoolean(Prefs.BILLING_REMOVE_ADS_DONE, true).commit();
        thanks = Host.start(SettingsThanks.class);
        assertEquals(View.GONE, thanks.findViewById(R.id.adView).getVisibility());
        assertTrue(thanks.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(thanks.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(thanks).getResultCode());
    }
}
