/*
 * Request bean for the clearexpireddata command; the constructor fixes the command and the caller
 * supplies the current time.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request;

/**
 * 删除所有过期媒体.
 */

public class ReqClearExpiredData extends ReqInfoBase {

    /**
     * Kept as a string, so its format is whatever the caller writes.
     */
    private String currenttime;  //系统时间

    /**
     * 构造实体.
     */
    public ReqClearExpiredData() {
        setCmd("clearexpireddata");
    }

    public String getCurrenttime() {
        return currenttime;
    }

    public void setCurrenttime(String currenttime) {
        this.currenttime = currenttime;
    }
}
