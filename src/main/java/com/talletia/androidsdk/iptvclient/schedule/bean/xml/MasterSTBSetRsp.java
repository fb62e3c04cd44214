/*
 * Holds four strings of a master STB reply: return code, description, master flag and MAC. All
 * start as null and are set one by one.
 */
package com.talletia.androidsdk.iptvclient.schedule.bean.xml;

public class MasterSTBSetRsp
{
    String ReturnCode;
    
    String Description;
    
    /**
     * IsMaster and MAC are independent, so setting one never alters the other.
     */
    String IsMaster;
    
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
    
    public String getIsMaster()
    {
        return IsMaster;
    }
    
    public void setIsMaster(String isMaster)
    {
        IsMaster = isMaster;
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
