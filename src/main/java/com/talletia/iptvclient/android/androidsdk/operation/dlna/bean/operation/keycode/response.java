/*
 * Read-only holder for a key reply: there are no setters, so code outside this package only reads
 * both strings, and each stays null until filled.
 */
package com.talletia.iptvclient.android.androidsdk.operation.dlna.bean.operation.keycode;

/**
 * Reply of a remote key (action 8504); DomParser fills the fields by element name.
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
