/*
 * Groups a circle's members under an id, a name and a crmid, and picks out the member flagged as
 * primary. It is Parcelable: writeToParcel writes the three strings and then the item list, and
 * the Parcel constructor reads them back in that order through CircleItem.CREATOR.
 */
package id.co.cyrezo.movin.model;

import android.os.Parcel;
import android.os.Parcelable;

import id.co.cyrezo.movin.phone.circle.CircleItem;

import java.util.ArrayList;
import java.util.List;

public class CircleModel implements Parcelable {

    public String circleId;

    public String name;

    public String crmid;

    public List<CircleItem> circleItems;

    /**
     * Starts with an empty list, so a new circle has no primary item until items are added.
     */
    public CircleModel() {
        circleItems = new ArrayList<>();
    }

    /**
     * Requires a primary item. When none exists, getPrimaryContactItem returns null and this call
     * throws NullPointerException.
     */
    public String getPrimaryNumber() {
        return getPrimaryContactItem().phoneNumber;
    }

    /**
     * Returns the first item with isPrimaryNumber set. Returns null if the list is null, empty or
     * has no flagged item; later flagged items are ignored.
     */
    public CircleItem getPrimaryContactItem() {
        if (circleItems != null && !circleItems.isEmpty()) {
            for (CircleItem circleItem : circleItems) {
                if (circleItem.isPrimaryNumber) {
                    return circleItem;
                }
            }
        }
        return null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.circleId);
        dest.writeString(this.name);
        dest.writeString(this.crmid);
        // Each CircleItem writes itself; a null list is read back as null, not as an empty list.
        dest.writeTypedList(this.circleItems);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected CircleModel(Parcel in) {
        this.circleId = in.readString();
        this.name = in.readString();
        this.crmid = in.readString();
        this.circleItems = in.createTypedArrayList(CircleItem.CREATOR);
    }

    public static final Creator<CircleModel> CREATOR = new Creator<CircleModel>() {
        @Override
        public CircleModel createFromParcel(Parcel source) {
            return new CircleModel(source);
        }

        @Override
        public CircleModel[] newArray(int size) {
            return new CircleModel[size];
        }
    };
}
