/*
 * Holds one scheduled recording's details in twenty-two string fields, each with a getter and
 * setter that read or replace it without conversion or checks. Every field starts as null and
 * nothing links the fields. Values such as the local and UTC times, or the several recording-type
 * fields, agree only if whoever fills them keeps them so. The fields are package-private, so code
 * in the same package can also assign them directly.
 */
package com.talletia.androidsdk.iptvclient.schedule.bean.xml;

public class ScheduleInfoQueryRsp
{
    /**
     * <br>
     * ScheduleID:预约对应的ID<br>
     * Name:预约节目名称<br>
     * StartTime:开始时间<br>
     * EndTime:结束时间<br>
     * SeriesRec:录制类型（0-单次、1-系列）<br>
     * RecordState:录制状态<br>
     * Level:父母锁级别<br>
     * ChannelID:频道ID<br>
     * PrevueID:预告单的ID<br>
     * RecMode:录制模式：0-单期、1-系列、2-前N期、3-后N期、-1-获取不到录制模式<br>
     * KeepAtMost:保留期限<br>
     * RectimeBefore:提前时间（秒）<br>
     * RectimeAfter:录制后时间（秒）<br>
     * RecordType:（0：系列录制,1：前后N期录制,2：追剧录制,3：间隔N期录制多频道录制,4：file录制）<br>
     * ChannelMode:预约录制切换类型(0:记录间;1:按时间自定义)，保留字段<br>
     * Priority:系列节目级别<br>
     * EpisodeNo:单期节目的期号<br>
     * EpisodeType:系列节目中的子节目类型(0:普通节目、1:直播录制、2:系列录制)<br>
     * SeriesHeadID:系列节目ID<br>
     * MixID:上级ID<br>
     * StartTimeUTC:UTC格式（YYYY-MM-DDThh:mm:ss.ddd）,开始时间<br>
     * EndTimeUTC:UTC格式（YYYY-MM-DDThh:mm:ss.ddd）,结束时间<br>
     */
    String ScheduleID;
    
    String Name;
    
    /**
     * StartTime and StartTimeUTC are set separately, and changing one never recomputes the other.
     * A caller that edits a time must set both to keep them matching.
     */
    String StartTime;
    
    /**
     * No check keeps EndTime after StartTime, so both strings are stored exactly as given.
     */
    String EndTime;
    
    /**
     * SeriesRec, RecMode and RecordType each describe the recording in their own field with no
     * link between them. Each accessor reads or writes only its own value.
     */
    String SeriesRec;
    
    String RecordState;
    
    String Level;
    
    String ChannelID;
    
    String PrevueID;
    
    /**
     * RecMode is held as text, so the "-1" case listed above is a string to compare with equals,
     * not a number.
     */
    String RecMode;
    
    String KeepAtMost;
    
    /**
     * The accessors are getRectimebefore and setRectimebefore, with a lower-case b. Code that
     * looks them up by name must use that spelling.
     */
    String Rectimebefore;
    
    String Rectimeafter;
    
    String RecordType;
    
    String ChannelMode;
    
    /**
     * Priority is a string, so ordering by it needs parsing first. As text, "10" sorts before "9".
     */
    String Priority;
    
    /**
     * EpisodeNo is text, so "02" and "2" are distinct values here.
     */
    String EpisodeNo;
    
    String EpisodeType;
    
    String SeriesHeadID;
    
    /**
     * MixID is stored with no link to SeriesHeadID, and neither setter touches the other.
     */
    String MixID;
    
    String StartTimeUTC;
    
    /**
     * The UTC pattern above is not enforced. Any string, including an empty one, is stored.
     */
    String EndTimeUTC;
    
    public String getScheduleID()
    {
        return ScheduleID;
    }
    
    public void setScheduleID(String scheduleID)
    {
        ScheduleID = scheduleID;
    }
    
    public String getName()
    {
        return Name;
    }
    
    public void setName(String name)
    {
        Name = name;
    }
    
    public String getStartTime()
    {
        return StartTime;
    }
    
    public void setStartTime(String startTime)
    {
        StartTime = startTime;
    }
    
    public String getEndTime()
    {
        return EndTime;
    }
    
    public void setEndTime(String endTime)
    {
        EndTime = endTime;
    }
    
    public String getSeriesRec()
    {
        return SeriesRec;
    }
    
    public void setSeriesRec(String seriesRec)
    {
        SeriesRec = seriesRec;
    }
    
    public String getRecordState()
    {
        return RecordState;
    }
    
    public void setRecordState(String recordState)
    {
        RecordState = recordState;
    }
    
    public String getLevel()
    {
        return Level;
    }
    
    public void setLevel(String level)
    {
        Level = level;
    }
    
    public String getChannelID()
    {
        return ChannelID;
    }
    
    public void setChannelID(String channelID)
    {
        ChannelID = channelID;
    }
    
    public String getPrevueID()
    {
        return PrevueID;
    }
    
    public void setPrevueID(String prevueID)
    {
        PrevueID = prevueID;
    }
    
    public String getRecMode()
    {
        return RecMode;
    }
    
    public void setRecMode(String recMode)
    {
        RecMode = recMode;
    }
    
    public String getKeepAtMost()
    {
        return KeepAtMost;
    }
    
    public void setKeepAtMost(String keepAtMost)
    {
        KeepAtMost = keepAtMost;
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
    
    public String getRecordType()
    {
        return RecordType;
    }
    
    public void setRecordType(String recordType)
    {
        RecordType = recordType;
    }
    
    public String getChannelMode()
    {
        return ChannelMode;
    }
    
    public void setChannelMode(String channelMode)
    {
        ChannelMode = channelMode;
    }
    
    public String getPriority()
    {
        return Priority;
    }
    
    public void setPriority(String priority)
    {
        Priority = priority;
    }
    
    public String getEpisodeNo()
    {
        return EpisodeNo;
    }
    
    public void setEpisodeNo(String episodeNo)
    {
        EpisodeNo = episodeNo;
    }
    
    public String getEpisodeType()
    {
        return EpisodeType;
    }
    
    public void setEpisodeType(String episodeType)
    {
        EpisodeType = episodeType;
    }
    
    public String getSeriesHeadID()
    {
        return SeriesHeadID;
    }
    
    public void setSeriesHeadID(String seriesHeadID)
    {
        SeriesHeadID = seriesHeadID;
    }
    
    public String getMixID()
    {
        return MixID;
    }
    
    public void setMixID(String mixID)
    {
        MixID = mixID;
    }
    
    public String getStartTimeUTC()
    {
        return StartTimeUTC;
    }
    
    public void setStartTimeUTC(String startTimeUTC)
    {
        StartTimeUTC = startTimeUTC;
    }
    
    public String getEndTimeUTC()
    {
        return EndTimeUTC;
    }
    
    public void setEndTimeUTC(String endTimeUTC)
    {
        EndTimeUTC = endTimeUTC;
    }
    
}
