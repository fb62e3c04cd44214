/*
 * Builds and sends the IPTV login-chain HTTP requests and a periodic EPG heartbeat, and reports
 * every outcome through one callback interface. Each startLogin method checks its request bean or
 * Bundle, builds name/value form parameters and passes them to commonHttpRequest.
 * commonHttpRequest looks up the per-request config by numeric id, puts the domain into the URL,
 * applies timeouts, and routes the request through a proxy agent or through DataDownload. The
 * response listeners turn a missing response, a non-200 status or an empty body into ErrCode
 * values, and pass a 200 body on unchanged after updating the server time offset from the Date
 * header. createHeartbeatTask must run before startHeartbeat or sendHeartBeatRequest, because
 * those use the config, request, listener and timer task it stores in fields; the failure counter
 * is shared between the listener and startHeartbeat.
 */
package com.talletia.iptvclient.android.androidsdk.operation.login.impl;

import android.os.Bundle;

import com.talletia.androidsdk.download.DataDownload;
import com.talletia.androidsdk.http.bean.HttpAttribute;
import com.talletia.androidsdk.http.bean.HttpRequest;
import com.talletia.androidsdk.http.bean.HttpRequestParams;
import com.talletia.androidsdk.http.bean.HttpResponse;
import com.talletia.androidsdk.http.download.IHttpDownloadListener;
import com.talletia.androidsdk.iptvclient.config.RequestConfigParser;
import com.talletia.androidsdk.iptvclient.config.bean.ClientRequest;
import com.talletia.androidsdk.json.JsonObjectParser;
import com.talletia.iptvclient.android.androidsdk.SDKMgr;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.androidsdk.common.TimerMgr;
import com.talletia.iptvclient.android.androidsdk.operation.agent.AgentFactory;
import com.talletia.iptvclient.android.androidsdk.operation.agent.IAgent;
import com.talletia.iptvclient.android.androidsdk.operation.common.ErrCode;
import com.talletia.iptvclient.android.androidsdk.operation.common.ServerDate;
import com.talletia.iptvclient.android.androidsdk.operation.login.bean.EPGHeartBeatRsp;
import com.talletia.iptvclient.android.androidsdk.operation.login.bean.EncryTokenReq;
import com.talletia.iptvclient.android.androidsdk.operation.login.bean.LoadBalanceReq;
import com.talletia.iptvclient.android.androidsdk.operation.login.bean.LoginCheckReq;
import com.talletia.iptvclient.android.androidsdk.operation.login.bean.PortalAuthReq;
import com.talletia.iptvclient.android.androidsdk.operation.login.bean.UserTokenReq;
import com.talletia.iptvclient.android.androidsdk.uiframe.ConfigMgr;
import com.talletia.util.security.Base16;
import com.talletia.util.security.DES;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CommonLoginOperation
{	
	/**
	 * Every failure path in this class passes an empty body and a code from
	 * ErrCode.getErrCode(requestId, reason); success passes 0 and the raw response text.
	 */
	public interface OnLoginHttpRequestReturn {
		// errorCode- 0，成功，非 0 失败。
		// body- 接口返回body
		public void onLoginRequestBack(int errorCode, String errorMessage, String body);
	}

	/**
	 * Config for request 1050, read once by createHeartbeatTask and reused for every heartbeat.
	 */
	private ClientRequest config50;
	/**
	 * Shared heartbeat request whose URL is rewritten by sendHeartBeatRequest before each send.
	 */
	private HttpRequest req50;
	/**
	 * Parameters and listener built once and sent again on every heartbeat and every retry.
	 */
	private HttpRequestParams httpRequestParams50;
	/**
	 * Handle returned by TimerMgr.start; it stays null until startHeartbeat has run.
	 */
	private String mHeartbeatID;
	private TimerMgr.ITimerMgr mHeartbeatTask;
	/**
	 * Counts consecutive heartbeat failures; it is reset to 0 by a successful heartbeat and by
	 * startHeartbeat.
	 */
	private int mHeartbeatFailCnt = 0;
	private static final String LOG_TAG = CommonLoginOperation.class.getSimpleName();
	/**
	 * Heartbeat period in seconds; startHeartbeat converts it to milliseconds.
	 */
	private int mHeartbeatInterval;
	/**
	 * Default period: 15 * 60 = 900 seconds.
	 */
	private static int HEARTBEAT_INTERVAL = 15 * 60;
	/**
	 * Once the failure count reaches 3, the heartbeat timer is stopped and the callback receives
	 * the error.
	 */
	private static int HEARTBEAT_FAIL_THRESHOD = 3;

	public CommonLoginOperation()
	{
		mHeartbeatFailCnt = 0;
		mHeartbeatInterval = HEARTBEAT_INTERVAL;
	}

	/**
	 * Form parameter names shared by the login requests below.
	 */
	private static final String VAR_USERID = "UserID";
	private static final String VAR_PASSWORD = "Password";
	private static final String VAR_REALUSERID = "RealUserID";
	private static final String VAR_DEVMAC = "Devmac";
	private static final String VAR_DEVICEID = "DeviceID";
	private static final String VAR_TERMINALFLAG = "TerminalFlag";
	private static final String VAR_TERMINALOSTYPE = "TerminalOsType";

	/**
	 * Sends request 1060 with the user id, the encrypted password and device details to the given
	 * domain. A null request or an empty domain is reported with code (1060, 1), and no network
	 * call is made.
	 */
	public void startLogin60(final OnLoginHttpRequestReturn callback, final LoginCheckReq loginReq) {
		if (loginReq == null) {
			if (callback != null) {
				callback.onLoginRequestBack(ErrCode.getErrCode(1060, 1), "param is null", "");
			}
			return;
		}
		String deviceID = loginReq.getDeviceID();
		String terminalFlag = loginReq.getTerminalFlag();
		String devmac = loginReq.getDevmac();
		String userID = loginReq.getUserID();
		String password = loginReq.getPassword();
		String realUserID = loginReq.getRealUserID();
		String domain = loginReq.getDomain();
		int requestId = 1060;
		String key = loginReq.get3DESKey();
		if (StringUtil.isEmptyString(domain)) {
			if (callback != null) {
				callback.onLoginRequestBack(ErrCode.getErrCode(1060, 1), "param is null", "");
			}
			return;
		}

		// 对密码加密
		if (!StringUtil.isEmptyString(password)) {
			try {
				password = Base16.encode(DES.encrypt(key.getBytes(), password.getBytes("ASCII"), "DESede"));
			} catch (UnsupportedEncodingException e1) {
				LogEx.w(LOG_TAG, "Encrypt password failed!" + e1.getMessage());
				if (callback != null) {
					callback.onLoginRequestBack(ErrCode.getErrCode(1060, 101), "Encrypt password failed!", "");
				}
				return;
			}
		}

		// Only a null password reaches this check, and it is reported with the encryption error
		// code instead of being sent.
		if (password == null) {
			if (callback != null) {
				callback.onLoginRequestBack(ErrCode.getErrCode(1060, 101), "Encrypt password failed!", "");
			}
			return;
		}

		// TerminalOsType is fixed to "8" here and in requests 1061, 1063 and 1075. Request 1080
		// and the BMS requests send no TerminalOsType.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(VAR_USERID, userID));
		params.add(new BasicNameValuePair(VAR_PASSWORD, password));
		params.add(new BasicNameValuePair(VAR_REALUSERID, realUserID));
		params.add(new BasicNameValuePair(VAR_DEVMAC, devmac));
		params.add(new BasicNameValuePair(VAR_DEVICEID, deviceID));
		params.add(new BasicNameValuePair(VAR_TERMINALFLAG, terminalFlag));
		params.add(new BasicNameValuePair(VAR_TERMINALOSTYPE, "8"));

		commonHttpRequest(callback, domain, params, requestId);
	}
	
	private static final String VAR_ACTION = "Action";
	
	/**
	 * Sends request 1061 with user id, action and terminal flag. Unlike 1060, the domain is not
	 * checked, so an empty domain goes straight into the URL substitution.
	 */
	public void startLogin61(final OnLoginHttpRequestReturn callback, final EncryTokenReq encTokenReq) {
		if (encTokenReq == null) {
			if (callback != null) {
				callback.onLoginRequestBack(ErrCode.getErrCode(1061, 1), "param is null", "");
			}
			return;
		}
		String terminalFlag = encTokenReq.getTerminalFlag();
		String action = encTokenReq.getAction();
		String userID = encTokenReq.getUserID();
		String domain = encTokenReq.getDomain();
		int requestId = 1061;
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(VAR_USERID, userID));
		params.add(new BasicNameValuePair(VAR_ACTION, action));
		params.add(new BasicNameValuePair(VAR_TERMINALFLAG, terminalFlag));
		params.add(new BasicNameValuePair(VAR_TERMINALOSTYPE, "8"));
		commonHttpRequest(callback, domain, params, requestId);
	}
	
	private static final String VAR_AUTHSTR = "AuthStr";
	private static final String VAR_EMGINFO = "EmgInfo";
	private static final String VAR_AUTHENTICATOR = "Authenticator";
	
	/**
	 * Sends request 1063 using an authenticator that the caller has already computed and stored in
	 * the bean.
	 */
	public void startLogin63(final OnLoginHttpRequestReturn callback, final UserTokenReq userTokenReq) {
		if (userTokenReq == null) {
			if (callback != null) {
				callback.onLoginRequestBack(ErrCode.getErrCode(1063, 1), "param is null", "");
			}
			return;
		}
		String terminalFlag = userTokenReq.getTerminalFlag();
		String authstr = userTokenReq.getAuthString();
		String emgInfo = userTokenReq.getEmgInfo();
		String authenticator = userTokenReq.getAuthenticator();
		String userID = userTokenReq.getUserID();
		String domain = userTokenReq.getDomain();
		int requestId = 1063;

		// When a callback is present, a null authenticator is reported as a 3DES failure and the
		// request is not sent.
		if (authenticator == null) {
			LogEx.d(LOG_TAG, "3DES failed!");
			if (callback != null) {
				callback.onLoginRequestBack(ErrCode.getErrCode(1061, 2), "3DES failed!", "");
				return;
			}
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(VAR_USERID, userID));
		params.add(new BasicNameValuePair(VAR_AUTHENTICATOR, authenticator));
		params.add(new BasicNameValuePair(VAR_TERMINALFLAG, terminalFlag));
		params.add(new BasicNameValuePair(VAR_AUTHSTR, authstr));
		params.add(new BasicNameValuePair(VAR_EMGINFO, emgInfo));
		params.add(new BasicNameValuePair(VAR_TERMINALOSTYPE, "8"));
		commonHttpRequest(callback, domain, params, requestId);
	}
	
	private static final String VAR_ACCOUNTTYPE = "AccountType";
	private static final String VAR_DEVIP = "UserIP";
	
	/**
	 * Sends load-balancing request 1080 with the user id, the client IP under the "UserIP" key,
	 * the account type and the terminal flag.
	 */
	public void startLogin80(final OnLoginHttpRequestReturn callback, final LoadBalanceReq loadBlReq) {
		if (loadBlReq == null) {
			if (callback != null) {
				callback.onLoginRequestBack(ErrCode.getErrCode(1063, 1), "param is null", "");
			}
			return;
		}
		String userID = loadBlReq.getUserID();
		String userIP = loadBlReq.getUserIP();
		String accountType = loadBlReq.getAccountType();
		int requestId = 1080;
		String domain = loadBlReq.getDomain();
		String terminalFlag = loadBlReq.getTerminalFlag();
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(VAR_USERID, userID));
		params.add(new BasicNameValuePair(VAR_DEVIP, userIP));
		params.add(new BasicNameValuePair(VAR_ACCOUNTTYPE, accountType));
		params.add(new BasicNameValuePair(VAR_TERMINALFLAG, terminalFlag));
		
		commonHttpRequest(callback, domain, params, requestId);
	}
	
	private static final String VAR_USERTOKEN = "UserToken";
	private static final String VAR_STBID = "STBID";

	/**
	 * Sends portal authentication request 1075 with the user token and set-top-box id obtained
	 * earlier in the login chain.
	 */
	public void startLogin75(final OnLoginHttpRequestReturn callback, final PortalAuthReq req) {
		if (req == null) {
			if (callback != null) {
				callback.onLoginRequestBack(ErrCode.getErrCode(1075, 1), "param is null", "");
			}
			return;
		}
		String userID = req.getUserID();
		String domain = req.getDomain();
		String userToken = req.getUserToken();
		String stbID = req.getSTBID();
		String terminalFlag = req.getTerminalFlag();
		int requestId = 1075;
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(VAR_USERID, userID));
		params.add(new BasicNameValuePair(VAR_USERTOKEN, userToken));
		params.add(new BasicNameValuePair(VAR_STBID, stbID));
		params.add(new BasicNameValuePair(VAR_TERMINALFLAG, terminalFlag));
		params.add(new BasicNameValuePair(VAR_TERMINALOSTYPE, "8"));
		
		commonHttpRequest(callback, domain, params, requestId);
	}
	
	/**
	 * Sends request 1361 built from Bundle values; reqData must not be null. The action is read
	 * under the lowercase key "action", unlike the other keys.
	 */
	public void startLoginBMS61(final OnLoginHttpRequestReturn callback, Bundle reqData, String domain) {
		String terminalFlag = reqData.getString("TerminalFlag");
		String userID = reqData.getString("UserID");
		String action = reqData.getString("action");
		int requestId = 1361;
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(VAR_USERID, userID));
		params.add(new BasicNameValuePair(VAR_ACTION, action));
		params.add(new BasicNameValuePair(VAR_TERMINALFLAG, terminalFlag));
		commonHttpRequest(callback, domain, params, requestId);
	}
	
	/**
	 * Sends request 1363. The authenticator is computed locally from the Bundle's token, identity
	 * and network values rather than read from a bean.
	 */
	public void startLoginBMS63(final OnLoginHttpRequestReturn callback, Bundle reqData, String domain) {
		String UniqueId = reqData.getString("UniqueId");
		String terminalFlag = reqData.getString("TerminalFlag");
		String IPAddress = reqData.getString("IPAddress");
		String macAddress = reqData.getString("MAC");
		String userID = reqData.getString("UserID");
		String password = reqData.getString("Password");
		String encryptToken = reqData.getString("encryptToken");
		int requestId = 1363;
		
		// The Bundle must contain "Password", because generateAuthenticator calls
		// password.length().
		String authenticator = generateAuthenticator(encryptToken, userID, UniqueId, IPAddress, macAddress, password);
		if (authenticator == null) {
			LogEx.d(LOG_TAG, "3DES failed!");
			if (callback != null) {
				callback.onLoginRequestBack(ErrCode.getErrCode(1363, 2), "3DES failed!", "");
				return;
			}
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(VAR_USERID, userID));
		params.add(new BasicNameValuePair("Authenticator", authenticator));
		params.add(new BasicNameValuePair(VAR_TERMINALFLAG, terminalFlag));
		commonHttpRequest(callback, domain, params, requestId);
	}

	
	/**
	 * Shared send path for the login requests: the config for requestId must exist, or the timeout
	 * reads throw. Timeouts are configured in seconds, so a value of 10 becomes 10000 ms; zero or
	 * negative values leave the HttpAttribute defaults.
	 */
	private void commonHttpRequest(final OnLoginHttpRequestReturn callback,String domain, List<NameValuePair> params,
			final int requestId) {
		final ClientRequest config = RequestConfigParser.getInstance().getRequestCofig(Integer.toString(requestId));
		HttpAttribute httpAttribute = new HttpAttribute();
		if (config.getConnectTimeout() > 0) {
			httpAttribute.setConnectTimeout(config.getConnectTimeout() * 1000);
		}

		if ( config.getSocketTimeout() > 0 ){
			httpAttribute.setSocketTimeout( config.getSocketTimeout() * 1000);
		}
		// The method comes from the config and the URL has {ipadd:port} replaced by the domain;
		// params travel with the request.
		final HttpRequest httpReq = getUrlByReplaceEPGDomain(config, domain, params);

		// The listener runs for each response and maps every outcome to one callback call, apart
		// from cancellations.
		HttpRequestParams httpRequestParams = new HttpRequestParams(null, httpAttribute, httpReq,
				new IHttpDownloadListener() {

					@Override
					public void onError(Exception e) {
						LogEx.exception(e);
						if (callback != null) {
							callback.onLoginRequestBack(ErrCode.getErrCode(requestId, 103), "login exception", "");
						}
					}

					// Cancellation is ignored, so the caller gets no callback.
					@Override
					public void onCancel(HttpRequest arg0, HttpResponse arg1) {
					}

					@Override
					public void onData(HttpRequest httpRequest, HttpResponse arg1) {
						// A missing request object is reported as reason 99.
						if (httpRequest == null) {
							LogEx.e(LOG_TAG, "HttpRequest is null");
							if (callback != null) {
								callback.onLoginRequestBack(ErrCode.getErrCode(requestId, 99),
										"server can not connect", "");
							}
							return;
						}

						LogEx.d(LOG_TAG, httpRequest.getUrl() + " back");
						// A canceled request returns without calling the callback.
						if (httpRequest.isCanceled()) {
							LogEx.d(LOG_TAG, "HttpRequest canceled:" + httpRequest);
							return;
						}

						// No response object is reported as reason 4.
						if (arg1 == null) {
							LogEx.d(LOG_TAG, "HomePage " + httpRequest.getUrl() + " not response!");
							if (callback != null) {
								callback.onLoginRequestBack(ErrCode.getErrCode(requestId, 4),
										httpRequest.getUrl() + " not response!", "");
							}
						} else if (HttpURLConnection.HTTP_OK == arg1.getStatusCode()) {
							// The Date header of every 200 response updates the EPG server time
							// offset before the body is checked.
							Map<String, String> headerMap = arg1.getHeaderMap();
							if (null != headerMap) {
								String date = headerMap.get("Date");
								ServerDate.setEpgTimeOffset(date);
							}

							String body = arg1.getBody();
							// A 200 response with a null or empty body counts as a failure with
							// reason 4.
							if (body == null || "".equals(body)) {
								LogEx.d(LOG_TAG, "HomePage " + httpRequest.getUrl() + " response empty!");
								if (callback != null) {
									callback.onLoginRequestBack(ErrCode.getErrCode(requestId, 4),
											httpRequest.getUrl() + " response empty!", "");
								}
								return;
							}
							// On success the code is 0 and the body is passed on unparsed, for the
							// caller to interpret.
							callback.onLoginRequestBack(0, "success", body);
						} else if (callback != null) {
							// The HTTP status becomes the reason, so a 404 gives
							// ErrCode.getErrCode(requestId, 404).
							callback.onLoginRequestBack(ErrCode.getErrCode(requestId, arg1.getStatusCode()),
									"Http failed!" + arg1.getStatusCode(), "");
						}
					}
				});
		
		// With the proxy enabled, the agent for the configured proxy type sends the request. If no
		// agent exists, the method returns silently and the callback is never called.
		if (ConfigMgr.isProxyEnable()) {
			IAgent agent = AgentFactory.getAgent(ConfigMgr.getProxyType());
			if (agent == null) {
				return;
			}
			agent.send(config, httpRequestParams);
		} else {
			DataDownload.getInstance().sendHttpRequest(httpRequestParams); 
		}
	}
		
	/**
	 * Joins a random number from 0 to 100000000 with the token, user id, UniqueId (twice), IP and
	 * MAC, separated by "$", and ends the string with "$CTC". It encrypts that text with DESede,
	 * using the padded password as the key, and returns it hex-encoded. The random prefix makes
	 * each call's result differ. Returns null if encryption yields null or ASCII encoding fails.
	 */
	public String generateAuthenticator(String encryptToken, String userID,
										String UniqueId, String IPAddress,
										String macAddress, String password) {
		StringBuilder algoKey = new StringBuilder();
		algoKey.append(Math.round(Math.random() * 100000000));
		algoKey.append("$");
		algoKey.append(encryptToken);
		algoKey.append("$");
		algoKey.append(userID);
		algoKey.append("$");
		algoKey.append(UniqueId);
		algoKey.append("$");
		algoKey.append(IPAddress);
		algoKey.append("$");
		algoKey.append(macAddress);
		algoKey.append("$");
		algoKey.append(UniqueId);
		algoKey.append("$CTC");
		// 密钥长度必须大于等于24位，否则补零
		LogEx.d(LOG_TAG, "EncodeKey generated");
		// Pads short keys with "0": a 6-character password gets 18 zeros to reach 24. Longer
		// passwords are used unchanged.
		while (password.length() < 24) {
			password += "0";
		}
		byte[] encryptionResult = null;
		// The key bytes are ASCII, while the plaintext uses the platform default charset of
		// getBytes().
		try {
			encryptionResult = DES.encrypt(password.getBytes("ASCII"), algoKey
					.toString().getBytes(),  "DESede");
		} catch (UnsupportedEncodingException e2) {
			e2.printStackTrace();
		}
		if (encryptionResult == null) {
			return null;
		}
		String encryptionString = Base16.encode(encryptionResult);
		return encryptionString;
	}
	
	/**
	 * Downloads the properties file of request 1099. loadbl replaces {ipadd:port} and uiframe
	 * fills {frame}, and the body is decoded with the caller's charset. A missing response and an
	 * empty body both use reason 99 here, not 4.
	 */
	public void downloadProperties(final OnLoginHttpRequestReturn callback, String uiframe, String loadbl, final String encode) {
		final ClientRequest config = RequestConfigParser.getInstance().getRequestCofig(Integer.toString(1099));
		HttpAttribute httpAttribute = new HttpAttribute();
		if (config.getConnectTimeout() > 0) {
			httpAttribute.setConnectTimeout(config.getConnectTimeout() * 1000);
		}

		if ( config.getSocketTimeout() > 0 ){
			httpAttribute.setSocketTimeout( config.getSocketTimeout() * 1000);
		}
		final HttpRequest httpReq = getUrlByReplaceFrameDomain(config.getServerUrl(), loadbl, uiframe);

		HttpRequestParams httpRequestParams = new HttpRequestParams(null, httpAttribute, httpReq,
				new IHttpDownloadListener() {

					@Override
					public void onError(Exception e) {
						LogEx.exception(e);
						if (callback != null) {
							callback.onLoginRequestBack(ErrCode.getErrCode(1099, 103), "download protal.properteis exception!", "");
						}
					}

					@Override
					public void onCancel(HttpRequest arg0, HttpResponse arg1) {
					}

					@Override
					public void onData(HttpRequest httpRequest, HttpResponse arg1) {
						if (httpRequest == null) {
							LogEx.e(LOG_TAG, "HttpRequest is null");
							if (callback != null) {
								callback.onLoginRequestBack(ErrCode.getErrCode(1099, 99), "login exception", "");
							}
							return;
						}

						LogEx.d(LOG_TAG, httpRequest.getUrl() + " back");
						if (httpRequest.isCanceled()) {
							LogEx.d(LOG_TAG, "HttpRequest canceled:" + httpRequest);
							return;
						}

						if (arg1 == null) {
							LogEx.d(LOG_TAG, "HomePage " + httpRequest.getUrl() + " not response!");
							if (callback != null) {
								callback.onLoginRequestBack(ErrCode.getErrCode(1099, 99), httpRequest.getUrl() + " not response!", "");
							}
						} else if (HttpURLConnection.HTTP_OK == arg1.getStatusCode()) {

							// The charset must be set before getBody so the body text is decoded
							// with encode.
							arg1.setCharset(encode);

							Map<String, String> headerMap = arg1.getHeaderMap();
							if (null != headerMap) {
								String date = headerMap.get("Date");
								ServerDate.setEpgTimeOffset(date);
							}

							String body = arg1.getBody();
							if (body == null || "".equals(body)) {
								LogEx.d(LOG_TAG, "HomePage " + httpRequest.getUrl() + " response empty!");
								if (callback != null) {
									callback.onLoginRequestBack(ErrCode.getErrCode(1099, 99), httpRequest.getUrl() + " response empty!", "");
								}
								return;
							}
							if (callback != null) {
								callback.onLoginRequestBack(0, "success", body);
							}
						} else {
							LogEx.d(LOG_TAG, "Http failed on download portal.properties!" + arg1.getStatusCode());
							if (callback != null) {
								callback.onLoginRequestBack(ErrCode.getErrCode(1099, arg1.getStatusCode()), "Http failed on download portal.properties!", "");
							}
						}
					}
				});

		// Same routing as commonHttpRequest: with no agent for the proxy type, nothing is sent and
		// no callback follows.
		if (ConfigMgr.isProxyEnable()) {
			IAgent agent = AgentFactory.getAgent(ConfigMgr.getProxyType());
			if (agent == null) {
				return;
			}
			agent.send(config, httpRequestParams);
		} else {
			DataDownload.getInstance().sendHttpRequest(httpRequestParams); 
		}
	}
	
	/**
	 * Prepares the reusable heartbeat request, listener and timer task for request 1050 without
	 * starting any timer. startHeartbeat and sendHeartBeatRequest depend on the fields set here,
	 * and callback must not be null because failures call it directly.
	 */
	public void createHeartbeatTask(final OnLoginHttpRequestReturn callback, final String domain) {
		config50 = RequestConfigParser.getInstance().getRequestCofig(Integer.toString(1050));
		
		HttpAttribute httpAttribute = new HttpAttribute();

		if (config50.getConnectTimeout() > 0) {
			httpAttribute.setConnectTimeout(config50.getConnectTimeout() * 1000);
		}

		if ( config50.getSocketTimeout() > 0 ){
			httpAttribute.setSocketTimeout( config50.getSocketTimeout() * 1000);
		}

		// Only the method is set here; sendHeartBeatRequest sets the URL before each send.
		req50 = new HttpRequest(getRealMethod(config50));
		
		httpRequestParams50 = new HttpRequestParams(null, httpAttribute, req50, new IHttpDownloadListener() {

			// Runs after the counter has been incremented. Below the threshold it retries in 2
			// seconds through SDKMgr.mhandler, on top of the timer's regular beats. Failures 1 and
			// 2 retry, and the third consecutive failure stops the timer and reports the error.
			private void checkHeartBeatFail(int returnCode, String message) {
				if (mHeartbeatFailCnt >= HEARTBEAT_FAIL_THRESHOD) {
					stopHeartbeat();
					callback.onLoginRequestBack(returnCode, message, "");
				} else {
					SDKMgr.mhandler.postDelayed(new Runnable() {
						public void run() {
							sendHeartBeatRequest(domain);
						}
					}, 2000);
				}
			}

			@Override
			public void onCancel(HttpRequest arg0, HttpResponse arg1) {
			}

			@Override
			public void onError(Exception e) {
				mHeartbeatFailCnt++;
				checkHeartBeatFail(ErrCode.getErrCode(1050, 103), "Heartbeat exception!" + e.getMessage());
			}

			@Override
			public void onData(HttpRequest req, HttpResponse rsp) {
				// A missing request is only logged and does not count as a failure.
				if (req == null) {
					LogEx.e(LOG_TAG, "HttpRequest is null");
					return;
				}

				LogEx.d(LOG_TAG, req.getUrl() + " back");
				if (req.isCanceled()) {
					LogEx.d(LOG_TAG, "HttpRequest canceled:" + req);
					return;
				}

				if (rsp == null) {
					LogEx.d(LOG_TAG, "HomePage " + req.getUrl() + " not response!");
					mHeartbeatFailCnt++;
					checkHeartBeatFail(ErrCode.getErrCode(1050, 99), req.getUrl() + " not response!");
				} else if (HttpURLConnection.HTTP_OK == rsp.getStatusCode()) {
					Map<String, String> headerMap = rsp.getHeaderMap();
					if (null != headerMap) {
						String date = headerMap.get("Date");
						ServerDate.setEpgTimeOffset(date);
					}

					String body = rsp.getBody();
					if (body == null || "".equals(body)) {
						LogEx.d(LOG_TAG, "HomePage " + req.getUrl() + " response empty!");
						mHeartbeatFailCnt++;
						checkHeartBeatFail(ErrCode.getErrCode(1050, 99), req.getUrl() + " response empty!");
						return;
					} else {
						// 解析返回结果
						try {
							// The body is parsed as JSON into EPGHeartBeatRsp. A returncode that
							// is not numeric throws NumberFormatException, which the catch below
							// treats as a parse failure with reason 202.
							EPGHeartBeatRsp epgResp = (EPGHeartBeatRsp) JsonObjectParser.reflectBean(body,
									EPGHeartBeatRsp.class);
							if (epgResp == null) {
								LogEx.d(LOG_TAG, "EPG heartbeat failed!" + body);
								mHeartbeatFailCnt++;
								checkHeartBeatFail(ErrCode.getErrCode(1050, 202),
										"EPG heartbeat response can not be parsed!");
							} else {
								int returnCode = Integer.parseInt(epgResp.getReturncode());
								if (returnCode != 0) {
									String message = epgResp.getErrormsg();
									LogEx.d(LOG_TAG, "EPG heartbeat failed!" + body);
									mHeartbeatFailCnt++;
									// A non-zero server return code is passed to the callback
									// unchanged, not wrapped by ErrCode.
									checkHeartBeatFail(returnCode, message);
								} else {
									// Any success clears the counter, so only consecutive failures
									// reach the threshold.
									mHeartbeatFailCnt = 0;
								}
							}
						} catch (Exception e) {
							LogEx.d(LOG_TAG, "EPG heartbeat response can not be parsed!" + body);
							mHeartbeatFailCnt++;
							checkHeartBeatFail(ErrCode.getErrCode(1050, 202),
									"EPG heartbeat response can not be parsed!");
						}
					}
				} else {
					LogEx.d(LOG_TAG, "Http failed on EPG heartbeat!" + rsp.getStatusCode());
					mHeartbeatFailCnt++;
					checkHeartBeatFail(ErrCode.getErrCode(1050, 202), "Http failed on EPG heartbeat!");
				}
			}
		});

		// The timer task sends one heartbeat per tick to the domain captured when the task was
		// created.
		mHeartbeatTask = new TimerMgr.ITimerMgr() {
			@Override
			public void onTimer(String arg0) {
				sendHeartBeatRequest(domain);
			}
		};
	}
	
	/**
	 * Stops the timer held in mHeartbeatID.
	 */
	public void stopHeartbeat() {
		TimerMgr.getInstance().stop(mHeartbeatID);
	}
	
	/**
	 * Stops any earlier timer first so only one heartbeat timer runs, then resets the failure
	 * count. The first delay and the period are both the interval, so the default of 900 s gives
	 * 900000 ms. createHeartbeatTask must have run, or the timer task is null.
	 */
	public void startHeartbeat() {
		stopHeartbeat();
		mHeartbeatFailCnt = 0;
		mHeartbeatID = TimerMgr.getInstance().start( mHeartbeatInterval * 1000, mHeartbeatInterval * 1000, mHeartbeatTask);
		LogEx.i(LOG_TAG, "startHeartbeat! mHeartbeatID =" + mHeartbeatID);
	}
	
	/**
	 * Negative values are clamped to 0. The new interval only takes effect at the next
	 * startHeartbeat.
	 */
	public void setHeartInterval(int interval) {
		if (interval < 0) {
			interval = 0;
		}
		mHeartbeatInterval = interval;
	}
	
	/**
	 * Rebuilds the heartbeat URL from config50 on every send, putting the domain in place of
	 * {ipadd:port}, then sends the shared parameters. It dereferences config50 and req50, so
	 * createHeartbeatTask must have run first.
	 */
	public void sendHeartBeatRequest(String domain) {
        // 支持在URL中记录 { ipadd:port，
        String strUrl50 = config50.getServerUrl();
        String heartbeatUrl = strUrl50;
        if (strUrl50.contains("{ipadd:port}")) {
        	heartbeatUrl = strUrl50.replace("{ipadd:port}", domain);
        }
        req50.setUrl(heartbeatUrl);

		if (ConfigMgr.isProxyEnable()) {
			IAgent agent = AgentFactory.getAgent(ConfigMgr.getProxyType());
			if (agent == null) {
				return;
			}
			agent.send(config50, httpRequestParams50);
		} else {
			DataDownload.getInstance().sendHttpRequest(httpRequestParams50); 
		}
	}
	

	private HttpRequest getUrlByReplaceEPGDomain( ClientRequest config, String epgDomain, List<NameValuePair> params )
	{
		String method = getRealMethod(config);

		String strUrl = config.getServerUrl();

		// 支持在URL中记录 {ipadd:port：
		if( strUrl.contains( "{ipadd:port}" ) ){
			strUrl = strUrl.replace( "{ipadd:port}", epgDomain );
		}
		LogEx.i(LOG_TAG, "url=" + strUrl );

		HttpRequest httpReq = new HttpRequest( method, strUrl, params );

		return httpReq;
	}

	/**
	 * The method is always "Get", whatever the config says. With the proxy enabled, {frame} stays
	 * in the URL and is passed as a parameter named "{frame}" for the agent to resolve; otherwise
	 * it is replaced directly with uiframe.
	 */
	private HttpRequest getUrlByReplaceFrameDomain( String url, String loadbl, String uiframe )
	{
		String strUrl = url;
		// 支持在URL中记录 {ipadd:port，
		if( strUrl.contains( "{ipadd:port}" ) ){
			strUrl = strUrl.replace( "{ipadd:port}", loadbl );
		}

		HttpRequest httpReq = new HttpRequest("Get");
		if (-1 != strUrl.indexOf("{frame}")) {
			// 支持在URL中替换?后端变量
			if( ConfigMgr.isProxyEnable()){
				List<NameValuePair> localParams = new ArrayList<NameValuePair>();
				localParams.add(new BasicNameValuePair("{frame}", uiframe));
				httpReq.setParams(localParams);
			}else{
				strUrl = strUrl.replace("{frame}", uiframe );
			}

		}
		httpReq.setUrl( strUrl);

		return httpReq;
	}
	
	/**
	 * Matches the configured method case-insensitively: anything containing "post" becomes "Post",
	 * and anything containing "get" becomes "Get". A null method gives "Get", and any other value
	 * is returned lowercased, so "PUT" becomes "put". Because "post" is checked first, a value
	 * containing both words gives "Post".
	 */
	private String getRealMethod( ClientRequest config )
	{
		String realMethod = "Get";
		String method = config.getRequestMethod();
		if (method != null) {
			// 支持POST形式的请求
			method = method.toLowerCase();
			if (-1 != method.indexOf("post")) {
				realMethod = "Post";
			} else if (-1 == method.indexOf("get")) {
				realMethod = method;
			}
		}
		return realMethod;
	}
}
