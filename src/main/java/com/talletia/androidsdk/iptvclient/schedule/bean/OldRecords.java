/*
 * Wraps an OldRecord array, returned as the same reference the setter stored.
 */
package com.talletia.androidsdk.iptvclient.schedule.bean;

public class OldRecords {
	OldRecord[] OldRecord;

	public OldRecord[] getOldRecord() {
		return OldRecord;
	}

	public void setOldRecord(OldRecord[] oldRecord) {
		OldRecord = oldRecord;
	}
	
}
