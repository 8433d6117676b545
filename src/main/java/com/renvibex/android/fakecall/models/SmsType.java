/*
 * A chooser entry for an SMS that pairs its title with a type, of which INCOMING is the only one.
 */
package com.renvibex.android.fakecall.models;

/**
 * How the fake SMS shows.
 */
public class SmsType extends Choice {
    public enum Type {
        INCOMING
    }

    private final Type type;

    public SmsType(String title, Type type) {
        super(title);
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
