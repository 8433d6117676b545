/*
 * Activity that records a spoken clip to a temporary file, plays it back, saves it under a typed
 * name, and lets the user select or delete saved clips. The record button toggles between
 * startRecording and stopRecording through the recording flag. Stopping reveals Play and Save;
 * saving renames the temp file, then refreshes the list. The chosen clip's id is kept in
 * SharedPrefs under "conversation_id". Every change builds a fresh ConversationListAdapter from
 * fileCollection with that id, and the adapter calls back into onSelect and onDelete.
 */
package com.renvibex.android.fakecall.views;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Environment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mathieudebrito.commons.preferences.SharedPrefs;
import com.github.mathieudebrito.commons.views.CommonActivity;
import com.github.mathieudebrito.utils.Dialogs;
import com.google.android.gms.ads.AdView;
import com.renvibex.android.fakecall.R;
import com.renvibex.android.fakecall.models.ConversationFileCollection;
import com.renvibex.android.fakecall.utils.AudioRecorder;
import com.renvibex.android.fakecall.views.adapters.ConversationListAdapter;

import java.io.File;
import java.io.IOException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Fullscreen;
import org.androidannotations.annotations.NoTitle;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.conversation)
@Fullscreen
@NoTitle
public class Conversation extends CommonActivity implements ConversationListAdapter.ConversationItemListener {

    //	Constants
    public static final int INTENT_CONTACT = 200;
    /**
     * Both paths are relative to the external storage root; the player and the save step prepend
     * getExternalStorageDirectory to them.
     */
    public static final String MDB_PATH = "/mdbSoftwares/FakeCall/";
    /**
     * Resolves to "/mdbSoftwares/FakeCall/temp.3gp"; each new take uses this same path.
     */
    public static final String TEMP_FILE = MDB_PATH + "temp.3gp";

    //	Views
    @ViewById(R.id.btnRecord)
    protected ImageButton btnRecord;
    @ViewById(R.id.btnStop)
    protected ImageButton btnStop;
    @ViewById(R.id.btnPlay)
    protected ImageButton btnPlay;
    @ViewById(R.id.btnSave)
    protected ImageButton btnSave;
    @ViewById(R.id.txtRecord)
    protected TextView txtRecord;
    @ViewById(R.id.lstConversations)
    protected ListView lstConversations;

    //	Recording
    private AudioRecorder audioRecorder;
    /**
     * Frame animation behind the record button, started while recording and stopped on its first
     * frame afterwards.
     */
    private AnimationDrawable recordAnimation;

    //	Player
    private MediaPlayer mediaPlayer;

    //	Conversations
    private ConversationFileCollection fileCollection;

    //	Others
    private boolean recording = false;
    protected AdView adView;

    //	OnCreate
    @AfterViews
    public void initViews() {
        // initApplications must run first, because loadConversations hands fileCollection to the
        // adapter.
        initApplications();
        loadConversations();
    }

    //	init
    public void initApplications() {
        //	Animation, recording button
        btnRecord.setBackgroundResource(R.anim.record);
        // The cast only works if the record background resource inflates to an AnimationDrawable;
        // any other drawable throws ClassCastException here.
        recordAnimation = (AnimationDrawable) btnRecord.getBackground();
        //	Conversations list
        fileCollection = new ConversationFileCollection(context);
    }

    //	Load conversations
    public void loadConversations() {
        // The stored id tells the adapter which row to show as selected.
        int conversationId = SharedPrefs.getInt(context, "conversation_id");
        ConversationListAdapter adapter = new ConversationListAdapter(context, fileCollection, this, conversationId);
        lstConversations.setAdapter(adapter);
    }

    // ********* CLICKS ********

    //	Record conversation with microphone
    @Click({R.id.btnRecord, R.id.txtRecord})
    public void btnRecordClicked() {
        // recording is set before the recorder starts; a start that throws sets it back, so the
        // next tap starts a new take.
        if (recording == true) {
            stopRecording();
        } else {
            startRecording();
        }
    }

    //	Stop recording
    public void stopRecording() {
        //	Views
        btnStop.setVisibility(View.GONE);
        btnPlay.setVisibility(View.VISIBLE);
        btnSave.setVisibility(View.VISIBLE);
        txtRecord.setText(R.string.conversation_record);
        //	Animation view
        recordAnimation.stop();
        // Frame 0 is shown so the button looks idle rather than frozen mid-animation.
        recordAnimation.selectDrawable(0);
        //	Stop recording
        try {
            audioRecorder.stop();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The flag is cleared even when stop threw, so the next tap starts a fresh take.
        recording = false;
    }

    //	Start recording
    public void startRecording() {
        //	Views
        btnStop.setVisibility(View.VISIBLE);
        btnPlay.setVisibility(View.GONE);
        btnSave.setVisibility(View.GONE);
        txtRecord.setText(R.string.conversation_recording);
        //	Animation view
        recordAnimation.start();
        recording = true;
        //	Start recording
        audioRecorder = new AudioRecorder(TEMP_FILE);
        try {
            audioRecorder.start();
        } catch (IOException e) {
            e.printStackTrace();
            // Nothing is recorded, so the views go back to idle.
            recording = false;
            btnStop.setVisibility(View.GONE);
            txtRecord.setText(R.string.conversation_record);
            recordAnimation.stop();
        }
    }

    //	Stop recording
    @Click(R.id.btnStop)
    public void btnStopClicked() {
        // Taps while idle do nothing.
        if (recording == true) stopRecording();
    }

    //	Play recorded or existing sound
    @Click(R.id.btnPlay)
    public void btnPlayClicked() {
        // A tap during playback stops and releases the player and restores the play icon; any
        // other tap starts playback of the temp file.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            try {
                btnPlay.setBackgroundResource(R.drawable.play);
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            final String path_name = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + TEMP_FILE;
            // A player left from a finished or failed playback is released before the new one.
            if (mediaPlayer != null) mediaPlayer.release();
            mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(path_name);
                mediaPlayer.prepare();
                mediaPlayer.start();
                // The completion listener only resets the icon; the finished player stays
                // allocated until the next tap releases it.
                mediaPlayer
                        .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer arg0) {
                                btnPlay.setBackgroundResource(R.drawable.play);
                            }
                        });
                // The stop icon is set only after start succeeds, so a missing or unreadable temp
                // file leaves the play icon shown and the error logged.
                btnPlay.setBackgroundResource(R.drawable.stop);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    //	Back
    @Click(R.id.btnBack)
    public void btnBackClicked() {
        finish();
        overridePendingTransition(R.anim.common_alpha_in, R.anim.common_alpha_out);
    }

    //	Save
    @Click(R.id.btnSave)
    public void btnSaveClicked() {
        Dialogs.input(context, getString(R.string.conversation_name), "", getString(R.string.common_ok), new Dialogs.DialogInputListener() {
            @Override
            public void onInputValidated(String text) {
                // Spaces become underscores, so "my talk" is saved as MDB_PATH + "my_talk.3gp".
                text = text.replace(" ", "_").replace(" ", "-");
                try {
                    File file1, file2;
                    file2 = new File(Environment.getExternalStorageDirectory()
                            .getAbsolutePath() + MDB_PATH + text + ".3gp");
                    file1 = new File(Environment.getExternalStorageDirectory()
                            .getAbsolutePath() + TEMP_FILE);
                    // The rename moves the temp take into the named file, so Play and Save are
                    // hidden afterwards because no temp take remains.
                    file1.renameTo(file2);
                    // The collection is re-read from storage so the renamed file appears in the
                    // rebuilt list.
                    fileCollection.fillCollection();
                    ConversationListAdapter adapter = new ConversationListAdapter(context, fileCollection, (ConversationListAdapter.ConversationItemListener) context, SharedPrefs.getInt(context, "conversation_id"));
                    lstConversations.setAdapter(adapter);
                    btnPlay.setVisibility(View.GONE);
                    btnSave.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDelete(int id) {
        // If the selected clip is being deleted, the stored selection is reset to 0 before the
        // file goes.
        if (SharedPrefs.getInt(context, "conversation_id") == id) {
            SharedPrefs.editInt(context, "conversation_id", 0);
        }
        fileCollection.deleteFile(id);
        ConversationListAdapter adapter = new ConversationListAdapter(context, fileCollection, this, SharedPrefs.getInt(context, "conversation_id"));
        lstConversations.setAdapter(adapter);
    }

    @Override
    public void onSelect(int id) {
        // The choice is stored first, then the list is rebuilt with the new id marked.
        SharedPrefs.editInt(context, "conversation_id", id);
        ConversationListAdapter adapter = new ConversationListAdapter(context, fileCollection, this, id);
        lstConversations.setAdapter(adapter);
    }

}
