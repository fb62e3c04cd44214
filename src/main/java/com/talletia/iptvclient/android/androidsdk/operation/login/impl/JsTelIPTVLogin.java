/*
 * Logs an IPTV client into an EPG through a chain of HTTP steps, then keeps the session alive. In
 * normal mode, request config 1261 goes to the home page host, and its EncryToken keys a 3DES
 * authenticator that is sent with config 1263. Then 1080 and 1075 go to the EPG address those
 * replies return, and a properties file is fetched through 1099. SMS mode replaces 1261 and 1263
 * with one 1214 request. Each step starts the next only from its listener after a zero result, any
 * failure ends the chain through onLoginFailed, and onLoginSuccess fires only once the properties
 * load. A timer sends config 1050 heartbeats and, after three failures in a row, stops itself and
 * repeats the whole login, reporting through onNotify on the callback given to login.
 */
package com.talletia.iptvclient.android.androidsdk.operation.login.impl;

import android.os.Bundle;

import com.talletia.androidsdk.download.DataDownload;
import com.talletia.androidsdk.http.SessionMgr;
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
import com.talletia.iptvclient.android.androidsdk.operation.login.IIPTVLogin;
import com.talletia.iptvclient.android.androidsdk.operation.login.IIPTVLoginCallback;
import com.talletia.iptvclient.android.androidsdk.operation.login.bean.EPG75Rsp;
import com.talletia.iptvclient.android.androidsdk.operation.login.bean.EPG80Rsp;
import com.talletia.iptvclient.android.androidsdk.operation.login.bean.EPGHeartBeatRsp;
import com.talletia.iptvclient.android.androidsdk.operation.login.bean.LINKAGE61Rsp;
import com.talletia.iptvclient.android.androidsdk.operation.login.bean.LINKAGE63Rsp;
import com.talletia.iptvclient.android.androidsdk.operation.login.bean.LINKAGEUserTokenRsp;
import com.talletia.iptvclient.android.androidsdk.uiframe.ConfigMgr;
import com.talletia.util.security.Base16;
import com.talletia.util.security.DES;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * One instance holds one session: the bundle, each step's parsed reply, the EPG port, the
 * properties and the heartbeat timer are all instance fields that a new login overwrites step by
 * step.
 */
public class JsTelIPTVLogin implements IIPTVLogin{
	
	private static final String LOG_TAG = "JsTelecomLogin";

	/**
	 * Supplies the leading random number of every authenticator; nextInt(100000001) yields 0 to
	 * 100000000 inclusive.
	 */
	private static final SecureRandom RANDOM = new SecureRandom();
		
	/**
	 * Set from the 1080 reply. Once present, its server address takes priority over the EPG domain
	 * in getEPGIpAddr, and it addresses the 75 request and the properties download.
	 */
	private EPG80Rsp epg80Rsp;
	/**
	 * Set from the 1263 reply with any ':port' suffix already cut from EPGDomain; outside SMS mode
	 * it supplies the EPG domain and the UserToken.
	 */
	private LINKAGE63Rsp linkage63Rsp;
	/**
	 * Set from the 1261 reply; its EncryToken keys the authenticator built for 1263, and get61Info
	 * reads it only outside SMS mode.
	 */
	private LINKAGE61Rsp linkage61Rsp;
	/**
	 * Set from the 1214 reply in SMS mode, where it stands in for linkage63Rsp as the source of
	 * the EPG domain and UserToken.
	 */
	private LINKAGEUserTokenRsp linkageUserTokenRsp;
	/**
	 * Set from the 1075 reply and then given UserID and UserToken; get75Info and set75Info work on
	 * it, and its StypeUrl selects the properties file to download.
	 */
	private EPG75Rsp epg75Rsp;
	/**
	 * Filled by downloadProperties; getProperties and setProperties return early while it is null.
	 */
	private Properties teamProperties;  //frame 配置文件
	
    /**
     * Parameter names sent in the login requests; VAR_USERID, VAR_TERMINALFLAG and
     * VAR_TRANSACTIONID are also keys into the caller's bundle, and VAR_USERTOKEN doubles as the
     * field name passed to get63Info.
     */
    private static final String VAR_USERID = "UserID";
	private static final String VAR_AUTHENTICATOR = "Authenticator";
	private static final String VAR_TERMINALFLAG = "TerminalFlag";
	private static final String VAR_TRANSACTIONID = "transactionID";
	private static final String VAR_TERMINALOSTYPE = "TerminalOsType";
	private static final String VAR_DEVIP = "UserIP";
	private static final String VAR_ACCOUNTTYPE = "AccountType";
	private static final String VAR_USERTOKEN = "UserToken";
	private static final String VAR_STBID = "STBID";
	private static final String VAR_AUTHSTR = "AuthStr";
	private static final String VAR_EMGINFO = "EmgInfo";
	
	/**
	 * Carries 'Login' or 'Logout' in the 1261 request, which is how startLogin61 serves both login
	 * and logout.
	 */
	private static final String VAR_ACTION = "Action";

	
	/**
	 * Its host and port replace {ipadd:port} in the 1261, 1263 and 1214 URLs. It needs an explicit
	 * port, since URL.getPort() returns -1 when none is given.
	 */
	private URL mHomePage;
	private String mEPGPath;

	/**
	 * Port paired with the EPG address in the 1080, 1075, 1099 and heartbeat URLs. Only
	 * startLogin63 changes it, taking whatever follows the colon in EPGDomain, so SMS logins keep
	 * whatever value it already had.
	 */
	private String mstrPort= "8080";

	/**
	 * Chooses the first step of relogin (1214 instead of 1261) and which of linkage63Rsp or
	 * linkageUserTokenRsp the getters and later steps read.
	 */
	private boolean isSMSMode = false;
	/**
	 * Caller-supplied login inputs, read under keys such as UserID, TerminalFlag, transactionID,
	 * charset, UniqueId, IPAddress, MAC, Password, authcode and encryptToken; relogin refuses to
	 * start while it is null.
	 */
	private Bundle bundle;
	/**
	 * Heartbeat request objects built once by createHeartbeatTask and reused for every beat; only
	 * the URL of req50 is rewritten before each send.
	 */
	private ClientRequest config50;
	private HttpRequest req50;
	private HttpRequestParams httpRequestParams50;
	/**
	 * When false, a successful 75 step does not start the heartbeat timer.
	 */
	private boolean mbHeartBeatFlag = true;
	/**
	 * Multiplied by 1000 for TimerMgr.start, so the default 900 becomes 900000 for both first
	 * delay and period; read only when startHeartbeat runs.
	 */
	private int mHeartbeatInterval;
	
	/**
	 * Set only by login; heartbeat-triggered relogins report through its onNotify. A direct call
	 * to relogin leaves it unchanged.
	 */
	private IIPTVLoginCallback mCallback;
	/**
	 * Number of consecutive heartbeat failures that triggers a full relogin; below it, a failed
	 * beat is retried after 2 seconds.
	 */
	private static int HEARTBEAT_FAIL_THRESHOD = 3;
	private static int HEARTBEAT_INTERVAL = 900;
	/**
	 * Reset by startHeartbeat and by every successful beat, so it counts only failures in a row.
	 */
	private int mHeartbeatFailCnt;
	
	/** **心跳保活机制定时器的句柄 **/
	private String mHeartbeatID;
	/**
	 * Timer body created once in createHeartbeatTask; each tick calls sendHeartBeatRequest.
	 */
	private TimerMgr.ITimerMgr mHeartbeatTask;

	/**
	 * Builds the heartbeat request at once, so request config 1050 must already be available from
	 * RequestConfigParser when an instance is created; the timer itself starts only after a
	 * successful login.
	 */
	public JsTelIPTVLogin(URL homepageUrl, String epgPath){
		this.mHomePage = homepageUrl;
		this.mEPGPath = epgPath;
		
		mHeartbeatFailCnt = 0;
		mHeartbeatInterval = HEARTBEAT_INTERVAL;

		createHeartbeatTask(); //创建用于保活机制的定时任务内容
	}
		
	/**
	 * Used the next time startLogin61, startLogin63 or startSMSUserToken builds its URL.
	 */
	public void setHomePage(URL homepageUrl){
		this.mHomePage = homepageUrl;
	}
	
	/**
	 * 
	 * Provide the epg path
	 * 
	 * @param epgPath
	 */
	public void setEPGPath(String epgPath) {
		this.mEPGPath = epgPath;
	}


	@Override
	public void setLoginType(int iLoginType, boolean internetMode) {
		LogEx.d(LOG_TAG, "iLoginType="+iLoginType);
	}
	
	/**
	 * 设置epg自定义心跳时间
	 * @param heartInterval
	 */
	@Override
	public void setHeartInterval(int heartInterval){
		// Negative values are clamped, e.g. -5 becomes 0; the value is read at the next
		// startHeartbeat, not by a timer that is already running.
		mHeartbeatInterval = heartInterval >= 0 ? heartInterval : 0;
	}

	@Override
	public void setBundle(Bundle bundle) {
		// The bundle is read anew at each step, so replacing it during a login changes what the
		// later steps send.
		this.bundle = bundle;
		return;
	}

	@Override
	public void login(final IIPTVLoginCallback callback) {
		// Stored before relogin so that later heartbeat-driven relogins can notify this same
		// callback.
		mCallback = callback;
		relogin(callback);
	}
	/**
	 * 
	 * logout 61
	 * @param callback
	 */
	@Override
	public void logout(final IIPTVLoginCallback callback) {
		// Stops the timer first so no beat runs against a session being logged out; the logout
		// reuses the 1261 request with Action=Logout, and nothing is sent while bundle is null.
		stopHeartbeat();
		this.startLogin61("Logout", callback); //Logout
		return;
	}

	@Override
	public String getEPGIpAddr() {
		// The 80 reply's server address wins once it exists. Before that, the EPG domain from the
		// 63 reply (or the user-token reply in SMS mode) is returned, and null when neither has
		// arrived.
		if(isSMSMode){
			if(epg80Rsp==null){
				if(linkageUserTokenRsp == null)
					return null;
				else
					return linkageUserTokenRsp.getEPGDomain();
			}else{
				return epg80Rsp.getSeripaddress();
			}
		}
		else{
			if(epg80Rsp==null){
				if(linkage63Rsp == null)
					return null;
				else	
					return linkage63Rsp.getEPGDomain();
			}else{
				return epg80Rsp.getSeripaddress();
			}
		}
	}

	@Override
	public String getEPGPort() {
		return mstrPort;
	}

	@Override
	public String getEPGSessionId(){
		String strUrl = null;
		// Returns null until an EPG domain is known, including when it is blank; otherwise the ID
		// comes from SessionMgr under the key epgServer.
		if (isSMSMode) {
			if (linkageUserTokenRsp == null)
				return null;

			strUrl = linkageUserTokenRsp.getEPGDomain();
		} else {
			if (linkage63Rsp == null)
				return null;

			strUrl = linkage63Rsp.getEPGDomain();
		}

		if (strUrl == null || "".equals(strUrl.trim()))
			return null;
		String homePage = strUrl;
		if(mEPGPath != null){
			homePage += mEPGPath;
		}
	
		SessionMgr sessionMgr = SessionMgr.getInstance();
		String sessionID = sessionMgr.getSessionID("epgServer");
		return sessionID;
	}
	
	@Override
	public String get61Info(String interfaceName) {
		try {
			// Outside SMS mode only; reflection errors are printed and give null.
			if (!isSMSMode) {
				if(linkage61Rsp==null)
					return null;
				// The name is appended to 'get' unchanged, so it must already start with an
				// upper-case letter: 'EncryToken' calls getEncryToken, while 'encryToken' finds no
				// method and returns null.
				Method m61 = LINKAGE61Rsp.class.getDeclaredMethod("get"+interfaceName);
				return (String) m61.invoke(linkage61Rsp);
			} else {
				return null;
			}
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	public String get60Info(String interfaceName) {
		return null;
	}

	@Override
	public String get63Info(String interfaceName) {	
		try {
			// Reads linkageUserTokenRsp in SMS mode and linkage63Rsp otherwise; null until that
			// reply has been parsed.
			if (isSMSMode) {
				if(linkageUserTokenRsp==null)
					return null;
				// Upper-cases the first character to form the getter, so 'userToken' and
				// 'UserToken' both call getUserToken; interfaceName must be non-empty and the
				// getter must return a String.
				String uppResult = interfaceName.substring(0, 1);
				uppResult = uppResult.toUpperCase();
				uppResult += interfaceName.substring(1);
				Method m63 = LINKAGEUserTokenRsp.class.getDeclaredMethod("get"+uppResult);
				return (String)m63.invoke(linkageUserTokenRsp);
			} else {
				if(linkage63Rsp==null)
					return null;
				String uppResult = interfaceName.substring(0, 1);
				uppResult = uppResult.toUpperCase();
				uppResult += interfaceName.substring(1);
				Method m63 = LINKAGE63Rsp.class.getDeclaredMethod("get"+uppResult);
				return (String)m63.invoke(linkage63Rsp);
			}
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public int set75Info(String interfaceName, String value) {
		// Returns 1 while no 75 reply exists, 0 after the setter ran, and -1 when the setter is
		// missing or throws.
		if(epg75Rsp==null)
			return 1;
		try {
			// The name is used as given and only a setter taking one String matches, e.g. 'UserID'
			// calls setUserID(String).
			Method m75 = EPG75Rsp.class.getDeclaredMethod("set"+interfaceName, String.class);
			m75.invoke(epg75Rsp, value);
			return 0;
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return -1;
	}

	@Override
	public String get75Info(String interfaceName) {	
		if(epg75Rsp==null)
			return null;
		if (StringUtil.isSameString(interfaceName, "bandwidth") || StringUtil.isSameString(interfaceName, "blocktitlelevel")
				|| StringUtil.isSameString(interfaceName, "privatesetting")|| StringUtil.isSameString(interfaceName, "isUTCTime")
				|| StringUtil.isSameString(interfaceName, "paymode")){
			interfaceName=interfaceName.replaceFirst(interfaceName.substring(0, 1),interfaceName.substring(0, 1).toUpperCase());
		}
		
		try {
			// Upper-cases the first character to pick the getter, e.g. 'bandwidth' calls
			// getBandwidth; interfaceName must be non-empty and the getter must return a String.
			String uppResult = interfaceName.substring(0, 1);
			uppResult = uppResult.toUpperCase();
			uppResult += interfaceName.substring(1);
			Method m75 = EPG75Rsp.class.getDeclaredMethod("get"+uppResult);
			return (String)m75.invoke(epg75Rsp);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public int setProperties(String interfaceName, String value) {
		// Returns 1 before the properties file is loaded, -1 for a null name or value, and 0 after
		// storing. A change lives only in this Properties object, which the next successful
		// download replaces.
		if(teamProperties ==null)
			return 1;
		if(interfaceName==null||value==null)
			return -1;
		teamProperties.setProperty(interfaceName,value);
		return 0;
	}
	

	@Override
	public String getProperties(String interfaceName) {
		// Null before the file is loaded and for a null or blank key; a key absent from the file
		// also gives null.
		if(teamProperties==null)
			return null;
		if(interfaceName==null||"".equals(interfaceName.trim()))
			return null;
		String value = teamProperties.getProperty(interfaceName);
		return value;
	}

	
	/**
	 * 开始保活交互
	 */
	private void startHeartbeat(){
		// Clears the failure count so each newly started timer allows three failures in a row
		// again.
		mHeartbeatFailCnt = 0;
		// The returned ID is kept so stopHeartbeat can cancel exactly this timer.
		mHeartbeatID = TimerMgr.getInstance().start(mHeartbeatInterval*1000, mHeartbeatInterval*1000, mHeartbeatTask);
		LogEx.i(LOG_TAG, "startHeartbeat! mHeartbeatID =" +mHeartbeatID);
	}
	/**
	 * Called by relogin and logout on every run. Before the first start mHeartbeatID is still
	 * null, and it is handed to TimerMgr.stop as is.
	 */
	private void stopHeartbeat(){
		LogEx.i(LOG_TAG, "stopHeartbeat! mHeartbeatID =" +mHeartbeatID);
		TimerMgr.getInstance().stop(mHeartbeatID);
	}
	
	@Override
	public void doHeartbeat(){
		LogEx.i(LOG_TAG, "sendHeartBeatRequest");
		// Sends one beat outside the timer, through the same shared request and listener, so its
		// outcome counts toward the same failure threshold.
		sendHeartBeatRequest();
	}
	
	/**
	 * Runs once from the constructor. The request, its listener and the timer body built here
	 * serve every later beat and are not rebuilt when the interval or EPG address changes.
	 */
	private void createHeartbeatTask(){
		 // get url from request config
		String configNo = Integer.toString(1050);
		// A config must be returned here, since its timeouts are read at once.
		config50 = RequestConfigParser.getInstance().getRequestCofig(configNo);
		HttpAttribute attribute = new HttpAttribute();
		// Config timeouts are multiplied by 1000, e.g. 10 becomes 10000; zero or negative values
		// leave HttpAttribute at its own default. Every login step below does the same.
		if(config50.getConnectTimeout()>0){
			attribute.setConnectTimeout(config50.getConnectTimeout()*1000); 
		}
		if(config50.getSocketTimeout()>0){
			attribute.setSocketTimeout(config50.getSocketTimeout()*1000); 
		}
		// Normalises the method: any text containing 'post' in any case becomes Post, else any
		// containing 'get' becomes Get, else the lower-cased text is kept, and null means Get.
		// E.g. 'HTTP_POST' gives Post. The login steps repeat this rule.
		String requestMethod = config50.getRequestMethod();
		if(requestMethod!=null){
			String lowerMethod = requestMethod.toLowerCase();
			if(-1 != lowerMethod.indexOf("post"))
				requestMethod="Post";
			else if(-1 != lowerMethod.indexOf("get"))
				requestMethod="Get";
			else
				requestMethod = lowerMethod;
		}else{
			requestMethod="Get";
		}
		// The URL is left unset here; sendHeartBeatRequest fills it in before each send.
		req50 = new HttpRequest(requestMethod);
		httpRequestParams50 = new HttpRequestParams(
				null, 
				attribute, 
				req50, 
				new IHttpDownloadListener() {
					@Override
					public void onError(Exception e) {
						// A transport exception counts as one failure; the pair (1050, 103) only
						// reaches the caller if this failure hits the threshold and the relogin
						// then fails.
						mHeartbeatFailCnt++;
						String errMsg="Heartbeat exception!"+e.getMessage();
						int returnCode = ErrCode.getErrCode(1050, 103);
						checkHeartBeatFail(returnCode, errMsg);
					}

					@Override
					public void onData(HttpRequest request,HttpResponse response) {
						if(request==null){
							LogEx.e(LOG_TAG, "HttpRequest is null"); 
							return;
						}
						LogEx.i(LOG_TAG, request.getUrl()+ " back");
						//取消就不要回复了
						if (request.isCanceled()) {
							// Neither counts as a failure nor resets the count.
							LogEx.d(LOG_TAG,"HttpRequest canceled:" + request);
							return;
						}
						
				        String error = null;
				        if (response == null){
				        	LogEx.i(LOG_TAG, "HomePage " + request.getUrl() + " not response!");
				        	mHeartbeatFailCnt++;
				        	error = request.getUrl()+ " not response!";
				        	int returnCode = ErrCode.getErrCode(1050, 99);
				        	checkHeartBeatFail(returnCode, error);
				        	return;
				        }

						int returnCode;
				        // Only status 200 with a parsable body whose returncode is 0 counts as
				        // success; every other outcome raises the failure count and goes through
				        // checkHeartBeatFail.
				        if(200 == response.getStatusCode()){

							Map<String, String> headerMap = response.getHeaderMap();
							if (headerMap != null) {
								String EPGTime = headerMap.get("Date");
								// Each 200 reply passes its Date header to
								// ServerDate.setEpgTimeOffset before the body is checked; every
								// login step does the same.
								ServerDate.setEpgTimeOffset(EPGTime);
							}


							String result = response.getBody();
							LogEx.i(LOG_TAG, "content="+result);
							
							
							if(result==null||"".equals(result)){
								LogEx.d(LOG_TAG, "HomePage " + request.getUrl()+ " response empty!");
								mHeartbeatFailCnt++;
								error=request.getUrl()+ " response empty!";
								returnCode=ErrCode.getErrCode(1050, 99);
								checkHeartBeatFail(returnCode, error);
								return;
							}
							try {
								EPGHeartBeatRsp epgHeartBeatRsp= (EPGHeartBeatRsp) JsonObjectParser
								.reflectBean(result, EPGHeartBeatRsp.class);
								if(epgHeartBeatRsp==null){
									LogEx.d(LOG_TAG, "EPG heartbeat failed!"+result);
									mHeartbeatFailCnt++;
									error="EPG heartbeat response can not be parsed!";
									returnCode=ErrCode.getErrCode(1050, 202);
									checkHeartBeatFail(returnCode, error);
									return;
								}
								// A non-numeric returncode throws NumberFormatException, caught
								// below as a parse failure; a non-zero code is passed on as the
								// server's own value with its errormsg.
								int ret =Integer.parseInt(epgHeartBeatRsp.getReturncode());
								if(0 != ret){
									String errormsg=epgHeartBeatRsp.getErrormsg();
									LogEx.d(LOG_TAG, "EPG heartbeat failed!"+result);
									mHeartbeatFailCnt++;
									error=errormsg;
									returnCode=ret;
									checkHeartBeatFail(returnCode, error);
									return;
								}
								LogEx.i(LOG_TAG, "returnCode="+ret+",need waiting next timeout");
								mHeartbeatFailCnt = 0; //成功后重置失败次数
								
							} catch (Exception e) {
								LogEx.d(LOG_TAG, "EPG heartbeat response can not be parsed!"+result);
								mHeartbeatFailCnt++;
								error="EPG heartbeat response can not be parsed!";
								returnCode=ErrCode.getErrCode(1050, 202);
								checkHeartBeatFail(returnCode, error);
								return;
							}
						}else{
							LogEx.d(LOG_TAG, "Http failed on EPG heartbeat!"+response.getStatusCode());
							mHeartbeatFailCnt++;
							error="Http failed on EPG heartbeat!";
							returnCode=ErrCode.getErrCode(1050, 202);
							checkHeartBeatFail(returnCode, error);
							return;
				        }
					}
				    
					@Override
				    public void onCancel(HttpRequest request, HttpResponse response) {
						
					}
				    	 	
					// With the threshold at 3: the first and second failures each schedule a retry
					// 2 seconds later, and the third stops the timer and starts relogin. The
					// failing code and message are captured so a failed relogin reports them, not
					// the relogin's own error.
					private void checkHeartBeatFail(final int currReturnCode, final String currErrMsg){
						if(mHeartbeatFailCnt >= HEARTBEAT_FAIL_THRESHOD){
							stopHeartbeat();
							// relogin runs with this callback rather than mCallback, so the
							// original caller sees only onNotify type 1300: code 0 on success,
							// otherwise the heartbeat failure. A successful relogin restarts the
							// timer in startLogin75, which resets the count.
							relogin(new IIPTVLoginCallback(){
								@Override
								public void onCancel() {
								}
								@Override
								public void onLoginSuccess() {
									if(mCallback != null){
										mCallback.onNotify(1300, 0L, "relogin success");
									}									
								}
								@Override
								public void onLoginFailed(long errorCode,String errorMessage) {
									if(mCallback != null){
										mCallback.onNotify(1300, currReturnCode, currErrMsg);
									}
								}
								@Override
								public void onError(int type, long errorCode,
										String errorMessage) {
									if(mCallback != null){
										mCallback.onNotify(1300, currReturnCode, currErrMsg);
									}
								}
								@Override
								public void onNotify(int type, long errorCode,
										String errorMessage) {
								}

								@Override
								public void onLogout(int code, String message) {
									
								}

							});	
						}else{
							// The retry is queued on SDKMgr.mhandler while the periodic timer
							// keeps running; both send through the same req50 and listener.
							SDKMgr.mhandler.postDelayed(new Runnable() {
								@Override
								public void run() {
									sendHeartBeatRequest();									
								}
							}, 2*1000);
						}
					}
					
			});
		
		mHeartbeatTask = new TimerMgr.ITimerMgr(){
			@Override
			public void onTimer(String httpType) {
				sendHeartBeatRequest();
			}
		};
	}
	
	private void sendHeartBeatRequest(){
		// Resolves the EPG address and mstrPort at every send, so values set by a relogin take
		// effect on the next beat.
		String epgAddr=getEPGIpAddr();
		 // get url from request config
		 String url = config50.getServerUrl();
		 String address = epgAddr+":"+mstrPort;
		 
		 // Only the literal placeholder is replaced, e.g. '{ipadd:port}/hb' with host epg.host and
		 // port 8080 becomes 'epg.host:8080/hb'; a URL without it is sent unchanged.
		 if (url.contains("{ipadd:port}")) {
			url = url.replace("{ipadd:port}", address);
		 }
		 req50.setUrl(url);

		 // With a proxy enabled the request goes through the agent for ConfigMgr.getProxyType();
		 // when no agent exists nothing is sent and no listener runs. Every login step sends the
		 // same way, so then no callback fires.
		 if(ConfigMgr.isProxyEnable()){
		    	IAgent agent=AgentFactory.getAgent(ConfigMgr.getProxyType());
				if(agent==null)
					return;
				agent.send(config50, httpRequestParams50);
		   }else{
			    DataDownload.getInstance().sendHttpRequest(httpRequestParams50);
			}
	}
	//登录
	/*
	 * 61   63   80   75
	 */
	public void relogin(final IIPTVLoginCallback callback) {
		// A missing bundle fails at once through loginfailed with the pair (1161, 2).
		if (bundle == null) { 
			int returnCode = ErrCode.getErrCode(1161, 2);
			loginfailed(callback, returnCode,"Login bundle is null.");
			return;
		}
		// Stops any running timer so no beats run during the login; startLogin75 starts a new one
		// on success.
		stopHeartbeat();
		// SMS mode replaces the 1261 and 1263 pair with one 1214 request, whose success leads into
		// the same 80 and 75 steps.
		if (isSMSMode) {
			startSMSUserToken(callback);
		} else {		
			startLogin61("Login", callback);
		}
	}
	
	private void loginfailed(IIPTVLoginCallback callback,long errorCode,String errorMessage){
		if(callback!=null){
			callback.onLoginFailed(errorCode,errorMessage);
		}
	};
	
	/**
	 * Serves both login and logout, chosen by action. A login continues to startLogin63 only when
	 * the result is 0 and EncryToken is non-empty.
	 */
	private void startLogin61(final String action,final IIPTVLoginCallback callback) {
		// Unlike relogin, this returns without any callback when bundle is null.
		if (bundle == null) {
			return;
		}
	
		String terminalFlag = bundle.getString(VAR_TERMINALFLAG);
		String userID = bundle.getString(VAR_USERID);
		String transactionId = bundle.getString(VAR_TRANSACTIONID);
		// The bundle's charset goes out as a 'charset' request header and is set on the response
		// before its body is read.
		final String encode = bundle.getString("charset");
	
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(VAR_USERID, userID));
		params.add(new BasicNameValuePair(VAR_ACTION, action));
		params.add(new BasicNameValuePair(VAR_TERMINALFLAG, terminalFlag));
		params.add(new BasicNameValuePair(VAR_TRANSACTIONID, transactionId));
	
		// get url from request config
		String configNo = Integer.toString(1261);
		ClientRequest config = RequestConfigParser.getInstance()
				.getRequestCofig(configNo);
		// A missing 1261 config is only logged; nothing is sent and no callback fires.
		if (null == config) {
			LogEx.e(LOG_TAG, 1061+ " request config not config.");
			return;
		}
		HttpAttribute attribute = new HttpAttribute();
		if(config.getConnectTimeout()>0){
			attribute.setConnectTimeout(config.getConnectTimeout()*1000); 
		}
		if(config.getSocketTimeout()>0){
			attribute.setSocketTimeout(config.getSocketTimeout()*1000); 
		}
		String requestMethod = config.getRequestMethod();
		
		if(requestMethod!=null){
			String lowerMethod = requestMethod.toLowerCase();
			if(-1 != lowerMethod.indexOf("post"))
				requestMethod="Post";
			else if(-1 != lowerMethod.indexOf("get"))
				requestMethod="Get";
			else
				requestMethod = lowerMethod;
		}else{
			requestMethod="Get";
		}
		
		String url = config.getServerUrl();
	
    	// Inserts the home page host and port, e.g. a home page on epg.host:8080 turns
    	// '{ipadd:port}' into 'epg.host:8080'.
    	if (url.contains("{ipadd:port}")) {
    		url = url.replace("{ipadd:port}", mHomePage.getHost() + ":"
    				+ mHomePage.getPort());
    	}
    	LogEx.i(LOG_TAG, "url="+url);

    	
		HttpRequest req = new HttpRequest(requestMethod, url, params);
		Map<String, String> headerMap=new HashMap<String, String>();
		headerMap.put("charset", encode);
		req.setHeaderMap(headerMap);
		
		HttpRequestParams httpRequestParams = new HttpRequestParams(null, attribute, req, new IHttpDownloadListener() {

			@Override
			public void onError(Exception e) {
				e.printStackTrace();
				LogEx.e(LOG_TAG, "exception occured:" + e.getMessage());
	            // Login errors go to onLoginFailed and logout errors to onLogout; a logout
	            // therefore needs a non-null callback.
	            if(!"Logout".equals(action) && callback!=null){
	            	callback.onLoginFailed(ErrCode.getErrCode(1261, 103), "61 exception!");
	            }
	            if("Logout".equals(action)){
	            	LogEx.i(LOG_TAG, "Logout failed!");
	            	callback.onLogout(1710000002, "Logout failed!");
		        }			
				LogEx.exception(e);

			}

			@Override
			public void onData(HttpRequest request, HttpResponse response){
				if(request==null){
					LogEx.e(LOG_TAG, "HttpRequest is null"); 
					if (callback != null) {
						int returnCode = ErrCode.getErrCode(1061, 99);
						callback.onLoginFailed(returnCode, "Request is null!");
					}					
					return;
				}
				
				LogEx.d(LOG_TAG, request.getUrl()+ " back");
				
	            // A logout counts as done once any reply arrives, before the cancel flag, status
	            // or body are looked at, and reports onLogout(0, "").
	            if("Logout".equals(action)){
 	            	LogEx.i(LOG_TAG, "Logout sucessfully!");
 	            	callback.onLogout(0, "");
		        }
 	            else{
				//取消就不要回复了
				if (request.isCanceled()) {
					LogEx.d(LOG_TAG,"HttpRequest canceled:" + request);
					return;
				}
				
		        String error = null;
		        int returnCode;
		        if (response == null){		        
		        	LogEx.d(LOG_TAG, "HomePage " + request.getUrl() + " not response!");
		        	if (callback != null) {
		        		returnCode = ErrCode.getErrCode(1061, 99);
		        		error= request.getUrl()+ " not response!";
		        		callback.onLoginFailed(returnCode, error);
		        	}
		        }else{
		        	
		        	// A non-200 status is folded into the code, e.g. 404 gives
		        	// ErrCode.getErrCode(1261, 404).
		        	if(200 != response.getStatusCode()){
		        		LogEx.d(LOG_TAG, "Http failed on 61!"+response.getStatusCode());
		        		if(callback!=null){
		        			returnCode = ErrCode.getErrCode(1261, response.getStatusCode());
		        			callback.onLoginFailed(returnCode, "Http failed on 61");
		        		}
		        	}else{
		        
						Map<String, String> headerMap = response.getHeaderMap();
						if (headerMap != null) {
							String EPGTime = headerMap.get("Date");
							ServerDate.setEpgTimeOffset(EPGTime);
						}				        		        
				        
				        response.setCharset(encode);
						String result = response.getBody();
		
						if(result==null||"".equals(result)){
							LogEx.d(LOG_TAG, "HomePage " + request.getUrl()+ " response empty!");
							if (callback != null) {
								error= request.getUrl()+ " response empty!";
								returnCode = ErrCode.getErrCode(1061, 99);
								callback.onLoginFailed(returnCode, error);
							}
							return;
						}
		
						try {								
							linkage61Rsp = (LINKAGE61Rsp) JsonObjectParser
								.reflectBean(result, LINKAGE61Rsp.class);
							if(linkage61Rsp==null||"".equals(linkage61Rsp)){
								LogEx.d(LOG_TAG, "61 failed!"+result);
								if(callback!=null){
									returnCode = ErrCode.getErrCode(1261, 202);
									callback.onLoginFailed(returnCode, "61 response can not be parsed!");
								}
								return;
							}
							
							String resultStr = linkage61Rsp.getResult();
							// Non-numeric text throws NumberFormatException and lands in the catch
							// below; a non-zero result is handed on as the server's own code with
							// its description.
							int ret =Integer.parseInt(resultStr);
							if(0 != ret){
								String description=linkage61Rsp.getDescription();// 描述
								LogEx.d(LOG_TAG, "61 failed!"+result);
								if(callback!=null)
									callback.onLoginFailed(ret, description);
								return;
							}
							//start 63
	
							if(StringUtil.isEmptyString(linkage61Rsp.getEncryToken())){
								LogEx.w(LOG_TAG, "encryptToken is empty");
								if(callback!=null){
									returnCode = ErrCode.getErrCode(1261, 202);
									callback.onLoginFailed(returnCode, "encryptToken is empty");
								}
								return;
							} else {
								// EncryToken must be non-empty because startLogin63 puts it into
								// the authenticator. This call sits inside the try, so an
								// exception thrown while step 63 builds its request is reported as
								// a 61 parse failure.
								startLogin63(callback);
							}							
						} catch (Exception e) {							
							LogEx.d(LOG_TAG, "61 response can not be parsed!"+result);
							if(callback!=null){
								returnCode = ErrCode.getErrCode(1261, 202);
								callback.onLoginFailed(returnCode, "61 response can not be parsed!");
							}
							return;
						}		        		
					}
		        }
 	            }
			}

			@Override
			public void onCancel(HttpRequest request, HttpResponse response) {
				
			}
			
		});
		
		if(ConfigMgr.isProxyEnable()){
	    	IAgent agent=AgentFactory.getAgent(ConfigMgr.getProxyType());
			if(agent==null)
				return;
			agent.send(config, httpRequestParams);
	   }else{
		    DataDownload.getInstance().sendHttpRequest(httpRequestParams);
		}
	}

	/**
	 * Runs only after a successful 61 reply; the bundle's Password and 61's EncryToken form the
	 * Authenticator sent with config 1263.
	 */
	private void startLogin63(final IIPTVLoginCallback callback) {
		String uniqueId = bundle.getString("UniqueId");
		String terminalFlag = bundle.getString(VAR_TERMINALFLAG);
		String transactionId = bundle.getString(VAR_TRANSACTIONID);
		final String encode = bundle.getString("charset");
		String ipAddr = bundle.getString("IPAddress");
		String macAddr = bundle.getString("MAC");
		

		String userID = bundle.getString(VAR_USERID);;
		String authencode = bundle.getString("Password");
				
		String authenticator = generateAuthenticator(linkage61Rsp!=null?linkage61Rsp.getEncryToken():null, 
				userID, uniqueId,
				ipAddr, macAddr, authencode);

		// With a callback present, a null authenticator ends the chain with the pair (1263, 2).
		if(authenticator==null){
			LogEx.d(LOG_TAG, "3DES failed!");
			if(callback!=null){
				int returnCode = ErrCode.getErrCode(1263, 2);
				callback.onLoginFailed(returnCode, "3DES failed!");
				return;
			}
		}

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(VAR_USERID, userID));
		params.add(new BasicNameValuePair(VAR_AUTHENTICATOR, authenticator));
		params.add(new BasicNameValuePair(VAR_TERMINALFLAG, terminalFlag));
		params.add(new BasicNameValuePair(VAR_TRANSACTIONID, transactionId));

		// get url from request config
		String configNo = Integer.toString(1263);
		// The 1263 config must be present, as its fields are read directly.
		ClientRequest config = RequestConfigParser.getInstance()
				.getRequestCofig(configNo);
		HttpAttribute attribute = new HttpAttribute();
		if(config.getConnectTimeout()>0){
			attribute.setConnectTimeout(config.getConnectTimeout()*1000); 
		}
		if(config.getSocketTimeout()>0){
			attribute.setSocketTimeout(config.getSocketTimeout()*1000); 
		}
		String requestMethod = config.getRequestMethod();
		
		if(requestMethod!=null){
			String lowerMethod = requestMethod.toLowerCase();
			if(-1 != lowerMethod.indexOf("post"))
				requestMethod="Post";
			else if(-1 != lowerMethod.indexOf("get"))
				requestMethod="Get";
			else
				requestMethod = lowerMethod;
		}else{
			requestMethod="Get";
		}
		String url = config.getServerUrl();
       	 if (url.contains("{ipadd:port}")) {
       		url = url.replace("{ipadd:port}", mHomePage.getHost() + ":"
       				+ mHomePage.getPort());
         }        	
		LogEx.i(LOG_TAG, "url="+url);
		
		HttpRequest req = new HttpRequest(requestMethod, url, params);
		Map<String, String> headerMap=new HashMap<String, String>();
		headerMap.put("charset", encode);
		req.setHeaderMap(headerMap);
		HttpRequestParams httpRequestParams = new HttpRequestParams(
				null, 
				attribute, 
				req, 
				new IHttpDownloadListener() {
					@Override
					public void onError(Exception e) {
						LogEx.exception(e);
						if(callback!=null){
							int returnCode = ErrCode.getErrCode(1263, 103);
							callback.onLoginFailed(returnCode, "63 exception!");
						}							
					}

					@Override
					public void onData(HttpRequest request, HttpResponse response){
						if(request==null){
							LogEx.e(LOG_TAG, "HttpRequest is null"); 
							if(callback!=null){
								int returnCode = ErrCode.getErrCode(1263, 99);
								callback.onLoginFailed(returnCode, "Request is null!");
							}							
							return;
						}
						
						LogEx.d(LOG_TAG, request.getUrl()+ " back");
						//取消就不要回复了
						if (request.isCanceled()) {
							LogEx.d(LOG_TAG,"HttpRequest canceled:" + request);
							return;
						}
						
				        String error = null;
				        int returnCode;
				        if (response == null){		        
				        	LogEx.d(LOG_TAG, "HomePage " + request.getUrl() + " not response!");
				        	if (callback != null) {
			        			error= request.getUrl()+ " not response!";
				        		returnCode = ErrCode.getErrCode(1263, 99);
								callback.onLoginFailed(returnCode, error);
				        	}
				        	return;
				        }
				        // Same order of checks as step 61: cancel flag, missing reply, status,
				        // empty body, parse, then result code.
				        if(200 == response.getStatusCode()){			        
					        
							Map<String, String> headerMap=response.getHeaderMap();
							if(headerMap!=null){
								String EPGTime=headerMap.get("Date");
								ServerDate.setEpgTimeOffset(EPGTime);
							}					        											
							response.setCharset(encode);
							String result=response.getBody();
							
							if(result==null||"".equals(result)){
								LogEx.d(LOG_TAG, "HomePage " + request.getUrl()+ " response empty!");
								if (callback != null) {
									error= request.getUrl()+ " response empty!";
									returnCode = ErrCode.getErrCode(1263, 99);
									callback.onLoginFailed(returnCode, error);
								}
								return;
							}

							try {
								// Everything from parsing to starting step 80 is inside this try,
								// so an exception thrown while step 80 builds its request is
								// reported as a 63 parse failure.
								linkage63Rsp=(LINKAGE63Rsp) JsonObjectParser
										.reflectBean(result, LINKAGE63Rsp.class);

								if(linkage63Rsp==null||"".equals(linkage63Rsp)){
									LogEx.d(LOG_TAG, "63 failed!"+result);
									if(callback!=null){
										returnCode = ErrCode.getErrCode(1263, 202);
										callback.onLoginFailed(returnCode, "63 response can not be parsed!");
									}
									return;
								}
								String resultStr =linkage63Rsp.getResult();
								int ret =Integer.parseInt(resultStr);
								if(0 != ret){
									String description=linkage63Rsp.getDescription();
									LogEx.d(LOG_TAG, "63 failed!"+result);
									if(callback!=null){
										callback.onLoginFailed(ret, description);
									}
									return;
								}
								// The EPG domain is host[:port]; without a port the EPG keeps port 8080.
								String epgDomain = linkage63Rsp.getEPGDomain();
								if (epgDomain != null && epgDomain.indexOf(':') > 0) {
									// Example: 'epg.host:8081' sets mstrPort to '8081' and stores
									// 'epg.host' back into the reply. A domain without a colon, or
									// one starting with ':' (index 0), is left as it is.
									mstrPort = epgDomain.substring(epgDomain.indexOf(':') + 1);
									linkage63Rsp.setEPGDomain(epgDomain.substring(0, epgDomain.indexOf(':')));
								}
								//start 80
								startLogin80(callback);
							} catch (Exception e) {
								LogEx.d(LOG_TAG, "63 response can not be parsed!"+result);
								if(callback!=null){
									returnCode = ErrCode.getErrCode(1263, 202);
									callback.onLoginFailed(returnCode, "63 response can not be parsed!");
								}
								return;
							}							
						}else{
							LogEx.d(LOG_TAG, "Http failed on 63!"+response.getStatusCode());
							if(callback!=null){
								returnCode = ErrCode.getErrCode(1263, response.getStatusCode());
								callback.onLoginFailed(returnCode, "Http failed on 63");
							}
							return;
				        }
					}
				    
					@Override
				    public void onCancel(HttpRequest request, HttpResponse response) {
						
					}
				    	 	
			});

		if(ConfigMgr.isProxyEnable()){
	    	IAgent agent=AgentFactory.getAgent(ConfigMgr.getProxyType());
			if(agent==null)
				return;
			agent.send(config, httpRequestParams);
	    }else{
		    DataDownload.getInstance().sendHttpRequest(httpRequestParams);
		}
	}
	
	/**
	 * SMS counterpart of steps 61 and 63. The authenticator is built from the bundle's
	 * encryptToken and authcode instead of a 61 reply and Password, then sent with config 1214.
	 */
	private void startSMSUserToken(final IIPTVLoginCallback callback){
		String uniqueID = bundle.getString("UniqueId");
		String terminalFlag = bundle.getString(VAR_TERMINALFLAG);
		String transactionId = bundle.getString(VAR_TRANSACTIONID);
		final String encode = bundle.getString("charset");
		String ipAddr = bundle.getString("IPAddress");
		String macAddr = bundle.getString("MAC");
		
		String userID = bundle.getString(VAR_USERID);
		String authencode = bundle.getString("authcode");
		String encryptToken = bundle.getString("encryptToken");
		// With a callback present, a null authenticator ends the chain with the pair (1214, 2).
		String authenticator = generateAuthenticator(encryptToken, userID, uniqueID,
				ipAddr, macAddr, authencode);
		
		if(authenticator==null){
			LogEx.d(LOG_TAG, "3DES failed!");
			if(callback!=null){
				int returnCode=ErrCode.getErrCode(1214, 2);
				callback.onLoginFailed(returnCode, "3DES failed!");
				return;
			}
		}

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(VAR_USERID, userID));
		params.add(new BasicNameValuePair(VAR_AUTHENTICATOR, authenticator));
		params.add(new BasicNameValuePair(VAR_TERMINALFLAG, terminalFlag));
		params.add(new BasicNameValuePair(VAR_TRANSACTIONID, transactionId));


		// get url from request config
		String configNo = Integer.toString(1214);
		// The 1214 config must be present, as its fields are read directly.
		ClientRequest config = RequestConfigParser.getInstance()
				.getRequestCofig(configNo);
		HttpAttribute attribute = new HttpAttribute();
		if(config.getConnectTimeout()>0){
			attribute.setConnectTimeout(config.getConnectTimeout()*1000); 
		}
		if(config.getSocketTimeout()>0){
			attribute.setSocketTimeout(config.getSocketTimeout()*1000); 
		}
		String requestMethod = config.getRequestMethod();
		if(requestMethod!=null){
			String lowerMethod = requestMethod.toLowerCase();
			if(-1 != lowerMethod.indexOf("post"))
				requestMethod="Post";
			else if(-1 != lowerMethod.indexOf("get"))
				requestMethod="Get";
			else
				requestMethod = lowerMethod;
		}else{
			requestMethod="Get";
		}
        String url = config.getServerUrl();
        if (url.contains("{ipadd:port}")) {
        	url = url.replace("{ipadd:port}", mHomePage.getHost() + ":"
					+ mHomePage.getPort());
        }
        LogEx.i(LOG_TAG, "url="+url);
        
		HttpRequest req = new HttpRequest(requestMethod, url, params);
		Map<String, String> headerMap=new HashMap<String, String>();
		headerMap.put("charset", encode);
		req.setHeaderMap(headerMap);
		

		HttpRequestParams httpRequestParams = new HttpRequestParams(
				null, 
				attribute, 
				req, 
				new IHttpDownloadListener() {
					@Override
					public void onError(Exception e) {
						LogEx.exception(e);
						if(callback!=null){
							int returnCode=ErrCode.getErrCode(1214, 103);
							callback.onLoginFailed(returnCode, "configUserToken exception!");
						}	
					}

					@Override
					public void onData(HttpRequest request, HttpResponse response){
						if(request==null){
							LogEx.e(LOG_TAG, "HttpRequest is null"); 
							if(callback!=null){
								int returnCode=ErrCode.getErrCode(1214, 99);
								callback.onLoginFailed(returnCode, "Request is null!");
							}	
							return;
						}
						
						LogEx.d(LOG_TAG, request.getUrl()+ " back");
						
						//取消就不要回复了
						if (request.isCanceled()) {
							LogEx.d(LOG_TAG,"HttpRequest canceled:" + request);
							return;
						}
						
				        if (response == null){		        
				        	LogEx.d(LOG_TAG, "HomePage " + request.getUrl() + " not response!");
				        	if (callback != null) {
				        		int returnCode=ErrCode.getErrCode(1214, 99);
								callback.onLoginFailed(returnCode, request.getUrl()+ " not response!");
				        	}
				        	return;
				        }
				        if(200 == response.getStatusCode()){
							
							Map<String, String> headerMap=response.getHeaderMap();
							if(headerMap!=null){
								String EPGTime=headerMap.get("Date");
								ServerDate.setEpgTimeOffset(EPGTime);
							}					        										
							response.setCharset(encode);
							String result=response.getBody();
							
							if(result==null||"".equals(result)){
								LogEx.d(LOG_TAG, "HomePage " + request.getUrl()+ " response empty!");
								if (callback != null) {
									int returnCode=ErrCode.getErrCode(1214, 99);
									callback.onLoginFailed(returnCode, request.getUrl()+ " response empty!");
								}
								return;
							}
							try {
								// No port is split from this EPGDomain, unlike startLogin63, so
								// steps 80 and 75 use mstrPort as it stands.
								linkageUserTokenRsp = (LINKAGEUserTokenRsp) JsonObjectParser
										.reflectBean(result, LINKAGEUserTokenRsp.class);
								if(linkageUserTokenRsp==null||"".equals(linkageUserTokenRsp)){
									LogEx.d(LOG_TAG, "linkageUserTokenRsp failed!"+result);
									if(callback!=null){
										int returnCode=ErrCode.getErrCode(1214, 202);
										callback.onLoginFailed(returnCode, "63 response can not be parsed!");
									}
									return;
								}
								String resultStr = linkageUserTokenRsp.getResult();
								int ret =Integer.parseInt(resultStr);
								if(0 != ret){
									String description=linkageUserTokenRsp.getDescription();
									LogEx.d(LOG_TAG, "linkageUserTokenRsp failed!"+result);
									if(callback!=null){
										callback.onLoginFailed(ret, description);
									}
									return;
								}
								//start 80
								startLogin80(callback);
							} catch (Exception e) {
								LogEx.d(LOG_TAG, "63 response can not be parsed!"+result);
								if(callback!=null){
									int returnCode=ErrCode.getErrCode(1214, 202);
									callback.onLoginFailed(returnCode, "63 response can not be parsed!");
								}
								return;
							}							
					    }else{
					        LogEx.d(LOG_TAG, "Http failed on linkageUserTokenRsp!"+response.getStatusCode());
							if(callback!=null){
					        	callback.onLoginFailed(ErrCode.getErrCode(1214, response.getStatusCode()),
									"Http failed on linkageUserTokenRsp");
							}
				        }				
					}

					@Override
				    public void onCancel(HttpRequest request, HttpResponse response) {
																		
					}

					
				});

		if(ConfigMgr.isProxyEnable()){
	    	IAgent agent=AgentFactory.getAgent(ConfigMgr.getProxyType());
			if(agent==null)
				return;
			agent.send(config, httpRequestParams);
	   }	else{
			DataDownload.getInstance().sendHttpRequest(httpRequestParams);
		}
	}
	//登录 认证
	

	private String generateAuthenticator(String encryptToken, String userID,
			String uniqueID, String ipAddr, String macAddr, String authencode) {

		//the qualification string = random + EncryToken + UserID+ UniqueID + UserIP + MAC+UserToken+operatetype
		StringBuilder str = new StringBuilder();
		str.append(RANDOM.nextInt(100000001));//随机数
		str.append("$");//分隔符
		str.append(encryptToken);
		str.append("$");
		str.append(userID);//用户帐号
		str.append("$");
		str.append(uniqueID);   //机顶盒唯一标识
		str.append("$");
		str.append(ipAddr);
		str.append("$");
		str.append(macAddr);
		str.append("$");
		str.append(uniqueID);  //用户令牌， 使用前面的STB_id
		str.append("$");
		str.append("CTC");  //鉴权方式
		LogEx.d(LOG_TAG, "EncodeKey: "+str);
		// Right-pads the key text with '0' up to 24 characters, e.g. a 6-character code gains 18
		// zeros; longer text is kept whole, and authencode must be non-null.
		while(authencode.length() < 24){
			authencode = authencode + "0";
		}
		//密钥使用ASCII编码
		byte[] des3key;
		try {
			// The ASCII bytes of the padded text form the DESede key, 24 bytes when the text is
			// exactly 24 characters.
			des3key = authencode.getBytes("ASCII");
			// The plaintext bytes come from the platform default charset; a null from DES.encrypt
			// becomes a null authenticator.
			byte[] deses = DES.encrypt(des3key, str.toString().getBytes(), "DESede");
			if(deses==null)
				return null;
			// Base16 turns the cipher bytes into text for the Authenticator parameter.
			return Base16.encode(deses);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends config 1080 to the EPG domain from the 63 or user-token reply, together with mstrPort;
	 * success stores epg80Rsp and moves on to startLogin75.
	 */
	private void startLogin80(final IIPTVLoginCallback callback) {
		String userID = bundle.getString(VAR_USERID);
		String epgAddr = null;
		if(isSMSMode){
			if (linkageUserTokenRsp != null) {
				epgAddr = linkageUserTokenRsp.getEPGDomain();
			}
		}else{
			if (linkage63Rsp != null) {
				epgAddr = linkage63Rsp.getEPGDomain();
			}
		}
				
		String terminalFlag = bundle.getString(VAR_TERMINALFLAG);
		
		final String encode = bundle.getString("charset");

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		params.add(new BasicNameValuePair(VAR_USERID, userID));
		params.add(new BasicNameValuePair(VAR_DEVIP, bundle.getString("IPAddress")));
		// AccountType and TerminalOsType are fixed values, while UserIP comes from the bundle's
		// IPAddress.
		params.add(new BasicNameValuePair(VAR_ACCOUNTTYPE, "0"));
		params.add(new BasicNameValuePair(VAR_TERMINALFLAG, terminalFlag));
		params.add(new BasicNameValuePair(VAR_TERMINALOSTYPE, "8"));

		// get url from request config
		String configNo = Integer.toString(1080);
		ClientRequest config = RequestConfigParser.getInstance()
				.getRequestCofig(configNo);
		HttpAttribute attribute = new HttpAttribute();
		if(config.getConnectTimeout()>0){
			attribute.setConnectTimeout(config.getConnectTimeout()*1000); 
		}
		if(config.getSocketTimeout()>0){
			attribute.setSocketTimeout(config.getSocketTimeout()*1000); 
		}
		String requestMethod = config.getRequestMethod();
		if(requestMethod!=null){
			String lowerMethod = requestMethod.toLowerCase();
			if(-1 != lowerMethod.indexOf("post"))
				requestMethod="Post";
			else if(-1 != lowerMethod.indexOf("get"))
				requestMethod="Get";
			else
				requestMethod = lowerMethod;
		}else{
			requestMethod="Get";
		}
        String url = config.getServerUrl();
        // The domain arrives with any port already split off, e.g. 'epg.host' and mstrPort '8081'
        // give 'epg.host:8081'.
        String address = epgAddr+":"+mstrPort;
       	if (url.contains("{ipadd:port}")) {
       		url = url.replace("{ipadd:port}", address);
       	}
        LogEx.i(LOG_TAG, "url="+url);
        
		HttpRequest req = new HttpRequest(requestMethod, url, params);
		Map<String, String> headerMap=new HashMap<String, String>();
		headerMap.put("charset", encode);
		req.setHeaderMap(headerMap);
		HttpRequestParams httpRequestParams = new HttpRequestParams(
				null, 
				attribute, 
				req, 
				new IHttpDownloadListener() {
					@Override
					public void onError(Exception e) {
						LogEx.exception(e);
						if(callback!=null){
							int returnCode=ErrCode.getErrCode(1080, 103);
							callback.onLoginFailed(returnCode, "80 exception!");
						}
					}

					@Override
					public void onData(HttpRequest request,HttpResponse response){
						if(request==null){
							LogEx.e(LOG_TAG, "HttpRequest is null"); 
							if(callback!=null){
								int returnCode=ErrCode.getErrCode(1080, 99);
								callback.onLoginFailed(returnCode, "Request is null!");
							}		
							return;
						}
						LogEx.d(LOG_TAG, request.getUrl()+ " back");
						
						//取消就不要回复了
						if (request.isCanceled()) {
							LogEx.d(LOG_TAG,"HttpRequest canceled:" + request);
							return;
						}
						
				        if (response == null){		        
				        	LogEx.w(LOG_TAG, "HomePage " + request.getUrl() + " not response!");
				        	if (callback != null) {
				        		int returnCode=ErrCode.getErrCode(1080, 99);
								callback.onLoginFailed(returnCode, request.getUrl()+ " not response!");
				        	}
				        	return;
				        }
				        if(200 == response.getStatusCode()){
	
							Map<String, String> headerMap=response.getHeaderMap();
							if(headerMap!=null){
								String EPGTime=headerMap.get("Date");
								ServerDate.setEpgTimeOffset(EPGTime);
							}					        										
							response.setCharset(encode);
							String result=response.getBody();
							
							if(result==null||"".equals(result)){
								LogEx.d(LOG_TAG, "HomePage " + request.getUrl()+ " response empty!");
								if (callback != null) {
									int returnCode=ErrCode.getErrCode(1080, 99);
									callback.onLoginFailed(returnCode, request.getUrl()+ " response empty!");
								}
								return;
							}
							try {							
								epg80Rsp = (EPG80Rsp) JsonObjectParser
										.reflectBean(result, EPG80Rsp.class);
								if(epg80Rsp==null||"".equals(epg80Rsp)){
									LogEx.w(LOG_TAG, "80 failed!"+result);
									if(callback!=null){
										int returnCode=ErrCode.getErrCode(1080,
												202);
										callback.onLoginFailed(returnCode, "80 response can not be parsed!");
									}
									return;
								}
								// This reply uses returncode and errormsg rather than the result
								// and description of the linkage replies; a non-zero value is
								// passed on as is.
								int ret =Integer.parseInt(epg80Rsp.getReturncode());
								if(0 != ret){
									String description=epg80Rsp.getErrormsg();									
									LogEx.d(LOG_TAG, "80 failed!"+result);
									if(callback!=null){
										callback.onLoginFailed(ret, description);
									}
									return;
								}
								//start 75
								startLogin75(callback);
							} catch (Exception e) {
								e.printStackTrace();
								LogEx.d(LOG_TAG, "80 response can not be parsed!"+result);
								if(callback!=null){
									int returnCode=ErrCode.getErrCode(1080, 202);
									callback.onLoginFailed(returnCode, "80 response can not be parsed!");
								}
								return;
							}
					    }else{
					        LogEx.d(LOG_TAG, "Http failed on 80!"+response.getStatusCode());
							if(callback!=null){
					        	callback.onLoginFailed(ErrCode.getErrCode(1080, response.getStatusCode()),
									"Http failed on 80");
							}
				        }
					}
				    
					@Override
				    public void onCancel(HttpRequest request, HttpResponse response) {
						
					}
				    	 	
				});
	
		if(ConfigMgr.isProxyEnable()){
	    	IAgent agent=AgentFactory.getAgent(ConfigMgr.getProxyType());
			if(agent==null)
				return;
			agent.send(config, httpRequestParams);
	    }else{
			DataDownload.getInstance().sendHttpRequest(httpRequestParams);
		}
	}
	
	
	/**
	 * Sends config 1075 to the 80 reply's server address. On success it adds UserID and UserToken
	 * to the reply, starts the properties download and, if enabled, the heartbeat.
	 */
	private void startLogin75(final IIPTVLoginCallback callback){
		String userID = bundle.getString(VAR_USERID);		
		String authStr="";
        String epgServerIp = null;
        String emgInfo = "";
        if (epg80Rsp != null) {
        	epgServerIp = epg80Rsp.getSeripaddress();
        	// AuthStr and EmgInfo come from the 80 reply only when its Iemg is exactly '1';
        	// otherwise both are sent as empty strings.
        	if(epg80Rsp.getIemg()!=null&&epg80Rsp.getIemg().equals("1")){
        		authStr=epg80Rsp.getAuthStr();
        		emgInfo=epg80Rsp.getEmgInfo();
        	}
        }
        String userToken = null;
        // Without a 63 or user-token reply this returns with no callback at all.
        if (isSMSMode) {
        	if (linkageUserTokenRsp == null)
				return;
			userToken = linkageUserTokenRsp.getUserToken();

        } else {
			if (linkage63Rsp == null)
				return;

            userToken = linkage63Rsp.getUserToken();;
        }
		String terminalFlag = bundle.getString(VAR_TERMINALFLAG);
		String uniqueID = bundle.getString("UniqueId");	

		final String encode = bundle.getString("charset");
		
		// STBID falls back to the bundle's MAC when UniqueId is absent.
		if(uniqueID == null) {
			uniqueID = bundle.getString("MAC");
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(VAR_USERID, userID));
		params.add(new BasicNameValuePair(VAR_USERTOKEN, userToken));
		params.add(new BasicNameValuePair(VAR_STBID, uniqueID));
		params.add(new BasicNameValuePair(VAR_TERMINALFLAG, terminalFlag));
		params.add(new BasicNameValuePair(VAR_AUTHSTR, authStr));
		params.add(new BasicNameValuePair(VAR_EMGINFO, emgInfo));
		params.add(new BasicNameValuePair(VAR_TERMINALOSTYPE, "8"));

		// get url from request config
		String configNo = Integer.toString(1075);
		ClientRequest config = RequestConfigParser.getInstance()
				.getRequestCofig(configNo);
		HttpAttribute attribute = new HttpAttribute();
		if(config.getConnectTimeout()>0){
			attribute.setConnectTimeout(config.getConnectTimeout()*1000); 
		}
		if(config.getSocketTimeout()>0){
			attribute.setSocketTimeout(config.getSocketTimeout()*1000); 
		}
		String requestMethod = config.getRequestMethod();
		if(requestMethod!=null){
			String lowerMethod = requestMethod.toLowerCase();
			if(-1 != lowerMethod.indexOf("post"))
				requestMethod="Post";
			else if(-1 != lowerMethod.indexOf("get"))
				requestMethod="Get";
			else
				requestMethod = lowerMethod;
		}else{
			requestMethod="Get";
		}
        String url = config.getServerUrl();
        String address = epgServerIp+":"+mstrPort;
       	if (url.contains("{ipadd:port}")) {
       		url = url.replace("{ipadd:port}", address);
       	}
        LogEx.i(LOG_TAG, "url="+url);
		HttpRequest req = new HttpRequest(requestMethod, url, params);
		Map<String, String> headerMap=new HashMap<String, String>();
		headerMap.put("charset", encode);
		req.setHeaderMap(headerMap);
		HttpRequestParams httpRequestParams = new HttpRequestParams(
				null, 
				attribute, 
				req, 
				new IHttpDownloadListener() {
					@Override
					public void onError(Exception e) {
						LogEx.exception(e);
						if(callback!=null){
							int returnCode=ErrCode.getErrCode(1075, 103);
							callback.onLoginFailed(returnCode, "75 exception!");
						}
						
					}

					@Override
					public void onData(HttpRequest request,HttpResponse response){
						if(request==null){
							LogEx.e(LOG_TAG, "HttpRequest is null"); 
							if(callback!=null){
								int returnCode=ErrCode.getErrCode(1075, 99);
								callback.onLoginFailed(returnCode, "Request is null!");
							}
							return;
						}
						LogEx.d(LOG_TAG, request.getUrl()+ " back");
						//取消就不要回复了
						if (request.isCanceled()) {
							LogEx.d(LOG_TAG,"HttpRequest canceled:" + request);
							return;
						}
						
				        if (response == null){
				        	LogEx.d(LOG_TAG, "HomePage " + request.getUrl() + " not response!");
				        	if (callback != null) {
				        		int returnCode=ErrCode.getErrCode(1075, 99);
								callback.onLoginFailed(returnCode, request.getUrl()+ " not response!");
				        	}
				        	return;
				        }
				        if(200 == response.getStatusCode()){
				        	
							Map<String, String> headerMap=response.getHeaderMap();
							if(headerMap!=null){
								String EPGTime=headerMap.get("Date");
								ServerDate.setEpgTimeOffset(EPGTime);
							}					        											
							response.setCharset(encode);
							String result=response.getBody();
							
							if(result==null||"".equals(result)){
								LogEx.d(LOG_TAG, "HomePage " + request.getUrl()+ " response empty!");
								if (callback != null) {
									int returnCode=ErrCode.getErrCode(1075, 99);
									callback.onLoginFailed(returnCode, request.getUrl()+ " response empty!");
								}
								return;
							}
							try {
								epg75Rsp = (EPG75Rsp) JsonObjectParser
										.reflectBean(result, EPG75Rsp.class);
								if(epg75Rsp==null||"".equals(epg75Rsp)){
									LogEx.d(LOG_TAG, "75 failed!"+result);
									if(callback!=null){
										int returnCode=ErrCode.getErrCode(1075, 202);
										callback.onLoginFailed(returnCode, "75 response can not be parsed!");
									}
									return;
								}
								// This reply uses getReturnCode and getErrorMsg; text that
								// parseInt rejects is treated as a parse failure by the catch
								// below.
								int ret =Integer.parseInt(epg75Rsp.getReturnCode());
								if(0 != ret){
									String description=epg75Rsp.getErrorMsg();
									LogEx.d(LOG_TAG, "75 failed!"+result);
									if(callback!=null){
										callback.onLoginFailed(ret, description);
									}
									return;
								}
								// The IDs are copied onto the reply so get75Info can return them;
								// get63Info("UserToken") calls getUserToken on the 63 or
								// user-token reply.
								epg75Rsp.setUserID(userID);
								epg75Rsp.setUserToken(get63Info(VAR_USERTOKEN));
								//start download portal.properties
								downloadProperties(callback);
								// The timer starts as soon as downloadProperties returns, whatever
								// the outcome of the download.
								if(mbHeartBeatFlag)
									startHeartbeat();
							} catch (Exception e) {
								LogEx.d(LOG_TAG, "75 response can not be parsed!"+result);
								if(callback!=null){
									int returnCode=ErrCode.getErrCode(1075, 202);
									callback.onLoginFailed(returnCode, "75 response can not be parsed!");
								}
								return;
							}			
					    }else{
					        LogEx.d(LOG_TAG, "Http failed on 75!"+response.getStatusCode());
							if(callback!=null){
					        	callback.onLoginFailed(ErrCode.getErrCode(1075, response.getStatusCode()),
									"Http failed on 75");
							}
				        }
					}
				    
					@Override
				    public void onCancel(HttpRequest request, HttpResponse response) {
																		
					}
	
			});

		if(ConfigMgr.isProxyEnable()){
	    	IAgent agent=AgentFactory.getAgent(ConfigMgr.getProxyType());
			if(agent==null)
				return;
			agent.send(config, httpRequestParams);
	   }	else{
			DataDownload.getInstance().sendHttpRequest(httpRequestParams);
		}
	}

	
	
	/**
	 * Last step: fetches a properties file from the 80 reply's server address with config 1099,
	 * and only a loaded file produces onLoginSuccess.
	 */
	private void downloadProperties(final IIPTVLoginCallback callback){
		if(epg75Rsp==null)
			return;
		String epg80Addr;
		if (epg80Rsp != null) {
			epg80Addr = epg80Rsp.getSeripaddress();
		}else {
			epg80Addr = null;
		}
        String typeUrl=epg75Rsp.getStypeUrl();
        
        // A 75 reply without StypeUrl fails the login with the pair (1099, 202).
        if(typeUrl==null){
        	if(callback!=null){
        		callback.onLoginFailed(ErrCode.getErrCode(1099, 202), "75 response has no type url!");
        	}
    		return;
        }
        
		// get url from request config
		String configNo = Integer.toString(1099);
		ClientRequest config = RequestConfigParser.getInstance()
				.getRequestCofig(configNo);
		HttpAttribute attribute = new HttpAttribute();
		if(config.getConnectTimeout()>0){
			attribute.setConnectTimeout(config.getConnectTimeout()*1000); 
		}
		if(config.getSocketTimeout()>0){
			attribute.setSocketTimeout(config.getSocketTimeout()*1000); 
		}
        String url = config.getServerUrl();
        String address = epg80Addr+":"+mstrPort;
       	if (url.contains("{ipadd:port}")) {
       		url = url.replace("{ipadd:port}", address);
       	}       	
		// Always a GET, whatever method the 1099 config names.
		HttpRequest req = new HttpRequest("Get");
		// With a proxy, the type URL is passed as a parameter named {frame} and the placeholder
		// stays in the URL; without one it is substituted directly into the URL.
		if (-1 != url.indexOf("{frame}")) {
			if(ConfigMgr.isProxyEnable()){
				List<NameValuePair> lnvp = new ArrayList<NameValuePair>();		
				lnvp.add(new BasicNameValuePair("{frame}",typeUrl));
				req.setParams(lnvp);
			}else{
				url = url.replace("{frame}", typeUrl);
			}
		}
		
		req.setUrl(url);
		
		HttpRequestParams httpRequestParams = new HttpRequestParams(
				null, 
				attribute, 
				req, 
				new IHttpDownloadListener() {
					@Override
					public void onError(Exception e) {
						LogEx.exception(e);
						if(callback!=null){
							int returnCode=ErrCode.getErrCode(1099, 103);
							callback.onLoginFailed(returnCode, "download protal.properteis exception!");
						}
						
					}

					@Override
					public void onData(HttpRequest request, HttpResponse response){
						if(request==null){
							LogEx.e(LOG_TAG, "HttpRequest is null"); 
							if(callback!=null){
								int returnCode=ErrCode.getErrCode(1099, 99);
								callback.onLoginFailed(returnCode, "Request is null!");
							}	
							return;
						}
						LogEx.d(LOG_TAG, request.getUrl()+ " back");
						
						//取消就不要回复了
						if (request.isCanceled()) {
							LogEx.d(LOG_TAG,"HttpRequest canceled:" + request);
							return;
						}
						
				        if (response == null){		        
				        	LogEx.d(LOG_TAG, "HomePage " + request.getUrl() + " not response!");
				        	if (callback != null) {
				        		int returnCode=ErrCode.getErrCode(1099, 99);
								callback.onLoginFailed(returnCode, request.getUrl()+ " not response!");
				        	}
				        	return;
				        }	
						
				        if(200 == response.getStatusCode()){
				        	// The charset is read from the bundle when the reply arrives; with no
				        	// bundle, setCharset is skipped.
				        	if(bundle!=null){
					        	String encode = bundle.getString("charset");
					        	response.setCharset(encode); 
					        }				        
							Map<String, String> headerMap=response.getHeaderMap();
							if(headerMap!=null){
								String EPGTime=headerMap.get("Date");
								ServerDate.setEpgTimeOffset(EPGTime);
							}					        											
							String result=response.getBody();
							LogEx.d(LOG_TAG, "content is: "+result);
							if(result==null||"".equals(result)){
								LogEx.d(LOG_TAG, "HomePage " + request.getUrl()+ " response empty!");
								if (callback != null) {
									int returnCode=ErrCode.getErrCode(1099, 99);
									callback.onLoginFailed(returnCode, request.getUrl()+ " response empty!");
								}
								return;
							}
							
							// The new Properties replaces the old set before loading, so
							// getProperties sees the new set even when load throws part way.
							teamProperties=new Properties();
							InputStream is;
							try {
								is = new ByteArrayInputStream(result.getBytes());
								// The body is turned back into bytes and read with the platform
								// default charset; Properties.load then parses key=value lines,
								// comments and line continuations.
								BufferedReader br = new BufferedReader(new InputStreamReader(is));
								teamProperties.load(br);
								
								// The only place onLoginSuccess is called, after every earlier
								// step has returned 0.
								if(callback!=null){
									callback.onLoginSuccess();
								}
							} catch (IOException e) {
								LogEx.d(LOG_TAG, "Load portal.properteis failed! "+request.getUrl());
								if(callback!=null){
									int returnCode=ErrCode.getErrCode(1099, 103);
									callback.onLoginFailed(returnCode, request.getUrl()+ " response error!");
								}
				        		return;
							}
					    }else{
					        LogEx.d(LOG_TAG, "Http failed on download portal.properties!"+response.getStatusCode());
							if(callback!=null){
					        	callback.onLoginFailed(ErrCode.getErrCode(1099, response.getStatusCode()),
									"Http failed on download portal.properties!");
							}
				        }
					}
					
					@Override
				    public void onCancel(HttpRequest request, HttpResponse response) {
						
					}
			});

		if(ConfigMgr.isProxyEnable()){
	    	IAgent agent=AgentFactory.getAgent(ConfigMgr.getProxyType());
			if(agent==null)
				return;
			agent.send(config, httpRequestParams);
	    }else{
	    	DataDownload.getInstance().sendHttpRequest(httpRequestParams);
		}

	}
	
	@Override
	public String get80Info(String interfaceName) {	
			
		// Null before a 1080 reply. Otherwise the first character is upper-cased to pick the
		// getter, e.g. 'seripaddress' calls getSeripaddress, so the name must be non-empty and the
		// getter must return a String.
		if(epg80Rsp==null)
			return null;
		
		try {
			String uppResult = interfaceName.substring(0, 1);
			uppResult = uppResult.toUpperCase();
			uppResult += interfaceName.substring(1);
			Method m80 = EPG80Rsp.class.getDeclaredMethod("get"+uppResult);
			return (String) m80.invoke(epg80Rsp);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();

		}		
		return null;

	}
	
	public boolean isSMSMode() {
		return isSMSMode;
	}

	public void setSMSMode(boolean isSMSMode) {
		// relogin, the later steps and the getters each read this flag when they run, so changing
		// it between steps makes them read the other mode's reply.
		this.isSMSMode = isSMSMode;
	}
	
	public void setHeartBeatFlag(boolean flag){
		// Read at the next successful 75 step; a timer that is already running is not stopped.
		mbHeartBeatFlag=flag;
	}

	@Override
	public void cancel(){
		
	}
	

}
