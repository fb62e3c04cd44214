/*
 * Holds a response with the same string fields as BMS63Rsp: return code, error message, domain and
 * backup-domain pairs, user token, expiry time and group numbers. It adds a server IP address and
 * two string arrays of domain names and domain values. Accessors store and return values
 * unchanged. Nothing here interprets the return code, parses the expiry, or links the two arrays
 * to the named domain fields.
 */
package com.talletia.iptvclient.android.androidsdk.operation.login.bean;

public class EPG63Rsp {

    /**
     * With no access modifier, same-package code can assign these fields directly, so the setters
     * are not the only way values arrive.
     */
    String ReturnCode;
    String ErrorMsg;
    /**
     * SerIpAddress is the one scalar field absent from BMS63Rsp; its accessors sit near the end of
     * the class.
     */
    String SerIpAddress;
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
    String UserTokenExpiredTime;
    String EPGGroupNMB;
    String UserGroupNMB;
    
    /**
     * DomainNames and DomainValues are separate arrays, and the class never compares their
     * lengths, so code reading them side by side must check both sizes and null itself.
     */
    String[] DomainNames;
    String[] DomainValues;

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


    public String getEPGDomain() {
        return this.EPGDomain;
    }

    public void setEPGDomain(String epgDomain) {
        this.EPGDomain = epgDomain;
    }


    public String getEPGDomainBackup() {
        return this.EPGDomainBackup;
    }

    public void setEPGDomainBackup(String epgDomainBackup) {
        this.EPGDomainBackup = epgDomainBackup;
    }


    public String getUpgradeDomain() {
        return this.UpgradeDomain;
    }

    public void setUpgradeDomain(String upgradeDomain) {
        this.UpgradeDomain = upgradeDomain;
    }


    public String getUpgradeDomainBackup() {
        return this.UpgradeDomainBackup;
    }

    public void setUpgradeDomainBackup(String upgradeDomainBackup) {
        this.UpgradeDomainBackup = upgradeDomainBackup;
    }


    public String getManagementDomain() {
        return this.ManagementDomain;
    }

    public void setManagementDomain(String managementDomain) {
        this.ManagementDomain = managementDomain;
    }


    public String getManagementDomainBackup() {
        return this.ManagementDomainBackup;
    }

    public void setManagementDomainBackup(String managementDomainBackup) {
        this.ManagementDomainBackup = managementDomainBackup;
    }

    public String getMsgPushSystemDomain() {
        return this.MsgPushSystemDomain;
    }

    public void setMsgPushSystemDomain(String msgPushSystemDomain) {
        this.MsgPushSystemDomain = msgPushSystemDomain;
    }


    public String getMsgPushSystemDomainBackup() {
        return this.MsgPushSystemDomainBackup;
    }

    public void setMsgPushSystemDomainBackup(String msgPushSystemDomainBackup) {
        this.MsgPushSystemDomainBackup = msgPushSystemDomainBackup;
    }

    public String getNTPDomain() {
        return this.NTPDomain;
    }

    public void setNTPDomain(String ntpDomain) {
        this.NTPDomain = ntpDomain;
    }


    public String getNTPDomainBackup() {
        return this.NTPDomainBackup;
    }

    public void setNTPDomainBackup(String ntpDomainBackup) {
        this.NTPDomainBackup = ntpDomainBackup;
    }

    public String getTVMSDomain() {
        return this.TVMSDomain;
    }

    public void setTVMSDomain(String tvmsDomain) {
        this.TVMSDomain = tvmsDomain;
    }


    public String getTVMSDomainBackup() {
        return this.TVMSDomainBackup;
    }

    public void setTVMSDomainBackup(String tvmsDomainBackup) {
        this.TVMSDomainBackup = tvmsDomainBackup;
    }


    public String getUserToken() {
        return this.UserToken;
    }

    public void setUserToken(String userToken) {
        this.UserToken = userToken;
    }


    public String getUserTokenExpiredTime() {
        return this.UserTokenExpiredTime;
    }

    public void setUserTokenExpiredTime(String userTokenExpiredTime) {
        this.UserTokenExpiredTime = userTokenExpiredTime;
    }


    public String getEPGGroupNMB() {
        return this.EPGGroupNMB;
    }

    public void setEPGGroupNMB(String epgGroupNMB) {
        this.EPGGroupNMB = epgGroupNMB;
    }


    public String getUserGroupNMB() {
        return this.UserGroupNMB;
    }

    public void setUserGroupNMB(String userGroupNMB) {
        this.UserGroupNMB = userGroupNMB;
    }

    public String getSerIpAddress() {
        return SerIpAddress;
    }

    public void setSerIpAddress(String serIpAddress) {
        this.SerIpAddress = serIpAddress;
    }

    /**
     * Returns the array itself, so writing to an element of the result changes this object; it is
     * null until set.
     */
    public String[] getDomainNames() {
        return DomainNames;
    }

    /**
     * Assigns without this. because the parameter differs from the field in case. Renaming the
     * parameter to DomainNames would shadow the field and turn this line into a self-assignment
     * that leaves the field unchanged.
     */
    public void setDomainNames(String[] domainNames) {
        DomainNames = domainNames;
    }

    public String[] getDomainValues() {
        return DomainValues;
    }

    /**
     * Keeps the caller's array by reference, as setDomainNames does, so later edits to that array
     * are visible through getDomainValues.
     */
    public void setDomainValues(String[] domainValues) {
        DomainValues = domainValues;
    }
}
