/*
 * Pairs a file source name with its id, both plain strings stored and returned unchanged by the
 * accessors.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean;

public class SourceInfo {
	private String filesourceName;
	private String filesuourceId;
	public String getFilesuourceId() {
		return filesuourceId;
	}
	public void setFilesuourceId(String filesuourceId) {
		this.filesuourceId = filesuourceId;
	}
	public String getFilesourceName() {
		return filesourceName;
	}
	public void setFilesourceName(String filesourceName) {
		this.filesourceName = filesourceName;
	}

}
