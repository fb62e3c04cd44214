/*
 * Request bean for the setspacethreashold command; spacesize carries the cleanup threshold as a
 * string, so its unit and format come from the caller.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request;

/**
 * 设置剩余空间清理阈值.
 */

public class ReqSetSpaceThreashold extends ReqInfoBase {

    private String spacesize; // 设置阈值

    /**
     * 构造实体.
     */
    public ReqSetSpaceThreashold() {
        setCmd("setspacethreashold");
    }

    public String getSpacesize() {
        return spacesize;
    }

    public void setSpacesize(String spacesize) {
        this.spacesize = spacesize;
    }
}
