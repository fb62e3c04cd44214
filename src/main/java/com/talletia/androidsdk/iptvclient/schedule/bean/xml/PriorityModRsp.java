/*
 * Holds three strings of a priority change reply: return code, description and MAC. Each starts as
 * null, is stored by its setter without checks, and is compared as text.
 */
package com.talletia.androidsdk.iptvclient.schedule.bean.xml;

public class PriorityModRsp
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
