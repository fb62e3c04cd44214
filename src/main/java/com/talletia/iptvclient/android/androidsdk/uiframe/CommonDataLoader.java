/*
 * Abstract base for screen data loaders: a subclass supplies the request through getRequest() and
 * renders results in showView() and resetView(), while load() opens a SessionMgr session, checks
 * the network through a static callback and starts a query on a CommonDataAccesser built around
 * this loader's UI Handler. Depending on AndroidSDKMgr.getUseQCS() and mbIsThreadDoQuery, the
 * query starts directly in load(), runs inline through dealLoadDataTask, or is queued on
 * ProcessMessageThread, which calls back into processMsg. Responses are turned into an
 * UpdateUIParam by ProcessRspMsg, failure params pass a session check in handleMessage before
 * showView, and timeouts arrive through onSessionTimeOut. Static weak references hold the shared
 * loading and network callbacks and every constructed loader, so clearAllLoaderInstance can reset
 * all live loaders at once.
 */
package com.talletia.iptvclient.android.androidsdk.uiframe;

import android.os.Handler;
import android.os.Message;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.SessionMgr;
import com.talletia.iptvclient.android.androidsdk.common.SessionUtil;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseResponse;
import com.talletia.iptvclient.android.androidsdk.operation.common.ErrCode;
import com.talletia.iptvclient.android.androidsdk.operation.common.MessageConst;
import com.talletia.iptvclient.android.androidsdk.operation.common.MessageData;
import com.talletia.iptvclient.android.androidsdk.operation.common.ProcessMessageThread;
import com.talletia.iptvclient.android.androidsdk.operation.datasource.CommonDataAccesser;
import com.talletia.iptvclient.android.androidsdk.operation.datasource.ICommonDataProcess;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*@Description 数据加载器通用基类 */ 

public abstract class CommonDataLoader implements SessionMgr.ISessionTimeOut,  ICommonDataProcess, ProcessMessageThread.IProcessMessageThread
{

	private static final String LOG_TAG = "CommonDataLoader";
	
	/** 数据加载中回调接口
	 * @Description 数据加载中回调接口
	 *
	 */
	public interface ICommonDataLoader
	{
		/**开始加载数据
		 * @param strGUID
		 * @param instance
		 */
		public void onStartLoadingData(String strGUID, Object instance);
		/**停止加载数据
		 * @param strGUID
		 */
		public void onStopLoadingData(String strGUID);
	}
	
	/** 数据加载网络检测回调接口
	 * @Description 数据加载网络检测回调接口
	 *
	 */
	public interface ICommonDataLoaderNetWorkCheck
	{
		/**判断是否网络错误码，true：是网络错误码
		 * @param iErrorCode
		 * @return
		 */
		public boolean onCheckIsNetWorkErrorCode(int iErrorCode);
		/**弹出网络错误告警信息
		 * @param iErrorCode
		 */
		public void onShowNetWorkErrorMsg(int iErrorCode);
		/**检测网络是否可用
		 * @return true：网络可用
		 */
		public boolean onCheckIsNetWorkAvailable();
	}
	
	/**
	 * 类实例，数据加载中回调接口
	 */
	private static WeakReference<ICommonDataLoader> m_instanceICommonDataLoader = null;
	/**
	 * 类实例，数据加载网络检测回调接口
	 */
	private static WeakReference<ICommonDataLoaderNetWorkCheck> m_instanceICommonDataLoaderNetWorkCheck = null;
	/**
	 * Weak references to every loader built by either constructor, so the static helpers can reach
	 * live loaders without keeping them alive; entries for collected loaders are pruned by
	 * releaseExpiredData and clearAllLoaderInstance, and all access is synchronized on the list
	 * itself.
	 */
	private static List<WeakReference<CommonDataLoader>> mlistInstance = new ArrayList<WeakReference<CommonDataLoader>>();
	

	
	/**
	 * In QCS mode, true makes load() queue the query on ProcessMessageThread and return at once,
	 * while false runs dealLoadDataTask inline on the thread that called load(); being static, it
	 * applies to every loader.
	 */
	private static boolean mbIsThreadDoQuery = false;

	/**
	 * 获取值的字段列表
	 */
	private List<String> mlistResultFields = new ArrayList<String>();
	
	/**
	 * 数据访问器
	 */
	private CommonDataAccesser mDataAccesser = null;
	
	/**
	 * 全局标识ID
	 */
	private String m_strGUID = SessionUtil.genSessionID();
	
	/**
	 * 是否需要进行网络检测
	 */
	private boolean mbNeedDoNetWorkCheckFlag = true;
	/**
	 * 是否通知数据加载开始和停止的回调接口标识
	 */
	private boolean mbIsDoUIInterfaceInstanceFlag = true;
	/**
	 * 响应http head字段
	 */
	private Map<String, Object> mmapResponseHeadFieldValues = new HashMap<String, Object>();
	/**
	 * Session of the request in flight: created in load(), set on the request and copied into
	 * every UpdateUIParam, then finished and set to null by clear() and destroy(), so null means
	 * no request is pending.
	 */
	private String mstrSessionId = null;
	
	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs the loader, so
	 * loaders must be created on a thread with a Looper, and showView, the network error callback
	 * and the timeout Runnable all run on that thread.
	 */
	private Handler mhandlerShowDataInUIHandler = new Handler()
	{
        @Override
        public void handleMessage(Message msg)
        {
        	LogEx.d(LOG_TAG, "CommonDataLoader=" + CommonDataLoader.this + ",mhandlerShowDataInUIHandler=" + mhandlerShowDataInUIHandler);
        	if(!(msg.obj instanceof UpdateUIParam))
        	{
                LogEx.w(LOG_TAG, "msg.obj not instanceof UpdateUIParam:" + msg.obj);
        		return;
        	}
        	UpdateUIParam param = (UpdateUIParam)msg.obj;
        	if(null == param)
        	{
                LogEx.w(LOG_TAG, "param is null!");
                return;
        	}
    		int iMsgCode = param.getMsgCode();
    		LogEx.d(LOG_TAG, "iMsgCode = " + iMsgCode);
    		LogEx.d(LOG_TAG, "sessionid=" + param.getSessionCode());
			// Only params whose session SessionMgr still reports as valid reach showView; the
			// session is finished before the view is updated, so this param is the last step of
			// that request.
			if(false == SessionMgr.getInstance().isSessionValid(param.getSessionCode()))
			{
				LogEx.w(LOG_TAG, "Invalid session id=" + param.getSessionCode());
				return;
			}
			SessionMgr.getInstance().finishSession(param.getSessionCode());
    		int iErrorCode = param.getErrorCode();
    		LogEx.d(LOG_TAG, "iErrorCode = " + iErrorCode);
			// A non-zero code first goes to the network check callback, which may show a message,
			// and showView is still called afterwards with the same param. Example: a failure
			// param from dealLoadDataTask with code E reaches checkAndShowNetWorkErrorMsg(E) and
			// then showView with a response whose result code is E.
			if(0 != iErrorCode )
			{
				checkAndShowNetWorkErrorMsg(iErrorCode);
			}
    		LogEx.d(LOG_TAG, "iMsgCode = " + iMsgCode);

    		dealUIUpdateWhenDataResponse(param);
    		super.handleMessage(msg);
        }
    };
    
    /**处理数据回包，更新UI
     * @param updateUIParam
     */
    private void dealUIUpdateWhenDataResponse(UpdateUIParam updateUIParam)
    {
		// A param without MessageData ends here without a view update, since showView needs the
		// request and response taken from it.
		if(null == updateUIParam)
		{
			LogEx.w(LOG_TAG, "param is null.");
			return;
		}
		if(null == updateUIParam.getMessageData())
		{
			LogEx.w(LOG_TAG, "param.getMessageData() is null.");
			return;
		}
		showView(updateUIParam.getMessageData().getRequest(), updateUIParam.getMessageData().getResponse());
    }

    /**
     * 构造方法。
     * @param listResultFields List<String>,  需要获取的字段列表
     *
     */
    public CommonDataLoader(List<String> listResultFields)
    {
        LogEx.d(LOG_TAG, "CommonDataLoader=" + this + ",listResultFields=" + listResultFields);
        if(null != listResultFields)
        {
        	mlistResultFields.clear();
        	mlistResultFields.addAll(listResultFields);
        }
        else
        {
        	LogEx.w(LOG_TAG, "listResultFields is null!");
        }
        LogEx.d(LOG_TAG, "new DataAccesser with mhandlerShowDataInUIHandler=" + mhandlerShowDataInUIHandler);
		// The accesser receives the UI handler and this loader as its callback object;
		// registration in the static list comes last, after both are set.
		mDataAccesser = new CommonDataAccesser(mhandlerShowDataInUIHandler);
        LogEx.d(LOG_TAG, "mDataAccesser=" + mDataAccesser + ", with mhandlerShowDataInUIHandler=" + mhandlerShowDataInUIHandler);
        mDataAccesser.setICommonDataAccesser(this);
        
        addInstance(this);
    }
    
    /**
     * 构造方法。
     * @param listResultFields List<String>,  需要获取的字段列表
     *
     */
    public CommonDataLoader(List<String> listResultFields, int iRequestId)
    {
        LogEx.d(LOG_TAG, "CommonDataLoader=" + this + ",listResultFields=" + listResultFields);
        if(null != listResultFields)
        {
        	mlistResultFields.clear();
        	mlistResultFields.addAll(listResultFields);
        }
        else
        {
        	LogEx.w(LOG_TAG, "listResultFields is null!");
        }
        LogEx.d(LOG_TAG, "new DataAccesser with mhandlerShowDataInUIHandler=" + mhandlerShowDataInUIHandler);
		// Same steps as the other constructor, except the request id is passed on to the accesser.
		mDataAccesser = new CommonDataAccesser(mhandlerShowDataInUIHandler, iRequestId);
        LogEx.d(LOG_TAG, "mDataAccesser=" + mDataAccesser + ", with mhandlerShowDataInUIHandler=" + mhandlerShowDataInUIHandler);
        mDataAccesser.setICommonDataAccesser(this);
        
        addInstance(this);
    }
    
    /**
     * Tells the loading callback to stop, finishes any pending session and destroys the accesser;
     * the view is not reset, and the weak entry in the static list stays until the loader is
     * collected and pruned.
     */
    public void destroy()
    {
        LogEx.d(LOG_TAG, "commondataloader do destroy!");
    	
    	notifyLoadingDataStop();
		if(null != mstrSessionId)
		{
			SessionMgr.getInstance().finishSession(mstrSessionId);
			mstrSessionId = null;
		}
    	mDataAccesser.destroy();
    };
    
	/**
	 * 释放数据和显示
	 */
	public void clear()
	{
        LogEx.d(LOG_TAG, "commondataloader do clear!");
    	
		// The view is reset first, then the pending session, the accesser state and the saved head
		// values are dropped; this runs at the start of every load() and from
		// clearAllLoaderInstance.
		resetView();
		if(null != mstrSessionId)
		{
			SessionMgr.getInstance().finishSession(mstrSessionId);
			mstrSessionId = null;
		}
		mDataAccesser.reset();
		mmapResponseHeadFieldValues.clear();

		notifyLoadingDataStop();
	}
	
	/**
	 * 是否支持RAW数据格式访问。
	 * @param bIsRawMode 是否支持RAW数据格式访问。
	 */
	public void setRawMode(boolean bIsRawMode)
	{
        LogEx.i(LOG_TAG, "bIsRawMode=" + bIsRawMode);
		mDataAccesser.setRawMode(bIsRawMode);
	}
	
	/**
	 * 设置返回错误码字段名
	 * @param strErrorCodeKey  String,返回错误码字段名
	 */
	public void setErrorCodeKey(String strErrorCodeKey)
	{
        LogEx.d(LOG_TAG, "strErrorCodeKey=" + strErrorCodeKey);
		mDataAccesser.setErrorCodeKey(strErrorCodeKey);
	}
	
	/**
	 * 设置返回正确码
	 * @param iOK 返回正确码。
	 */
	public void setErrorCodeOK(int iOK)
	{
		mDataAccesser.setErrorCodeOK(iOK);
	}
	
	/**
	 * 获取非空标记关键字
	 * @return 非空标记关键字
	 */
	public String getNotNullMarkKeyWord()
	{
		return mDataAccesser.getNotNullMarkKeyWord();
	}
	
	/**
	 * 设置非空标记关键字
	 * @param strNotNullMarkKeyWord String,非空标记关键字
	 */
	public void setNotNullMarkKeyWord(final String strNotNullMarkKeyWord)
	{
		mDataAccesser.setNotNullMarkKeyWord(strNotNullMarkKeyWord);
	}
	
    /**
     * @param bIsDoUIInterfaceInstanceFlag the bIsDoUIInterfaceInstanceFlag to set
     */
    public void setIsDoUIInterfaceInstanceFlag(boolean bIsDoUIInterfaceInstanceFlag)
    {
        // False suppresses both onStartLoadingData and onStopLoadingData for this loader only.
        mbIsDoUIInterfaceInstanceFlag = bIsDoUIInterfaceInstanceFlag;
    }

    /**
     * @param bNeedDoNetWorkCheckFlag the bNeedDoNetWorkCheckFlag to set
     */
    public void setNeedDoNetWorkCheckFlag(boolean bNeedDoNetWorkCheckFlag)
    {
        // Only affects checkAndShowNetWorkErrorMsg, that is whether error messages are shown;
        // checkNetWorkAvaiable still asks the network callback when this is false, so a load can
        // fail on an unavailable network without any message.
        mbNeedDoNetWorkCheckFlag = bNeedDoNetWorkCheckFlag;
    }

    /**
     * @return the mbIsDoUIInterfaceInstanceFlag
     */
    public boolean getIsDoUIInterfaceInstanceFlag()
    {
        return mbIsDoUIInterfaceInstanceFlag;
    }
    
    /**
	 * 进行方法
	 * @return int，返回错误码
	 */
	public int load()
	{
        // Returns -1 when getRequest() gives null, a non-zero network or query code in the direct
        // path, and 0 otherwise; in QCS mode failures are delivered through the UI handler
        // instead, so 0 does not mean the query started.
        LogEx.d(LOG_TAG, "commondataloader begin load data!");
    	// clear() finishes the previous session and sets mstrSessionId to null, so the branch
    	// below always runs and each load() gets a fresh session.
    	clear();
    	if(null == mstrSessionId)
		{
    		BaseRequest request = getRequest();
    		if(null == request)
    		{
    	        LogEx.w(LOG_TAG, "request is null!");
    			return -1;
    		}
    		// Extra result codes that the request counts as success are passed to the accesser;
    		// dealDataResponseMsg checks the same list on the response side.
    		List<Integer> listOtherSucessResultCode = request.getOtherSucessResultCodes();
    		if(null != listOtherSucessResultCode && false == listOtherSucessResultCode.isEmpty())
    		{
    			for(Integer iSucessResultCode : listOtherSucessResultCode)
    			{
    				mDataAccesser.addOtherSuccessResultCode(iSucessResultCode);
    			}
    		}
            LogEx.d(LOG_TAG, "request.getMsgCode() = " + request.getMsgCode());
            LogEx.d(LOG_TAG, "mstrSessionId = " + mstrSessionId);
    		SessionMgr.SessionData sessionData = new SessionMgr.SessionData();
    		sessionData.m_objUserData = request;
            // A timeout of 0 or less creates a bare session; a positive timeout attaches the
            // request as session data so onSessionTimeOut can build an error for it. In QCS mode
            // dealLoadDataTask attaches the request in either case.
            if(request.getTimeoutInterval() <= 0)
            {
                mstrSessionId = SessionMgr.getInstance().createSession(this);
            }
            else
            {
                mstrSessionId = SessionMgr.getInstance().createSession(this, sessionData, request.getTimeoutInterval());
            }
		}
        LogEx.d(LOG_TAG, "mstrSessionId=" + mstrSessionId);
        // QCS mode leaves request setup, the network check and session start to dealLoadDataTask;
        // the other mode does them right here.
        if(true == AndroidSDKMgr.getUseQCS())
        {
    		LogEx.d(LOG_TAG, "mbIsThreadDoQuery=" + mbIsThreadDoQuery);
    		if(true == mbIsThreadDoQuery)
    		{
    			startThreadTask();
    		}
    		else
    		{        		
    			Object obj = dealLoadDataTask();
            	UpdateUIParam updateUIParam = (UpdateUIParam) obj;
            	if (null != updateUIParam)
            	{
                	// The failure param is posted rather than shown directly, so showView runs
                	// later from the handler queue even when load() was called on the handler
                	// thread, and only after the session check in handleMessage.
                	Message msg = mhandlerShowDataInUIHandler.obtainMessage();
                	// This is the same query code that processMsg dispatches on and that
                	// dealLoadDataTask stamps into its failure parameter.
                	msg.what = MessageConst.MSG_LOADER_LOADER_DATA;
                	updateUIParam.setMsgCode(MessageConst.MSG_LOADER_LOADER_DATA);
                	msg.obj = updateUIParam;
                	msg.sendToTarget();
            	}
    		}
        }
        else
        {
    		// getRequest() is called again here, so a subclass that builds a new request per call
    		// hands this branch a different object than the one stored in the session.
    		BaseRequest request = getRequest();
    		if(null == request)
    		{
    	        LogEx.w(LOG_TAG, "request is null!");
    			return -1;
    		}
    		request.setSessionId(mstrSessionId);
    		// An unavailable network is reported through the error message callback and returned
    		// without querying; notifyLoadingDataStart is only sent once the query has started
    		// with code 0.
    		int iReturnCode = checkNetWorkAvaiable(request.getMsgCode());
    		if(0 != iReturnCode)
    		{
                LogEx.w(LOG_TAG, "network not avaiable,iRet=" + iReturnCode);
                checkAndShowNetWorkErrorMsg(iReturnCode);
    			return iReturnCode;
    		}
            LogEx.d(LOG_TAG, "network avaiable,iReturnCode=" + iReturnCode);
            // Head field names are set before each query; the values come back with the response
            // and are copied into mmapResponseHeadFieldValues by dealDataResponseMsg.
            mDataAccesser.setResposeHeadFields(getResponseHeadFieldList());
            iReturnCode = mDataAccesser.query(request, mlistResultFields);
    		if(0 != iReturnCode)
    		{
    			return iReturnCode;
    		}
    		notifyLoadingDataStart();
        }
		
		return 0;
	}
	
    /**获取请求对象
     * @return 请求对象
     */
    public abstract BaseRequest getRequest();
    
    /**
     * 获取需要保存的http head字段列表
     * @return 需要保存的http head字段列表
     */
    public List<String> getResponseHeadFieldList()
    {
        // The default null asks for no head fields; subclasses override it to name the headers
        // whose values getResponseHeads() should expose.
        return null;
    }

    /**解析原始数据获取需要的数据列表到BaseResponse.ResponseDataList，
     * 在设置mbIsRawMode=true时，需要实现该方法。
     * @param fields 返回解析后的数据列表
     * @return 返回解析后的数据列表
     */
    public ResponseParseResult onParseResult(final Map<String, Object> fields)
    {
        // Returning null makes dealDataResponseMsg hand showView an empty data list with the
        // response's own result code; a returned result code of 0 replaces the list, code and
        // message with the parsed ones.
        return null;
    }
    
    /**更新视图并填充数据
     * @param request 请求对象
     * @param response 响应对象
     */
    public abstract void showView(BaseRequest request, BaseResponse response);

    /**重置视图
     */
    public abstract void resetView();
    
    /**更新响应对象的扩展字段
     * @param response 响应对象
     */
    public void onUpdateRsp(BaseResponse response)
    {}
    
    //set setICommonDataLoaderInstance here
    /**设置数据加载UI回调接口实例
     * @param instance
     */
    public static void setICommonDataLoaderInstance(ICommonDataLoader instance)
    {
    	// Shared by every loader; the weak reference means the caller must keep the instance
    	// strongly reachable, or start and stop notices stop silently.
    	m_instanceICommonDataLoader = new WeakReference<ICommonDataLoader>(instance);
    }
    
    //set setICommonDataLoaderNetWorkCheckInstance here
    /**设置数据加载网络检测回调接口实例
     * @param instance
     */
    public static void setICommonDataLoaderNetWorkCheckInstance(ICommonDataLoaderNetWorkCheck instance)
    {
    	// Also shared and weak; with no live instance, checkNetWorkAvaiable treats the network as
    	// available and no error message is shown.
    	m_instanceICommonDataLoaderNetWorkCheck = new WeakReference<ICommonDataLoaderNetWorkCheck>(instance);
    }
    
    /**处理开始加载数据任务
     * 
     */
    private Object dealLoadDataTask()
    {
    	// Runs on the thread of load() or of ProcessMessageThread and returns null when the query
    	// started, otherwise a failure UpdateUIParam for the caller to post to the UI handler.
    	int iReturnCode = 0;
    	
		BaseRequest request = getRequest();
		if(null == request)
		{
    		// A missing request yields ErrCode.getErrCode(0, 2), as there is no message code to
    		// combine with.
    		iReturnCode = ErrCode.getErrCode(0, 2);
	        LogEx.w(LOG_TAG, "request is null!");
		}
		else
		{
            LogEx.d(LOG_TAG, "request.getMsgCode() = " + request.getMsgCode());
            LogEx.d(LOG_TAG, "mstrSessionId = " + mstrSessionId);
			// The request carries the session id and is stored as session data before the network
			// check, so onSessionTimeOut can find it even when no timeout interval is set.
			request.setSessionId(mstrSessionId);
    		SessionMgr.SessionData sessionData = new SessionMgr.SessionData();
    		sessionData.m_objUserData = request;
			SessionMgr.getInstance().setSessionData(mstrSessionId, this, sessionData);
			iReturnCode = checkNetWorkAvaiable(request.getMsgCode());
			if(0 != iReturnCode)
			{
	            LogEx.w(LOG_TAG, "network not avaiable,iReturnCode=" + iReturnCode);
			}
			else
			{
	            LogEx.d(LOG_TAG, "network avaiable,iReturnCode=" + iReturnCode);
	            // The session is only started after the network check passes; a timeout of 0 or
	            // less starts it without an interval.
	            if(request.getTimeoutInterval() <= 0)
	            {
	                SessionMgr.getInstance().startSession(mstrSessionId);
	            }
	            else
	            {
	                SessionMgr.getInstance().startSession(mstrSessionId, request.getTimeoutInterval());
	            }
				
				mDataAccesser.setResposeHeadFields(getResponseHeadFieldList());
	            iReturnCode = mDataAccesser.query(request, mlistResultFields);
	    		if(0 != iReturnCode)
	    		{
	                LogEx.w(LOG_TAG, "mDataAccesser.query error!iReturnCode=" + iReturnCode);
	    		}
			}
		}
    	
        LogEx.d(LOG_TAG, "iReturnCode = " + iReturnCode);
		UpdateUIParam updateUIParam = null;
		if(0 != iReturnCode)
		{
	        LogEx.w(LOG_TAG, "Failed to load data with errorcode=" + iReturnCode);
	        // The failure param mirrors a real result, with page 1, an empty item code list and a
	        // BaseResponse holding the error code and message, so showView can render it like any
	        // other response.
	        updateUIParam = new UpdateUIParam(MessageConst.MSG_LOADER_LOADER_DATA, iReturnCode, "");
	        updateUIParam.setPageNum(1);
	        updateUIParam.setItemCodesList(new ArrayList<>());
			
			MessageData messageData = new MessageData();
			// getRequest() is called again, so the request given to showView is whatever this
			// second call returns, null included.
			messageData.setRequest(getRequest());
			BaseResponse response = new BaseResponse();
			response.setResultCode(iReturnCode);
			response.setErrorMsg("load data error");
			messageData.setResponse(response);
			updateUIParam.setMessageData(messageData);
			updateUIParam.setSessionCode(mstrSessionId);
		}
        else
        {
    		// Start is notified only when a query is actually running; the matching stop comes
    		// from dealDataResponseMsg, onSessionTimeOut, clear() or destroy().
    		notifyLoadingDataStart();
        }

		return updateUIParam;
    }
    
    /**
     * 开始线程任务
     */
    private void startThreadTask()
    {
        // The queued task carries only the query code; ProcessMessageThread hands it back through
        // processMsg, and the weak reference lets a loader dropped in the meantime be collected.
        Message msg = new Message();
        msg.what = MessageConst.MSG_LOADER_LOADER_DATA;
        msg.arg1 = 0;
        msg.obj = null;
        
        ProcessMessageThread.ThreadMessageData threadMessageData = new ProcessMessageThread.ThreadMessageData();
        threadMessageData.m_msg = msg;
        threadMessageData.m_instanceIProcessMsgThread = new WeakReference<>(this);

        ProcessMessageThread.getInstance().addMessage(threadMessageData);
        LogEx.d(LOG_TAG, "add query task end.");
    }
    
    /**处理数据响应
     * @param message 消息对象
     * @return 返回更新UI参数
     */
    @SuppressWarnings("unchecked")
    private Object dealDataResponseMsg(Message message)
    {
		// Returns null, so nothing is shown, for a missing or non-MessageData message, an invalid
		// session or a response-less MessageData; otherwise the returned param's error code
		// decides whether handleMessage raises a network message.
		if(null == message)
		{
	        LogEx.w(LOG_TAG, "msg is null!");
			return null;
		}
        LogEx.d(LOG_TAG, "msg.what=" + message.what);
    	if(!(message.obj instanceof MessageData))
    	{
            LogEx.w(LOG_TAG, "msg.obj not instanceof MessageData:" + message.obj);
    		return null;
    	}
		MessageData msgData = (MessageData)message.obj;
		if(null == msgData)
		{
	        LogEx.w(LOG_TAG, "msgData is null!");
			return null;
		}
		if(false == SessionMgr.getInstance().isSessionValid(msgData.getSessionCode()))
		{
			LogEx.w(LOG_TAG, " invalid SessionID=" + msgData.getSessionCode());
			return null;
		}
		LogEx.d(LOG_TAG, " SessionID=" + msgData.getSessionCode());

        // Stop is notified as soon as a response for a valid session arrives, before the response
        // is inspected.
        notifyLoadingDataStop();
		
		if(null == msgData.getResponse())
		{
			// A missing response ends the session here, since no param will reach handleMessage to
			// finish it.
			SessionMgr.getInstance().finishSession(msgData.getSessionCode());
	        LogEx.w(LOG_TAG, "msgData.getResponse is null!");
			return null;
		}

		// Head values from the previous response are replaced rather than merged.
		mmapResponseHeadFieldValues.clear();
		mmapResponseHeadFieldValues.putAll(msgData.getResponse().getResponseHeadData());
		
		int iReturnCode = msgData.getResponse().getResultCode();
        LogEx.d(LOG_TAG, "iReturnCode=" + iReturnCode);
        // msgData.getRequest() is dereferenced without a check, so the MessageData must carry its
        // request.
        UpdateUIParam updateUIParam = new UpdateUIParam(msgData.getRequest().getMsgCode(), msgData.getResponse().getResultCode(), msgData.getResponse().getErrorMsg());
        updateUIParam.setSessionCode(msgData.getSessionCode());
		updateUIParam.setMessageData(msgData);
		
		// Outside raw mode a non-zero code that is not among the request's extra success codes is
		// only logged; the param still carries it and onUpdateRsp is skipped. Example: code 5 with
		// extra success codes [5] counts as accepted, onUpdateRsp runs, but the param keeps error
		// code 5, so handleMessage still passes 5 to the network check.
		if(0 != iReturnCode &&
            (null == msgData.getRequest().getOtherSucessResultCodes() || false == msgData.getRequest().getOtherSucessResultCodes().contains(iReturnCode))
			&& false == mDataAccesser.isRawMode())
		{
            LogEx.w(LOG_TAG, "Failed to query data by MsgCode=" + msgData.getRequest().getMsgCode() + " with iReturnCode=" + iReturnCode 
                + ",ErrorMsg=" + msgData.getResponse().getErrorMsg());
		}
        else
        {
        	// In raw mode every result code goes through parsing, and only the first map of the
        	// response data list is passed to onParseResult.
        	if(mDataAccesser.isRawMode())
        	{
                LogEx.d(LOG_TAG, "Work in raw mode.");
        		if(null != msgData.getResponse().getResponseDataList() && 0 < msgData.getResponse().getResponseDataList().size())
        		{
        			ResponseParseResult parseResult = onParseResult(msgData.getResponse().getResponseDataList().get(0));
        			if(null != parseResult)
        			{
        				if(0 == parseResult.getResultCode())
        				{
                            LogEx.d(LOG_TAG, "Result list size=" + parseResult.getResults().size());
        		        	// A parse with code 0 replaces the raw list with the parsed results
        		        	// and overwrites both the response and the param codes and messages.
        		        	msgData.getResponse().setResponseDataList(parseResult.getResults());
        		        	msgData.getResponse().setResultCode(parseResult.getResultCode());
        		        	msgData.getResponse().setErrorMsg(parseResult.getErrorMsg());
        		        	updateUIParam.setErrorCode(parseResult.getResultCode());
        		        	updateUIParam.setErrorMsg(parseResult.getErrorMsg());
        				}
        				else
        				{
                            LogEx.d(LOG_TAG, "Parse failed with errorcode=" + parseResult.getResultCode());
               		        // A failed parse still replaces the raw list, with an empty one when
               		        // no results came back, and its code becomes the param's error code.
               		        msgData.getResponse().setResultCode(parseResult.getResultCode());
        		        	msgData.getResponse().setErrorMsg(parseResult.getErrorMsg());
        		        	if(null != parseResult.getResults())
            				{
                				msgData.getResponse().setResponseDataList(parseResult.getResults());
            				}
            				else
            				{
        		        		msgData.getResponse().setResponseDataList(new ArrayList<>());
            				}
               		        updateUIParam.setErrorCode(parseResult.getResultCode());
            		        updateUIParam.setErrorMsg(parseResult.getErrorMsg());
        				}
        			}
        			else
        			{
                        LogEx.w(LOG_TAG, "Parse result is null!");
                		msgData.getResponse().setResponseDataList(new ArrayList<>());
        				updateUIParam.setErrorCode(msgData.getResponse().getResultCode());
        				updateUIParam.setErrorMsg(msgData.getResponse().getErrorMsg());
        			}
        		}
        		else
        		{
                    // No raw data leaves an empty list and the original result code on the param.
                    msgData.getResponse().setResponseDataList(new ArrayList<>());
        			updateUIParam.setErrorCode(iReturnCode);
        			LogEx.w(LOG_TAG, "msgData.getResponse.getResponseDataList is null!");
        		}
        	}
        	// Runs for accepted responses and every raw-mode response, after any parse rewrite, so
        	// subclasses can fill extra response fields before the param is returned.
        	onUpdateRsp(msgData.getResponse());
        }
    	
		return updateUIParam;
    }

    /* (非 Javadoc)
     * @see com.talletia.iptvclient.android.androidsdk.operation.common.ProcessMessageThread.IProcessMessageThread#processMsg(android.os.Message)
     */
    @Override
    public void processMsg(Message msg)
    {
		// Handles the task queued by startThreadTask on the thread ProcessMessageThread uses; on
		// success dealLoadDataTask returns null and nothing is posted, so only failure params go
		// to the UI handler.
		if(null == msg)
		{
	        LogEx.w(LOG_TAG, "msg is null!");
			return;
		}
        int iMsgCode = msg.what;
        LogEx.d(LOG_TAG, "iMsgCode :" + iMsgCode);
        Object obj = null;
        // Only the query code is handled. Any other code produces nothing to post.
        if (iMsgCode == MessageConst.MSG_LOADER_LOADER_DATA)
        {
        	obj = dealLoadDataTask();
        }
        else
        {
            LogEx.w(LOG_TAG, "invalid msg,iMsgCode = " + iMsgCode);
        }

        if (null != obj)
        {
            LogEx.d(LOG_TAG, "updateUIParam is not null ,update ui");
        	UpdateUIParam updateUIParam = (UpdateUIParam) obj;
        	Message msgUpdateUI = mhandlerShowDataInUIHandler.obtainMessage();
            msgUpdateUI.what = MessageConst.MSG_LOADER_LOADER_DATA;
            updateUIParam.setMsgCode(MessageConst.MSG_LOADER_LOADER_DATA);
            msgUpdateUI.obj = updateUIParam;
            msgUpdateUI.sendToTarget();
        }
        else
        {
            LogEx.d(LOG_TAG, "updateUIParam is null");
        }
    }
    
    /**通知数据加载开始
     */
    private void notifyLoadingDataStart()
	{
		// The GUID generated once per loader pairs each start notice with its stop notice, and the
		// loader itself is passed so the callback can identify it.
		if(true == mbIsDoUIInterfaceInstanceFlag)
		{
			ICommonDataLoader instance = null;
			if(null != m_instanceICommonDataLoader)
			{
				instance = m_instanceICommonDataLoader.get();
			}
			if(null != instance)
			{
				instance.onStartLoadingData(m_strGUID, CommonDataLoader.this);
			}
			else
			{
                LogEx.d(LOG_TAG, "instanceICommonDataLoader is null!");
			}
		}
	}
	
    /**通知数据加载停止
     */
    private void notifyLoadingDataStop()
	{
		if(true == mbIsDoUIInterfaceInstanceFlag)
		{
			ICommonDataLoader instance = null;
			if(null != m_instanceICommonDataLoader)
			{
				instance = m_instanceICommonDataLoader.get();
			}
			if(null != instance)
			{
				instance.onStopLoadingData(m_strGUID);
			}
			else
			{
                LogEx.d(LOG_TAG, "instanceICommonDataLoader == null");
			}
		}
	}
    
    /**检测网络错误码并进行告警
     * @param iErrorCode 错误码
     */
    private void checkAndShowNetWorkErrorMsg(int iErrorCode)
    {
    	// Does nothing when checks are disabled or no callback is alive; otherwise the callback
    	// decides which codes count as network errors.
    	if(false == mbNeedDoNetWorkCheckFlag)
    	{
    		return;
    	}
    	ICommonDataLoaderNetWorkCheck instance = null;
		if(null != m_instanceICommonDataLoaderNetWorkCheck)
		{
			instance = m_instanceICommonDataLoaderNetWorkCheck.get();
		}
		if(null != instance)
		{
			if(true == instance.onCheckIsNetWorkErrorCode(iErrorCode))
			{
	            LogEx.d(LOG_TAG, " network error,show error msg, iErrorCode=" + iErrorCode);
				instance.onShowNetWorkErrorMsg(iErrorCode);
			}
		}
	}
	
    /**检测网络是否可用
     * @param iMsgCode 消息码
     * @return 错误码
     */
    private int checkNetWorkAvaiable(int iMsgCode)
	{
    	// A missing callback means the network is assumed available. Example: with a callback
    	// reporting no network and message code M, the result is ErrCode.getErrCode(M, 9), which
    	// load() returns or dealLoadDataTask turns into a failure param.
    	ICommonDataLoaderNetWorkCheck instance = null;
		if(null != m_instanceICommonDataLoaderNetWorkCheck)
		{
			instance = m_instanceICommonDataLoaderNetWorkCheck.get();
		}
		if(null != instance)
		{
			if(false == instance.onCheckIsNetWorkAvailable())
			{
				return ErrCode.getErrCode(iMsgCode, 9);
			}
		}
		
		return 0;
	}
	
	/**
	 * Returns false when the session is already invalid or has no request attached, and true once
	 * a timeout result is queued, with error code ErrCode.getErrCode of the request message code
	 * and 3 and the message time out.
	 */
	@Override
	public boolean onSessionTimeOut(String strSessionId)
	{
        LogEx.d(LOG_TAG, "sessionid=" + strSessionId);
		if(false == SessionMgr.getInstance().isSessionValid(strSessionId))
		{
            LogEx.w(LOG_TAG, "check Invalid sessionid=" + strSessionId);
			return false;
		}

		notifyLoadingDataStop();
		
		SessionMgr.SessionData sessionData = SessionMgr.getInstance().getSessionData(strSessionId);
		if(null == sessionData)
		{
	        LogEx.w(LOG_TAG, "session data is null,Invalid sessionid=" + strSessionId);
			return false;
		}
		final BaseRequest request = (BaseRequest)sessionData.m_objUserData;
		if(null == request)
		{
	        LogEx.w(LOG_TAG, "request is null.");
			return false;
		}

		Message msgUpdateUI = mhandlerShowDataInUIHandler.obtainMessage();
        msgUpdateUI.what = MessageConst.MSG_LOADER_TIME_OUT;
        UpdateUIParam param = new UpdateUIParam(MessageConst.MSG_LOADER_TIME_OUT, ErrCode.getErrCode(request.getMsgCode(), 3), "time out");
        param.setMsgCode(MessageConst.MSG_LOADER_TIME_OUT);
        param.setSessionCode(strSessionId);
		final BaseResponse response = new BaseResponse();
		response.setResultCode(ErrCode.getErrCode(request.getMsgCode(), 3));
		response.setErrorMsg("time out");
		// The Runnable calls showView directly on the handler thread, bypassing handleMessage, so
		// neither the session check nor the network error callback runs for a timeout, and the
		// session is not finished here.
		mhandlerShowDataInUIHandler.post(new Runnable()
			{
				@Override
				public void run()
				{
					showView(request, response);
				}
			});
		return true;
	}

	/**
	 * @param instance the instance to add
	 */
	public static void addInstance(CommonDataLoader instance)
	{
		// Called from both constructors; the lock covers loaders built on different threads.
		synchronized (mlistInstance)
		{
			mlistInstance.add(new WeakReference<CommonDataLoader>(instance));
		}
	}
	
	/**
	 * 释放过期的数据请求引用
	 */
	public static void releaseExpiredData()
	{
		if(null != mlistInstance)
		{
			synchronized (mlistInstance)
			{
				// Walking from the end keeps lower indices valid after a removal. Example: with
				// three entries where indices 2 and 0 are collected, removing index 2 and then
				// index 0 leaves the live loader at index 1 untouched.
				for(int iIndex = mlistInstance.size() - 1; iIndex >= 0; iIndex--)
				{
					WeakReference<CommonDataLoader> wr = mlistInstance.get(iIndex);
					CommonDataLoader instance = null;
					if(null != wr)
					{
						instance = wr.get();
					}
					if(null == instance)
					{
						mlistInstance.remove(iIndex);
					}
				}
			}
		}
	}
	
	/**
	 * 清除所有加载数据
	 */
	public static void clearAllLoaderInstance()
	{
        // Clears each live loader while holding the list lock, so every subclass resetView runs
        // inside it; collected entries are pruned in the same pass.
        LogEx.i(LOG_TAG, "clear All Loader Instance");
		if(null != mlistInstance)
		{
			synchronized (mlistInstance)
			{
                LogEx.i(LOG_TAG, "Instance size is " + mlistInstance.size());
				for(int iIndex = mlistInstance.size() - 1; iIndex >= 0; iIndex--)
				{
					WeakReference<CommonDataLoader> wr = mlistInstance.get(iIndex);
					CommonDataLoader instance = null;
					if(null != wr)
					{
						instance = wr.get();
					}
					if(null != instance)
					{
						instance.clear();
					}
					else
					{
						mlistInstance.remove(iIndex);
					}
				}
			}
		}
	}

	/* (非 Javadoc)
	 * @see com.talletia.iptvclient.android.androidsdk.operation.datasource.ICommonDataProcess#ProcessRspMsg(android.os.Message)
	 */
	@Override
	public Object ProcessRspMsg(final Message msg)
	{
        // Returns the param built by dealDataResponseMsg to the caller, or null when the response
        // should not be shown; it posts nothing itself.
        if(null == msg)
        {
            LogEx.w(LOG_TAG, "msg is null!");
            return null;
        }
        LogEx.d(LOG_TAG, "iMsgCode :" + msg.what);
        Object obj = dealDataResponseMsg(msg);
        if (null != obj)
        {
            LogEx.d(LOG_TAG, "updateUIParam is not null ,update ui");
        }
        else
        {
            LogEx.d(LOG_TAG, "updateUIParam is null");
        }
		return obj;
	}
	
	/**
	 * Returns the internal map itself, so its contents change on the next response or clear() and
	 * callers should copy what they keep.
	 */
	public Map<String, Object> getResponseHeads()
	{
		return mmapResponseHeadFieldValues;
	}
}
