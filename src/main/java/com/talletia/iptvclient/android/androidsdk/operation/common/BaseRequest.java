/*
 * Carries one request's settings: message code, page number and size, session ID, and two
 * caller-filled maps of parameters and headers. The maps are created with the object and have no
 * setters, so they are never null and are always the same instances. The methods with fixed
 * results (redirects, request code, extra success codes, time-out, validation) are defaults that a
 * subclass can override.
 */
package com.talletia.iptvclient.android.androidsdk.operation.common;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 请求包基类：消息码、请求参数、分页与会话信息
 */
public class BaseRequest
{
    /* 消息码 */
    private int m_iMsgCode = 0;
    
    /* 请求参数，调用者直接修改 */
    private Map<String, String> m_mapRequestParams = new HashMap<String, String>();
    
    /* 页码 */
    private int m_iPageNum = 0;
    
    /* 每页记录数，0为默认值，-1为全部 */
    private int m_iRecordNumPerPage = 0;
    
    /* 会话ID */
    private String m_strSessionId = null;
    
    /* 请求头，调用者直接修改 */
    private Map<String, String> m_mapHeaders = new HashMap<String, String>();
    
    public int getMsgCode()
    {
        return m_iMsgCode;
    }
    
    public void setMsgCode(int in_iMsgCode)
    {
        this.m_iMsgCode = in_iMsgCode;
    }
    
    /**
     * The map itself, so entries put into it are sent with the request.
     */
    public Map<String, String> getRequestParamsMap()
    {
        return m_mapRequestParams;
    }
    
    /**
     * The map itself, so headers put into it are sent with the request.
     */
    public Map<String, String> getHeaderMap()
    {
        return m_mapHeaders;
    }
    
    /**
     * False: redirects are handed back to the caller, not followed.
     */
    public boolean isAutoRedirect()
    {
        return false;
    }
    
    /**
     * Null: the message code in decimal is the request config key.
     */
    public String getRequestCode()
    {
        return null;
    }
    
    public int getPageNum()
    {
        // Starts at 0; nothing here checks the range.
        return m_iPageNum;
    }
    
    public void setPageNum(int in_iPageNum)
    {
        this.m_iPageNum = in_iPageNum;
    }
    
    public int getRecordNumPerPage()
    {
        return m_iRecordNumPerPage;
    }
    
    public void setRecordNumPerPage(int in_iRecordNumPerPage)
    {
        this.m_iRecordNumPerPage = in_iRecordNumPerPage;
    }
    
    public String getSessionId()
    {
        // Null until set; no ID is generated here.
        return m_strSessionId;
    }
    
    public void setSessionId(String in_strSessionId)
    {
        this.m_strSessionId = in_strSessionId;
    }
    
    /**
     * Null: only 0 counts as success.
     */
    public List<Integer> getOtherSucessResultCodes()
    {
        // A subclass can return a list of further codes to treat as success.
        return null;
    }
    
    /**
     * 0: the request has no time-out of its own.
     */
    public int getTimeoutInterval()
    {
        return 0;
    }
    
    public boolean isValidateReq()
    {
        // True unless a subclass overrides it.
        return true;
    }
}
