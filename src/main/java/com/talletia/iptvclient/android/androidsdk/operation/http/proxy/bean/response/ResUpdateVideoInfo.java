package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response;

/**
 * 更新视频信息的结果, 只有公共字段.
 */
public class ResUpdateVideoInfo extends ResInfoBase {
}
