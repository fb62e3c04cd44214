/*
 * Builds the deletefile request, whose cmd is fixed in the constructor, carrying videoid and
 * videoheadid; each is sent as given, and under default Gson settings one left null is dropped
 * from the JSON.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request;

/**
 * 删除下载的视频文件.
 */
public class ReqDeleteFile extends ReqInfoBase {
    private String videoid;
    private String videoheadid;

    public ReqDeleteFile() {
        setCmd("deletefile");
    }

    public String getVideoid() {
        return videoid;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

    public String getVideoheadid() {
        return videoheadid;
    }

    public void setVideoheadid(String videoheadid) {
        this.videoheadid = videoheadid;
    }
}
