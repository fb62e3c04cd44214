/*
 * Same shape as DMRDeviceListRes: a text count and a DeviceItem array, with getters and setters
 * that neither copy nor validate anything.
 */
package com.talletia.iptvclient.android.androidsdk.operation.dlna.bean;

public class DMSDeviceListRes {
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
