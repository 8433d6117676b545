package com.renvibex.android.fakecall.models;

/**
 * What fires: a fake call or a fake SMS.
 */
public class Event {
    public enum Type {
        CALL, SMS
    }
}
