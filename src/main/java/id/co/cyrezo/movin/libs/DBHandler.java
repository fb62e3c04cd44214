/*
 * Keeps synced contacts in one SQLite table of five text columns and hands them back as
 * ContactSyncModel objects. Each reader runs a query, walks the cursor from the first row, and
 * copies columns 0 to 4 into a model in table order: number, name, movin number, photo, type. Most
 * filters use LIKE with the keyword wrapped in % signs, so they match substrings. The count
 * methods return only the row count of such a query. Writes insert a row, or update or delete rows
 * found by equality on the number or movin number column.
 */
package id.co.cyrezo.movin.libs;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import id.co.cyrezo.movin.model.ContactSyncModel;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLiteOpenHelper opens the contactInfo database at DATABASE_VERSION. It calls onCreate when the
 * database does not yet exist and onUpgrade when the stored version is lower.
 */
public class DBHandler extends SQLiteOpenHelper {

    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "contactInfo";

    // Contacts table name
    private static final String TABLE_CONTACT = "contacts";

    // Contacts Table Columns names
    private static final String KEY_NUMBER = "number";
    private static final String KEY_NAME = "name";
    private static final String KEY_MOVIN_NUMBER = "movinsnumber";
    private static final String KEY_PHOTO = "photo";
    /**
     * The column order in onCreate fixes the cursor indexes 0 to 4 that the readers use with
     * SELECT *. Inserting a column in the middle would shift every index after it.
     */
    private static final String KEY_TYPE = "type";

    public DBHandler(Context context) {
        // The null cursor factory makes queries return the platform's default cursors.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The table has no primary key or unique constraint. addContact can therefore store the
        // same number more than once, and the update and delete methods act on every matching row.
        String CREATE_CONTACTS_TABLE = "CREATE TABLE " + TABLE_CONTACT + "("
                + KEY_NUMBER + " TEXT," + KEY_NAME + " TEXT,"
                + KEY_MOVIN_NUMBER + " TEXT,"
                +KEY_PHOTO+" TEXT,"
                +KEY_TYPE+" TEXT"+")";
        db.execSQL(CREATE_CONTACTS_TABLE);
    }

    /**
     * A raised version drops the table and recreates it empty, so every stored contact is
     * discarded rather than migrated.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACT);

        // Create tables again
        onCreate(db);
    }

    public SQLiteDatabase getDB(){
        // Hands the writable database to the caller, which then shares the helper's connection.
        SQLiteDatabase db = this.getWritableDatabase();
        return db;
    }

    // Adding new contact
    public void addContact(ContactSyncModel contact) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_NUMBER, contact.getContactNumber()); // Contact Phone Number
        values.put(KEY_NAME, contact.getContactName()); // Contact Name
        values.put(KEY_MOVIN_NUMBER, contact.getMovinNumber());
        values.put(KEY_PHOTO, contact.getContactPhoto());
        values.put(KEY_TYPE, contact.getContactType());
        // Inserting Row
        db.insert(TABLE_CONTACT, null, values);
        db.close(); // Closing database connection
    }

    // Getting single contact
    public ContactSyncModel getContact(int id) {
        // The int is turned into its decimal string and compared for equality with the number
        // column. For example, 812 matches only a row whose number is exactly "812". When several
        // rows match, only the first row the query returns is used.
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(TABLE_CONTACT, new String[] { KEY_NUMBER,
                        KEY_NAME, KEY_MOVIN_NUMBER,KEY_PHOTO,KEY_TYPE }, KEY_NUMBER + "=?",
                new String[] { String.valueOf(id) }, null, null, null, null);
        // No matching row gives null instead of an empty model.
        if (cursor == null || !cursor.moveToFirst())
            return null;

        // The indexes follow the projection order given to query, which matches the table's column
        // order.
        ContactSyncModel contact = new ContactSyncModel(cursor.getString(0),
                cursor.getString(1), cursor.getString(2),cursor.getString(3),cursor.getString(4));
        // return contact
        return contact;
    }

    // Getting All Contacts
    public List<ContactSyncModel> getAllContact() {
        // Rows come back sorted by name, ascending. An empty table yields an empty list, not null.
        List<ContactSyncModel> contactList = new ArrayList<ContactSyncModel>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_CONTACT+ " order by "+KEY_NAME+" asc";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            // The do-while runs only after moveToFirst has found a row, so an empty result skips
            // the loop.
            do {
                ContactSyncModel contact = new ContactSyncModel();
                contact.setContactNumber(cursor.getString(0));
                contact.setContactName(cursor.getString(1));
                contact.setMovinNumber(cursor.getString(2));
                contact.setContactPhoto(cursor.getString(3));
                contact.setContactType(cursor.getString(4));
                // Adding contact to list
                contactList.add(contact);
            } while (cursor.moveToNext());
        }

        // return contact list
        return contactList;
    }

    /**
     * Does a substring match on name: the keyword "an" matches both "Dana" and "Andi". There is no
     * ORDER BY, so rows come in the database's own order. The keyword is bound as a parameter, but
     * any % or _ inside it still acts as a LIKE wildcard.
     */
    public List<ContactSyncModel> getAllContactFilter(String keyword) {
        List<ContactSyncModel> contactList = new ArrayList<ContactSyncModel>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_CONTACT + " WHERE "+KEY_NAME+" LIKE ?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[] { "%" + keyword + "%" });

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                ContactSyncModel contact = new ContactSyncModel();
                contact.setContactNumber(cursor.getString(0));
                contact.setContactName(cursor.getString(1));
                contact.setMovinNumber(cursor.getString(2));
                contact.setContactPhoto(cursor.getString(3));
                contact.setContactType(cursor.getString(4));
                // Adding contact to list
                contactList.add(contact);
            } while (cursor.moveToNext());
        }

        // return contact list
        return contactList;
    }

    /**
     * Unlike the other filters, this one puts % only after the keyword, making it a prefix match
     * on the movin number. For example, "62" matches "6281" but not "0862". Each matched name is
     * written to the debug log.
     */
    public List<ContactSyncModel> getSpesificData(String keyword) {
        List<ContactSyncModel> contactList = new ArrayList<ContactSyncModel>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_CONTACT + " WHERE "+KEY_MOVIN_NUMBER+" LIKE ?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[] { keyword + "%" });

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                ContactSyncModel contact = new ContactSyncModel();
                contact.setContactNumber(cursor.getString(0));
                contact.setContactName(cursor.getString(1));
                contact.setMovinNumber(cursor.getString(2));
                contact.setContactPhoto(cursor.getString(3));
                contact.setContactType(cursor.getString(4));
                // Adding contact to list
                contactList.add(contact);
                Log.d("SPESIFIC",cursor.getString(1));
            } while (cursor.moveToNext());
        }

        // return contact list
        return contactList;
    }

    /**
     * Does a substring match anywhere in the number column. It selects the same rows that
     * getContactCountByNumber and searchingPhonenum count.
     */
    public List<ContactSyncModel> getSpesificDataByNumber(String keyword) {
        List<ContactSyncModel> contactList = new ArrayList<ContactSyncModel>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_CONTACT + " WHERE "+KEY_NUMBER+" LIKE ?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[] { "%" + keyword + "%" });

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                ContactSyncModel contact = new ContactSyncModel();
                contact.setContactNumber(cursor.getString(0));
                contact.setContactName(cursor.getString(1));
                contact.setMovinNumber(cursor.getString(2));
                contact.setContactPhoto(cursor.getString(3));
                contact.setContactType(cursor.getString(4));
                // Adding contact to list
                contactList.add(contact);
                Log.d("SPESIFIC",cursor.getString(1));
            } while (cursor.moveToNext());
        }

        // return contact list
        return contactList;
    }

    //Get data with filter
    public List<ContactSyncModel> getAllContactMode(int offsetValue,String type) {
        // Gives one page of up to 10 rows whose type contains the given type, in name order. The
        // SQLite form LIMIT offset,count skips offsetValue rows, so an offset of 20 returns the
        // 21st to 30th matches. An offset past the end yields an empty list.
        List<ContactSyncModel> contactList = new ArrayList<ContactSyncModel>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_CONTACT + " WHERE "+KEY_TYPE+" LIKE ? order by "+KEY_NAME+" asc LIMIT "+offsetValue+",10";
        Log.d("QUERY","isi query " +selectQuery);
        SQLiteDatabase db = this.getWritableDatabase();
        // Substring match on the type column, so any stored type containing the given type
        // matches, not only an exact one.
        Cursor cursor = db.rawQuery(selectQuery, new String[] { "%" + type + "%" });
        // Reading getCount makes the cursor run the query before the loop, and the value is only
        // logged.
        Log.d("QUERY","total raw " + cursor.getCount());
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                ContactSyncModel contact = new ContactSyncModel();
                contact.setContactNumber(cursor.getString(0));
                contact.setContactName(cursor.getString(1));
                contact.setMovinNumber(cursor.getString(2));
                contact.setContactPhoto(cursor.getString(3));
                contact.setContactType(cursor.getString(4));
                // Adding contact to list
                contactList.add(contact);
                Log.d("ALLDATA: ",cursor.getString(2));
            } while (cursor.moveToNext());
        }

        // return contact list
        return contactList;
    }

    //Get data with filter
    public List<ContactSyncModel> getAllContactModeWithoutLimit(String type) {
        // Uses the same type filter and name order as getAllContactMode but returns every match in
        // one list. getContactCountMode counts this same set of rows.
        List<ContactSyncModel> contactList = new ArrayList<ContactSyncModel>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_CONTACT + " WHERE "+KEY_TYPE+" LIKE ? order by "+KEY_NAME+" asc";
        Log.d("QUERY","isi query " +selectQuery);
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[] { "%" + type + "%" });
        Log.d("QUERY","total raw " + cursor.getCount());
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                ContactSyncModel contact = new ContactSyncModel();
                contact.setContactNumber(cursor.getString(0));
                contact.setContactName(cursor.getString(1));
                contact.setMovinNumber(cursor.getString(2));
                contact.setContactPhoto(cursor.getString(3));
                contact.setContactType(cursor.getString(4));
                // Adding contact to list
                contactList.add(contact);
                Log.d("ALLDATA: ",cursor.getString(2));
            } while (cursor.moveToNext());
        }

        // return contact list
        return contactList;
    }

    // Getting contacts Count
    public int getContactCount() {
        // Loads a cursor over the whole table only to read its row count. The cursor is closed
        // before the count is returned.
        String countQuery = "SELECT  * FROM " + TABLE_CONTACT;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        // return count
        return count;
    }


    // Getting  Count by number
    public int getContactCountByNumber(String keyword) {
        // Counts the rows whose number contains the keyword, the same set that
        // getSpesificDataByNumber returns.
        String countQuery = "SELECT  * FROM " + TABLE_CONTACT +" WHERE "+KEY_NUMBER+" LIKE ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[] { "%" + keyword + "%" });
        int count = cursor.getCount();
        cursor.close();
        // return count
        return count;
    }

    // Getting count by type
    public int getContactCountMode(String type) {
        // Counts the rows whose type contains the given type. Dividing this count by the page size
        // of 10 in getAllContactMode gives the number of pages.
        String countQuery = "SELECT  * FROM " + TABLE_CONTACT + " WHERE "+KEY_TYPE+" LIKE ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[] { "%" + type + "%" });
        int count = cursor.getCount();
        cursor.close();
        // return count
        return count;
    }

    // Updating single contact
    public int updateContact(ContactSyncModel contact) {
        // Rows are found by the contact's own number, so this method cannot change a stored
        // number: the new value is also the search key. It returns the count of rows changed,
        // which is 0 when no row has that number.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_NUMBER, contact.getContactNumber());
        values.put(KEY_NAME, contact.getContactName());
        values.put(KEY_MOVIN_NUMBER, contact.getMovinNumber());
        values.put(KEY_PHOTO, contact.getContactPhoto());
        values.put(KEY_TYPE, contact.getContactType());

        // updating row
        return db.update(TABLE_CONTACT, values, KEY_NUMBER + " = ?",
                new String[] { String.valueOf(contact.getContactNumber()) });
    }

    // Updating contact by Movin Number
    public int updateContactByMovinNumber(ContactSyncModel contact) {
        // Rows are found by movin number, and each row sharing it gets all five columns
        // overwritten, including its number. It returns the count of rows changed.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_NUMBER, contact.getContactNumber());
        values.put(KEY_NAME, contact.getContactName());
        values.put(KEY_MOVIN_NUMBER, contact.getMovinNumber());
        values.put(KEY_PHOTO, contact.getContactPhoto());
        values.put(KEY_TYPE, contact.getContactType());

        // updating row
        return db.update(TABLE_CONTACT, values, KEY_MOVIN_NUMBER + " = ?",
                new String[] { String.valueOf(contact.getMovinNumber()) });
    }

    // Counting contacts whose number matches
    public int searchingPhonenum(String phoneNumber) {
        // Runs the same query as getContactCountByNumber, so both return the same count for the
        // same input.
        String countQuery = "SELECT  * FROM " + TABLE_CONTACT + " WHERE "+ KEY_NUMBER+" LIKE ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[] { "%" + phoneNumber + "%" });
        int count = cursor.getCount();
        cursor.close();
        // return count
        return count;
    }

    /**
     * The parameter is matched against the movin number column, not the number column, as a
     * substring. For example, "81" counts both "6281" and "8100".
     */
    public int searchingMovinNumber(String phoneNumber) {
        String countQuery = "SELECT  * FROM " + TABLE_CONTACT + " WHERE "+ KEY_MOVIN_NUMBER +" LIKE ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[] { "%" + phoneNumber + "%" });
        int count = cursor.getCount();
        cursor.close();
        // return count
        return count;
    }

    /**
     * Counts the rows whose name contains the given text anywhere, in the same way
     * getAllContactFilter matches.
     */
    public int searchingName(String nama) {
        String countQuery = "SELECT  * FROM " + TABLE_CONTACT + " WHERE "+ KEY_NAME+" LIKE ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[] { "%" + nama + "%" });
        int count = cursor.getCount();
        cursor.close();
        // return count
        return count;
    }

    // Deleting single invited contact
    public void deleteContact(ContactSyncModel contact) {
        // Removes only the rows with this number whose type is exactly "invite". Rows with the
        // same number but any other type stay. Unlike the LIKE filters elsewhere, both conditions
        // here are exact equality.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_CONTACT, KEY_NUMBER + " = ? AND "+ KEY_TYPE + " = ?",
                new String[] { String.valueOf(contact.getContactNumber()),"invite" });
        db.close();
    }

    // Deleting contact by Movin number
    public void deleteContactByMovinNumber(ContactSyncModel contact) {
        // Deletes every row whose movin number equals the contact's, whatever its type or number.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_CONTACT, KEY_MOVIN_NUMBER + " = ?",
                new String[] { String.valueOf(contact.getMovinNumber()) });
        db.close();
    }
}
