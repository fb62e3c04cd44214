/*
 * Holds three strings from a response: a return code, an error message and an encrypted token. The
 * fields have no access modifier, so code in this package can also set them without the accessors.
 */
package com.talletia.iptvclient.android.androidsdk.operation.login.bean;

public class BMS61Rsp {

    String ReturnCode;
    String ErrorMsg;
    String EncryToken;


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


    public String getEncryToken() {
        return this.EncryToken;
    }

    public void setEncryToken(String EncryToken) {
        this.EncryToken = EncryToken;
    }

}
