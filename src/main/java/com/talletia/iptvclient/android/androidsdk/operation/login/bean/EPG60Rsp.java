/*
 * Holds a response as plain strings: a return code, error message and check flag, and a user id
 * and password alongside a real user id and real password. It also holds a user name, address,
 * server IP address, auth string, iemg and EmgInfo. Accessors only store and return. EmgInfo can
 * also be set from an EmgInfo object, which is flattened to its string form.
 */
package com.talletia.iptvclient.android.androidsdk.operation.login.bean;

public class EPG60Rsp {
	
	String ReturnCode;
	String ErrorMsg;
	String CheckFlag;
	String UserID;
	String Password;
	String RealUserID;
	String RealPassword;
	String UserName;
	String Address;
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
	public String getCheckFlag() {
		return CheckFlag;
	}
	public void setCheckFlag(String CheckFlag) {
		this.CheckFlag = CheckFlag;
	}

	public String getUserID() {
        return UserID;
    }
    public void setUserID(String UserID) {
        this.UserID = UserID;
    }
    
    public String getPassword() {
        return Password;
    }
    public void setPassword(String Password) {
        this.Password = Password;
    }

    public String getRealUserID() {
		return RealUserID;
	}
	public void setRealUserID(String RealUserID) {
		this.RealUserID = RealUserID;
	}
	
	public String getRealPassword() {
		return RealPassword;
	}
	public void setRealPassword(String RealPassword) {
		this.RealPassword = RealPassword;
	}
	
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String UserName) {
		this.UserName = UserName;
	}
	
    public String getAddress() {
		return Address;
	}
	public void setAddress(String Address) {
		this.Address = Address;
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

    /**
     * Stores emgInfo.toString(), not the object, so getEmgInfo returns text and later changes to
     * the object are not reflected; a null argument clears the field. A bare setEmgInfo(null) does
     * not compile, because both overloads accept null, so a null must be cast to String or
     * EmgInfo.
     */
    public void setEmgInfo(EmgInfo emgInfo) {
        if(emgInfo == null) {
            this.EmgInfo = null;
        } else {
            this.EmgInfo = emgInfo.toString();
        }
    }
}
