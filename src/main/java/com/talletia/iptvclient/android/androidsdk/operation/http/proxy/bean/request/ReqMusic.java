/*
 * Request bean for the musicquery command that carries paging and sorting settings: page number,
 * page size, order and sort type. All four are strings that stay null until set, and no setter
 * checks their range.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request;

/**
 * 获取音乐信息.
 */

public class ReqMusic extends ReqInfoBase {
    private String pageno;  //查询页序号
    /**
     * Page size as a string; no setter checks that it is positive.
     */
    private String numperpage;  //每页返回影片总数
    private String ordertype;   //排序方式
    private String sorttype;    //排序类型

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

    /**
     * 构造实体.
     */
    public ReqMusic() {
        setCmd("musicquery");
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
