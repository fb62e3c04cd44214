/*
 * Request bean with no fields whose constructor fixes the restarthttpserver command, so it needs
 * no other setup.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request;

/**
 * 重启HttpProxyServer:代理服务器http监听接口.
 */

public class ReqRestartHttpServer extends ReqInfoBase {


    /**
     * 构造实体.
     */
    public ReqRestartHttpServer() {
        setCmd("restarthttpserver");
    }
}
