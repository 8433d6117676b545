/*
 * Exercises the contact screen Contact_ and its round trip with Main_: opening it from the contact
 * row with the INTENT_CONTACT request, saving name and number to preferences, leaving without
 * saving, the unknown-caller box, picking a device contact and resetting the photo. A nested
 * ContentProvider, registered under the contacts authority only where a pick is tested, serves one
 * contact, and Host.registerPhoto attaches a small PNG to its photo URI.
 */
package com.renvibex.android.fakecall.views;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.renvibex.android.fakecall.Host;
import com.renvibex.android.fakecall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static com.renvibex.android.fakecall.Host.click;
import static com.renvibex.android.fakecall.Host.prefs;
import static com.renvibex.android.fakecall.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The contact screen, opened from the contact row of Main_.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactTest {
    /**
     * Contact id 7; the provider answers exactly this URI with the contact row.
     */
    private static final Uri ANN = Uri.parse("content://com.android.contacts/contacts/7");
    private static final Uri ANN_PHOTO = Uri.parse("content://com.android.contacts/contacts/7/photo");

    /** The device's contacts: one contact, Ann Lee, with a number and a photo. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Chosen by exact URI, ignoring projection, selection and order: the contact row, the
         * phone table with one number, and for any other URI a single data row of id 1.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (uri.equals(ANN)) {
                MatrixCursor cursor = new MatrixCursor(new String[] { ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER });
                // HAS_PHONE_NUMBER is the string 1; the number itself comes only from the
                // phone-table query below.
                cursor.addRow(new Object[] { 7, "Ann Lee", "1" });
                return cursor;
            }
            if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI)) {
                MatrixCursor cursor = new MatrixCursor(new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER });
                cursor.addRow(new Object[] { "555 0100" });
                return cursor;
            }
            MatrixCursor photo = new MatrixCursor(new String[] { ContactsContract.Data._ID });
            photo.addRow(new Object[] { 1 });
            return photo;
        }

        @Override
        public String getType(Uri uri) {
            // Types and writes are not served: null, null, 0 and 0.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Images are compared by the resource id their drawable was created from.
     */
    private static int image(Activity activity) {
        return shadowOf(((ImageView) activity.findViewById(R.id.imgContact)).getDrawable()).getCreatedFromResId();
    }

    private static boolean ticked(Activity contact) {
        return ((CheckBox) contact.findViewById(R.id.ckbContactUnkown)).isChecked();
    }

    /**
     * Robolectric records the started intent instead of launching it, so the recorded request code
     * is checked and the intent is used to start Contact_ for real.
     */
    private static Contact_ open(Main_ main) {
        click(main, R.id.layContact);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Main.INTENT_CONTACT, started.requestCode);
        return Host.start(Contact_.class, started.intent);
    }

    @Test
    public void theRowOpensTheScreenWhichSavesAndMainShowsIt() {
        Main_ main = Host.start(Main_.class);
        // With empty preferences both screens show the default contact drawable and the name
        // Unknown.
        assertEquals(R.drawable.contact, image(main));
        Contact_ contact = open(main);
        assertEquals("Unknown", text(contact, R.id.editName));
        assertEquals(R.drawable.contact, image(contact));

        ((EditText) contact.findViewById(R.id.editName)).setText("Zoe");
        ((EditText) contact.findViewById(R.id.editPhone)).setText("0123");
        // Save writes both fields to preferences and finishes the screen.
        click(contact, R.id.btnSave);
        assertTrue(contact.isFinishing());
        assertEquals("Zoe", prefs().getString("contact_name", ""));
        assertEquals("0123", prefs().getString("contact_phone", ""));

        // Main_ refreshes its contact row only when the result arrives, so the result is delivered
        // by hand.
        shadowOf(main).receiveResult(new Intent(main, Contact_.class), Activity.RESULT_OK, null);
        assertEquals("Zoe", text(main, R.id.txtContactName));
        assertEquals("0123", text(main, R.id.txtPhoneNumber));
    }

    @Test
    public void leavingWithoutSaveStoresNothing() {
        prefs().edit().putString("contact_name", "Bob").putString("contact_phone", "123").commit();
        Contact_ contact = Host.start(Contact_.class);
        assertEquals("Bob", text(contact, R.id.editName));
        assertEquals("123", text(contact, R.id.editPhone));
        assertFalse(ticked(contact));
        ((EditText) contact.findViewById(R.id.editName)).setText("Zoe");
        // Back discards the edit, so the stored name stays Bob.
        contact.onBackPressed();
        assertEquals("Bob", prefs().getString("contact_name", ""));
    }

    @Test
    public void unknownCallerFillsTheLabelAndTicksTheBox() {
        prefs().edit().putString("contact_name", "Bob").putString("contact_phone", "123").commit();
        Contact_ contact = Host.start(Contact_.class);
        // The unknown row sets the name to Unknown, clears the phone and ticks the box; after save
        // a fresh screen reads it back ticked.
        click(contact, R.id.layContactUnkown);
        assertEquals("Unknown", text(contact, R.id.editName));
        assertEquals("", text(contact, R.id.editPhone));
        assertTrue(ticked(contact));
        click(contact, R.id.btnSave);
        assertTrue(ticked(Host.start(Contact_.class)));
    }

    @Test
    public void aPickedContactFillsNameNumberAndPhoto() {
        // Routes the screen's contact queries to the Contacts provider above.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        Host.registerPhoto(ANN_PHOTO);
        // An Unknown name with an empty phone makes the screen open with the box ticked.
        prefs().edit().putString("contact_name", "Unknown").putString("contact_phone", "").commit();
        Contact_ contact = Host.start(Contact_.class);
        assertTrue(ticked(contact));
        click(contact, R.id.btnPick);
        ShadowActivity.IntentForResult picker = shadowOf(contact).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());

        // A cancelled pick leaves the name and the box unchanged.
        shadowOf(contact).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Unknown", text(contact, R.id.editName));
        assertTrue(ticked(contact));

        // An OK pick of ANN fills name and number from the provider, stores the photo URI and
        // unticks the box.
        shadowOf(contact).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(ANN));
        assertEquals("Ann Lee", text(contact, R.id.editName));
        assertEquals("555 0100", text(contact, R.id.editPhone));
        assertEquals(ANN_PHOTO.toString(), prefs().getString("contact_photo", ""));
        assertFalse(ticked(contact));
    }

    @Test
    public void tappingThePhotoResetsItToTheDefault() {
        Host.registerPhoto(ANN_PHOTO);
        prefs().edit().putString("contact_photo", ANN_PHOTO.toString()).commit();
        Contact_ contact = Host.start(Contact_.class);
        click(contact, R.id.imgContact);
        // The default x tells an empty stored value apart from a missing key: the tap stores an
        // empty photo URI.
        assertEquals("", prefs().getString("contact_photo", "x"));
        assertEquals(R.drawable.contact, image(contact));
    }
}
