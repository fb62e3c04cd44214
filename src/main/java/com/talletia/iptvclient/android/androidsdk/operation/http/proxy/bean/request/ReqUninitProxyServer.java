/*
 * Request bean with no fields whose constructor sets the uninitproxyserver command and nothing
 * else.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request;

/**
 * 去初始化代理服务器.
 */

public class ReqUninitProxyServer extends ReqInfoBase {


    /**
     * 构造实体.
     */
    public ReqUninitProxyServer() {
        setCmd("uninitproxyserver");
    }
}
