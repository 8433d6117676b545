/*
 * Opens the call screen picker from Main_ with screen_id 1 stored, then checks the pager, its
 * indicator, and what save and cancel store. setUp makes AsyncTask work run inline so the pages
 * are loaded once Host.idle returns. It then starts Screen_ from the intent Main_ asked to start
 * for a result. swipeLeft drags the pager one page forward. Save must store the page, and once
 * Main_ gets the result it must show the new style and make CallTrigger give the matching incoming
 * screen class. Cancel leaves screen_id at 1.
 */
package com.renvibex.android.fakecall.views;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.renvibex.android.fakecall.Host;
import com.renvibex.android.fakecall.R;
import com.renvibex.android.fakecall.utils.CallTrigger;
import com.renvibex.android.fakecall.views.screens.HTCSense_2_2_incoming_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.concurrent.Executor;

import static com.renvibex.android.fakecall.Host.click;
import static com.renvibex.android.fakecall.Host.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The call screen style picker, opened from the screen row of Main_.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenPickerTest {
    private Main_ main;
    private Screen_ picker;
    /**
     * Kept so a test can hand Main_ a result for the same request.
     */
    private ShadowActivity.IntentForResult started;

    @Before
    public void openThePickerOnTheStoredStyle() {
        // The pages load in an AsyncTask: the host runs its background part at once.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
        main = Host.start(Main_.class);
        // Stored before the click so the picker opens on page 1.
        prefs().edit().putInt("screen_id", 1).commit();
        click(main, R.id.layScreen);
        started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Main.INTENT_SCREEN, started.requestCode);
        picker = Host.start(Screen_.class, started.intent);
        Host.idle();
    }

    private ViewPager pager() {
        return (ViewPager) picker.findViewById(R.id.viewPager);
    }

    private boolean dotFilled(int page) {
        return Host.dotDrawn(picker.findViewById(R.id.viewPagerIndic), 3, page, 0xCCFFFFFF);
    }

    private void swipeLeft() {
        pager().beginFakeDrag();
        // Drags left by 80 percent of the width, for example -384 pixels on a pager 480 wide,
        // which moves one page forward as the tests check. idleFor(1) lets the settle animation
        // finish.
        pager().fakeDragBy(-pager().getWidth() * 0.8f);
        pager().endFakeDrag();
        Host.idleFor(1);
    }

    @Test
    public void thePagerShowsEachStyleOnTheStoredOneAndTheIndicatorFollows() {
        assertEquals(3, pager().getAdapter().getCount());
        assertEquals(1, pager().getCurrentItem());
        assertTrue(dotFilled(1));
        swipeLeft();
        assertEquals(2, pager().getCurrentItem());
        assertTrue(dotFilled(2));
        boolean shown = false;
        // The pager keeps neighbouring pages as children too, so every child is searched for the
        // title rather than a fixed index.
        for (int i = 0; i < pager().getChildCount(); i++) {
            shown |= "HTC Sense 2.2".equals(((TextView) pager().getChildAt(i).findViewById(R.id.txtTitle)).getText().toString());
        }
        assertTrue(shown);
    }

    @Test
    public void saveStoresThePageAndTheNextCallUsesIt() {
        swipeLeft();
        click(picker, R.id.btnSave);
        assertTrue(picker.isFinishing());
        assertEquals(2, prefs().getInt("screen_id", -1));
        // The test hands Main_ a RESULT_OK with no data, the way the picker's finish reaches it,
        // so Main_ refreshes its row.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals("HTC Sense 2.2", Host.text(main, R.id.txtScreen));
        // CallTrigger picks the incoming screen class from the stored screen_id, now 2.
        assertEquals(HTCSense_2_2_incoming_.class.getName(), CallTrigger.getIncomingScreen(main).getComponent().getClassName());
    }

    @Test
    public void cancelStoresNothing() {
        swipeLeft();
        click(picker, R.id.btnCancel);
        assertTrue(picker.isFinishing());
        // Cancel leaves the stored 1 even though the pager moved.
        assertEquals(1, prefs().getInt("screen_id", -1));
    }
}
