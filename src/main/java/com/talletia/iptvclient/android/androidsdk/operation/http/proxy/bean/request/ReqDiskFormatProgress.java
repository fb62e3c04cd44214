/*
 * Request bean for the getformatprogress command that names, by its directory path, the partition
 * whose progress is asked for.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request;

/**
 * 盘格式化进度.
 */

public class ReqDiskFormatProgress extends ReqInfoBase {

    private String diskpath; // 设备分区目录

    /**
     * 构造实体.
     */
    public ReqDiskFormatProgress() {
        setCmd("getformatprogress");
    }

    public String getDiskpath() {
        return diskpath;
    }

    public void setDiskpath(String diskpath) {
        this.diskpath = diskpath;
    }
}
