/*
 * Gives an activity group the same message dispatch as MsgProcessActivity. Codes 504 and 505 go to
 * startRefreshData and stopRefreshData. Other messages whose non-empty session is invalid are
 * dropped. All the rest call onRecvMsg, stopRefreshData and SessionMgr.finishSession in that
 * order.
 */
package com.talletia.iptvclient.android.androidsdk.uiframe;

import android.os.Handler;
import android.os.Message;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.SessionMgr;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.androidsdk.operation.common.MessageData;

public abstract class MsgProcessActivityGroup extends BroadcastReceiverActivityGroup
{
	public Handler getHandler()
	{
		return m_handlerMsg;
	}

	/**
	 * Bound at construction to the constructing thread's Looper; senders get it from getHandler
	 * and must put a MessageData in msg.obj, since anything else is logged and ignored.
	 */
	private Handler m_handlerMsg = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			if (!(msg.obj instanceof MessageData))
			{
				LogEx.w("AndroidSDK", "msg.obj not instanceof MessageData:" + msg.obj);
				return;
			}
			MessageData msgData = (MessageData) msg.obj;
			if (msgData == null)
			{
				LogEx.w("AndroidSDK", "msgData is null!");
				return;
			}

			String strSessionID = msgData.getSessionCode();
			LogEx.d("AndroidSDK", "msgcode" + msg.what + "strSessionID=" + strSessionID);
			if (504 == msg.what || 505 == msg.what)
			{
				if (504 == msg.what)
				{
					LogEx.d("AndroidSDK", "Start refresh session:" + strSessionID);
					startRefreshData(strSessionID);
				}
				else
				{
					LogEx.d("AndroidSDK", "Stop refresh session:" + strSessionID);
					stopRefreshData(strSessionID);
				}
				return;
			}

			// An empty session id skips validation, so the message is always delivered.
			if (!StringUtil.isEmptyString(strSessionID) && !SessionMgr.getInstance().isSessionValid(strSessionID))
			{
				LogEx.w("AndroidSDK", "Invalid session id=" + strSessionID);
				return;
			}
			if (null != msgData.getRequest())
			{
				LogEx.d("AndroidSDK", "MsgCode=" + msgData.getRequest().getMsgCode());
			}
			if (null != msgData.getResponse())
			{
				LogEx.d(
						"AndroidSDK", "ResultCode=" + msgData.getResponse().getResultCode() + ";ErrorMsg="
										+ msgData.getResponse().getErrorMsg());
			}
			onRecvMsg(msgData);
			LogEx.d("AndroidSDK", "Stop refresh session:" + strSessionID);
			stopRefreshData(strSessionID);
			SessionMgr.getInstance().finishSession(strSessionID);
		}
	};


	/**
	 * The hooks here are public, unlike the protected ones in MsgProcessActivity, so other classes
	 * can call them directly. Each default does nothing.
	 */
	public void startRefreshData(String strSessionCode)
	{
	}

	public void onRecvMsg(MessageData msgData)
	{
	}

	public void stopRefreshData(String strSessionCode)
	{
	}
}
