/*
 * Holds three string values for deleting schedules: user, schedule list and auth info. Each is
 * null until set.
 */
package com.talletia.androidsdk.iptvclient.schedule.bean.xml;

public class ScheduleDelReq
{
    String UserID;
    
    /**
     * ScheduleList is one string, and any list it holds is neither split nor checked here.
     */
    String ScheduleList;
    
    String AuthInfo;
    
    public String getUserID()
    {
        return UserID;
    }
    
    public void setUserID(String userID)
    {
        UserID = userID;
    }
    
    public String getScheduleList()
    {
        return ScheduleList;
    }
    
    public void setScheduleList(String scheduleList)
    {
        ScheduleList = scheduleList;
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
