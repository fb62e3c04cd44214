/*
 * Response holding a log level string; the accessors check no allowed values or range.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response;

public class ResSetLogLevel extends ResInfoBase {
    private String loglevel;

    public String getLoglevel() {
        return loglevel;
    }

    public void setLoglevel(String loglevel) {
        this.loglevel = loglevel;
    }
}
