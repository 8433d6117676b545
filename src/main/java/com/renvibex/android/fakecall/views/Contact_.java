/*
 * Builds the contact editing screen. onCreate requests the window features and runs the base
 * onCreate with this class's notifier made current. It then sets R.layout.contact, and each
 * setContentView overload fires onViewChanged. That method copies the views into the base fields,
 * attaches listeners that forward taps to the base handlers, and calls init last. A view missing
 * from the layout leaves its field null and gets no listener.
 */
package com.renvibex.android.fakecall.views;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.renvibex.android.fakecall.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of Contact that makes the window untitled and fullscreen, inflates R.layout.contact,
 * binds the contact fields and wires the photo, unknown-caller, save and pick taps.
 */
public final class Contact_
    extends Contact
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the view-changed listeners registered while onCreate runs; notifying it after
     * setContentView is what runs onViewChanged.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this notifier current and returns the one it displaced, so
        // registrations made during the base onCreate land here; the displaced one is restored
        // right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Window features must be requested before any content is set, so these come ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call triggers onViewChanged, which binds the views and calls init.
        setContentView(R.layout.contact);
    }

    @Override
    public final void setContentView(int layoutResID) {
        // Every overload notifies only after the content is in place, so the fields are rebound
        // and init runs again each time the content is replaced.
        super.setContentView(layoutResID);
        notifier.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        notifier.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        notifier.notifyViewChanged(this);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        // Fields are cast and assigned with no null check: an id absent from the layout leaves its
        // field null, while the listener blocks below simply skip absent views.
        imgContact = ((ImageView) hasViews.findViewById(R.id.imgContact));
        editName = ((EditText) hasViews.findViewById(R.id.editName));
        editPhone = ((EditText) hasViews.findViewById(R.id.editPhone));
        ckbContactUnkown = ((CheckBox) hasViews.findViewById(R.id.ckbContactUnkown));
        View view_imgContact = hasViews.findViewById(R.id.imgContact);
        if (view_imgContact!= null) {
            view_imgContact.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    imgContactClicked();
                }

            }
            );
        }
        // The edit icon calls the same imgContactClicked as the photo itself.
        View view_imgContactEdit = hasViews.findViewById(R.id.imgContactEdit);
        if (view_imgContactEdit!= null) {
            view_imgContactEdit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    imgContactClicked();
                }

            }
            );
        }
        View view_layContactUnkown = hasViews.findViewById(R.id.layContactUnkown);
        if (view_layContactUnkown!= null) {
            view_layContactUnkown.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // The handler is given the tapped row layout, not the checkbox held in
                    // ckbContactUnkown.
                    ckbContactUnknownClicked(view);
                }

            }
            );
        }
        View view_btnSave = hasViews.findViewById(R.id.btnSave);
        if (view_btnSave!= null) {
            view_btnSave.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    btnSaveClicked();
                }

            }
            );
        }
        View view_btnPick = hasViews.findViewById(R.id.btnPick);
        if (view_btnPick!= null) {
            view_btnPick.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    btnPickClicked();
                }

            }
            );
        }
        // Runs last so init sees every field above already assigned.
        init();
    }

}
