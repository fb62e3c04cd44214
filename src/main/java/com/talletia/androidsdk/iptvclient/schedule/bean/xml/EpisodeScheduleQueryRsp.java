/*
 * Holds an episode-schedule reply: three strings plus an EpisodeInfos object. All are null until
 * set and are stored by reference without copying.
 */
package com.talletia.androidsdk.iptvclient.schedule.bean.xml;

import com.talletia.androidsdk.iptvclient.schedule.bean.EpisodeInfos;

public class EpisodeScheduleQueryRsp
{
    String ReturnCode;
    
    String TotalNum;
    
    String ScheduleID;
    
    /**
     * The field name matches its type, so in an expression inside this class EpisodeInfos means
     * this field, not the type.
     */
    EpisodeInfos EpisodeInfos;
    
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
    
    public String getScheduleID()
    {
        return ScheduleID;
    }
    
    public void setScheduleID(String scheduleID)
    {
        ScheduleID = scheduleID;
    }
    
    public EpisodeInfos getEpisodeInfos()
    {
        return EpisodeInfos;
    }
    
    public void setEpisodeInfos(EpisodeInfos episodeInfos)
    {
        EpisodeInfos = episodeInfos;
    }
    
}
