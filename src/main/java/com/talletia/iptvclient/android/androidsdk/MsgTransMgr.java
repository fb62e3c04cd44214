/*
 * Lazily created singleton with no state. The private constructor blocks other instances, and
 * createInstance is synchronized, so threads racing on the first call share one object and the
 * creation is logged once.
 */
package com.talletia.iptvclient.android.androidsdk;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;

/**
 * Message transfer manager of the QCS mode. The SDK's init creates its one instance after the
 * message thread has loaded the native libraries.
 */
public class MsgTransMgr
{
    public static final String LOG_TAG = "MsgTransMgr";

    private static MsgTransMgr mInstance = null;

    private MsgTransMgr()
    {
    }

    /**
     * Creates the instance on the first call; later calls return the same one.
     */
    public static synchronized MsgTransMgr createInstance()
    {
        if (null == mInstance)
        {
            mInstance = new MsgTransMgr();
            LogEx.i(LOG_TAG, "MsgTransMgr created.");
        }
        return mInstance;
    }
}
