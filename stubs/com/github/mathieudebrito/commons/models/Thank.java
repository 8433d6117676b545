package com.github.mathieudebrito.commons.models;

/**
 * Stand-in for the maker's library com.github.mathieudebrito (served by no registry), written here from its callers: a name the settings screen thanks.
 */
public class Thank {
    private final String name;

    public Thank(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
