/*
 * Wraps a ScheduleInfo array, passed in and out by the same reference.
 */
package com.talletia.androidsdk.iptvclient.schedule.bean;

public class ScheduleInfos {
	
	ScheduleInfo[] ScheduleInfo;
	public ScheduleInfo[] getScheduleInfo() {
		return ScheduleInfo;
	}
	public void setScheduleInfo(ScheduleInfo[] schedules) {
		ScheduleInfo = schedules;
	}

}
