/*
 * Holds the linkage 61 reply as three strings, whose names are Result and Description rather than
 * the returncode and errormsg of the other replies, plus EncryToken.
 */
package com.talletia.iptvclient.android.androidsdk.operation.login.bean;

/**
 * Reply of the linkage 61 step.
 */
public class LINKAGE61Rsp {

    String Result;
    String Description;
    /**
     * Kept as opaque text and null until set; nothing here decodes it.
     */
    String EncryToken;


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


    public String getEncryToken() {
        return this.EncryToken;
    }

    public void setEncryToken(String EncryToken) {
        this.EncryToken = EncryToken;
    }

}
