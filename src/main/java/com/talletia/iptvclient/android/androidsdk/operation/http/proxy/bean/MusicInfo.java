/*
 * Describes one music file by path, thumbnail, title, performer, file id and two length values,
 * all strings passed through setters and getters unchanged.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean;

public class MusicInfo {
	private String musicpath;
	private String musicthumbain;
	/**
	 * musiclength and timelength are stored separately and never reconciled, so a reader must know
	 * which one the data source fills.
	 */
	private String musiclength;
	private String musictitle;
	private String musicactor;
	/**
	 * No equals or hashCode is defined, so two instances with the same fileid still compare
	 * unequal in collections.
	 */
	private String fileid;
	private String timelength;
	public String getMusicpath() {
		return musicpath;
	}
	public void setMusicpath(String musicpath) {
		this.musicpath = musicpath;
	}
	public String getMusicthumbain() {
		return musicthumbain;
	}
	public void setMusicthumbain(String musicthumbain) {
		this.musicthumbain = musicthumbain;
	}
	public String getMusiclength() {
		return musiclength;
	}
	public void setMusiclength(String musiclength) {
		this.musiclength = musiclength;
	}
	public String getMusictitle() {
		return musictitle;
	}
	public void setMusictitle(String musictitle) {
		this.musictitle = musictitle;
	}
	public String getMusicactor() {
		return musicactor;
	}
	public void setMusicactor(String musicactor) {
		this.musicactor = musicactor;
	}
	public String getFileid() {
		return fileid;
	}
	public void setFileid(String fileid) {
		this.fileid = fileid;
	}
	public String getTimelength() {
		return timelength;
	}
	public void setTimelength(String timelength) {
		this.timelength = timelength;
	}

}
