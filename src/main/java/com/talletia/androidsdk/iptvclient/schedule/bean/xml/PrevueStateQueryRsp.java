/*
 * Holds a prevue state reply: return code, total count and a ScheduleInfos object. Each is null
 * until set.
 */
package com.talletia.androidsdk.iptvclient.schedule.bean.xml;

import com.talletia.androidsdk.iptvclient.schedule.bean.ScheduleInfos;

public class PrevueStateQueryRsp
{
    String ReturnCode;
    
    String TotalNum;
    
    /**
     * The field shares its type's name, so within this class ScheduleInfos in an expression refers
     * to the field.
     */
    ScheduleInfos ScheduleInfos;
    
    public String getReturnCode()
    {
        return ReturnCode;
    }
    
    public void setReturnCode(String returnCode)
    {
        ReturnCode = returnCode;
    }
    
    public String getTotalNum()
    {
        return TotalNum;
    }
    
    public void setTotalNum(String totalNum)
    {
        TotalNum = totalNum;
    }
    
    public ScheduleInfos getScheduleInfos()
    {
        return ScheduleInfos;
    }
    
    public void setScheduleInfos(ScheduleInfos scheduleInfos)
    {
        ScheduleInfos = scheduleInfos;
    }
    
}
