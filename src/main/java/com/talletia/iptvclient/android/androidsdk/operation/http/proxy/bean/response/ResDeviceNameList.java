/*
 * Reply listing device names together with a separate totalnum string.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response;

import java.util.List;

/**
 * 设备名称列表.
 */
public class ResDeviceNameList extends ResInfoBase {
    private List<String> devicenamelist;
    /**
     * Stored apart from the list, and nothing ties it to the list's size; the list itself gives
     * the actual number of names received.
     */
    private String totalnum;

    public List<String> getDevicenamelist() {
        return devicenamelist;
    }

    public void setDevicenamelist(List<String> devicenamelist) {
        this.devicenamelist = devicenamelist;
    }

    public String getTotalnum() {
        return totalnum;
    }

    public void setTotalnum(String totalnum) {
        this.totalnum = totalnum;
    }
}
