/*
 * Request bean with no fields whose constructor sets the medianum command for the media count
 * query.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request;

/**
 * 本地媒体库个数查询.
 */

public class ReqMediaInfo extends ReqInfoBase {

    /**
     * 构造实体.
     */
    public ReqMediaInfo() {
        setCmd("medianum");
    }
}
