/*
 * Response for a set of music entries. Per-entry attributes such as fileid, pathname, filename,
 * musictitle, musicactor, star values, snapshot files, type, source, size, mymark, downloadtime,
 * srcfrom, updateflag, timelength and musicsnappath each live in a separate list of strings. The
 * fields currecord and totalcount are single strings for the whole result. Every accessor stores
 * or returns the list reference itself, so a list obtained from a getter is the same object the
 * response holds.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response;

import java.util.List;

public class ResMusic extends ResInfoBase {
    /**
     * The lists are independent fields and nothing here requires them to have equal lengths. Code
     * that reads entry i from several lists must first check each list's size.
     */
    private List<String> fileid;
    private List<String> pathname;
    private List<String> filename;
    private List<String> musictitle;
    private List<String> musicactor;
    private List<String> musicstar;
    private List<String> musicsnapfile;
    private List<String> filetype;
    private List<String> filesource;
    private List<String> filesize;
    /**
     * star and musicstar are distinct fields with separate accessors, and this class does not keep
     * them in sync.
     */
    private List<String> star;
    private List<String> mymark;
    private List<String> downloadtime;
    private List<String> srcfrom;
    private List<String> updateflag;
    /**
     * currecord and totalcount are scalar strings, not lists, and are not derived from the list
     * sizes here. Parse them before comparing them with a list size: for example, totalcount "20"
     * can sit beside a fileid list of 10 elements.
     */
    private String currecord;
    private String totalcount;
    /**
     * These two lists come after the scalar fields but are lists like the others above.
     */
    private List<String> timelength;
    private List<String> musicsnappath;

    public List<String> getFileid() {
        return fileid;
    }

    public void setFileid(List<String> fileid) {
        this.fileid = fileid;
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

    public List<String> getMusictitle() {
        return musictitle;
    }

    public void setMusictitle(List<String> musictitle) {
        this.musictitle = musictitle;
    }

    public List<String> getMusicactor() {
        return musicactor;
    }

    public void setMusicactor(List<String> musicactor) {
        this.musicactor = musicactor;
    }

    public List<String> getMusicstar() {
        return musicstar;
    }

    public void setMusicstar(List<String> musicstar) {
        this.musicstar = musicstar;
    }

    public List<String> getMusicsnapfile() {
        return musicsnapfile;
    }

    public void setMusicsnapfile(List<String> musicsnapfile) {
        this.musicsnapfile = musicsnapfile;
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

    public List<String> getMymark() {
        return mymark;
    }

    public void setMymark(List<String> mymark) {
        this.mymark = mymark;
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

    public List<String> getUpdateflag() {
        return updateflag;
    }

    public void setUpdateflag(List<String> updateflag) {
        this.updateflag = updateflag;
    }

    public String getCurrecord() {
        return currecord;
    }

    /**
     * Setting currecord does not touch any list, so keeping it consistent with them is left to the
     * caller.
     */
    public void setCurrecord(String currecord) {
        this.currecord = currecord;
    }

    public String getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(String totalcount) {
        this.totalcount = totalcount;
    }

    public List<String> getTimelength() {
        return timelength;
    }

    public void setTimelength(List<String> timelength) {
        this.timelength = timelength;
    }

    public List<String> getMusicsnappath() {
        return musicsnappath;
    }

    public void setMusicsnappath(List<String> musicsnappath) {
        this.musicsnappath = musicsnappath;
    }
}
