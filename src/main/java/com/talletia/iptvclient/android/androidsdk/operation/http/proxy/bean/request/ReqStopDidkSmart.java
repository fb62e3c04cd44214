/*
 * Request bean with no fields whose constructor sets the stopsmart command to stop every SMART
 * check.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request;

/**
 * 停止Smart的全部检测.
 */

public class ReqStopDidkSmart extends ReqInfoBase {

    /**
     * 停止Smart的全部检测.
     */
    public ReqStopDidkSmart() {
        setCmd("stopsmart");
    }
}
