/*
 * Holds the six values of a schedule-list query as plain text. They are filled through setters and
 * read back through getters, with no parsing, defaulting or checks in between. The fields have no
 * access modifier, so code in the same package can also read or write them directly, bypassing the
 * accessors.
 */
package com.talletia.androidsdk.iptvclient.schedule.bean.xml;

/*
 =============================================================================

 = CONTENT

 = 节目单查询请求

 =============================================================================
 */
public class ScheduleListQueryReq {

    String UserID;
    String SearchDate;
    /**
     * PageNo and RecordPerPage are strings, so any numeric meaning, such as page 1 with 20 records
     * per page, lives only in the text passed in. Nothing here rejects a non-numeric or negative
     * value.
     */
    String PageNo;
    String RecordPerPage;
    String SortType;
    String AuthInfo;

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getSearchDate() {
        return SearchDate;
    }

    public void setSearchDate(String searchDate) {
        SearchDate = searchDate;
    }

    public String getPageNo() {
        return PageNo;
    }

    public void setPageNo(String pageNo) {
        PageNo = pageNo;
    }

    public String getRecordPerPage() {
        return RecordPerPage;
    }

    public void setRecordPerPage(String recordPerPage) {
        RecordPerPage = recordPerPage;
    }

    public String getSortType() {
        return SortType;
    }

    public void setSortType(String sortType) {
        SortType = sortType;
    }

    public String getAuthInfo() {
        return AuthInfo;
    }

    public void setAuthInfo(String authInfo) {
        AuthInfo = authInfo;
    }
}
