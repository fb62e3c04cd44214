/*
 * Carries the 75 reply as plain strings whose names mix case: ReturnCode, ErrorMsg, StypeUrl,
 * UserID and UserToken start upper case, while bandwidth, paymode and the rest do not.
 */
package com.talletia.iptvclient.android.androidsdk.operation.login.bean;

/**
 * Reply of the 75 (portal authentication) step. get75Info/set75Info reach the fields by name.
 * UserID and UserToken are the signed-in user's, set by the login (BMS, with no 75, after its 63).
 */
public class EPG75Rsp {

    /**
     * Java field names are case-sensitive, and this class uses ReturnCode and ErrorMsg where the
     * other reply classes use returncode and errormsg; a name lookup must use this spelling.
     */
    String ReturnCode;
    String ErrorMsg;
    String StypeUrl;
    String bandwidth;
    String blocktitlelevel;
    String privatesetting;
    /**
     * A string, not a boolean; its values are not checked here, so compare the text itself.
     */
    String isUTCTime;
    String paymode;
    /**
     * Setters replace any value a reply supplied, so whichever write comes last is what later
     * reads return.
     */
    String UserID;
    String UserToken;


    public String getReturnCode() {
        return this.ReturnCode;
    }

    public void setReturnCode(String ReturnCode) {
        this.ReturnCode = ReturnCode;
    }


    public String getErrorMsg() {
        return this.ErrorMsg;
    }

    public void setErrorMsg(String ErrorMsg) {
        this.ErrorMsg = ErrorMsg;
    }


    public String getStypeUrl() {
        return this.StypeUrl;
    }

    public void setStypeUrl(String StypeUrl) {
        this.StypeUrl = StypeUrl;
    }


    public String getBandwidth() {
        return this.bandwidth;
    }

    public void setBandwidth(String bandwidth) {
        this.bandwidth = bandwidth;
    }


    public String getBlocktitlelevel() {
        return this.blocktitlelevel;
    }

    public void setBlocktitlelevel(String blocktitlelevel) {
        this.blocktitlelevel = blocktitlelevel;
    }


    public String getPrivatesetting() {
        return this.privatesetting;
    }

    public void setPrivatesetting(String privatesetting) {
        this.privatesetting = privatesetting;
    }


    /**
     * The getter name getIsUTCTime comes from the field isUTCTime, not from a boolean-style
     * isUTCTime() method.
     */
    public String getIsUTCTime() {
        return this.isUTCTime;
    }

    public void setIsUTCTime(String isUTCTime) {
        this.isUTCTime = isUTCTime;
    }


    public String getPaymode() {
        return this.paymode;
    }

    public void setPaymode(String paymode) {
        this.paymode = paymode;
    }


    public String getUserID() {
        return this.UserID;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }


    public String getUserToken() {
        return this.UserToken;
    }

    public void setUserToken(String UserToken) {
        this.UserToken = UserToken;
    }

}
