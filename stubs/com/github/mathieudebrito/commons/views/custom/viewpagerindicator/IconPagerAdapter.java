package com.github.mathieudebrito.commons.views.custom.viewpagerindicator;

/**
 * Stand-in for the maker's library com.github.mathieudebrito (served by no registry), written here from its callers: a pager adapter with an icon for each page.
 */
public interface IconPagerAdapter {
    int getIconResId(int index);

    int getCount();
}
