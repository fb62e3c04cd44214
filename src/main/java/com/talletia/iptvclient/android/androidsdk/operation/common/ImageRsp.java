package com.talletia.iptvclient.android.androidsdk.operation.common;

/**
 * 图片服务响应包
 * 
 */
public class ImageRsp extends BaseResponse
{
    /* 本地路径 */
    private String m_strLocalPath = null;
    
    /* size */
    private int m_iSize = 0;
    
    /* code */
    private String strCode = null;
    
    /**
     * 取得size
     * @return
     *        size
     */
    public int getSize()
    {
        return m_iSize;
    }
    
    /**
     * 设置size
     * @param in_iSize
     *        size
     */
    public void setSize(int in_iSize)
    {
        // Kept as given with no range check, so a negative size passes through unchanged.
        this.m_iSize = in_iSize;
    }
    
    /**
     * 取得本地路径
     * @return
     *        本地路径
     */
    public String getLocalPath()
    {
        return m_strLocalPath;
    }
    
    /**
     * 设置本地路径
     * @param in_strLocalPath
     *        本地路径 
     */
    public void setLocalPath(String in_strLocalPath)
    {
        // Null until set; the path is stored as given and is not checked against the file system.
        this.m_strLocalPath = in_strLocalPath;
    }

    /**
     * 取得strCode
     * @return 
     *        strCode
     */
    public String getStrCode()
    {
        return strCode;
    }

    /**
     * 设置strCode
     * @param in_strCode
     *        strCode 
     */
    public void setStrCode(String in_strCode)
    {
        this.strCode = in_strCode;
    }
}
