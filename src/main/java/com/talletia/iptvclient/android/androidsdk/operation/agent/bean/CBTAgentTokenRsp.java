/*
 * Five strings with plain accessors: the error, its description, the two tokens and their
 * lifetime. None of them is checked or parsed here.
 */
package com.talletia.iptvclient.android.androidsdk.operation.agent.bean;

/**
 * Reply of the agent's token request; error is "none" on success, expires_in is in seconds.
 */
public class CBTAgentTokenRsp {

    String error;
    String error_description;
    /**
     * Both tokens are kept as opaque strings.
     */
    String access_token;
    String refresh_token;
    /**
     * Text, not a number: a reader parses it, e.g. "3600" gives 3600 seconds, one hour, and must
     * allow for null or non-numeric text.
     */
    String expires_in;


    public String getError() {
        return this.error;
    }

    public void setError(String error) {
        this.error = error;
    }


    public String getError_description() {
        return this.error_description;
    }

    public void setError_description(String error_description) {
        this.error_description = error_description;
    }


    public String getAccess_token() {
        return this.access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }


    public String getRefresh_token() {
        return this.refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }


    public String getExpires_in() {
        return this.expires_in;
    }

    public void setExpires_in(String expires_in) {
        this.expires_in = expires_in;
    }

}
