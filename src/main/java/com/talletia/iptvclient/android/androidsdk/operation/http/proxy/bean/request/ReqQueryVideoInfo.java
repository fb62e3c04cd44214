/*
 * Request bean for the queryvideoinfo command that identifies, by videoid, the film whose catalog
 * data is wanted.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request;

/**
 * 猫查询影片编目信息.
 */

public class ReqQueryVideoInfo extends ReqInfoBase {

    private String videoid; // 影片id

    /**
     * 构造实体.
     */
    public ReqQueryVideoInfo() {
        setCmd("queryvideoinfo");
    }

    public String getVideoid() {
        return videoid;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }
}
