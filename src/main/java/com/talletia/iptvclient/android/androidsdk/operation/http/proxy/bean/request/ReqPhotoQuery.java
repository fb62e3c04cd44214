/*
 * Request bean for the photoquery command with two ways to select photos: by source folder
 * (filesource, filesourceid) or by month or day (month, monthtype), with srcfrom telling which one
 * applies. Paging, sorting and an update time complete the request. The constructor sets only the
 * command, and all fields are strings that stay null until set; nothing here checks that the
 * fields match the chosen mode.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request;

/**
 * 按源文件夹查图片.
 */

public class ReqPhotoQuery extends ReqInfoBase {
    /**
     * Paging fields are strings; no setter checks their range.
     */
    private String pageno; //查询页序号
    private String numperpage; //每页返回图片总数

    private String filesource; //源文件夹名称：每个文件夹查询一次
    private String filesourceid; //源文件夹标识：每个文件夹查询一次

    private String sorttype; //排序类型
    private String ordertype; //排序方式

    /**
     * Read together with monthtype, which says whether the entries are months or days.
     */
    private String month; //多个月或天的组合
    private String monthtype; //0月，1天

    /**
     * Not a boolean: it is a string that the caller sets.
     */
    private String srcfrom; //是否从源文件夹查询 1是；其它从月份分类查询

    /**
     * Kept as a string, not a long, so the caller converts the timestamp.
     */
    private String uploadtime; //文件更新时间，Unix时间戳

    /**
     * 构造实体.
     */
    public ReqPhotoQuery() {
        setCmd("photoquery");
    }

    public String getSrcfrom() {
        return srcfrom;
    }

    public void setSrcfrom(String srcfrom) {
        this.srcfrom = srcfrom;
    }

    public String getFilesource() {
        return filesource;
    }

    public void setFilesource(String filesource) {
        this.filesource = filesource;
    }

    public String getUploadtime() {
        return uploadtime;
    }

    public void setUploadtime(String uploadtime) {
        this.uploadtime = uploadtime;
    }

    public String getFilesourceid() {
        return filesourceid;
    }

    public void setFilesourceid(String filesourceid) {
        this.filesourceid = filesourceid;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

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

    public String getMonthtype() {
        return monthtype;
    }

    public void setMonthtype(String monthtype) {
        this.monthtype = monthtype;
    }
}
