/*
 * Drives the conversation screen as a user would. Each test opens it through open, which stores a
 * conversation_id, clicks the conversation row of Main_ and starts Conversation_ from the intent
 * Main_ asked to start for a result. setUp lays down a recording folder on external storage
 * holding beach.3gp and temp.3gp, and keeps every MediaPlayer created so playing can tell which
 * source is sounding. The row helpers lay the list out at a fixed size before reading a child. The
 * tests then check row order, selection, previews, deletion, and the record, stop, play and save
 * cycle.
 */
package com.renvibex.android.fakecall.views;

import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renvibex.android.fakecall.Host;
import com.renvibex.android.fakecall.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static com.renvibex.android.fakecall.Host.click;
import static com.renvibex.android.fakecall.Host.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The conversation screen: the list, previews, deleting, and recording a new one.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationTest {
    /**
     * Filled by the create listener in setUp. It keeps every player made during a test, released
     * or not, so playing must skip ended ones.
     */
    private final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
    private File folder;
    private File beach;

    @Before
    public void setUp() throws Exception {
        // MDB_PATH under external storage is the folder the screen lists, so beach.3gp placed here
        // shows up as a row.
        folder = new File(Environment.getExternalStorageDirectory(), Conversation.MDB_PATH);
        folder.mkdirs();
        beach = new File(folder, "beach.3gp");
        beach.createNewFile();
        // temp.3gp exists from the start, yet the first test counts only three entries, so the
        // take file is not listed as a row of its own.
        new File(folder, "temp.3gp").createNewFile();
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                players.add(player);
            }
        });
    }

    /**
     * The id is stored before the click so the screen opens with that row ticked. The request code
     * check proves the row asked for the conversation screen and not another one.
     */
    private Conversation_ open(int conversationId) {
        Main_ main = Host.start(Main_.class);
        prefs().edit().putInt("conversation_id", conversationId).commit();
        click(main, R.id.layConversation);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Main.INTENT_CONVERSATION, started.requestCode);
        return Host.start(Conversation_.class, started.intent);
    }

    private static View row(Conversation_ screen, int position) {
        ListView list = (ListView) screen.findViewById(R.id.lstConversations);
        // The ListView only creates child rows once it is measured and laid out; without this
        // getChildAt returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 1000);
        return list.getChildAt(position);
    }

    private static String name(Conversation_ screen, int position) {
        return ((TextView) row(screen, position).findViewById(R.id.txtName)).getText().toString();
    }

    private static boolean selected(Conversation_ screen, int position) {
        return row(screen, position).findViewById(R.id.imgSelected).getVisibility() == View.VISIBLE;
    }

    /**
     * Checking for END first keeps isPlaying from being asked of a released player. Returns the
     * source of the first player that sounds, or null when none does.
     */
    private DataSource playing() {
        for (MediaPlayer player : players) {
            if (shadowOf(player).getState() != ShadowMediaPlayer.State.END && player.isPlaying()) {
                return shadowOf(player).getDataSource();
            }
        }
        return null;
    }

    @Test
    public void theListShowsSilenceTheSampleAndTheRecordingsAndATapSelects() {
        Conversation_ screen = open(1);
        ListView list = (ListView) screen.findViewById(R.id.lstConversations);
        // Silence is at 0, the bundled sample at 1 and the single file at 2, shown as beach
        // without its extension.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Silence", name(screen, 0));
        assertEquals("Urgent call (sample)", name(screen, 1));
        assertEquals("beach", name(screen, 2));
        // open(1) stored id 1, so row 1 starts ticked.
        assertTrue(selected(screen, 1));
        assertFalse(selected(screen, 2));

        // Tapping a name stores that row's position as conversation_id and moves the tick to it.
        row(screen, 2).findViewById(R.id.txtName).performClick();
        assertEquals(2, prefs().getInt("conversation_id", -1));
        assertTrue(selected(screen, 2));
        assertFalse(selected(screen, 1));

        click(screen, R.id.btnBack);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aRowsPlayButtonPreviewsIt() {
        Host.addSound(DataSource.toDataSource(beach.getAbsolutePath()));
        Conversation_ screen = open(0);
        // Row 0, Silence, has nothing to preview, so its play button is hidden.
        assertEquals(View.INVISIBLE, row(screen, 0).findViewById(R.id.btnPlay).getVisibility());

        View play = row(screen, 1).findViewById(R.id.btnPlay);
        play.performClick();
        // The sample plays from its raw resource through an android.resource URI, and its button
        // switches to the stop image.
        assertEquals(DataSource.toDataSource(screen, android.net.Uri.parse("android.resource://" + screen.getPackageName() + "/" + R.raw.conversation_sample)), playing());
        assertEquals(R.drawable.stop, shadowOf(play.getBackground()).getCreatedFromResId());

        View beachPlay = row(screen, 2).findViewById(R.id.btnPlay);
        // Starting a second preview stops the first and sets the first button back to play.
        beachPlay.performClick();
        assertEquals(DataSource.toDataSource(beach.getAbsolutePath()), playing());
        assertEquals(R.drawable.play, shadowOf(play.getBackground()).getCreatedFromResId());

        // A second tap on the row that is playing stops it, leaving no player sounding.
        beachPlay.performClick();
        assertNull(playing());
        assertEquals(R.drawable.play, shadowOf(beachPlay.getBackground()).getCreatedFromResId());
    }

    @Test
    public void aLongPressDeletesARecordingAfterAskingButNotABuiltInOne() {
        Conversation_ screen = open(2);
        // Row 1 is built in, so a long press gets an alert saying it can't be deleted instead of a
        // confirmation.
        row(screen, 1).findViewById(R.id.txtName).performLongClick();
        assertEquals(screen.getString(R.string.conversation_delete_not_able), shadowOf(Host.alert()).getMessage().toString());

        row(screen, 2).findViewById(R.id.txtName).performLongClick();
        assertEquals(screen.getString(R.string.conversation_delete_comfirmation), shadowOf(Host.alert()).getMessage().toString());
        Host.alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets posted work finish before the file, the list and the prefs are read.
        Host.idle();
        assertFalse(beach.exists());
        assertEquals(2, ((ListView) screen.findViewById(R.id.lstConversations)).getAdapter().getCount());
        // The deleted file was the stored choice from open(2), so the selection falls back to 0,
        // Silence.
        assertEquals(0, prefs().getInt("conversation_id", -1));
        assertTrue(selected(screen, 0));
    }

    @Test
    public void aTakeIsRecordedPlayedAndSavedUnderItsName() throws Exception {
        // With the folder removed first, the check below shows that pressing record creates it
        // again.
        new File(folder, "temp.3gp").delete();
        beach.delete();
        folder.delete();
        Conversation_ screen = open(0);
        click(screen, R.id.btnRecord);
        // While recording, the label changes, stop appears and the record button's animation runs.
        assertEquals("Recording…", Host.text(screen, R.id.txtRecord));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btnStop).getVisibility());
        assertTrue(((AnimationDrawable) screen.findViewById(R.id.btnRecord).getBackground()).isRunning());
        assertTrue(folder.isDirectory());

        click(screen, R.id.btnStop);
        assertEquals(View.VISIBLE, screen.btnPlay.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btnSave).getVisibility());
        assertFalse(((AnimationDrawable) screen.findViewById(R.id.btnRecord).getBackground()).isRunning());

        // The recorder writes no file under Robolectric: the host puts the take where it records.
        File take = new File(folder, "temp.3gp");
        take.createNewFile();
        Host.addSound(DataSource.toDataSource(take.getAbsolutePath()));
        screen.btnPlay.performClick();
        assertEquals(DataSource.toDataSource(take.getAbsolutePath()), playing());

        click(screen, R.id.btnSave);
        EditText edit = Host.find(Host.alert().getWindow().getDecorView(), EditText.class);
        edit.setText("my take");
        Host.alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        // The name "my take" is saved as my_take.3gp, with the space turned into an underscore.
        // temp.3gp no longer exists afterward, and the new row lands at position 2 after the two
        // built-in rows.
        assertTrue(new File(folder, "my_take.3gp").exists());
        assertFalse(take.exists());
        assertEquals("my_take", name(screen, 2));
        // Save is hidden again once the take is stored.
        assertEquals(View.GONE, screen.findViewById(R.id.btnSave).getVisibility());
    }
}
