/*
 * Plain settable holder with no checks. Every string starts as null and opflag starts at 0. The
 * two flags start true, so a caller that never sets them gets needDlna and isztedevice as true.
 */
package com.talletia.iptvclient.android.androidsdk.operation.dlna.bean;

/**
 * Parameters of SDKDLNAMgr.initDLNA(Context, DLNAInitReq, callback): the multi-gate host and
 * port, the user's ID and token, the operation flag, whether DLNA is used, whether the boxes are
 * ZTE devices, and this device's ID.
 */
public class DLNAInitReq
{
    private String multiGateHost;

    /**
     * The port is kept as text and is not parsed or range-checked here.
     */
    private String multiGatePort;

    private String userID;

    /**
     * The token is held as plain text in memory, and no method here masks it.
     */
    private String userToken;

    /**
     * An int flag, 0 unless set; no value is checked here.
     */
    private int opflag;

    /**
     * Defaults to true, so leaving it unset keeps DLNA in use.
     */
    private boolean needDlna = true;

    private boolean isztedevice = true;

    private String deviceId;

    public String getMultiGateHost()
    {
        return multiGateHost;
    }

    public void setMultiGateHost(String multiGateHost)
    {
        this.multiGateHost = multiGateHost;
    }

    public String getMultiGatePort()
    {
        return multiGatePort;
    }

    public void setMultiGatePort(String multiGatePort)
    {
        this.multiGatePort = multiGatePort;
    }

    public String getUserID()
    {
        return userID;
    }

    public void setUserID(String userID)
    {
        this.userID = userID;
    }

    public String getUserToken()
    {
        return userToken;
    }

    public void setUserToken(String userToken)
    {
        this.userToken = userToken;
    }

    public int getOpflag()
    {
        return opflag;
    }

    public void setOpflag(int opflag)
    {
        this.opflag = opflag;
    }

    public boolean isNeedDlna()
    {
        return needDlna;
    }

    public void setNeedDlna(boolean needDlna)
    {
        this.needDlna = needDlna;
    }

    /**
     * The getter is named isIsztedevice, built from the field name.
     */
    public boolean isIsztedevice()
    {
        return isztedevice;
    }

    public void setIsztedevice(boolean isztedevice)
    {
        this.isztedevice = isztedevice;
    }

    public String getDeviceId()
    {
        return deviceId;
    }

    public void setDeviceId(String deviceId)
    {
        this.deviceId = deviceId;
    }
}
