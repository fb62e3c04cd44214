/*
 * Holds four string values for a master STB setting: user, MAC, action and auth info. Each is null
 * until set and is stored without checks.
 */
package com.talletia.androidsdk.iptvclient.schedule.bean.xml;

public class MasterSTBSetReq
{
    String UserID;
    
    String MAC;
    
    /*Action 0：禁止此STB做Host机；
     * 					   	1：允许此STB做Host机。*/
    String Action;
    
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
    
    public String getAction()
    {
        return Action;
    }
    
    /**
     * Any string is accepted here. Values other than the two listed above are stored without
     * complaint.
     */
    public void setAction(String action)
    {
        Action = action;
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
