/*
 * Request bean with no fields whose constructor fixes the getdiskinfo command.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request;

/**
 * 获取磁盘分区信息.
 */

public class ReqDiskInfo extends ReqInfoBase {

    /**
     * 构造实体.
     */
    public ReqDiskInfo() {
        setCmd("getdiskinfo");
    }
}
