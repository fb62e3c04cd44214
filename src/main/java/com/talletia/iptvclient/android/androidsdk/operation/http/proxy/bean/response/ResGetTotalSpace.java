/*
 * Response pairing a video path with a total size, both strings stored and returned as given by
 * the accessors.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response;

public class ResGetTotalSpace extends ResInfoBase {
    private String videopath;
    /**
     * The size is text, so parse it before any arithmetic.
     */
    private String totalsize;

    public String getVideopath() {
        return videopath;
    }

    public void setVideopath(String videopath) {
        this.videopath = videopath;
    }

    public String getTotalsize() {
        return totalsize;
    }

    public void setTotalsize(String totalsize) {
        this.totalsize = totalsize;
    }
}
