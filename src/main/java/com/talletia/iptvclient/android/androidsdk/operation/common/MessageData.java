/*
 * Bundles a request, its response and a session code into one message whose identity rests on the
 * request alone. hashCode and equals both use only m_request, so messages with equal requests
 * match in hash sets and maps whatever their response or session code.
 */
package com.talletia.iptvclient.android.androidsdk.operation.common;

/**
 * 消息包内容
 * 
 */
public class MessageData
{
    /* 请求内容 */
    private BaseRequest m_request = null;
    
    /* 响应内容 */
    private BaseResponse m_response = null;
    
    /* 会话ID */
    private String m_strSessionCode = null;
    
    /**
     * 取得请求内容
     * @return
     *        请求内容
     */
    public BaseRequest getRequest()
    {
        return m_request;
    }
    
    /**
     * 设置请求内容
     * @param in_request
     *        请求内容
     */
    public void setRequest(BaseRequest in_request)
    {
        this.m_request = in_request;
    }
    
    /**
     * 取得响应内容
     * @return
     *        响应内容
     */
    public BaseResponse getResponse()
    {
        return m_response;
    }
    
    /**
     * 设置响应内容
     * @param in_response
     *        响应内容
     */
    public void setResponse(BaseResponse in_response)
    {
        this.m_response = in_response;
    }
    
    /**
     * 取得会话ID
     * @return
     *        会话ID
     */
    public String getSessionCode()
    {
        return m_strSessionCode;
    }
    
    /**
     * 设置会话ID
     * @param in_strSessionCode
     *        会话ID
     */
    public void setSessionCode(String in_strSessionCode)
    {
        this.m_strSessionCode = in_strSessionCode;
    }
    
    @Override
    public int hashCode()
    {
        // Needs a non-null request, because with m_request null this call throws
        // NullPointerException.
        return m_request.hashCode();
    }
    
    @Override
    public boolean equals(Object o)
    {
        if (o instanceof MessageData)
        {
            MessageData md = (MessageData)o;
            // Equality follows BaseRequest.equals and ignores the response and session code; a
            // null m_request throws here as well.
            return m_request.equals(md.m_request);
        }
        else
        {
            return false;
        }
    }
}
