/*
 * Read-only holder for a play reply: there are no setters, so code outside this package only reads
 * both strings, and each stays null until filled.
 */
package com.talletia.iptvclient.android.androidsdk.operation.dlna.bean.operation.play;

/**
 * Reply of the play command (action 8510); DomParser fills the fields by element name.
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
