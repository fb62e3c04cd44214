/*
 * Describes every download as ten string lists plus totalcount. videohead, videoid, progress,
 * fincount, picurl, totalsize, downloadsize, state, seriescount and contenttype are read at one
 * shared index; for example, videoid.get(2) and state.get(2) describe the same download.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response;

import java.util.List;

/**
 * 所有下载信息, 各列表按下标一一对应.
 */
public class ResReportAllDownloadInfo extends ResInfoBase {
    /**
     * Text, kept apart from the lists, and never checked against their sizes.
     */
    private String totalcount;
    private List<String> videohead;
    private List<String> videoid;
    private List<String> progress;
    /**
     * Counts, sizes and progress are strings per entry; convert each before arithmetic, for
     * example Long.parseLong(totalsize.get(i)), which throws on null or empty text.
     */
    private List<String> fincount;
    private List<String> picurl;
    private List<String> totalsize;
    private List<String> downloadsize;
    private List<String> state;
    private List<String> seriescount;
    private List<String> contenttype;

    public String getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(String totalcount) {
        this.totalcount = totalcount;
    }

    /**
     * Like every getter here, this returns the stored list itself rather than a copy, so edits
     * through it change this object.
     */
    public List<String> getVideohead() {
        return videohead;
    }

    /**
     * Setters store the given list reference, so later changes the caller makes to that list show
     * through the getters.
     */
    public void setVideohead(List<String> videohead) {
        this.videohead = videohead;
    }

    public List<String> getVideoid() {
        return videoid;
    }

    public void setVideoid(List<String> videoid) {
        this.videoid = videoid;
    }

    public List<String> getProgress() {
        return progress;
    }

    public void setProgress(List<String> progress) {
        this.progress = progress;
    }

    public List<String> getFincount() {
        return fincount;
    }

    public void setFincount(List<String> fincount) {
        this.fincount = fincount;
    }

    public List<String> getPicurl() {
        return picurl;
    }

    public void setPicurl(List<String> picurl) {
        this.picurl = picurl;
    }

    public List<String> getTotalsize() {
        return totalsize;
    }

    public void setTotalsize(List<String> totalsize) {
        this.totalsize = totalsize;
    }

    public List<String> getDownloadsize() {
        return downloadsize;
    }

    public void setDownloadsize(List<String> downloadsize) {
        this.downloadsize = downloadsize;
    }

    public List<String> getState() {
        return state;
    }

    public void setState(List<String> state) {
        this.state = state;
    }

    public List<String> getSeriescount() {
        return seriescount;
    }

    public void setSeriescount(List<String> seriescount) {
        this.seriescount = seriescount;
    }

    public List<String> getContenttype() {
        return contenttype;
    }

    public void setContenttype(List<String> contenttype) {
        this.contenttype = contenttype;
    }
}
