/*
 * Request bean for the diskformat command that holds the partition path, partition index, format
 * type and force flag as plain strings; the constructor sets only the command, so every field
 * stays null until its setter runs.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request;

/**
 * 盘格式化.
 */

public class ReqDiskFormat extends ReqInfoBase {
    private String diskpath; // 设备分区目（例如:/mnt/sda1）
    private String partindex; // 老猫主板该值为空
    private String mode; // 格式化类型
    /**
     * Carried as a string, not a boolean.
     */
    private String force; // 是否强制拔配

    /**
     * 构造实体.
     */
    public ReqDiskFormat() {
        setCmd("diskformat");
    }

    public String getDiskpath() {
        return diskpath;
    }

    public void setDiskpath(String diskpath) {
        this.diskpath = diskpath;
    }

    public String getPartindex() {
        return partindex;
    }

    public void setPartindex(String partindex) {
        this.partindex = partindex;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getForce() {
        return force;
    }

    public void setForce(String force) {
        this.force = force;
    }
}
