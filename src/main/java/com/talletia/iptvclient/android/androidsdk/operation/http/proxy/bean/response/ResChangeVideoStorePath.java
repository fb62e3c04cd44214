/*
 * Response carrying a single store path string on top of the inherited ResInfoBase data, with a
 * plain getter and setter.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response;

public class ResChangeVideoStorePath extends ResInfoBase {
    private String storepath;

    public String getStorepath() {
        return storepath;
    }

    public void setStorepath(String storepath) {
        this.storepath = storepath;
    }
}
