/*
 * Describes one series schedule entry as twenty-one text fields, from ScheduleID and Name through
 * the start and end times to the recording, priority and series fields. Each field has a getter
 * and setter that pass the string through unchanged. Nothing here links related fields, so
 * StartTime and StartTimeUTC, or EndTime and EndTimeUTC, can disagree without any check. The
 * fields are package-visible and start as null.
 */
package com.talletia.androidsdk.iptvclient.schedule.bean.xml;

/*
 =============================================================================

 = CONTENT

 = 连续剧节目单查询回复

 =============================================================================
 */
public class SeriesScheduleInfoQueryRsp {
    String ScheduleID;
    String Name;
    /**
     * StartTime and EndTime are stored as the text given. Comparing or ordering entries by them
     * needs parsing by the caller, and this class does not check that the end follows the start.
     */
    String StartTime;
    String EndTime;
    String SeriesRec;
    String RecordState;
    /**
     * Level, like Priority below, is text, so this class gives neither an order; any comparison
     * depends on the caller parsing the values.
     */
    String Level;
    String ChannelID;
    /**
     * This field is spelled PrevueID here but Prevueid in ScheduleModReq, so copying this value
     * across pairs getPrevueID with setPrevueid.
     */
    String PrevueID;
    /**
     * RecMode, KeepAtMost, RecordType, ChannelMode, EpisodeType, SeriesRec and ScheduleID also
     * appear in ScheduleModReq with identical accessor names. These values can therefore be copied
     * across one to one as strings.
     */
    String RecMode;
    String KeepAtMost;
    /**
     * Rectimebefore and Rectimeafter keep the same lower-case spelling as in ScheduleModReq, so
     * their accessors match there too.
     */
    String Rectimebefore;
    String Rectimeafter;
    String RecordType;
    String ChannelMode;
    String Priority;
    String EpisodeType;
    String SeriesHeadID;
    String MixID;
    /**
     * The UTC pair is stored apart from StartTime and EndTime, so setting one pair leaves the
     * other as it was.
     */
    String StartTimeUTC;
    String EndTimeUTC;

    public String getScheduleID() {
        return ScheduleID;
    }

    public void setScheduleID(String scheduleID) {
        ScheduleID = scheduleID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getSeriesRec() {
        return SeriesRec;
    }

    public void setSeriesRec(String seriesRec) {
        SeriesRec = seriesRec;
    }

    public String getRecordState() {
        return RecordState;
    }

    public void setRecordState(String recordState) {
        RecordState = recordState;
    }

    public String getLevel() {
        return Level;
    }

    public void setLevel(String level) {
        Level = level;
    }

    public String getChannelID() {
        return ChannelID;
    }

    public void setChannelID(String channelID) {
        ChannelID = channelID;
    }

    public String getPrevueID() {
        return PrevueID;
    }

    public void setPrevueID(String prevueID) {
        PrevueID = prevueID;
    }

    public String getRecMode() {
        return RecMode;
    }

    public void setRecMode(String recMode) {
        RecMode = recMode;
    }

    public String getKeepAtMost() {
        return KeepAtMost;
    }

    public void setKeepAtMost(String keepAtMost) {
        KeepAtMost = keepAtMost;
    }

    public String getRectimebefore() {
        return Rectimebefore;
    }

    public void setRectimebefore(String rectimebefore) {
        Rectimebefore = rectimebefore;
    }

    public String getRectimeafter() {
        return Rectimeafter;
    }

    public void setRectimeafter(String rectimeafter) {
        Rectimeafter = rectimeafter;
    }

    public String getRecordType() {
        return RecordType;
    }

    public void setRecordType(String recordType) {
        RecordType = recordType;
    }

    public String getChannelMode() {
        return ChannelMode;
    }

    public void setChannelMode(String channelMode) {
        ChannelMode = channelMode;
    }

    public String getPriority() {
        return Priority;
    }

    public void setPriority(String priority) {
        Priority = priority;
    }

    public String getEpisodeType() {
        return EpisodeType;
    }

    public void setEpisodeType(String episodeType) {
        EpisodeType = episodeType;
    }

    public String getSeriesHeadID() {
        return SeriesHeadID;
    }

    public void setSeriesHeadID(String seriesHeadID) {
        SeriesHeadID = seriesHeadID;
    }

    public String getMixID() {
        return MixID;
    }

    public void setMixID(String mixID) {
        MixID = mixID;
    }

    public String getStartTimeUTC() {
        return StartTimeUTC;
    }

    public void setStartTimeUTC(String startTimeUTC) {
        StartTimeUTC = startTimeUTC;
    }

    public String getEndTimeUTC() {
        return EndTimeUTC;
    }

    public void setEndTimeUTC(String endTimeUTC) {
        EndTimeUTC = endTimeUTC;
    }
}
