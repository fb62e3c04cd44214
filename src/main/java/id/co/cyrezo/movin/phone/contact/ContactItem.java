/*
 * Parcelable holder of one phone number and a flag for whether it is the primary one.
 * writeToParcel and the Parcel constructor must keep the same order, number then a flag byte,
 * because subclasses such as CircleItem reuse that constructor.
 */
package id.co.cyrezo.movin.phone.contact;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One number of a contact; a contact has one primary number.
 */
public class ContactItem implements Parcelable {

    public String phoneNumber;

    public boolean isPrimaryNumber;

    public ContactItem() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.phoneNumber);
        // Written as byte 1 or 0; on reading, any nonzero byte counts as true.
        dest.writeByte(this.isPrimaryNumber ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        // No file descriptors are parceled, so 0.
        return 0;
    }

    protected ContactItem(Parcel in) {
        this.phoneNumber = in.readString();
        this.isPrimaryNumber = in.readByte() != 0;
    }

    public static final Creator<ContactItem> CREATOR = new Creator<ContactItem>() {
        @Override
        public ContactItem createFromParcel(Parcel source) {
            return new ContactItem(source);
        }

        @Override
        public ContactItem[] newArray(int size) {
            return new ContactItem[size];
        }
    };
}
