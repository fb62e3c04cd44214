/*
 * Wraps a RecordInfo array; the setter keeps and the getter returns that same reference.
 */
package com.talletia.androidsdk.iptvclient.schedule.bean;

public class RecordInfos {
	RecordInfo[] RecordInfo;

	public RecordInfo[] getRecordInfo() {
		return RecordInfo;
	}

	public void setRecordInfo(RecordInfo[] recordInfo) {
		RecordInfo = recordInfo;
	}

}
