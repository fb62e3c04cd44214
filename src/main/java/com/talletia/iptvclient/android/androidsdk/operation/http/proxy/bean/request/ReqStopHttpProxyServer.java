/*
 * Request bean with no fields whose constructor fixes the stophttpproxyserver command, so no other
 * setup is needed.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request;

/**
 * 关闭HttpProxyServer:代理服务器http监听接口.
 */

public class ReqStopHttpProxyServer extends ReqInfoBase {

    /**
     * 停止HttpProxyServer.
     */
    public ReqStopHttpProxyServer() {
        setCmd("stophttpproxyserver");
    }
}
