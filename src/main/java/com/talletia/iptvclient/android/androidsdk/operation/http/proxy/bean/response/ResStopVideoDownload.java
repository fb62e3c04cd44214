/*
 * Reply to stopping a download task, carrying the affected videoid with the common fields.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response;

/**
 * 停止任务的结果.
 */
public class ResStopVideoDownload extends ResInfoBase {
    private String videoid;

    public String getVideoid() {
        return videoid;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }
}
