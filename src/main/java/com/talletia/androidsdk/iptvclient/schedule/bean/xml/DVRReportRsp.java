/*
 * Holds five strings of a DVR report reply: return code, description, hub MAC, upload flag and
 * original DVR. Each is null until set. The fields are independent, so setting one never changes
 * another.
 */
package com.talletia.androidsdk.iptvclient.schedule.bean.xml;

public class DVRReportRsp
{
    String ReturnCode;
    
    String Description;
    
    String DVRHubMac;
    
    String NeedUpload;
    
    String OriginalDVR;
    
    public String getReturnCode()
    {
        return ReturnCode;
    }
    
    public void setReturnCode(String returnCode)
    {
        ReturnCode = returnCode;
    }
    
    public String getDescription()
    {
        return Description;
    }
    
    public void setDescription(String description)
    {
        Description = description;
    }
    
    public String getDVRHubMac()
    {
        return DVRHubMac;
    }
    
    public void setDVRHubMac(String dVRHubMac)
    {
        DVRHubMac = dVRHubMac;
    }
    
    public String getNeedUpload()
    {
        return NeedUpload;
    }
    
    /**
     * NeedUpload is text, not a boolean, so a test on it must compare strings. Null means the
     * value was never set.
     */
    public void setNeedUpload(String needUpload)
    {
        NeedUpload = needUpload;
    }
    
    public String getOriginalDVR()
    {
        return OriginalDVR;
    }
    
    public void setOriginalDVR(String originalDVR)
    {
        OriginalDVR = originalDVR;
    }
}
