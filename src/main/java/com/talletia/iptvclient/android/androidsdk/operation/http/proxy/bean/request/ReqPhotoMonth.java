/*
 * Builds the photomonth query from four strings: type, ordertype, pageno and numperpage, each
 * settable independently.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request;

/**
 * 查询照片月份列表.
 */
public class ReqPhotoMonth extends ReqInfoBase {
    private String type;
    private String ordertype;
    /**
     * All four are strings, so they go out quoted; for example, setPageno("1") gives "pageno":"1"
     * rather than a JSON number, and an unset one is omitted under default Gson settings.
     */
    private String pageno;
    private String numperpage;

    public ReqPhotoMonth() {
        setCmd("photomonth");
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOrdertype() {
        return ordertype;
    }

    public void setOrdertype(String ordertype) {
        this.ordertype = ordertype;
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
