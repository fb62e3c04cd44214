/*
 * Carries the identifying text fields of one device, each with a plain getter and setter; nothing
 * is parsed or validated, and every field stays null until it is set.
 */
package com.talletia.iptvclient.android.androidsdk.operation.dlna.bean;

public class DeviceItem {
    String FriendlyName;//设备名
    String UDN;
    String MacAddr;//设备的MAC地址
    String UserID;//用户ID
    String STBName;
    String STBLanguage;//STB语言
    String DeviceID;//设备唯一标识符

    public String getFriendlyName() {
        return FriendlyName;
    }

    public void setFriendlyName(String friendlyName) {
        FriendlyName = friendlyName;
    }

    public String getUDN() {
        return UDN;
    }

    /**
     * The parameter has the same name as the field, so this.UDN is required; a bare UDN = UDN
     * would assign the parameter to itself and leave the field unchanged.
     */
    public void setUDN(String UDN) {
        this.UDN = UDN;
    }

    public String getMacAddr() {
        return MacAddr;
    }

    /**
     * The address is stored exactly as passed, with no format or case check, so lookups by MAC
     * must match the caller's spelling.
     */
    public void setMacAddr(String macAddr) {
        MacAddr = macAddr;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getSTBName() {
        return STBName;
    }

    /**
     * As with UDN, the parameter hides the field, so the this prefix is what makes the store
     * happen.
     */
    public void setSTBName(String STBName) {
        this.STBName = STBName;
    }

    public String getSTBLanguage() {
        return STBLanguage;
    }

    public void setSTBLanguage(String STBLanguage) {
        this.STBLanguage = STBLanguage;
    }

    public String getDeviceID() {
        return DeviceID;
    }

    public void setDeviceID(String deviceID) {
        DeviceID = deviceID;
    }
}
