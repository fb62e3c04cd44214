/*
 * Holds the two strings of a conflict-management reply, a return code and a description. Both are
 * null until set, and the code is text, so compare it with equals.
 */
package com.talletia.androidsdk.iptvclient.schedule.bean.xml;

public class ConflictManageRsp
{
    String ReturnCode;
    
    String Description;
    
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
    
}
