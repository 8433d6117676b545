package com.github.mathieudebrito.commons.models;

/**
 * Stand-in for the maker's library com.github.mathieudebrito (served by no registry), written here from its callers: a help page (title, message and image resources).
 */
public class Instruction {
    private final int title;
    private final int message;
    private final int image;

    public Instruction(int title, int message, int image) {
        this.title = title;
        this.message = message;
        this.image = image;
    }

    public int getTitle() {
        return title;
    }

    public int getMessage() {
        return message;
    }

    public int getImage() {
        return image;
    }
}
