package com.github.mathieudebrito.commons.preferences;

/**
 * Stand-in for the maker's library com.github.mathieudebrito (served by no registry), written here from its callers: one int setting of the settings screen, stored under its key.
 */
public class PrefsItem {
    private final int title;
    private final String key;
    private final int max;

    private PrefsItem(int title, String key, int max) {
        this.title = title;
        this.key = key;
        this.max = max;
    }

    /** A sensitivity from 0 to 10. */
    public static PrefsItem sensitivity(int title, String key) {
        return new PrefsItem(title, key, 10);
    }

    public int getTitle() {
        return title;
    }

    public String getKey() {
        return key;
    }

    public int getMax() {
        return max;
    }
}
