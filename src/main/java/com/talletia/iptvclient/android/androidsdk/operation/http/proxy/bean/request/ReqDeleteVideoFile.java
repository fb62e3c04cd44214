/*
 * Builds the videodelete request from a list of file ids plus a count; getJsonString writes the
 * list as a JSON array of strings.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request;

import java.util.List;

/**
 * 删除视频文件.
 */
public class ReqDeleteVideoFile extends ReqInfoBase {
    private List<String> fileidlist;
    /**
     * Set on its own and not derived from fileidlist; nothing here keeps it equal to the list's
     * size, so whatever string the caller sets is sent.
     */
    private String totalnum;

    public ReqDeleteVideoFile() {
        setCmd("videodelete");
    }

    public List<String> getFileidlist() {
        return fileidlist;
    }

    public void setFileidlist(List<String> fileidlist) {
        this.fileidlist = fileidlist;
    }

    public String getTotalnum() {
        return totalnum;
    }

    public void setTotalnum(String totalnum) {
        this.totalnum = totalnum;
    }
}
