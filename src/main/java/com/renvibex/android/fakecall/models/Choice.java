package com.renvibex.android.fakecall.models;

/**
 * An entry of a chooser, listed by its title.
 */
public class Choice {
    private final String title;

    public Choice(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
