/*
 * A ContactItem subclass with the same parceled fields. Its own CREATOR makes parcels read back as
 * CircleItem rather than ContactItem.
 */
package id.co.cyrezo.movin.phone.circle;

import android.os.Parcel;

import id.co.cyrezo.movin.phone.contact.ContactItem;

/**
 * A circle member's number: a ContactItem under the name CircleModel uses.
 */
public class CircleItem extends ContactItem {

    public CircleItem() {
    }

    protected CircleItem(Parcel in) {
        // Reads the fields in the parent's order: number, then primary flag.
        super(in);
    }

    public static final Creator<CircleItem> CREATOR = new Creator<CircleItem>() {
        @Override
        public CircleItem createFromParcel(Parcel source) {
            return new CircleItem(source);
        }

        @Override
        public CircleItem[] newArray(int size) {
            return new CircleItem[size];
        }
    };
}
