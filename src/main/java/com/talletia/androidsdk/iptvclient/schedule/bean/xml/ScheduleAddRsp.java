/*
 * Holds a schedule-add reply: six strings and a ConflictInfos object. The accessors store and
 * return each value as given, and every field is null until set. The accessors are not declared in
 * field order, which has no effect on behaviour.
 */
package com.talletia.androidsdk.iptvclient.schedule.bean.xml;

import com.talletia.androidsdk.iptvclient.schedule.bean.ConflictInfos;

public class ScheduleAddRsp
{
    String ReturnCode;
    
    String Description;
    
    String MAC;
    
    String ScheduleID;
    
    String TaskID;
    
    /*传递给stb单次录制时间
     * 有enable和mode，才有时间区间
     */
    String RecordStartTime;
    
    //获取已安排录制的信息（可能没有，例如没有冲突）
    ConflictInfos ConflictInfos;
    
    public String getReturnCode()
    {
        return ReturnCode;
    }
    
    public String getScheduleID()
    {
        return ScheduleID;
    }
    
    public void setScheduleID(String scheduleID)
    {
        ScheduleID = scheduleID;
    }
    
    public String getRecordStartTime()
    {
        return RecordStartTime;
    }
    
    public void setRecordStartTime(String recordStartTime)
    {
        RecordStartTime = recordStartTime;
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
