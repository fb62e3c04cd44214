/*
 * Request bean with no fields; constructing it sets the getdevicenamelist command and nothing
 * else.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request;

/**
 * 获取设备列表.
 */

public class ReqGetDiviceNameList extends ReqInfoBase {


    /**
     * 构造实体.
     */
    public ReqGetDiviceNameList() {
        setCmd("getdevicenamelist");
    }
}
