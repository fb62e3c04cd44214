/*
 * Response pairing a video path with an available size, both strings, on top of the inherited
 * ResInfoBase data.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response;

public class ResGetAvailableSpace extends ResInfoBase {
    private String videopath;
    /**
     * The size is text, so parse it before comparing it.
     */
    private String availablesize;

    public String getVideopath() {
        return videopath;
    }

    public void setVideopath(String videopath) {
        this.videopath = videopath;
    }

    public String getAvailablesize() {
        return availablesize;
    }

    public void setAvailablesize(String availablesize) {
        this.availablesize = availablesize;
    }
}
