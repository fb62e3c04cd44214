package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response;

/**
 * 照片文件查询结果, 整体交给接收者.
 */
public class ResPhotoQuery extends ResInfoBase {
}
