/*
 * Holds a response as seven strings: a return code, error message, encrypted token, server IP
 * address, auth string, iemg and EmgInfo. Unlike EPG60Rsp it has only a String setter for EmgInfo,
 * so any structured value must be turned into text before it is stored.
 */
package com.talletia.iptvclient.android.androidsdk.operation.login.bean;

public class EPG61Rsp {
	
	/**
	 * Fields are package-private, so code in the same package can set them without going through
	 * the setters.
	 */
	String ReturnCode;
	String ErrorMsg;
	String EncryToken;
	String SerIpAddress;
	String AuthStr;
	String iemg;
	String EmgInfo;

	
	public String getReturnCode() {
		return ReturnCode;
	}
	public void setReturnCode(String ReturnCode) {
		this.ReturnCode = ReturnCode;
	}
	
	
	public String getErrorMsg() {
        return ErrorMsg;
    }
	public void setErrorMsg(String ErrorMsg) {
        this.ErrorMsg = ErrorMsg;
    }

	public String getEncryToken() {
        return EncryToken;
    }
    public void setEncryToken(String EncryToken) {
        this.EncryToken = EncryToken;
    }

	
	public String getSerIpAddress() {
        return SerIpAddress;
    }
    public void setSerIpAddress(String SerIpAddress) {
        this.SerIpAddress = SerIpAddress;
    }

    public String getAuthStr() {
        return AuthStr;
    }
    public void setAuthStr(String AuthStr) {
        this.AuthStr = AuthStr;
    }

    public String getIemg() {
        return iemg;
    }
    public void setIemg(String iemg) {
        this.iemg = iemg;
    }

	public String getEmgInfo() {
        return EmgInfo;
    }
    public void setEmgInfo(String EmgInfo) {
        this.EmgInfo = EmgInfo;
    }

}
