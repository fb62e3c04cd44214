/*
 * Upload event reply; status is text, so the completion check compares it with the string "1", not
 * with a number.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response;

/**
 * 照片上传通知, status 为 1 时上传完成.
 */
public class ResUpload extends ResInfoBase {
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
