/*
 * Holds an error code, its description and the file data as strings, with plain accessors; all are
 * null until set.
 */
package com.talletia.iptvclient.android.androidsdk.operation.agent.bean;

/**
 * Reply of the agent's version-info request; file_data is Base64.
 */
public class CBTAgentFileRsp {

    String error;
    String error_description;
    /**
     * Stored still encoded; nothing here decodes it, so readers must decode it before use.
     */
    String file_data;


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


    public String getFile_data() {
        return this.file_data;
    }

    public void setFile_data(String file_data) {
        this.file_data = file_data;
    }

}
