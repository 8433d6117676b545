package com.renvibex.android.fakecall.models;

/**
 * A chooser entry that stands for a number of seconds.
 */
public class TimeChoice extends Choice {
    private final int seconds;

    public TimeChoice(String title, int seconds) {
        super(title);
        this.seconds = seconds;
    }

    public int getSeconds() {
        return seconds;
    }
}
