/*
 * Routes the client's HTTP requests through an agent server that hands out access tokens, and
 * turns the agent's replies back into the responses the original callers expect. send is the entry
 * point. Requests not marked for the agent go straight to DataDownload, and the others are
 * rewritten by kind (token, accounts, version info, image or generic data) into calls on the
 * agent's URLs, each with a wrapping listener that unpacks the reply for the caller's listener.
 * The private doHandshake gets tokens with one of three grant types, keeps them in fields that
 * later sends read, and schedules mRefreshToken on mHandler to renew them before they expire. When
 * a reply reports invalid_token, the wrapper runs a refresh_token handshake and calls send again
 * with the same arguments. Most failures reach the caller as HTTP 200 responses with a generated
 * JSON error body, while image failures become 404 responses without a body.
 */
package com.talletia.iptvclient.android.androidsdk.operation.agent.impl;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;

import com.talletia.androidsdk.download.DataDownload;
import com.talletia.androidsdk.http.SessionMgr;
import com.talletia.androidsdk.http.bean.HttpAttribute;
import com.talletia.androidsdk.http.bean.HttpRequest;
import com.talletia.androidsdk.http.bean.HttpRequestParams;
import com.talletia.androidsdk.http.bean.HttpResponse;
import com.talletia.androidsdk.http.bean.HttpsRequest;
import com.talletia.androidsdk.http.bean.HttpsRequestParams;
import com.talletia.androidsdk.http.download.IHttpDownloadListener;
import com.talletia.androidsdk.iptvclient.config.CBTAgentConfigParser;
import com.talletia.androidsdk.iptvclient.config.RequestConfigParser;
import com.talletia.androidsdk.iptvclient.config.bean.ClientRequest;
import com.talletia.androidsdk.json.JsonObjectParser;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.operation.agent.IAgent;
import com.talletia.iptvclient.android.androidsdk.operation.agent.IHandshakeCallback;
import com.talletia.iptvclient.android.androidsdk.operation.agent.bean.CBTAgentAccountsRsp;
import com.talletia.iptvclient.android.androidsdk.operation.agent.bean.CBTAgentDataRsp;
import com.talletia.iptvclient.android.androidsdk.operation.agent.bean.CBTAgentFileRsp;
import com.talletia.iptvclient.android.androidsdk.operation.agent.bean.CBTAgentImageRsp;
import com.talletia.iptvclient.android.androidsdk.operation.agent.bean.CBTAgentTokenRsp;
import com.talletia.iptvclient.android.androidsdk.operation.common.ErrCode;
import com.talletia.iptvclient.android.androidsdk.uiframe.ConfigMgr;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.UnsupportedCharsetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;

public class CBTAgent implements IAgent{

	private static final String TYPE_JSON = "JSON";
	/**
	 * Compared case-insensitively with the config's response value; when it matches, genErrorRsp
	 * writes the fixed error/error_desc keys instead of the configured ones.
	 */
	private static final String TYPE_OBJECT = "OBJECT";
	/**
	 * Compared case-insensitively with the config's request and response types; when it matches,
	 * bodies are entity-escaped on the way out and unescaped on the way back.
	 */
	private static final String TYPE_XML = "XML";
	
	/**
	 * Values sent as grant_type in the token request. mGrant_type must equal one of these, or
	 * doHandshake reports invalid_grant_type and sends nothing.
	 */
	private static final String GRANTTYPE_APPLICATION = "client_credentials";
	private static final String GRANTTYPE_PASSWORD = "password";
	private static final String GRANTTYPE_REFRESHTOKEN = "refresh_token";
	
	/**
	 * Result codes passed to IHandshakeCallback. For a reply to count as successful, the agent's
	 * error field must also equal SUCCESS, so a reply with no error field is a failure.
	 */
	private static final String FAILED = "failed";
	private static final String SUCCESS = "none";
	
	/**
	 * Error type names that genErrorRsp maps to numeric codes through the agent config.
	 * ERR_AGENT_INVALID_TOKEN is also matched against the agent's error field, where it triggers a
	 * token refresh and a resend.
	 */
	private static final String ERR_AGENT_ARGUMENT_EXCEPTION = "argument_exception";
	private static final String ERR_AGENT_INVALID_GRNNTTYPE = "invalid_grant_type";
	private static final String ERR_AGENT_INVALID_TOKEN = "invalid_token";
	
	/**
	 * Codes for local failures. They are reported to handshake callbacks and, on the send paths,
	 * turned into error bodies by genErrorRsp.
	 */
	private static final String ERR_PARAM_IS_NULL = "param_is_null";
	private static final String ERR_REQ_EMPTY = "request_is_null";
	private static final String ERR_RSP_EMPTY = "response_is_null";
	private static final String ERR_RSP_PARSEFAILED = "response_parse_failed";
	
	private static final String LOG_TAG = "CBTAgent";
	
	/**
	 * Credentials and grant state shared by every handshake. send, the public doHandshake, the
	 * reply listeners and mRefreshToken overwrite them, and the private doHandshake reads whatever
	 * they hold when it runs.
	 */
	private String mUsername;
	private String mPassword;
	private String mClient_id;
	private String mClient_secret;
	/**
	 * No code here sets this back to null, so the default choice in doHandshake only applies
	 * before the first assignment; after that, each handshake uses the last grant set by any path.
	 */
	private String mGrant_type;
	/**
	 * Refresh token from the latest successful token reply; the refresh_token grant cannot be sent
	 * without it.
	 */
	private String mRefresh_token;
	
	/**
	 * Token from the password grant. The accounts, image and data requests send it as
	 * access_token, and version requests prefer it when it is set.
	 */
	private String mPWD_Access_token;
	/**
	 * Token from the client_credentials grant. Only the version request sends its value; the other
	 * paths only check that it is present.
	 */
	private String mAPP_Access_token;
	/**
	 * Delay in milliseconds before the next scheduled refresh: the token lifetime minus the
	 * configured refresh interval. Zero or less means no refresh is scheduled, and it also stops
	 * mRefreshToken from rescheduling itself.
	 */
	private int mRefreshInterval;
	/**
	 * Token lifetime in milliseconds, taken from expires_in seconds in the latest token reply.
	 */
	private int mExpires_in;
	
	/**
	 * Shared instance created by getInstance. All token and credential state lives on it, so every
	 * caller sees the same tokens.
	 */
	public static CBTAgent mAgent=null;
	
	/**
	 * The first call constructs the instance, and with it mHandler, on the calling thread. That
	 * thread must have a Looper, and scheduled refreshes run on it.
	 */
	public static CBTAgent getInstance() {
		if(mAgent==null){
			mAgent=new CBTAgent();
		}
		return mAgent;
	}
	
	/**
	 * Must run before any handshake. It loads the agent config that the other methods query, plus
	 * the client id and secret; without those two, doHandshake stops with param_is_null.
	 */
	@Override
	public void init(Context context) {
		CBTAgentConfigParser.getInstance().readConfig(context);
		mExpires_in=CBTAgentConfigParser.getInstance().getRefreshInverval();
		mClient_id=ConfigMgr.readPropertie("ClientID");
		mClient_secret=ConfigMgr.readPropertie("ClientSecret");
	}
	
	/**
	 * Both username and password must be present in params, or the callback gets param_is_null and
	 * no request is made. Setting the grant to password replaces whatever grant an earlier path
	 * left behind, such as refresh_token after a scheduled refresh.
	 */
	@Override
	public void doHandshake(Map<String, String> params,
			IHandshakeCallback callback) {
		boolean handshake=false;
		if(params!=null){
			mUsername=params.get("username");
			mPassword=params.get("password");
			if(mUsername!=null&&mPassword!=null){
				handshake=true;
			}
		}
		if(!handshake){
			LogEx.w(LOG_TAG, "Handshake params required! username & password");
			if(callback!=null){
				callback.onResult(ERR_PARAM_IS_NULL, "username & password required!",null);
			}
			return;
		}
		mGrant_type=GRANTTYPE_PASSWORD;
		doHandshake(callback);
	}
	
	/**
	 * Sends one token request for the current mGrant_type and reports the outcome through
	 * callback, which may be null. The checks run in this order: agent disabled (reported as
	 * SUCCESS, with no request and no token), missing client credentials, then the parameters each
	 * grant needs. On success the token is stored under the grant that was sent and a refresh is
	 * scheduled, so callers that need the new token read it inside their callback.
	 */
	private void doHandshake(final IHandshakeCallback callback) {
		if(!CBTAgentConfigParser.getInstance().agentEnabled()){
			if(callback!=null){
				callback.onResult(SUCCESS, "Agent not need.",null);
			}
			return;
		}
		
		if(mClient_id==null||mClient_secret==null){
			if(callback!=null){
				callback.onResult(ERR_PARAM_IS_NULL, "Handshake params required!",null);
			}
			return;
		}
		
		// Example: with no grant set yet and neither credential known, the application grant is
		// used; if either credential is set, the password grant is chosen, and it then requires
		// both.
		if(mGrant_type==null){
			if(mUsername==null&&mPassword==null){
				mGrant_type=GRANTTYPE_APPLICATION;
			} else {
				mGrant_type=GRANTTYPE_PASSWORD;
			}
		}
		
		// Fields the chosen grant does not use go out as empty strings, so the JSON always carries
		// all six keys.
		String refresh_token = "";
		String username="";
		String password="";
		if(GRANTTYPE_PASSWORD.equals(mGrant_type)){
			username=this.mUsername;
			password=this.mPassword;
			if(username==null||password==null){
				LogEx.w(LOG_TAG, "Handshake params required!");
				if(callback!=null){
					callback.onResult(ERR_PARAM_IS_NULL, "Handshake params required!",null);
				}
				return;
			}
		} else if(GRANTTYPE_REFRESHTOKEN.equals(mGrant_type)){
			refresh_token=this.mRefresh_token;
			if(refresh_token==null){
				LogEx.w(LOG_TAG, "Handshake refresh_token required!");
				if(callback!=null){
					callback.onResult(ERR_PARAM_IS_NULL, "Handshake refresh_token required!",null);
				}
				return;
			}
		} else if(GRANTTYPE_APPLICATION.equals(mGrant_type)){
			
		} else {
			LogEx.w(LOG_TAG, "Unknow grant_type!Ignore.");
			if(callback!=null){
				callback.onResult(ERR_AGENT_INVALID_GRNNTTYPE, "Invalid grant_type!",null);
			}
			return;
		}
		
		StringBuilder abstractXml=new StringBuilder();
		abstractXml.append("{");
		// The grant is captured now because other paths may change mGrant_type before the reply
		// arrives, and the token has to be stored under the grant that was actually sent.
		final String grantType=mGrant_type;
		abstractXml.append("\"grant_type\":\"").append(grantType).append("\"");
		abstractXml.append(",");
		abstractXml.append("\"client_id\":\"").append(mClient_id).append("\"");
		abstractXml.append(",");
		abstractXml.append("\"client_secret\":\"").append(mClient_secret).append("\"");
		abstractXml.append(",");
		abstractXml.append("\"refresh_token\":\"").append(refresh_token).append("\"");
		abstractXml.append(",");
		// Backslashes are doubled before quotes are escaped, so the backslash added for a quote is
		// not doubled again. Example: a"b becomes a\"b, while the reverse order would give a\\"b
		// and end the JSON string early.
		abstractXml.append("\"username\":\"").append(username.replace("\\", "\\\\").replace("\"", "\\\"")).append("\"");
		abstractXml.append(",");
		abstractXml.append("\"password\":\"").append(password.replace("\\", "\\\\").replace("\"", "\\\"")).append("\"");
		abstractXml.append("}");
		
		//get request config
		String reqID=CBTAgentConfigParser.getInstance().getGetTokenReqId();
		// The token endpoint, method and timeouts come from the request config registered under
		// the token request id. Without that config, no request is sent.
		ClientRequest request=RequestConfigParser.getInstance().getRequestCofig(reqID);
		if(request==null){
			if(callback!=null){
				callback.onResult(ERR_PARAM_IS_NULL, "Config params required!",null);
			}
			return;
		}
		
		HttpAttribute httpAttr=new HttpAttribute();
		// The config gives timeouts in seconds and HttpAttribute takes milliseconds, so 10 becomes
		// 10000. A value of zero or less keeps the HttpAttribute default.
		if(request.getConnectTimeout()>0){
			httpAttr.setConnectTimeout(request.getConnectTimeout()*1000);
		}
		if(request.getSocketTimeout()>0){
			httpAttr.setSocketTimeout(request.getSocketTimeout()*1000);
		}
		
		// Example: a configured method of HTTP_POST lowercases to contain "post" and becomes
		// "Post". "put" matches neither word and is passed on as "put". With no method configured,
		// "Get" is used.
		String requestMethod="Get";
		String tmp=request.getRequestMethod();
		if(tmp!=null){
			tmp=tmp.toLowerCase();
			if(-1!=tmp.indexOf("post")){
				requestMethod="Post";
			} else if(-1!=tmp.indexOf("get")){
				requestMethod="Get";
			} else{
				requestMethod=tmp;
			}
		}
		
		// {ipadd:port} in the agent's URLs is the AgentServer setting.
		String exUrl = request.getServerUrl().replace("{ipadd:port}", ConfigMgr.readPropertie("AgentServer", ""));
		HttpRequest httpRequest = new HttpRequest(requestMethod, exUrl,abstractXml.toString());
		httpRequest.getHeaderMap().put("Content-type", "application/json");
		
		HttpsRequestParams httpRequestParams = new HttpsRequestParams(null, httpAttr, httpRequest, new IHttpDownloadListener() {
			
			// A transport error reaches the callback as FAILED with no body.
			@Override
			public void onError(Exception e) {
				LogEx.exception(e);
				if(callback!=null){
					callback.onResult(FAILED, "Handshake request error!", null);
				}
			}
			
			@Override
			public void onData(HttpRequest request, HttpResponse response) {
				if(request == null) {
					LogEx.e(LOG_TAG, "HttpRequest is null");
					if(callback!=null){
						callback.onResult(ERR_REQ_EMPTY, "Request is null!",null);
					}
					return;
				}
				LogEx.d(LOG_TAG, request.getUrl()+" back");
				
				// A canceled request ends silently, and the callback is never called for it.
				if(request.isCanceled()) {
					LogEx.d(LOG_TAG, "HttpRequest canceled:"+request);
					return;
				}
				
				if(response == null) {
					LogEx.d(LOG_TAG, "HomePage "+request.getUrl() +" not response!");
					if(callback!=null){
						callback.onResult(ERR_RSP_EMPTY, request.getUrl() +" not response!",null);
					}
					return;
				} else {
					// A non-200 status is reported as failed. An exception thrown while parsing
					// ends here without invoking the callback.
					if(HttpStatus.SC_OK == response.getStatusCode()) {
						String respXml = response.getBody();
						if(respXml == null || "".equals(respXml)) {
							LogEx.d(LOG_TAG, "HomePage "+request.getUrl()+" response empty!");
							if(callback!=null){
								callback.onResult(ERR_RSP_EMPTY,  request.getUrl()+" response empty!",null);
							}
						} else {
							try {

								CBTAgentTokenRsp rsp=(CBTAgentTokenRsp) JsonObjectParser.reflectBean(respXml, CBTAgentTokenRsp.class);
								// A reply that cannot be mapped onto the token bean is reported
								// with the raw body attached, so the caller can still see what the
								// agent sent.
								if(rsp==null){
									LogEx.w(LOG_TAG, "agent gettoken failed!"+respXml);
									if(callback!=null){
										callback.onResult(ERR_RSP_PARSEFAILED, "agent gettoken response can not be parsed!",respXml);
									}
									return;
								}
								
								String error=rsp.getError();
								String error_description=rsp.getError_description();
								// Any error value other than "none", including a missing one, is
								// reported as response_parse_failed with the agent's description
								// and raw body; no token is stored.
								if(!SUCCESS.equals(error)){
									if(callback!=null){
										LogEx.w(LOG_TAG, "agent gettoken failed!["+error+"] "+error_description);
										callback.onResult(ERR_RSP_PARSEFAILED, error_description,respXml);
									}
									return;
								}
								
								// Which token is stored depends on the grant type that was sent. A
								// refresh_token grant replaces the token that requests carry: the
								// password token when there is one, else the application token.
								if(GRANTTYPE_PASSWORD.equals(grantType)){
									mPWD_Access_token=rsp.getAccess_token();
								} else if(GRANTTYPE_APPLICATION.equals(grantType)){
									mAPP_Access_token=rsp.getAccess_token();
								} else if(mPWD_Access_token!=null){
									mPWD_Access_token=rsp.getAccess_token();
								} else {
									mAPP_Access_token=rsp.getAccess_token();
								}
								// The refresh token is replaced even when the reply has none. A
								// later refresh_token grant then stops at the parameter check with
								// param_is_null.
								mRefresh_token=rsp.getRefresh_token();

								try{
									// Example: expires_in "3600" gives 3600000 ms; with a
									// configured interval of 300000, the refresh runs after
									// 3300000 ms. A missing or non-numeric value throws before
									// removeCallbacks, so any earlier schedule stays as it was and
									// success is still reported. A large value overflows: 3000000
									// seconds wraps to -1294967296 ms, so no refresh is scheduled.
									mExpires_in=Integer.parseInt(rsp.getExpires_in())*1000;
									mHandler.removeCallbacks(mRefreshToken);
									int interval=CBTAgentConfigParser.getInstance().getRefreshInverval();
									mRefreshInterval=mExpires_in-interval;
									if(mRefreshInterval>0){
										mHandler.postDelayed(mRefreshToken, mRefreshInterval);
									}
								} catch(NumberFormatException e){
								}
								
								if(callback!=null){
									// On success the callback receives the agent's raw token JSON
									// as respBody.
									callback.onResult(SUCCESS, error_description, respXml);
								}
								return;
							} catch (Exception e) {
							}  
						}
					} else if(callback!=null){
						// A status other than 200 is reported as FAILED, with the URL and status
						// code in the description.
						callback.onResult(FAILED, request.getUrl()+" HTTP "+response.getStatusCode(),null);
					}
				}
				
			}
			
			@Override
			public void onCancel(HttpRequest request, HttpResponse response) {
				//Nothing
			}
		});
		
			
		LogEx.d(LOG_TAG, "Do handshake ..." );
		// The outcome is reported only through the listener above.
		DataDownload.getInstance().sendHttpRequest(httpRequestParams);
	}

	/**
	 * Entry point for every request routed through this agent. httpParams carries the caller's
	 * request and listener, and results are delivered to that listener. The steps: give up on null
	 * input, pass non-agent requests through, take over token requests, handle the accounts
	 * request, make sure the needed tokens exist (handshaking and calling send again if not), then
	 * rewrite the request for the version, image or data proxy.
	 */
	@Override
	public void send(ClientRequest config,HttpRequestParams httpParams) {
		
		// A null config or httpParams ends the call with no response delivered to anyone.
		if(config==null){
			LogEx.w(LOG_TAG, "config is null.Ignore.");
			return;
		}
		
		if(httpParams==null){
			return;
		}
		
		String requestID=config.getRequestID();
		// A request the config does not route through the agent is sent unchanged with the
		// caller's own listener, so that listener sees the raw response.
		if(!CBTAgentConfigParser.getInstance().useAgent(requestID)){
			LogEx.d(LOG_TAG, "no need agent "+requestID);
			DataDownload.getInstance().sendHttpRequest(httpParams);
			return;
		}
		
		//------------------------------------------------
		final IHttpDownloadListener httpListener=httpParams.getListener();
		httpParams.getHttpAttr();
		final HttpRequest httpReq=httpParams.getReq();
		final List<NameValuePair> params=httpReq.getParams();
		final String reqBody=httpReq.getBody();
		
		// The caller's own token request is never sent as is. Its parameters only update the
		// stored credentials, and doHandshake then sends the token request built from the config.
		if(CBTAgentConfigParser.getInstance().getGetTokenReqId().equals(requestID)){
			if(params!=null){
				String pName=null;
				String pValue=null;
				for(NameValuePair param:params){
					pName=param.getName();
					pValue=param.getValue();
					// Names are matched case-sensitively (grant_type, client_id, client_secret,
					// Username, Password). A null value leaves the stored field as it was.
					if(pValue==null){
						continue;
					}
					if("grant_type".equals(pName)){
						mGrant_type=pValue;
					} else if("client_id".equals(pName)){
						mClient_id=pValue;
					} else if("client_secret".equals(pName)){
						mClient_secret=pValue;
					} else if("Username".equals(pName)){
						mUsername=pValue;
					} else if("Password".equals(pName)){
						mPassword=pValue;
					}
				}
				
				doHandshake(new IHandshakeCallback() {
					
					@Override
					public void onResult(String errorCode, String errorDesc,
							String respBody) {
						// The raw token-server body, or a generated error body when there is none,
						// goes back as HTTP 200 whatever errorCode is, so the caller must inspect
						// the body itself.
						if(httpListener!=null){
							StringEntity xmlEntity;
							try {
								// Even the SUCCESS reported when the agent is disabled carries no
								// body, so it too is answered with a generated body whose code
								// comes from mapping "none".
								xmlEntity = new StringEntity(respBody!=null?respBody:genErrorRsp(config,errorCode,errorDesc), "UTF-8");
							} catch (UnsupportedCharsetException e) {
								LogEx.exception(e);
								return;
							}
							HttpResponse hr = new HttpResponse(HttpStatus.SC_OK,xmlEntity);
							httpListener.onData(httpParams.getReq(), hr);
						}
					}
				});
			} else {

				// A token request with no parameters is answered with an argument_exception error
				// body.
				if(httpListener!=null){
					StringEntity xmlEntity;
					try {
						xmlEntity = new StringEntity(genErrorRsp(config,ERR_AGENT_ARGUMENT_EXCEPTION,"params is null"), "UTF-8");
					} catch (UnsupportedCharsetException e) {
						LogEx.exception(e);
						return;
					}
					HttpResponse hr = new HttpResponse(HttpStatus.SC_OK,xmlEntity);
					httpListener.onData(httpParams.getReq(), hr);
				}
			}
			
			return;
		}
		
		boolean doHandShake=false;
		
		//处理Accounts
		if(params!=null){
			String pName=null;
			String pValue=null;
			for(NameValuePair param:params){
				pName=param.getName();
				pValue=param.getValue();
				// Unlike the token branch, null values are stored here too, so a username
				// parameter with a null value clears the stored username. This runs for every
				// agent-routed request, not only the accounts request.
				if("username".equals(pName)){
					mUsername=pValue;
				} else if("password".equals(pName)){
					mPassword=pValue;
				}
			}
		}
		// The accounts request always starts a fresh password handshake, using the credentials
		// just taken from its parameters.
		if(CBTAgentConfigParser.getInstance().getGetAccountsReqId().equals(requestID)){
			// Clearing the password token first means a failed handshake leaves it null, so later
			// data requests handshake again instead of using a token from an older login.
			mPWD_Access_token=null;  
			mGrant_type=GRANTTYPE_PASSWORD;
				doHandshake(new IHandshakeCallback() {
					
					@Override
					public void onResult(String errorCode, String errorDesc,
							String respBody) {
						if(SUCCESS.equals(errorCode)){
							List<NameValuePair> aparams=new ArrayList<NameValuePair>();
							// The request sent to the agent carries only the new access_token; the
							// username and password parameters are not forwarded.
							BasicNameValuePair param1=new BasicNameValuePair("access_token",mPWD_Access_token);
							aparams.add(param1);
							HttpsRequest httpRequest = new HttpsRequest(httpReq.getMethod(), httpReq.getUrl());
							HttpsRequestParams httpRequestParams = new HttpsRequestParams(httpParams.getAttr(), httpRequest);
							httpRequest.setParams(aparams);
							
							if(httpListener!=null){
								httpRequestParams.setListener(createGetAccountListener(config,httpParams));
							}
							DataDownload.getInstance().sendHttpRequest(httpRequestParams);
						} else {
							// A failed handshake is answered with a generated error body,
							// delivered as HTTP 200.
							if(httpListener!=null){
								StringEntity xmlEntity=null;
								try {
									xmlEntity = new StringEntity(genErrorRsp(config,errorCode, errorDesc), "UTF-8");
								} catch (UnsupportedCharsetException e) {
									LogEx.exception(e);
									return;
								}
								HttpResponse hr = new HttpResponse(HttpStatus.SC_OK,xmlEntity);
								httpListener.onData(httpParams.getReq(), hr);
								return;
							}
						}
					}
				});
			
			return;
		}
		
		//处理没有获取accounts之前的请求
		boolean isGetVersionInfo=false;
		// Version requests only need the application token, and every other request needs both
		// tokens. Only one handshake is run per pass, and the callback below calls send again,
		// which checks again.
		if(!CBTAgentConfigParser.getInstance().getGetVersionReqId().equals(requestID)){
			if(mPWD_Access_token==null){
				mGrant_type=GRANTTYPE_PASSWORD;
				doHandShake=true;
			} else if(mAPP_Access_token==null){
				mGrant_type=GRANTTYPE_APPLICATION;
				doHandShake=true;
			}
		} else {
			isGetVersionInfo=true;
			if(mAPP_Access_token==null){
				mGrant_type=GRANTTYPE_APPLICATION;
				doHandShake=true;
			}
		}
		
		if(doHandShake){
			doHandshake(new IHandshakeCallback() {
				
				@Override
				public void onResult(String errorCode, String errorDesc,
						String respBody) {
					if(SUCCESS.equals(errorCode)){
						// Example: a data request arriving with neither token runs a password
						// handshake, then send, then an application handshake, then send again,
						// and is finally dispatched. A failed handshake ends the chain with an
						// error body.
						send(config, httpParams); //再次调用本函数
					} else {
						if(httpListener!=null){
							StringEntity xmlEntity=null;
							try {
								xmlEntity = new StringEntity(genErrorRsp(config,errorCode, errorDesc), "UTF-8");
							} catch (UnsupportedCharsetException e) {
								LogEx.exception(e);
								return;
							}
							HttpResponse hr = new HttpResponse(HttpStatus.SC_OK,xmlEntity);
							httpListener.onData(httpParams.getReq(), hr);
						}
					}
				}
			});
			return;
		}
		//------------------------------------------------
		HttpsRequest httpRequest = new HttpsRequest(httpReq.getMethod(), httpReq.getUrl());
		HttpsRequestParams httpRequestParams = new HttpsRequestParams(httpParams.getAttr(), httpRequest);
		
		//处理获取版本信息 
		if(isGetVersionInfo){
			String requestIP=null;
			if(params!=null){
				// The loop does not stop at the first match, so if requestIP appears more than
				// once, the last value wins.
				for(NameValuePair param:params){
					if(param==null){
						continue;
					}
					if("requestIP".equals(param.getName())){
						requestIP=param.getValue();
						continue;
					}
				}
			}
			// Without requestIP there is no server to name to the agent, so the caller gets an
			// argument_exception error body.
			if(requestIP==null){
				if(httpListener!=null){
					StringEntity xmlEntity;
					try {
						xmlEntity = new StringEntity(genErrorRsp(config,ERR_AGENT_ARGUMENT_EXCEPTION,"Server is null"), "UTF-8");
					} catch (UnsupportedCharsetException e) {
						LogEx.exception(e);
						return;
					}
					HttpResponse hr = new HttpResponse(HttpStatus.SC_OK,xmlEntity);
					httpListener.onData(httpParams.getReq(), hr);
				}
					
				return;
			}
			
			List<NameValuePair> aparams=new ArrayList<NameValuePair>();
			BasicNameValuePair param1=null;
			// The password token is preferred. Falling back to the application token lets version
			// checks work before a user has logged in.
			if(mPWD_Access_token!=null){
				param1=new BasicNameValuePair("access_token",mPWD_Access_token);
			} else if(mAPP_Access_token!=null){
				param1=new BasicNameValuePair("access_token",mAPP_Access_token);
			} else{
				param1=new BasicNameValuePair("access_token","");
			}
			BasicNameValuePair param2=new BasicNameValuePair("server",requestIP);
			aparams.add(param1);
			aparams.add(param2);
			httpRequest.setParams(aparams);
			
			if(httpListener!=null){
				httpRequestParams.setListener(createFileDownloadListener(config,httpParams));
			}
			
		} else if(CBTAgentConfigParser.getInstance().getGetImageReqId().equals(requestID)){
			// Images are fetched through the image proxy. The agent gets the original host and
			// path as parameters instead of the URL itself.
			String exUrl = httpReq.getUrl();
			
			URL url=null;
			try {
				url = new URL(exUrl);
			} catch (MalformedURLException e) {
				// A malformed URL is answered with 404 and no body, without contacting the agent.
				HttpResponse hr = new HttpResponse(HttpStatus.SC_NOT_FOUND,null);
				httpListener.onData(httpParams.getReq(), hr);
				return;
			}
			
			//端口都会进入Server IP
			String host=url.getHost();
			int port=url.getPort();
			if(-1!=port){
				host=new StringBuilder().append(host).append(":").append(port).toString();
			}
			
			// The first path segment is dropped and the leading slash removed. Example:
			// "/iptv/img/a.png" becomes "img/a.png", and "/a.png" has no second slash, so it
			// becomes "a.png". Only the path is used, so any query string in the URL is not passed
			// on.
			String path=url.getPath();
			if(path.startsWith("/")){
				int index=path.indexOf("/", 1);
				if(-1!=index){
					path=path.substring(index);
				}
			}
			
			if(path.startsWith("/")){
				path=path.replaceFirst("/", "");
			}
			
			List<NameValuePair> aparams=new ArrayList<NameValuePair>();
			// A non-version request gets here only after the token check above found both tokens
			// set, so the password token is normally present.
			BasicNameValuePair param1=new BasicNameValuePair("access_token",mPWD_Access_token);
			BasicNameValuePair param2=new BasicNameValuePair("server",host);
			BasicNameValuePair param3=new BasicNameValuePair("path",path);
			aparams.add(param1);
			aparams.add(param2);
			aparams.add(param3);
			// The request now goes to the image proxy, and these three parameters are all the
			// agent receives.
			httpRequest.setUrl(CBTAgentConfigParser.getInstance().getImgProxyUrl().replace("{ipadd:port}", ConfigMgr.readPropertie("AgentServer", "")));
			httpRequest.setParams(aparams);
			
			if(httpListener!=null){
				httpRequestParams.setListener(createImageDownloadListener(config,httpParams));
			}
		} else { 
			// Every other agent request is wrapped into one JSON POST to the data proxy. The
			// original target, service and payload go inside the body.
			String exUrl = httpReq.getUrl();
			
			URL url=null;
			try {
				url = new URL(exUrl);
			} catch (MalformedURLException e) {
				HttpResponse hr = new HttpResponse(HttpStatus.SC_NOT_FOUND,null);
				httpListener.onData(httpParams.getReq(), hr);
				return;
			}
			
			//端口都会进入Server IP
			String host=url.getHost();
			int port=url.getPort();
			if(-1!=port){
				host=new StringBuilder().append(host).append(":").append(port).toString();
			}
			
			StringBuilder abstractXml=new StringBuilder();
			abstractXml.append("{");
			abstractXml.append("\"access_token\":\"").append(mPWD_Access_token).append("\"");
			abstractXml.append(",");
			// The service name is looked up in the agent config by request id.
			abstractXml.append("\"service_name\":\"").append(CBTAgentConfigParser.getInstance().getServiceName(requestID)).append("\"");
			abstractXml.append(",");
			abstractXml.append("\"server_ip_port\":\"").append(host).append("\"");
			abstractXml.append(",");
			abstractXml.append("\"input_data\":\"");
			
			// Only the first path segment is kept. Example: "/iptv/svc/list" gives "/iptv".
			// "/list", which has no second slash, gives "", and so does an empty path.
			String path=url.getPath();
			if(path.startsWith("/")){
				int index=path.indexOf("/", 1);
				if(-1!=index){
					path=path.substring(0,index);
				} else {
					path="";
				}
			} else {
				path="";
			}
			
			String header=new StringBuilder().append(host).append(path).toString();
			Map<String,String> header_map=httpReq.getHeaderMap();
			
			String frame="";
			// input_data takes the request body when there is one, else a session and query string
			// built from the parameters. With neither, it stays empty.
			if(reqBody!=null){
				
				// The XML body is embedded in a JSON string, so it is entity-escaped. A body
				// counts as XML if the config says so or if it starts with an XML declaration. Any
				// other body has its backslashes and quotes escaped for the JSON string.
				if(TYPE_XML.equalsIgnoreCase(config.getRequestType())||reqBody.startsWith("<?xml version=\"")){
				
					String reqStr=reqBody;
					
					// "&" must be replaced first. Otherwise the "&" in the "&lt;" just produced
					// would become "&amp;lt;". Example: a<b becomes a&lt;b.
					reqStr = reqStr.replaceAll("&", "&amp;");
					reqStr = reqStr.replaceAll("<", "&lt;");
					reqStr = reqStr.replaceAll("\"", "&quot;");
					reqStr = reqStr.replaceAll(">", "&gt;");
					reqStr = reqStr.replaceAll("/", "&#47;");
					abstractXml.append(reqStr);
				
				} else { //other
					// A non-XML body is escaped for the JSON string in the same order as in
					// doHandshake: backslashes first, then quotes.
					abstractXml.append(reqBody.replace("\\", "\\\\").replace("\"", "\\\""));
				}
			} else if(params!=null){
				//sessionID
				String sessionID=null;
				String cookie=header_map.get("Cookie");
				// JSESSIONID counts only at the start of the header or right after a ";" with no
				// space, and pieces are matched without trimming. Example: "a=1;JSESSIONID=abc"
				// gives "abc", but "a=1; JSESSIONID=abc" skips this branch and falls back to
				// SessionMgr. If several pieces match, the last one wins.
				if(cookie!=null&&(cookie.startsWith("JSESSIONID=")||-1!=cookie.indexOf(";JSESSIONID="))){
					String[] cookies=cookie.split(";");
					for(String tmp:cookies){
						if(tmp.startsWith("JSESSIONID=")){
							sessionID=tmp.substring(tmp.indexOf("=")+1);
						}
					}
				}
				// Without a cookie, the session id saved from an earlier data reply for the same
				// host and context is used.
				if(sessionID==null){
					sessionID=SessionMgr.getInstance().getSessionID(header);
				}
				if(sessionID!=null){
					// Example: session S with parameters a=1 and b=2 gives input_data
					// ";jsessionid=S?a=1&b=2".
					abstractXml.append(";").append("jsessionid").append("=").append(sessionID);
				}
				
				if(params.size()>0){
					abstractXml.append("?");
				
					String pName=null;
					String pValue=null;
					for(NameValuePair param:params){
						if(param==null){
							continue;
						}
						
						pName=param.getName();
						pValue=param.getValue();
						if(pName==null||pValue==null){
							continue;
						}
						
						// {frame} is taken out of the query and sent separately as userframe.
						// requestIP is dropped from the query.
						if("{frame}".equalsIgnoreCase(pName)){
							frame=pValue;
							continue;
						}
						if("requestIP".equalsIgnoreCase(pName)){
							continue;
						}
						
						abstractXml.append(pName).append("=").append(pValue).append("&");
					}
					// This removes the trailing "&", or the lone "?" when every parameter was
					// skipped. Example: only {frame}=f leaves input_data as the session part
					// alone.
					if('?'==abstractXml.charAt(abstractXml.length()-1)||'&'==abstractXml.charAt(abstractXml.length()-1)){
						abstractXml.deleteCharAt(abstractXml.length()-1);
					}
				}
			}
			abstractXml.append("\"").append(",");
			abstractXml.append("\"").append("userframe").append("\":").append("\"").append(frame).append("\"");
			abstractXml.append("}");
			
			// The request becomes a JSON POST to the data proxy. Its parameters are cleared
			// because they now travel inside input_data.
			httpRequest.setUrl(CBTAgentConfigParser.getInstance().getDataProxyUrl().replace("{ipadd:port}", ConfigMgr.readPropertie("AgentServer", "")));
			httpRequest.setMethod("Post");
			httpRequest.setHeader("Content-type", "application/json");
			httpRequest.setBody(abstractXml.toString());
			httpRequest.setParams(null);
			// The host-and-context key goes along as the request's extra value, so the data
			// listener can store the returned JSESSIONID under the same key used above.
			httpRequest.setExtra(header);
			
			if(httpListener!=null){
				httpRequestParams.setListener(createDataDownloadListener(config,httpParams,frame));
			}
		}
		// The version, image and data branches all end here.
		DataDownload.getInstance().sendHttpRequest(httpRequestParams);
	}

	@Override
	public void download(HttpRequestParams httpParams) {
		// A bare download is treated as an image request with combine merge mode. It goes through
		// the image proxy only if the agent config routes the image request id through the agent.
		ClientRequest config=new ClientRequest();
		config.setMergeMode(DataDownload.FLAG_MERGE_MODE_COMBINE);
		config.setRequestID(CBTAgentConfigParser.getInstance().getGetImageReqId());
		send(config, httpParams);
	}
	
	//---------------------------------------------------------------------
	private String genErrorRsp(ClientRequest config,String errType,String errMsg){

		// Turns an error type name into a numeric code: the config's code for errType, combined
		// with the request id by ErrCode.getErrCode. A null config gives an empty body.
		if(config==null){
			return "";
		}

		int requestID=0;
		try{
			// A request id that is not an integer counts as 0.
			requestID=Integer.parseInt(config.getRequestID());
		} catch (NumberFormatException e) {
		}
		
		return genErrorRsp(config,ErrCode.getErrCode(requestID, CBTAgentConfigParser.getInstance().getErrCode(errType)),errMsg);
	}
	
	private String genErrorRsp(ClientRequest config,int errCode,String errMsg){
		
		// Builds the JSON error body. The key names come from the request config and fall back to
		// returncode and errormsg when blank; a null config gives an empty body.
		if(config==null){
			return "";
		}
		
		String rspValue=config.getResponseValue();
		String rspRetCodeKey=config.getResponseReturnCodeKey();
		String rspErrMsgKey=config.getResponseErrorMsgKey();
		if(rspRetCodeKey==null||"".equals(rspRetCodeKey.trim())){
			rspRetCodeKey="returncode";
		}
		if(rspErrMsgKey==null|| "".equals(rspErrMsgKey.trim())){
			rspErrMsgKey="errormsg";
		}
		
		StringBuilder rspText=new StringBuilder();
		// Example: code 5 with message "x" gives {"error":"5","error_desc":"x"} for an OBJECT
		// response value. Otherwise, with the default keys, it gives
		// {"returncode":"5","errormsg":"x"}.
		if(TYPE_OBJECT.equalsIgnoreCase(rspValue)){
			rspText.append("{\"error\":\"").append(errCode).append("\"");
			rspText.append(",");
			rspText.append("\"error_desc\":\"").append(errMsg).append("\"");
			rspText.append("}");
		} else {
			rspText.append("{\"").append(rspRetCodeKey).append("\"");
			rspText.append(":");
			rspText.append("\"").append(errCode).append("\"");
			rspText.append(",");
			rspText.append("\"").append(rspErrMsgKey).append("\"");
			rspText.append(":");
			rspText.append("\"").append(errMsg).append("\"");
			rspText.append("}");
		}
		
		return rspText.toString();
	}
	
	//---------------------------------------------------------------------
	//处理accounts响应
	private IHttpDownloadListener createGetAccountListener(final ClientRequest config,
			final HttpRequestParams httpParams){
		
		// Wraps the caller's listener for the accounts reply. This wrapper does not check the
		// status code. A blank body or an invalid_token error starts a refresh and a resend; any
		// other reply, whether successful or not, is passed to the caller unchanged.
		final IHttpDownloadListener httpListener=httpParams.getListener();
		httpParams.getHttpAttr();
		return new IHttpDownloadListener() {
			
			@Override
			public void onError(Exception e) {
				LogEx.exception(e);
				
				httpListener.onError(e);
			}
			
			@Override
			public void onData(HttpRequest request, HttpResponse response) {
				// A null request ends silently, and the caller is not notified.
				if(request == null) {
					LogEx.e(LOG_TAG, "HttpRequest is null");
					return;
				}
				
				LogEx.d(LOG_TAG, request.getUrl()+" back");
				
				if(request.isCanceled()) {
					LogEx.d(LOG_TAG, "HttpRequest canceled:"+request);
					return;
				}
				
				// A null response is passed on to the caller as null.
				if(response == null) {
					LogEx.d(LOG_TAG, "Agent "+request.getUrl()+ " not response!");
				} else {
					
					String resp = response.getBody();
					// A blank body is treated as an expired token. The resend goes through send
					// again, and its accounts branch clears the password token and logs in with a
					// password handshake.
					if(resp == null || "".equals(resp.trim())) {
						mGrant_type=GRANTTYPE_REFRESHTOKEN;
						doHandshake(new IHandshakeCallback() {
							
							@Override
							public void onResult(String errorCode, String errorDesc,
									String respBody) {
								if(SUCCESS.equals(errorCode)){
									send(config, httpParams);
								} else {
									if(httpListener!=null){
										StringEntity xmlEntity=null;
										try {
											xmlEntity = new StringEntity(genErrorRsp(config,errorCode, errorDesc), "UTF-8");
										} catch (UnsupportedCharsetException e) {
											LogEx.exception(e);
											return;
										}
										HttpResponse hr = new HttpResponse(HttpStatus.SC_OK,xmlEntity);
										httpListener.onData(httpParams.getReq(), hr);
									}
								}
							}
						});
						return;
					} else {
						try{
							// A null parse result throws on getError, and the catch below reports
							// it as a parse error.
							CBTAgentAccountsRsp rspObj =(CBTAgentAccountsRsp) JsonObjectParser.reflectBean(resp,CBTAgentAccountsRsp.class);
							String errorCode=rspObj.getError();
							if(ERR_AGENT_INVALID_TOKEN.equals(errorCode)){
								mGrant_type=GRANTTYPE_REFRESHTOKEN;
								doHandshake(new IHandshakeCallback() {
									
									@Override
									public void onResult(String errorCode, String errorDesc,
											String respBody) {
										if(SUCCESS.equals(errorCode)){
											send(config, httpParams);
										} else {
											if(httpListener!=null){
												StringEntity xmlEntity=null;
												try {
													xmlEntity = new StringEntity(genErrorRsp(config,errorCode, errorDesc), "UTF-8");
												} catch (UnsupportedCharsetException e) {
													LogEx.exception(e);
													return;
												}
												HttpResponse hr = new HttpResponse(HttpStatus.SC_OK,xmlEntity);
												httpListener.onData(httpParams.getReq(), hr);
											}
										}
									}
								});
								return;
							}
						} catch (Exception e) {
							// The literal 5 goes to the int overload, so it is written into the
							// body as is, with no config mapping.
							LogEx.w(LOG_TAG, "agent getiptvdata failed!"+resp);
							StringEntity xmlEntity=null;
							try {
								xmlEntity = new StringEntity(genErrorRsp(config,5,"Parse agent response error"), "UTF-8");
							} catch (UnsupportedCharsetException ee) {
								LogEx.exception(ee);
								return;
							}
							response = new HttpResponse(HttpStatus.SC_OK,xmlEntity);
						}  
					}
				}
				
				// Every reply that did not start a refresh ends here: unchanged, null, or replaced
				// by the parse-error body.
				httpListener.onData(httpParams.getReq(), response);
			}
			
			@Override
			public void onCancel(HttpRequest request, HttpResponse response) {
				// Cancels are passed through unchanged.
				httpListener.onCancel(request, response);
			}
		};
	}
	
	//---------------------------------------------------------------------
	//处理getversioninfo
	private IHttpDownloadListener createFileDownloadListener(final ClientRequest config,
			final HttpRequestParams httpParams){
		
		// Wraps the caller's listener for the version-info reply. The agent returns the file as
		// Base64 in file_data, and on success the caller gets the decoded text as a UTF-8 HTTP 200
		// body. Null, non-200 and empty responses are passed through unchanged.
		final IHttpDownloadListener httpListener=httpParams.getListener();
		httpParams.getHttpAttr();
		return new IHttpDownloadListener() {
			
			@Override
			public void onError(Exception e) {
				LogEx.exception(e);
				
				httpListener.onError(e);
			}
			
			@Override
			public void onData(HttpRequest request, HttpResponse response) {
				// Unlike the accounts wrapper, a null request is still passed on to the caller.
				if(request == null) {
					LogEx.e(LOG_TAG, "HttpRequest is null");
					httpListener.onData(request, response);
					return;
				}
				
				LogEx.d(LOG_TAG, request.getUrl()+" back");
				
				// A canceled request ends silently, and the caller is not notified.
				if(request.isCanceled()) {
					LogEx.d(LOG_TAG, "HttpRequest canceled:"+request);
					return;
				}
				
				if(response == null) {
					LogEx.d(LOG_TAG, "HomePage "+request.getUrl() +" not response!");
				} else {
					if(HttpStatus.SC_OK == response.getStatusCode()) {
						String respXml = response.getBody();
						if(respXml == null || "".equals(respXml)) {
							LogEx.d(LOG_TAG, "HomePage "+request.getUrl()+" response empty!");
							httpListener.onData(request, response);
							return;
						} else {
							try {
								CBTAgentFileRsp rspObj =(CBTAgentFileRsp) JsonObjectParser.reflectBean(respXml,CBTAgentFileRsp.class);
								// A reply that cannot be parsed becomes a code 5 error body,
								// delivered as HTTP 200.
								if(rspObj==null){
									LogEx.w(LOG_TAG, "agent getversioninfo failed!"+respXml);
									StringEntity xmlEntity=null;
									try {
										xmlEntity = new StringEntity(genErrorRsp(config,5,"Parse agent response error"), "UTF-8");
									} catch (UnsupportedCharsetException ee) {
										LogEx.exception(ee);
										return;
									}
									response = new HttpResponse(HttpStatus.SC_OK,xmlEntity);
									httpListener.onData(httpParams.getReq(), response);
									return;
								}
								String errorCode=rspObj.getError();
								// invalid_token starts a refresh_token handshake. If it succeeds,
								// send is called again and takes the version branch, so only the
								// application token is required.
								if(ERR_AGENT_INVALID_TOKEN.equals(errorCode)){
									mGrant_type=GRANTTYPE_REFRESHTOKEN;
									doHandshake(new IHandshakeCallback() {
										
										@Override
										public void onResult(String errorCode, String errorDesc,
												String respBody) {
											if(SUCCESS.equals(errorCode)){
												send(config, httpParams);
											} else {
												if(httpListener!=null){
													StringEntity xmlEntity=null;
													try {
														xmlEntity = new StringEntity(genErrorRsp(config,errorCode, errorDesc), "UTF-8");
													} catch (UnsupportedCharsetException e) {
														LogEx.exception(e);
														return;
													}
													HttpResponse hr = new HttpResponse(HttpStatus.SC_OK,xmlEntity);
													httpListener.onData(httpParams.getReq(), hr);
												}
											}
										}
									});
									return;
								} else if(!SUCCESS.equals(errorCode)){
									LogEx.w(LOG_TAG, "agent getversioninfo failed!"+respXml);
									StringEntity xmlEntity=null;
									try {
										xmlEntity = new StringEntity(genErrorRsp(config,rspObj.getError(),rspObj.getError_description()), "UTF-8");
									} catch (UnsupportedCharsetException ee) {
										LogEx.exception(ee);
										return;
									}
									response = new HttpResponse(HttpStatus.SC_OK,xmlEntity);
									httpListener.onData(httpParams.getReq(), response);
									return;
								}
								
								String fileData=rspObj.getFile_data();
								// new String decodes the bytes with the platform default charset,
								// which is UTF-8 on Android, and the text is encoded as UTF-8
								// again below.
								byte[] b64Data=Base64.decode(fileData, Base64.DEFAULT);
								respXml=new String(b64Data);
								
							} catch (Exception e) {
								// Any failure while parsing or decoding the file is reported as a
								// code 5 error body.
								LogEx.w(LOG_TAG, "agent getversioninfo failed!"+respXml);
								StringEntity xmlEntity=null;
								try {
									xmlEntity = new StringEntity(genErrorRsp(config,5,"Parse agent response error"), "UTF-8");
								} catch (UnsupportedCharsetException ee) {
									LogEx.exception(ee);
									return;
								}
								response = new HttpResponse(HttpStatus.SC_OK,xmlEntity);
								httpListener.onData(httpParams.getReq(), response);
								return;
							}  
							
							StringEntity xmlEntity=null;
							try {
								xmlEntity = new StringEntity(respXml, "UTF-8");
							} catch (UnsupportedCharsetException e) {
								LogEx.exception(e);
								return;
							}
							response = new HttpResponse(HttpStatus.SC_OK,xmlEntity);
						}
					}
				}
				
				httpListener.onData(httpParams.getReq(), response);
			}
			
			@Override
			public void onCancel(HttpRequest request, HttpResponse response) {
				httpListener.onCancel(request, response);
			}
		};
	}
	
	//---------------------------------------------------------------------
	//处理getimage
	private IHttpDownloadListener createImageDownloadListener(final ClientRequest config,
			final HttpRequestParams httpParams){
		
		// Wraps the caller's listener for the image reply. The agent returns the image as Base64
		// in image_data, and on success it is passed on as raw bytes with HTTP 200. Every failure
		// the wrapper detects becomes a 404 with no body.
		final IHttpDownloadListener httpListener=httpParams.getListener();
		return new IHttpDownloadListener() {
			
			@Override
			public void onError(Exception e) {
				LogEx.exception(e);
				
				httpListener.onError(e);
			}
			
			@Override
			public void onData(HttpRequest request, HttpResponse response) {
				// A null request ends silently. There is no cancel check here, so canceled
				// requests are still delivered.
				if(request == null) {
					LogEx.e(LOG_TAG, "HttpRequest is null");
					return;
				}
				
				LogEx.d(LOG_TAG, request.getUrl()+" back");
				
				HttpResponse hr=response;
				// A null response or a non-200 status is passed through unchanged.
				if(response == null) {
					LogEx.d(LOG_TAG, "HomePage "+request.getUrl() +" not response!");
				} else {
					if(HttpStatus.SC_OK == response.getStatusCode()) {
						String respXml = response.getBody();
						if(respXml == null || "".equals(respXml)) {
							LogEx.d(LOG_TAG, "HomePage "+request.getUrl()+" response empty!");
							hr = new HttpResponse(HttpStatus.SC_NOT_FOUND,null);
							httpListener.onData(httpParams.getReq(), hr);
							return;
						} else {
							try {
								CBTAgentImageRsp rspObj =(CBTAgentImageRsp) JsonObjectParser.reflectBean(respXml,CBTAgentImageRsp.class);
								if(rspObj==null){
									LogEx.w(LOG_TAG, "agent getiptvimage failed!"+respXml);
									hr = new HttpResponse(HttpStatus.SC_NOT_FOUND,null);
									httpListener.onData(httpParams.getReq(), hr);
									return;
								}
								String errorCode=rspObj.getError();
								// invalid_token starts a refresh and a resend. If the refresh
								// fails, the caller gets a 404.
								if(ERR_AGENT_INVALID_TOKEN.equals(errorCode)){
									mGrant_type=GRANTTYPE_REFRESHTOKEN;
									doHandshake(new IHandshakeCallback() {
										
										@Override
										public void onResult(String errorCode, String errorDesc,
												String respBody) {
											if(SUCCESS.equals(errorCode)){
												send(config, httpParams);
											} else {
												if(httpListener!=null){
													LogEx.w(LOG_TAG, "agent handshake failed!"+respBody);
													HttpResponse hr = new HttpResponse(HttpStatus.SC_NOT_FOUND,null);
													httpListener.onData(httpParams.getReq(), hr);
												}
											}
										}
									});
									return;
								} else if(!SUCCESS.equals(errorCode)){
									LogEx.w(LOG_TAG, "agent getiptvimage failed!"+respXml);
									hr = new HttpResponse(HttpStatus.SC_NOT_FOUND,null);
									httpListener.onData(httpParams.getReq(), hr);
									return;
								}
								String imgData=rspObj.getImage_data();
								// The decoded bytes go out as the entity unchanged, so the caller
								// receives the binary image itself.
								byte[] b64Data=Base64.decode(imgData, Base64.DEFAULT);
								ByteArrayEntity bae = new ByteArrayEntity(b64Data);
								hr = new HttpResponse(HttpStatus.SC_OK,bae);
							} catch (Exception e) {
								LogEx.exception(e);
								hr = new HttpResponse(HttpStatus.SC_NOT_FOUND,null);
							}  
						}
					}
				}
				
				httpListener.onData(httpParams.getReq(), hr);
			}
			
			@Override
			public void onCancel(HttpRequest request, HttpResponse response) {
				httpListener.onCancel(request, response);
			}
		};
	}
	
	/**
	 * Wraps the caller's listener for data proxy replies. The agent returns the original server's
	 * reply in payload, plus an optional jsessionid. The payload is unescaped when it is XML and
	 * passed on as a UTF-8 HTTP 200 body. frame is the {frame} value from send, or "" when there
	 * was none.
	 */
	private IHttpDownloadListener createDataDownloadListener(final ClientRequest config,
			final HttpRequestParams httpParams,final String frame){
		
		final IHttpDownloadListener httpListener=httpParams.getListener();
		httpParams.getHttpAttr();
		
		return new IHttpDownloadListener() {
			
			@Override
			public void onError(Exception e) {
				LogEx.exception(e);
				
				httpListener.onError(e);
			}
			
			@Override
			public void onData(HttpRequest request, HttpResponse response) {
				// A null request is passed on to the caller as is. There is no cancel check here.
				if(request == null) {
					LogEx.e(LOG_TAG, "HttpRequest is null");
					httpListener.onData(request, response);
					return;
				}
				
				LogEx.d(LOG_TAG, request.getUrl()+" back");
				
				if(response == null) {
					LogEx.d(LOG_TAG, "HomePage "+request.getUrl() +" not response!");
				} else {
					// A null response, a non-200 status or an empty body is passed through
					// unchanged.
					if(HttpStatus.SC_OK == response.getStatusCode()) {
						String respXml = response.getBody();
						if(respXml == null || "".equals(respXml)) {
							LogEx.d(LOG_TAG, "HomePage "+request.getUrl()+" response empty!");
							httpListener.onData(httpParams.getReq(), response);
							return;
						} else {
							try {
								CBTAgentDataRsp rspObj =(CBTAgentDataRsp) JsonObjectParser.reflectBean(respXml,CBTAgentDataRsp.class);
								String errorCode=rspObj.getError();
								if(ERR_AGENT_INVALID_TOKEN.equals(errorCode)){
									mGrant_type=GRANTTYPE_REFRESHTOKEN;
									doHandshake(new IHandshakeCallback() {
										
										@Override
										public void onResult(String errorCode, String errorDesc,
												String respBody) {
											if(SUCCESS.equals(errorCode)){
												send(config, httpParams);
											} else {
												if(httpListener!=null){
													StringEntity xmlEntity=null;
													try {
														xmlEntity = new StringEntity(genErrorRsp(config,errorCode, errorDesc), "UTF-8");
													} catch (UnsupportedCharsetException e) {
														LogEx.exception(e);
														return;
													}
													HttpResponse hr = new HttpResponse(HttpStatus.SC_OK,xmlEntity);
													httpListener.onData(httpParams.getReq(), hr);
												}
											}
										}
									});
									return;
								} else if(!SUCCESS.equals(errorCode)){
									LogEx.w(LOG_TAG, "agent getiptvdata failed!"+respXml);
									StringEntity xmlEntity=null;
									try {
										xmlEntity = new StringEntity(genErrorRsp(config,5,"Parse agent response error"), "UTF-8");
									} catch (UnsupportedCharsetException e) {
										LogEx.exception(e);
										return;
									}
									HttpResponse hr = new HttpResponse(HttpStatus.SC_OK,xmlEntity);
									httpListener.onData(httpParams.getReq(), hr);
									return;
								}
								String jsessionID=rspObj.getJsessionid();
								String header=request.getExtra().toString();
								// frame comes from send, where it starts as "" and is only set
								// from non-null values, so it is never null here. The session is
								// therefore stored only when no {frame} parameter was sent and the
								// agent returned a non-empty jsessionid.
								if(frame==null||"".equals(frame)&&jsessionID!=null&&!"".equals(jsessionID)){
									SessionMgr.getInstance().putSessionID(header, jsessionID);
								}
								
								String payload=rspObj.getPayload();
								// Besides the configured response type, XML is recognised by its
								// declaration in entity-escaped form, the same escaping that send
								// applies to XML request bodies.
								if(TYPE_XML.equalsIgnoreCase(config.getResponseType())
										||payload.startsWith("&lt;?xml version=&quot;")){
									
									String respStr=payload;

									// "&amp;" must be undone last, so "&amp;lt;" gives the literal
									// "&lt;" and not "<".
									respStr = respStr.replaceAll("&#47;", "/");
									respStr = respStr.replaceAll("&lt;", "<");
									respStr = respStr.replaceAll("&quot;", "\"");
									respStr = respStr.replaceAll("&gt;", ">");
									respStr = respStr.replaceAll("&amp;", "&");
									respXml=respStr;
									
								} else { //other
									respXml=payload;
								}
								
							} catch (Exception e) {
								// A missing payload throws in either branch above and is reported
								// here as a parse error.
								LogEx.w(LOG_TAG, "agent getiptvdata failed!"+respXml);
								StringEntity xmlEntity=null;
								try {
									xmlEntity = new StringEntity(genErrorRsp(config,5,"Parse agent response error"), "UTF-8");
								} catch (UnsupportedCharsetException ee) {
									LogEx.exception(ee);
									return;
								}
								HttpResponse hr = new HttpResponse(HttpStatus.SC_OK,xmlEntity);
								httpListener.onData(httpParams.getReq(), hr);
								return;
							}  
							
							StringEntity smse;
							try {
								// UTF-8 is given here, like the entities built elsewhere in this
								// class.
								smse = new StringEntity(respXml, "UTF-8");
							} catch (UnsupportedCharsetException e) {
								LogEx.exception(e);
								return;
							}
							response = new HttpResponse(HttpStatus.SC_OK,smse);
						}
					}
				}
				
				// Replies that were not replaced above, such as a null response, reach the caller
				// unchanged.
				httpListener.onData(httpParams.getReq(), response);
			}
			
			@Override
			public void onCancel(HttpRequest request, HttpResponse response) {
				httpListener.onCancel(request, response);
			}
		};
	}
	
	/**
	 * 定时刷新TOKEN
	 */
	private Runnable mRefreshToken=new Runnable() {
		
		// Runs on mHandler once mRefreshInterval ms have passed since it was posted. The null
		// callback means its result shows only through the token fields. If the refresh fails, the
		// repost keeps retrying at the same interval. A successful handshake with a numeric
		// expires_in calls removeCallbacks and schedules the next run from the new lifetime.
		@Override
		public void run() {
			// A zero or negative interval from the last token reply stops the cycle until a later
			// handshake schedules it again.
			if(mRefreshInterval<=0){
				return;
			}
			
			// This overwrites the shared grant, so a handshake started by another path after this
			// point also uses refresh_token unless that path sets its own grant.
			mGrant_type=GRANTTYPE_REFRESHTOKEN;
			doHandshake(null);
			mHandler.postDelayed(this, mRefreshInterval);
		}
	};
	
	//消息队列
	private Handler mHandler=new Handler();
}
