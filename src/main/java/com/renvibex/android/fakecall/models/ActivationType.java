package com.renvibex.android.fakecall.models;

/**
 * Which sensor starts a call that waits for one.
 */
public class ActivationType extends Choice {
    public enum Type {
        PROXIMITY, TURN, SHAKE
    }

    private final Type type;

    public ActivationType(String title, Type type) {
        super(title);
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
