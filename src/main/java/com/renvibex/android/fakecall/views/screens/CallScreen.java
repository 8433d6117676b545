package com.renvibex.android.fakecall.views.screens;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.github.mathieudebrito.commons.preferences.SharedPrefs;
import com.github.mathieudebrito.commons.views.CommonActivity;

/**
 * Base class for call screens. It reads the contact to display from shared preferences.
 */
public class CallScreen extends CommonActivity
{
    protected void setContactImage(ImageView imgImage)
    {
        String contact_image = SharedPrefs.getString(context, "contact_photo");

        // The image view is hidden when no photo is stored. Otherwise the stored value is
        // handed to the ImageView as is.
        if(contact_image.length() > 0)
            imgImage.setImageURI(Uri.parse(contact_image));
        else
            imgImage.setVisibility(View.GONE);
    }

    public String getContactName()
    {
        return SharedPrefs.getString(context, "contact_name");
    }

    public String getContactPhone()
    {
        return SharedPrefs.getString(context, "contact_phone");
    }
}
