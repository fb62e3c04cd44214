/*
 * Request bean for the getsmartinfo command that names, by diskpath, the partition whose SMART
 * result is wanted; the field stays null until set.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request;

/**
 * 查询Smart 结果.
 */

public class ReqGetSmartInfo extends ReqInfoBase {
    private String diskpath; // 设备分区目录

    /**
     * 查询Smart 结果.
     */
    public ReqGetSmartInfo() {
        setCmd("getsmartinfo");
    }

    public String getDiskpath() {
        return diskpath;
    }

    public void setDiskpath(String diskpath) {
        this.diskpath = diskpath;
    }
}
