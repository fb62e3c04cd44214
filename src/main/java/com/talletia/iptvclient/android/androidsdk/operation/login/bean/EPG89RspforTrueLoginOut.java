/*
 * Holds the single returncode string of the logout reply, null until set.
 */
package com.talletia.iptvclient.android.androidsdk.operation.login.bean;

/**
 * Reply of the True logout step.
 */
public class EPG89RspforTrueLoginOut {

    String returncode;


    public String getReturncode() {
        return this.returncode;
    }

    public void setReturncode(String returncode) {
        this.returncode = returncode;
    }

}
