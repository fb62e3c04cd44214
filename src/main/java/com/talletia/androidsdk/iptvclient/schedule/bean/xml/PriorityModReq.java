/*
 * Holds four string values for a priority change request: user, MAC, priority list and auth info.
 * Each is null until set and is stored as given.
 */
package com.talletia.androidsdk.iptvclient.schedule.bean.xml;

public class PriorityModReq
{
    String UserID;
    
    String MAC;
    
    /*预约列表中单次预约节目优先级格式为“各节目ID1，预约节目优先级1；各节目ID2，预约节目优先级2；……”，
     * 目前要求单次预约的优先级不低于系列节目中的优先级，如果失败可以用PriorityMod接口调整优先级。如果实在无法满足，
     * 需要在应答信令中为REST局部错误码返回预约节目冲突的特殊错误码信息。*/
    String PriorityInfos;
    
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
    
    public String getPriorityInfos()
    {
        return PriorityInfos;
    }
    
    public void setPriorityInfos(String priorityInfos)
    {
        PriorityInfos = priorityInfos;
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
