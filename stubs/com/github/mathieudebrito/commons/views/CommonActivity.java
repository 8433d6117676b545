package com.github.mathieudebrito.commons.views;

import android.app.Activity;

/**
 * Stand-in for the maker's library com.github.mathieudebrito (served by no registry), written here from its callers: an Activity that names itself context.
 */
public class CommonActivity extends Activity {
    protected Activity context = this;
}
