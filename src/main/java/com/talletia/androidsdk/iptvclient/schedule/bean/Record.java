/*
 * Holds thirteen String fields, each with a getter and setter that pass the value through
 * unchanged. Nothing is parsed or validated, and every field stays null until its setter runs.
 */
package com.talletia.androidsdk.iptvclient.schedule.bean;

public class Record {
	String ScheduleID;
	String ProgramName;
	/**
	 * RecStartTime and RecStartTimeUTC, like the end-time pair, are separate fields; no setter
	 * keeps one in step with the other.
	 */
	String RecStartTime;
	String RecEndTime;
	String Priority;
	String HDFlag;
	String SeriesRec;
	String MixID;
	/**
	 * Rectimebefore and Rectimeafter are kept as raw strings with no unit or range check here.
	 */
	String Rectimebefore;
	String Rectimeafter;
	String Level;
	String RecStartTimeUTC;
	String RecEndTimeUTC;

	public String getScheduleID() {
		return ScheduleID;
	}

	public void setScheduleID(String scheduleID) {
		ScheduleID = scheduleID;
	}

	public String getProgramName() {
		return ProgramName;
	}

	public void setProgramName(String programName) {
		ProgramName = programName;
	}

	public String getRecStartTime() {
		return RecStartTime;
	}

	public void setRecStartTime(String recStartTime) {
		RecStartTime = recStartTime;
	}

	public String getRecEndTime() {
		return RecEndTime;
	}

	public void setRecEndTime(String recEndTime) {
		RecEndTime = recEndTime;
	}

	public String getPriority() {
		return Priority;
	}

	public void setPriority(String priority) {
		Priority = priority;
	}

	public String getHDFlag() {
		return HDFlag;
	}

	public void setHDFlag(String hDFlag) {
		// The setter parameter is hDFlag, a different name from the field, so the plain assignment
		// reaches the field without this.
		HDFlag = hDFlag;
	}

	public String getSeriesRec() {
		return SeriesRec;
	}

	public void setSeriesRec(String seriesRec) {
		SeriesRec = seriesRec;
	}

	public String getMixID() {
		return MixID;
	}

	public void setMixID(String mixID) {
		MixID = mixID;
	}

	public String getLevel() {
		return Level;
	}

	public void setLevel(String level) {
		Level = level;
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

	public String getRecStartTimeUTC() {
		return RecStartTimeUTC;
	}

	public void setRecStartTimeUTC(String recStartTimeUTC) {
		RecStartTimeUTC = recStartTimeUTC;
	}

	public String getRecEndTimeUTC() {
		return RecEndTimeUTC;
	}

	public void setRecEndTimeUTC(String recEndTimeUTC) {
		RecEndTimeUTC = recEndTimeUTC;
	}

}
