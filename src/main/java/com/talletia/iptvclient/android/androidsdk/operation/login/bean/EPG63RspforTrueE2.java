/*
 * Holds the E2 reply as nine strings: result code and message, epgip and epgport, ssoid,
 * usertoken, and iemg, authstr and emginfo, all null until set.
 */
package com.talletia.iptvclient.android.androidsdk.operation.login.bean;

/**
 * Reply of the True E2 step.
 */
public class EPG63RspforTrueE2 {

    String returncode;
    String errormsg;
    String epgip;
    /**
     * Text, not an int, so convert it before using it as a port number, for example with
     * Integer.parseInt, which throws on null or non-digit text.
     */
    String epgport;
    String ssoid;
    String usertoken;
    /**
     * These three are lower case here while EPG80Rsp spells AuthStr and EmgInfo; Java field names
     * are case-sensitive, so code reaching fields by name must use each class's own spelling.
     */
    String iemg;
    String authstr;
    String emginfo;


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


    public String getEpgip() {
        return this.epgip;
    }

    public void setEpgip(String epgip) {
        this.epgip = epgip;
    }


    public String getEpgport() {
        return this.epgport;
    }

    public void setEpgport(String epgport) {
        this.epgport = epgport;
    }


    public String getSsoid() {
        return this.ssoid;
    }

    public void setSsoid(String ssoid) {
        this.ssoid = ssoid;
    }


    public String getUsertoken() {
        return this.usertoken;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }


    public String getIemg() {
        return this.iemg;
    }

    public void setIemg(String iemg) {
        this.iemg = iemg;
    }


    public String getAuthstr() {
        return this.authstr;
    }

    public void setAuthstr(String authstr) {
        this.authstr = authstr;
    }


    public String getEmginfo() {
        return this.emginfo;
    }

    public void setEmginfo(String emginfo) {
        this.emginfo = emginfo;
    }

}
