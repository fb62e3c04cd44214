/*
 * Response pairing a video path with a free size, both stored as strings and returned unchanged by
 * the getters.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response;

public class ResGetFreeSpace extends ResInfoBase {
    private String videopath;
    /**
     * Held as text, so this class enforces no unit or range.
     */
    private String freesize;

    public String getVideopath() {
        return videopath;
    }

    public void setVideopath(String videopath) {
        this.videopath = videopath;
    }

    public String getFreesize() {
        return freesize;
    }

    public void setFreesize(String freesize) {
        this.freesize = freesize;
    }
}
