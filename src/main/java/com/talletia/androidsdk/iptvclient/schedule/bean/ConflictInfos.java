/*
 * Wraps a ConflictInfo array; the getter hands back the stored array itself, not a copy.
 */
package com.talletia.androidsdk.iptvclient.schedule.bean;

public class ConflictInfos {
	ConflictInfo[] ConflictInfo;
	
	public ConflictInfo[] getConflictInfo() {
		return ConflictInfo;
	}

	public void setConflictInfo(ConflictInfo[] conflictions) {
		ConflictInfo = conflictions;
	}
	
}
