/*
 * Carries the result of one request to the UI: message code, result code, error text, item codes,
 * item positions, raw MessageData, a page number and the session code. Instances are built by one
 * of two constructors and then filled through setters. Lists and MessageData are stored by
 * reference, so later changes made by the caller show through.
 */
package com.talletia.iptvclient.android.androidsdk.uiframe;

import com.talletia.iptvclient.android.androidsdk.operation.common.MessageData;

import java.util.List;

/**
 *与界面交互时使用的参数数据类
 */
public class UpdateUIParam
{
	//sessionID
	private String mstrSessionCode=null;
	
	//req's Code
	private int miMsgCode=0;
	
	//resultCode
	private int miErrorCode=0;
	
	//操作失败时的错误信息
	private String mstrErrorMsg=null;
	
	//subs列表
	private List<String> mlistItemCodes=null;
	
	//重绘Item信息
	private List<Integer> mlistItemPostions=null;
	
	//报文数据
	private MessageData mdataMsg=null;
	
	//页大小
	private int miPageNum=0;
	
	/**
	 * 初始化输出参数
	 * @param nReq	请求号
	 * @param nRsp	响应号
	 * @param sErrorMsg	错误信息
	 */
	public  UpdateUIParam(int nReq,int nRsp,String sErrorMsg)
	{
		// Keeps the given error text as is, which may be null.
		this.miMsgCode=nReq;
		this.miErrorCode=nRsp;
		this.mstrErrorMsg=sErrorMsg;
	}
	
	public UpdateUIParam(int nReq,int nRsp,List<String> listItemCodes)
	{
		this.miMsgCode=nReq;
		this.miErrorCode=nRsp;
		this.mlistItemCodes=listItemCodes;
		
		// The list-based constructor always starts with an empty error message rather than null.
		this.mstrErrorMsg="";
	}
	
	/**
	 * Null unless setSessionCode has been called, since neither constructor sets it.
	 */
	public String getSessionCode() 
	{
	    return mstrSessionCode;
    }
	
    public void setSessionCode(String mstrSessionCode) 
    {
	    this.mstrSessionCode = mstrSessionCode;
    }

	public List<String> getItemCodesList()
	{
		return mlistItemCodes;
	}
	
	public void setItemCodesList(List<String> mlistItemCodes) 
	{
	    this.mlistItemCodes = mlistItemCodes;
    }
	
	public List<Integer> getItemPostionsList()
	{
		return mlistItemPostions;
	}
	
	public void setItemPostionsList(List<Integer> mlistItemPostions)
	{
		this.mlistItemPostions=mlistItemPostions;
	}
	
	public int getMsgCode()
	{
		return miMsgCode;
	}
	
	public void setMsgCode(int nReq)
	{
		miMsgCode = nReq;
	}
	
	public String getErrorMsg()
	{
		return mstrErrorMsg;
	}
		
	public void setErrorMsg(String sErrorMsg)
	{
		mstrErrorMsg = sErrorMsg;
	}
	
	public int getErrorCode()
	{
		return miErrorCode;
	}
		
	public void setErrorCode(int nResultCode)
	{
		miErrorCode = nResultCode;
	}
	
	public MessageData getMessageData()
	{
		return mdataMsg;
	}
	
	public void setMessageData(MessageData mdataMsg)
	{
		this.mdataMsg=mdataMsg;
	}
	
	public int getPageNum()
	{
		return miPageNum;
	}
	
	public void setPageNum(int nPageNum)
	{
		miPageNum=nPageNum;
	}
	
}
