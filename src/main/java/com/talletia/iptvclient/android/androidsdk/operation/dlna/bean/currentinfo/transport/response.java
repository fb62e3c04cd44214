/*
 * Getters only, over package-private string fields that stay null until filled from outside. The
 * class shares the simple name response with sibling packages, so code that uses two of them needs
 * fully qualified names.
 */
package com.talletia.iptvclient.android.androidsdk.operation.dlna.bean.currentinfo.transport;

/**
 * Reply of the transport query (action 8516); DomParser fills the fields by element name.
 */
public class response
{
    String returncode;

    String errormsg;

    String CurrentTransportState;

    String CurrentTransportStatus;

    String CurrentSpeed;

    public String getReturncode()
    {
        return returncode;
    }

    public String getErrormsg()
    {
        return errormsg;
    }

    public String getCurrentTransportState()
    {
        return CurrentTransportState;
    }

    public String getCurrentTransportStatus()
    {
        return CurrentTransportStatus;
    }

    public String getCurrentSpeed()
    {
        return CurrentSpeed;
    }
}
