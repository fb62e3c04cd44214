/*
 * Holds the six text values of one user token request, each with a plain getter and setter.
 * Nothing is validated or defaulted here.
 */
package com.talletia.iptvclient.android.androidsdk.operation.login.bean;

/**
 * Fields of the 63 (user token) request.
 */
public class UserTokenReq {

    /**
     * Authenticator and AuthString are separate slots. This class computes neither one; it only
     * keeps what the caller set.
     */
    String Authenticator;
    String AuthString;
    String Domain;
    /**
     * EmgInfo is carried exactly as given and is not parsed here.
     */
    String EmgInfo;
    String TerminalFlag;
    String UserID;


    public String getAuthenticator() {
        return this.Authenticator;
    }

    public void setAuthenticator(String Authenticator) {
        this.Authenticator = Authenticator;
    }


    public String getAuthString() {
        return this.AuthString;
    }

    public void setAuthString(String AuthString) {
        this.AuthString = AuthString;
    }


    public String getDomain() {
        return this.Domain;
    }

    public void setDomain(String Domain) {
        this.Domain = Domain;
    }


    public String getEmgInfo() {
        return this.EmgInfo;
    }

    public void setEmgInfo(String EmgInfo) {
        this.EmgInfo = EmgInfo;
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

}
