/*
 * Wraps a PriorityInfo array; getter and setter pass the same array reference through, with no
 * copy.
 */
package com.talletia.androidsdk.iptvclient.schedule.bean;

public class PriorityInfos {
	
	PriorityInfo[] PriorityInfo;

	public PriorityInfo[] getPriorityInfo() {
		return PriorityInfo;
	}

	public void setPriorityInfo(PriorityInfo[] priorityInfo) {
		PriorityInfo = priorityInfo;
	}
	
	
}
