/*
 * Event reply naming one task by videoid together with its state string; both stay null when the
 * message lacks them.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response;

/**
 * 错误事件上报.
 */
public class ResDownloadTaskErrorReport extends ResInfoBase {
    private String videoid;
    private String state;

    public String getVideoid() {
        return videoid;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
