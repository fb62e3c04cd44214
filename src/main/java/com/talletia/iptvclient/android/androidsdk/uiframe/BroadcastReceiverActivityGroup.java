/*
 * ActivityGroup version of BroadcastReceiverActivity with its own static counters, separate from
 * that class's. The broadcast receiver is registered on each onResume and unregistered on each
 * onPause, with a static count tracking live registrations. Heartbeat errors raised through
 * addCurrHeartbeatErrorMsgNum are replayed once on the next resume and then cleared. Incoming
 * intents are dispatched by action. Here onHeartbeat only checks for null input.
 */
package com.talletia.iptvclient.android.androidsdk.uiframe;

import android.app.ActivityGroup;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;

public class BroadcastReceiverActivityGroup extends ActivityGroup
{
    // 注册监听的广播接收器数量
    private static int m_iCurrBroadcastReceiverNum = 0;

    // 当前心跳广播发送异常次数
    private static int m_iCurrHeartbeatErrorMsgNum = 0;

    // 广播接收器
    private BroadcastReceiverMgr m_mgrBroadcast = null;

    @Override
    protected void onResume()
    {
        // Each resume creates a new receiver because onPause unregisters the old one, keeping the
        // count at its prior value plus one while resumed.
        m_mgrBroadcast = new BroadcastReceiverMgr();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.PHONE_STATE");// 通话状态消息      
        filter.addAction("com.talletia.iptvclient.android.broadcast.action.logout");// 退出Activity、Application（中间处理）
        filter.addAction("com.talletia.iptvclient.android.broadcast.action.heartbeat");// 心跳广播
        filter.addAction("android.intent.action.ACTION_SHUTDOWN");// 关机

        // Priority matters only for ordered broadcasts, where 1000 puts this receiver near the
        // front.
        filter.setPriority(1000); // 设置广播的最大优先级
        registerReceiver(m_mgrBroadcast, filter);
        m_iCurrBroadcastReceiverNum++;

        // Any pending heartbeat errors, whether 1 or 5, lead to one direct onHeartbeat call with
        // an empty Intent, and then the count returns to 0.
        if (m_iCurrHeartbeatErrorMsgNum > 0)
        {
            m_mgrBroadcast.onHeartbeat(this, new Intent());
            m_iCurrHeartbeatErrorMsgNum = 0;
        }
        super.onResume();

    }

    @Override
    protected void onPause()
    {
        unregisterReceiver(m_mgrBroadcast);
        m_iCurrBroadcastReceiverNum--;
        super.onPause();
    }

    /**
     * Shared by all instances of this class, because the field is static.
     */
    public static int getCurrBroadcastReceiverNum()
    {
        return m_iCurrBroadcastReceiverNum;
    }

    public class BroadcastReceiverMgr extends BroadcastReceiver
    {
        /**
         * 接收系统广播消息
         * 
         * @param intent
         */
        @Override
        public void onReceive(Context ctx, Intent intent)
        {
            LogEx.d("AndroidSDK",
                "receive broadcast, receiver is " + BroadcastReceiverActivityGroup.this);
            // Null context or intent is logged as an error and dropped before the action is read.
            if ((ctx == null) || (intent == null))
            {
                LogEx.e("AndroidSDK",
                    "ctx is null or intent is null!");
                return;
            }

            String strAction = intent.getAction();
            LogEx.d("AndroidSDK",
                "strAction=" + strAction);

            // 通话状态消息
            if (strAction.equals("android.intent.action.PHONE_STATE"))
            {
                onPhoneStateChanged(ctx, intent);
            }
            else if (strAction.equals("com.talletia.iptvclient.android.broadcast.action.heartbeat"))
            {
                onHeartbeat(ctx, intent);
            }
            else if (strAction.equals("com.talletia.iptvclient.android.broadcast.action.logout"))
            {
                onLogout(ctx, intent);
            }
            else if (strAction.equals("android.intent.action.BOOT_COMPLETED"))
            {
                // 设备启动广播
                LogEx.w("AndroidSDK",
                    "action is ACTION_BOOT_COMPLETED !");
            }
        }

        /**
         * 手机通话监听广播
         * 
         * @param intent
         */
        private void onPhoneStateChanged(Context ctx, Intent intent)
        {
            if ((ctx == null) || (intent == null))
            {
                LogEx.e("AndroidSDK",
                    "ctx is null or intent is null!");
                return;
            }

            // The call state comes from TelephonyManager, not the intent, and each known state is
            // just logged.
            TelephonyManager tm =
                (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            switch (tm.getCallState())
            {
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    LogEx.i("AndroidSDK",
                        "offhook.");
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    LogEx.i("AndroidSDK",
                        "idle.");
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    LogEx.i("AndroidSDK",
                        "ringing.");
                    break;
                default:
                    break;
            }
        }

        /**
         * 退出Activity广播
         * 
         * @param intent
         */
        private void onLogout(Context ctx, Intent intent)
        {
            if ((ctx == null) || (intent == null))
            {
                LogEx.e("AndroidSDK",
                    "ctx is null or intent is null!");
                return;
            }
            String strLogOut = intent.getStringExtra("BroadcastParamField");
            if ("Exit".equals(strLogOut))
            {

            }
            else if ("Logout".equals(strLogOut))
            {

            }

            if ("Exit".equals(strLogOut))
            {

            }
        }

        /**
         * 心跳广播
         * 
         * @param intent
         */
        public void onHeartbeat(Context ctx, Intent intent)
        {
            // Null input is logged as a warning; the empty Intent replayed from onResume is not
            // null, so it passes this check.
            if ((ctx == null) || (intent == null))
            {
                LogEx.w("AndroidSDK",
                    "ctx is null or intent is null!");
                return;
            }
        }
    }

    /**
     * A count at or below zero is reset to 1, otherwise it is incremented, so 0 goes to 1 and 4
     * goes to 5.
     */
    public static void addCurrHeartbeatErrorMsgNum()
    {
        if (m_iCurrHeartbeatErrorMsgNum <= 0)
        {
            m_iCurrHeartbeatErrorMsgNum = 1;
        }
        else
        {
            m_iCurrHeartbeatErrorMsgNum++;
        }
    }
}
