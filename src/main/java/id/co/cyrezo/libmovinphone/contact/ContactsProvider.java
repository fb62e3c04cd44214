/*
 * Resolves a phone number to a device contact without blocking the caller. A new thread runs the
 * PhoneLookup query, and a handler on the main looper delivers the result. Each call starts its
 * own thread, so several lookups can finish in any order.
 */
package id.co.cyrezo.libmovinphone.contact;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;

import id.co.cyrezo.libmovinphone.utils.Lg;

/**
 * Looks up device contacts. The lookup runs off the main thread; the listener is called on the
 * main thread, with null when no contact has the number (or contacts cannot be read).
 */
public class ContactsProvider {

    public interface ContactListener {
        void onGetContactData(ContactData contactData);
    }

    public static void getContactDataFromNumber(final Context context, final String number, final ContactListener listener) {
        // Created on the calling thread but bound to the main looper, so the callback lands on the
        // main thread no matter which thread called.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ContactData data = findContact(context, number);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Called with null just as with a match, so the listener must handle both.
                        listener.onGetContactData(data);
                    }
                });
            }
        }).start();
    }

    private static ContactData findContact(Context context, String number) {
        // A null or empty number returns at once, without querying the provider.
        if (number == null || number.isEmpty()) return null;
        // Uri.encode escapes characters such as + and # so that the number stays a single path
        // segment.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        String[] projection = {ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup.PHOTO_ID};
        // try-with-resources closes the cursor on every path, including the early return, and
        // skips the close when the query gave null.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // Only the first match is used, and columns are read in projection order: 0 is the
                // name and 1 the photo id.
                return new ContactData(cursor.getString(0), cursor.getString(1));
            }
        } catch (Exception e) {
            // Any failure, such as a SecurityException, is logged and ends as a null result.
            Lg.e("ContactsProvider: " + e);
        }
        return null;
    }
}
