/*
 * Request bean for the setcurnetstatus command; the netstatus string chooses wired or wireless and
 * is not checked here.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request;

/**
 * 设置当前网络状态.
 */

public class ReqSetCurNetStatus extends ReqInfoBase {

    private String netstatus; //0有线1无线

    /**
     * 构造实体.
     */
    public ReqSetCurNetStatus() {
        setCmd("setcurnetstatus");
    }

    public String getNetstatus() {
        return netstatus;
    }

    public void setNetstatus(String netstatus) {
        this.netstatus = netstatus;
    }
}
