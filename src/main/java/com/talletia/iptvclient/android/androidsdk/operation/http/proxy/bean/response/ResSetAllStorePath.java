/*
 * Response with a list of store paths and a totalnum string, set and read through plain accessors.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response;

import java.util.List;

public class ResSetAllStorePath extends ResInfoBase {
    /**
     * totalnum is not derived from the size of storepath here.
     */
    private String totalnum;
    private List<String> storepath;

    public List<String> getStorepath() {
        return storepath;
    }

    public void setStorepath(List<String> storepath) {
        this.storepath = storepath;
    }

    public String getTotalnum() {
        return totalnum;
    }

    public void setTotalnum(String totalnum) {
        this.totalnum = totalnum;
    }
}
