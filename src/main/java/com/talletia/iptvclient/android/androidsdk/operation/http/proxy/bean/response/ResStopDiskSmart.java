package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response;

/**
 * 停止检查磁盘返回队列
 */
public class ResStopDiskSmart extends ResInfoBase {
}
