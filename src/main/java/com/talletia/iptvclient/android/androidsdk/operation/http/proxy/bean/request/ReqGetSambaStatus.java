/*
 * Request bean with no fields whose constructor alone sets the getsambastatus command.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request;

/**
 * 获取samba状态.
 */

public class ReqGetSambaStatus extends ReqInfoBase {


    /**
     * 获取samba状态.
     */
    public ReqGetSambaStatus() {
        setCmd("getsambastatus");
    }
}
