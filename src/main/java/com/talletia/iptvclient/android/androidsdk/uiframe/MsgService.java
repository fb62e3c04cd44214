/*
 * Runs as an Android service that registers itself as the SDK login manager's listener and reacts
 * to heartbeat and logout results. Heartbeat failures become a heartbeat broadcast. The service's
 * own receiver counts that broadcast as a heartbeat error when no broadcast-receiver activity is
 * active. Logout results stop the service and, depending on the application status held by
 * ActivityMgr, either kill the process or switch back to the not-logged-in state. A Handler also
 * accepts MessageData messages, checks their session with SessionMgr, dispatches by message code
 * and then finishes the session.
 */
package com.talletia.iptvclient.android.androidsdk.uiframe;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Process;

import com.talletia.iptvclient.android.androidsdk.SDKLoginMgr;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.SessionMgr;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseResponse;
import com.talletia.iptvclient.android.androidsdk.operation.common.MessageData;

public class MsgService extends Service implements SDKLoginMgr.ISDKLoginReturnListener 
{
    private SDKLoginMgr m_sdkLoginMgr = null;

    //心跳广播消息BoadcastRecevier
    private HeartbeatBroadcastReceiver m_heartbeatBroadcastReceiver = null;
    /**
     * Created without a Looper, so it is bound to the thread that constructs the service and runs
     * handleMessage there.
     */
    private Handler m_hanHandler = new Handler(){
        public void handleMessage(Message msg) 
        {
            super.handleMessage(msg);

            LogEx.d("AndroidSDK", "heartbeat service receive msg,msg.what="+msg.what
                    +",msg.arg1="+msg.arg1+",msg.obj="+msg.obj);

            // Any message whose obj is not MessageData, including a null obj, is dropped here;
            // this and the other early returns below leave the session unfinished.
            if(!(msg.obj instanceof MessageData))
            {
                LogEx.w("AndroidSDK", "msg.obj not instanceof MessageData:"+msg.obj);
                return;
            }

            MessageData msgData=(MessageData)msg.obj;

            if(null==msgData)
            {
                LogEx.w("AndroidSDK", "msgData is null!");
                return;
            }
            BaseRequest req=msgData.getRequest();
            if(null==req)
            {
                LogEx.w("AndroidSDK", "req is null!");
                return;
            }
            BaseResponse rsp=msgData.getResponse();
            if(null==rsp)
            {
                LogEx.w("AndroidSDK", "rsp is null!");
                return;
            }
            LogEx.d("AndroidSDK", "req.getMsgCode()="+req.getMsgCode());

            String strSessionID=msgData.getSessionCode();
            LogEx.d("AndroidSDK", "strSessionID="+strSessionID);
            // Messages from sessions that SessionMgr no longer considers valid are discarded
            // before dispatch, so they never reach finishSession either.
            if(!SessionMgr.getInstance().isSessionValid(strSessionID))
            {
                LogEx.w("AndroidSDK", "invalid sessionid "+strSessionID);
                return;
            }

            switch(req.getMsgCode())
            {
                // Codes 1000 and 1300 are both handled as heartbeat replies; a non-zero result
                // code triggers the same heartbeat broadcast as onHeartbeatReturn.
                case 1000:
                case 1300:
                {
                    if(0==rsp.getResultCode())//操作成功
                    {
                        LogEx.d("AndroidSDK", "Recive heartbeat msg,heartbeat success!");
                    }
                    else
                    {
                        LogEx.w("AndroidSDK", "Recive heartbeat msg,heartbeat error! errorcode:"
                                +rsp.getResultCode()+";error msg:"+   rsp.getErrorMsg());
                        
                        //此时要给程序界面发送心跳异常广播
                        Intent intent = new Intent();
                        intent.setAction("com.talletia.iptvclient.android.broadcast.action.heartbeat");
                        sendBroadcast(intent);
                    }
                }
                    break;
                // Code 1200 is handled as a logout and leads to reloginOrExit; any other code is
                // only logged before the session is finished.
                case 1200:					
                {
                    LogEx.d("AndroidSDK", "Receive logout msg.");

                    reloginOrExit();
                }
                    break;
                default:
                {
                    LogEx.w("AndroidSDK", "Unsupported msgcode:"+req.getMsgCode());
                }
                break;
            }
            
            //所有的数据处理都在此处结束会话
          	SessionMgr.getInstance().finishSession(strSessionID);
            LogEx.d("AndroidSDK", "finish strSessionID="+strSessionID);
        }
    };

    /**
     * Registering with ActivityMgr and setting the login listener here means the listener is in
     * place as soon as the instance exists, before onStart or onBind runs.
     */
    public MsgService() 
    {
    	ActivityMgr.getActivityMgr().addService(MsgService.this);

        m_sdkLoginMgr = SDKLoginMgr.getInstance();
        m_sdkLoginMgr.setLoginReturnListener(this);
        
        LogEx.w("AndroidSDK", "MsgService create:");
    }

    /**
     * Each start re-registers this instance as the login listener and registers a new heartbeat
     * receiver for the heartbeat action.
     */
    @Override
    public void onStart(Intent intent, int startId) 
    {
        super.onStart(intent, startId);

        //得到实例并设置登录返回监听，去接收返回的消息
        m_sdkLoginMgr = SDKLoginMgr.getInstance();
        m_sdkLoginMgr.setLoginReturnListener(this);

        m_heartbeatBroadcastReceiver = new HeartbeatBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.talletia.iptvclient.android.broadcast.action.heartbeat");
        registerReceiver(m_heartbeatBroadcastReceiver, filter);

        super.onStart(intent, startId);
    }

    @Override
    public void onDestroy() {

        // Only unregisters when onStart has run; a service that was only bound has no receiver.
        if (m_heartbeatBroadcastReceiver != null)
        {
            unregisterReceiver(m_heartbeatBroadcastReceiver);
        }

        super.onDestroy();
    }

    /**
     * stopSelf is requested first. Then status 4 always kills the process, and status 3 kills it
     * only when there is no current activity, otherwise resetting the login status to 0. Any other
     * status just leaves the service stopping.
     */
    private void reloginOrExit() 
    {
        stopSelf();			
        if(4 == ActivityMgr.getActivityMgr().getApplicationStatus())
        {
            Process.killProcess(Process.myPid());
        }
        else if(3 == ActivityMgr.getActivityMgr().getApplicationStatus())
        {
            if(ActivityMgr.getCurrentActivity() == null)
            {
                Process.killProcess(Process.myPid());
            }
            else
            {
                ActivityMgr.getActivityMgr().setLoginStatus(0);//切换模式到未登录
            }
        }	
    }

    @Override
    public void onLoginReturn(String strResult, final String strData) {
    }

    @Override
    public IBinder onBind(Intent intent) 
    {
        m_sdkLoginMgr = SDKLoginMgr.getInstance();
        m_sdkLoginMgr.setLoginReturnListener(this);

        return null;
    }

    @Override
    public void onLogoutReturn(String strResult, String strData) {
        LogEx.d("AndroidSDK", "Receive logout msg.");

        reloginOrExit();

    }

    @Override
    public void onOtherRecvReturn(int code, String strResult, String strData) {

    }

    @Override
    public void onRefreshUserTokeReturn(int code, String strResult, String strData) {
    }

    @Override
    public void onHeartbeatReturn(String strResult, String strData) 
    {
        // A null or non-numeric strResult makes Integer.valueOf throw NumberFormatException; "0"
        // counts as success, and anything else is broadcast as a heartbeat failure with strData
        // logged as the message.
        if(Integer.valueOf(strResult)==0)//操作成功
        {
            LogEx.d("AndroidSDK", "Recive heartbeat msg,heartbeat success!");
        }
        else
        {
            LogEx.w("AndroidSDK", "Recive heartbeat msg,heartbeat error! errorcode:"
                    +strResult+";error msg:"+strData);

            //此时要给程序界面发送心跳异常广播
            Intent intent = new Intent();
            intent.setAction("com.talletia.iptvclient.android.broadcast.action.heartbeat");
            sendBroadcast(intent);
        }
    }

    /**
     * 接受心跳异常广播
     */
    private class HeartbeatBroadcastReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent) 
        {
            // The error count is raised only while BroadcastReceiverActivity reports no active
            // receivers: a count of 0 adds one error, while a count of 1 leaves it unchanged.
            if(BroadcastReceiverActivity.getCurrBroadcastReceiverNum()<=0)
            {
                BroadcastReceiverActivity.addCurrHeartbeatErrorMsgNum();
            }
        }
    }
}
