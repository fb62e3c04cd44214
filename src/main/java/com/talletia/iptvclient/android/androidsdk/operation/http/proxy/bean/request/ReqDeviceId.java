/*
 * Request bean with no fields whose constructor fixes the getdeviceid command; nothing else needs
 * setting.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request;

/**
 * 获取设备ID.
 */

public class ReqDeviceId extends ReqInfoBase {
    /**
     * 构造实体.
     */
    public ReqDeviceId() {
        setCmd("getdeviceid");
    }
}
