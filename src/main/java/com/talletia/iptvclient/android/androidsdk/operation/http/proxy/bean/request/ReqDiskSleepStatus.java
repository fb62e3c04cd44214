/*
 * Request bean for the getdisksleep command; the caller names the disk partition in devicepath,
 * which stays null until set.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request;

/**
 * 获取硬盘睡眠状态.
 */

public class ReqDiskSleepStatus extends ReqInfoBase {

    private String devicepath;//硬盘分区

    /**
     * 获取硬盘睡眠状态.
     */
    public ReqDiskSleepStatus() {
        setCmd("getdisksleep");
    }

    public String getDevicepath() {
        return devicepath;
    }

    public void setDevicepath(String devicepath) {
        this.devicepath = devicepath;
    }
}
