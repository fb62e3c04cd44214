/*
 * Holds five string values for a prevue state query: user, prevue list, search date, range in days
 * and auth info. None are parsed or defaulted here. Accessors read and replace them in any order.
 */
package com.talletia.androidsdk.iptvclient.schedule.bean.xml;

public class PrevueStateQueryReq
{
    String UserID;
    
    /*例如：
                20100601,20100602,20100603;如果为空，则按照Rangeday指定的天数查询，从现在到Rangeday指定天数前；如果既不指定具体的日期，又不指定Rangeday，Rangeday默认值取7天
                20100415124530,20100716045045*/
    String PrevueList;
    
    String SearchDate;
    
    /*查询范围（天），默认是7天，如果RangeDay是10，从现在开始，之后10天的节目。
     * 注意？如果RangeDay是负数代表前几天？例如“-3”，代表之前3天到现在的预告节目*/
    String RangeDay;
    
    String AuthInfo;
    
    public String getRangeDay()
    {
        return RangeDay;
    }
    
    public void setRangeDay(String rangeDay)
    {
        RangeDay = rangeDay;
    }
    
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
    
    public String getPrevueList()
    {
        return PrevueList;
    }
    
    public void setPrevueList(String prevueList)
    {
        PrevueList = prevueList;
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
