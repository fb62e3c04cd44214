/*
 * Reply carrying a single index string in addition to the common result fields.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response;

/**
 * 照片文件索引.
 */
public class ResPhotoMonthIndex extends ResInfoBase {
    private String index;

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }
}
