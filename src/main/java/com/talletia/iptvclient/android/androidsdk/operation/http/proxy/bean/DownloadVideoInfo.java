/*
 * Describes one video download entry by id, content type, sizes, progress, state and episode
 * counts, stored as plain strings behind getters and setters with no validation.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean;

public class DownloadVideoInfo {
	private String videoid;
	private String contenttype;
	/**
	 * Downloaded size, total size and progress are separate strings, and nothing here derives
	 * progress from the two sizes, so a caller must set all three to keep them consistent.
	 */
	private String downloadsize;
	private String totalsize;
	private String progress;
	private String state;
	/**
	 * The finished count and series count are also kept as text, with no check that the first
	 * stays within the second.
	 */
	private String fincount;
	private String seriescount;
	private String videohead;
	public String getVideohead() {
		return videohead;
	}
	public void setVideohead(String videohead) {
		this.videohead = videohead;
	}
	public String getVideoid() {
		return videoid;
	}
	public void setVideoid(String videoid) {
		this.videoid = videoid;
	}
	public String getProgress() {
		return progress;
	}
	public void setProgress(String progress) {
		this.progress = progress;
	}
	public String getFincount() {
		return fincount;
	}
	public void setFincount(String fincount) {
		this.fincount = fincount;
	}
	public String getTotalsize() {
		return totalsize;
	}
	public void setTotalsize(String totalsize) {
		this.totalsize = totalsize;
	}
	public String getDownloadsize() {
		return downloadsize;
	}
	public void setDownloadsize(String downloadsize) {
		this.downloadsize = downloadsize;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getSeriescount() {
		return seriescount;
	}
	public void setSeriescount(String seriescount) {
		this.seriescount = seriescount;
	}
	public String getContenttype() {
		return contenttype;
	}
	public void setContenttype(String contenttype) {
		this.contenttype = contenttype;
	}

}
