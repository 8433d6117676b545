/*
 * Shows the stored contact's name, phone number and photo, and opens the contact screen when the
 * contact row is tapped. update fills the three child views from shared preferences and can ask
 * the Main_ activity to refresh. layContactClicked starts Contact_ for a result with a fade
 * transition, so the hosting context must be an Activity.
 */
package com.renvibex.android.fakecall.views.custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mathieudebrito.commons.preferences.SharedPrefs;
import com.renvibex.android.fakecall.R;
import com.renvibex.android.fakecall.views.Contact_;
import com.renvibex.android.fakecall.views.Main;
import com.renvibex.android.fakecall.views.Main_;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_contact)
public class ContactView extends LinearLayout {

    /**
     * This field and the two below are filled before update runs, which writes to each of them.
     */
    @ViewById(R.id.txtContactName)
    protected TextView txtContactName;

    @ViewById(R.id.txtPhoneNumber)
    protected TextView txtPhoneNumber;

    @ViewById(R.id.imgContact)
    protected ImageView imgContact;

    public ContactView(Context context) {
        super(context);
    }

    public ContactView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void update(boolean shouldUpdateMain) {
        txtContactName.setText(SharedPrefs.getString(getContext(), "contact_name"));
        txtPhoneNumber.setText(SharedPrefs.getString(getContext(), "contact_phone"));

        // The photo is loaded from the stored URI string. The contact drawable is used when none
        // is stored.
        String uri = SharedPrefs.getString(getContext(), "contact_photo");
        // An empty string counts as no photo, so the default drawable is shown instead.
        if (uri.length() > 0) {
            imgContact.setImageURI(Uri.parse(uri));
        } else {
            imgContact.setImageResource(R.drawable.contact);
        }

        // Requires a Main_ context for the cast. Passing false leaves the activity untouched.
        if (shouldUpdateMain)
            ((Main_) getContext()).onUpdate();
    }

    /**
     * Bound to the layContact id, which has no field in this class. The tap is still handled by
     * this method.
     */
    @Click({ R.id.layContact })
    public void layContactClicked() {
        // The context must be an Activity. Request code INTENT_CONTACT identifies this result when
        // it comes back to that activity.
        Intent intent = new Intent(getContext(), Contact_.class);
        ((Activity) getContext()).startActivityForResult(intent, Main.INTENT_CONTACT);
        ((Activity) getContext()).overridePendingTransition(R.anim.common_alpha_in, R.anim.common_alpha_out);
    }
}
