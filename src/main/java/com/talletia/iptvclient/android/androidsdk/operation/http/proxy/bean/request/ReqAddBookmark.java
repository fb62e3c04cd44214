/*
 * Builds the addbookmark request: the constructor fixes cmd, callers set fileid and bookmark, and
 * the inherited getJsonString writes all of them, with seq, as one JSON object.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request;

/**
 * 新增书签.
 */
public class ReqAddBookmark extends ReqInfoBase {
    private String fileid;
    private String bookmark;

    public ReqAddBookmark() {
        setCmd("addbookmark");
    }

    public String getFileid() {
        return fileid;
    }

    public void setFileid(String fileid) {
        this.fileid = fileid;
    }

    public String getBookmark() {
        return bookmark;
    }

    public void setBookmark(String bookmark) {
        this.bookmark = bookmark;
    }
}
