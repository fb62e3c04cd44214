/*
 * Describes one video file record by location, series details, descriptive text, thumbnail, type,
 * source, size, rating and marks, download time and update state, all held as strings with a
 * getter and setter per field and no logic tying them together.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean;

public class VideoFile {
	private String fileid;
	/**
	 * pathname and filename are kept apart and, unlike PhotoInfo, no method here joins them, so
	 * callers build the full path themselves.
	 */
	private String pathname;
	private String filename;
	/**
	 * The six serial fields are independent strings, and nothing here parses them or checks how
	 * serialnow or serialno relates to serialnum.
	 */
	private String serialpath;
	private String serialname;
	private String serialnum;
	private String serialnow;
	private String serialtype;
	private String serialno;
	private String videotitle;
	private String videoactor;
	private String videodiretor;
	private String videodetail;
	/**
	 * videostar and star are separate fields with no link between them, so setting one leaves the
	 * other as it was.
	 */
	private String videostar;
	private String videosnapfile;
	/**
	 * thumbnail, thumbnaiid and thumbnailpath are stored separately and never combined here into a
	 * path.
	 */
	private String thumbnail;
	private String thumbnaiid;
	private String thumbnailpath;
	private String filetype;
	private String filesource;
	/**
	 * Size is text, so sorting or summing by size needs parsing by the caller, and a null means it
	 * was never set.
	 */
	private String filesize;
	private String star;
	private String mymark;
	/**
	 * Kept as an unparsed string, with no format imposed here.
	 */
	private String downloadtime;
	private String srcfrom;
	/**
	 * updateflag and bookmark are plain strings too, so any flag meaning or position format comes
	 * from whoever sets them.
	 */
	private String updateflag;
	private String bookmark;

	
	
	/**
	 * One getter and setter pair per field follows, and each getter returns the value its setter
	 * last stored, or null if it never ran.
	 */
	public String getFileid() {
		return fileid;
	}
	public void setFileid(String fileid) {
		this.fileid = fileid;
	}
	
	public String getPathname() {
		return pathname;
	}
	public void setPathname(String pathname) {
		this.pathname = pathname;
	}
	public String getFilename() {
		return filename;
	}
	public void setFilename(String filename) {
		this.filename = filename;
	}
	public String getSerialpath() {
		return serialpath;
	}
	public void setSerialpath(String serialpath) {
		this.serialpath = serialpath;
	}
	public String getSerialname() {
		return serialname;
	}
	public void setSerialname(String serialname) {
		this.serialname = serialname;
	}
	public String getSerialnum() {
		return serialnum;
	}
	public void setSerialnum(String serialnum) {
		this.serialnum = serialnum;
	}
	public String getSerialtype() {
		return serialtype;
	}
	public void setSerialtype(String serialtype) {
		this.serialtype = serialtype;
	}
	public String getSerialnow() {
		return serialnow;
	}
	public void setSerialnow(String serialnow) {
		this.serialnow = serialnow;
	}
	public String getSerialno() {
		return serialno;
	}
	public void setSerialno(String serialno) {
		this.serialno = serialno;
	}
	public String getVideotitle() {
		return videotitle;
	}
	public void setVideotitle(String videotitle) {
		this.videotitle = videotitle;
	}
	public String getVideoactor() {
		return videoactor;
	}
	public void setVideoactor(String videoactor) {
		this.videoactor = videoactor;
	}
	public String getVideodiretor() {
		return videodiretor;
	}
	public void setVideodiretor(String videodiretor) {
		this.videodiretor = videodiretor;
	}
	public String getVideodetail() {
		return videodetail;
	}
	public void setVideodetail(String videodetail) {
		this.videodetail = videodetail;
	}
	public String getVideostar() {
		return videostar;
	}
	public void setVideostar(String videostar) {
		this.videostar = videostar;
	}
	public String getVideosnapfile() {
		return videosnapfile;
	}
	public void setVideosnapfile(String videosnapfile) {
		this.videosnapfile = videosnapfile;
	}
	public String getThumbnail() {
		return thumbnail;
	}
	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}
	public String getThumbnaiid() {
		return thumbnaiid;
	}
	public void setThumbnaiid(String thumbnaiid) {
		this.thumbnaiid = thumbnaiid;
	}
	public String getThumbnailpath() {
		return thumbnailpath;
	}
	public void setThumbnailpath(String thumbnailpath) {
		this.thumbnailpath = thumbnailpath;
	}
	public String getFiletype() {
		return filetype;
	}
	public void setFiletype(String filetype) {
		this.filetype = filetype;
	}
	public String getFilesource() {
		return filesource;
	}
	public void setFilesource(String filesource) {
		this.filesource = filesource;
	}
	public String getFilesize() {
		return filesize;
	}
	public void setFilesize(String filesize) {
		this.filesize = filesize;
	}
	public String getStar() {
		return star;
	}
	public void setStar(String star) {
		this.star = star;
	}
	public String getMymark() {
		return mymark;
	}
	public void setMymark(String mymark) {
		this.mymark = mymark;
	}
	public String getDownloadtime() {
		return downloadtime;
	}
	public void setDownloadtime(String downloadtime) {
		this.downloadtime = downloadtime;
	}
	public String getSrcfrom() {
		return srcfrom;
	}
	public void setSrcfrom(String srcfrom) {
		this.srcfrom = srcfrom;
	}
	public String getUpdateflag() {
		return updateflag;
	}
	public void setUpdateflag(String updateflag) {
		this.updateflag = updateflag;
	}
	public String getBookmark() {
		return bookmark;
	}
	public void setBookmark(String bookmark) {
		this.bookmark = bookmark;
	}
	
	
	
}
