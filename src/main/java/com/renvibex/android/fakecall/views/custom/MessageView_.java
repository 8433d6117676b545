/*
 * Binds a MessageView to the view_message layout. The constructors register this object on a
 * notifier owned by this instance. onFinishInflate inflates the layout once and fires the
 * notifier, so onViewChanged fills laySms and txtSms and sends row taps to laySmsClicked. build
 * serves code that creates the view directly and returns it already inflated and bound.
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

public final class MessageView_ extends MessageView implements HasViews, OnViewChangedListener {

    /**
     * Makes inflation happen once, even though onFinishInflate can be called both by build and by
     * the framework.
     */
    private boolean inflated = false;

    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public MessageView_(Context context) {
        super(context);
        registerViewChangedListener();
    }

    public MessageView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerViewChangedListener();
    }

    @Override
    public final void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate((getContext()), R.layout.view_message, this);
            // Fires onViewChanged. It has to run after inflate, since the views only exist from
            // then on.
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void registerViewChangedListener() {
        // Swaps the current notifier only around the registration, so the listener lands on this
        // instance's notifier and the previous one is put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * A view built in code gets no inflater callback, so onFinishInflate is called here to set up
     * its children and fields.
     */
    public static MessageView build(Context context) {
        MessageView_ instance = new MessageView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static MessageView build(Context context, AttributeSet attrs) {
        MessageView_ instance = new MessageView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        laySms = ((ViewGroup) hasViews.findViewById(R.id.laySms));
        txtSms = ((TextView) hasViews.findViewById(R.id.txtSms));
        // Taps are wired only if the layout has the laySms row.
        if (laySms != null) {
            laySms.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    MessageView_.this.laySmsClicked();
                }
            });
        }
    }

}
