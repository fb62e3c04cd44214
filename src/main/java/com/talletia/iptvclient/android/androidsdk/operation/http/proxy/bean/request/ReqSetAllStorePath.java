/*
 * Request bean for the setallstorepath command that holds a list of upload paths and their count.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request;

import java.util.List;

/**
 * 设置所有上传路径.
 */

public class ReqSetAllStorePath extends ReqInfoBase {

    /**
     * Not derived from storepath: a list of three paths needs totalnum set to "3" by hand.
     */
    private String totalnum;//全部路径的个数
    private List<String> storepath;//上传路径

    /**
     * 构造实体.
     */
    public ReqSetAllStorePath() {
        setCmd("setallstorepath");
    }

    public List<String> getStorepath() {
        return storepath;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show here.
     */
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
