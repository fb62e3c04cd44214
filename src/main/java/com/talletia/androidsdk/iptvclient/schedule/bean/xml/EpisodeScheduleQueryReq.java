/*
 * Holds eight string values for an episode schedule query: identifiers, a search date, paging and
 * sort settings, and auth info. Nothing here parses, defaults or cross-checks them. In particular,
 * the rule above about ScheduleID and SeriesHeadID is not enforced by these setters. Every field
 * starts as null.
 */
package com.talletia.androidsdk.iptvclient.schedule.bean.xml;

public class EpisodeScheduleQueryReq
{
    String UserID;
    
    //当SeriesHeadID为空且ScheduleID为节目ID，则查询结果中剔除该节目节
    String ScheduleID;
    
    //查询节目单ID，该字段不为空后，上述字段可以为空
    String SeriesHeadID;
    
    String SearchDate;
    
    /**
     * The paging values are strings. For example, PageNo "2" with RecordPerPage "10" stay as those
     * two strings, and nothing here parses them or keeps them positive.
     */
    String PageNo;
    
    String RecordPerPage;
    
    String SortType;
    
    String AuthInfo;
    
    public String getUserID()
    {
        return UserID;
    }
    
    public void setUserID(String userID)
    {
        UserID = userID;
    }
    
    public String getSearchDate()
    {
        return SearchDate;
    }
    
    public void setSearchDate(String searchDate)
    {
        SearchDate = searchDate;
    }
    
    public String getPageNo()
    {
        return PageNo;
    }
    
    public void setPageNo(String pageNo)
    {
        PageNo = pageNo;
    }
    
    public String getRecordPerPage()
    {
        return RecordPerPage;
    }
    
    public void setRecordPerPage(String recordPerPage)
    {
        RecordPerPage = recordPerPage;
    }
    
    public String getSortType()
    {
        return SortType;
    }
    
    public void setSortType(String sortType)
    {
        SortType = sortType;
    }
    
    public String getAuthInfo()
    {
        return AuthInfo;
    }
    
    public void setAuthInfo(String authInfo)
    {
        AuthInfo = authInfo;
    }
    
    public String getScheduleID()
    {
        return ScheduleID;
    }
    
    /**
     * The ScheduleID and SeriesHeadID accessors come after the others, unlike the field order. The
     * order has no effect on behaviour.
     */
    public void setScheduleID(String scheduleID)
    {
        ScheduleID = scheduleID;
    }
    
    public String getSeriesHeadID()
    {
        return SeriesHeadID;
    }
    
    public void setSeriesHeadID(String seriesHeadID)
    {
        SeriesHeadID = seriesHeadID;
    }
    
}
