/*
 * Holds a device list: a count kept as text and a DeviceItem array, both stored as given, so the
 * count is never checked against the array length.
 */
package com.talletia.iptvclient.android.androidsdk.operation.dlna.bean;

public class DMRDeviceListRes {

    String totalcount;

    DeviceItem[] DeviceItem;

    public String getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(String totalcount) {
        this.totalcount = totalcount;
    }

    public DeviceItem[] getDeviceItem() {
        return DeviceItem;
    }

    public void setDeviceItem(DeviceItem[] deviceItem) {
        DeviceItem = deviceItem;
    }

}
