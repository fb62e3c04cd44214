package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response;

/**
 * 停止 Http Proxy Server
 */
public class ResStopHttpProxyServer extends ResInfoBase {
}
