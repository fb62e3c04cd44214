/*
 * Holds an error string and the image data, each with a plain getter and setter.
 */
package com.talletia.iptvclient.android.androidsdk.operation.agent.bean;

/**
 * Reply of the agent's image proxy; image_data is Base64.
 */
public class CBTAgentImageRsp {

    String error;
    /**
     * Stays encoded text here; the reader decodes it.
     */
    String image_data;


    public String getError() {
        return this.error;
    }

    public void setError(String error) {
        this.error = error;
    }


    public String getImage_data() {
        return this.image_data;
    }

    public void setImage_data(String image_data) {
        this.image_data = image_data;
    }

}
