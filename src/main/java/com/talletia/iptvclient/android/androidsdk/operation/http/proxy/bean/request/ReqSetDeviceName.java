/*
 * Request bean for the setdevicename command with the new device name in newname, which is
 * unchecked and null until set.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request;

/**
 * 更改设备名称.
 */

public class ReqSetDeviceName extends ReqInfoBase {

    private String newname; //设备名称

    /**
     * 构造实体.
     */
    public ReqSetDeviceName() {
        setCmd("setdevicename");
    }

    public String getNewname() {
        return newname;
    }

    public void setNewname(String newname) {
        this.newname = newname;
    }
}
