/*
 * Binds a NotificationView to the view_notification layout and handles taps on its toggle row.
 * Each constructor registers this object on a notifier owned by this instance. onFinishInflate
 * inflates the layout once and fires that notifier, so onViewChanged fills
 * btnEnableCallNotification and layEnableCallNotification and attaches the tap handler. A tap
 * flips the enable_call_notification preference and calls update(true) to redraw the toggle and
 * refresh Main_. build creates the view in code and runs inflation immediately.
 */
package com.renvibex.android.fakecall.views.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.github.mathieudebrito.commons.preferences.SharedPrefs;
import com.renvibex.android.fakecall.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NotificationView_ extends NotificationView implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate so that a repeat call, from build or from the framework,
     * skips inflation and binding.
     */
    private boolean inflated = false;

    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public NotificationView_(Context context) {
        super(context);
        registerViewChangedListener();
    }

    public NotificationView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerViewChangedListener();
    }

    @Override
    public final void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate((getContext()), R.layout.view_notification, this);
            // Runs onViewChanged. Without the inflate just before it, each findViewById there
            // would return null.
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void registerViewChangedListener() {
        // Registration goes through this instance's notifier. The previous current notifier is put
        // back afterwards so other views are left unchanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Calls onFinishInflate directly because nothing else does so for a view built in code.
     */
    public static NotificationView build(Context context) {
        NotificationView_ instance = new NotificationView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static NotificationView build(Context context, AttributeSet attrs) {
        NotificationView_ instance = new NotificationView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        btnEnableCallNotification = ((ImageButton) hasViews.findViewById(R.id.btnEnableCallNotification));
        layEnableCallNotification = ((ViewGroup) hasViews.findViewById(R.id.layEnableCallNotification));
        // No tap handler is attached when the layout lacks the row.
        if (layEnableCallNotification != null) {
            layEnableCallNotification.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    NotificationView notificationView = NotificationView_.this;
                    // Reads the stored flag and writes its negation. A tap on an enabled row turns
                    // it off, and a tap on a disabled row turns it on.
                    boolean enableCallNotification = SharedPrefs.getBoolean(notificationView.getContext(), "enable_call_notification");
                    SharedPrefs.editBoolean(notificationView.getContext(), "enable_call_notification", !enableCallNotification);
                    // Redraws the toggle from the new value and refreshes Main_.
                    notificationView.update(true);
                }
            });
        }
    }

}
