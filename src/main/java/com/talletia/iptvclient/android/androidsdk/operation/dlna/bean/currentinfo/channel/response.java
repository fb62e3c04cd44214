/*
 * Package-private fields with getters only and no setters or constructor, so values come from
 * same-package code or reflection; all are null until filled.
 */
package com.talletia.iptvclient.android.androidsdk.operation.dlna.bean.currentinfo.channel;

/**
 * Reply of the channel query (action 8514); DomParser fills the fields by element name.
 */
public class response
{
    String returncode;

    String errormsg;

    String channelcode;

    public String getReturncode()
    {
        return returncode;
    }

    public String getErrormsg()
    {
        return errormsg;
    }

    public String getChannelcode()
    {
        return channelcode;
    }
}
