/*
 * Holds an invitation: its status, email address, verified flag, number and a feasibility result
 * map. It is a LoopBack model that is also Parcelable. The writes in writeToParcel must match the
 * reads in the Parcel constructor one for one.
 */
package id.co.cyrezo.movin.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.strongloop.android.loopback.Model;

import java.util.HashMap;

public class InvitationModel extends Model implements Parcelable {

    public static final Creator<InvitationModel> CREATOR = new Creator<InvitationModel>() {
        @Override
        public InvitationModel createFromParcel(Parcel in) {
            return new InvitationModel(in);
        }

        @Override
        public InvitationModel[] newArray(int size) {
            return new InvitationModel[size];
        }
    };
    private String status;
    private String emailAddress;
    private boolean verified;
    /**
     * A primitive long, so an unset number reads as 0, not null.
     */
    private long indihomeNumber;
    /**
     * Parceled as Serializable, so every value in the map must itself be Serializable or writing
     * fails.
     */
    private HashMap<String, Object> feasibilityResult;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public long getIndihomeNumber() {
        return indihomeNumber;
    }

    public void setIndihomeNumber(long indihomeNumber) {
        this.indihomeNumber = indihomeNumber;
    }

    public HashMap<String, Object> getFeasibilityResult() {
        return feasibilityResult;
    }

    public void setFeasibilityResult(HashMap<String, Object> feasibilityResult) {
        this.feasibilityResult = feasibilityResult;
    }

    public InvitationModel() {

    }

    /**
     * Writes only the five fields declared here; nothing inherited from Model is put into the
     * Parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.status);
        dest.writeString(this.emailAddress);
        // A Parcel has no boolean write here, so the flag travels as one byte, 1 or 0.
        dest.writeByte(this.verified ? (byte) 1 : (byte) 0);
        dest.writeLong(this.indihomeNumber);
        dest.writeSerializable(this.feasibilityResult);
    }

    /**
     * Reads in write order; any nonzero byte counts as verified. The map cast is unchecked.
     */
    protected InvitationModel(Parcel in) {
        this.status = in.readString();
        this.emailAddress = in.readString();
        this.verified = in.readByte() != 0;
        this.indihomeNumber = in.readLong();
        this.feasibilityResult = (HashMap<String, Object>) in.readSerializable();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
