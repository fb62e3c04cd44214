/*
 * Builds the updatevideoinfo request; videoinfo is a single string, so structured data must
 * already be text, and Gson escapes its quotes inside the outer JSON.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request;

/**
 * 更新视频信息.
 */
public class ReqUpdateVideoInfo extends ReqInfoBase {
    private String videoid;
    private String videoinfo;

    public ReqUpdateVideoInfo() {
        setCmd("updatevideoinfo");
    }

    public String getVideoid() {
        return videoid;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

    public String getVideoinfo() {
        return videoinfo;
    }

    public void setVideoinfo(String videoinfo) {
        this.videoinfo = videoinfo;
    }
}
