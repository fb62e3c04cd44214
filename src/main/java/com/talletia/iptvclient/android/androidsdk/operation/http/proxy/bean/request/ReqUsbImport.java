/*
 * Request holder for the "usbimport" command, which the constructor sets; the caller supplies a
 * list of source paths and a count as a string.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request;

import java.util.List;

public class ReqUsbImport extends ReqInfoBase {
    private List<String> srcpathname;
    private String totalcount;

    public ReqUsbImport() {
        this.setCmd("usbimport");
    }

    public List<String> getSrcpathname() {
        return srcpathname;
    }

    /**
     * Keeps the caller's list reference as it is.
     */
    public void setSrcpathname(List<String> srcpathname) {
        this.srcpathname = srcpathname;
    }

    public String getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(String totalcount) {
        this.totalcount = totalcount;
    }
}
