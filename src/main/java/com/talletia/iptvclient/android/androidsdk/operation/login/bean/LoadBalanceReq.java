/*
 * Collects the five text values of one load balance request, each set and read through a plain
 * accessor. Nothing here checks a value or supplies a default, so any field the caller never sets
 * stays null.
 */
package com.talletia.iptvclient.android.androidsdk.operation.login.bean;

/**
 * Fields of the 80 (load balance) request.
 */
public class LoadBalanceReq {

    /**
     * The fields are in alphabetical order and have package access, so code in the same package
     * can also read them directly.
     */
    String AccountType;
    String Domain;
    String TerminalFlag;
    String UserID;
    String UserIP;


    public String getAccountType() {
        return this.AccountType;
    }

    public void setAccountType(String AccountType) {
        this.AccountType = AccountType;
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


    public String getUserID() {
        return this.UserID;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }


    public String getUserIP() {
        return this.UserIP;
    }

    public void setUserIP(String UserIP) {
        this.UserIP = UserIP;
    }

}
