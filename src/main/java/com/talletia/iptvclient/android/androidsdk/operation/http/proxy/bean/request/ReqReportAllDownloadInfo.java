/*
 * Builds the reportalldownloadinfo request with type and videoheadid strings; under default Gson
 * settings, a field left null is omitted from the JSON.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request;

/**
 * 上报所有下载信息.
 */
public class ReqReportAllDownloadInfo extends ReqInfoBase {
    private String type;
    private String videoheadid;

    public ReqReportAllDownloadInfo() {
        setCmd("reportalldownloadinfo");
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVideoheadid() {
        return videoheadid;
    }

    public void setVideoheadid(String videoheadid) {
        this.videoheadid = videoheadid;
    }
}
