/*
 * Holds one string, error, with a plain getter and setter; it is null until set.
 */
package com.talletia.iptvclient.android.androidsdk.operation.agent.bean;

/**
 * Reply of the agent's accounts request.
 */
public class CBTAgentAccountsRsp {

    String error;


    public String getError() {
        return this.error;
    }

    public void setError(String error) {
        this.error = error;
    }

}
