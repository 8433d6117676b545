/*
 * Builds the list of conversations a call can play and keeps it in step with the recordings
 * folder. fillCollection rebuilds the list from scratch: silence at index 0, the bundled sample at
 * index 1 as an android.resource URI, then the .3gp files found in the recordings folder, sorted,
 * minus the take in progress. get, size and deleteFile all read that one list, so indexes after a
 * deleted entry shift down by one, and a refill can change them too.
 */
package com.renvibex.android.fakecall.models;

import android.content.Context;
import android.os.Environment;

import com.renvibex.android.fakecall.R;
import com.renvibex.android.fakecall.views.Conversation;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The conversations: silence, the built-in sample, then the recordings kept on external storage
 * (all but the take in progress).
 */
public class ConversationFileCollection {
    /**
     * Only files with this suffix count as recordings, and it is cut off to form the shown name,
     * so "meeting.3gp" is listed as "meeting".
     */
    private static final String EXTENSION = ".3gp";

    private final Context context;
    private final List<ConversationFile> files = new ArrayList<ConversationFile>();

    public ConversationFileCollection(Context context) {
        this.context = context;
        fillCollection();
    }

    public void fillCollection() {
        // Clearing first lets callers refill after a recording or deletion without getting
        // duplicate entries.
        files.clear();
        files.add(new ConversationFile(context.getString(R.string.conversation_silent), "", 0, false, false));
        files.add(new ConversationFile(context.getString(R.string.conversation_sample),
                "android.resource://" + context.getPackageName() + "/" + R.raw.conversation_sample, R.raw.conversation_sample, false, false));
        // listFiles gives null when the folder is missing or unreadable, which leaves just the two
        // built-in entries.
        File[] recordings = new File(Environment.getExternalStorageDirectory(), Conversation.MDB_PATH).listFiles();
        if (recordings != null) {
            // Sorting gives the recordings a stable order between refills, so their indexes stay
            // the same while the folder is unchanged.
            Arrays.sort(recordings);
            for (File recording : recordings) {
                String name = recording.getName();
                if (name.endsWith(EXTENSION) && !Conversation.TEMP_FILE.equals(Conversation.MDB_PATH + name)) {
                    files.add(new ConversationFile(name.substring(0, name.length() - EXTENSION.length()), recording.getAbsolutePath(), 0, true, true));
                }
            }
        }
    }

    /**
     * Null for an index that holds no conversation.
     */
    public ConversationFile get(int index) {
        return index >= 0 && index < files.size() ? files.get(index) : null;
    }

    public int size() {
        return files.size();
    }

    /**
     * Deletes a recording's file and its entry; built-in entries stay.
     */
    public void deleteFile(int index) {
        ConversationFile file = get(index);
        // The entry goes only when the file delete succeeds, so a failed delete leaves both file
        // and entry in place; the two built-in entries fail isDeletable.
        if (file != null && file.isDeletable() && new File(file.getPath()).delete()) {
            files.remove(index);
        }
    }
}
