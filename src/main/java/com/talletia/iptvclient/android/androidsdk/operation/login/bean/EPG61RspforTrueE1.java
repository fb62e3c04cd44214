/*
 * Holds the E1 reply as three strings: returncode, errormsg and accesstoken, each null until set.
 */
package com.talletia.iptvclient.android.androidsdk.operation.login.bean;

/**
 * Reply of the True E1 step.
 */
public class EPG61RspforTrueE1 {

    String returncode;
    String errormsg;
    /**
     * Held as opaque text; nothing here parses or checks it.
     */
    String accesstoken;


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


    public String getAccesstoken() {
        return this.accesstoken;
    }

    public void setAccesstoken(String accesstoken) {
        this.accesstoken = accesstoken;
    }

}
