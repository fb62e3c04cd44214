/*
 * Holds three strings from a response: a download URL, a video id and a video head id. It is built
 * on ResInfoBase. Each setter only stores its argument, and each getter returns it unchanged.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response;

public class ResUpdateUrl extends ResInfoBase {

    private String downloadurl;
    private String videoid;
    private String videoheadid;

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
