package com.renvibex.android.fakecall.models;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of a chooser, in the order the stored index counts them; entry 0 is the default.
 */
public class ChoiceCollection<T extends Choice> {
    protected final List<T> items = new ArrayList<T>();

    public T get(int index) {
        return items.get(index);
    }

    public int size() {
        return items.size();
    }

    /**
     * The titles, as a chooser lists them.
     */
    public String[] toArray() {
        String[] titles = new String[items.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = items.get(i).getTitle();
        }
        return titles;
    }
}
