/*
 * Gathers the thirteen text values sent to modify a schedule entry, from UserID and MAC through to
 * EpisodeType and AuthInfo. Each value is set and read through a matching accessor pair with no
 * conversion. Nothing enforces which fields must be filled, and an unset field reads back as null.
 */
package com.talletia.androidsdk.iptvclient.schedule.bean.xml;

/**
 * 
 * @Description: 修改节目单请求
 *
 **/
public class ScheduleModReq {
    String UserID;
    String MAC;
    String ScheduleID;
    /**
     * This field is spelled Prevueid here but PrevueID in SeriesScheduleInfoQueryRsp, so copying
     * between the two pairs getPrevueID with setPrevueid.
     */
    String Prevueid;
    String SeriesRec;
    String ChannelMode;
    String RecordType;
    String Rectimebefore;
    String Rectimeafter;
    String RecMode;
    /**
     * KeepAtMost, like every field in this class, is text, so any count it stands for is neither
     * parsed nor bounded here.
     */
    String KeepAtMost;
    String EpisodeType;
    String AuthInfo;

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getMAC() {
        return MAC;
    }

    /**
     * The parameter has the same name as the field and shadows it, so this.MAC is needed. A bare
     * MAC = MAC would assign the parameter to itself and leave the field unchanged.
     */
    public void setMAC(String MAC) {
        this.MAC = MAC;
    }

    public String getScheduleID() {
        return ScheduleID;
    }

    public void setScheduleID(String scheduleID) {
        ScheduleID = scheduleID;
    }

    public String getPrevueid() {
        return Prevueid;
    }

    public void setPrevueid(String prevueid) {
        Prevueid = prevueid;
    }

    public String getSeriesRec() {
        return SeriesRec;
    }

    public void setSeriesRec(String seriesRec) {
        SeriesRec = seriesRec;
    }

    public String getChannelMode() {
        return ChannelMode;
    }

    public void setChannelMode(String channelMode) {
        ChannelMode = channelMode;
    }

    public String getRecordType() {
        return RecordType;
    }

    public void setRecordType(String recordType) {
        RecordType = recordType;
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

    public String getEpisodeType() {
        return EpisodeType;
    }

    public void setEpisodeType(String episodeType) {
        EpisodeType = episodeType;
    }

    public String getAuthInfo() {
        return AuthInfo;
    }

    public void setAuthInfo(String authInfo) {
        AuthInfo = authInfo;
    }
}
