/*
 * Base activity whose Handler turns posted MessageData into calls on subclass hooks. Message codes
 * 504 and 505 only call startRefreshData or stopRefreshData for the message's session. Any other
 * message is dropped if its non-empty session id is no longer valid in SessionMgr. Otherwise
 * onRecvMsg runs, then stopRefreshData, then the session is finished. Subclasses override the
 * empty hooks and post messages through getHandler.
 */
package com.talletia.iptvclient.android.androidsdk.uiframe;

import android.os.Handler;
import android.os.Message;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.SessionMgr;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.androidsdk.operation.common.MessageData;

public abstract class MsgProcessActivity extends BroadcastReceiverActivity
{
	public Handler getHandler()
	{
		return m_handlerMsg;
	}

	/**
	 * Created as a field initializer, so the Handler binds to the Looper of the thread
	 * constructing the activity, and handleMessage runs on that thread.
	 */
	private Handler	m_handlerMsg	= new Handler()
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
											LogEx.d("AndroidSDK", "msgcode=" + msg.what + ",strSessionID=" + strSessionID);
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

											// An empty session id skips the validity check, so
											// such messages always reach onRecvMsg.
											if (!StringUtil.isEmptyString(strSessionID)
													&& !SessionMgr.getInstance().isSessionValid(strSessionID))
											{
												LogEx.w("AndroidSDK", "Invalid session id=" + strSessionID);
												return;
											}
											if (null != msgData.getRequest())
											{
												LogEx.d(
														"AndroidSDK",
														"MsgCode=" + msgData.getRequest().getMsgCode());
											}
											if (null != msgData.getResponse())
											{
												LogEx.d("AndroidSDK", "ResultCode="
														+ msgData.getResponse().getResultCode() + ";ErrorMsg="
														+ msgData.getResponse().getErrorMsg());
											}
											// Order: the subclass handles the data first, then the
											// refresh stops, then SessionMgr finishes the session.
											onRecvMsg(msgData);
											LogEx.d("AndroidSDK", "Stop refresh session:" + strSessionID);
											stopRefreshData(strSessionID);
											SessionMgr.getInstance().finishSession(strSessionID);
										}
									};

	protected void startRefreshData(String strSessionCode)
	{
	}

	public void onRecvMsg(MessageData msgData)
	{
	}

	protected void stopRefreshData(String strSessionCode)
	{
	}
}
