/*
 * Request bean for the photoindex command that looks up photos by month or day, carrying a browse
 * mode, an order type and a comma-separated month list; the constructor sets only the command.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request;

/**
 * 按月（天）查图片.
 */

public class ReqPhotoMonthIndex extends ReqInfoBase {

    private String browsetype; //浏览模式
    private String ordertype;  //排序类型
    /**
     * One string holds the whole list, so the caller joins the entries itself.
     */
    private String month;  //多个月或天的组合,例如："201611,201610,20161009,201611,20160904"

    /**
     * 构造实体.
     */
    public ReqPhotoMonthIndex() {
        setCmd("photoindex");
    }

    public String getBrowsetype() {
        return browsetype;
    }

    public void setBrowsetype(String browsetype) {
        this.browsetype = browsetype;
    }

    public String getOrdertype() {
        return ordertype;
    }

    public void setOrdertype(String ordertype) {
        this.ordertype = ordertype;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }
}
