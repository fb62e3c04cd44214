/*
 * Holds a page of photo records as six parallel lists, fileid through star, plus currecord and
 * totalcount strings; record 3 is fileid.get(3), filename.get(3), and so on.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response;

import java.util.List;

/**
 * 照片文件查询结果, 整体交给接收者.
 */
public class ResPhotoQuery extends ResInfoBase {
    /**
     * Each getter returns the stored list itself, not a copy, so changes made through it alter
     * this object.
     */
    private List<String> fileid;
    private List<String> filename;
    private List<String> pathname;
    private List<String> uploadtime;
    private List<String> srcfrom;
    /**
     * One string per record, not a number; compare its entries as text.
     */
    private List<String> star;
    /**
     * Both counters are strings: convert them before arithmetic, for example with
     * Integer.parseInt(totalcount), which throws on null or on non-digit text.
     */
    private String currecord;
    private String totalcount;

    public List<String> getFileid() {
        return fileid;
    }

    public void setFileid(List<String> fileid) {
        this.fileid = fileid;
    }

    public List<String> getFilename() {
        return filename;
    }

    public void setFilename(List<String> filename) {
        this.filename = filename;
    }

    public List<String> getPathname() {
        return pathname;
    }

    public void setPathname(List<String> pathname) {
        this.pathname = pathname;
    }

    public List<String> getUploadtime() {
        return uploadtime;
    }

    public void setUploadtime(List<String> uploadtime) {
        this.uploadtime = uploadtime;
    }

    public List<String> getSrcfrom() {
        return srcfrom;
    }

    public void setSrcfrom(List<String> srcfrom) {
        this.srcfrom = srcfrom;
    }

    public List<String> getStar() {
        return star;
    }

    public void setStar(List<String> star) {
        this.star = star;
    }

    public String getCurrecord() {
        return currecord;
    }

    public void setCurrecord(String currecord) {
        this.currecord = currecord;
    }

    public String getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(String totalcount) {
        this.totalcount = totalcount;
    }
}
