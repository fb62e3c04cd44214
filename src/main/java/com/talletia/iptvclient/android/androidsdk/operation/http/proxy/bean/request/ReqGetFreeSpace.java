/*
 * Request bean for the getfreespace command, with one videopath field naming the path whose
 * remaining space is asked for.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request;

/**
 * 获取剩余空间.
 */

public class ReqGetFreeSpace extends ReqInfoBase {
    private String videopath;

    /**
     * 构造实体.
     */
    public ReqGetFreeSpace() {
        setCmd("getfreespace");
    }

    public String getVideopath() {
        return videopath;
    }

    public void setVideopath(String videopath) {
        this.videopath = videopath;
    }
}
