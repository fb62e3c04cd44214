/*
 * The same seven string fields as DMR with plain accessors, but no display helpers: toString is
 * Object's, giving the class name and hash code, not the device name.
 */
package com.talletia.iptvclient.android.androidsdk.operation.dlna.bean;

/**
 * A media server (holding the bookmarks) as SDKDLNAMgr lists it from the device reports.
 */
public class DMS
{
    /**
     * All fields are null until set; the setters assign without "this" because the capitalised
     * field names are not shadowed.
     */
    private String FriendlyName;

    private String UDN;

    private String MacAddress;

    /**
     * The UserID, STBName and STBLanguage fields mirror DMR's, but there is no combined getter
     * here.
     */
    private String UserID;

    private String STBName;

    private String STBLanguage;

    private String DeviceID;

    public String getFriendlyName()
    {
        return FriendlyName;
    }

    public void setFriendlyName(String friendlyName)
    {
        FriendlyName = friendlyName;
    }

    public String getUDN()
    {
        return UDN;
    }

    public void setUDN(String udn)
    {
        UDN = udn;
    }

    public String getMacAddress()
    {
        return MacAddress;
    }

    public void setMacAddress(String macAddress)
    {
        MacAddress = macAddress;
    }

    public String getUserID()
    {
        return UserID;
    }

    public void setUserID(String userID)
    {
        UserID = userID;
    }

    public String getSTBName()
    {
        return STBName;
    }

    public void setSTBName(String stbName)
    {
        STBName = stbName;
    }

    public String getSTBLanguage()
    {
        return STBLanguage;
    }

    public void setSTBLanguage(String stbLanguage)
    {
        STBLanguage = stbLanguage;
    }

    public String getDeviceID()
    {
        return DeviceID;
    }

    public void setDeviceID(String deviceID)
    {
        DeviceID = deviceID;
    }
}
