/*
 * Holds seven String fields with pass-through accessors; nothing is parsed, so Priority, Level and
 * RowNum stay text and are null until set.
 */
package com.talletia.androidsdk.iptvclient.schedule.bean;

public class PriorityInfo {
	String ScheduleID;
	String SeriesHeadID;
	String Name;
	String Priority;
	String Level;
	/**
	 * RowNum is text: comparing two values as strings orders "10" before "2", so numeric sorting
	 * needs a parse first.
	 */
	String RowNum;
	String MixID;
	public String getScheduleID() {
		return ScheduleID;
	}
	public void setScheduleID(String scheduleID) {
		ScheduleID = scheduleID;
	}
	public String getSeriesHeadID() {
		return SeriesHeadID;
	}
	public void setSeriesHeadID(String seriesHeadID) {
		SeriesHeadID = seriesHeadID;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getPriority() {
		return Priority;
	}
	public void setPriority(String priority) {
		Priority = priority;
	}
	public String getLevel() {
		return Level;
	}
	public void setLevel(String level) {
		Level = level;
	}
	public String getRowNum() {
		return RowNum;
	}
	public void setRowNum(String rowNum) {
		RowNum = rowNum;
	}
	public String getMixID() {
		return MixID;
	}
	public void setMixID(String mixID) {
		MixID = mixID;
	}
}
