/*
 * Holds six String fields and lets Android pass them between components as a Parcel. writeToParcel
 * writes the fields in a fixed order and the Parcel constructor, reached through CREATOR, reads
 * them back in that same order, so both lists must change together or values land in the wrong
 * fields.
 */
package com.talletia.androidsdk.iptvclient.schedule.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ScheduleInfo implements Parcelable {

	/**
	 * Android needs this public static CREATOR to rebuild instances; newArray only allocates an
	 * array of nulls of the requested size.
	 */
	public static final Creator<ScheduleInfo> CREATOR = new Creator<ScheduleInfo>() {
		@Override
		public ScheduleInfo createFromParcel(Parcel in) {
			return new ScheduleInfo(in);
		}

		@Override
		public ScheduleInfo[] newArray(int size) {
			return new ScheduleInfo[size];
		}
	};
	String PrevueID;
	String SeriesID;
	String SeriesRec;
	String RecordState;
	String ScheduleID;
	String Rectimebefore;

	/**
	 * The empty constructor leaves all six fields null.
	 */
	public ScheduleInfo() {

	}

	public ScheduleInfo(Parcel in) {
		PrevueID = in.readString();
		SeriesID = in.readString();
		SeriesRec = in.readString();
		RecordState = in.readString();
		ScheduleID = in.readString();
		Rectimebefore = in.readString();
	}

	public String getPrevueID() {
		return PrevueID;
	}

	public void setPrevueID(String prevueID) {
		PrevueID = prevueID;
	}

	public String getSeriesID() {
		return SeriesID;
	}

	public void setSeriesID(String seriesID) {
		SeriesID = seriesID;
	}

	public String getSeriesRec() {
		return SeriesRec;
	}

	public void setSeriesRec(String seriesRec) {
		SeriesRec = seriesRec;
	}

	public String getRecordState() {
		return RecordState;
	}

	public void setRecordState(String recordState) {
		RecordState = recordState;
	}

	public String getScheduleID() {
		return ScheduleID;
	}

	public void setScheduleID(String scheduleID) {
		ScheduleID = scheduleID;
	}

	public String getRectimebefore() {
		return Rectimebefore;
	}

	public void setRectimebefore(String rectimebefore) {
		Rectimebefore = rectimebefore;
	}

	@Override
	public int describeContents() {
		// Returns 0 since no field is a file descriptor.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int arg1) {
		dest.writeString(PrevueID);
		dest.writeString(SeriesID);
		dest.writeString(SeriesRec);
		dest.writeString(RecordState);
		dest.writeString(ScheduleID);
		dest.writeString(Rectimebefore);
	}
}
