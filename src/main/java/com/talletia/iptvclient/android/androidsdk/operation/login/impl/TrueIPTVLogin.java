/*
 * Logs an IPTV client in through a chain of asynchronous HTTP requests and then keeps the session
 * alive with a periodic heartbeat. login and relogin read device and account values from a Bundle
 * given earlier through setBundle. Terminal flag "1" starts with the 61 request, which carries an
 * encrypted password, and then goes to 63. Flags "2" and "8" start at 63 with a supplied access
 * token. A successful 63 leads to 75, and a successful 75 leads to the 1099 properties download,
 * which alone reports onLoginSuccess. Each step keeps its parsed response in a field that later
 * steps, the get*Info accessors and the heartbeat read, so the order of calls matters. Every
 * request goes to a proxy agent or straight to DataDownload, depending on ConfigMgr.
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
import com.talletia.iptvclient.android.androidsdk.common.PreferenceHelper;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.androidsdk.common.TimerMgr;
import com.talletia.iptvclient.android.androidsdk.operation.agent.AgentFactory;
import com.talletia.iptvclient.android.androidsdk.operation.agent.IAgent;
import com.talletia.iptvclient.android.androidsdk.operation.common.ErrCode;
import com.talletia.iptvclient.android.androidsdk.operation.common.ServerDate;
import com.talletia.iptvclient.android.androidsdk.operation.login.IIPTVLogin;
import com.talletia.iptvclient.android.androidsdk.operation.login.IIPTVLoginCallback;
import com.talletia.iptvclient.android.androidsdk.operation.login.bean.EPG61RspforTrueE1;
import com.talletia.iptvclient.android.androidsdk.operation.login.bean.EPG63RspforTrueE2;
import com.talletia.iptvclient.android.androidsdk.operation.login.bean.EPG75Rsp;
import com.talletia.iptvclient.android.androidsdk.operation.login.bean.EPG89RspforTrueLoginOut;
import com.talletia.iptvclient.android.androidsdk.operation.login.bean.EPGHeartBeatRsp;
import com.talletia.iptvclient.android.androidsdk.uiframe.AndroidSDKMgr;
import com.talletia.iptvclient.android.androidsdk.uiframe.ConfigMgr;
import com.talletia.util.security.Base16;
import com.talletia.util.security.DES;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * One instance holds the state of one login session: the parsed responses, the EPG port, the
 * loaded properties and the heartbeat timer. A new login does not clear the earlier responses.
 * Each field is only overwritten when its step gets a parseable reply, so the accessors can return
 * values from an older attempt until then.
 */
public class TrueIPTVLogin implements IIPTVLogin
{
    //==================================登录相关字段==================================
    
    /**决定是否发送心跳包请求,true发送,false不发送*/
    private boolean         mbHeartBeatFlag          = true;
    
    //=================BundleKey 头地址用到的字段=================
    /**头地址接口上的唯一标识*/
    private static final String VAR_CLIENTID         = "clientid";
    /**头地址接口上的客户端密钥*/
    private static final String VAR_CLIENTSECRET     = "clientsecret";
    
    
    //=================BundleKey 注册相关字段=================
    // 验证字段
    private static final String VAR_STBID            = "STBID";
    /**终端类型的标识*/
    private static final String VAR_TERMINALFLAG     = "TerminalFlag";
    /**用户账号ID*/
    private static final String VAR_USERID           = "UserID";
    /**登陆密码*/
    private static final String VAR_TRUEPASSWORD     = "password";
    /**trueid, E1用*/
    private static final String VAR_TRUEUSERID       = "trueid";
    /**网络接入授权码token, E2用*/
    private static final String VAR_ACCESSTOKEN      = "accesstoken";
    /**
     * Request parameter name for the box MAC address in the 63 request. Its value comes from the
     * bundle key "MAC", not from this name.
     */
    private static final String VAR_STBMAC           = "stbmac";
    /**设备唯一标识*/
    private static final String VAR_STBCODE          = "stbcode";
    /**
     * Parameter sent in the 63 request, always with the fixed value "1".
     */
    private static final String VAR_SYSTYPE          = "thirdsystype";

    // 认证字段
    private static final String VAR_USERTOKEN        = "UserToken";      
    /**
     * Name under which the raw bundle terminal flag is sent in the 63 request.
     */
    private static final String VAR_TERMINALTYPE     = "terminaltype";
    /**
     * Name used for the OS type in the 63 request. The 75 request sends the same derived value
     * under VAR_TERMINALOSTYPE75, which differs only in letter case.
     */
    private static final String VAR_TERMINALOSTYPE   = "terminalostype";
    
    //=================退出登录用到的字段=================
    private static final String VAR_DEVICEID         ="deviceid";
	
	// PAD登录辅助参数
	private static final String VAR_SSOID                = "ssoid";

	//==================================75 认证字段==================================
	private static final String VAR_AUTHSTR      = "authstr";
	/**
	 * Sent in the 75 request. It is filled from the 63 response only when that response's iemg
	 * field equals "1", and otherwise goes out as an empty string.
	 */
	private static final String VAR_EMGINFO      = "emginfo";
	/**
	 * The same OS type value as VAR_TERMINALOSTYPE, spelled the way the 75 request expects.
	 */
	private static final String VAR_TERMINALOSTYPE75 ="TerminalOsType";

    //==================== 相关字段 ===========================
    private static final String LOG_TAG              = "TrueIPTVLogin";
    /**服务头地址*/
    private URL             mHomePage;
    /**EPG的接口路径*/
    private String          mEPGPath;
    /**获取EPG服务器信息所需信息*/
    private Bundle          bundle;
    /**
     * EPG port used for heartbeat URLs and returned by getEPGPort. It stays "8080" until a 63
     * response with return code 0 replaces it with its epgport.
     */
    private String          mstrPort                 = "8080";
    /**
     * Preferences named "LoginInfo". They hold the ssoid across runs: startLogin75 writes it, and
     * the 61 and 63 steps read it back on later logins.
     */
    public PreferenceHelper   mPreference                = null;
    
    /**
     * Set only by the 61 step. It supplies the access token that 63 sends for terminal flag "1",
     * answers get61Info, and supplies the error text when a logout fails.
     */
    private EPG61RspforTrueE1 epg61Rsp;
    /**
     * The central response. It gives the EPG IP and port used by 75, 1099, 89 and the heartbeat,
     * plus the ssoid and user token. It is assigned as soon as parsing succeeds, even if its
     * return code then means failure.
     */
    private EPG63RspforTrueE2 epg63Rsp;
    /**
     * Set by the 75 step, then patched with the user ID and token on success. get75Info and
     * set75Info work on it by reflection.
     */
    private EPG75Rsp        epg75Rsp;
    /**
     * Last parsed logout response. Only its return code is read.
     */
    private EPG89RspforTrueLoginOut epg89Rsp;
    //=================#LoginCallBack.java 回调方法=================
    
    /**登陆结果Callback*/
    private IIPTVLoginCallback mCallback;
    
    //=================定时相关=================
    private static int HEARTBEAT_INTERVAL    = 900;
    /**
     * Number of consecutive heartbeat failures that ends the heartbeat. With 3, the first two
     * failures each schedule a retry and the third stops the timer and notifies.
     */
    private static int HEARTBEAT_FAIL_THRESHOD = 3;
    /**
     * Timer id returned by TimerMgr.start. stopHeartbeat passes it back, so it is null if no
     * heartbeat has started yet.
     */
    private String                mHeartbeatID;
    /**
     * Heartbeat period in seconds, turned into milliseconds only when the timer starts. It
     * defaults to HEARTBEAT_INTERVAL and can be changed through setHeartInterval.
     */
    private int                   mHeartbeatInterval;
    /**
     * Consecutive heartbeat failures. Every failure branch adds one before calling
     * checkHeartBeatFail. A return code of 0 and startHeartbeat both reset it to 0.
     */
    private int                   mHeartbeatFailCnt;

    /**
     * Timer callback built once at construction. Each tick sends one heartbeat.
     */
    private TimerMgr.ITimerMgr    mHeartbeatTask;
    
    /**
     * The heartbeat config, request and listener are built once and reused by every heartbeat
     * send. Only the request URL is refreshed per send.
     */
    private ClientRequest  config50;
    private HttpRequest            req50;
    private HttpRequestParams      httpRequestParams50;
    /**
     * Server properties parsed from the 1099 download. getProperties reads them and setProperties
     * changes them, but only in memory. They stay null until a 1099 reply with a body arrives.
     */
    private Properties teamProperties;

    /**
     * Builds the reusable heartbeat request, its response listener and the timer task. Sending
     * happens later in sendHeartBeatRequest, started by the timer, by doHeartbeat or by a retry.
     */
    private void createHeartbeatTask()
    {
        // 1050 is both the key for the request config and the first argument of ErrCode.getErrCode
        // for every heartbeat error code below.
        int requestNoHeartbeat = 1050;          

        // Read once at construction, so a config loaded later is not seen by the heartbeat. The
        // getters below are called with no null check, so config 1050 must already exist when the
        // constructor runs.
        config50 = RequestConfigParser.getInstance().getRequestCofig(Integer.toString(requestNoHeartbeat));
        HttpAttribute httpAttr = new HttpAttribute();
        // Config timeouts are in seconds and multiplied by 1000 for HttpAttribute. Zero or
        // negative values leave its defaults alone. For example, 10 becomes 10000 ms.
        if (config50.getConnectTimeout() > 0)
        {
            httpAttr.setConnectTimeout(config50.getConnectTimeout()*1000);
        }
        if (config50.getSocketTimeout() > 0)
        {
            httpAttr.setSocketTimeout(config50.getSocketTimeout()*1000);
        }

        //获取方式
        String requestHeartbeat = "Get";        //默认是Get
        // Maps the configured method by substring after lower-casing. "HTTP_POST" becomes
        // "http_post", which contains "post", so the result is "Post". "get" gives "Get". A value
        // with neither keeps its lower-cased form, and a null keeps "Get". The 61, 63, 75 and 89
        // steps repeat this mapping.
        String strPostHeartbeat = config50.getRequestMethod();
        if(strPostHeartbeat != null)
        {
            strPostHeartbeat = strPostHeartbeat.toLowerCase();
            if(-1 != strPostHeartbeat.indexOf("post"))
            {
                requestHeartbeat = "Post";
            }
            else if(-1 != strPostHeartbeat.indexOf("get"))
            {
                requestHeartbeat = "Get";
            }
            else
            {
                requestHeartbeat = strPostHeartbeat;
            }
        }
        // Created without a URL, because the URL depends on the EPG address from the latest 63
        // response and is set on each send.
        req50 = new HttpRequest(requestHeartbeat);
        
        // One listener serves every heartbeat send. All its failure branches funnel into
        // checkHeartBeatFail, so they share the counter and the retry rule.
        httpRequestParams50 =  new HttpRequestParams(null, httpAttr, req50, new IHttpDownloadListener() 
        {

                @Override
            public void onData(HttpRequest httprequest, HttpResponse datarsp)
            {
                String content;
                
                // A null or canceled request returns without counting a failure or scheduling a
                // retry.
                if (httprequest == null)
                {
                    LogEx.e(LOG_TAG, "HttpRequest is null");
                    return;
                }
                
                LogEx.i(LOG_TAG, httprequest.getUrl() + " back");
                
                if (httprequest.isCanceled())
                {
                    LogEx.d(LOG_TAG, "HttpRequest canceled:" + httprequest.toString());
                    return;
                }
                
                if (null == datarsp)
                {
                    LogEx.i(LOG_TAG, "HomePage " + httprequest.getUrl() + " not response!");
                    
                    // No response counts as a failure. The error code is built from 1050 and 99.
                    mHeartbeatFailCnt++;
                    checkHeartBeatFail(ErrCode.getErrCode(1050, 99)
                        , httprequest.getUrl() + " not response!");
                }
                else if (200 == datarsp.getStatusCode())
                {
                    Map<String, String> headerMap = datarsp.getHeaderMap();
                    if(null != headerMap)
                    {
                        // Every 200 reply, in this listener and in every login step, passes the
                        // server Date header to ServerDate to refresh the EPG time offset, even
                        // when the body later fails.
                        ServerDate.setEpgTimeOffset(headerMap.get("Date"));
                    }
                    content = datarsp.getBody();
                    LogEx.i(LOG_TAG, "content=" + content);
                    if (null == content || "".equals(content))
                    {
                        LogEx.d(LOG_TAG, "HomePage " + httprequest.getUrl() + " response empty!");
                       
                        mHeartbeatFailCnt++;
                        checkHeartBeatFail(ErrCode.getErrCode(1050, 99)
                            , httprequest.getUrl() + " response empty!");
                    }
                    else
                    {
                        try 
                        {                            
                            EPGHeartBeatRsp epgHeartBeatRsp;
                            // If the body cannot be mapped to EPGHeartBeatRsp it counts as a
                            // failure with the code built from 1050 and 202. The same code is used
                            // when parsing throws.
                            epgHeartBeatRsp = ((EPGHeartBeatRsp)JsonObjectParser.reflectBean(content, EPGHeartBeatRsp.class));                    
                            if(null == epgHeartBeatRsp )
                            {
                                LogEx.d(LOG_TAG, "EPG heartbeat failed!" + content);
                                
                                mHeartbeatFailCnt++;
                                checkHeartBeatFail(ErrCode.getErrCode(1050, 202)
                                    , "EPG heartbeat response can not be parsed!");
                                return;
                            }

                            // A returncode that is not numeric throws NumberFormatException. The
                            // catch below counts that as a parse failure.
                            int returnCode = Integer.parseInt(epgHeartBeatRsp.getReturncode());
                        
                            if (0 != returnCode)
                            {
                                String strErrorMsg = epgHeartBeatRsp.getErrormsg();                                

                                LogEx.d(LOG_TAG, "EPG heartbeat failed!" + content);

                                mHeartbeatFailCnt++;
                                // The server's own return code and error message go to the failure
                                // check as they are, not through ErrCode.
                                checkHeartBeatFail(returnCode, strErrorMsg);                            
                            }        
                            else
                            {
                                LogEx.i(LOG_TAG, "returnCode="+returnCode +",need waiting next timeout");
                                // Only a return code of 0 resets the consecutive count. The next
                                // send is left to the timer.
                                mHeartbeatFailCnt = 0;
                            }
                        }
                        catch (Exception e) 
                        {
                            LogEx.d(LOG_TAG, "EPG heartbeat response can not be parsed!" + content);

                            mHeartbeatFailCnt++;
                            checkHeartBeatFail(ErrCode.getErrCode(1050, 202)
                                , "EPG heartbeat response can not be parsed!");
                        }
                    }
                }
                else
                {
                    // Any HTTP status other than 200 counts as a failure with the code built from
                    // 1050 and 202. The status itself is only logged.
                    LogEx.d(LOG_TAG, "Http failed on EPG heartbeat!" + datarsp.getStatusCode());

                    mHeartbeatFailCnt++;
                    checkHeartBeatFail(ErrCode.getErrCode(1050, 202)
                        , "Http failed on EPG heartbeat!");
                }
                return;
            }

            @Override
            public void onError(Exception e)
            {
                // Transport exceptions count as failures with the code built from 1050 and 103.
                // The exception message is added to the text.
                mHeartbeatFailCnt++;
                checkHeartBeatFail(ErrCode.getErrCode(1050, 103)
                    , "Heartbeat exception!" +e.getMessage());
                return;
            }

            @Override
            public void onCancel(HttpRequest httprequest, HttpResponse datarsp)
            {
                // Cancellation is ignored: no count and no retry.
                return;
            }
            
            /** 连续失败达到阈值时停止心跳并通知,否则2秒后重发 */
            private void checkHeartBeatFail(final int returnCode, final String errorMsg)
            {
                // At the threshold the timer is stopped and the stored login callback gets
                // onNotify with 1300 and the last error. Below it, a single send is retried after
                // 2 seconds, apart from the periodic timer. With a threshold of 3, failures one
                // and two retry, and failure three stops the heartbeat.
                if (mHeartbeatFailCnt >= HEARTBEAT_FAIL_THRESHOD)
                {
                    stopHeartbeat();
                    if (mCallback!= null)
                    {
                        mCallback.onNotify(1300, returnCode, errorMsg);
                    }
                }
                else
                {
                    Runnable runable = new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            sendHeartBeatRequest();
                        }
                    };
                    // Runs on the SDK handler after 2000 ms. The retry goes through
                    // sendHeartBeatRequest, so it rebuilds the URL from the current EPG address.
                    SDKMgr.mhandler.postDelayed(runable, 2*1000);
                }
            }
        });
        
        // The timer passes its id to onTimer, which ignores it and sends the shared heartbeat
        // request.
        mHeartbeatTask = new TimerMgr.ITimerMgr()
        {
            @Override
            public void onTimer(String id)
            {
                sendHeartBeatRequest();
            }
        };
    }

    private void sendHeartBeatRequest()
    {
        // The host comes from the latest 63 response and the port from mstrPort. For example, EPG
        // IP "epghost" and port "8080" give "epghost:8080" as the text for the placeholder.
        String strEPGIP = getEPGIpAddr();
        String strInfo = strEPGIP + ":" + mstrPort;
        
        String url = config50.getServerUrl();
        // Only the "{ipadd:port}" placeholder is replaced, for example "…/{ipadd:port}/hb" becomes
        // "…/epghost:8080/hb". A config URL without it is used unchanged.
        if (true == url.contains("{ipadd:port}"))                   
        {
            url = url.replace("{ipadd:port}", strInfo);
        }
        req50.setUrl(url);
        
        // In proxy mode the configured agent sends the request. If no agent exists for the proxy
        // type, nothing is sent and no failure is counted.
        if (ConfigMgr.isProxyEnable())
        {
            IAgent agent = AgentFactory.getAgent(ConfigMgr.getProxyType());
            if (agent == null)
            {
                return;
            }
            agent.send(config50, httpRequestParams50);
        }
        else
        {
            DataDownload.getInstance().sendHttpRequest(httpRequestParams50);
        }
    }
    
    /**
     * Takes the home page address used by the 61 and 63 URLs and the EPG path used for session
     * lookups. It also builds the heartbeat machinery right away.
     */
    public TrueIPTVLogin(URL homepage, String epgPath)
    {
        mHomePage = homepage;
        mEPGPath = epgPath;
        mHeartbeatFailCnt = 0;
        // Default period in seconds, used until setHeartInterval is called.
        mHeartbeatInterval = HEARTBEAT_INTERVAL; //如果没配置心跳请求的周期,这里默认一个
        // The preferences need AndroidSDKMgr.context to be set before construction.
        mPreference = new PreferenceHelper(AndroidSDKMgr.context, "LoginInfo");
        
        // Runs at construction, so the 1050 request config must already be loaded.
        createHeartbeatTask();
    }

    /**
     * 设置头地址
     */
    public void setHomePage(URL homepage)
    {
        mHomePage = homepage;
    }

    /**
     * 设置EPG地址路径
     */
    public void setEPGPath(String epgPath)
    {
        mEPGPath = epgPath;
    }

    /**
     * 设置心跳间隔时间
     */
    public void setHeartInterval(int interval)
    {
        // Negative values are clamped to 0. The new value takes effect only at the next
        // startHeartbeat, because a running timer keeps its original period.
        interval = interval < 0 ? 0 : interval;
        mHeartbeatInterval = interval;
    }

    /**
     * 设置登录时所需要的bundle
     */
    public void setBundle(Bundle bundle)
    {
        // Must be called before login. relogin and every login step read keys such as "UniqueId",
        // "MAC", "Password", "3DESKey", TerminalFlag, UserID, clientid, clientsecret and
        // accesstoken from it.
        this.bundle = bundle;
    }
    
    
    @Override
    public void login(IIPTVLoginCallback callback)
    {
        // Only login stores the callback used for heartbeat notifications. A direct relogin call
        // leaves the stored one unchanged.
        mCallback = callback;
        relogin(callback);
    }
    
    public void relogin(IIPTVLoginCallback callback)   
    {      
        // Without a bundle the attempt fails at once, with the code built from 1161 and 2.
        if (this.bundle == null)
        {
            int errorCode = ErrCode.getErrCode(1161, 2);
            loginfailed(callback, errorCode, "Login bundle is null.");
            return;
        }
        
        // Missing keys read as empty strings, so the emptiness checks below catch absent values as
        // well as blank ones.
        String strStbid = this.bundle.getString("UniqueId", "");
        String strTerminalFlag = this.bundle.getString(VAR_TERMINALFLAG, "");
        String strStbMac = this.bundle.getString("MAC", "");
        String strUserID = this.bundle.getString(VAR_USERID, "");
        String strPassword = this.bundle.getString("Password", "");
        //E2的Token
        String strEncryToken = this.bundle.getString(VAR_ACCESSTOKEN, "");

        // The flag picks the chain. "2" or "8" skip the 61 step and need an access token. "1"
        // starts at 61 and needs all five values plus a home page. Any other flag, including an
        // empty one, fails.
        if (StringUtil.isSameString(strTerminalFlag, "2") || StringUtil.isSameString(strTerminalFlag, "8"))
        {
            //E2验证需要有accesstoken
            int errCode = 0;
            String strErr = "";
            
            if(strEncryToken.isEmpty())
            {
                errCode = ErrCode.getErrCode(1161, 2);
                strErr = "accesstoken is invalid.";
                callback.onLoginFailed(errCode, strErr);
                return;
            }
            
            // The running heartbeat stops before a new chain starts. It is restarted only when the
            // 75 step succeeds.
            stopHeartbeat();
            startLogin63(callback);            
        }
        else if ( StringUtil.isSameString(strTerminalFlag, "1"))
        {
            // Every field that the 61 and 63 steps send must be non-empty. For example, a missing
            // "MAC" fails here with the code built from 1161 and 2, and no request is made.
            if (strStbid.isEmpty() || strTerminalFlag.isEmpty()
                    || strStbMac.isEmpty() || strUserID.isEmpty()
                    || strPassword.isEmpty())
            {
                int errorCode = ErrCode.getErrCode(1161, 2);
                loginfailed(callback, errorCode,"param has null value");
                return;
            }
            
            // The 61 URL is built from the home page host and port, so a null home page fails
            // here.
            if (null == mHomePage)
            {
                LogEx.e(LOG_TAG, "HomePage is null");
                loginfailed(callback, ErrCode.getErrCode(1161, 101), "HomePage is invalid!");
                return;
            }
        
            stopHeartbeat();
            startLogin61(callback);
        }
        else
        {
            //错误的Terminaflag类型
            callback.onLoginFailed(ErrCode.getErrCode(1161, 2)
                    , "terminalflag is invalid.");
        }        
    }
    
    @Override
    public void logout(IIPTVLoginCallback callback)
    {
        // The heartbeat stops before logout. startLogin89 returns without calling back when there
        // is no bundle or no 63 response.
        stopHeartbeat();
        startLogin89(callback);
    }
    
    /**
     * 取消登录
     */
    @Override
    public void cancel()
    {
    }

    @Override
    public void setLoginType(int loginType, boolean backGroundLogin)  
    {
        // Only logs the values. Neither the type nor the background flag changes how login runs.
        LogEx.d(LOG_TAG, "iLoginType=" + loginType);
    }


    /**
     * 获取EPG的IP地址
     */
    @Override
    public String getEPGIpAddr()
    {
        // Null until some 63 reply has been parsed. After that it keeps the last value, even
        // across logout.
        if (null == epg63Rsp)
        {
            return null;
        }
        return epg63Rsp.getEpgip();
    }

    @Override
    public String getEPGPort()   
    {
        // "8080" until a successful 63 step sets the server's epgport.
        return mstrPort;
    }

    /**
     * 获取EPG SessionID
     */
    @Override
    public String getEPGSessionId()
    {
        // Needs a parsed 63 reply with a non-blank EPG IP, and otherwise returns null.
        if (null == epg63Rsp)
        {
            return null;
        }
        String strEPGIP = epg63Rsp.getEpgip();
        if ((null == strEPGIP) || ("".equals(strEPGIP.trim())))
        {
            return null;
        }
        // The session key is the EPG IP joined directly with the EPG path, with no separator
        // added. For example, "epghost" and "/EPG" give "epghost/EPG". With no path the bare IP is
        // used.
        if (null != mEPGPath)
        {
            strEPGIP = strEPGIP + mEPGPath;
        }
        
        return SessionMgr.getInstance().getSessionID(strEPGIP);
    }
    
    /**
     * 获取61接口响应得到的相关字段
     */
    @Override
    public String get61Info(String key)    
    {        
        // Null until a 61 reply has been parsed, so for flags "2" and "8" this always returns
        // null.
        if (null == epg61Rsp)
        {
            return null;
        }
      
        String realKey = key;        
        // "EncryToken" is an alias for the accesstoken field.
        if (StringUtil.isSameString(key, "EncryToken"))
        {
            realKey = VAR_ACCESSTOKEN;
        }
        
        // The key is lower-cased and then its first character upper-cased to form the getter name.
        // For example, "EncryToken" gives "accesstoken", then "Accesstoken", then getAccesstoken.
        // The key must be non-empty, because substring(0, 1) throws on an empty string and no
        // catch below covers that.
        realKey = realKey.toLowerCase();
        String upperFirstChar = realKey.replaceFirst(realKey.substring(0, 1),
                realKey.substring(0, 1).toUpperCase());
        
        try 
        {
            // getDeclaredMethod finds only getters declared on that class itself. A missing getter
            // or a failed call prints the stack trace and ends in null, as does every reflective
            // accessor here.
            Method method = EPG61RspforTrueE1.class.getDeclaredMethod("get"+upperFirstChar);
            return (String)method.invoke(epg61Rsp);
        } 
        catch (NoSuchMethodException e) 
        {
            e.printStackTrace();
        } 
        catch (IllegalArgumentException e) 
        {
            e.printStackTrace();
        } 
        catch (IllegalAccessException e) 
        {
            e.printStackTrace();
        } 
        catch (InvocationTargetException e) 
        {
            e.printStackTrace();
        }

        return null;
    }
    
    /**
     * 获取63接口响应得到的相关字段
     */
    @Override
    public String get63Info(String key)
    {
        // Null until a 63 reply has been parsed, even a failed one.
        if (null == epg63Rsp)
        {
            return null;
        }
  
        String realKey = key;
        // Two caller-facing aliases map to the bean's field names. For example, "SerPort" becomes
        // "epgport", then getEpgport.
        if (StringUtil.isSameString(key, "SerIpAddress"))
        {
            realKey = "epgip";
        }
        else if (StringUtil.isSameString(key, "SerPort"))
        {
            realKey = "epgport";
        }
        
        realKey = realKey.toLowerCase();
        String upperFirstChar = realKey.replaceFirst(realKey.substring(0, 1),
                realKey.substring(0, 1).toUpperCase());
        
        try 
        {
            Method method = EPG63RspforTrueE2.class.getDeclaredMethod("get"+upperFirstChar);
            return (String)method.invoke(epg63Rsp);
        } 
        catch (NoSuchMethodException e) 
        {
            e.printStackTrace();
        } 
        catch (IllegalArgumentException e) 
        {
            e.printStackTrace();
        } 
        catch (IllegalAccessException e) 
        {
            e.printStackTrace();
        } 
        catch (InvocationTargetException e) 
        {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 获取75接口响应得到的相关字段
     */
    @Override
    public String get75Info(String key)
    {
        if (null == epg75Rsp)
        {
            return null;
        }
        
        String realKey = key;
        String upperFirstChar = null;
        // Only these five keys get their first letter upper-cased. For example, "paymode" becomes
        // getPaymode. Every other key is used exactly as given and is not lower-cased, so the
        // caller must pass the getter suffix itself, such as "ReturnCode" for getReturnCode.
        if (StringUtil.isSameString(key, "bandwidth")
                || StringUtil.isSameString(key, "blocktitlelevel") 
                || StringUtil.isSameString(key, "privatesetting")
                || StringUtil.isSameString(key, "isUTCTime")
                || StringUtil.isSameString(key, "paymode")
                )
        {
            upperFirstChar = realKey.replaceFirst(realKey.substring(0, 1),
                    realKey.substring(0, 1).toUpperCase());
        }
        else
        {
            upperFirstChar = realKey;
        }

        try 
        {
            Method method = EPG75Rsp.class.getDeclaredMethod("get"+upperFirstChar);
            return (String)method.invoke(epg75Rsp);
        } 
        catch (NoSuchMethodException e) 
        {
            e.printStackTrace();
        } 
        catch (IllegalArgumentException e) 
        {
            e.printStackTrace();
        } 
        catch (IllegalAccessException e) 
        {
            e.printStackTrace();
        } 
        catch (InvocationTargetException e) 
        {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public int set75Info(String key, String value)
    {
        // Returns 1 when no 75 reply exists, 0 when the setter ran and -1 when reflection failed.
        // The key is the setter suffix as given, for example "UserID" calls setUserID(String).
        if (epg75Rsp == null)
        {
            return 1;
        }

        try
        {
            EPG75Rsp.class.getDeclaredMethod("set" + key,
                new Class[] { String.class }).invoke(epg75Rsp, new Object[] { value });
            return 0;
        }
        catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
        catch (InvocationTargetException e)
        {
            e.printStackTrace();
        }
        return -1;
    }
    /**获取服务器Properties文件的配置信息*/
    @Override
    public String getProperties(String strKey)
    {
        // Null before a 1099 download has created the properties, and for a null or blank key.
        if (null == teamProperties)
        {
            return null;
        }
        if (null == strKey || "".equals(strKey.trim()))
        {
            return null;
        }
        return teamProperties.getProperty(strKey);
    }

    @Override
    public int setProperties(String key, String value)
    {
        // Returns 1 before properties exist and -1 for a null key or value, and otherwise 0. The
        // change stays in this in-memory copy.
        if (teamProperties == null)
        {
            return 1;
        }

        if ((key == null) || (value == null))
        {
            return -1;
        }

        teamProperties.setProperty(key, value);
        return 0;
    }
    
    @Override
    public String get60Info(String key)    
    {       
        // Always returns null whatever the key.
        return null;
    }

    @Override
    public String get80Info(String key)
    {
        // Always returns null whatever the key.
        return null;
    }
    
    /**E1认证*/
    private void startLogin61(final IIPTVLoginCallback callback)
    {
        // Sends the first login step for flag "1". A return code of 0 in its reply leads to
        // startLogin63, and every failure goes to the callback through loginfailed.
        if (bundle == null)
        {
            return;
        }
        
        // The UserID bundle value is sent under the trueid parameter name.
        String trueid = bundle.getString(VAR_USERID);
        String truepass = bundle.getString("Password");
        String clientid = bundle.getString(VAR_CLIENTID);
        String clientsecret = bundle.getString(VAR_CLIENTSECRET);
        String key3des=bundle.getString("3DESKey");
        
        // 对登陆密码加密
        try
        {
            // The password's ASCII bytes are encrypted with DESede, keyed by the bytes of the
            // "3DESKey" bundle value, and the cipher bytes are hex-encoded by Base16 before they
            // are sent.
            truepass = Base16.encode(DES.encrypt(key3des.getBytes(),
                    truepass.getBytes("ASCII"), "DESede"));
        }
        catch (UnsupportedEncodingException e)
        {
            LogEx.w(LOG_TAG, "Encrypt password failed!" + e.getMessage());
            loginfailed(callback, ErrCode.getErrCode(1161, 101),
                    "Encrypt password failed!");
            return;
        }        

        // An empty encoding result fails the same way as an encoding exception, with the code
        // built from 1161 and 101.
        if (StringUtil.isEmptyString(truepass))
        {
            loginfailed(callback, ErrCode.getErrCode(1161, 101),
                    "Encrypt password failed!");
            return;
        }
        
        // 请求对应的参数
        List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
        paramsList.add(new BasicNameValuePair(VAR_TRUEUSERID, trueid));
        paramsList.add(new BasicNameValuePair(VAR_TRUEPASSWORD, truepass));
        paramsList.add(new BasicNameValuePair(VAR_CLIENTID, clientid));
        paramsList.add(new BasicNameValuePair(VAR_CLIENTSECRET, clientsecret));

        int requestNo = 1161;
        ClientRequest config61 = RequestConfigParser.getInstance().getRequestCofig(Integer.toString(requestNo));
        // A missing 1161 config only logs and returns. The callback is not told.
        if (config61 == null)
        {
            LogEx.e(LOG_TAG, requestNo + " request config not config.");
            return;
        }

        // 超时时间
        HttpAttribute httpAttr = new HttpAttribute();
        if (config61.getConnectTimeout() > 0)
        {
            httpAttr.setConnectTimeout(config61.getConnectTimeout()*1000);
        }
        if (config61.getSocketTimeout() > 0)
        {
            httpAttr.setSocketTimeout(config61.getSocketTimeout()*1000);
        }
        
        // 获取方式
        String requestMethod = "Get";
        String strPost = config61.getRequestMethod();
        if (strPost != null)
        {
            strPost = strPost.toLowerCase();
            if (-1 != strPost.indexOf("post"))
            {
                requestMethod = "Post";
            }
            else if (-1 != strPost.indexOf("get"))
            {
                requestMethod = "Get";
            }
            else
            {
                requestMethod = strPost;
            }
        }        
        
        // 请求URL
        String url = config61.getServerUrl();
        // The 61 URL takes host and port from the home page, not from the EPG, because no EPG
        // address is known yet.
        if (true == url.contains("{ipadd:port}"))
        {
            //用homepage作为基础地址
            String strInfo = mHomePage.getHost() + ":"
                    + mHomePage.getPort();
            url = url.replace("{ipadd:port}", strInfo);
        }
        LogEx.i(LOG_TAG, "url=" + url);        
        HttpRequest req61 = new HttpRequest(requestMethod, url, paramsList);

        HttpRequestParams httpRequestParams61 = new HttpRequestParams(null,
                httpAttr,
                req61,
                new IHttpDownloadListener()
                {
                    @Override
                    public void onData(HttpRequest request, HttpResponse datarsp)
                    {
                        String content;
                        if (request == null)
                        {
                            LogEx.e(LOG_TAG, "HttpRequest is null");
                            loginfailed(callback,
                                    ErrCode.getErrCode(1161, 99),
                                    "Request is null!");
                            return;
                        }

                        LogEx.d(LOG_TAG, request.getUrl() + " back");

                        if (request.isCanceled())
                        {
                            LogEx.d(LOG_TAG, "HttpRequest canceled:"
                                    + request.toString());
                            return;
                        }

                        if (null == datarsp)
                        {
                            LogEx.d(LOG_TAG, "HomePage " + request.getUrl()
                                    + " not response!");

                            loginfailed(callback,
                                    ErrCode.getErrCode(1161, 99),
                                    request.getUrl() + " not response!");
                        }
                        else if (200 == datarsp.getStatusCode())
                        {
                            Map<String, String> headerMap = datarsp.getHeaderMap();
                            if (null != headerMap)
                            {
                                ServerDate.setEpgTimeOffset(headerMap.get("Date"));
                            }
                            content = datarsp.getBody();
                            LogEx.i(LOG_TAG, "content =" + content);
                            if (null == content || "".equals(content))
                            {
                                LogEx.d(LOG_TAG, "HomePage " + request.getUrl()
                                        + " response empty!");

                                loginfailed(callback,
                                        ErrCode.getErrCode(1161, 99),
                                        request.getUrl() + " response empty!");
                            }
                            else
                            {
                                try
                                {
                                    // The field is assigned before the return code is checked, so
                                    // get61Info also answers from a reply that reports an error.
                                    epg61Rsp = ((EPG61RspforTrueE1) JsonObjectParser.reflectBean(content,
                                            EPG61RspforTrueE1.class));
                                    if (null == epg61Rsp)
                                    {
                                        LogEx.d(LOG_TAG, "61 failed!" + content);

                                        loginfailed(callback,
                                                ErrCode.getErrCode(1161, 202),
                                                "61 response can not be parsed!");
                                        return;
                                    }

                                    // A returncode that is not numeric throws. The catch below
                                    // turns that into the parse failure code built from 1161 and
                                    // 202.
                                    int returnCode = Integer.parseInt(epg61Rsp.getReturncode());
                                    
                                    //ssoid不为空且返回码为50211001时,仍继续63流程
                                    String ssoid = mPreference.getString(VAR_SSOID, "");
                                    // 0 continues to 63. 50211001 also continues when an ssoid
                                    // saved by an earlier successful 75 step exists. Any other
                                    // code, or 50211001 with no saved ssoid, fails with the
                                    // server's code and message.
                                    if (0 == returnCode)
                                    {
                                        startLogin63(callback);
                                    }
                                    else if((50211001 == returnCode) && (!StringUtil.isEmptyString(ssoid)))
                                    {
                                        startLogin63(callback);
                                    }
                                    else
                                    {
                                        String strErrorMsg = epg61Rsp.getErrormsg();

                                        LogEx.d(LOG_TAG, "61 failed!" + content);

                                        loginfailed(callback, returnCode, strErrorMsg);
                                    }
                                }
                                catch (Exception e)
                                {
                                    LogEx.d(LOG_TAG,
                                            "61 response can not be parsed!" + content);

                                    loginfailed(callback,
                                            ErrCode.getErrCode(1161, 202),
                                            "61 response can not be parsed!");
                                }
                            }
                        }
                        else
                        {
                            LogEx.e(LOG_TAG, "datarsp.getStatusCode()="+ datarsp.getStatusCode());
                            // The HTTP status is passed to ErrCode.getErrCode(1161, status), so
                            // each status gives its own code.
                            loginfailed(callback,
                                    ErrCode.getErrCode(1161, datarsp.getStatusCode()),
                                    "Request is null!");
                        }
                    }

                    @Override
                    public void onError(Exception e)
                    {
                        e.printStackTrace();
                        LogEx.e(LOG_TAG, "exception occured:" + e.getMessage());
                        LogEx.i(LOG_TAG, "Logout failed!");
                        LogEx.exception(e);                            
                        // Transport errors fail the login with the code built from 1161 and 103.
                        loginfailed(callback, ErrCode.getErrCode(1161, 103), "61 exception!");
                    }

                    @Override
                    public void onCancel(HttpRequest httprequest, HttpResponse datarsp)
                    {
                    }
                });
        
        // Same dispatch as the heartbeat. With proxy enabled and no agent, the chain stops
        // silently.
        if (ConfigMgr.isProxyEnable())
        {
            IAgent agent = AgentFactory.getAgent(ConfigMgr.getProxyType());
            if (agent == null)
            {
                return;
            }
            agent.send(config61, httpRequestParams61);
        }
        else
        {
            DataDownload.getInstance().sendHttpRequest(httpRequestParams61);
        }

    }    
    /**
     * E2拓扑接口
     */    
    private void startLogin63(final IIPTVLoginCallback callback)
    {
        // Second step, reached from relogin for flags "2" and "8" or from a successful 61. A
        // return code of 0 stores the EPG port and moves on to startLogin75.
        int requestNo = 1163;

		// The bundle is used without a null check. Both callers run only after relogin has
		// confirmed it is set.
		String strTerminalFlag = this.bundle.getString(VAR_TERMINALFLAG);
		//上次登录保存的ssoid
		String ssoid = mPreference.getString(VAR_SSOID, "");
        String accesstoken = null;
        String terminalostype = null;       
		// The token and OS type follow the flag. Flag "1" with a 61 reply takes the token from
		// that reply and sends "32". Flags "2" and "8" take the bundle token and send "8". Any
		// other case sends both as null.
		if (epg61Rsp != null && StringUtil.isSameString(strTerminalFlag, "1"))
        {
			//有61认证结果,并且TerminalFlag为1的场合
            accesstoken = epg61Rsp.getAccesstoken();
			terminalostype = "32";
        }
		else if(StringUtil.isSameString(strTerminalFlag, "2") || StringUtil.isSameString(strTerminalFlag, "8"))
        {
			//第二代认证,无61认证
            accesstoken = bundle.getString(VAR_ACCESSTOKEN);
			terminalostype = "8";
            // The token "88888888" is accepted only when an ssoid from an earlier login is saved.
            // Without one the step fails before sending, with the code built from 1163 and 103.
            if (StringUtil.isSameString(accesstoken, "88888888") && StringUtil.isEmptyString(ssoid))
            {
                LogEx.e(LOG_TAG, "mobile pad ssoid is null");
                loginfailed(callback, ErrCode.getErrCode(1163, 103), "ssoid is null!");
                return;
            }
        }
		String stbmac = bundle.getString("MAC");
        String stbcode = bundle.getString("UniqueId");
		
        //请求对应的参数
        List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
        paramsList.add(new BasicNameValuePair(VAR_ACCESSTOKEN, accesstoken));
        paramsList.add(new BasicNameValuePair(VAR_TERMINALTYPE, strTerminalFlag));
        paramsList.add(new BasicNameValuePair(VAR_TERMINALOSTYPE, terminalostype));
        paramsList.add(new BasicNameValuePair(VAR_STBMAC, stbmac));
        paramsList.add(new BasicNameValuePair(VAR_STBCODE, stbcode));		
		
		String strSysType = "1";
		
		paramsList.add(new BasicNameValuePair(VAR_SYSTYPE, strSysType));
		// The saved ssoid is always sent, as an empty string on a first login.
		paramsList.add(new BasicNameValuePair(VAR_SSOID, ssoid));
        
		
        // Unlike the 61 step, there is no null check here, so config 1163 must exist.
        ClientRequest config63 = RequestConfigParser.getInstance().getRequestCofig(
                Integer.toString(requestNo));        

        //超时时间
        HttpAttribute httpAttr = new HttpAttribute();
        if (config63.getConnectTimeout() > 0)
        {
            httpAttr.setConnectTimeout(config63.getConnectTimeout()*1000);
        }
        if (config63.getSocketTimeout() > 0)
        {
            httpAttr.setSocketTimeout(config63.getSocketTimeout()*1000);
        }

        //获取方式
        String requestMethod = "Get";
        String strPost = config63.getRequestMethod();
        if (strPost!=null)
        {
        	strPost=strPost.toLowerCase();
        	if (-1!=strPost.indexOf("post"))
        	{
        		requestMethod = "Post";
        	}
        	else if (-1!=strPost.indexOf("get"))
        	{
        		requestMethod = "Get";
        	}
        	else
        	{
        		requestMethod = strPost;
        	}
        }
        
        //Url
        String url = config63.getServerUrl();
        // Like 61, the 63 URL takes its host and port from the home page.
        if (true == url.contains("{ipadd:port}"))        
        {
            //E2拓扑获取还是使用的头地址的端口
            String strInfo = mHomePage.getHost() + ":" + mHomePage.getPort();
            url = url.replace("{ipadd:port}", strInfo);
        }
        LogEx.i(LOG_TAG, "url=" + url);

        
        HttpRequest req63 = new HttpRequest(requestMethod, url, paramsList);
        
        HttpRequestParams httpRequestParams63 = new HttpRequestParams(null,
                httpAttr,
                req63,
                new IHttpDownloadListener() 
        {

            @Override
            public void onData(HttpRequest request, HttpResponse datarsp)
            {
                String content;
                if (request == null)
                {
                    LogEx.e(LOG_TAG, "HttpRequest is null");
                    loginfailed(callback, ErrCode.getErrCode(1163, 99),
                            "Request is null!");
                    return;
                }
                
                LogEx.d(LOG_TAG, request.getUrl() + " back");
                
                if (request.isCanceled())
                {
                    LogEx.d(LOG_TAG, "HttpRequest canceled:" + request.toString());
                    return;
                }

                if (null == datarsp)
                {
                    LogEx.d(LOG_TAG, "HomePage " + request.getUrl() + " not response!");
                    
                    loginfailed(callback, ErrCode.getErrCode(1163, 99),
                    		request.getUrl() + " not response!");                    
                }
                else if (200 == datarsp.getStatusCode())
                {
                    Map<String, String> headerMap = datarsp.getHeaderMap();
                    if(null != headerMap)
                    {
                        ServerDate.setEpgTimeOffset(headerMap.get("Date"));
                    }
                    content = datarsp.getBody();
                    LogEx.i(LOG_TAG, "content =" + content);
                    if (null == content || "".equals(content))
                    {
                        LogEx.d(LOG_TAG, "HomePage " + request.getUrl() + " response empty!");
                        
                        loginfailed(callback, ErrCode.getErrCode(1163, 99),
                                request.getUrl() + " response empty!");
                    }
                    else
                    {
                        try 
                        {
                            // Assigned before the return code check, so getEPGIpAddr, get63Info
                            // and the session lookup see a failed reply too.
                            epg63Rsp = ((EPG63RspforTrueE2)JsonObjectParser.reflectBean(content, EPG63RspforTrueE2.class));                    
                            if(null == epg63Rsp)
                            {
                                LogEx.d(LOG_TAG, "63 failed!" + content);

                                loginfailed(callback, ErrCode.getErrCode(1163, 202),
                                		"63 response can not be parsed!");
                                return;
                            }

                            int returnCode = Integer.parseInt(epg63Rsp.getReturncode());
                            
                            LogEx.d(LOG_TAG, "returnCode="+returnCode);
                            if(0 == returnCode)
                            {                             
                                // Stored before 75 runs, so a heartbeat started after 75 builds
                                // its URL with the server-given port. The 75 URL itself reads the
                                // port from epg63Rsp directly.
                                mstrPort = epg63Rsp.getEpgport();
                                startLogin75(callback);
                            }
                            else
                            {
                                String strErrorMsg = epg63Rsp.getErrormsg();

                                LogEx.d(LOG_TAG, "63 failed!" + content);

                                loginfailed(callback, returnCode, strErrorMsg);                            
                            }
                        }
                        catch (Exception e) 
                        {
                            LogEx.d(LOG_TAG, "63 response can not be parsed!" + content);

                            loginfailed(callback, ErrCode.getErrCode(1163, 202),
                            		"63 response can not be parsed!");                    
                        }
                    }
                }
                else
                {
                    LogEx.d(LOG_TAG, "Http failed on 63!" + datarsp.getStatusCode());

                    // A non-200 status fails with ErrCode.getErrCode(1163, status).
                    loginfailed(callback, ErrCode.getErrCode(1163, datarsp.getStatusCode()),
                            "Http failed on 63");                    
                }
                return;
            }


            @Override
            public void onError(Exception e)
            {
                LogEx.exception(e);
                
                // Transport errors fail with the code built from 1163 and 103.
                loginfailed(callback, ErrCode.getErrCode(1163, 103),
                        "63 exception!");
                return;
            }

            @Override
            public void onCancel(HttpRequest httprequest, HttpResponse datarsp)
            {
                return;
            }
        });
        
        // Same dispatch pattern. The reply handler continues the chain.
        if (ConfigMgr.isProxyEnable())
        {
            IAgent agent = AgentFactory.getAgent(ConfigMgr.getProxyType());
            if (agent == null)
            {
                return;
            }
            agent.send(config63, httpRequestParams63);
        }
        else
        {
            DataDownload.getInstance().sendHttpRequest(httpRequestParams63);
        }              
    }
    
    /**
     * 75接口认证
     */
    private void startLogin75(final IIPTVLoginCallback callback)
    {      
        // The 63 ssoid is saved to preferences before 75 is sent. A later 61 (code 50211001) or 63
        // (token "88888888") on another login relies on it.
        String userID = epg63Rsp.getSsoid();
        mPreference.putString("ssoid", userID);
        String usertoken= epg63Rsp.getUsertoken();
        String authstr=""; 
        String emginfo=""; 
        String stbid = bundle.getString("UniqueId");
        // Only iemg equal to "1" puts the 63 authstr and emginfo into the request. Otherwise both
        // go out empty.
        boolean bemg=StringUtil.isSameString(epg63Rsp.getIemg(),"1");
        if(bemg)
        {
        	authstr = epg63Rsp.getAuthstr();
            emginfo=epg63Rsp.getEmginfo();
        }
        String terminalFlag = bundle.getString(VAR_TERMINALFLAG);
        
        String terminalostype = null;       
		// Derived the same way as in startLogin63: "32" for flag "1" with a 61 reply, "8" for
		// flags "2" and "8", and otherwise null.
		if (epg61Rsp != null && StringUtil.isSameString(terminalFlag, "1"))
        {
            terminalostype = "32";
        }
		else if(StringUtil.isSameString(terminalFlag, "2") || StringUtil.isSameString(terminalFlag, "8"))
        {
            terminalostype = "8";
        }
        
        List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
        // The UserID parameter carries the ssoid from 63, not the bundle UserID.
        paramsList.add(new BasicNameValuePair(VAR_USERID, userID));
        paramsList.add(new BasicNameValuePair(VAR_USERTOKEN, usertoken));
        paramsList.add(new BasicNameValuePair(VAR_STBID, stbid));
        paramsList.add(new BasicNameValuePair(VAR_TERMINALFLAG, terminalFlag));
        paramsList.add(new BasicNameValuePair(VAR_TERMINALOSTYPE75, terminalostype));
        paramsList.add(new BasicNameValuePair(VAR_AUTHSTR, authstr));
        paramsList.add(new BasicNameValuePair(VAR_EMGINFO, emginfo));
        
        int requestNo = 1175;        
        // No null check, so config 1175 must exist.
        ClientRequest config75 = RequestConfigParser.getInstance().getRequestCofig(Integer.toString(requestNo));

        HttpAttribute httpAttr = new HttpAttribute();
        
        if (config75.getConnectTimeout() > 0)
        {
            httpAttr.setConnectTimeout(config75.getConnectTimeout()*1000);
        }
        if (config75.getSocketTimeout() > 0)
        {
            httpAttr.setSocketTimeout(config75.getSocketTimeout()*1000);
        }

        //获取方式
        String requestMethod = "Get";
        String strPost = config75.getRequestMethod();
        if (strPost!=null)
        {
            strPost=strPost.toLowerCase();
            if (-1!=strPost.indexOf("post"))
            {
                requestMethod = "Post";
            }
            else if (-1!=strPost.indexOf("get"))
            {
                requestMethod = "Get";
            }
            else
            {
                requestMethod = strPost;
            }
        }
        
        //Url
        String url = config75.getServerUrl();
        if (true == url.contains("{ipadd:port}"))
        {
            //E75接口用收视服务器的IP和端口            
        	String strInfo = epg63Rsp.getEpgip() + ":" + epg63Rsp.getEpgport();
            url = url.replace("{ipadd:port}", strInfo);
        }
        LogEx.i(LOG_TAG, "url=" + url);
        
        HttpRequest req75 = new HttpRequest(requestMethod, url, paramsList);
        
        HttpRequestParams httpRequestParams75 = new HttpRequestParams(null,
                httpAttr,
                req75,
                new IHttpDownloadListener() 
        {

            @Override
            public void onData(HttpRequest request, HttpResponse datarsp)
            {
                String content;
                if (request == null)
                {
                    LogEx.e(LOG_TAG, "HttpRequest is null");
                    loginfailed(callback, ErrCode.getErrCode(1175, 99),
                            "Request is null!");
                    return;
                }
                
                LogEx.d(LOG_TAG, request.getUrl() + " back");
                if (request.isCanceled())
                {
                    LogEx.d(LOG_TAG, "HttpRequest canceled:" + request.toString());
                    return;
                }
                
                if (null == datarsp)
                {
                    LogEx.d(LOG_TAG, "HomePage " + request.getUrl() + " not response!");                    

                    loginfailed(callback, ErrCode.getErrCode(1175, 99),
                            request.getUrl() + " not response!");                    
                }
                else if (200 == datarsp.getStatusCode())
                {
                    Map<String, String> headerMap = datarsp.getHeaderMap();
                    if(null != headerMap)
                    {
                        ServerDate.setEpgTimeOffset(headerMap.get("Date"));
                    }

                    content = datarsp.getBody();
                    LogEx.i(LOG_TAG, "content =" + content);
                    if (null == content || "".equals(content))
                    {
                        LogEx.d(LOG_TAG, "HomePage " + request.getUrl() + " response empty!");
                        
                        loginfailed(callback, ErrCode.getErrCode(1175, 99),
                                request.getUrl() + " response empty!");                        
                    }
                    else
                    {
                        try 
                        {                            
                            epg75Rsp = ((EPG75Rsp)JsonObjectParser.reflectBean(content, EPG75Rsp.class));                    
                            if(null == epg75Rsp)
                            {
                                LogEx.d(LOG_TAG, "75 failed!" + content);

                                loginfailed(callback, ErrCode.getErrCode(1175, 202),
                                        "75 response can not be parsed!");                    
                                return;
                            }

                            // This bean spells its getters getReturnCode and getErrorMsg, unlike
                            // the other response beans.
                            int returnCode = Integer.parseInt(epg75Rsp.getReturnCode());

                            if(0 == returnCode)
                            {
                                // The ssoid and user token from 63 are copied into the 75 bean, so
                                // get75Info can serve them afterwards.
                                epg75Rsp.setUserID(userID);
                                epg75Rsp.setUserToken(usertoken);
                                // start further process
                                downloadProperties(callback);

                                // The heartbeat starts as soon as the 1099 download has been sent,
                                // without waiting for its result. Turning the flag off before
                                // login skips it.
                                if (mbHeartBeatFlag)
                                {
                                    //启动心跳包
                                    startHeartbeat();
                                }
                            }
                            else
                            {
                                String strErrorMsg = epg75Rsp.getErrorMsg();

                                LogEx.d(LOG_TAG, "75 failed!" + content);

                                // The server's 75 return code and message go to the callback
                                // unchanged.
                                loginfailed(callback, returnCode, strErrorMsg);                      
                            }
                        }
                        catch (Exception e) 
                        {
                            LogEx.d(LOG_TAG, "75 response can not be parsed!" + content);

                            loginfailed(callback, ErrCode.getErrCode(1175, 202),
                                    "75 response can not be parsed!");                    
                        }
                    }
                }
                else
                {
                    LogEx.d(LOG_TAG, "Http failed on 75!" + datarsp.getStatusCode());

                    // A non-200 status fails with ErrCode.getErrCode(1175, status).
                    loginfailed(callback, ErrCode.getErrCode(1175, datarsp.getStatusCode()),
                            "Http failed on 75");                    
                }
                return;
            }   

            @Override
            public void onError(Exception e)
            {
                LogEx.exception(e);
                
                // Transport errors fail with the code built from 1175 and 103.
                loginfailed(callback, ErrCode.getErrCode(1175, 103),
                        "75 exception!");                    
                return;
            }

            @Override
            public void onCancel(HttpRequest httprequest, HttpResponse datarsp)
            {
                return;
            }
        });
        
        // Same dispatch pattern as the other steps.
        if (ConfigMgr.isProxyEnable())
        {
            IAgent agent = AgentFactory.getAgent(ConfigMgr.getProxyType());
            if (agent == null)
            {
                return;
            }
            agent.send(config75, httpRequestParams75);
        }
        else
        {
            DataDownload.getInstance().sendHttpRequest(httpRequestParams75);
        }
        
    }
    
    /**
     * Last login step. It fetches a properties file named by the 75 reply, and only its success
     * calls onLoginSuccess.
     */
    private void downloadProperties(final IIPTVLoginCallback callback)
    {
        if (null == epg75Rsp)
        {
            return;
        }

        // A 75 reply without stypeurl fails the login with the code built from 1175 and 202, even
        // though 75 itself succeeded.
        String stypeurl = epg75Rsp.getStypeUrl();
        if (null == stypeurl)
        {
            loginfailed(callback, ErrCode.getErrCode(1175, 202),
                    "75 response has no stypeurl!");
            return;
        }
          
        // No null check, so config 1099 must exist.
        int requestNo = 1099;
        ClientRequest config1099 = RequestConfigParser.getInstance().getRequestCofig(Integer.toString(requestNo));

        //超时时间
        HttpAttribute httpAttr = new HttpAttribute();
        if (config1099.getConnectTimeout() > 0)
        {
            httpAttr.setConnectTimeout(config1099.getConnectTimeout()*1000);
        }
        if (config1099.getSocketTimeout() > 0)
        {
            httpAttr.setSocketTimeout(config1099.getSocketTimeout()*1000);
        }

        //Url
        String url = config1099.getServerUrl();
        if (true == url.contains("{ipadd:port}"))
        {
        	// Like 75, the URL uses the EPG IP and port from the 63 reply.
        	String strInfo = epg63Rsp.getEpgip() + ":" + epg63Rsp.getEpgport();
            url = url.replace("{ipadd:port}", strInfo);
        }
        //1099接口不管客户端配置什么方式,都是用GET方式.
        String strRequestMethod = "Get";

        // Built with "Get" whatever method config 1099 names.
        HttpRequest req = new HttpRequest(strRequestMethod);                   
        
        // With proxy on, the URL template keeps "{frame}", and stypeurl travels as a parameter
        // named "{frame}" for the agent. With proxy off, stypeurl is substituted directly. For
        // example, "…/{frame}" with stypeurl "a/b.properties" becomes "…/a/b.properties".
        if (-1!=url.indexOf("{frame}"))
        {
            //代理模式的处理方式
            if (ConfigMgr.isProxyEnable())
            {
                List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
                paramsList.add(new BasicNameValuePair("{frame}", stypeurl));
                req.setParams(paramsList);            
            }
            
            //非代理模式的处理方式
            else
            {
                url = url.replace("{frame}", stypeurl);
            }
        }        
        // Set after the "{frame}" handling, so the URL is either the substituted one or the
        // unchanged template.
        req.setUrl(url);   
        
        HttpRequestParams httpRequestParams1099 = new HttpRequestParams(null,
                httpAttr,
                req,
                new IHttpDownloadListener() 
        {

            @Override
            public void onData(HttpRequest request, HttpResponse datarsp)
            {                
                String content;
                if (request == null)
                {
                    LogEx.e(LOG_TAG, "HttpRequest is null");
                    loginfailed(callback, ErrCode.getErrCode(1099, 99),
                            "Request is null!");
                    return;
                }
                
                LogEx.d(LOG_TAG, request.getUrl() + " back");
                
                if (request.isCanceled())
                {
                    LogEx.d(LOG_TAG, "HttpRequest canceled:" + request.toString());
                    return;
                }
                
                if (null == datarsp)
                {
                    LogEx.d(LOG_TAG, "HomePage " + request.getUrl() + " not response!");                    

                    loginfailed(callback, ErrCode.getErrCode(1099, 99),
                            request.getUrl() + " not response!");                    
                }
                else if (200 == datarsp.getStatusCode())
                {
                    Map<String, String> headerMap = datarsp.getHeaderMap();
                    if(null != headerMap)
                    {
                        ServerDate.setEpgTimeOffset(headerMap.get("Date"));
                    }

                    content = datarsp.getBody();
                    if (null == content || "".equals(content))
                    {
                        LogEx.d(LOG_TAG, "HomePage " + request.getUrl() + " response empty!");
                        
                        // An empty body fails with the code built from 1099 and 99.
                        loginfailed(callback, ErrCode.getErrCode(1099, 99),
                                request.getUrl() + " response empty!");                        
                    }
                    else
                    { 
                        // Created before loading, so a load that throws still leaves
                        // teamProperties non-null, with whatever was read before the error.
                        teamProperties = new Properties();
                        
                        try 
                        {
                            // The body is turned into bytes with the platform default charset, and
                            // Properties.load(InputStream) then reads those bytes as ISO-8859-1.
                            InputStream inStream = new ByteArrayInputStream(content.getBytes());
                            teamProperties.load(inStream);

                            if (callback != null)
                            {
                                // The only place the whole chain reports success.
                                callback.onLoginSuccess();
                            }
                        } 
                        catch (IOException e) 
                        {     
                            LogEx.d(LOG_TAG, "Load portal.properteis failed! "+ request.getUrl());

                            // A load error fails with the code built from 1099 and 103.
                            loginfailed(callback, ErrCode.getErrCode(1099, 103),
                                    request.getUrl() + " response error!");                        
                        } 
                    }
                }
                else
                {
                    LogEx.d(LOG_TAG, "Http failed on download portal.properties!" + datarsp.getStatusCode());

                    // A non-200 status fails with ErrCode.getErrCode(1099, status).
                    loginfailed(callback, ErrCode.getErrCode(1099, datarsp.getStatusCode()),
                            "Http failed on download portal.properties!");                    
                }
                return;
            }


            @Override
            public void onError(Exception e)
            {
                LogEx.exception(e);
                
                // Transport errors fail with the code built from 1099 and 103.
                loginfailed(callback, ErrCode.getErrCode(1099, 103),
                        "download protal.properteis exception!");                    
                return;
            }

            @Override
            public void onCancel(HttpRequest httprequest, HttpResponse datarsp)
            {
                return;
            }
        });
        // Same dispatch pattern. In proxy mode the agent gets the request with its "{frame}"
        // parameter.
        if (ConfigMgr.isProxyEnable())
        {
            IAgent agent = AgentFactory.getAgent(ConfigMgr.getProxyType());
            if (agent == null)
            {
                return;
            }
            agent.send(config1099, httpRequestParams1099);
        }
        else
        {
            DataDownload.getInstance().sendHttpRequest(httpRequestParams1099);
        }       
    }
    
    /**
     * 退出登陆
     */
    private void startLogin89(final IIPTVLoginCallback callback)    
    {
        // Logs out through request 1089. The callback hears only about a parsed reply: onLogout(0,
        // "") on return code 0, and the server code otherwise. Missing input, missing config, no
        // response, an empty body and errors are only logged.
        if(bundle ==null)
            return;

        if (null == epg63Rsp)
        {
            return;
        }

        String strDeviceID = bundle.getString("UniqueId");     

        List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
        // The only parameter is the device id, taken from the bundle "UniqueId".
        paramsList.add(new BasicNameValuePair(VAR_DEVICEID, strDeviceID));

        int requestNo = 1089;        
        ClientRequest config89 = RequestConfigParser.getInstance().getRequestCofig(Integer.toString(requestNo));
        if (config89 == null)
        {
            LogEx.e(LOG_TAG, requestNo + " request config not config.");
            return;
        }        

        HttpAttribute httpAttr = new HttpAttribute();
        
        if (config89.getConnectTimeout() > 0)
        {
            httpAttr.setConnectTimeout(config89.getConnectTimeout()*1000);
        }
        if (config89.getSocketTimeout() > 0)
        {
            httpAttr.setSocketTimeout(config89.getSocketTimeout()*1000);
        }


        //获取方式
        String requestMethod = "Get";
        String strPost = config89.getRequestMethod();
        if (strPost  != null)
        {
            strPost = strPost.toLowerCase();
            if (-1 != strPost.indexOf("post"))
            {
                requestMethod = "Post";
            }
            else if (-1 != strPost.indexOf("get"))
            {
                requestMethod = "Get";
            }
            else
            {
                requestMethod = strPost;
            }
        }

        //Url
        String url = config89.getServerUrl();
        // Logout goes to the EPG IP and port from the 63 reply, which is why a 63 reply is
        // required above.
        if (true == url.contains("{ipadd:port}"))
        {
            String strInfo = epg63Rsp.getEpgip() + ":" + epg63Rsp.getEpgport();
            url = url.replace("{ipadd:port}", strInfo);
        }
        LogEx.i(LOG_TAG, "url=" + url);

        HttpRequest req89 = new HttpRequest(requestMethod, url, paramsList);

        HttpRequestParams httpRequestParams89 = new HttpRequestParams(null,
                httpAttr,
                req89,
                new IHttpDownloadListener() 
        {

            @Override
            public void onData(HttpRequest request, HttpResponse datarsp)
            {
                String content;
                if (request == null)
                {
                    LogEx.e(LOG_TAG, "HttpRequest is null");
                    return;
                }
                
                LogEx.d(LOG_TAG, request.getUrl() + " back");
                
                if (request.isCanceled())
                {
                    LogEx.d(LOG_TAG, "HttpRequest canceled:" + request.toString());
                    return;
                }
                
                // Unlike the login steps, this branch, the non-200 case and onError only log, so
                // the caller gets no onLogout.
                if (null == datarsp)
                {
                    LogEx.d(LOG_TAG, "HomePage " + request.getUrl() + " not response!");
                }
                else if (200 == datarsp.getStatusCode())
                {
                    Map<String, String> headerMap = datarsp.getHeaderMap();
                    if(null != headerMap)
                    {
                        ServerDate.setEpgTimeOffset(headerMap.get("Date"));
                    }
                    content = datarsp.getBody();                    
                    if (null == content || "".equals(content))
                    {
                        LogEx.d(LOG_TAG, "HomePage " + request.getUrl() + " response empty!");
                    }
                    else
                    {
                        try 
                        {
                            epg89Rsp = ((EPG89RspforTrueLoginOut)JsonObjectParser.reflectBean(content, EPG89RspforTrueLoginOut.class));                    
                            if(null == epg89Rsp)
                            {
                                LogEx.d(LOG_TAG, "89 failed!" + content);
                                return;
                            }            
                            int returnCode = Integer.parseInt(epg89Rsp.getReturncode());

                            if(0 == returnCode)
                            {
                                LogEx.d(LOG_TAG, "89 loginout succeed!");
                                // callback is used with no null check, so logout needs a non-null
                                // callback once a reply arrives.
                                callback.onLogout(0, "");
                            }
                            else
                            {
                                // The failure text comes from the 61 reply, not from the 89 reply,
                                // and is empty when no 61 reply exists.
                                String strErrorMsg = (null != epg61Rsp) ? epg61Rsp.getErrormsg() : "";
                                LogEx.d(LOG_TAG, "89 failed!" + strErrorMsg);
                                callback.onLogout(returnCode, strErrorMsg);
                            }
                        }
                        catch (Exception e) 
                        {
                            LogEx.d(LOG_TAG, "89 response can not be parsed!" + content);
                        }
                    }
                }
                return;
            }


            @Override
            public void onError(Exception e)
            {
                // Logout transport errors are logged only, and the callback is not called.
                e.printStackTrace();
                LogEx.e(LOG_TAG, "exception occured:" + e.getMessage());
                LogEx.i(LOG_TAG, "Logout failed!");
                LogEx.exception(e);                
            }

            @Override
            public void onCancel(HttpRequest httprequest, HttpResponse datarsp)
            {
                return;
            }
        });
        // Same dispatch pattern as the login steps.
        if (ConfigMgr.isProxyEnable())
        {
            IAgent agent = AgentFactory.getAgent(ConfigMgr.getProxyType());
            if (agent == null)
            {
                return;
            }
            agent.send(config89, httpRequestParams89);
        }
        else
        {
            DataDownload.getInstance().sendHttpRequest(httpRequestParams89);
        }        
    }
    
    /**
     * 开启心跳请求
     */
    private void startHeartbeat()
    {
        // The counter restarts at 0. The first delay and the period are both the interval in
        // milliseconds, so 900 seconds gives 900000 ms for each.
        mHeartbeatFailCnt = 0;
        // Only the latest id is kept. stopHeartbeat therefore stops only the most recently started
        // timer.
        mHeartbeatID = TimerMgr.getInstance().start(mHeartbeatInterval*1000, mHeartbeatInterval*1000, mHeartbeatTask);
        LogEx.i(LOG_TAG, "startHeartbeat! mHeartbeatID =" + mHeartbeatID);
    }

    /**
     * 取消心跳请求
     */
    private void stopHeartbeat()
    {
        LogEx.i(LOG_TAG, "stopHeartbeat! mHeartbeatID =" + mHeartbeatID);
        // Runs before every login and logout. Before the first start, the id passed is null.
        TimerMgr.getInstance().stop(mHeartbeatID);
    }
    
    /**
     * 处理登陆失败时的回调
     * @param callback
     * @param errorCode
     * @param errorMsg
     */
    private void loginfailed(IIPTVLoginCallback callback, long errorCode, String errorMsg)
    {
        // A null callback is allowed, and the failure is then silently dropped.
        if (null != callback)
        {            
            callback.onLoginFailed(errorCode, errorMsg);
        }        
        return;
    }

    @Override
    public void doHeartbeat() 
	{
		// Sends one heartbeat at once, outside the timer. A failure here still counts toward the
		// threshold and can schedule retries.
		LogEx.i(LOG_TAG, "sendHeartBeatRequest");
		sendHeartBeatRequest();		
	}
	
	/**开关心跳的请求*/
	public void setHeartBeatFlag(boolean flag) 
	{
		// Read only when a 75 step succeeds. Changing it does not stop a heartbeat that is already
		// running.
		mbHeartBeatFlag = flag;
	}
}
