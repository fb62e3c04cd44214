/*
 * Holds a conflict-query reply: four strings plus one ConflictInfos object. Every field starts as
 * null until set, and the accessors store and return the same reference without copying or
 * checking.
 */
package com.talletia.androidsdk.iptvclient.schedule.bean.xml;

import com.talletia.androidsdk.iptvclient.schedule.bean.ConflictInfos;

public class ConflictQueryRsp
{
    String ReturnCode;
    
    String Description;
    
    String MAC;
    
    String TaskID;
    
    /**
     * The field has the same name as its type. Inside this class the simple name ConflictInfos in
     * an expression therefore means this field, so static members of the type need a qualified
     * name.
     */
    ConflictInfos ConflictInfos;
    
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
    
    public String getTaskID()
    {
        return TaskID;
    }
    
    public void setTaskID(String taskID)
    {
        TaskID = taskID;
    }
    
    public ConflictInfos getConflictInfos()
    {
        return ConflictInfos;
    }
    
    public void setConflictInfos(ConflictInfos conflictInfos)
    {
        ConflictInfos = conflictInfos;
    }
    
}
