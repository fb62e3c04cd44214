/*
 * Builds HTTP requests from a BaseRequest plus a per-request config entry looked up by request
 * code, sends them directly or through a proxy agent, and turns each reply into a BaseResponse.
 * query records the current request, result fields and page size, then calls requery. requery
 * resolves the URL placeholders, method, parameters and body, then attaches a listener that parses
 * the reply. The listener queues the reply on the worker thread pool with this instance as
 * callback, and onPoolProcessMessage forwards it to the ICommonDataProcess given through
 * setICommonDataAccesser. An EPG result of -1001 triggers a relogin and resend instead.
 */
package com.talletia.iptvclient.android.androidsdk.operation.datasource;

import android.os.Handler;
import android.os.Message;

import com.talletia.androidsdk.download.DataDownload;
import com.talletia.androidsdk.download.bean.DataAttribute;
import com.talletia.androidsdk.http.bean.HttpAttribute;
import com.talletia.androidsdk.http.bean.HttpRequest;
import com.talletia.androidsdk.http.bean.HttpRequestParams;
import com.talletia.androidsdk.http.bean.HttpResponse;
import com.talletia.androidsdk.http.download.IHttpDownloadListener;
import com.talletia.androidsdk.iptvclient.config.RequestConfigParser;
import com.talletia.androidsdk.iptvclient.config.bean.ClientRequest;
import com.talletia.iptvclient.android.androidsdk.SDKLoginMgr;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.androidsdk.operation.agent.AgentFactory;
import com.talletia.iptvclient.android.androidsdk.operation.agent.IAgent;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseResponse;
import com.talletia.iptvclient.android.androidsdk.operation.common.ErrCode;
import com.talletia.iptvclient.android.androidsdk.operation.common.MessageData;
import com.talletia.iptvclient.android.androidsdk.operation.common.RequestBodyGenerator;
import com.talletia.iptvclient.android.androidsdk.operation.common.ResultParser;
import com.talletia.iptvclient.android.androidsdk.operation.common.ServerDate;
import com.talletia.iptvclient.android.androidsdk.operation.login.IIPTVLogin;
import com.talletia.iptvclient.android.androidsdk.operation.login.IIPTVLoginCallback;
import com.talletia.iptvclient.android.androidsdk.uiframe.ConfigMgr;
import com.talletia.iptvclient.android.androidsdk.uiframe.WorkerThreadPool;
import com.talletia.iptvclient.android.androidsdk.uiframe.WorkerThreadPoolMsgData;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Serves as both the data accessor callers use and the worker pool callback, so one instance sends
 * requests and also receives its own queued responses.
 */
public class IPTVDataAccesser implements ICommonDataAccesser,
		WorkerThreadPool.IWorkerThreadPool
{
	private final static String	LOG_TAG				= IPTVDataAccesser.class
															.getSimpleName();
	/**
	 * Set only inside requery, so it always refers to the latest send; destroy, reset and finalize
	 * cancel it and then null it.
	 */
	private HttpRequestParams	httpRequestParams	= null;

	// 数据是否使用原数据模式 -1:未设置 0:否 1:是
	private int					mbIsRawMode			= -1;

	// 用于返回结果的错误码的Key名称
	private String				mstrErrorCodeKey	= null;

	/**
	 * Key name of the error message in results; copied into the request config on every requery,
	 * null included.
	 */
	private String				mstrErrorMsgKey		= null;

	// 用于标记结果非空的字段Key名称
	private String				mstrNotNullMarkKeyWord = null;

	/**
	 * Set by query; setPageNum writes through it, so query must have run before setPageNum is
	 * called.
	 */
	private BaseRequest			mReqCurrent			= null;

	/**
	 * to record the view response keys list
	 */
	private List<String>		mListResultFields	= null;

	/**
	 * the record num per page
	 */
	private int					miRecordNumPerPage	= 10;

	/**
	 * 用于发送Response，在UI线程被处理
	 */
	private Handler				mHandler			= null;

	// 用于处理响应消息的回调
	private ICommonDataProcess m_instanceICommonDataAccesser = null;
	
	/**
	 * The handler supplies the Message objects and is given to the worker pool as the UI-side
	 * handler for every response.
	 */
	public IPTVDataAccesser(Handler handler)
	{
		mHandler = handler;
	}
	
	@Override
	public void addOtherSuccessResultCode(int resultCode) {
		// not implement		
	}

	@Override
	public int downloadImage(String url) {
		// not implement	
		return 0;
	}

	@Override
	public Map<String, Object> getData(int datasetID, String key) {
		// not implement	
		return null;
	}

	@Override
	public List<Map<String, Object>> getDatas(int datasetID, int count,
			String key) {
		// not implement	
		return null;
	}

	@Override
	public void setErrorCodeOK(int iErrorCodeOK) {
		// not implement	

	}

	@Override
	public void setGetAllResult(boolean bGetAll) {
		// not implement	

	}

	@Override
	public void setJBaseDSParamNeedSetFlag(boolean bNeedSet) {
		// not implement	

	}

	@Override
	public void setRequestCodeKey(String key) {
		// not implement	

	}

	@Override
	public void setResposeHeadFields(List<String> headFields) {
		// not implement	

	}

	@Override
	public void OnData(long handler, String fromID, int errorType,
			String errorMessage) {
		// not implement	
		
	}	

	/**
	 * 切换当前页
	 */
	@Override
	public void setPageNum(int iCurPageNum)
	{
		// Only updates the stored request; nothing is sent here.
		mReqCurrent.setPageNum(iCurPageNum);
	}

	@Override
	public int requery(final BaseRequest request, final int pageNum)
	{
		// A request without a request code falls back to its message code as text, e.g. msgCode
		// 1203 is looked up as "1203".
		int msgCode = request.getMsgCode();
		String strRequestCode = request.getRequestCode();
		if(strRequestCode == null)
		{
			strRequestCode = Integer.toString(msgCode);
		}
		final ClientRequest clientRequest = RequestConfigParser.getInstance().getRequestCofig(strRequestCode);
		// Returns -2 when the code has no config entry.
		if(clientRequest == null)
		{
			LogEx.w(LOG_TAG,"request is not confiured in requestconfig.xml! RequestId:"+strRequestCode);
			return -2;
		}
		
		// Mode -1 (never set) leaves the config's own return-raw-data flag as loaded; 0 or 1
		// overrides it.
		if(0 == mbIsRawMode)
		{
			clientRequest.setReturnRawData(false);
		}
		else if(1 == mbIsRawMode)
		{
			clientRequest.setReturnRawData(true);
		}
		
		// These keys are copied on every call, null included, so the parser sees this accessor's
		// current key names.
		clientRequest.setResponseReturnCodeKey(mstrErrorCodeKey);
		clientRequest.setResponseErrorMsgKey(mstrErrorMsgKey);
		clientRequest.setResponseMarkFieldKey(mstrNotNullMarkKeyWord);
		final DataAttribute dataAttribute = new DataAttribute();
		// Built from the configured URL before any ServerUrl override or placeholder replacement,
		// e.g. merge mode 1 and URL "x" give "1-x".
		String strKey = clientRequest.getMergeMode() + "-" + clientRequest.getServerUrl();
		dataAttribute.setMergeMode(clientRequest.getMergeMode());
		dataAttribute.setConcurrentNum(clientRequest.getConcurrentNum());
		dataAttribute.setUniqueKey(strKey);
		
		final HttpAttribute httpAttribute = new HttpAttribute();
		// Config timeouts are in seconds and become milliseconds, e.g. 15 gives 15000; zero or
		// negative keeps the HttpAttribute defaults.
		if(clientRequest.getConnectTimeout() > 0)
		{
			httpAttribute.setConnectTimeout(clientRequest.getConnectTimeout()*1000);
		}
		
		if(clientRequest.getSocketTimeout() > 0)
		{
			httpAttribute.setSocketTimeout(clientRequest.getSocketTimeout()*1000);
		}
		
		String serverUrl = null;
		String charset = null;
		Map<String, String> params = request.getRequestParamsMap();
		if(params!=null)
		{	
			// A ServerUrl param overrides the configured URL; an empty one counts as absent.
			serverUrl = params.get("ServerUrl");
			if(serverUrl != null && "".equals(serverUrl))
			{
				serverUrl = null;
			}
			charset = params.get("HTTP.charset");
		}
		// Returns -3 when neither the params nor the config give a URL.
		if(serverUrl == null)
		{
			serverUrl = clientRequest.getServerUrl();
			if(serverUrl == null || "".equals(serverUrl))
			{
				LogEx.w(LOG_TAG,"ServerUrl is not confiured in requestconfig.xml! RequestId:"+strRequestCode);
				return -3;
			}
			LogEx.d(LOG_TAG,"RequestId:"+strRequestCode+" ServerUrl:"+serverUrl);
		}
		
		//替换{ipadd:port}
		if(-1 != serverUrl.indexOf("{ipadd:port}"))
		{
			// The {ipadd:port} value is built in steps: requestIP and requestPort from the params
			// first, then the login server IP, then the EPG home page host and EPG port.
			String serAddr = "";
			if(params!=null)
			{
				String ip = params.get("requestIP");
				if(ip == null)
				{
					ip = "";
				}
				String port = params.get("requestPort");
				// With a port but no requestIP this yields ":port", which the next step prefixes
				// with the server IP.
				if(port != null)
				{
					serAddr += (ip+":"+port);
				}
				else
				{
					serAddr += ip;
				}
			}
			LogEx.d(LOG_TAG,"serverAddr is 1: " + serAddr);
			//如果为空，使用SerIp
			
			if("".equals(serAddr))
			{
				// An empty address takes the server IP as it is; a leading colon means only the
				// port was known, so the IP goes in front.
				String serIp = SDKLoginMgr.getInstance().getSerIpAddress();
				if(serIp != null)
				{
					serAddr = serIp;
				}
			}
			else if(serAddr.startsWith(":"))
			{
				String serIp = SDKLoginMgr.getInstance().getSerIpAddress();
				if(serIp != null)
				{
					serAddr = serIp + serAddr;
				}
			}
			//使用EPG的IP地址
			if(-1 == serAddr.indexOf(":"))
			{
				// No colon means no port yet: an empty address becomes the home page host plus the
				// EPG port, and a bare host "h" gets ":" and the EPG port appended. A null home
				// page leaves the address unchanged.
				URL homepage = SDKLoginMgr.getInstance().getHomePage();
				if(homepage != null)
				{
					String epgIp= homepage.getHost();
					if("".equals(serAddr))
					{
						serAddr = epgIp + ":" + SDKLoginMgr.getInstance().getEPGPort();
					}
					else if(serAddr.startsWith(":"))
					{
						serAddr = epgIp + serAddr;
					}
					else if(-1 == serAddr.indexOf(":"))
					{
						serAddr += (":"+SDKLoginMgr.getInstance().getEPGPort());
					}
				}
			}
			// Replaces every occurrence; an address still empty here simply removes the
			// placeholder.
			serverUrl = serverUrl.replace("{ipadd:port}", serAddr);
		}
		//添加{frame}	
		if(-1 != serverUrl.indexOf("{frame}"))
		{
			// The value comes from the "{frame}" param, or else from the user info StypeUrl.
			// Without a proxy it is put into the URL. With a proxy the URL keeps the placeholder
			// and the value travels as a param instead.
			String frame = null;
			if(params != null)
			{
				frame = params.get("{frame}");
			}
			if(frame == null)
			{
				frame = SDKLoginMgr.getInstance().getUserInfo("StypeUrl");				
			}
			if(frame != null)
			{
				if(!ConfigMgr.isProxyEnable())
				{
					serverUrl = serverUrl.replace("{frame}", frame);	
				}
				else
				{
					// Creating the map here lets the proxied value reach the body generator and
					// pair list even when the request had no params.
					if(params == null)
					{
						params = new HashMap<String, String>();
					}
					params.put("{frame}", frame);
				}
			}
		}
		
		
		// A requestMethod param overrides the configured method.
		String strRequestMethod = clientRequest.getRequestMethod();
		if(params != null)
		{
			String strRM = params.get("requestMethod");
			if(strRM != null)
			{
				strRequestMethod = strRM;
			}
		}
		
		String defaultMethod = "Post";
		if(strRequestMethod == null)
		{
			strRequestMethod = "Get";
		}
		else
		{
			// Normalized by lowercase substring, checking post, then put, then get, e.g.
			// "HttpPost" gives "Post"; a value matching none stays lowercased.
			strRequestMethod = strRequestMethod.toLowerCase();
			if(-1 != strRequestMethod.indexOf("post"))
			{
				strRequestMethod = "Post";
			}
			else if(-1 != strRequestMethod.indexOf("put"))
			{
				strRequestMethod = "Put";
			}
			else if(-1 != strRequestMethod.indexOf("get"))
			{
				strRequestMethod = "Get";
			}
		}
		
		
		//替换分页号
		if(params != null)
		{
			// The page param is replaced only when its key is already present and pageNum is
			// positive; query passes 1 when the stored page is 0.
			if(params.containsKey(clientRequest.getRequestPageNoKey()))
			{
				if(pageNum > 0)
				{
					params.put(clientRequest.getRequestPageNoKey(), Integer.toString(pageNum));
				}
			}
		}
		// A null generated body means the params go out as name-value pairs, unless a HttpPostBody
		// or requestData param supplies a raw body.
		String body =  RequestBodyGenerator.generateBody(clientRequest, params);
		HttpRequest httpRequest = null;
		if(body == null)
		{
			List<NameValuePair> listNameValuePair = new ArrayList<NameValuePair>();
			if(params != null)
			{
				// The control keys read above are left out of the pairs, and requestIP and {frame}
				// are kept only in proxy mode. Those keys match ignoring case, but the two body
				// keys match exactly. If both body keys are present, the later one in the map's
				// iteration order wins.
				for(String name : params.keySet())
				{
					if("HttpPostBody".equals(name) || "requestData".equals(name))
					{
						body = params.get(name);
						continue;
					}
					else if(!"".equalsIgnoreCase(name)
						&& !"requestID".equalsIgnoreCase(name)
						&& (!"requestIP".equalsIgnoreCase(name) 
								|| (ConfigMgr.isProxyEnable() && "requestIP".equalsIgnoreCase(name)))
						&& !"ServerUrl".equalsIgnoreCase(name)
						&& !"IsReturnRawData".equalsIgnoreCase(name)
						&& !"requestMethod".equalsIgnoreCase(name)
						&& (!"{frame}".equalsIgnoreCase(name) || (ConfigMgr.isProxyEnable() && "{frame}".equalsIgnoreCase(name)))
						&& !"HTTP.charset".equalsIgnoreCase(name))
					{
						listNameValuePair.add(new BasicNameValuePair(name,params.get(name)));
					}
				}
			}
			String referurl = body;
			if(referurl != null)
			{
				LogEx.d(LOG_TAG, "Post or PUT body:"+referurl);
			}
			
			// 有请求体时只允许Post或Put
			if(referurl != null)
			{
				if(!"Post".equalsIgnoreCase(strRequestMethod) && !"Put".equalsIgnoreCase(strRequestMethod))
				{
					strRequestMethod = defaultMethod;
				}				
			}
			
			// This form carries both the pair list and the body, which may be null.
			httpRequest = new HttpRequest(strRequestMethod,serverUrl,listNameValuePair,body);
		}
		else
		{						
			LogEx.d(LOG_TAG, "Post or PUT body:"+body);
			String strRM;
			// A generated body likewise sends anything but Post or Put as Post, and no params go
			// out as pairs in this branch.
			if("Post".equalsIgnoreCase(strRequestMethod) || "Put".equalsIgnoreCase(strRequestMethod))
			{
				strRM = strRequestMethod;
			}
			else
			{
				strRM = defaultMethod;
			}
			httpRequest = new HttpRequest(strRM,serverUrl,body);		
		}
		
		// The same header map is read again in onData to pick the response charset.
		if(request.getHeaderMap() != null)
		{
			Map<String, String> headerMap = request.getHeaderMap();
			for(String header : headerMap.keySet())
			{
				httpRequest.addHeader(header, headerMap.get(header));
			}
		}
	
		httpRequest.setExtra(request);
		// This field holds only the latest request. destroy and reset act on whatever it holds at
		// that moment.
		httpRequestParams = new HttpRequestParams(dataAttribute,httpAttribute,httpRequest,new IHttpDownloadListener()
		{	
			@Override
			public void onError(Exception e)
			{		
				// Errors are only logged; no response message is posted for them.
				LogEx.exception(e);
			}
			
			@Override
			public void onData(final HttpRequest dataRequest,HttpResponse response)
			{
				if(dataRequest == null)
				{
					LogEx.e(LOG_TAG, "HttpRequest is null");
					return;
				}
				
				// Cancellation is checked on arrival and again before posting, since a request may
				// be canceled while its reply is parsed.
				if(dataRequest.isCanceled())
				{
					LogEx.d(LOG_TAG, "HttpRequest canceled:"+dataRequest);
					return;
				}
				
				BaseResponse bRsp = new BaseResponse();
				if(response == null)
				{
					// Result code 4 marks a missing response.
					bRsp.setResultCode(4);
					bRsp.setErrorMsg("HttpResponse is null");
				}
				else
				{
					LogEx.i(LOG_TAG,"Request "+dataRequest.getUrl()+" response code:"+response.getStatusCode());
					if(200 == response.getStatusCode())
					{
						// A null data source counts as the EPG; only EPG replies update the server
						// time offset from the Date header and can trigger relogin.
						String url = clientRequest.getDataFrom();
						if(url == null || "epg".equals(url))
						{
							Map<String, String> headerMap = response.getHeaderMap();
							if(headerMap != null)
							{
								ServerDate.setEpgTimeOffset(headerMap.get("Date"));
							}
						}
						// A request header matched against "charset" sets the response charset
						// before the body is logged and parsed.
						if(request.getHeaderMap() != null)
						{
							Map<String, String> headerMap = request.getHeaderMap();
							for(String header : headerMap.keySet())
							{
								if(StringUtil.isSameString(header,"charset"))
								{
									response.setCharset(headerMap.get(header));
								}
							}
						}
						LogEx.d(LOG_TAG, "Request "+dataRequest.getUrl()+" response body:"+response.getBody());
						// Uses the result fields stored by the latest query call, read when the
						// reply arrives, not when this request was sent.
						final BaseResponse rsp = ResultParser.parseResult(response.getBody(), mListResultFields,clientRequest);
						// Kept so a successful relogin can resend with this same listener.
						final IHttpDownloadListener listener = this;
						
						// 会话失效时重新登录后再发送请求
						if((url == null || "epg".equals(url)) && rsp.getResultCode() == -1001)
						{
							// Result -1001 starts a relogin instead of posting. Success resends
							// the original HttpRequest with the same attributes. Error or login
							// failure posts the -1001 response. Cancel, logout and notify post
							// nothing.
							IIPTVLogin login = SDKLoginMgr.getInstance().getLoginImpl();							
							login.relogin(new IIPTVLoginCallback(){
								@Override
								public void onCancel()
								{								
								}

								@Override
								public void onError(int eid,long ecode, String info)
								{								
									if (dataRequest.isCanceled())
									{
										LogEx.d(LOG_TAG, "HttpRequest canceled:"
												+ dataRequest);
										return;
									}
									// Posts the parsed -1001 response through the worker pool in
									// the same way as a normal reply.
									Message msg = mHandler.obtainMessage();
									MessageData msgData = new MessageData();
									msgData.setRequest(request);
									msgData.setResponse(rsp);
									msgData.setSessionCode(request.getSessionId());
									msg.obj = msgData;

									WorkerThreadPoolMsgData poolMsgData = new WorkerThreadPoolMsgData();
									poolMsgData.setHandlerInUI(mHandler);
									poolMsgData
											.setInstanceIWorkderThreadPool(IPTVDataAccesser.this);
									poolMsgData.setMessage(msg);
									WorkerThreadPool.getInstance().addMsgData(
											poolMsgData);
									LogEx.d(LOG_TAG,
											"add to worker thread list.");
								
								}

								@Override
								public void onLoginFailed(long ecode, String info)
								{
									Message msg = mHandler.obtainMessage();
									MessageData msgData = new MessageData();
									msgData.setRequest(request);
									msgData.setResponse(rsp);
									msgData.setSessionCode(request.getSessionId());
									msg.obj = msgData;

									WorkerThreadPoolMsgData poolMsgData = new WorkerThreadPoolMsgData();
									poolMsgData.setHandlerInUI(mHandler);
									poolMsgData
											.setInstanceIWorkderThreadPool(IPTVDataAccesser.this);
									poolMsgData.setMessage(msg);
									WorkerThreadPool.getInstance().addMsgData(
											poolMsgData);
									LogEx.d(LOG_TAG,
											"add to worker thread list.");
								}

								@Override
								public void onLoginSuccess()
								{
									// Reuses the original HttpRequest and listener, so the resent
									// reply comes back through this same onData.
									HttpRequestParams resendParams = new HttpRequestParams(dataAttribute,httpAttribute,dataRequest,listener);
									if (ConfigMgr.isProxyEnable())
									{
										// 代理模式
										IAgent agent = AgentFactory
												.getAgent(ConfigMgr
														.getProxyType());
										// With no agent for the proxy type nothing is resent and
										// nothing is posted.
										if (agent == null)
										{
											return;
										}
										agent.send(clientRequest,resendParams);
									}
									else
									{
										DataDownload.getInstance().sendHttpRequest(resendParams);
									}
								}

								@Override
								public void onLogout(int eid, String info)
								{								
								}

								@Override
								public void onNotify(int eid, long ecode,
										String info)
								{							
								}							
							});
							return;
						}
						bRsp = rsp;
					}
					else if(206 == response.getStatusCode())
					{
						// 206 bodies are not parsed and arrive as one row holding the whole body
						// under the key RawData, with result code 206.
						String strRawData = response.getBody();
						List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("RawData", strRawData);
						dataList.add(map);
						bRsp.setResultCode(206);
						bRsp.setResponseDataList(dataList);
					}
					else 
					{
						// Any other status becomes the result code, e.g. 404, with no data list.
						bRsp.setResultCode(response.getStatusCode());				
					}
				}
				
				if(dataRequest.isCanceled())
				{
					LogEx.d(LOG_TAG, "HttpRequest canceled:"+dataRequest);
					return;
				}
													
				if(response != null)
				{
					// Headers are copied into a new map; a null header map gives an empty one.
					Map<String, String> map = response.getHeaderMap();
					Map<String, String> hashMap = new HashMap<String, String>();
					if(map != null)
					{
						for(Iterator<?> iter = map.entrySet().iterator();iter.hasNext();)
						{
							Map.Entry<?,?> entry = (Map.Entry<?,?>)iter.next();
							hashMap.put((String)entry.getKey(), (String)entry.getValue());
						}
					}
					bRsp.setResponseHeadData(hashMap);
				}
				
				// The message goes into the worker pool rather than straight to mHandler, with
				// this instance as the pool callback whose onPoolProcessMessage hands it to the
				// ICommonDataProcess.
				Message msg = mHandler.obtainMessage();
				MessageData msgData = new MessageData();
				msgData.setRequest(request);
				msgData.setResponse(bRsp);
				msgData.setSessionCode(request.getSessionId());
				msg.obj = msgData;
				
				WorkerThreadPoolMsgData poolMsgData = new WorkerThreadPoolMsgData();
				poolMsgData.setHandlerInUI(mHandler);
				poolMsgData.setInstanceIWorkderThreadPool(IPTVDataAccesser.this);
				poolMsgData.setMessage(msg);
				WorkerThreadPool.getInstance().addMsgData(poolMsgData);
				LogEx.d(LOG_TAG, "add to worker thread list.");								
			}

			@Override
			public void onCancel(HttpRequest request, HttpResponse response)
			{
				LogEx.d(LOG_TAG, "HttpRequest canceled:"+request);				
			}
		});
		// Returns -1 when proxy mode has no agent for the configured type. A return of 0 only
		// means the request was handed off; the result arrives later through the listener.
		if (ConfigMgr.isProxyEnable())
		{
			// 代理模式
			IAgent agent = AgentFactory.getAgent(ConfigMgr.getProxyType());
			if (agent == null)
			{
				return -1;
			}
			agent.send(clientRequest,httpRequestParams);
		}
		else
		{
			DataDownload.getInstance().sendHttpRequest(httpRequestParams);
		}
		return 0;
	}

	/**
	 * Stores the request and result fields used by the listener, then sends page 1 when the
	 * request's page is 0 and its own page otherwise.
	 */
	@Override
	public int query(BaseRequest req, List<String> listResultFields)
	{
		LogEx.d(LOG_TAG,
				"Test query: " + req.getMsgCode());
		mReqCurrent = req;
		mListResultFields = listResultFields;

		// Invalid requests return ErrCode.getErrCode(0, 2), after the stored request and fields
		// have already been replaced.
		if (!req.isValidateReq())
		{
			LogEx.w(LOG_TAG, "Invalid req.");
			return ErrCode.getErrCode(0, 2);
		}

		// Empty result fields are only logged; the query still goes ahead.
		if (null == listResultFields || listResultFields.size() <= 0)
		{
			LogEx.w(LOG_TAG, "listResultFields is null");

		}

		LogEx.d(LOG_TAG, "req=" + req + ",listResultFields="
				+ listResultFields);
		LogEx.d(LOG_TAG, "msgCode=" + req.getMsgCode());
		
		// Page size 0 takes the last size remembered here (10 at first); any other value, -1
		// included, is remembered for later. E.g. sizes 20 then 0 give the second request 20.
		if (0 == mReqCurrent.getRecordNumPerPage())
		{
			mReqCurrent.setRecordNumPerPage(miRecordNumPerPage);
		}
		else if (-1 == mReqCurrent.getRecordNumPerPage())
		{
			miRecordNumPerPage = -1;
		}
		else
		{
			miRecordNumPerPage = mReqCurrent.getRecordNumPerPage();
		}

		if(0 == mReqCurrent.getPageNum())
		{
			return requery(mReqCurrent,1);
		}
		else
		{
			return requery(mReqCurrent,mReqCurrent.getPageNum());
		}
	}

	@Override
	public void destroy()
	{
		// Cancels the request held in httpRequestParams and clears the field, so a second call
		// does nothing.
		if (httpRequestParams != null)
		{
			DataDownload.getInstance().cancelHttpRequest(httpRequestParams);
			httpRequestParams = null;
		}
	}

	@Override
	protected void finalize() throws Throwable
	{
		// Performs the same cancel as destroy when the object is collected.
		if (httpRequestParams != null)
		{
			DataDownload.getInstance().cancelHttpRequest(httpRequestParams);
			httpRequestParams = null;
		}
		super.finalize();
	}

	/**
	 * 设置数据为原数据模式
	 */
	@Override
	public void setRawMode(boolean bIsRawMode)
	{
		// Once set, the mode never returns to -1, so every later requery overrides the config's
		// raw flag.
		if(bIsRawMode)
		{
			mbIsRawMode = 1;
		}
		else
		{
			mbIsRawMode = 0;
		}
	}

	/**
	 * 获取是否为原数据模式
	 * 
	 * @return true:原数据模式；否则为false
	 */
	@Override
	public boolean getRawMode()
	{
		// Unset (-1) and 0 both report false, the same as isRawMode.
		if(1 == mbIsRawMode)
		{
			return true;
		}
		return false;
	}

	/**
	 * 判断是否是使用原数据模式
	 * 
	 * @return 返回true:是原数据模式，其它(无此模式设置或false)为否
	 */
	@Override
	public boolean isRawMode()
	{
		if(1 == mbIsRawMode)
		{
			return true;
		}
		return false;
	}

	/**
	 * 设置用于返回结果的错误码的Key名称
	 * 
	 * @param strErrorCodeKey
	 *            错误码的Key名称
	 */
	@Override
	public void setErrorCodeKey(String strErrorCodeKey)
	{
		mstrErrorCodeKey = strErrorCodeKey;
	}

	/**
	 * 设置用于返回结果的错误信息的Key名称
	 * 
	 * @param strErrorMsgKey
	 *            错误信息的Key名称
	 */
	@Override
	public void setErrorMsgKey(String strErrorMsgKey)
	{
		mstrErrorMsgKey = strErrorMsgKey;
	}

	@Override
	public String getNotNullMarkKeyWord()
	{
		return mstrNotNullMarkKeyWord;
	}

	@Override
	public void setNotNullMarkKeyWord(String strMarkKey)
	{
		mstrNotNullMarkKeyWord = strMarkKey;
	}

	@Override
	public void reset()
	{
		// Performs the same cancel and clear as destroy.
		if (httpRequestParams != null)
		{
			DataDownload.getInstance().cancelHttpRequest(httpRequestParams);
			httpRequestParams = null;
		}		
	}

	@Override
	public void setICommonDataAccesser(ICommonDataProcess icda) {
		// A null argument is ignored, so the processor cannot be cleared through this method.
		if(icda != null){
			m_instanceICommonDataAccesser = icda;
		}	
	}

	@Override
	public Object onPoolProcessMessage(Message msg) {
		LogEx.d(LOG_TAG,
		"onProcessMessage begin");
		// Read once into a local so the null check and the call use the same reference; returns
		// null when no processor is set.
		ICommonDataProcess tempdao = m_instanceICommonDataAccesser;
		if (tempdao != null) 
		{
			return tempdao.ProcessRspMsg(msg);
		}
		LogEx.d(LOG_TAG,
		"onProcessMessage end");
		return null;
	}
}
