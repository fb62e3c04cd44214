/*
 * Holds a priority query reply: return code, total count as text, and a PriorityInfos object. Each
 * is null until set.
 */
package com.talletia.androidsdk.iptvclient.schedule.bean.xml;

import com.talletia.androidsdk.iptvclient.schedule.bean.PriorityInfos;

public class PriorityQueryRsp
{
    String ReturnCode;
    
    String TotalNum;
    
    /**
     * The field has the same name as its type, so in an expression inside this class PriorityInfos
     * means this field.
     */
    PriorityInfos PriorityInfos;
    
    public String getReturnCode()
    {
        return ReturnCode;
    }
    
    public void setReturnCode(String returnCode)
    {
        ReturnCode = returnCode;
    }
    
    public String getTotalNum()
    {
        return TotalNum;
    }
    
    public void setTotalNum(String totalNum)
    {
        TotalNum = totalNum;
    }
    
    public PriorityInfos getPriorityInfos()
    {
        return PriorityInfos;
    }
    
    public void setPriorityInfos(PriorityInfos priorityInfos)
    {
        PriorityInfos = priorityInfos;
    }
    
}
