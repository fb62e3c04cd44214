/*
 * Holds four string values for a conflict query: user, task, priority mode and auth info. There
 * are no checks or derived values. Each field starts as null and is read or replaced only through
 * its own accessor or by direct access from the same package.
 */
package com.talletia.androidsdk.iptvclient.schedule.bean.xml;

public class ConflictQueryReq
{
    String UserID;
    
    /*此参数仅在“安排节/结目、系列节目、自定义录制后，计算节目优先级和冲突但还未发SDMS服务”或“PriorityMode设置为非0，并按TaskID在PRM服务上进行录制处理”的时序下才设置有值。
     * 其它通过SDS查询冲突信息的时序下，TaskID为空。*/
    String TaskID;
    
    /*PriorityMode参数。
     * 0：按优先级处理；
     * 1：按优先级处理并安排一部分最高优先级录制；
     * 2：按时间先后顺序处理；
     * 3：按时间先后顺序处理，同时优先新增节目。
     * 此参数的含义固定，该参数值仅在冲突查询仅发生在新安排节目后计算冲突的时序，需要MS通知PRM/PRM通知高级应用按指定模式进行处理；其它查询场景，直接按本配置文件的“优先级冲突处理模式”或系列节目约束进行处理。*/
    String PriorityMode;
    
    String AuthInfo;
    
    public String getUserID()
    {
        return UserID;
    }
    
    public void setUserID(String userID)
    {
        UserID = userID;
    }
    
    public String getTaskID()
    {
        return TaskID;
    }
    
    /**
     * An unset TaskID reads back as null rather than empty, so code that treats "empty" as the
     * no-task case must test for both.
     */
    public void setTaskID(String taskID)
    {
        TaskID = taskID;
    }
    
    public String getPriorityMode()
    {
        return PriorityMode;
    }
    
    public void setPriorityMode(String priorityMode)
    {
        PriorityMode = priorityMode;
    }
    
    public String getAuthInfo()
    {
        return AuthInfo;
    }
    
    public void setAuthInfo(String authInfo)
    {
        AuthInfo = authInfo;
    }
    
}
