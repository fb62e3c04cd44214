/*
 * Response carrying one folder name string beside the inherited ResInfoBase data, with plain
 * accessors.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response;

public class ResHc100StoragePath extends ResInfoBase {
    private String foldername;

    public String getFoldername() {
        return foldername;
    }

    public void setFoldername(String foldername) {
        this.foldername = foldername;
    }
}
