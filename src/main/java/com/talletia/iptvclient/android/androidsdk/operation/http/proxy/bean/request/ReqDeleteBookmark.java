/*
 * Request bean for the deletebookmark command, which names the film by the single fileid field.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request;

/**
 * 删除书签.
 */

public class ReqDeleteBookmark extends ReqInfoBase {

    private String fileid; //影片ID

    /**
     * 构造实体.
     */
    public ReqDeleteBookmark() {
        // Fixed at construction, so callers only set fileid.
        setCmd("deletebookmark");
    }

    public String getFileid() {
        return fileid;
    }

    public void setFileid(String fileid) {
        this.fileid = fileid;
    }
}
