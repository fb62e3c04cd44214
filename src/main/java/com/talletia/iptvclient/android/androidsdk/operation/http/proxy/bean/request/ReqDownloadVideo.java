/*
 * Request bean for the downloadvideo command, carrying the download type, source URL, two film
 * ids, catalog data and an optional expiry. The constructor sets only the command; every other
 * field is a plain string that stays null until its setter is called.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request;

/**
 * 下载影片.
 */

public class ReqDownloadVideo extends ReqInfoBase {
    private String type; //丽音下载/零售下载
    private String downloadurl; //下载影片Url
    private String videoid;
    /**
     * Held apart from videoid, so the two may differ.
     */
    private String videoheadid; // 透传影片id
    private String videoinfo; //编目信息
    /**
     * Kept as a string, not a long, so any numeric check is up to the caller.
     */
    private String expiredtime; //毫秒(预存下载才有)

    /**
     * 构造实体.
     */
    public ReqDownloadVideo() {
        setCmd("downloadvideo");
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDownloadurl() {
        return downloadurl;
    }

    public void setDownloadurl(String downloadurl) {
        this.downloadurl = downloadurl;
    }

    public String getVideoid() {
        return videoid;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

    public String getVideoheadid() {
        return videoheadid;
    }

    public void setVideoheadid(String videoheadid) {
        this.videoheadid = videoheadid;
    }

    public String getVideoinfo() {
        return videoinfo;
    }

    public void setVideoinfo(String videoinfo) {
        this.videoinfo = videoinfo;
    }

    public String getExpiredtime() {
        return expiredtime;
    }

    public void setExpiredtime(String expiredtime) {
        this.expiredtime = expiredtime;
    }
}
