/*
 * Reply to a music delete, carrying a list of file ids and a count string besides the common
 * fields.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response;

import java.util.List;

/**
 * 删除音频的结果.
 */
public class ResDeleteMusicFile extends ResInfoBase {
    private List<String> fileidlist;
    /**
     * Kept as text and not checked against the list; either field is null if the reply leaves it
     * out.
     */
    private String totalnum;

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
