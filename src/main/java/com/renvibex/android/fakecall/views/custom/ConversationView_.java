/*
 * Binds a ConversationView to the view_conversation layout. The constructors register this object
 * on a notifier owned by this instance. onFinishInflate inflates the layout once and fires that
 * notifier, and onViewChanged then fills txtConversation and layConversation and sends row taps to
 * layConversationClicked. Views made in code go through build, which runs that inflate step at
 * once so the fields are ready when it returns.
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

public final class ConversationView_ extends ConversationView implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate so that a later call, from the framework or from build,
     * does not inflate the layout a second time.
     */
    private boolean inflated = false;

    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public ConversationView_(Context context) {
        super(context);
        registerViewChangedListener();
    }

    public ConversationView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerViewChangedListener();
    }

    @Override
    public final void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate((getContext()), R.layout.view_conversation, this);
            // Triggers onViewChanged. Inflation must come first, otherwise each findViewById
            // lookup there returns null.
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void registerViewChangedListener() {
        // The static current notifier is swapped out only around the registration, so this
        // listener is stored on this instance's notifier and other views keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Calls onFinishInflate directly, since no inflater does so for a view built in code.
     */
    public static ConversationView build(Context context) {
        ConversationView_ instance = new ConversationView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static ConversationView build(Context context, AttributeSet attrs) {
        ConversationView_ instance = new ConversationView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        txtConversation = ((TextView) hasViews.findViewById(R.id.txtConversation));
        layConversation = ((ViewGroup) hasViews.findViewById(R.id.layConversation));
        // The click listener is attached only when the layout has a layConversation row.
        if (layConversation != null) {
            layConversation.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ConversationView_.this.layConversationClicked();
                }
            });
        }
    }

}
