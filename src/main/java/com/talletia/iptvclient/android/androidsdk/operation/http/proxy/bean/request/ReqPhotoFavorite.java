/*
 * Builds the photofavorite request, which applies one op to every id in fileidlist, along with a
 * separately set totalnum string.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request;

import java.util.List;

/**
 * 照片标记操作, op 为 add 或 del.
 */
public class ReqPhotoFavorite extends ReqInfoBase {
    private List<String> fileidlist;
    private String totalnum;
    /**
     * Sent exactly as set: no check limits it to add or del, and under default Gson settings an
     * unset op is omitted from the JSON.
     */
    private String op;

    public ReqPhotoFavorite() {
        setCmd("photofavorite");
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

    public String getOp() {
        return op;
    }

    public void setOp(String op) {
        this.op = op;
    }
}
