package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response;

/**
 * 照片更换通知, 只有公共字段.
 */
public class ResPhotoChange extends ResInfoBase {
}
