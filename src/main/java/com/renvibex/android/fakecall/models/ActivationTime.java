package com.renvibex.android.fakecall.models;

/**
 * How long after the sensor saw the phone move the event fires.
 */
public class ActivationTime extends TimeChoice {
    public ActivationTime(String title, int seconds) {
        super(title, seconds);
    }
}
