/*
 * Reply to a video delete: the common fields plus a list of file ids, which is null when the reply
 * has none.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response;

import java.util.List;

/**
 * 删除视频的结果.
 */
public class ResDeleteVideoFile extends ResInfoBase {
    private List<String> fileidlist;

    public List<String> getFileidlist() {
        return fileidlist;
    }

    public void setFileidlist(List<String> fileidlist) {
        this.fileidlist = fileidlist;
    }
}
