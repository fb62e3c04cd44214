/*
 * Response with a list of month strings plus the scalars currecord and totalconut, all plain
 * stored values.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response;

import java.util.List;

public class ResPhotoMonth extends ResInfoBase {
    private String currecord;
    /**
     * The count is a string read through getTotalconut, and nothing ties it to the size of
     * monthlist.
     */
    private String totalconut;
    private List<String> monthlist;

    public String getCurrecord() {
        return currecord;
    }

    public void setCurrecord(String currecord) {
        this.currecord = currecord;
    }

    public String getTotalconut() {
        return totalconut;
    }

    public void setTotalconut(String totalconut) {
        this.totalconut = totalconut;
    }

    public List<String> getMonthlist() {
        return monthlist;
    }

    public void setMonthlist(List<String> monthlist) {
        this.monthlist = monthlist;
    }
}
