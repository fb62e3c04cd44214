/*
 * Collects one reply: a result code starting at 0, an error message starting as null, a list of
 * records that are each a key-to-value map, and a header map. All of them are mutable and
 * unchecked.
 */
package com.talletia.iptvclient.android.androidsdk.operation.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 响应包基类：返回码、错误信息、响应数据列表（每条记录一个Map）与响应头数据
 */
public class BaseResponse
{
    /* 返回码，0为成功 */
    private int m_iResultCode = 0;
    
    /* 错误信息 */
    private String m_strErrorMsg = null;
    
    /* 响应数据列表 */
    private List<Map<String, Object>> m_listResponseData = new ArrayList<Map<String, Object>>();
    
    /* 响应头数据，调用者直接修改 */
    private Map<String, String> m_mapResponseHeadData = new HashMap<String, String>();
    
    public int getResultCode()
    {
        return m_iResultCode;
    }
    
    public void setResultCode(int in_iResultCode)
    {
        this.m_iResultCode = in_iResultCode;
    }
    
    public String getErrorMsg()
    {
        return m_strErrorMsg;
    }
    
    public void setErrorMsg(String in_strErrorMsg)
    {
        this.m_strErrorMsg = in_strErrorMsg;
    }
    
    public List<Map<String, Object>> getResponseDataList()
    {
        // Returns the live list, so additions by callers change this response.
        return m_listResponseData;
    }
    
    public void setResponseDataList(List<Map<String, Object>> in_listResponseData)
    {
        // Replaces the list itself; passing null makes getResponseDataList return null from then
        // on.
        this.m_listResponseData = in_listResponseData;
    }
    
    public Map<String, String> getResponseHeadData()
    {
        return m_mapResponseHeadData;
    }
    
    public void setResponseHeadData(Map<String, String> in_mapResponseHeadData)
    {
        // The same holds for the header map: the old map is dropped, and null is stored as given.
        this.m_mapResponseHeadData = in_mapResponseHeadData;
    }
}
