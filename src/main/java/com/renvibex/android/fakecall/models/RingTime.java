package com.renvibex.android.fakecall.models;

/**
 * How long an unanswered call rings.
 */
public class RingTime extends TimeChoice {
    public RingTime(String title, int seconds) {
        super(title, seconds);
    }
}
