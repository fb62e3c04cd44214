/*
 * Request bean for the getavailablespace command; videopath names the path the query refers to and
 * stays null until set.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request;

/**
 * 获取可用空间.
 */

public class ReqGetAvailableSpace extends ReqInfoBase {
    private String videopath;

    /**
     * 构造实体.
     */
    public ReqGetAvailableSpace() {
        setCmd("getavailablespace");
    }

    public String getVideopath() {
        return videopath;
    }

    public void setVideopath(String videopath) {
        this.videopath = videopath;
    }
}
