/*
 * Request holder for the "videoquery" command, which the constructor sets through the inherited
 * setCmd. Callers set the filter, sort and paging values as strings. Nothing here parses or checks
 * them, so any format rules belong to whoever builds or reads the request.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request;

public class ReqVideoFile extends ReqInfoBase {
    private String serialtype;
    private String serialname;
    private String sorttype;
    /**
     * Page number and page size are held as text, so any arithmetic on them needs parsing by the
     * caller first.
     */
    private String pageno;
    private String numperpage;
    private String ordertype;

    public String getSorttype() {
        return sorttype;
    }

    public void setSorttype(String sorttype) {
        this.sorttype = sorttype;
    }

    public String getOrdertype() {
        return ordertype;
    }

    public void setOrdertype(String ordertype) {
        this.ordertype = ordertype;
    }

    public ReqVideoFile() {
        this.setCmd("videoquery");
    }

    public String getSerialtype() {
        return serialtype;
    }

    public void setSerialtype(String serialtype) {
        this.serialtype = serialtype;
    }

    public String getSerialname() {
        return serialname;
    }

    public void setSerialname(String serialname) {
        this.serialname = serialname;
    }

    public String getPageno() {
        return pageno;
    }

    public void setPageno(String pageno) {
        this.pageno = pageno;
    }

    public String getNumperpage() {
        return numperpage;
    }

    public void setNumperpage(String numperpage) {
        this.numperpage = numperpage;
    }
}
