/*
 * Mutable bag of request settings with only getters and setters. equals compares the two timeouts
 * and the three strings but leaves out the callback and the cancel flag, so a cancelled attr still
 * equals a fresh one with the same settings.
 */
package com.talletia.iptvclient.android.androidsdk.common;

/**
 * Settings of one HttpHelper request: timeouts in ms (0 keeps the defaults), request headers as
 * "Key:Value;Key:Value", the charset of the reply, the encoding of a form, the progress callback
 * of a download, and its cancel flag. Two attrs with the same settings are equal.
 */
public class HttpAttr {

    private int miConnectTimeout = 0;
    private int miSocketTimeout = 0;
    private String mstrReqHeader = null;
    private String mstrCharset = null;
    private String mstrEncoding = null;
    private IRecevingCallback mRspCallback = null;
    /**
     * volatile, so a cancel() on one thread is seen by another thread that polls isCanceled.
     * Nothing resets the flag, so a cancelled attr stays cancelled.
     */
    private volatile boolean mbCanceled = false;

    public int getConnectTimeout() {
        return miConnectTimeout;
    }

    public void setConnectTimeout(int iConnectTimeout) {
        miConnectTimeout = iConnectTimeout;
    }

    public int getSocketTimeout() {
        return miSocketTimeout;
    }

    public void setSocketTimeout(int iSocketTimeout) {
        miSocketTimeout = iSocketTimeout;
    }

    public String getReqHeader() {
        return mstrReqHeader;
    }

    public void setReqHeader(String strReqHeader) {
        mstrReqHeader = strReqHeader;
    }

    public String getCharset() {
        return mstrCharset;
    }

    public void setCharset(String strCharset) {
        mstrCharset = strCharset;
    }

    public String getEncoding() {
        return mstrEncoding;
    }

    public void setEncoding(String strEncoding) {
        mstrEncoding = strEncoding;
    }

    public IRecevingCallback getRspCallback() {
        return mRspCallback;
    }

    public void setRspCallback(IRecevingCallback rspCallback) {
        mRspCallback = rspCallback;
    }

    public boolean isCanceled() {
        return mbCanceled;
    }

    public void cancel() {
        mbCanceled = true;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false.
        if (!(o instanceof HttpAttr)) {
            return false;
        }
        HttpAttr attr = (HttpAttr) o;
        return miConnectTimeout == attr.miConnectTimeout && miSocketTimeout == attr.miSocketTimeout
                && StringUtil.isSameString(mstrReqHeader, attr.mstrReqHeader)
                && StringUtil.isSameString(mstrCharset, attr.mstrCharset)
                && StringUtil.isSameString(mstrEncoding, attr.mstrEncoding);
    }

    @Override
    public int hashCode() {
        // Uses only the timeouts, which equal attrs share, so the equals contract holds; for
        // example, 5000 and 10000 give 5000*31+10000 = 165000. Attrs that differ only in their
        // strings share a hash, which affects lookup speed, not correctness.
        return miConnectTimeout * 31 + miSocketTimeout;
    }
}
