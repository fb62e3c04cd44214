/*
 * Request bean for the stopvideodownload command that names the film by videoid; the field stays
 * null until set.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request;

/**
 * 通知废片文件.
 */

public class ReqStopVideoDownload extends ReqInfoBase {
    private String videoid;

    /**
     * 构造实体.
     */
    public ReqStopVideoDownload() {
        setCmd("stopvideodownload");
    }

    public String getVideoid() {
        return videoid;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }
}
