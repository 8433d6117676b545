/*
 * Binds a RingtoneView to the view_ringtone layout. The constructors register this object on a
 * notifier owned by this instance. onFinishInflate inflates the layout once and fires it, so
 * onViewChanged fills layRingtone and txtRingtone and sends row taps to layRingtoneClicked. build
 * creates the view in code and returns it already inflated and bound.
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

public final class RingtoneView_ extends RingtoneView implements HasViews, OnViewChangedListener {

    /**
     * Ensures the layout is inflated and bound once, even when onFinishInflate is reached both
     * through build and through the framework.
     */
    private boolean inflated = false;

    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public RingtoneView_(Context context) {
        super(context);
        registerViewChangedListener();
    }

    public RingtoneView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerViewChangedListener();
    }

    @Override
    public final void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate((getContext()), R.layout.view_ringtone, this);
            // Calls onViewChanged. It must come after inflate, since the child views only exist
            // from that point.
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void registerViewChangedListener() {
        // The current notifier is swapped out only for this registration, so the listener ends up
        // on this instance's notifier and the previous notifier is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * A view built in code gets no inflater callback, so onFinishInflate is run here to add its
     * children and set the fields.
     */
    public static RingtoneView build(Context context) {
        RingtoneView_ instance = new RingtoneView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static RingtoneView build(Context context, AttributeSet attrs) {
        RingtoneView_ instance = new RingtoneView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        layRingtone = ((ViewGroup) hasViews.findViewById(R.id.layRingtone));
        txtRingtone = ((TextView) hasViews.findViewById(R.id.txtRingtone));
        // The click listener is attached only if the layout contains layRingtone.
        if (layRingtone != null) {
            layRingtone.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    RingtoneView_.this.layRingtoneClicked();
                }
            });
        }
    }

}
