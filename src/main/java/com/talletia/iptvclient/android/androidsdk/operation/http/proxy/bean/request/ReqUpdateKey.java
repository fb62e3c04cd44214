/*
 * Request bean for the updatekey command that names, by videoid, the film whose key is updated.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request;

/**
 * update Key (定制参数).
 */

public class ReqUpdateKey extends ReqInfoBase {

    private String videoid; // 影片id

    /**
     * 构造实体.
     */
    public ReqUpdateKey() {
        setCmd("updatekey");
    }

    public String getVideoid() {
        return videoid;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }
}
