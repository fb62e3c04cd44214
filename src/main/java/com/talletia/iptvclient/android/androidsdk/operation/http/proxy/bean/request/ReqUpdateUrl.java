/*
 * Request bean for the updateurl command, carrying a new download URL plus the same two film ids
 * that the download request uses; the constructor sets only the command.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request;

/**
 * 更新Url.
 */

public class ReqUpdateUrl extends ReqInfoBase {

    private String downloadurl; // 下载Url
    private String videoid; // 影片id
    /**
     * Kept apart from videoid; the two are set separately.
     */
    private String videoheadid; // 透传影片id

    /**
     * 构造实体.
     */
    public ReqUpdateUrl() {
        setCmd("updateurl");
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
}
