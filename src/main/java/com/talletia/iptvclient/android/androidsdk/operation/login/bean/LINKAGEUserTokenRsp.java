/*
 * Carries the same four text fields as LINKAGE63Rsp, but as a separate type, each with a plain
 * getter and setter. No value is checked, and a field that was never set reads as null.
 */
package com.talletia.iptvclient.android.androidsdk.operation.login.bean;

/**
 * Reply of the linkage 14 step (user token by SMS code), shaped as LINKAGE63Rsp.
 */
public class LINKAGEUserTokenRsp {

    /**
     * These fields are package-private, so other classes in this package can reach them directly
     * instead of through the accessors.
     */
    String Result;
    String Description;
    String EPGDomain;
    String UserToken;


    public String getResult() {
        return this.Result;
    }

    public void setResult(String Result) {
        this.Result = Result;
    }


    public String getDescription() {
        return this.Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }


    public String getEPGDomain() {
        return this.EPGDomain;
    }

    public void setEPGDomain(String EPGDomain) {
        this.EPGDomain = EPGDomain;
    }


    public String getUserToken() {
        return this.UserToken;
    }

    public void setUserToken(String UserToken) {
        this.UserToken = UserToken;
    }

}
