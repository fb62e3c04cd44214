/*
 * Reply carrying one device id string on top of the common result fields.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response;

/**
 * 设备ID.
 */
public class ResDeviceId extends ResInfoBase {
    private String deviceid;

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }
}
