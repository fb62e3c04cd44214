/*
 * Read-only holder for a bookmark reply: returncode and errormsg as in the other replies, plus
 * breakpoint, all strings with no setters and null until filled.
 */
package com.talletia.iptvclient.android.androidsdk.operation.dlna.bean.service.bookmark;

/**
 * Reply of the bookmark query to a media server (action 8518); DomParser fills the fields by element name.
 */
public class response
{
    String returncode;

    String errormsg;

    /**
     * Kept as raw text; nothing here parses it into a number.
     */
    String breakpoint;

    public String getReturncode()
    {
        return returncode;
    }

    public String getErrormsg()
    {
        return errormsg;
    }

    public String getBreakpoint()
    {
        return breakpoint;
    }
}
