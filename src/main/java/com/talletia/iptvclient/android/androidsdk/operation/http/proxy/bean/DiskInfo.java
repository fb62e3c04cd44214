/*
 * Carries one disk's paths plus its total, free and per-category space figures, all as strings
 * that each setter stores unchanged for the matching getter to return.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean;

public class DiskInfo {
	private String devicepath;
	private String mountpath;
	/**
	 * Unlike the long fields in DeviceInfo, these sizes stay text, so callers must parse them
	 * before doing arithmetic, and a null means the value was never set.
	 */
	private String disktotalspace;
	private String diskfreespace;
	/**
	 * The category figures are independent strings, and nothing here checks that they add up to
	 * the total.
	 */
	private String videospace;
	private String musicspace;
	private String picspace;
	private String otherspace;
	
	/**
	 * Explicit no-argument constructor, so every field starts as null.
	 */
	public DiskInfo(){
		super();
	}
	public String getDevicepath() {
		return devicepath;
	}
	public void setDevicepath(String devicepath) {
		this.devicepath = devicepath;
	}
	public String getMountpath() {
		return mountpath;
	}
	public void setMountpath(String mountpath) {
		this.mountpath = mountpath;
	}
	public String getDisktotalspace() {
		return disktotalspace;
	}
	public void setDisktotalspace(String disktotalspace) {
		this.disktotalspace = disktotalspace;
	}
	public String getDiskfreespace() {
		return diskfreespace;
	}
	public void setDiskfreespace(String diskfreespace) {
		this.diskfreespace = diskfreespace;
	}
	public String getVideospace() {
		return videospace;
	}
	public void setVideospace(String videospace) {
		this.videospace = videospace;
	}
	public String getMusicspace() {
		return musicspace;
	}
	public void setMusicspace(String musicspace) {
		this.musicspace = musicspace;
	}
	public String getPicspace() {
		return picspace;
	}
	public void setPicspace(String picspace) {
		this.picspace = picspace;
	}
	public String getOtherspace() {
		return otherspace;
	}
	public void setOtherspace(String otherspace) {
		this.otherspace = otherspace;
	}

}
