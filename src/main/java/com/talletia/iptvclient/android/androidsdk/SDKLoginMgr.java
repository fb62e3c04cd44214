/*
 * Facade over one IIPTVLogin. initLogin checks the login type and HomePage, picks and configures
 * the implementation, and fills a settings Bundle; startLogin adds the credentials and starts the
 * login; the other methods delegate to the current implementation. Results from the implementation
 * pass through mCallback, and new tokens through the TokenUpdateMgr listener, into notifyListener,
 * which maps each one to a method of the single listener. initLogin must run before startLogin;
 * until it does, the getters return null and the setters return 1. All state lives in the lazily
 * created singleton.
 */
package com.talletia.iptvclient.android.androidsdk;

import android.os.Bundle;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.operation.login.IIPTVLogin;
import com.talletia.iptvclient.android.androidsdk.operation.login.IIPTVLoginCallback;
import com.talletia.iptvclient.android.androidsdk.operation.login.impl.IPTVLogin;
import com.talletia.iptvclient.android.androidsdk.operation.login.impl.JsTelIPTVLogin;
import com.talletia.iptvclient.android.androidsdk.operation.login.impl.TokenUpdateMgr;
import com.talletia.iptvclient.android.androidsdk.operation.login.impl.TrueIPTVLogin;
import com.talletia.iptvclient.android.androidsdk.uiframe.ConfigMgr;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Runs the IPTV login and hands its results to one listener, on the thread that ran initSDK. The
 * login implementation is chosen by the LoginImpl property (JsTel, True, else the standard EPG
 * login); the portal comes from HomePage and EPGPath, the terminal settings from TerminalFlag,
 * 3DESKey, Support60 and charset.
 */
public class SDKLoginMgr
{
    public static final String LOG_TAG = "SDKLoginMgr";

    /**
     * 登录、注销、心跳等结果的监听。结果码为0表示成功
     */
    public interface ISDKLoginReturnListener
    {
        /**
         * strResult is "0" on success or the failure code as text; strData is the message.
         */
        void onLoginReturn(String strResult, String strData);

        /**
         * strResult is the forceLogout value as text.
         */
        void onLogoutReturn(String strResult, String strData);

        /**
         * strResult is the notifier's from value as text.
         */
        void onHeartbeatReturn(String strResult, String strData);

        /**
         * code is the notify type or error type; strResult is the from value or error code as
         * text.
         */
        void onOtherRecvReturn(int code, String strResult, String strData);

        /**
         * code is always 0, strResult is the new token and strData is null.
         */
        void onRefreshUserTokeReturn(int code, String strResult, String strData);
    }

    /**
     * Type of IIPTVLoginCallback.onNotify for heartbeat results.
     */
    private static final int NOTIFY_HEARTBEAT = 1300;

    /**
     * Selectors for the switch in notifyListener. RETURN_TOKEN is not named there; it reaches
     * onRefreshUserTokeReturn through the default branch, as would any other value.
     */
    private static final int RETURN_LOGIN = 0;
    private static final int RETURN_LOGOUT = 1;
    private static final int RETURN_HEARTBEAT = 2;
    private static final int RETURN_OTHER = 3;
    private static final int RETURN_TOKEN = 4;

    private static SDKLoginMgr mInstance = null;

    /**
     * Null until the first successful initLogin; afterwards it is replaced by each later one but
     * never cleared.
     */
    private IIPTVLogin mLoginImpl = null;
    /**
     * HomePage with its port always written out; null until initLogin gets past parsing.
     */
    private URL mHomePage = null;
    /**
     * initLogin makes a new bundle and startLogin adds UserID and Password to it, so a second
     * startLogin overwrites the first credentials.
     */
    private Bundle mBundle = null;
    /**
     * Read when each posted task runs, not when the task is posted.
     */
    private ISDKLoginReturnListener mListener = null;

    private IIPTVLoginCallback mCallback = new IIPTVLoginCallback()
    {
        @Override
        public void onNotify(int notifyType, long from, String msg)
        {
            if (NOTIFY_HEARTBEAT == notifyType)
            {
                // Heartbeats carry code 0, so a heartbeat notify from 7 gives
                // onHeartbeatReturn("7", msg).
                notifyListener(RETURN_HEARTBEAT, 0, String.valueOf(from), msg);
            }
            else
            {
                // Any other notify type becomes the code of onOtherRecvReturn.
                notifyListener(RETURN_OTHER, notifyType, String.valueOf(from), msg);
            }
        }

        @Override
        public void onLoginFailed(long code, String msg)
        {
            notifyListener(RETURN_LOGIN, 0, String.valueOf(code), msg);
        }

        @Override
        public void onLoginSuccess()
        {
            notifyListener(RETURN_LOGIN, 0, "0", "");
        }

        @Override
        public void onLogout(int forceLogout, String msg)
        {
            notifyListener(RETURN_LOGOUT, 0, String.valueOf(forceLogout), msg);
        }

        @Override
        public void onCancel()
        {
        }

        @Override
        public void onError(int type, long code, String msg)
        {
            notifyListener(RETURN_OTHER, type, String.valueOf(code), msg);
        }
    };

    private SDKLoginMgr()
    {
        // Registered once, when the singleton is built; only the new token is forwarded.
        TokenUpdateMgr.getInstance().setUserTokenListener(new TokenUpdateMgr.UserTokenListener()
        {
            @Override
            public void TokenOndata(String newToken, Object loaded)
            {
                notifyListener(RETURN_TOKEN, 0, newToken, null);
            }
        });
    }

    /**
     * Hands a result to the listener on the thread of SDKMgr.mhandler (the one that ran initSDK,
     * normally the main thread), or at once before initSDK.
     */
    private void notifyListener(final int iType, final int iCode, final String strResult, final String strData)
    {
        // The task, not the caller, fetches the listener. A result posted before
        // setLoginReturnListener still reaches a listener that is set before the task runs, and a
        // result is dropped when no listener is set.
        Runnable task = new Runnable()
        {
            @Override
            public void run()
            {
                ISDKLoginReturnListener listener = mListener;
                if (null == listener)
                {
                    return;
                }
                switch (iType)
                {
                    case RETURN_LOGIN:
                        listener.onLoginReturn(strResult, strData);
                        break;
                    case RETURN_LOGOUT:
                        listener.onLogoutReturn(strResult, strData);
                        break;
                    case RETURN_HEARTBEAT:
                        listener.onHeartbeatReturn(strResult, strData);
                        break;
                    case RETURN_OTHER:
                        listener.onOtherRecvReturn(iCode, strResult, strData);
                        break;
                    default:
                        listener.onRefreshUserTokeReturn(iCode, strResult, strData);
                        break;
                }
            }
        };
        // Without a handler, the listener is called at once, on whatever thread delivered the
        // result.
        if (null != SDKMgr.mhandler)
        {
            SDKMgr.mhandler.post(task);
        }
        else
        {
            task.run();
        }
    }

    public static synchronized SDKLoginMgr getInstance()
    {
        if (null == mInstance)
        {
            mInstance = new SDKLoginMgr();
        }
        return mInstance;
    }

    /**
     * Prepares a login.
     * 
     * @param strLoginType the login type: 0, 1 (with load balance), 2 (BMS) or 4
     * @param strIP the terminal's IP address
     * @param strMAC the terminal's MAC address
     * @param strUniqueId the terminal's unique id
     * @return 0, or -1 when the type or the HomePage property is invalid
     */
    public int initLogin(String strLoginType, String strIP, String strMAC, String strUniqueId)
    {
        int iLoginType;
        try
        {
            // Both parses run before any field changes, so a return of -1 leaves the previous
            // implementation, home page and bundle in place.
            iLoginType = Integer.parseInt(strLoginType);
            URL homePage = new URL(ConfigMgr.readPropertie("HomePage"));
            // The logins write the address as host:port, so the port is made explicit.
            mHomePage = new URL(homePage.getProtocol(), homePage.getHost(),
                    (-1 == homePage.getPort()) ? homePage.getDefaultPort() : homePage.getPort(), homePage.getFile());
        }
        catch (NumberFormatException e)
        {
            LogEx.w(LOG_TAG, "Invalid login type:" + strLoginType);
            return -1;
        }
        catch (MalformedURLException e)
        {
            LogEx.w(LOG_TAG, "Invalid HomePage:" + e.getMessage());
            return -1;
        }

        // The old implementation is cancelled before it is replaced, because both would report
        // through the same mCallback.
        if (null != mLoginImpl)
        {
            mLoginImpl.cancel();
        }
        String strEPGPath = ConfigMgr.readPropertie("EPGPath");
        String strImpl = ConfigMgr.readPropertie("LoginImpl");
        // The match is case-sensitive; a missing or unknown LoginImpl selects IPTVLogin.
        if ("JsTel".equals(strImpl))
        {
            mLoginImpl = new JsTelIPTVLogin(mHomePage, strEPGPath);
        }
        else if ("True".equals(strImpl))
        {
            mLoginImpl = new TrueIPTVLogin(mHomePage, strEPGPath);
        }
        else
        {
            mLoginImpl = new IPTVLogin(mHomePage, strEPGPath);
        }
        // Support60 counts only when it is exactly "1"; anything else, a missing value included,
        // passes false.
        mLoginImpl.setLoginType(iLoginType, "1".equals(ConfigMgr.readPropertie("Support60")));

        // A new bundle for each init keeps the settings and credentials of an earlier init out of
        // this one.
        mBundle = new Bundle();
        mBundle.putString("IPAddress", strIP);
        mBundle.putString("MAC", strMAC);
        mBundle.putString("UniqueId", strUniqueId);
        mBundle.putString("TerminalFlag", ConfigMgr.readPropertie("TerminalFlag"));
        mBundle.putString("3DESKey", ConfigMgr.readPropertie("3DESKey"));
        mBundle.putString("charset", ConfigMgr.readPropertie("charset"));
        mBundle.putString("clientid", ConfigMgr.readPropertie("ClientID"));
        mBundle.putString("clientsecret", ConfigMgr.readPropertie("ClientSecret"));
        return 0;
    }

    public void setLoginReturnListener(ISDKLoginReturnListener listener)
    {
        mListener = listener;
    }

    /**
     * Logs in with the settings of initLogin; the result comes to onLoginReturn.
     */
    public void startLogin(String strUserID, String strPassword)
    {
        // Without initLogin, the failure goes through mCallback like any other, so the listener
        // gets onLoginReturn("-1", "Login not initialized.").
        if (null == mLoginImpl)
        {
            LogEx.w(LOG_TAG, "initLogin first.");
            mCallback.onLoginFailed(-1, "Login not initialized.");
            return;
        }
        mBundle.putString("UserID", strUserID);
        mBundle.putString("Password", strPassword);
        mLoginImpl.setBundle(mBundle);
        mLoginImpl.login(mCallback);
    }

    /**
     * The result comes to onLogoutReturn.
     */
    public void startLogout()
    {
        // Before initLogin nothing happens, and no onLogoutReturn follows.
        if (null != mLoginImpl)
        {
            mLoginImpl.logout(mCallback);
        }
    }

    public IIPTVLogin getLoginImpl()
    {
        return mLoginImpl;
    }

    public URL getHomePage()
    {
        return mHomePage;
    }

    public String getSerIpAddress()
    {
        return (null == mLoginImpl) ? null : mLoginImpl.getEPGIpAddr();
    }

    public String getEPGPort()
    {
        return (null == mLoginImpl) ? null : mLoginImpl.getEPGPort();
    }

    /**
     * A field of the 60 (login check) reply.
     */
    public String getCheckInfo(String key)
    {
        return (null == mLoginImpl) ? null : mLoginImpl.get60Info(key);
    }

    /**
     * A field of the 63 (domain) reply.
     */
    public String getDomainInfo(String key)
    {
        return (null == mLoginImpl) ? null : mLoginImpl.get63Info(key);
    }

    /**
     * A field of the 75 (user) reply, e.g. StypeUrl.
     */
    public String getUserInfo(String key)
    {
        return (null == mLoginImpl) ? null : mLoginImpl.get75Info(key);
    }

    public int setUserInfo(String key, String value)
    {
        // 1 means there is no login implementation yet; any other result comes from the
        // implementation.
        return (null == mLoginImpl) ? 1 : mLoginImpl.set75Info(key, value);
    }

    /**
     * A property of the portal.properties downloaded at login.
     */
    public String getPropertiesInfo(String key)
    {
        return (null == mLoginImpl) ? null : mLoginImpl.getProperties(key);
    }

    public int setPropertiesInfo(String key, String value)
    {
        return (null == mLoginImpl) ? 1 : mLoginImpl.setProperties(key, value);
    }
}
