package com.google.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Ad stand-in for the old AdMob SDK's banner, which is not rebuilt here: loadAd shows a plain grey
 * bar that says "Ad" and tells the listener it was received; no ad network is reached.
 */
public class AdView extends TextView implements Ad {
    private AdListener listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.LTGRAY);
        setVisibility(VISIBLE);
        if (listener != null) {
            listener.onReceiveAd(this);
        }
    }
}
