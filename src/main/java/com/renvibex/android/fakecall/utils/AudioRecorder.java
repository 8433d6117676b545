/*
 * Records microphone audio as AMR narrowband into a 3GP file at the external storage root plus the
 * given path. start creates the parent folder and begins recording; stop ends and releases the
 * recorder, and it must follow a start on the same object.
 */
package com.renvibex.android.fakecall.utils;

import android.media.MediaRecorder;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * Records the microphone to a 3GP file at a path under external storage, making its folder.
 */
public class AudioRecorder {
    private final String path;
    private MediaRecorder recorder;

    public AudioRecorder(String path) {
        // The path is appended as given, so it needs a leading separator, as in "/rec/a.3gp".
        this.path = Environment.getExternalStorageDirectory().getAbsolutePath() + path;
    }

    public void start() throws IOException {
        File folder = new File(path).getParentFile();
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IOException("Cannot make " + folder);
        }
        // Source, then format, then encoder, then output file, then prepare and start is the order
        // MediaRecorder requires.
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(path);
        recorder.prepare();
        recorder.start();
    }

    public void stop() throws IOException {
        if (recorder == null) {
            throw new IOException("Not recording");
        }
        recorder.stop();
        recorder.release();
        // Clearing the field makes a second stop throw instead of touching a released recorder.
        recorder = null;
    }
}
