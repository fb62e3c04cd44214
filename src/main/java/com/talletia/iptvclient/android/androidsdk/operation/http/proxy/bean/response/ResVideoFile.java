/*
 * Carries a video-file listing as one response object. Most fields are List<String> columns
 * (series data, file paths and names, thumbnails, title, actor, detail, star, director, size,
 * type, source, marks, ids), while totalcount and currecord are single strings. Every setter
 * replaces a whole list reference, and every getter hands back that same reference, so there is no
 * per-item access and no copying. Nothing in the class checks that the lists have equal lengths or
 * are non-null, and any field never set reads back as null.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response;

import java.util.List;

/**
 * Extends ResInfoBase, so whatever state that base class holds travels in the same object
 * alongside these lists.
 */
public class ResVideoFile extends ResInfoBase {
    // 序列名
    private List<String> serialname;
    // 序列type类型
    private List<String> serialtype;
    // 序列中片数
    private List<String> serialnum;
    // 序列中当前片号
    private List<String> serialnow;
    // 序列路径
    private List<String> serialpath;
    // 视频原来路径
    private List<String> pathname;
    // 视频名
    private List<String> filename;
    // 预览图
    private List<String> videosnapfile;
    // 视频的缩略图
    private List<String> thumbnail;
    // 视频的缩略图路径
    private List<String> thumbnailpath;
    // 序列号
    private List<String> serialno;
    // 书签
    private List<String> bookmark;

    // 视频title
    private List<String> videotitle;
    // 视频actor
    private List<String> videoactor;
    // 视频detail
    private List<String> videodetail;
    // 视频star
    private List<String> videostar;
    // 视频 totalcount
    private String totalcount;
    // 视频diretor
    private List<String> videodiretor;
    /**
     * These list fields have no remark of their own, but they follow the same rules as those
     * above: they are private and reachable only through their setters and getters.
     */
    private List<String> filesize;
    private List<String> filetype;
    private List<String> filesource;
    private List<String> star;
    private List<String> mymark;
    private List<String> updateflag;
    private List<String> downloadtime;
    private List<String> fileid;
    private List<String> srcfrom;
    private List<String> thumbnailid;
    /**
     * currecord is a single String rather than a list, so it holds one value for the whole
     * response instead of one per entry, and nothing here parses it into a number.
     */
    private String currecord;

    /**
     * Returns the stored list itself, not a copy, so adding to or clearing the returned list
     * changes this object; the result is null until setSerialno has been called.
     */
    public List<String> getSerialno() {
        return serialno;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to that list show up
     * here too; passing null clears the field.
     */
    public void setSerialno(List<String> serialno) {
        this.serialno = serialno;
    }

    public List<String> getVideodiretor() {
        return videodiretor;
    }

    public void setVideodiretor(List<String> videodiretor) {
        this.videodiretor = videodiretor;
    }

    /**
     * Same rule as getSerialno: the returned list is the live field, so edits through it change
     * this object.
     */
    public List<String> getFileid() {
        return fileid;
    }

    public void setFileid(List<String> fileid) {
        this.fileid = fileid;
    }

    public List<String> getSerialpath() {
        return serialpath;
    }

    public void setSerialpath(List<String> serialpath) {
        this.serialpath = serialpath;
    }

    public List<String> getSerialname() {
        return serialname;
    }

    public void setSerialname(List<String> serialname) {
        this.serialname = serialname;
    }

    public List<String> getSerialnum() {
        return serialnum;
    }

    public void setSerialnum(List<String> serialnum) {
        this.serialnum = serialnum;
    }

    public List<String> getSerialnow() {
        return serialnow;
    }

    public void setSerialnow(List<String> serialnow) {
        this.serialnow = serialnow;
    }

    public List<String> getPathname() {
        return pathname;
    }

    public void setPathname(List<String> pathname) {
        this.pathname = pathname;
    }

    public List<String> getFilename() {
        return filename;
    }

    public void setFilename(List<String> filename) {
        this.filename = filename;
    }

    public List<String> getVideosnapfile() {
        return videosnapfile;
    }

    public void setVideosnapfile(List<String> videosnapfile) {
        this.videosnapfile = videosnapfile;
    }

    public List<String> getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(List<String> thumbnail) {
        this.thumbnail = thumbnail;
    }

    public List<String> getThumbnailpath() {
        return thumbnailpath;
    }

    public void setThumbnailpath(List<String> thumbnailpath) {
        this.thumbnailpath = thumbnailpath;
    }

    public List<String> getFiletype() {
        return filetype;
    }

    public void setFiletype(List<String> filetype) {
        this.filetype = filetype;
    }

    public List<String> getFilesource() {
        return filesource;
    }

    public void setFilesource(List<String> filesource) {
        this.filesource = filesource;
    }

    public List<String> getFilesize() {
        return filesize;
    }

    public void setFilesize(List<String> filesize) {
        this.filesize = filesize;
    }

    public List<String> getStar() {
        return star;
    }

    public void setStar(List<String> star) {
        this.star = star;
    }

    public List<String> getDownloadtime() {
        return downloadtime;
    }

    public void setDownloadtime(List<String> downloadtime) {
        this.downloadtime = downloadtime;
    }

    public List<String> getSrcfrom() {
        return srcfrom;
    }

    public void setSrcfrom(List<String> srcfrom) {
        this.srcfrom = srcfrom;
    }

    public String getCurrecord() {
        return currecord;
    }

    /**
     * Stores currecord verbatim, with no format or range check.
     */
    public void setCurrecord(String currecord) {
        this.currecord = currecord;
    }

    public List<String> getVideotitle() {
        return videotitle;
    }

    public void setVideotitle(List<String> videotitle) {
        this.videotitle = videotitle;
    }

    public List<String> getVideoactor() {
        return videoactor;
    }

    public void setVideoactor(List<String> videoactor) {
        this.videoactor = videoactor;
    }

    public List<String> getVideodetail() {
        return videodetail;
    }

    public void setVideodetail(List<String> videodetail) {
        this.videodetail = videodetail;
    }

    public List<String> getVideostar() {
        return videostar;
    }

    public void setVideostar(List<String> videostar) {
        this.videostar = videostar;
    }

    /**
     * totalcount comes back exactly as stored, as a String, so a caller wanting a count must parse
     * it and handle null or non-numeric text itself.
     */
    public String getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(String totalcount) {
        this.totalcount = totalcount;
    }

    public List<String> getMymark() {
        return mymark;
    }

    public void setMymark(List<String> mymark) {
        this.mymark = mymark;
    }

    public List<String> getUpdateflag() {
        return updateflag;
    }

    public void setUpdateflag(List<String> updateflag) {
        this.updateflag = updateflag;
    }

    public List<String> getSerialtype() {
        return serialtype;
    }

    public void setSerialtype(List<String> serialtype) {
        this.serialtype = serialtype;
    }

    public List<String> getBookmark() {
        return bookmark;
    }

    public void setBookmark(List<String> bookmark) {
        this.bookmark = bookmark;
    }

    /**
     * Like every list accessor in this class, the thumbnail-id getter and setter share one live
     * reference with the caller.
     */
    public List<String> getThumbnailid() {
        return thumbnailid;
    }

    public void setThumbnailid(List<String> thumbnailid) {
        this.thumbnailid = thumbnailid;
    }
}
