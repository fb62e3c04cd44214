/*
 * Request bean for the gettotalspace command with one videopath field that the caller sets before
 * use.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request;

/**
 * 获取总空间.
 */

public class ReqGetTotalSpace extends ReqInfoBase {
    private String videopath;

    /**
     * 构造实体.
     */
    public ReqGetTotalSpace() {
        setCmd("gettotalspace");
    }

    public String getVideopath() {
        return videopath;
    }

    public void setVideopath(String videopath) {
        this.videopath = videopath;
    }
}
