/*
 * Three strings with plain getters and setters and no checks; each stays null until set.
 */
package com.talletia.iptvclient.android.androidsdk.operation.agent.bean;

/**
 * Reply of the agent's data proxy: the server's session and its reply (payload).
 */
public class CBTAgentDataRsp {

    String error;
    /**
     * Package-private like its siblings, so same-package code can assign it without the setter.
     */
    String jsessionid;
    String payload;


    public String getError() {
        return this.error;
    }

    public void setError(String error) {
        this.error = error;
    }


    public String getJsessionid() {
        return this.jsessionid;
    }

    public void setJsessionid(String jsessionid) {
        this.jsessionid = jsessionid;
    }


    public String getPayload() {
        return this.payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

}
