/*
 * Request holder for the "usbexport" command: the constructor sets that command through the
 * inherited setCmd, and the caller then fills the destination path, the source id list and the
 * count through plain setters.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request;

import java.util.List;

public class ReqUsbExport extends ReqInfoBase {
    private String dstpathname;
    private List<String> filesourceid;
    private String totalcount;

    public ReqUsbExport() {
        this.setCmd("usbexport");
    }

    public String getDstpathname() {
        return dstpathname;
    }

    public void setDstpathname(String dstpathname) {
        this.dstpathname = dstpathname;
    }

    public List<String> getFilesourceid() {
        return filesourceid;
    }

    /**
     * Stores the given list reference itself, not a copy, so later changes to that list show
     * through getFilesourceid.
     */
    public void setFilesourceid(List<String> filesourceid) {
        this.filesourceid = filesourceid;
    }

    public String getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(String totalcount) {
        this.totalcount = totalcount;
    }
}
