/*
 * Bundles per-task figures as six string lists plus totalcount; for example, videoid.get(2),
 * progress.get(2) and state.get(2) all describe the same task.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response;

import java.util.List;

/**
 * 任务信息上报, 各列表按下标一一对应.
 */
public class ResDownloadTaskSelfReport extends ResInfoBase {
    /**
     * Kept as text and separate from the lists; nothing here checks that it matches their lengths.
     */
    private String totalcount;
    /**
     * No check makes the six lists the same length or non-null, so code indexing all of them must
     * bound i by the shortest list and handle a missing one.
     */
    private List<String> videoid;
    private List<String> downloadsize;
    private List<String> progress;
    private List<String> state;
    private List<String> picurl;
    private List<String> totalsize;

    public String getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(String totalcount) {
        this.totalcount = totalcount;
    }

    public List<String> getVideoid() {
        return videoid;
    }

    public void setVideoid(List<String> videoid) {
        this.videoid = videoid;
    }

    public List<String> getDownloadsize() {
        return downloadsize;
    }

    public void setDownloadsize(List<String> downloadsize) {
        this.downloadsize = downloadsize;
    }

    public List<String> getProgress() {
        return progress;
    }

    public void setProgress(List<String> progress) {
        this.progress = progress;
    }

    public List<String> getState() {
        return state;
    }

    public void setState(List<String> state) {
        this.state = state;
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
}
