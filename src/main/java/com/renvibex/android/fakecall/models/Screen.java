package com.renvibex.android.fakecall.models;

/**
 * A call screen style: its name, its preview image and which screens show it.
 */
public class Screen {
    public enum Type {
        ANDROID_2_2, ANDROID_4_0, HTC_SENSE
    }

    private final String name;
    private final int resource;
    private final Type type;

    public Screen(String name, int resource, Type type) {
        this.name = name;
        this.resource = resource;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getResource() {
        return resource;
    }

    public Type getType() {
        return type;
    }
}
