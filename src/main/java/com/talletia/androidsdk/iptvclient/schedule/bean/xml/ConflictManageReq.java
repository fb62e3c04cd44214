/*
 * Holds six string values for a conflict-management request. Each value sits in a package-private
 * field that a matching getter and setter read or replace. There is no constructor, validation or
 * required call order. Every field starts as null until its setter runs, and classes in the same
 * package can also assign the fields directly.
 */
package com.talletia.androidsdk.iptvclient.schedule.bean.xml;

public class ConflictManageReq
{
    String UserID;
    
    String TaskID;
    
    String Type;
    
    /*PriorityMode参数
     * 0：按优先级处理；      *1：按优先级处理并安排一部分最高优先级录制；**2：按时间先后顺序处理；     *3：按时间先后顺序处理，同时优先新增节目。
     * 此参数必选并含义固定，但其实际效果与“优先级初始化-初始化优先级重排”的PreProcess参数又有关联关系。具体关联关系如下：
     * 如果PriorityMode=0或1，则表示无论PreProcess的值是1还是0，以本请求的PriorityMode为最终判决依据。
     * 如果PriorityMode=2或3，则表示仅当PreProcess的值为1时，这个PriorityMode才有意义；否则，如果PreProcess的值为0，直接无条件按优先级处理。*/
    String PriorityMode;
    
    /*RecordDelList参数
     * RecordDelList:
     * 如果Type是操作“添加”的话，此参数表示用户选择的不录DSTB的列表，列表内容组成为格式为“从STB端上报上来的DSTBID多个（目前并发不超过2个）”，
     * “各DSTBID之间以;号分割”；如果不存在DSTB删除的场景，则该参数值为空串；
     * 如果Type是操作“安排录制”或“取消安排”的话，此参数表示用户选择立即录制或取消录制的DSTB，格式为：STBID,dstbID1;STBID,dstbID2;…(PriorityMode=1时使用)*/
    String RecordDelList;
    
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
    
    public void setTaskID(String taskID)
    {
        TaskID = taskID;
    }
    
    public String getType()
    {
        return Type;
    }
    
    public void setType(String type)
    {
        Type = type;
    }
    
    public String getPriorityMode()
    {
        return PriorityMode;
    }
    
    public void setPriorityMode(String priorityMode)
    {
        // No range check is done here, so a value outside the four listed above, such as "4", is
        // stored unchanged.
        PriorityMode = priorityMode;
    }
    
    public String getRecordDelList()
    {
        return RecordDelList;
    }
    
    /**
     * The value is stored exactly as given. Null and the empty string stay distinct, so a caller
     * that means "no deletions" has to pass the empty string itself.
     */
    public void setRecordDelList(String recordDelList)
    {
        RecordDelList = recordDelList;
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
