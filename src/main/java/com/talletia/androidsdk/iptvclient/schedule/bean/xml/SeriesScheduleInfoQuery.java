/*
 * Holds the three text values of a series schedule query, UserID, ScheduleID and AuthInfo, set and
 * read through plain accessors. No field is checked or given a default, so an unset value stays
 * null.
 */
package com.talletia.androidsdk.iptvclient.schedule.bean.xml;

/*
 =============================================================================

 = CONTENT

 = 连续剧节目单查询

 =============================================================================
 */
public class SeriesScheduleInfoQuery {

    String UserID;
    String ScheduleID;
    String AuthInfo;

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getScheduleID() {
        return ScheduleID;
    }

    public void setScheduleID(String scheduleID) {
        ScheduleID = scheduleID;
    }

    public String getAuthInfo() {
        return AuthInfo;
    }

    public void setAuthInfo(String authInfo) {
        AuthInfo = authInfo;
    }
}
