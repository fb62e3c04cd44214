/*
 * Reply to deletefile: the common result fields plus the videoid the reply concerns.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response;

/**
 * 删除视频文件的结果.
 */
public class ResDeleteFile extends ResInfoBase {
    private String videoid;

    public String getVideoid() {
        return videoid;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }
}
