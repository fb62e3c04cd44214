/*
 * Serves a fixed in-memory list of phone rows to anything that queries the contacts provider
 * during tests. A query on the Phone table returns every row, and a PhoneLookup filter URI returns
 * only rows whose number equals the URI's last path segment. Any other URI gets an empty cursor.
 * Tests fill the static rows list directly, and insert, update and delete change nothing.
 */
package id.co.cyrezo.movin.phone;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's contacts for tests: phone rows (contact id, name, number), looked up as the
 * Phone table and through PhoneLookup; no photos.
 */
public class TestContactsProvider extends ContentProvider {
    /**
     * Each row is {contact id, display name, number}. The list is static, so rows stay for every
     * provider instance and every later test until a caller clears them.
     */
    static final List<Object[]> rows = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        boolean lookup = uri.toString().startsWith(ContactsContract.PhoneLookup.CONTENT_FILTER_URI.toString());
        // An unknown URI gets an empty cursor with a single _id column rather than null, so
        // callers can still iterate over the result.
        if (!lookup && !uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI)) return new MatrixCursor(new String[]{"_id"});
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Object[] row : rows) {
            // Lookup is an exact string match: a filter URI ending in "0221234567" keeps only rows
            // whose row[2] is exactly "0221234567".
            if (lookup && !row[2].equals(uri.getLastPathSegment())) continue;
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                // Columns are filled by name. The contact id or PhoneLookup _ID columns get
                // row[0], NUMBER gets row[2], and any other requested column, such as the display
                // name, falls back to row[1].
                values[i] = projection[i].equals(ContactsContract.CommonDataKinds.Phone.CONTACT_ID) || projection[i].equals(ContactsContract.PhoneLookup._ID) ? row[0]
                        : projection[i].equals(ContactsContract.CommonDataKinds.Phone.NUMBER) ? row[2] : row[1];
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
