/*
 * Request bean for the queryproxystate command; its one string field, proxystate, stays null
 * unless a caller sets it.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request;

/**
 * 查询代理模块CPU使用率查询.
 */

public class ReqQueryProxyState extends ReqInfoBase {
    private String proxystate; //cpu使用率

    /**
     * 构造实体.
     */
    public ReqQueryProxyState() {
        setCmd("queryproxystate");
    }

    public String getProxystate() {
        return proxystate;
    }

    public void setProxystate(String proxystate) {
        this.proxystate = proxystate;
    }
}
