/*
 * Represents one row of the contact search list: the same contact fields as FilterItems plus a
 * nested list of FilterItems. All of it is Parcelable. Unlike FilterItems, the row writes its
 * photo URI as text, and the Parcel constructor parses it back. The strings come first and the
 * nested list comes last, in the same order on both sides.
 */
package id.co.cyrezo.movin.phone.videocall.filter;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ListFilter implements Parcelable{
    public String contactName;
    public String contactNumber;
    public String movinNumber;
    public Uri contactPhoto;
    public String contactType;

    /**
     * Starts empty from the no-argument constructor; fetchAllFilterData adds one FilterItems that
     * mirrors the row's own fields.
     */
    public List<FilterItems> filterItems;

    public ListFilter() {
        this.filterItems = new ArrayList<>();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(contactName);
        dest.writeString(contactNumber);
        dest.writeString(movinNumber);
        dest.writeString(contactPhoto != null ? contactPhoto.toString() : null);
        dest.writeString(contactType);
        // Written after the five strings, so createTypedArrayList in the Parcel constructor must
        // also read it last, using FilterItems.CREATOR.
        dest.writeTypedList(filterItems);

    }

    protected ListFilter(Parcel in) {
        contactName = in.readString();
        contactNumber = in.readString();
        movinNumber = in.readString();
        // The photo may be written as null, so only parse it when present
        String photo = in.readString();
        contactPhoto = photo != null ? Uri.parse(photo) : null;
        contactType = in.readString();
        filterItems = in.createTypedArrayList(FilterItems.CREATOR);
    }

    public static final Creator<ListFilter> CREATOR = new Creator<ListFilter>() {
        @Override
        public ListFilter createFromParcel(Parcel in) {
            return new ListFilter(in);
        }

        @Override
        public ListFilter[] newArray(int size) {
            return new ListFilter[size];
        }
    };
}
