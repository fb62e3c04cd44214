/*
 * Holds four string values for a DVR property query: user, MAC, STBID and auth info. Each is null
 * until set and is stored without checks.
 */
package com.talletia.androidsdk.iptvclient.schedule.bean.xml;

public class DVRPropertyQueryReq
{
    String UserID;
    
    String MAC;
    
    String STBID;
    
    String AuthInfo;
    
    public String getUserID()
    {
        return UserID;
    }
    
    public void setUserID(String userID)
    {
        UserID = userID;
    }
    
    public String getMAC()
    {
        return MAC;
    }
    
    public void setMAC(String mAC)
    {
        MAC = mAC;
    }
    
    public String getSTBID()
    {
        return STBID;
    }
    
    /**
     * The parameter spelling sTBID differs from the field name STBID, so the plain assignment
     * reaches the field without a this prefix.
     */
    public void setSTBID(String sTBID)
    {
        STBID = sTBID;
    }
    
    public String getAuthInfo()
    {
        return AuthInfo;
    }
    
    public void setAuthInfo(String authInfo)
    {
        AuthInfo = authInfo;
    }
}
