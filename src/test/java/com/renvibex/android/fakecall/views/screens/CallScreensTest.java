/*
 * Robolectric tests that open each of the three incoming-call screen styles picked through the
 * "screen_id" preference and CallTrigger.getIncomingScreen, then answer or decline them with tab
 * slides, glow-pad drags or button clicks. setUp stores a contact and call settings before each
 * test and collects every MediaPlayer the shadow creates into players, which ringing() and the
 * talking-sound checks scan. Three assertion helpers give the expected outcomes: answered (silent,
 * nothing logged, the style's speaking screen started), ended (an INCOMING call-log row) and
 * declined (a MISSED row, nothing started). Timer text is polled because it updates off the main
 * looper.
 */
package com.renvibex.android.fakecall.views.screens;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.CallLog;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import com.renvibex.android.fakecall.Host;
import com.renvibex.android.fakecall.R;
import com.renvibex.android.fakecall.utils.CallTrigger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import static com.renvibex.android.fakecall.Host.app;
import static com.renvibex.android.fakecall.Host.prefs;
import static com.renvibex.android.fakecall.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The incoming and speaking screens of the three styles, from the screen CallTrigger picks.
 */
@RunWith(RobolectricTestRunner.class)
public class CallScreensTest {
    /**
     * Filled by the create listener in creation order and never emptied during a test, so released
     * players stay here and ringing() has to skip them; JUnit builds a new instance for each test,
     * so it starts empty each time.
     */
    private final List<MediaPlayer> players = new ArrayList<MediaPlayer>();

    @Before
    public void setUp() {
        // The contact name and number are asserted on the screens, the ringtone is the system
        // default that ringing() compares against, and vibration and call logging are on so the
        // default cases expect both; commit writes synchronously before any screen reads these
        // keys.
        prefs().edit().putString("contact_name", "Ann").putString("contact_phone", "555")
                .putString("ringtone_uri", Settings.System.DEFAULT_RINGTONE_URI.toString())
                .putBoolean("vibrate_on_call", true).putBoolean("enable_call_log", true).commit();
        // Registered before any screen starts, so the ringtone player and any talking player made
        // afterwards are both captured.
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                players.add(player);
            }
        });
    }

    /**
     * Stores the style, then starts whichever activity CallTrigger's intent names; in these tests
     * style 0 gives the slide-tab screen, 1 the glow pad and 2 the accept/decline buttons.
     */
    private Activity incoming(int style) {
        prefs().edit().putInt("screen_id", style).commit();
        Intent intent = CallTrigger.getIncomingScreen(app());
        return Host.start(classOf(intent), intent);
    }

    /**
     * Class.forName returns Class<?>, hence the unchecked cast; a class that cannot be loaded
     * fails the test as an AssertionError instead of a checked exception.
     */
    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * One gesture with a shared down time: down, a move to the midpoint, a move to the end, then
     * up, 50 ms apart. Coordinates are relative to the view because the events go straight to it.
     * For example, 5 to 95 on y 20 moves through 50 and then 95; idling afterwards runs whatever
     * the gesture posted.
     */
    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, toX, toY, 0));
        Host.idle();
    }

    private static void slide(Activity screen, boolean answer) {
        View tab = screen.findViewById(R.id.sltUnlocker);
        // Both ends sit 5 px inside the tab on its vertical middle; a 300 px wide tab answers with
        // a drag from 5 to 295 and declines with a drag from 295 to 5.
        float y = tab.getHeight() / 2f, left = 5, right = tab.getWidth() - 5;
        drag(tab, answer ? left : right, y, answer ? right : left, y);
    }

    private static void glow(Activity screen, int target) {
        View pad = screen.findViewById(R.id.incomingCallWidget);
        float cx = pad.getWidth() / 2f, cy = pad.getHeight() / 2f;
        // The drag ends three eighths of the smaller side from the centre, to the right for target
        // 0 and to the left otherwise; a 400 by 320 pad gives ring 120, so target 0 ends at (320,
        // 160).
        float ring = Math.min(pad.getWidth(), pad.getHeight()) * 3 / 8f;
        drag(pad, cx, cy, target == 0 ? cx + ring : cx - ring, cy);
    }

    private boolean ringing() {
        for (MediaPlayer player : players) {
            // Only a live, playing, looping player on the default ringtone counts, so the
            // non-looping talking sound never reads as ringing; the END test comes first so
            // released players are skipped.
            if (shadowOf(player).getState() != ShadowMediaPlayer.State.END && player.isPlaying() && player.isLooping()
                    && shadowOf(player).getDataSource().equals(DataSource.toDataSource(app(), Settings.System.DEFAULT_RINGTONE_URI))) {
                return true;
            }
        }
        return false;
    }

    private static boolean vibrating() {
        return shadowOf((Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE)).isVibrating();
    }

    private static List<Integer> loggedTypes() {
        List<Integer> types = new ArrayList<Integer>();
        // Types come in the order the inserted rows are returned; the assertions read only the
        // first.
        for (ContentValues call : Host.inserted(CallLog.Calls.CONTENT_URI)) {
            types.add(call.getAsInteger(CallLog.Calls.TYPE));
        }
        return types;
    }

    /** Answered: ringing stops and the speaking screen of the style opens. */
    private Activity assertAnswered(Activity incoming, Class<?> speaking) {
        assertFalse(ringing());
        assertFalse(vibrating());
        assertTrue(incoming.isFinishing());
        // Answering writes no row; the INCOMING row appears only when the call ends.
        assertTrue(loggedTypes().isEmpty());
        Intent next = Host.nextStarted();
        assertEquals(speaking.getName(), next.getComponent().getClassName());
        return Host.start(classOf(next), next);
    }

    /** Ending the call writes an incoming call of the elapsed seconds and closes. */
    private void assertEnded(Activity speaking, int endId) {
        assertEquals("Ann", text(speaking, R.id.txtContactName));
        Host.click(speaking, endId);
        assertTrue(speaking.isFinishing());
        assertEquals(CallLog.Calls.INCOMING_TYPE, (int) loggedTypes().get(0));
    }

    private void assertDeclined(Activity incoming) {
        assertFalse(ringing());
        assertFalse(vibrating());
        assertTrue(incoming.isFinishing());
        // Used both for an explicit decline and for the ring timing out.
        assertEquals(CallLog.Calls.MISSED_TYPE, (int) loggedTypes().get(0));
        assertNull(Host.nextStarted());
    }

    @Test
    public void incomingScreenShowsTheContactRingsAndGivesUpAfterTheRingTime() {
        Activity screen = incoming(0);
        assertEquals("Ann", text(screen, R.id.txtContactName));
        assertEquals("555", text(screen, R.id.txtContactPhone));
        assertEquals(View.GONE, screen.findViewById(R.id.imgContact).getVisibility());
        assertTrue(ringing());
        assertTrue(vibrating());

        // 29 idle steps still ring and one more declines, so the give-up point lies between those
        // two.
        Host.idleFor(29);
        assertTrue(ringing());
        Host.idleFor(1);
        assertDeclined(screen);
    }

    @Test
    public void ringsWithoutVibratingWhenVibrationIsOff() {
        // Overrides setUp's true before the screen starts.
        prefs().edit().putBoolean("vibrate_on_call", false).commit();
        incoming(2);
        assertTrue(ringing());
        assertFalse(vibrating());
    }

    @Test
    public void android22LeftTabAnswersAndTheEndAreaEndsTheCall() throws Exception {
        // With conversation id 1 a non-looping talking sound is expected to play once the call is
        // answered, unlike the glow-pad test, which sets no id.
        prefs().edit().putInt("conversation_id", 1).commit();
        Activity screen = incoming(0);
        slide(screen, true);
        Activity speaking = assertAnswered(screen, Android_2_2_speaking_.class);
        boolean talking = false;
        for (MediaPlayer player : players) {
            talking |= player.isPlaying() && !player.isLooping();
        }
        assertTrue(talking);
        // The count starts when the screen is made, so a slow host may show 0:01 first.
        String first = awaitTimerAfter(speaking, "");
        assertTrue(first, first.matches("0:0[0-2]"));
        // Expects the next text to be one second later: a first text of "0:01" gives '1' - '0' + 1
        // = 2, so "0:02".
        assertEquals("0:0" + (first.charAt(3) - '0' + 1), awaitTimerAfter(speaking, first));
        assertEnded(speaking, R.id.layEndCall);
    }

    private static void leaveWithBack(ActivityController<? extends Activity> screen) {
        // Back is pressed, then the controller runs pause, stop and destroy, as when the screen is
        // left.
        screen.get().onBackPressed();
        screen.pause().stop().destroy();
    }

    @Test
    public void backOnTheIncomingOrSpeakingScreenStopsItsSoundAndTheTimer() throws Exception {
        prefs().edit().putInt("conversation_id", 1).commit();
        Intent ring = CallTrigger.getIncomingScreen(app());
        Host.registerSounds();
        // Built through a controller rather than incoming() so that the test can run the lifecycle
        // in leaveWithBack.
        ActivityController<? extends Activity> left = Robolectric.buildActivity(classOf(ring), ring).setup().visible();
        assertTrue(ringing());
        leaveWithBack(left);
        assertFalse(ringing());
        assertFalse(vibrating());

        slide(incoming(0), true);
        Intent next = Host.nextStarted();
        ActivityController<? extends Activity> speaking = Robolectric.buildActivity(classOf(next), next).setup().visible();
        // The newest player is the talking sound that the speaking screen made.
        MediaPlayer talking = players.get(players.size() - 1);
        assertTrue(talking.isPlaying() && !talking.isLooping());
        String shown = awaitTimerAfter(speaking.get(), "");
        leaveWithBack(speaking);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(talking).getState());
        // After real time has passed and the looper has run, the text must stay unchanged through
        // a whole awaitTimerAfter poll, which shows that the timer stopped on back.
        Thread.sleep(200);
        Host.idle();
        shown = text(speaking.get(), R.id.txtCallTimer);
        assertEquals(shown, awaitTimerAfter(speaking.get(), shown));
    }

    @Test
    public void android22RightTabDeclinesAndAShortSlideDoesNothing() {
        Activity screen = incoming(0);
        View tab = screen.findViewById(R.id.sltUnlocker);
        // A drag from the left edge to only the middle must neither finish the screen nor stop the
        // ring; the full right-to-left slide then declines.
        drag(tab, 5, tab.getHeight() / 2f, tab.getWidth() / 2f, tab.getHeight() / 2f);
        assertFalse(screen.isFinishing());
        assertTrue(ringing());
        slide(screen, false);
        assertDeclined(screen);
    }

    @Test
    public void android40GlowPadTargetZeroAnswersAndTheEndButtonEndsTheCall() {
        Activity screen = incoming(1);
        assertEquals("555", text(screen, R.id.txtContactPhone));
        glow(screen, 0);
        Activity speaking = assertAnswered(screen, Android_4_0_speaking_.class);
        // With no conversation id stored, nothing may play after answering.
        for (MediaPlayer player : players) {
            assertFalse("the silent entry plays nothing", player.isPlaying());
        }
        assertEnded(speaking, R.id.btnEndCall);
    }

    @Test
    public void android40GlowPadOtherTargetDeclinesAndALetGoOffTargetDoesNothing() {
        Activity screen = incoming(1);
        View pad = screen.findViewById(R.id.incomingCallWidget);
        // A drag from the centre 10 px straight down is let go away from both targets.
        drag(pad, pad.getWidth() / 2f, pad.getHeight() / 2f, pad.getWidth() / 2f, pad.getHeight() / 2f + 10);
        assertFalse(screen.isFinishing());
        glow(screen, 1);
        assertDeclined(screen);
    }

    @Test
    public void htcSenseAcceptButtonAnswersAndTheEndButtonEndsTheCall() {
        Activity screen = incoming(2);
        assertEquals("Ann", text(screen, R.id.txtContactName));
        Host.click(screen, R.id.btnAccept);
        assertEnded(assertAnswered(screen, HTCSense_2_2_speaking_.class), R.id.btnEndCall);
    }

    @Test
    public void htcSenseDeclineButtonDeclines() {
        Activity screen = incoming(2);
        Host.click(screen, R.id.btnDecline);
        assertDeclined(screen);
    }

    @Test
    public void aStoredPhotoShowsOnTheCallScreens() {
        // The same URI is registered with Host so that the screen can load it; without a stored
        // photo the first test expects imgContact to be GONE.
        prefs().edit().putString("contact_photo", "content://com.android.contacts/contacts/7/photo").commit();
        Host.registerPhoto(android.net.Uri.parse("content://com.android.contacts/contacts/7/photo"));
        Activity screen = incoming(0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.imgContact).getVisibility());
    }

    /** The timer ticks on its own thread and posts to the main looper, so its next text is awaited. */
    private static String awaitTimerAfter(Activity speaking, String shown) throws InterruptedException {
        // At most 300 rounds of 10 ms sleep plus a looper idle, stopping early once the text
        // differs from shown; the current text is returned either way, so a timer that does not
        // move yields shown after about 3 s, and a start of "" yields the first text displayed.
        for (int i = 0; i < 300 && shown.equals(text(speaking, R.id.txtCallTimer)); i++) {
            Thread.sleep(10);
            Host.idle();
        }
        return text(speaking, R.id.txtCallTimer);
    }
}
