/*
 * Holds the two string values of a priority query request, a user ID and auth info. Both are null
 * until set.
 */
package com.talletia.androidsdk.iptvclient.schedule.bean.xml;

public class PriorityQueryReq
{
    String UserID;
    
    String AuthInfo;
    
    public String getUserID()
    {
        return UserID;
    }
    
    public void setUserID(String userID)
    {
        UserID = userID;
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
