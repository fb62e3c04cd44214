/*
 * Holds the heartbeat reply's returncode and errormsg strings; both are null until set, so
 * comparisons on them must be null-safe.
 */
package com.talletia.iptvclient.android.androidsdk.operation.login.bean;

/**
 * Reply of the 50 (heartbeat) step.
 */
public class EPGHeartBeatRsp {

    String returncode;
    String errormsg;


    public String getReturncode() {
        return this.returncode;
    }

    public void setReturncode(String returncode) {
        this.returncode = returncode;
    }


    public String getErrormsg() {
        return this.errormsg;
    }

    public void setErrormsg(String errormsg) {
        this.errormsg = errormsg;
    }

}
