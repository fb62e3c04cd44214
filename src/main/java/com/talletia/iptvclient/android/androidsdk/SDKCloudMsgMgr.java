/*
 * Eagerly built singleton: the instance exists once the class loads, so getInstance needs no lock
 * and never returns null. onMESNotify only writes the type and text to the info log.
 */
package com.talletia.iptvclient.android.androidsdk;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;

/**
 * Cloud message manager: receives what the native MES message client reports through
 * MesMsgNativeSDK.onNotify.
 */
public class SDKCloudMsgMgr
{
    public static final String LOG_TAG = "SDKCloudMsgMgr";

    private static final SDKCloudMsgMgr mInstance = new SDKCloudMsgMgr();

    private SDKCloudMsgMgr()
    {
    }

    public static SDKCloudMsgMgr getInstance()
    {
        return mInstance;
    }

    /**
     * A message of type msgtype from the MES client.
     */
    public void onMESNotify(int msgtype, String message)
    {
        LogEx.i(LOG_TAG, "MES notify type[" + msgtype + "] " + message);
    }
}
