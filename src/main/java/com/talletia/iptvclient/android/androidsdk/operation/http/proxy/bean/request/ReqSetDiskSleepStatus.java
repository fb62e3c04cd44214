/*
 * Builds the setdisksleep request for one device path, with timeout and type passed as strings.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request;

/**
 * 设置硬盘休眠时间.
 */
public class ReqSetDiskSleepStatus extends ReqInfoBase {
    private String devicepath;
    /**
     * No unit or range is checked here; the string goes out as given, so "30" becomes
     * "timeout":"30".
     */
    private String timeout;
    private String type;

    public ReqSetDiskSleepStatus() {
        setCmd("setdisksleep");
    }

    public String getDevicepath() {
        return devicepath;
    }

    public void setDevicepath(String devicepath) {
        this.devicepath = devicepath;
    }

    public String getTimeout() {
        return timeout;
    }

    public void setTimeout(String timeout) {
        this.timeout = timeout;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
