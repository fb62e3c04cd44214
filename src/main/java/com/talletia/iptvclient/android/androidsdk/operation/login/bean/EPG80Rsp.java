/*
 * Holds the 80 reply as six strings, each null until set.
 */
package com.talletia.iptvclient.android.androidsdk.operation.login.bean;

/**
 * Reply of the 80 (load balance) step: the EPG server address to use, and the emergency fields.
 */
public class EPG80Rsp {

    String returncode;
    String errormsg;
    /**
     * Kept as one raw string; nothing here splits it or checks its form.
     */
    String seripaddress;
    String iemg;
    /**
     * AuthStr and EmgInfo start upper case while iemg does not, and EPG63RspforTrueE2 spells its
     * matching fields authstr and emginfo; keep each class's spelling when reaching fields by
     * name.
     */
    String AuthStr;
    String EmgInfo;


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


    public String getSeripaddress() {
        return this.seripaddress;
    }

    public void setSeripaddress(String seripaddress) {
        this.seripaddress = seripaddress;
    }


    public String getIemg() {
        return this.iemg;
    }

    public void setIemg(String iemg) {
        this.iemg = iemg;
    }


    public String getAuthStr() {
        return this.AuthStr;
    }

    public void setAuthStr(String AuthStr) {
        this.AuthStr = AuthStr;
    }


    public String getEmgInfo() {
        return this.EmgInfo;
    }

    public void setEmgInfo(String EmgInfo) {
        this.EmgInfo = EmgInfo;
    }

}
