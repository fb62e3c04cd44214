/*
 * Response reporting on one picture: an id, a local path, a URL, a state value and a count, all
 * single strings set and read through plain accessors.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response;

public class ResDownloadTaskPictureReport extends ResInfoBase {
    private String picid;
    private String picpath;
    private String picurl;
    /**
     * The state is an uninterpreted string, and this class defines none of its allowed values.
     */
    private String state;
    /**
     * The count is text, not a number, and stays null until it is set.
     */
    private String totalcount;

    public String getPicid() {
        return picid;
    }

    public void setPicid(String picid) {
        this.picid = picid;
    }

    public String getPicpath() {
        return picpath;
    }

    public void setPicpath(String picpath) {
        this.picpath = picpath;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(String totalcount) {
        this.totalcount = totalcount;
    }
}
