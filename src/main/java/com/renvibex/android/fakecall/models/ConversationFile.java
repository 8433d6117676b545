package com.renvibex.android.fakecall.models;

/**
 * A conversation the speaking screen plays: a built-in sound (resource) or a recording on external
 * storage (path). An empty path is silence.
 */
public class ConversationFile {
    private final String name;
    private final String path;
    private final int resource;
    private final boolean deletable;
    private final boolean storedOnExternalStorage;

    public ConversationFile(String name, String path, int resource, boolean deletable, boolean storedOnExternalStorage) {
        this.name = name;
        this.path = path;
        this.resource = resource;
        this.deletable = deletable;
        this.storedOnExternalStorage = storedOnExternalStorage;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public int getResource() {
        return resource;
    }

    public boolean isDeletable() {
        return deletable;
    }

    public boolean isStoredOnExternalStorage() {
        return storedOnExternalStorage;
    }
}
