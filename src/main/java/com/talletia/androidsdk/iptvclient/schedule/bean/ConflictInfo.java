/*
 * Pairs one NewRecord with one OldRecords holder through plain accessors; both fields start null
 * and are stored and returned by reference.
 */
package com.talletia.androidsdk.iptvclient.schedule.bean;

public class ConflictInfo {
	NewRecord NewRecord;
	OldRecords OldRecords;
	
	public NewRecord getNewRecord() {
		return NewRecord;
	}
	public void setNewRecord(NewRecord newRecord) {
		NewRecord = newRecord;
	}
	public OldRecords getOldRecords() {
		return OldRecords;
	}
	public void setOldRecords(OldRecords oldRecords) {
		OldRecords = oldRecords;
	}
	
}
