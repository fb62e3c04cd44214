/*
 * Request bean for the startsmart command with the partition path and a flag for online checking,
 * both strings that stay null until set.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request;

/**
 * 开始Smart检测.
 */

public class ReqStartDiskSmart extends ReqInfoBase {

    private String diskpath; // 设备分区目录
    /**
     * A flag carried as a string, not a boolean.
     */
    private String online; // 是否触发在线检测

    /**
     * 开始Smart检测.
     */
    public ReqStartDiskSmart() {
        setCmd("startsmart");
    }

    public String getDiskpath() {
        return diskpath;
    }

    public void setDiskpath(String diskpath) {
        this.diskpath = diskpath;
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }
}
