/*
 * Holds three strings of a schedule delete reply: return code, description and MAC. Each starts as
 * null and is stored by its setter as given, and the return code is text to compare with equals.
 */
package com.talletia.androidsdk.iptvclient.schedule.bean.xml;

public class ScheduleDelRsp
{
    String ReturnCode;
    
    String Description;
    
    String MAC;
    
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
    
    public String getMAC()
    {
        return MAC;
    }
    
    public void setMAC(String mAC)
    {
        MAC = mAC;
    }
    
}
