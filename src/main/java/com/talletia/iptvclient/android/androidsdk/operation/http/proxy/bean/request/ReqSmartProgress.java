/*
 * Request bean for the getsmartprogress command that names, by diskpath, the partition whose SMART
 * progress is asked for.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request;

/**
 * 查询Smart 进度.
 */

public class ReqSmartProgress extends ReqInfoBase {
    private String diskpath; // 设备分区目录

    /**
     * 查询Smart 进度.
     */
    public ReqSmartProgress() {
        setCmd("getsmartprogress");
    }

    public String getDiskpath() {
        return diskpath;
    }

    public void setDiskpath(String diskpath) {
        this.diskpath = diskpath;
    }
}
