/*
 * Base of every proxy reply; subclasses add only their own fields and accessors on top of these
 * four.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.response;

/**
 * Common part of every reply: the command name, the request's sequence string, the result code
 * (0 is success) and its message.
 */
public class ResInfoBase {
    private String cmd;
    private String seq;
    /**
     * Unlike the String fields, this is an int, so an object whose code was never set reads 0, the
     * success value; a missing code cannot be told apart from success.
     */
    private int returncode;
    private String errormsg;

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public int getReturncode() {
        return returncode;
    }

    public void setReturncode(int returncode) {
        this.returncode = returncode;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public void setErrormsg(String errormsg) {
        this.errormsg = errormsg;
    }
}
