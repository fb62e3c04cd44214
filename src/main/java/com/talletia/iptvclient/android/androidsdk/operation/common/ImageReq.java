/*
 * Request packet for the image service that adds only the image URL to BaseRequest; the URL stays
 * null until setImageUrl is called.
 */
package com.talletia.iptvclient.android.androidsdk.operation.common;

/**
 * 
 * 图片服务请求包
 * 
 */
public class ImageReq extends BaseRequest
{
    /* 图片URL */
    private String m_strImageUrl = null;
    
    /**
     * 取得图片URL
     * @return
     *        图片URL
     */
    public String getImageUrl()
    {
        return m_strImageUrl;
    }
    
    /**
     * 设置图片URL
     * @param in_strImageUrl
     *        图片URL
     */
    public void setImageUrl(String in_strImageUrl)
    {
        this.m_strImageUrl = in_strImageUrl;
    }
}
