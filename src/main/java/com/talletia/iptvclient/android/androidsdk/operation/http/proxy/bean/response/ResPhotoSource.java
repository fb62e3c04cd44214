/*
 * Response with three lists (filesourceid, filesourceidnum and filesource) and a totalcount
 * string, each stored and returned through plain accessors.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response;

import java.util.List;

public class ResPhotoSource extends ResInfoBase {
    private List<String> filesourceid;
    /**
     * filesourceidnum is a list of strings separate from filesourceid. No code here pairs the two
     * by index or checks their lengths.
     */
    private List<String> filesourceidnum;
    /**
     * The count is text and is not computed from the lists.
     */
    private String totalcount;
    private List<String> filesource;

    public List<String> getFilesourceid() {
        return filesourceid;
    }

    public void setFilesourceid(List<String> filesourceid) {
        this.filesourceid = filesourceid;
    }

    public List<String> getFilesourceidnum() {
        return filesourceidnum;
    }

    public void setFilesourceidnum(List<String> filesourceidnum) {
        this.filesourceidnum = filesourceidnum;
    }

    public String getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(String totalcount) {
        this.totalcount = totalcount;
    }

    public List<String> getFilesource() {
        return filesource;
    }

    public void setFilesource(List<String> filesource) {
        this.filesource = filesource;
    }
}
