/*
 * Activity that edits the fake caller's name, phone and photo, which are stored under the
 * "contact_name", "contact_phone" and "contact_photo" SharedPrefs keys. The fields are filled from
 * prefs after the views bind, then filled by hand, by the unknown-caller option, or from a contact
 * picked through ACTION_PICK. A pick flows through onActivityResult to getContactInfo, which calls
 * getPhotoUri. The photo key is written as soon as a pick or reset happens, while name and phone
 * are written only by Save. The unknown checkbox is never stored; loadSettings works it out again
 * from the saved name and phone.
 */
package com.renvibex.android.fakecall.views;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.github.mathieudebrito.commons.preferences.SharedPrefs;
import com.github.mathieudebrito.commons.views.CommonActivity;
import com.renvibex.android.fakecall.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Fullscreen;
import org.androidannotations.annotations.NoTitle;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.contact)
@Fullscreen
@NoTitle
public class Contact extends CommonActivity {

    //	Activity result code's
    public static final int INTENT_CONTACT = 200;

    //	Views
    @ViewById(R.id.imgContact)
    protected ImageView imgContact;
    @ViewById(R.id.editName)
    protected EditText editName;
    @ViewById(R.id.editPhone)
    protected EditText editPhone;
    @ViewById(R.id.ckbContactUnkown)
    protected CheckBox ckbContactUnkown;

    //	OnCreate
    @AfterViews
    public void init() {
        loadSettings();
    }

    //	load saved settings
    public void loadSettings() {
        editName.setText(SharedPrefs.getString(context, "contact_name"));
        editPhone.setText(SharedPrefs.getString(context, "contact_phone"));
        String photo = SharedPrefs.getString(context, "contact_photo");
        // The photo key holds either a URI string, written by getContactInfo, or "", written by
        // imgContactClicked; "" falls back to the bundled default picture.
        if (photo.length() > 0) {
            imgContact.setImageURI(Uri.parse(photo));
        } else {
            imgContact.setImageResource(R.drawable.contact);
        }
        // The box is ticked only when the saved name matches the localized unknown-caller string,
        // ignoring case, and the saved phone is empty; otherwise it keeps its layout state.
        if (SharedPrefs.getString(context, "contact_name").compareToIgnoreCase(getString(R.string.contact_unknown)) == 0 &&
                SharedPrefs.getString(context, "contact_phone").compareToIgnoreCase("") == 0) {
            ckbContactUnkown.setChecked(true);
        }
    }

    //	Save changes
    public void saveSettings() {
        // The photo is not written here; it was saved at pick or reset time, so it persists even
        // if the user leaves without pressing Save.
        SharedPrefs.editString(context, "contact_name", editName.getText().toString());
        SharedPrefs.editString(context, "contact_phone", editPhone.getText().toString());
    }

    //	Reset value
    public void unsetUnknownCaller() {
        // Called after a contact pick so the box no longer claims an unknown caller.
        ckbContactUnkown.setChecked(false);
    }


    // ********* CLICKS ********
    //	Set default photo
    @Click({R.id.imgContact, R.id.imgContactEdit})
    public void imgContactClicked() {
        // The reset is stored at once, so the default photo stays even without Save.
        imgContact.setImageResource(R.drawable.contact);
        SharedPrefs.editString(context, "contact_photo", "");
    }

    //	Set default "unknown" caller
    @Click(R.id.layContactUnkown)
    public void ckbContactUnknownClicked(View view) {
        // Only the on-screen fields change here; they reach prefs when Save calls saveSettings.
        editName.setText(getString(R.string.contact_unknown));
        editPhone.setText("");
        ckbContactUnkown.setChecked(true);
    }

    //	Save
    @Click(R.id.btnSave)
    public void btnSaveClicked() {
        saveSettings();
        finish();
        // The transition is applied after finish so it animates this screen's exit.
        overridePendingTransition(R.anim.common_alpha_in, R.anim.common_alpha_out);
    }

    //	Call contact list
    @Click(R.id.btnPick)
    public void btnPickClicked() {
        // The picker's answer returns to onActivityResult under INTENT_CONTACT.
        startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), INTENT_CONTACT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case INTENT_CONTACT:
                // A cancelled pick, or one with no data, leaves the fields untouched.
                if (resultCode == RESULT_OK && data != null) {
                    getContactInfo(data);
                }
                break;
        }
    }

    // Get contact photo, phone number and name
    protected void getContactInfo(Intent intent) {
        String contactId = null, contactDisplayName = null;
        Cursor cursor_info = null;

        try {
            Uri contactData = intent.getData();
            // All columns of the picked contact's URI are read; if several rows came back, the
            // loop would let the last row's values win.
            cursor_info = managedQuery(contactData, null, null, null, null);

            while (cursor_info.moveToNext()) {
                contactId = cursor_info.getString(cursor_info.getColumnIndex(ContactsContract.Contacts._ID));
                contactDisplayName = cursor_info.getString(cursor_info
                        .getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
                String hasNumber = cursor_info
                        .getString(cursor_info.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                String contactNumber = "";

                // HAS_PHONE_NUMBER is compared as the text "1". Only the first phone row found for
                // the contact is used, so a contact with several numbers yields one of them.
                if (hasNumber.equalsIgnoreCase("1")) {
                    // The selection is built by joining the contact id into the SQL text, with no
                    // arguments array.
                    Cursor cursor_phone = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
                    cursor_phone.moveToFirst();
                    contactNumber = cursor_phone.getString(cursor_phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    cursor_phone.close();
                }
                //	Photo part
                Uri photoUri = getPhotoUri(contactId);
                if (photoUri != null) {
                    imgContact.setImageURI(photoUri);
                } else {
                    imgContact.setImageResource(R.drawable.contact);
                }
                // The photo URI, or "" when there is none, is saved at once so the choice survives
                // even without Save.
                SharedPrefs.editString(context, "contact_photo", photoUri != null ? photoUri.toString() : "");
                editName.setText(contactDisplayName);
                editPhone.setText(contactNumber);
                unsetUnknownCaller();
            }
        } catch (Exception e) {
            // Any failure, such as getColumnIndexOrThrow throwing for a missing display-name
            // column, is only logged; fields already set in this pass stay as they are.
            e.printStackTrace();
        }
    }

    // get contact photo
    public Uri getPhotoUri(String contactId) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, null, ContactsContract.Data.CONTACT_ID
                    + "=" + contactId + " AND " + ContactsContract.Data.MIMETYPE + "='"
                    + ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE + "'", null, null);
            if (cursor == null) return null;
            if (!cursor.moveToFirst()) return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The finally block closes the cursor on every path, including the early null returns,
            // because the query is only used to test whether a photo row exists.
            if (cursor != null) cursor.close();
        }
        // Long.parseLong sits outside the try, so a non-numeric id throws NumberFormatException to
        // the caller, where getContactInfo's catch logs it.
        return Uri.withAppendedPath(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(contactId)),
                ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);
    }

}
