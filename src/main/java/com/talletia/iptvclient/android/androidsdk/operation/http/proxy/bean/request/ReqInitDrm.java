/*
 * Request bean with no fields whose constructor fixes the initdrm command.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request;

/**
 * 初始化DRM.
 */

public class ReqInitDrm extends ReqInfoBase {


    /**
     * 构造实体.
     */
    public ReqInitDrm() {
        setCmd("initdrm");
    }
}
