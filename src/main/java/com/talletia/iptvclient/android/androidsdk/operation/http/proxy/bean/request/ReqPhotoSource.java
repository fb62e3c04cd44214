/*
 * Request bean with no fields whose constructor sets the photofolderlist command for listing photo
 * sources.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request;

/**
 * 图片来源列表.
 */

public class ReqPhotoSource extends ReqInfoBase {

    /**
     * 构造实体.
     */
    public ReqPhotoSource() {
        setCmd("photofolderlist");
    }
}
