/*
 * Reply giving a samba state string beside the common result fields.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response;

/**
 * samba协议状态.
 */
public class ResSambaStatus extends ResInfoBase {
    private String state;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
