/*
 * Binds a ContactView to the view_contact layout by inflating that layout into itself once, then
 * finding the name, phone number and image views and sending taps on the contact row to
 * layContactClicked. Each constructor registers this object on its own notifier. onFinishInflate
 * then inflates the layout and fires that notifier, which calls onViewChanged to fill the fields.
 * build is for views created in code: it runs the same inflate step the layout system runs for XML
 * views, so the fields are set when build returns.
 */
package com.renvibex.android.fakecall.views.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvibex.android.fakecall.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ContactView_ extends ContactView implements HasViews, OnViewChangedListener {

    /**
     * Guards onFinishInflate so the layout is inflated and bound once, whether the call comes from
     * build or from the framework after XML inflation. A second inflate would add a duplicate set
     * of children.
     */
    private boolean inflated = false;

    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public ContactView_(Context context) {
        super(context);
        registerViewChangedListener();
    }

    public ContactView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerViewChangedListener();
    }

    @Override
    public final void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate((getContext()), R.layout.view_contact, this);
            // Calls onViewChanged on this view. It must come after inflate, because before that
            // the ids are not found and every field would be set to null.
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void registerViewChangedListener() {
        // Makes this instance's notifier the current one so the registration below lands on it,
        // then puts the previous notifier back so views being set up elsewhere keep their own
        // listeners.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * No layout inflater calls onFinishInflate for a view made in code, so build calls it directly
     * and returns a view whose children and fields are already in place.
     */
    public static ContactView build(Context context) {
        ContactView_ instance = new ContactView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static ContactView build(Context context, AttributeSet attrs) {
        ContactView_ instance = new ContactView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        // findViewById returns null for any id missing from the layout, so the click listener is
        // attached only when the contact row exists.
        txtContactName = ((TextView) hasViews.findViewById(R.id.txtContactName));
        txtPhoneNumber = ((TextView) hasViews.findViewById(R.id.txtPhoneNumber));
        imgContact = ((ImageView) hasViews.findViewById(R.id.imgContact));
        View view_layContact = hasViews.findViewById(R.id.layContact);
        if (view_layContact != null) {
            view_layContact.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ContactView_.this.layContactClicked();
                }
            });
        }
    }

}
