/*
 * Request bean with no fields whose constructor fixes the getdevicename command, so it needs no
 * further setup.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request;

/**
 * 获取设备名称.
 */

public class ReqGetDeviceName extends ReqInfoBase {


    /**
     * 构造实体.
     */
    public ReqGetDeviceName() {
        setCmd("getdevicename");
    }
}
