/*
 * Subclass of ScreenView that builds its child views and forwards taps. The constructors attach
 * this object to its own notifier. onFinishInflate inflates view_screen once and fires that
 * notifier, and onViewChanged then assigns txtScreen and layScreen and sets up the row's click
 * handler. The build factories call onFinishInflate themselves, so instances created in code get
 * their children too.
 */
package com.renvibex.android.fakecall.views.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvibex.android.fakecall.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ScreenView_ extends ScreenView implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate, so later calls skip inflating and notifying again.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public ScreenView_(Context context) {
        super(context);
        registerViewChangedListener();
    }

    public ScreenView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerViewChangedListener();
    }

    public static ScreenView build(Context context) {
        ScreenView_ instance = new ScreenView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public final void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.view_screen, this);
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void registerViewChangedListener() {
        // The static notifier is swapped temporarily, so this listener joins only this instance's
        // notifier, and the previous notifier is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ScreenView build(Context context, AttributeSet attrs) {
        ScreenView_ instance = new ScreenView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        // ScreenView's update uses these fields, so it depends on this inflation having happened
        // first.
        txtScreen = (TextView) hasViews.findViewById(R.id.txtScreen);
        layScreen = (ViewGroup) hasViews.findViewById(R.id.layScreen);
        // Without a layScreen in the layout, no click handler is set.
        if (layScreen != null) {
            layScreen.setOnClickListener(new OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Taps go to ScreenView, which launches the screen activity for a result.
                    layScreenClicked();
                }
            });
        }
    }
}
