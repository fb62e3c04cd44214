/*
 * Subclasses fix cmd in their constructors and add their own fields. JSON keys are the Java field
 * names, so renaming a field changes what is sent.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean.request;

import com.google.gson.Gson;

/**
 * Common part of every request: the command name and the sequence string that carries the
 * sender's tag. getJsonString writes these and the subclass fields as one JSON object.
 */
public class ReqInfoBase {
    private String cmd;
    private String seq;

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

    public String getJsonString() {
        // Gson walks the runtime class and its superclasses, so a ReqPhotoMonth yields cmd, seq
        // and its four own fields; with default settings, null fields such as an unset seq are
        // omitted.
        return new Gson().toJson(this);
    }
}
