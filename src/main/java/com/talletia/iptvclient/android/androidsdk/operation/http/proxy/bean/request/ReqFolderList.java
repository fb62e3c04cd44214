/*
 * Request bean holding one folder name for a folder list query, set and read through its accessor
 * pair.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request;

/**
 * 获取文件夹列表.
 */

public class ReqFolderList extends ReqInfoBase {
    private String foldername;

    public String getFoldername() {
        return foldername;
    }

    public void setFoldername(String foldername) {
        this.foldername = foldername;
    }
}
