/*
 * Read-only view of three strings; CurrentVolume is text, so a caller parses it, e.g. "30" to 30,
 * and must handle null.
 */
package com.talletia.iptvclient.android.androidsdk.operation.dlna.bean.currentinfo.volumn;

/**
 * Reply of the volume query (action 8512); DomParser fills the fields by element name.
 */
public class response
{
    String returncode;

    String errormsg;

    String CurrentVolume;

    public String getReturncode()
    {
        return returncode;
    }

    public String getErrormsg()
    {
        return errormsg;
    }

    public String getCurrentVolume()
    {
        return CurrentVolume;
    }
}
