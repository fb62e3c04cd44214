/*
 * Holds twenty-two String fields, each with a getter and setter that store or return the value
 * unchanged. No field is parsed, checked or derived from another, so times, priority and flags
 * stay as text and stay null until their setter runs.
 */
package com.talletia.androidsdk.iptvclient.schedule.bean;

public class EpisodeInfo {
	
	/**
	 * Fields are package-private, so classes in this package can read or write them directly,
	 * bypassing the accessors.
	 */
	String ScheduleID;
	String Name;
	/**
	 * StartTime and StartTimeUTC are independent fields: setting one never updates the other, so
	 * each has to be set on its own.
	 */
	String StartTime;
	String EndTime;
	String RecordState;
	String Level;
	String SeriesRec;
	String ChannelID;
	String PrevueID;
	String RecMode;
	String RecordType;
	String KeepAtMost;
	String Rectimebefore;
	String Rectimeafter;
	String MixID;
	String ChannelMode;
	String Priority;
	/**
	 * EpisodeNo is kept as text, so any ordering done on this value compares characters, not
	 * numbers; for example "10" sorts before "9".
	 */
	String EpisodeNo;
	String SeriesHeadID;
	String StartTimeUTC;
	String EndTimeUTC;
	String EpisodeType;

	public String getScheduleID() {
		return ScheduleID;
	}

	public void setScheduleID(String scheduleID) {
		ScheduleID = scheduleID;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getStartTime() {
		return StartTime;
	}

	public void setStartTime(String startTime) {
		StartTime = startTime;
	}

	public String getEndTime() {
		return EndTime;
	}

	public void setEndTime(String endTime) {
		EndTime = endTime;
	}

	public String getRecordState() {
		return RecordState;
	}

	public void setRecordState(String recordState) {
		RecordState = recordState;
	}

	public String getLevel() {
		return Level;
	}

	public void setLevel(String level) {
		Level = level;
	}

	public String getSeriesRec() {
		return SeriesRec;
	}

	public void setSeriesRec(String seriesRec) {
		SeriesRec = seriesRec;
	}
	
	public String getEpisodeType() {
		return EpisodeType;
	}
	
	public void setEpisodeType(String EpisodeType) {
		// The parameter shadows the field of the same name, so the this qualifier is what makes
		// the assignment reach the field; without it the parameter would be assigned to itself and
		// the field would stay unchanged.
		this.EpisodeType = EpisodeType;
	}

	public String getMixID() {
		return MixID;
	}

	public void setMixID(String mixID) {
		MixID = mixID;
	}

	public String getChannelID() {
		return ChannelID;
	}

	public void setChannelID(String channelID) {
		ChannelID = channelID;
	}

	public String getPrevueID() {
		return PrevueID;
	}

	public void setPrevueID(String prevueID) {
		PrevueID = prevueID;
	}

	public String getRecMode() {
		return RecMode;
	}

	public void setRecMode(String recMode) {
		RecMode = recMode;
	}

	public String getRecordType() {
		return RecordType;
	}

	public void setRecordType(String recordType) {
		RecordType = recordType;
	}

	public String getKeepAtMost() {
		return KeepAtMost;
	}

	public void setKeepAtMost(String keepAtMost) {
		KeepAtMost = keepAtMost;
	}

	public String getRectimebefore() {
		return Rectimebefore;
	}

	public void setRectimebefore(String rectimebefore) {
		Rectimebefore = rectimebefore;
	}

	public String getRectimeafter() {
		return Rectimeafter;
	}

	public void setRectimeafter(String rectimeafter) {
		Rectimeafter = rectimeafter;
	}

	public String getChannelMode() {
		return ChannelMode;
	}

	public void setChannelMode(String channelMode) {
		ChannelMode = channelMode;
	}

	public String getPriority() {
		return Priority;
	}

	public void setPriority(String priority) {
		Priority = priority;
	}

	public String getEpisodeNo() {
		return EpisodeNo;
	}

	public void setEpisodeNo(String episodeNo) {
		EpisodeNo = episodeNo;
	}

	public String getSeriesHeadID() {
		return SeriesHeadID;
	}

	public void setSeriesHeadID(String seriesHeadID) {
		SeriesHeadID = seriesHeadID;
	}

	public String getStartTimeUTC() {
		return StartTimeUTC;
	}

	public void setStartTimeUTC(String startTimeUTC) {
		StartTimeUTC = startTimeUTC;
	}

	public String getEndTimeUTC() {
		return EndTimeUTC;
	}

	public void setEndTimeUTC(String endTimeUTC) {
		EndTimeUTC = endTimeUTC;
	}
}
