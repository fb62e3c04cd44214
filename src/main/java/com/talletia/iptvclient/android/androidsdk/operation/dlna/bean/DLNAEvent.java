/*
 * Immutable holder of four values set once in the constructor, with getters and a short toString.
 */
package com.talletia.iptvclient.android.androidsdk.operation.dlna.bean;

import java.io.Serializable;

/**
 * An event of the DLNA stack. event names it ("dlna.device.online", "dlna.device.offline",
 * "dlna.initilize.failed", or the reply of an action); object carries the XML (the device list,
 * or the reply); arg0 is a result code and arg1 a session ID or message. Serializable, since the
 * app hands it on in an Intent.
 */
public class DLNAEvent implements Serializable
{
    /**
     * Fixed, so serialized events stay readable across builds while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String event;

    private String arg0;

    private String arg1;

    /**
     * Serializing the event also serializes this value, which fails with NotSerializableException
     * unless the value is itself serializable.
     */
    private Object object;

    public DLNAEvent(String event, String arg0, String arg1, Object object)
    {
        this.event = event;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.object = object;
    }

    public String getEvent()
    {
        return event;
    }

    public String getArg0()
    {
        return arg0;
    }

    public String getArg1()
    {
        return arg1;
    }

    public Object getObject()
    {
        return object;
    }

    @Override
    public String toString()
    {
        // Leaves out object; null arguments print as "null", e.g.
        // "dlna.device.offline[null,null]".
        return event + "[" + arg0 + "," + arg1 + "]";
    }
}
