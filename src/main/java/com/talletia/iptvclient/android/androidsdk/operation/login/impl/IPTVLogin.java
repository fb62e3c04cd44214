/*
 * Runs a chained, callback-driven IPTV login against a portal server and keeps the parsed
 * responses for later queries. relogin checks the Bundle, stops any heartbeat, and starts one of
 * three paths. With mbSupprot60 set, it begins with step 60, which decrypts a real password. It
 * then takes step 61, then 63, then 75 when the type is not 2, with step 80 added between 63 and
 * 75 for type 1. When the type is 2, it takes BMS61 and then BMS63. Each step runs the next from
 * inside the listener it hands to CommonLoginOperation, and writes into shared fields, the Bundle
 * and the port string that later steps and the getters read. A successful step 75 starts a
 * heartbeat whose failures call relogin again and report to the callback given to login.
 */
package com.talletia.iptvclient.android.androidsdk.operation.login.impl;

import android.os.Bundle;
import android.os.Handler;

import com.talletia.androidsdk.http.SessionMgr;
import com.talletia.androidsdk.json.JsonObjectParser;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.androidsdk.operation.common.ErrCode;
import com.talletia.iptvclient.android.androidsdk.operation.login.IIPTVLogin;
import com.talletia.iptvclient.android.androidsdk.operation.login.IIPTVLoginCallback;
import com.talletia.iptvclient.android.androidsdk.operation.login.bean.BMS61Rsp;
import com.talletia.iptvclient.android.androidsdk.operation.login.bean.BMS63Rsp;
import com.talletia.iptvclient.android.androidsdk.operation.login.bean.EPG60Rsp;
import com.talletia.iptvclient.android.androidsdk.operation.login.bean.EPG61Rsp;
import com.talletia.iptvclient.android.androidsdk.operation.login.bean.EPG63Rsp;
import com.talletia.iptvclient.android.androidsdk.operation.login.bean.EPG75Rsp;
import com.talletia.iptvclient.android.androidsdk.operation.login.bean.EPG80Rsp;
import com.talletia.iptvclient.android.androidsdk.operation.login.bean.EncryTokenReq;
import com.talletia.iptvclient.android.androidsdk.operation.login.bean.LoadBalanceReq;
import com.talletia.iptvclient.android.androidsdk.operation.login.bean.LoginCheckReq;
import com.talletia.iptvclient.android.androidsdk.operation.login.bean.PortalAuthReq;
import com.talletia.iptvclient.android.androidsdk.operation.login.bean.UserTokenReq;
import com.talletia.util.security.Base16;
import com.talletia.util.security.DES;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

/**
 * The response fields persist across logins: a new relogin overwrites only the ones its path sets,
 * so values from an earlier run, such as a 60 result, still feed later steps and getters.
 */
public class IPTVLogin implements IIPTVLogin
{
    private static final String LOG_TAG = "IPTVLogin";
    
    /**
     * Chosen by setLoginType and read by every step. Type 2 takes the BMS61/BMS63 path. Type 1
     * adds step 80 and reports success after 75 without downloading properties. Type 4 uses the
     * home server address after 61 and the 63 response's address afterwards. Type 0 is the plain
     * path.
     */
    private int miLoginType = 0;
    
    /**
     * Set only on the mbSupprot60 path; when present, its real user ID and password overwrite the
     * Bundle's UserID and Password in steps 61, 63, 75, 80 and BMS61/BMS63.
     */
    private EPG60Rsp epg60Rsp;
    
    /**
     * Filled by step 61, or created empty on the BMS path to hold the token. Its server address is
     * rewritten by the home-host fallback, the 63 EPG domain and the type-4 override, and
     * getEPGIpAddr and getEPGSessionId read it.
     */
    private EPG61Rsp epg61Rsp;
    
    private EPG63Rsp epg63Rsp;
    
    /**
     * Set by step 75, or built directly on the BMS path; downloadProperties needs it, and
     * get75Info and set75Info work on it.
     */
    private EPG75Rsp epg75Rsp;
    
    /**
     * Set only by step 80 (type 1). Once set, its address comes before the 61 address in
     * getEPGIpAddr and in step 75.
     */
    private EPG80Rsp epg80Rsp;
    
    /**
     * The BMS61 result; its token is also copied into epg61Rsp and, in BMS63, into the Bundle.
     */
    private BMS61Rsp bms61Rsp;
    
    /**
     * The BMS63 result; get63Info reads it instead of epg63Rsp when the type is 2.
     */
    private BMS63Rsp bms63Rsp;
    
    /**
     * 主服务器地址
     */
    private URL mHomePage;
    
    /**
     * EPG根目录
     */
    private String mEPGPath;
    
    /**
     * EPG端口号
     */
    private String mstrPort = "8080";
    
    /***
     * 从EPG下载的配置项
     */
    private Properties teamProperties;
    
    /**
     * Source of UniqueId, TerminalFlag, IPAddress, MAC, UserID, Password, 3DESKey, RealUserID and
     * charset for the steps, and also where they store intermediate values such as encryptToken,
     * servIpAddr, authStr, emgInfo and action.
     */
    private Bundle bundle;
    
    /**
     * Only login stores this; heartbeat-driven relogins use their own callback and forward results
     * here as onNotify calls.
     */
    private IIPTVLoginCallback mCallback;
    
    /**
     * 心跳信息标志
     */
    private boolean mbHeartBeatFlag = true;
    
    Handler handler = new Handler();
    
    /**
     * Sends every request and holds the heartbeat; each start method takes a listener that this
     * class uses to run the next step.
     */
    private CommonLoginOperation mCommonLoginOperation = null;
    
    /**
     * Set by setLoginType; when true, relogin requires 3DESKey and starts at step 60 instead of 61
     * or BMS61.
     */
    private boolean mbSupprot60;
    
    /**
     * Neither argument is checked here; a null server URL is reported only when relogin runs, and
     * a null EPG path is simply left out of the session key.
     */
    public IPTVLogin(URL serverUrl, String epgPath)
    {
        mHomePage = serverUrl;
        mEPGPath = epgPath;
        
        mCommonLoginOperation = new CommonLoginOperation();
    }
    
    /**
     * Takes effect at the next request, since each step reads mHomePage when it builds its domain
     * string.
     */
    public void setHomePage(URL serverUrl)
    {
        mHomePage = serverUrl;
    }
    
    /**
     * Read only by getEPGSessionId, where it is appended to the server address.
     */
    public void setEPGPath(String epgPath)
    {
        mEPGPath = epgPath;
    }
    
    @Override
    public void setHeartInterval(int iSeconds)
    {
        // Negative values are clamped, for example -5 becomes 0, while 0 and positive values pass
        // through unchanged.
        int iHeartInterval = iSeconds;
        if (iHeartInterval < 0)
        {
            iHeartInterval = 0;
        }
        if (null != mCommonLoginOperation)
        {
            mCommonLoginOperation.setHeartInterval(iHeartInterval);
        }
    }
    
    /**
     * 设置登录信息
     * 
     * @param data 登录信息，包括UniqueId、TerminalFlag、IPAddress、MAC、UserID、Password等
     */
    @Override
    public void setBundle(Bundle data)
    {
        // Keeps the reference, not a copy, so the putString calls made by the login steps change
        // the caller's Bundle too.
        bundle = data;
    }
    
    /**
     * 登录用户
     */
    @Override
    public void login(IIPTVLoginCallback callback)
    {
        // Saved before the chain starts so that heartbeat relogins, which pass a different
        // callback to relogin, can still notify this one.
        mCallback = callback;
        relogin(callback);
    }
    
    /**
     * Checks the Bundle and starts a login chain. Each failed check reports one error and returns,
     * so at most one validation failure reaches the callback. The heartbeat listener also calls
     * this method, with its own callback.
     */
    public void relogin(final IIPTVLoginCallback callback)
    {
        if (null == bundle)
        {
            if (null != callback)
            {
                callback.onLoginFailed(ErrCode.getErrCode(1060, 2),
                        "Login bundle is null.");
            }
            return;
        }
        
        String uniqueId;
        String terminalFlag;
        String ip;
        String mac;
        String userName;
        String password;
        
        uniqueId = bundle.getString("UniqueId");
        terminalFlag = bundle.getString("TerminalFlag");
        ip = bundle.getString("IPAddress");
        mac = bundle.getString("MAC");
        userName = bundle.getString("UserID");
        password = bundle.getString("Password");
        
        // A value counts as missing when it is null or blank after trim, so "  " fails. The checks
        // run in this order: TerminalFlag, UniqueId, IPAddress, MAC, then the home page.
        if ((null == terminalFlag) || ("".equals(terminalFlag.trim())))
        {
            // 缺少必选参数
            callback.onLoginFailed(ErrCode.getErrCode(1060, 2),
                    "TerminalFlag required.");
            return;
        }
        
        if ((null == uniqueId) || ("".equals(uniqueId.trim())))
        {
            // 缺少必选参数
            callback.onLoginFailed(ErrCode.getErrCode(1060, 2),
                    "Unique deviceid required.");
            return;
        }
        
        if ((null == ip) || ("".equals(ip.trim())))
        {
            // 缺少必选参数
            callback.onLoginFailed(ErrCode.getErrCode(1060, 2),
                    "Local ip required.");
            return;
        }
        
        if ((null == mac) || ("".equals(mac.trim())))
        {
            // 缺少必选参数
            callback.onLoginFailed(ErrCode.getErrCode(1060, 2),
                    "Local mac required.");
            return;
        }
        
        // This is checked after the Bundle fields, so a missing field is reported before a null
        // server URL.
        if (null == mHomePage)
        {
            LogEx.e(LOG_TAG, "HomePage is null");
            if (null != callback)
            {
                callback.onLoginFailed(ErrCode.getErrCode(1061, 101),
                        "HomePage is invalid!");
            }
            return;
        }
        
        // On this path UserID and Password are not required, because step 60 can supply the real
        // ones. The key is compared without trim, so a key of spaces passes.
        if (mbSupprot60)
        {
            // 使用60版本业务，需要3DESKey字段
            String strKey = bundle.getString("3DESKey");
            if ((null == strKey) || ("".equals(strKey)))
            {
                // 缺少必选参数
                if (null != callback)
                {
                    callback.onLoginFailed(ErrCode.getErrCode(1060, 101),
                            "3DesKey required!");
                }
                return;
            }
            
            // Ends the running heartbeat before a new chain; a successful step 75 starts a fresh
            // one.
            if (null != mCommonLoginOperation)
            {
                // 停止心跳定时任务
                mCommonLoginOperation.stopHeartbeat();
            }
            
            startLogin60(callback);
            
        }
        else
        {
            if ((null == userName) || ("".equals(userName.trim())))
            {
                // 缺少必选参数
                callback.onLoginFailed(ErrCode.getErrCode(1060, 2),
                        "UserID required.");
                return;
            }
            
            if ((null == password) || ("".equals(password.trim())))
            {
                // 缺少必选参数
                callback.onLoginFailed(ErrCode.getErrCode(1060, 2),
                        "Password required.");
                return;
            }
            
            if (null != mCommonLoginOperation)
            {
                // 停止心跳定时任务
                mCommonLoginOperation.stopHeartbeat();
            }
            
            // Type 2 sends the BMS61 request; any other accepted type sends step 61.
            if (miLoginType == 2)
            {
                startLoginBMS61("Login", callback);
            }
            else
            {
                startLogin61("Login", callback);
            }
        }
        
        return;
    }
    
    @Override
    public void setLoginType(int iLoginType, boolean bSupprot60)
    {
        
        LogEx.d(LOG_TAG, "iLoginType=" + iLoginType);
        // The 60 flag is stored for every call, but an unsupported type is only logged and the
        // earlier type stays, so 3 leaves miLoginType unchanged.
        mbSupprot60 = bSupprot60;
        if ((iLoginType == 0) || (iLoginType == 1) || (iLoginType == 2) || (iLoginType == 4))
        {
            miLoginType = iLoginType;
        }
        else
        {
            LogEx.e(LOG_TAG, "Unsupported login type:" + iLoginType);
        }
        
    }
    
    @Override
    public void logout(IIPTVLoginCallback callback)
    {
        // With no bundle set, both request builders return before sending, so the callback is
        // never called. The heartbeat ends here, or its failures would log the user in again.
        mCommonLoginOperation.stopHeartbeat();
        // Logout sends the same 61 or BMS61 request with action "Logout", and its listener reports
        // onLogout instead of continuing the chain.
        if (miLoginType == 2)
        {
            startLoginBMS61("Logout", callback);
        }
        else
        {
            startLogin61("Logout", callback);
        }
        
        return;
    }
    
    /**
     * 获取EPG服务器IP地址
     */
    @Override
    public String getEPGIpAddr()
    {
        // Tries the 80 address first, then the 61 address; returns null when neither response
        // exists.
        if (epg80Rsp == null)
        {
            if (epg61Rsp == null)
            {
                return null;
            }
            return epg61Rsp.getSerIpAddress();
        }
        return epg80Rsp.getSeripaddress();
    }
    
    /**
     * 获取EPG服务器端口
     */
    @Override
    public String getEPGPort()
    {
        // Starts as "8080" and is replaced by the port that the home-host fallback, a parsed 63 or
        // BMS63 EPG domain, or BMS63's fallback supplies.
        return mstrPort;
    }
    
    /**
     * 获取会话ID：是第一次获取到SessionID
     */
    @Override
    public String getEPGSessionId()
    {
        // Looks up the session under the 61 server address followed by the EPG path, with no
        // scheme or port; for example, "h" and "/p" give the key "h/p". Without a 61 result, or
        // when its address is blank, it returns null.
        if (epg61Rsp == null)
        {
            return null;
        }
        String epgip = epg61Rsp.getSerIpAddress();
        if ((epgip == null) || ("".equals(epgip.trim())))
        {
            return null;
        }
        
        String url = epgip;
        if (null != mEPGPath)
        {
            url = url + mEPGPath;
        }
        
        return SessionMgr.getInstance().getSessionID(url);// 第一次获取到SessionID
    }
    
    /**
     * 根据参数ID称获取返回的json包中的信息
     * 
     * @param nField epg60Rsp的字段名
     */
    @Override
    public String get60Info(String nField)
    {
        if (epg60Rsp == null)
        {
            return null;
        }
        try
        {
            // Calls the getter named "get" plus nField; for example, "AuthStr" invokes getAuthStr.
            // getDeclaredMethod finds only methods declared on EPG60Rsp itself. Any reflection
            // exception is printed and null is returned.
            return (String) EPG60Rsp.class.getDeclaredMethod("get" + nField).invoke(epg60Rsp);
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
     * 根据参数ID称获取返回的json包中的信息
     * 
     * @param nField epg61Rsp的字段名
     * @return 可能为空
     */
    @Override
    public String get61Info(String nField)
    {
        if (epg61Rsp == null)
        {
            return null;
        }
        try
        {
            // Same lookup as get60Info on the 61 bean. After BMS61 that bean holds only the token,
            // plus the server address once BMS63 parses its domain.
            return (String) EPG61Rsp.class.getDeclaredMethod("get" + nField).invoke(epg61Rsp);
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
     * 根据参数ID称获取返回的json包中的信息
     * 
     * @param nField epg63Rsp的字段名
     * @return 可能为空
     */
    @Override
    public String get63Info(String nField)
    {
        // The current login type picks the bean: type 2 reads the BMS63 result and all other types
        // read the 63 result. Changing the type after a login therefore changes what this returns.
        if ((miLoginType != 2) && (epg63Rsp == null))
        {
            return null;
        }
        if ((miLoginType == 2) && (bms63Rsp == null))
        {
            return null;
        }
        try
        {
            if (miLoginType == 2)
            {
                return (String) BMS63Rsp.class.getDeclaredMethod("get" + nField).invoke(bms63Rsp);
            }
            return (String) EPG63Rsp.class.getDeclaredMethod("get" + nField).invoke(epg63Rsp);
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
     * 根据参数ID称获取返回的80包中的信息
     * 
     * @param nField epg80Rsp的字段名
     * @return 可能为空
     */
    @Override
    public String get80Info(String nField)
    {
        return null;
    }
    
    /**
     * 根据参数ID称获取返回的json包中的信息
     * 
     * @param nField epg75Rsp的字段名
     * @return 可能为空
     */
    @Override
    public String get75Info(String nField)
    {
        if (epg75Rsp == null)
        {
            return null;
        }
        try
        {
            // After BMS63 this bean is built locally with only UserID and UserToken set, so other
            // getters return whatever the bean's defaults are.
            return (String) EPG75Rsp.class.getDeclaredMethod("get" + nField).invoke(epg75Rsp);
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
    public int set75Info(String nField, String value)
    {
        if (epg75Rsp == null)
        {
            return 1;
        }
        try
        {
            // Calls "set" plus nField with one String argument; for example, "UserToken" calls
            // setUserToken(String). It returns 1 when no 75 result exists, 0 after the setter runs
            // and -1 on any reflection exception.
            EPG75Rsp.class.getDeclaredMethod("set" + nField, String.class).invoke(epg75Rsp, value);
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
    
    /**
     * 获取从EPG获取的配置信息
     */
    @Override
    public String getProperties(String strPropName)
    {
        // Returns null until a properties download has succeeded, and also for a null or blank
        // name.
        if (teamProperties == null)
        {
            return null;
        }
        
        if ((null == strPropName) || ("".equals(strPropName.trim())))
        {
            return null;
        }
        
        return teamProperties.getProperty(strPropName);
    }
    
    @Override
    public int setProperties(String key, String value)
    {
        // Returns 1 before any download and -1 for a null key or value. Otherwise it stores the
        // pair in the in-memory Properties only and returns 0.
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
    
    /**
     * 60包：获取配置信息
     * 
     * @param callback 可用于处理当前会话错误的回调函数
     */
    private void startLogin60(final IIPTVLoginCallback callback)
    {
        LoginCheckReq mLoginCheckReq = new LoginCheckReq();
        String strKey = bundle.getString("3DESKey");
        URL url = mHomePage;
        String strHost = url.getHost();
        
        int iPort = url.getPort();
        String strDomain = strHost;
        if (-1 != iPort)
        {
            strDomain = strHost + ":" + iPort;
        }
        
        mLoginCheckReq.set3DESKey(strKey);
        mLoginCheckReq.setDeviceID(bundle.getString("UniqueId"));
        mLoginCheckReq.setDevmac(bundle.getString("MAC"));
        mLoginCheckReq.setDomain(strDomain);
        mLoginCheckReq.setPassword(bundle.getString("Password"));
        mLoginCheckReq.setRealUserID(bundle.getString("RealUserID"));
        mLoginCheckReq.setTerminalFlag(bundle.getString("TerminalFlag"));
        mLoginCheckReq.setUserID(bundle.getString("UserID"));
        
        // A non-zero request code is passed to the callback as it stands. A zero code still needs
        // the body to parse and its ReturnCode to be "0" before the chain goes on.
        mCommonLoginOperation.startLogin60(new CommonLoginOperation.OnLoginHttpRequestReturn()
        {
            @Override
            public void onLoginRequestBack(int iReturnCode, String strReturnMsg, String responseBody)
            {
                if (iReturnCode != 0)
                {
                    callback.onLoginFailed(iReturnCode, strReturnMsg);
                }
                else
                {
                    try
                    {
                        epg60Rsp = (EPG60Rsp) JsonObjectParser.reflectBean(responseBody,
                                EPG60Rsp.class);
                        if (epg60Rsp == null)
                        {
                            LogEx.d(LOG_TAG, "60 failed!" + responseBody);
                            if (null != callback)
                            {
                                callback.onLoginFailed(ErrCode.getErrCode(1060, 202),
                                        "60 response can not be parsed!");
                            }
                            return;
                        }
                        
                        // Integer.parseInt throws on a null or non-numeric ReturnCode, and the
                        // catch below reports that as an unparsable response.
                        int iValue = Integer.parseInt(epg60Rsp.getReturnCode());
                        if (iValue != 0)
                        {
                            String sDesc = epg60Rsp.getErrorMsg();
                            LogEx.d(LOG_TAG, "60 failed!" + responseBody);
                            if (null != callback)
                            {
                                callback.onLoginFailed(iValue, sDesc);
                            }
                            return;
                        }
                        // The real password arrives Base16 encoded and encrypted as DESede (Triple
                        // DES), keyed with the platform-default bytes of the bundle's 3DESKey. The
                        // decrypted text, also decoded with the default charset, replaces the
                        // field before the next step copies it.
                        String realPwd = epg60Rsp.getRealPassword();
                        
                        if ((null != realPwd) && (!"".equals(realPwd)))
                        {
                            // 获取密码base16格式的密文
                            byte[] pwdBuffer = Base16.decode(realPwd);
                            byte[] key = strKey.getBytes();
                            byte[] decrypted = DES.decrypt(key, pwdBuffer, "DESede");
                            String strDecrypypassword = new String(decrypted);
                            epg60Rsp.setRealPassword(strDecrypypassword);
                        }
                        // Type 2 goes on to BMS61 whatever AuthStr holds. For other types, AuthStr
                        // "1" skips step 61 and goes straight to 63 with the 60 data, and any
                        // other value goes through 61.
                        String auth = epg60Rsp.getAuthStr();
                        // 60成功后，根据Authstr的值，判断是否需要认证
                        if (miLoginType == 2)
                        {
                            startLoginBMS61("Login", callback);
                        }
                        else
                        {
                            if ("1".equals(auth))
                            {
                                startLogin63(callback);
                            }
                            else
                            {
                                startLogin61("Login", callback);
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        if (null != callback)
                        {
                            callback.onLoginFailed(ErrCode.getErrCode(1060, 202),
                                    "60 response can not be parsed!");
                        }
                    }
                }
            }
        }, mLoginCheckReq);
    }
    
    /**
     * 61包：获取具体服务器地址
     * 
     * @param callback 可用于处理当前会话错误的回调函数
     */
    private void startLogin61(final String strAction, final IIPTVLoginCallback callback)
    {
        if (null == bundle)
        {
            return;
        }
        
        EncryTokenReq encryTokenReq = new EncryTokenReq();
        // The real credentials from step 60 go into the Bundle first, so the request and steps 63
        // and 75 use them instead of the caller's values.
        if (null != epg60Rsp)
        {
            bundle.putString("Password", epg60Rsp.getRealPassword());
            bundle.putString("UserID", epg60Rsp.getRealUserID());
            
        }
        
        URL url = mHomePage;
        String strHost = url.getHost();
        int iPort = url.getPort();
        // The port is appended when the URL gives one, for example "h:8080".
        String strDomain = strHost;
        if (-1 != iPort)
        {
            strDomain = strHost + ":" + iPort;
        }
        
        encryTokenReq.setAction(strAction);
        encryTokenReq.setDomain(strDomain);
        encryTokenReq.setUserID(bundle.getString("UserID"));
        encryTokenReq.setTerminalFlag(bundle.getString("TerminalFlag"));
        
        mCommonLoginOperation.startLogin61(new CommonLoginOperation.OnLoginHttpRequestReturn()
        {
            @Override
            public void onLoginRequestBack(int iReturnCode, String strReturnMsg, String responseBody)
            {
                LogEx.d(LOG_TAG, "the login type is : " + strAction);
                // This check comes before the request code is examined, so a logout reports
                // onLogout with the raw code and message, whether it succeeded or failed, and the
                // body is never parsed.
                if ("Logout".equalsIgnoreCase(strAction))
                {
                    if (null != callback)
                    {
                        LogEx.d(LOG_TAG, "logout return");
                        callback.onLogout(iReturnCode, strReturnMsg);
                    }
                    return;
                }
                
                if (iReturnCode != 0)
                {
                    callback.onLoginFailed(iReturnCode, strReturnMsg);
                }
                else
                {
                    try
                    {
                        epg61Rsp = (EPG61Rsp) JsonObjectParser.reflectBean(responseBody,
                                EPG61Rsp.class);
                        if (epg61Rsp == null)
                        {
                            LogEx.d(LOG_TAG, "61 failed!" + responseBody);
                            if (null != callback)
                            {
                                callback.onLoginFailed(ErrCode.getErrCode(1061, 202),
                                        "61 response can not be parsed!");
                            }
                            return;
                        }
                        
                        int iValue = Integer.parseInt(epg61Rsp.getReturnCode());
                        if (iValue != 0)
                        {
                            String sDesc = epg61Rsp.getErrorMsg();
                            LogEx.d(LOG_TAG, "61 failed!" + responseBody);
                            if (null != callback)
                            {
                                callback.onLoginFailed(iValue, sDesc);
                            }
                            return;
                        }
                        
                        String epgMainIpAddress = epg61Rsp.getSerIpAddress();
                        
                        // 登录类型为4或61未返回EPG地址时，使用主服务器地址
                        if ((4 == miLoginType) || (StringUtil.isEmptyString(epgMainIpAddress)))
                        {
                            String tmpIp = mHomePage.getHost();
                            epg61Rsp.setSerIpAddress(tmpIp);
                            mstrPort = String.valueOf(mHomePage.getPort());
                            
                            LogEx.w(LOG_TAG,
                                    "EPG IP not found!Use main server ip " + tmpIp + " instead!");
                        }
                        // When step 61 succeeds, the chain always continues with 63.
                        startLogin63(callback);
                    }
                    catch (Exception e)
                    {
                        LogEx.d(LOG_TAG, "61 response can not be parsed!" + responseBody);
                        if (null != callback)
                        {
                            callback.onLoginFailed(ErrCode.getErrCode(1061, 202),
                                    "61 response can not be parsed!");
                        }
                    }
                }
            }
        }, encryTokenReq);
        
    }
    
    /**
     * 63包：plat逻辑
     * 
     * @param callback 可用于处理当前会话错误的回调函数
     */
    private void startLogin63(final IIPTVLoginCallback callback)
    {
        // Reached from step 61, or directly from step 60 when AuthStr is "1". In the second case
        // the 61 values read below may be left over from an earlier run.
        if (null == bundle)
        {
            callback.onLoginFailed(ErrCode.getErrCode(1063, 1),
                    "param is null");
            return;
        }
        
        UserTokenReq startLogin63Req = new UserTokenReq();
        
        String epgMainIpAddress = "";
        
        // The 60 values are written first, and the 61 values below overwrite servIpAddr, authStr
        // and emgInfo, so when both responses exist the 61 data wins.
        if (null != epg60Rsp)
        {
            bundle.putString("UserID", epg60Rsp.getRealUserID());
            bundle.putString("Password", epg60Rsp.getRealPassword());
            bundle.putString("servIpAddr", epg60Rsp.getSerIpAddress());
            bundle.putString("authStr", epg60Rsp.getAuthStr());
            
            String strAuth = epg60Rsp.getAuthStr();
            epgMainIpAddress = epg60Rsp.getSerIpAddress();
            
            if ("1".equals(strAuth))
            {
                bundle.putString("authStr", epg60Rsp.getAuthStr());
                bundle.putString("emgInfo", epg60Rsp.getEmgInfo());
            }
        }
        
        if (null != epg61Rsp)
        {
            bundle.putString("encryptToken", epg61Rsp.getEncryToken());
            bundle.putString("servIpAddr", epg61Rsp.getSerIpAddress());
            bundle.putString("authStr", epg61Rsp.getAuthStr());
            bundle.putString("emgInfo", epg61Rsp.getEmgInfo());
            
            epgMainIpAddress = epg61Rsp.getSerIpAddress();
        }
        
        String uniqueId = bundle.getString("UniqueId");
        String ip = bundle.getString("IPAddress");
        String mac = bundle.getString("MAC");
        String userName = bundle.getString("UserID");
        String password = bundle.getString("Password");
        
        String encryptToken;
        
        // On the 60-to-63 path no 61 token is written, so this is whatever the Bundle already
        // holds, possibly null, and it still goes into the authenticator.
        encryptToken = bundle.getString("encryptToken");
        
        String strAuthenticator = mCommonLoginOperation.generateAuthenticator(encryptToken,
                userName,
                uniqueId,
                ip,
                mac,
                password);
        startLogin63Req.setAuthenticator(strAuthenticator);
        
        String strAuthString = bundle.getString("authStr");
        
        startLogin63Req.setAuthString(strAuthString);
        startLogin63Req.setDomain(bundle.getString("servIpAddr") + ":" + mstrPort);
        startLogin63Req.setEmgInfo(bundle.getString("emgInfo"));// 紧急观看信息
        startLogin63Req.setTerminalFlag(bundle.getString("TerminalFlag"));
        startLogin63Req.setUserID(bundle.getString("UserID"));
        
        // This replaces the domain set above. The request goes to the 61 address if there is one,
        // otherwise the 60 address, otherwise an empty host, each followed by the current port.
        startLogin63Req.setDomain(epgMainIpAddress + ":" + mstrPort);
        mCommonLoginOperation.startLogin63(new CommonLoginOperation.OnLoginHttpRequestReturn()
        {
            @Override
            public void onLoginRequestBack(int iReturnCode, String strReturnMsg, String responseBody)
            {
                // The request code is not checked on this step; the body is always parsed, and a
                // null body or a failure to parse is reported as unparsable.
                try
                {
                    
                    epg63Rsp = (EPG63Rsp) JsonObjectParser.reflectBean(responseBody,
                            EPG63Rsp.class);
                    if (epg63Rsp == null)
                    {
                        LogEx.d(LOG_TAG, "63 failed!" + responseBody);
                        if (null != callback)
                        {
                            callback.onLoginFailed(ErrCode.getErrCode(1063, 202),
                                    "63 response can not be parsed!");
                        }
                        return;
                    }
                    
                    int iValue = Integer.parseInt(epg63Rsp.getReturnCode());
                    if (iValue != 0)
                    {
                        String sDesc = epg63Rsp.getErrorMsg();
                        LogEx.d(LOG_TAG, "63 failed!" + responseBody);
                        if (null != callback)
                        {
                            callback.onLoginFailed(iValue, sDesc);
                        }
                        return;
                    }
                    
                    // 获取epg域吗并解析端口和地址
                    try
                    {
                        URL url = new URL(epg63Rsp.getEPGDomain());
                        int port = url.getPort();
                        if (-1 == port)
                        {
                            port = url.getDefaultPort();// 若没有端口号，使用协议默认端口
                        }
                        mstrPort = Integer.toString(port);// 更新端口号
                        String strHostIp = url.getHost();// 获取ip地址
                        if (null != epg61Rsp)
                        {
                            epg61Rsp.setSerIpAddress(strHostIp);
                        }
                    }
                    catch (MalformedURLException e1)
                    {
                        e1.printStackTrace();
                        mstrPort = "8080";// 默认端口8080
                    }
                    
                    // Type 1 sends the load-balancing step 80 before 75. Type 4 first replaces the
                    // 61 address with the 63 response's non-blank address. All other types go
                    // straight to 75.
                    if (1 == miLoginType)
                    {
                        startLogin80(callback);
                    }
                    else
                    {
                        if (4 == miLoginType)
                        {
                            String epgMainIpAddress = epg63Rsp.getSerIpAddress();
                            if ((epgMainIpAddress != null) && (!"".equals(epgMainIpAddress.trim()))
                                    && (null != epg61Rsp))
                            {
                                epg61Rsp.setSerIpAddress(epgMainIpAddress);
                            }
                        }
                        startLogin75(callback);
                    }
                }
                catch (Exception e)
                {
                    LogEx.d(LOG_TAG, "63 response can not be parsed!" + responseBody);
                    if (null != callback)
                    {
                        callback.onLoginFailed(ErrCode.getErrCode(1063, 202),
                                "63 response can not be parsed!");
                    }
                }
            }
        }, startLogin63Req);
        
    }
    
    /**
     * 75包：结束登录流程
     * 
     * @param callback 可用于处理当前会话错误的回调函数
     */
    private void startLogin75(final IIPTVLoginCallback callback)
    {
        // The address comes from the latest available source among the 60, 61 and 80 responses,
        // with 80 overriding 61 and 61 overriding 60. Without a 63 result the method returns
        // without calling the callback.
        String strEpgIP = null;
        if (null != epg60Rsp)
        {
            bundle.putString("UserID", epg60Rsp.getRealUserID());
            strEpgIP = epg60Rsp.getSerIpAddress();
        }
        
        if (null != epg61Rsp)
        {
            strEpgIP = epg61Rsp.getSerIpAddress();
        }
        
        if (null != epg80Rsp)
        {
            strEpgIP = epg80Rsp.getSeripaddress();
        }
        
        if (null == epg63Rsp)
        {
            return;
        }
        
        PortalAuthReq mPortalAuthReq = new PortalAuthReq();
        mPortalAuthReq.setDomain(strEpgIP + ":" + mstrPort);
        mPortalAuthReq.setSTBID(bundle.getString("UniqueId"));
        mPortalAuthReq.setTerminalFlag(bundle.getString("TerminalFlag"));
        mPortalAuthReq.setUserID(bundle.getString("UserID"));
        mPortalAuthReq.setUserToken(epg63Rsp.getUserToken());
        
        if (StringUtil.isEmptyString(mPortalAuthReq.getSTBID()))
        {
            mPortalAuthReq.setSTBID(bundle.getString("MAC"));
        }
        
        mCommonLoginOperation.startLogin75(new CommonLoginOperation.OnLoginHttpRequestReturn()
        {
            @Override
            public void onLoginRequestBack(int iReturnCode, String strReturnMsg, String responseBody)
            {
                if (iReturnCode == 0)
                {
                    try
                    {
                        epg75Rsp = (EPG75Rsp) JsonObjectParser.reflectBean(responseBody,
                                EPG75Rsp.class);
                        if (epg75Rsp == null)
                        {
                            LogEx.d(LOG_TAG, "75 failed!" + responseBody);
                            if (null != callback)
                            {
                                callback.onLoginFailed(ErrCode.getErrCode(1075, 202),
                                        "75 response can not be parsed!");
                            }
                            return;
                        }
                        
                        int iValue = Integer.parseInt(epg75Rsp.getReturnCode());
                        if (iValue != 0)
                        {
                            String sDesc = epg75Rsp.getErrorMsg();
                            LogEx.d(LOG_TAG, "75 failed!" + responseBody);
                            if (null != callback)
                            {
                                callback.onLoginFailed(iValue, sDesc);
                            }
                            return;
                        }
                        // Copies the request's user ID and token into the 75 bean so that
                        // get75Info can return them.
                        epg75Rsp.setUserID(mPortalAuthReq.getUserID());
                        epg75Rsp.setUserToken(mPortalAuthReq.getUserToken());
                        
                        // 登录类型为1时直接判断登录成功，否则下载EPG配置信息
                        if (1 != miLoginType)
                        {
                            downloadProperties(callback);
                        }
                        else
                        {
                            if (null != callback)
                            {
                                callback.onLoginSuccess();
                            }
                        }
                        // Runs on every successful 75, whether or not a properties download
                        // follows, and whatever that download's outcome.
                        creatHeartBeatTask();
                    }
                    catch (Exception e)
                    {
                        LogEx.d(LOG_TAG, "75 response can not be parsed!" + responseBody);
                        if (null != callback)
                        {
                            callback.onLoginFailed(ErrCode.getErrCode(1075, 202),
                                    "75 response can not be parsed!");
                        }
                    }
                }
                else
                {
                    // A non-zero request code is reported as it stands, without parsing the body.
                    callback.onLoginFailed(iReturnCode, strReturnMsg);
                }
            }
        }, mPortalAuthReq);
        
    }
    
    private void creatHeartBeatTask()
    {
        // Does nothing while the heartbeat flag is off. Each call creates a task and starts it in
        // place of the running one.
        if ((mbHeartBeatFlag) && (null != mCommonLoginOperation))
        {
            // The address is fixed as a string when the task is created, for example "h:8080", so
            // later address or port changes reach the heartbeat only after the task is created
            // again.
            String strAddr = getEPGIpAddr() + ":" + mstrPort;
            mCommonLoginOperation.createHeartbeatTask(new CommonLoginOperation.OnLoginHttpRequestReturn()
            {
                
                @Override
                public void onLoginRequestBack(int iReturnCode, String strReturnMsg, String responseBody)
                {
                    // Any non-zero heartbeat code starts relogin with the current Bundle, which
                    // may already hold the real UserID and Password written by earlier steps.
                    if (iReturnCode != 0)
                    {
                        // 重新登录
                        relogin(new IIPTVLoginCallback()
                            {
                                
                                @Override
                                public void onLogout(int errorCode, String errorMessage)
                                {
                                    
                                }
                                
                                @Override
                                public void onLoginSuccess()
                                {
                                    // 再次登录成功
                                    if (null != mCallback)
                                    {
                                        // A relogin that succeeds is reported to the login
                                        // callback as onNotify type 1300 with info 0.
                                        mCallback.onNotify(1300, 0L, "relogin success");
                                    }
                                }
                                
                                @Override
                                public void onNotify(int nType, long lInfoID, String strInfoMessage)
                                {
                                    
                                }
                                
                                @Override
                                public void onLoginFailed(long errorCode, String errorMessage)
                                {
                                    // The failure passes on the heartbeat's own code and message,
                                    // not the relogin's error.
                                    if (null != mCallback)
                                    {
                                        mCallback.onNotify(1300,
                                                iReturnCode,
                                                strReturnMsg);
                                    }
                                }
                                
                                @Override
                                public void onError(int moduleID, long errorCode,
                                        String message)
                                {
                                    if (null != mCallback)
                                    {
                                        // Reports the same way as onLoginFailed, with the
                                        // heartbeat's code and message.
                                        mCallback.onNotify(1300,
                                                iReturnCode,
                                                strReturnMsg);
                                    }
                                }
                                
                                @Override
                                public void onCancel()
                                {
                                    
                                }
                            });
                    }
                }
            }, strAddr);
            // Starts the task just created, replacing the previous heartbeat.
            mCommonLoginOperation.startHeartbeat();
        }
    }
    
    /**
     * 80包：只有loadblance才调用，主要是为了获取ip和端口
     * 
     * @param callback 可用于处理当前会话错误的回调函数
     */
    private void startLogin80(final IIPTVLoginCallback callback)
    {
        // Used only for type 1, after 63. The address comes from 61 if present, otherwise from 60.
        // Without a 63 result the method returns without calling the callback.
        String epgMainIpAddress = null;
        if (null != epg60Rsp)
        {
            bundle.putString("UserID", epg60Rsp.getRealUserID());
            epgMainIpAddress = epg60Rsp.getSerIpAddress();
        }
        
        if (null != epg61Rsp)
        {
            epgMainIpAddress = epg61Rsp.getSerIpAddress();
        }
        
        if (null == epg63Rsp)
        {
            return;
        }
        
        String httpAddr = epgMainIpAddress + ":" + mstrPort;
        
        LoadBalanceReq lbReq = new LoadBalanceReq();
        lbReq.setAccountType("1");
        lbReq.setDomain(httpAddr);
        lbReq.setTerminalFlag(bundle.getString("TerminalFlag"));
        lbReq.setUserID(bundle.getString("UserID"));
        lbReq.setUserIP(bundle.getString("IPAddress"));
        
        mCommonLoginOperation.startLogin80(new CommonLoginOperation.OnLoginHttpRequestReturn()
        {
            @Override
            public void onLoginRequestBack(int iReturnCode, String strReturnMsg, String responseBody)
            {
                if (iReturnCode != 0)
                {
                    // 登录失败
                    callback.onLoginFailed(iReturnCode, strReturnMsg);
                }
                else
                {
                    try
                    {
                        epg80Rsp = (EPG80Rsp) JsonObjectParser.reflectBean(responseBody,
                                EPG80Rsp.class);
                        if (epg80Rsp == null)
                        {
                            LogEx.w(LOG_TAG, "80 failed!" + responseBody);
                            if (null != callback)
                            {
                                callback.onLoginFailed(ErrCode.getErrCode(1080, 202),
                                        "80 response can not be parsed!");
                            }
                            return;
                        }
                        
                        int iValue = Integer.parseInt(epg80Rsp.getReturncode());
                        if (iValue != 0)
                        {
                            String sDesc = epg80Rsp.getErrormsg();
                            LogEx.d(LOG_TAG, "80 failed!" + responseBody);
                            if (null != callback)
                            {
                                callback.onLoginFailed(iValue, sDesc);
                            }
                            return;
                        }
                        
                        // Step 75 then prefers this response's address over the 61 one.
                        startLogin75(callback);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        LogEx.d(LOG_TAG, "80 response can not be parsed!" + responseBody);
                        if (null != callback)
                        {
                            callback.onLoginFailed(ErrCode.getErrCode(1080, 202),
                                    "80 response can not be parsed!");
                        }
                    }
                }
            }
        }, lbReq);
        
        return;
    }
    
    private void downloadProperties(final IIPTVLoginCallback callback)
    {
        // Returns without calling the callback when there is no 75 result or the 75 response has
        // no StypeUrl.
        if (null == epg75Rsp)
        {
            return;
        }
        
        String mainServAddr = null;
        if (null != epg61Rsp)
        {
            mainServAddr = epg61Rsp.getSerIpAddress();
        }
        else
        {
            if (null != epg60Rsp)
            {
                mainServAddr = epg60Rsp.getSerIpAddress();
            }
        }
        
        final String url = epg75Rsp.getStypeUrl();
        if (null == url)
        {
            return;
        }
        
        // Server address plus current port, for example "h:8080", built from 61 before 60.
        final String authInfo = mainServAddr + ":" + mstrPort;
        
        final String mGBK = bundle.getString("charset");
        
        mCommonLoginOperation.downloadProperties(new CommonLoginOperation.OnLoginHttpRequestReturn()
        {
            @Override
            public void onLoginRequestBack(int iReturnCode, String strReturnMsg, String responseBody)
            {
                if (iReturnCode != 0)
                {
                    if (null != callback)
                    {
                        callback.onLoginFailed(iReturnCode, strReturnMsg);
                    }
                }
                else
                {
                    // A new Properties replaces the old one only when the request code is 0; if
                    // loading then fails, it stays empty instead of holding the earlier values.
                    teamProperties = new Properties();
                    try
                    {
                        // getBytes uses the platform default charset. With charset "GBK" the text
                        // is read back as characters through a default-charset reader; otherwise
                        // Properties.load(InputStream) reads the bytes as ISO 8859-1.
                        ByteArrayInputStream is = new ByteArrayInputStream((responseBody).getBytes());
                        BufferedReader br = new BufferedReader(new InputStreamReader(is));
                        
                        // GBK码流按字符流读取
                        if ("GBK".equalsIgnoreCase(mGBK))
                        {
                            teamProperties.load(br);
                        }
                        else
                        {
                            teamProperties.load(is);
                        }
                        
                        if (null != callback)
                        {
                            callback.onLoginSuccess();
                        }
                    }
                    catch (IOException e)
                    {
                        LogEx.d(LOG_TAG, "Load portal.properteis failed! ");
                        if (null != callback)
                        {
                            callback.onLoginFailed(
                                    ErrCode.getErrCode(1099, 103),
                                    " response error!");
                        }
                    }
                }
            }
        }, url, authInfo, mGBK);
        
    }
    
    /**
     * 发送心跳
     */
    @Override
    public void doHeartbeat()
    {
        // Creates and starts the heartbeat task again (only while the flag is on), then sends one
        // request right away to the current address and port.
        LogEx.i(LOG_TAG, "sendHeartBeatRequest");
        // 创建定时任务
        creatHeartBeatTask();
        if (null != mCommonLoginOperation)
        {
            mCommonLoginOperation.sendHeartBeatRequest(getEPGIpAddr() + ":" + getEPGPort());
        }
    }
    
    @Override
    public void cancel()
    {
        
    }
    
    /**
     * Only later creatHeartBeatTask calls check this flag; a running heartbeat is not stopped by
     * setting it false.
     */
    public void setHeartBeatFlag(boolean bHeartBeatFlag)
    {
        mbHeartBeatFlag = bHeartBeatFlag;
    }
    
    /**
     * BMS的61包：获取具体服务器地址
     * 
     * @param callback 可用于处理当前会话错误的回调函数
     */
    private void startLoginBMS61(final String strAction, final IIPTVLoginCallback callback)
    {
        // Like step 61, it returns without a callback when no Bundle is set.
        if (null == bundle)
        {
            return;
        }
        
        if (null != epg60Rsp)
        {
            bundle.putString("UserID", epg60Rsp.getRealUserID());
            bundle.putString("Password", epg60Rsp.getRealPassword());
        }
        
        URL url = mHomePage;
        String strHost = url.getHost();
        int iPort = url.getPort();
        String strDomain = strHost + ":" + iPort;
        // The whole Bundle goes into the request, so the action travels inside it and stays there
        // afterwards.
        bundle.putString("action", strAction);
        
        mCommonLoginOperation.startLoginBMS61(new CommonLoginOperation.OnLoginHttpRequestReturn()
        {
            @Override
            public void onLoginRequestBack(int iReturnCode, String strReturnMsg, String responseBody)
            {
                if (iReturnCode == 0)
                {
                    // A successful logout reports onLogout(0, "success") without parsing the body.
                    if ("Logout".equals(strAction))
                    {
                        if (null != callback)
                        {
                            callback.onLogout(0, "success");
                        }
                        return;
                    }
                    
                    try
                    {
                        bms61Rsp = (BMS61Rsp) JsonObjectParser.reflectBean(responseBody,
                                BMS61Rsp.class);
                        if (bms61Rsp == null)
                        {
                            LogEx.d(LOG_TAG, "61 failed!" + responseBody);
                            if (null != callback)
                            {
                                callback.onLoginFailed(ErrCode.getErrCode(1361, 202),
                                        "61 response can not be parsed!");
                            }
                            return;
                        }
                        // Creates an empty 61 bean when none exists, so the token, and later the
                        // BMS63 address, have a place for get61Info and getEPGIpAddr to read. The
                        // token is copied before ReturnCode is checked.
                        if (epg61Rsp == null)
                        {
                            epg61Rsp = new EPG61Rsp();
                        }
                        epg61Rsp.setEncryToken(bms61Rsp.getEncryToken());
                        
                        int iValue = Integer.parseInt(bms61Rsp.getReturnCode());
                        if (iValue != 0)
                        {
                            String sDesc = bms61Rsp.getErrorMsg();
                            LogEx.d(LOG_TAG, "61 failed!" + responseBody);
                            if (null != callback)
                            {
                                callback.onLoginFailed(iValue, sDesc);
                            }
                            return;
                        }
                        startLoginBMS63(callback);
                    }
                    catch (Exception e)
                    {
                        LogEx.d(LOG_TAG, "61 response can not be parsed!" + responseBody);
                        if (null != callback)
                        {
                            callback.onLoginFailed(ErrCode.getErrCode(1361, 202),
                                    "61 response can not be parsed!");
                        }
                    }
                }
                else
                {
                    if ("Logout".equals(strAction))
                    {
                        if (null != callback)
                        {
                            callback.onLogout(iReturnCode, strReturnMsg);
                        }
                    }
                    else
                    {
                        if (null != callback)
                        {
                            callback.onLoginFailed(iReturnCode, strReturnMsg);
                        }
                    }
                }
            }
        }, bundle, strDomain);
    }
    
    private void startLoginBMS63(final IIPTVLoginCallback callback)
    {
        // Only the 60 response supplies an address on this path; no 61 address is used.
        String epgMainIpAddress = "";
        
        if (null != epg60Rsp)
        {
            bundle.putString("UserID", epg60Rsp.getRealUserID());
            bundle.putString("Password", epg60Rsp.getRealPassword());
            epgMainIpAddress = epg60Rsp.getSerIpAddress();
        }
        
        if (null != bms61Rsp)
        {
            bundle.putString("encryptToken", bms61Rsp.getEncryToken());
        }
        
        // The address comes from the 60 response; without one, as for 61, the main server's is used.
        if (StringUtil.isEmptyString(epgMainIpAddress))
        {
            epgMainIpAddress = mHomePage.getHost();
            mstrPort = String.valueOf(mHomePage.getPort());
        }
        final String httpAddr = epgMainIpAddress + ":" + mstrPort;
        
        mCommonLoginOperation.startLoginBMS63(new CommonLoginOperation.OnLoginHttpRequestReturn()
        {
            @Override
            public void onLoginRequestBack(int iReturnCode, String strReturnMsg, String responseBody)
            {
                if (iReturnCode == 0)
                {
                    try
                    {
                        bms63Rsp = (BMS63Rsp) JsonObjectParser.reflectBean(responseBody,
                                BMS63Rsp.class);
                        if (bms63Rsp == null)
                        {
                            LogEx.d(LOG_TAG, "63 failed!" + responseBody);
                            if (null != callback)
                            {
                                callback.onLoginFailed(ErrCode.getErrCode(1363, 202),
                                        "63 response can not be parsed!");
                            }
                            return;
                        }
                        
                        int iValue = Integer.parseInt(bms63Rsp.getReturnCode());
                        if (iValue != 0)
                        {
                            String sDesc = bms63Rsp.getErrorMsg();
                            LogEx.d(LOG_TAG, "63 failed!" + responseBody);
                            if (null != callback)
                            {
                                callback.onLoginFailed(iValue, sDesc);
                            }
                            return;
                        }
                        // The BMS path has no 75 request, no properties download and no heartbeat
                        // task; this bean stands in for the 75 result that get75Info and set75Info
                        // use.
                        epg75Rsp = new EPG75Rsp();
                        epg75Rsp.setUserID(bundle.getString("UserID"));
                        epg75Rsp.setUserToken(bms63Rsp.getUserToken());
                        
                        // Success is reported before the EPG domain is parsed, so getEPGPort and
                        // getEPGIpAddr called inside onLoginSuccess still return the earlier
                        // values.
                        callback.onLoginSuccess();
                        
                        // 获取epg域吗并解析端口和地址
                        try
                        {
                            URL url = new URL(bms63Rsp.getEPGDomain());
                            int port = url.getPort();
                            if (-1 == port)
                            {
                                port = url.getDefaultPort();// 若没有端口号，使用协议默认端口
                            }
                            mstrPort = Integer.toString(port);// 更新端口号
                            String strHostIp = url.getHost();// 获取ip地址
                            epg61Rsp.setSerIpAddress(strHostIp);
                        }
                        catch (MalformedURLException e1)
                        {
                            e1.printStackTrace();
                            mstrPort = "8080";// 默认端口8080
                        }
                        
                    }
                    catch (Exception e)
                    {
                        LogEx.d(LOG_TAG, "63 response can not be parsed!" + responseBody);
                        if (null != callback)
                        {
                            callback.onLoginFailed(
                                    ErrCode.getErrCode(1363, 202),
                                    "63 response can not be parsed!");
                        }
                    }
                }
                else
                {
                    if (null != callback)
                    {
                        callback.onLoginFailed(iReturnCode, strReturnMsg);
                    }
                }
            }
        }, bundle, httpAddr);
    }
}
