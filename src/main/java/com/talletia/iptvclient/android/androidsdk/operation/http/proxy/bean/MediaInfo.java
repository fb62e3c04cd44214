/*
 * Holds free space and video, picture and music counts, each as an unparsed string that the
 * setters store and the getters return as is.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean;

public class MediaInfo {
	/**
	 * Each field stays null until its setter runs.
	 */
	private String freespace;
	private String videonum;
	private String picnum;
	private String musicnum;
	public String getVideonum() {
		return videonum;
	}
	public void setVideonum(String videonum) {
		this.videonum = videonum;
	}
	public String getPicnum() {
		return picnum;
	}
	public void setPicnum(String picnum) {
		this.picnum = picnum;
	}
	public String getMusicnum() {
		return musicnum;
	}
	public void setMusicnum(String musicnum) {
		this.musicnum = musicnum;
	}
	public String getFreespace() {
		return freespace;
	}
	public void setFreespace(String freespace) {
		this.freespace = freespace;
	}

}
