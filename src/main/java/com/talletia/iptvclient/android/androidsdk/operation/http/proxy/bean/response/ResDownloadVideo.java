/*
 * Reply to a video download request, carrying its videoid with the common fields.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response;

/**
 * 下载视频的结果.
 */
public class ResDownloadVideo extends ResInfoBase {
    private String videoid;

    public String getVideoid() {
        return videoid;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }
}
