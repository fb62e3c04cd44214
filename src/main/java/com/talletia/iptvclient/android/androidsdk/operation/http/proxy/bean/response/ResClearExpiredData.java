/*
 * Response holding two time values, current and expired, as unparsed strings next to the inherited
 * ResInfoBase data.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response;

public class ResClearExpiredData extends ResInfoBase {
    /**
     * Both times stay text, so comparing them needs parsing by the reader.
     */
    private String currenttime;
    private String expiredtime;

    public String getCurrenttime() {
        return currenttime;
    }

    public void setCurrenttime(String currenttime) {
        this.currenttime = currenttime;
    }

    public String getExpiredtime() {
        return expiredtime;
    }

    public void setExpiredtime(String expiredtime) {
        this.expiredtime = expiredtime;
    }
}
