/*
 * Holds a response made only of strings: a return code and error message, and domain addresses
 * each paired with a Backup twin (EPG, upgrade, management, message push, NTP, TVMS). It also
 * holds a user token with its expiry time, and two group numbers. Each getter returns its field
 * and each setter overwrites it, with no validation, trimming or parsing. Nothing here interprets
 * the return code or the expiry, or chooses between a domain and its backup.
 */
package com.talletia.iptvclient.android.androidsdk.operation.login.bean;

public class BMS63Rsp {
	
	/**
	 * These fields carry no access modifier, so any class in this package can read or change them
	 * directly, bypassing the setters.
	 */
	String ReturnCode;
	String ErrorMsg;
	/**
	 * Each domain field is followed by its Backup twin; the two are independent strings, and one
	 * being null or empty does not fill in the other.
	 */
	String EPGDomain;
	String EPGDomainBackup;
	String UpgradeDomain;
	String UpgradeDomainBackup;
	String ManagementDomain;
	String ManagementDomainBackup;
	String MsgPushSystemDomain;
	String MsgPushSystemDomainBackup;
	String NTPDomain;
	String NTPDomainBackup;
	String TVMSDomain;
	String TVMSDomainBackup;
	String UserToken;
	/**
	 * The expiry time is kept as raw text; no date or number format is assumed or checked here.
	 */
	String UserTokenExpiredTime;
	String EPGGroupNMB;
	String UserGroupNMB;
	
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
    
    public String getEPGDomain() {
        return EPGDomain;
    }

    /**
     * Setter parameters are lower-camel while fields start upper-case, so the names never clash;
     * if a parameter were renamed to match its field exactly, the this. prefix is what keeps the
     * assignment from writing the parameter to itself.
     */
    public void setEPGDomain(String epgDomain) {
        this.EPGDomain = epgDomain;
    }
    
    public String getEPGDomainBackup() {
        return EPGDomainBackup;
    }

    public void setEPGDomainBackup(String epgDomainBackup) {
        this.EPGDomainBackup = epgDomainBackup;
    }
    
    public String getUpgradeDomain() {
        return UpgradeDomain;
    }

    public void setUpgradeDomain(String upgradeDomain) {
        this.UpgradeDomain = upgradeDomain;
    }
    
    public String getUpgradeDomainBackup() {
        return UpgradeDomainBackup;
    }

    public void setUpgradeDomainBackup(String upgradeDomainBackup) {
        this.UpgradeDomainBackup = upgradeDomainBackup;
    }
    
    public String getManagementDomain() {
        return ManagementDomain;
    }

    public void setManagementDomain(String managementDomain) {
        this.ManagementDomain = managementDomain;
    }
    
    public String getManagementDomainBackup() {
        return ManagementDomainBackup;
    }

    public void setManagementDomainBackup(String managementDomainBackup) {
        this.ManagementDomainBackup = managementDomainBackup;
    }

    public String getMsgPushSystemDomain() {
        return MsgPushSystemDomain;
    }

    public void setMsgPushSystemDomain(String msgPushSystemDomain) {
        this.MsgPushSystemDomain = msgPushSystemDomain;
    }
    
    public String getMsgPushSystemDomainBackup() {
        return MsgPushSystemDomainBackup;
    }

    public void setMsgPushSystemDomainBackup(String msgPushSystemDomainBackup) {
        this.MsgPushSystemDomainBackup = msgPushSystemDomainBackup;
    }

    public String getNTPDomain() {
        return NTPDomain;
    }

    public void setNTPDomain(String ntpDomain) {
        this.NTPDomain = ntpDomain;
    }
    
    public String getNTPDomainBackup() {
        return NTPDomainBackup;
    }

    public void setNTPDomainBackup(String ntpDomainBackup) {
        this.NTPDomainBackup = ntpDomainBackup;
    }

    public String getTVMSDomain() {
        return TVMSDomain;
    }

    public void setTVMSDomain(String tvmsDomain) {
        this.TVMSDomain = tvmsDomain;
    }
    
    public String getTVMSDomainBackup() {
        return TVMSDomainBackup;
    }

    public void setTVMSDomainBackup(String tvmsDomainBackup) {
        this.TVMSDomainBackup = tvmsDomainBackup;
    }
    
    public String getUserToken() {
        return UserToken;
    }

    public void setUserToken(String userToken) {
        this.UserToken = userToken;
    }
    
    public String getUserTokenExpiredTime() {
        return UserTokenExpiredTime;
    }

    public void setUserTokenExpiredTime(String userTokenExpiredTime) {
        this.UserTokenExpiredTime = userTokenExpiredTime;
    }
    
    public String getEPGGroupNMB() {
        return EPGGroupNMB;
    }

    public void setEPGGroupNMB(String epgGroupNMB) {
        this.EPGGroupNMB = epgGroupNMB;
    }
    
    public String getUserGroupNMB() {
        return UserGroupNMB;
    }

    public void setUserGroupNMB(String userGroupNMB) {
        this.UserGroupNMB = userGroupNMB;
    }

}
