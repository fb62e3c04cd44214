/*
 * Response with three counts, for videos, pictures and music, each kept as a string with plain
 * accessors.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response;

public class ResMediaInfo extends ResInfoBase {
    /**
     * The counts are text and stay null until set, so parse them and check for null before adding
     * them together.
     */
    private String videonum;
    private String picnum;
    private String musicnum;

    public String getVideonum() {
        return videonum;
    }

    public void setVideonum(String videonum) {
        this.videonum = videonum;
    }

    public String getPicnum() {
        return picnum;
    }

    public void setPicnum(String picnum) {
        this.picnum = picnum;
    }

    public String getMusicnum() {
        return musicnum;
    }

    public void setMusicnum(String musicnum) {
        this.musicnum = musicnum;
    }
}
