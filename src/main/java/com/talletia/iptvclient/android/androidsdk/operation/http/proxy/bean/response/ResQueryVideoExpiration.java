/*
 * Reply carrying one time string; no format is parsed here.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response;

/**
 * 视频有效期.
 */
public class ResQueryVideoExpiration extends ResInfoBase {
    private String time;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
