/*
 * Holds the five text values of one portal authentication request through plain accessors. Nothing
 * is validated, and unset fields stay null.
 */
package com.talletia.iptvclient.android.androidsdk.operation.login.bean;

/**
 * Fields of the 75 (portal authentication) request.
 */
public class PortalAuthReq {

    String Domain;
    String STBID;
    String TerminalFlag;
    String UserID;
    /**
     * This class never fills UserToken itself. The caller must copy the token in, for example from
     * a linkage reply's getUserToken.
     */
    String UserToken;


    public String getDomain() {
        return this.Domain;
    }

    public void setDomain(String Domain) {
        this.Domain = Domain;
    }


    public String getSTBID() {
        return this.STBID;
    }

    public void setSTBID(String STBID) {
        this.STBID = STBID;
    }


    public String getTerminalFlag() {
        return this.TerminalFlag;
    }

    public void setTerminalFlag(String TerminalFlag) {
        this.TerminalFlag = TerminalFlag;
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
