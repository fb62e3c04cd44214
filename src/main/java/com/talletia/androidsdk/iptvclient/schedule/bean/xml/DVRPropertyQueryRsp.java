/*
 * Holds the two strings of a DVR property reply, a return code and an IsDVR flag. Both are null
 * until set and are kept as text.
 */
package com.talletia.androidsdk.iptvclient.schedule.bean.xml;

public class DVRPropertyQueryRsp
{
    String ReturnCode;
    
    String IsDVR;
    
    public String getReturnCode()
    {
        return ReturnCode;
    }
    
    public void setReturnCode(String returnCode)
    {
        ReturnCode = returnCode;
    }
    
    public String getIsDVR()
    {
        return IsDVR;
    }
    
    public void setIsDVR(String isDVR)
    {
        IsDVR = isDVR;
    }
}
