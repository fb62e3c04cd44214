/*
 * Holds twelve string values for adding a recording schedule: identity and device, what to record,
 * the series flag, the channel and record modes, padding times, the retention limit and auth info.
 * Every field starts as null. Each setter stores its argument as given, with no parsing,
 * defaulting or cross-field check, so any combination of values can be built. Keeping the fields
 * mutually consistent is the caller's job.
 */
package com.talletia.androidsdk.iptvclient.schedule.bean.xml;

public class ScheduleAddReq
{
    
    String UserID;
    
    String MAC;
    
    /*预告单ID，目前使用EPGChannelID
     * 预约时必须填该值，如果Type=1，填写EpisodeID和SeriesHeadID*/
    String Prevueid;
    
    /*或者该字段存放EpisodeID
     * 以预约时Type的值为准，Type=0，该字段存放预告单ID；Type=1，该字段存放跟预告单ID同一渠道的节目ID*/
    String ProgramID;
    
    //1: 预约系列节目；0：预约单期节目
    String SeriesRec;
    
    //预约时间段切换到类型(0:记录间；1:按时间自定义)，保留字段
    String ChannelMode;
    
    /*录制模式。
     * 0:单期录制; 1:系列录制;
     * 2:前N期录制; 3:后N期录制;
     * 4:追剧录制(暂不支持);5:间隔N期录制(暂不支持);
     * 6:多频道录制（暂不支持）;
     * 7:基于自定义时长的预约;
     *  8:点正在播放的节目录制
     *  9:对前10分钟进行录制
     *  10:保存2小时内容。
     * RecordType=1时，为0表示系列录制，为其他表示前后N期录制*/
    String RecordType;
    
    //预约录制提前时间(单位 秒)
    String Rectimebefore;
    
    //预约录制结束后延时录制(单位 秒)
    String Rectimeafter;
    
    //保留天数，默认值为-1即不限制
    String KeepAtMost;
    
    /*录制模式----6:多频道录制（暂不支持）:开机直接生效，
     * 7:基于自定义时长的预约:开机直接生效，
     * 8:点正在播放的节目录制:立即生效，
     * 9:对前10分钟进行录制:立即生效，
     * 10:保存2小时内容:立即生效 追剧录制:开机直接生效，
     * 不受PRM输出约束
     * 且录制结束后不需要上报ScheduleID*/
    String RecMode;
    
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
    
    public String getPrevueid()
    {
        return Prevueid;
    }
    
    public void setPrevueid(String prevueid)
    {
        Prevueid = prevueid;
    }
    
    public String getProgramID()
    {
        return ProgramID;
    }
    
    public void setProgramID(String programID)
    {
        ProgramID = programID;
    }
    
    public String getSeriesRec()
    {
        return SeriesRec;
    }
    
    public void setSeriesRec(String seriesRec)
    {
        SeriesRec = seriesRec;
    }
    
    public String getChannelMode()
    {
        return ChannelMode;
    }
    
    public void setChannelMode(String channelMode)
    {
        ChannelMode = channelMode;
    }
    
    public String getRecordType()
    {
        return RecordType;
    }
    
    public void setRecordType(String recordType)
    {
        RecordType = recordType;
    }
    
    public String getRectimebefore()
    {
        return Rectimebefore;
    }
    
    public void setRectimebefore(String rectimebefore)
    {
        Rectimebefore = rectimebefore;
    }
    
    public String getRectimeafter()
    {
        return Rectimeafter;
    }
    
    public void setRectimeafter(String rectimeafter)
    {
        Rectimeafter = rectimeafter;
    }
    
    public String getKeepAtMost()
    {
        return KeepAtMost;
    }
    
    public void setKeepAtMost(String keepAtMost)
    {
        KeepAtMost = keepAtMost;
    }
    
    public String getRecMode()
    {
        return RecMode;
    }
    
    public void setRecMode(String recMode)
    {
        RecMode = recMode;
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
