/*
 * Request bean that uses the getfoldername command with one type field to ask for a storage
 * location, even though the class name speaks of a storage path.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request;

/**
 *  获取存储位置（海云100）.
 */

public class ReqHc100StoragePath extends ReqInfoBase {

    private String type; //类型

    /**
     * 构造实体.
     */
    public ReqHc100StoragePath() {
        setCmd("getfoldername");
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
