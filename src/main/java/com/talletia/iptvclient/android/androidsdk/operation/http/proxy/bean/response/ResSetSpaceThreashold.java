/*
 * Response holding one space size string; the setter stores any value, including null, without
 * checks.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response;

public class ResSetSpaceThreashold extends ResInfoBase {
    private String spacesize;

    public String getSpacesize() {
        return spacesize;
    }

    public void setSpacesize(String spacesize) {
        this.spacesize = spacesize;
    }
}
