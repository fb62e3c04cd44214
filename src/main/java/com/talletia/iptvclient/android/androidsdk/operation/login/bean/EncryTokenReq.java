/*
 * Collects the four strings sent in the 61 request: UserID, Action, Domain and TerminalFlag, each
 * null until set.
 */
package com.talletia.iptvclient.android.androidsdk.operation.login.bean;

/**
 * Fields of the 61 (encrypt token) request; Action is Login or Logout.
 */
public class EncryTokenReq {

    String UserID;
    /**
     * Not checked here: any string set is kept, and an unset one stays null.
     */
    String Action;
    String Domain;
    /**
     * Text, with no allowed values defined in this class.
     */
    String TerminalFlag;


    public String getUserID() {
        return this.UserID;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }


    public String getAction() {
        return this.Action;
    }

    public void setAction(String Action) {
        this.Action = Action;
    }


    public String getDomain() {
        return this.Domain;
    }

    public void setDomain(String Domain) {
        this.Domain = Domain;
    }


    public String getTerminalFlag() {
        return this.TerminalFlag;
    }

    public void setTerminalFlag(String TerminalFlag) {
        this.TerminalFlag = TerminalFlag;
    }

}
