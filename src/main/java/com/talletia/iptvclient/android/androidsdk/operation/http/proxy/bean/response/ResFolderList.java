/*
 * Response with three string lists (object names, folder values and sizes) and a total count
 * string.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response;

import java.util.List;

public class ResFolderList extends ResInfoBase {
    /**
     * The three lists are separate fields. No code here keeps their lengths equal or matches them
     * to totalcount, so check their sizes before indexing them together.
     */
    private List<String> objname;
    private List<String> folder;
    private List<String> totalsize;
    private String totalcount;

    public List<String> getObjname() {
        return objname;
    }

    public void setObjname(List<String> objname) {
        this.objname = objname;
    }

    public List<String> getFolder() {
        return folder;
    }

    public void setFolder(List<String> folder) {
        this.folder = folder;
    }

    public List<String> getTotalsize() {
        return totalsize;
    }

    public void setTotalsize(List<String> totalsize) {
        this.totalsize = totalsize;
    }

    public String getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(String totalcount) {
        this.totalcount = totalcount;
    }
}
