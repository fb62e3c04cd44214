/*
 * Reply pairing a videoid with videoinfo; videoinfo stays a raw string, so a reader must parse it
 * separately to reach its contents.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response;

/**
 * 查询下载信息的结果, videoinfo 保持其 JSON 文本.
 */
public class ResQueryVideoInfo extends ResInfoBase {
    private String videoid;
    private String videoinfo;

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
