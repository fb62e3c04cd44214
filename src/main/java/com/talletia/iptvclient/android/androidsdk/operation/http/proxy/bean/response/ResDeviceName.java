/*
 * Reply carrying one device name string alongside the common result code and message.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response;

/**
 * 设备名称.
 */
public class ResDeviceName extends ResInfoBase {
    private String devicename;

    public String getDevicename() {
        return devicename;
    }

    public void setDevicename(String devicename) {
        this.devicename = devicename;
    }
}
