/*
 * Declares the static native entry points that start, query and stop the MES message client, while
 * onNotify passes a message type and text on to the SDKCloudMsgMgr singleton.
 */
package com.talletia.iptvclient.android.androidsdk.operation.nativesdk;

import com.talletia.iptvclient.android.androidsdk.SDKCloudMsgMgr;

public class MesMsgNativeSDK
{
    public static native int InitMESClient(String settingXML, int lastmsgTimerMinutes, String xmppID,
            String xmppPassword, String heartbeatXML, String nodeID, String pushID);
    
    public static native int QueryMsgInfo(String msgTypeID, String eventName);
    
    public static native int QueryMsgInfoAfterTimestamp(String lasttimestamp);
    
    public static native int UninitMESClient();
    
    public void onNotify(int msgtype, String message)
    {
    	SDKCloudMsgMgr.getInstance().onMESNotify(msgtype, message);
    }

}
