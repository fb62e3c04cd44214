/*
 * Holds one contact's name, phone number, movin number, photo URI and type in a Parcelable record,
 * with getters and setters over public fields. writeToParcel and the Parcel constructor must
 * handle the five strings in the same order. CREATOR lets Parcel rebuild items, which ListFilter
 * uses for its nested list. The photo slot is always written as null, so an item read back from a
 * parcel has no photo.
 */
package id.co.cyrezo.movin.phone.videocall.filter;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class FilterItems implements Parcelable {
    /**
     * Fields start as empty strings rather than null, so a newly built item can be read without
     * null checks; values read from a parcel may still be null.
     */
    public String contactName = "";
    public String contactNumber = "";
    public String movinNumber = "";
    public Uri contactPhoto = null;
    public String contactType = "";

    public FilterItems() {
    }

    protected FilterItems(Parcel in) {
        contactName = in.readString();
        contactNumber = in.readString();
        movinNumber = in.readString();
        // The photo is written as null, so only parse it when present
        String photo = in.readString();
        contactPhoto = photo != null ? Uri.parse(photo) : null;
        contactType = in.readString();
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getMovinNumber() {
        return movinNumber;
    }

    public void setMovinNumber(String movinNumber) {
        this.movinNumber = movinNumber;
    }

    public Uri getContactPhoto() {
        return contactPhoto;
    }

    public void setContactPhoto(Uri contactPhoto) {
        this.contactPhoto = contactPhoto;
    }

    public String getContactType() {
        return contactType;
    }

    public void setContactType(String contactType) {
        this.contactType = contactType;
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(contactName);
        dest.writeString(contactNumber);
        dest.writeString(movinNumber);
        // A placeholder is still written so that the reader's fourth readString stays aligned with
        // the photo slot and contactType is read fifth.
        dest.writeString(null);
        dest.writeString(contactType);
    }

    public static final Creator<FilterItems> CREATOR = new Creator<FilterItems>() {
        @Override
        public FilterItems createFromParcel(Parcel in) {
            return new FilterItems(in);
        }

        @Override
        public FilterItems[] newArray(int size) {
            return new FilterItems[size];
        }
    };
}
