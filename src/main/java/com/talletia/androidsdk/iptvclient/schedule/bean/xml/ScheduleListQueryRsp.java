/*
 * Carries the result of a schedule-list query: a return code and a total count as text, plus a
 * RecordInfos object held by reference. The accessors only move values in and out, and every field
 * stays null until it is set.
 */
package com.talletia.androidsdk.iptvclient.schedule.bean.xml;

import com.talletia.androidsdk.iptvclient.schedule.bean.RecordInfos;

/*
 =============================================================================

 = CONTENT

 = 节目单查询回复

 =============================================================================
 */
public class ScheduleListQueryRsp {
    String ReturnCode;
    String TotalNum;
    RecordInfos RecordInfos;

    public String getReturnCode() {
        return ReturnCode;
    }

    public void setReturnCode(String returnCode) {
        ReturnCode = returnCode;
    }

    public String getTotalNum() {
        return TotalNum;
    }

    public void setTotalNum(String totalNum) {
        TotalNum = totalNum;
    }

    public RecordInfos getRecordInfos() {
        return RecordInfos;
    }

    /**
     * Stores the reference passed in, so later changes to that object show through getRecordInfos.
     */
    public void setRecordInfos(RecordInfos recordInfos) {
        RecordInfos = recordInfos;
    }
}
