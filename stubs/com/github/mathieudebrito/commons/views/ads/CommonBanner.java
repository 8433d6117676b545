package com.github.mathieudebrito.commons.views.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the maker's library com.github.mathieudebrito (served by no registry), written here from its callers. Ad stand-in: load shows a plain grey bar that says "Ad"; no ad network is reached.
 */
public class CommonBanner extends TextView {
    public CommonBanner(Context context) {
        super(context);
    }

    public CommonBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void load(int adId) {
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.LTGRAY);
        setVisibility(VISIBLE);
    }
}
