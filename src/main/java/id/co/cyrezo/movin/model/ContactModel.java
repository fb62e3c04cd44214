/*
 * Wraps a device contact, held as its id, name and phone items. It finds the item flagged as
 * primary and builds a photo URI from the Android contacts provider. It is Parcelable, and the
 * write and read orders must match: id, name, then the item list through ContactItem.CREATOR.
 */
package id.co.cyrezo.movin.model;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.ContactsContract;

import id.co.cyrezo.movin.phone.contact.ContactItem;

import java.util.ArrayList;
import java.util.List;

public class ContactModel implements Parcelable {

    public long contactId;

    public String name;

    public List<ContactItem> contactItems;

    public ContactModel() {
        contactItems = new ArrayList<>();
    }

    /**
     * True when an item is flagged primary, so getPrimaryNumber can be called.
     */
    public boolean hasPrimaryNumber() {
        return getPrimaryContactItem() != null;
    }

    /**
     * Call hasPrimaryNumber first: when no item is primary, this call throws NullPointerException.
     */
    public String getPrimaryNumber() {
        return getPrimaryContactItem().phoneNumber;
    }

    public Uri getLocalPhotoUri(Context context) {
        try {
            Cursor cur = context.getContentResolver().query(
                    ContactsContract.Data.CONTENT_URI,
                    null,
                    ContactsContract.Contacts.Photo.CONTACT_ID
                            + "=" + contactId + " AND "
                            + ContactsContract.Data.MIMETYPE + "='"
                            + ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE
                            + "'", null, null);
            // The cursor is only used to test for a row, and the finally block closes it even on
            // the early return.
            if (cur != null) {
                try {
                    if (!cur.moveToFirst()) {
                        return null;
                    }
                } finally {
                    cur.close();
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // Reached only after a photo row was found; the URI is built from the id and needs no
        // further query.
        Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
        return Uri.withAppendedPath(contactUri, ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);
    }

    /**
     * Returns the first flagged item; it returns null for a null or empty list, or when no item is
     * flagged.
     */
    public ContactItem getPrimaryContactItem() {
        if (contactItems != null && !contactItems.isEmpty()) {
            for (ContactItem contactItem : contactItems) {
                if (contactItem.isPrimaryNumber) {
                    return contactItem;
                }
            }
        }
        return null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.contactId);
        dest.writeString(this.name);
        dest.writeTypedList(this.contactItems);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A null list written by writeTypedList comes back as null here, not as an empty list.
     */
    protected ContactModel(Parcel in) {
        this.contactId = in.readLong();
        this.name = in.readString();
        this.contactItems = in.createTypedArrayList(ContactItem.CREATOR);
    }

    public static final Creator<ContactModel> CREATOR = new Creator<ContactModel>() {
        @Override
        public ContactModel createFromParcel(Parcel source) {
            return new ContactModel(source);
        }

        @Override
        public ContactModel[] newArray(int size) {
            return new ContactModel[size];
        }
    };

}
