/*
 * Request bean for the setsamba command; the type string picks the operation, and no setter checks
 * its value.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request;

/**
 * 设置samba状态.
 */

public class ReqSetSamba extends ReqInfoBase {

    private String type;//操作类型

    /**
     * 设置sambastatus.
     */
    public ReqSetSamba() {
        setCmd("setsamba");
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
