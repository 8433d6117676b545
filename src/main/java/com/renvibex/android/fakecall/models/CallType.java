package com.renvibex.android.fakecall.models;

/**
 * How the fake call shows: a ringing screen, or only an entry in the call log.
 */
public class CallType extends Choice {
    public enum Type {
        INCOMING, OUTGOING, MISSED
    }

    private final Type type;

    public CallType(String title, Type type) {
        super(title);
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
