/*
 * Holds the reply to a schedule modification. The return code, description, MAC and task
 * identifier are kept as text, and a ConflictInfos object is kept by reference. Values pass
 * unchanged through the accessors, and the fields are package-visible.
 */
package com.talletia.androidsdk.iptvclient.schedule.bean.xml;

import com.talletia.androidsdk.iptvclient.schedule.bean.ConflictInfos;

/**
 * 
 * @Description: 修改节目单回复
 *
 **/
public class ScheduleModRsp {
    String ReturnCode;
    String Description;
    String MAC;
    String TaskID;
    ConflictInfos ConflictInfos;

    public String getReturnCode() {
        return ReturnCode;
    }

    public void setReturnCode(String returnCode) {
        ReturnCode = returnCode;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getMAC() {
        return MAC;
    }

    /**
     * Uses this.MAC because the parameter shadows the field; without it the assignment would not
     * touch the field.
     */
    public void setMAC(String MAC) {
        this.MAC = MAC;
    }

    public String getTaskID() {
        return TaskID;
    }

    public void setTaskID(String taskID) {
        TaskID = taskID;
    }

    /**
     * The fully qualified return type names the same ConflictInfos class imported above.
     */
    public com.talletia.androidsdk.iptvclient.schedule.bean.ConflictInfos getConflictInfos() {
        return ConflictInfos;
    }

    public void setConflictInfos(com.talletia.androidsdk.iptvclient.schedule.bean.ConflictInfos conflictInfos) {
        ConflictInfos = conflictInfos;
    }
}
