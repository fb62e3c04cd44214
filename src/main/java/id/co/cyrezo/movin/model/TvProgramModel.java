/*
 * LoopBack model of a TV program that can also pass between Android components as a Parcel.
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package id.co.cyrezo.movin.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.strongloop.android.loopback.Model;

/**
 * A TV program: its code and the code of the channel that plays it, which a renderer is told to
 * play. The Parcel form carries the title and both codes.
 */
public class TvProgramModel extends Model implements Parcelable {

    /**
     * Android finds this static field by name to rebuild the object from a Parcel.
     */
    public static final Creator<TvProgramModel> CREATOR = new Creator<TvProgramModel>() {
        @Override
        public TvProgramModel createFromParcel(Parcel in) {
            return new TvProgramModel(in);
        }

        @Override
        public TvProgramModel[] newArray(int size) {
            return new TvProgramModel[size];
        }
    };
    public String title;
    private String programCode;
    private String channelId;
    /**
     * Not written to the Parcel, so a program rebuilt from one has no channel.
     */
    private TvChannelModel tvChannel;

    public String getProgramCode() {
        return programCode;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setTvChannel(TvChannelModel tvChannel) {
        this.tvChannel = tvChannel;
    }

    /**
     * Needed because declaring the Parcel constructor removes Java's implicit no-argument
     * constructor.
     */
    public TvProgramModel() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        // The order must match the reads below: title, program code, channel id.
        dest.writeString(this.programCode);
        dest.writeString(this.channelId);
    }

    protected TvProgramModel(Parcel in) {
        this.title = in.readString();
        this.programCode = in.readString();
        this.channelId = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because the Parcel holds no file descriptors.
        return 0;
    }
}
