package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response;

/**
 * 更新授权码的结果, 只有公共字段.
 */
public class ResUpdateKey extends ResInfoBase {
}
