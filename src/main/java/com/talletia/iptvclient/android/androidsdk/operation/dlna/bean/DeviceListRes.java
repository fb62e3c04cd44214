/*
 * Pairs two device lists, one DMRDeviceListRes and one DMSDeviceListRes, each set separately and
 * null until set.
 */
package com.talletia.iptvclient.android.androidsdk.operation.dlna.bean;

public class DeviceListRes {
    DMRDeviceListRes DMRDeviceListRes;
    DMSDeviceListRes DMSDeviceListRes;

    public DMRDeviceListRes getDMRDeviceListRes() {
        return DMRDeviceListRes;
    }

    public void setDMRDeviceListRes(DMRDeviceListRes deviceListRes) {
        // The field shares its type's name; as a bare name on the left of an assignment it
        // resolves to the field, so this stores the argument.
        DMRDeviceListRes = deviceListRes;
    }

    public DMSDeviceListRes getDMSDeviceListRes() {
        return DMSDeviceListRes;
    }

    public void setDMSDeviceListRes(DMSDeviceListRes deviceListRes) {
        DMSDeviceListRes = deviceListRes;
    }
}
