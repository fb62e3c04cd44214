/*
 * Request bean for the queryvideoexpiration command, which names the film by videoid; the
 * constructor fixes only the command.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request;

/**
 * 猫查询影片过期时间.
 */

public class ReqQueryVideoExpiration extends ReqInfoBase {

    private String videoid; // 影片id

    /**
     * 构造实体.
     */
    public ReqQueryVideoExpiration() {
        setCmd("queryvideoexpiration");
    }

    public String getVideoid() {
        return videoid;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }
}
