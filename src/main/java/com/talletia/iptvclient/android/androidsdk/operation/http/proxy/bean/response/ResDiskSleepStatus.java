/*
 * Reply giving one disk sleep state as text, with the common result fields.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response;

/**
 * 硬盘休眠状态.
 */
public class ResDiskSleepStatus extends ResInfoBase {
    private String state;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
