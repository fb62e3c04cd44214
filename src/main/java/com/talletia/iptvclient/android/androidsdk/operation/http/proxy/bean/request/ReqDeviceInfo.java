/*
 * Request bean with no fields; the constructor alone sets the getdeviceinfo command, so it needs
 * no further setup.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request;

/**
 * 获取设备信息.
 */

public class ReqDeviceInfo extends ReqInfoBase {

    /**
     * 构造实体.
     */
    public ReqDeviceInfo() {
        setCmd("getdeviceinfo");
    }
}
