/*
 * Request bean that carries one upload path for the changevideostorepath command, which the
 * constructor sets.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request;

/**
 *  上传路径配置.
 */

public class ReqChangeVideoStorePath extends ReqInfoBase {

    /**
     * Stays null until setStorepath is called.
     */
    private String storepath;//上传路径

    /**
     * 构造实体.
     */
    public ReqChangeVideoStorePath() {
        setCmd("changevideostorepath");
    }

    public String getStorepath() {
        return storepath;
    }

    public void setStorepath(String storepath) {
        this.storepath = storepath;
    }
}
