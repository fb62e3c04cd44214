/*
 * Holds four string values for a schedule info query: user, record start time, schedule ID and
 * auth info. None are parsed or checked.
 */
package com.talletia.androidsdk.iptvclient.schedule.bean.xml;

public class ScheduleInfoQuery
{
    String UserID;
    
    /**
     * Neither RecordStartTime nor ScheduleID is required by this class, so either may stay null.
     */
    String RecordStartTime;
    
    String ScheduleID;
    
    String AuthInfo;
    
    public String getUserID()
    {
        return UserID;
    }
    
    public void setUserID(String userID)
    {
        UserID = userID;
    }
    
    public String getRecordStartTime()
    {
        return RecordStartTime;
    }
    
    public void setRecordStartTime(String recordStartTime)
    {
        RecordStartTime = recordStartTime;
    }
    
    public String getScheduleID()
    {
        return ScheduleID;
    }
    
    public void setScheduleID(String scheduleID)
    {
        ScheduleID = scheduleID;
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
