/*
 * Describes one photo or video item by id, file and thumbnail locations, month, star flag and
 * upload month, and builds full paths for the image and its thumbnail from the stored directory
 * and name pairs.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean;

import java.io.File;

public class PhotoInfo {

	private String fileId;
	private String fileName;
	private String pathName;
	private String month;
	/**
	 * Capitalised field name; its setter assigns it without this, which works only because the
	 * parameter name differs in case.
	 */
	private String ThumbnailName;
	private String thumbnailPath;
	private boolean isstar;
	private boolean isVideo;
	private String videoPath;
	private String clientuploadmonth;
    
	public String getClientuploadmonth() {
		return clientuploadmonth;
	}

	public void setClientuploadmonth(String clientuploadmonth) {
		this.clientuploadmonth = clientuploadmonth;
	}

	public boolean isVideo() {
		return isVideo;
	}

	public void setIsVideo(boolean isVideo) {
		this.isVideo = isVideo;
	}

	public String getVideoPath() {
		return videoPath;
	}

	public void setVideoPath(String videoPath) {
		this.videoPath = videoPath;
	}

	public String getThumbnailName() {
		return ThumbnailName;
	}

	public void setThumbnailName(String thumbnailName) {
		ThumbnailName = thumbnailName;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public boolean isIsstar() {
		return isstar;
	}

	public void setIsstar(boolean isstar) {
		this.isstar = isstar;
	}

	public String getThumbnailPath() {
		return thumbnailPath;
	}

	public void setThumbnailPath(String thumbnailPath) {
		this.thumbnailPath = thumbnailPath;
	}

	public String getFileId() {
		return fileId;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public String getPathName() {
		return pathName;
	}

	public void setPathName(String pathName) {
		this.pathName = pathName;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public PhotoInfo() {
	}

	/**
	 * Joins pathName and fileName with File.separator, so "/photos" and "a.jpg" give
	 * "/photos/a.jpg" where the separator is "/"; a null part becomes the text "null".
	 */
	public String getBigImageUrl() {
		return pathName + File.separator + fileName;
	}

	/**
	 * Uses the same joining rule for the thumbnail directory and name, so both must be set first.
	 */
	public String getThumbnailUrl() {
		return thumbnailPath + File.separator + ThumbnailName;
	}
}
