package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response;

/**
 * 重置基本参数
 */
public class ResUninitProxyServer extends ResInfoBase {
}
