/*
 * Response carrying a single proxy state string; this class does not define its possible values.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response;

public class ResQueryProxyState extends ResInfoBase {
    private String proxystate;

    public String getProxystate() {
        return proxystate;
    }

    public void setProxystate(String proxystate) {
        this.proxystate = proxystate;
    }
}
