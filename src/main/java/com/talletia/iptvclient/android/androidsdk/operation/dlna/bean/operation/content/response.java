/*
 * Only a return code and an error message, both strings with getters only, null until filled.
 */
package com.talletia.iptvclient.android.androidsdk.operation.dlna.bean.operation.content;

/**
 * Reply of sent content (action 8506); DomParser fills the fields by element name.
 */
public class response
{
    String returncode;

    String errormsg;

    public String getReturncode()
    {
        return returncode;
    }

    public String getErrormsg()
    {
        return errormsg;
    }
}
