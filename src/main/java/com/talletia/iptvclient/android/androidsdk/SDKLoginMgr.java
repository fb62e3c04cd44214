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
 * Runs the IPTV login and hands its results to one listener. The login implementation is chosen
 * by the LoginImpl property (JsTel, True, else the standard EPG login); the portal comes from
 * HomePage and EPGPath, the terminal settings from TerminalFlag, 3DESKey, Support60 and charset.
 */
public class SDKLoginMgr
{
    public static final String LOG_TAG = "SDKLoginMgr";

    /**
     * 登录、注销、心跳等结果的监听。结果码为0表示成功
     */
    public interface ISDKLoginReturnListener
    {
        void onLoginReturn(String strResult, String strData);

        void onLogoutReturn(String strResult, String strData);

        void onHeartbeatReturn(String strResult, String strData);

        void onOtherRecvReturn(int code, String strResult, String strData);

        void onRefreshUserTokeReturn(int code, String strResult, String strData);
    }

    /**
     * Type of IIPTVLoginCallback.onNotify for heartbeat results.
     */
    private static final int NOTIFY_HEARTBEAT = 1300;

    private static SDKLoginMgr mInstance = null;

    private IIPTVLogin mLoginImpl = null;
    private URL mHomePage = null;
    private Bundle mBundle = null;
    private ISDKLoginReturnListener mListener = null;

    private IIPTVLoginCallback mCallback = new IIPTVLoginCallback()
    {
        @Override
        public void onNotify(int notifyType, long from, String msg)
        {
            ISDKLoginReturnListener listener = mListener;
            if (null == listener)
            {
                return;
            }
            if (NOTIFY_HEARTBEAT == notifyType)
            {
                listener.onHeartbeatReturn(String.valueOf(from), msg);
            }
            else
            {
                listener.onOtherRecvReturn(notifyType, String.valueOf(from), msg);
            }
        }

        @Override
        public void onLoginFailed(long code, String msg)
        {
            if (null != mListener)
            {
                mListener.onLoginReturn(String.valueOf(code), msg);
            }
        }

        @Override
        public void onLoginSuccess()
        {
            if (null != mListener)
            {
                mListener.onLoginReturn("0", "");
            }
        }

        @Override
        public void onLogout(int forceLogout, String msg)
        {
            if (null != mListener)
            {
                mListener.onLogoutReturn(String.valueOf(forceLogout), msg);
            }
        }

        @Override
        public void onCancel()
        {
        }

        @Override
        public void onError(int type, long code, String msg)
        {
            if (null != mListener)
            {
                mListener.onOtherRecvReturn(type, String.valueOf(code), msg);
            }
        }
    };

    private SDKLoginMgr()
    {
        TokenUpdateMgr.getInstance().setUserTokenListener(new TokenUpdateMgr.UserTokenListener()
        {
            @Override
            public void TokenOndata(String newToken, Object loaded)
            {
                if (null != mListener)
                {
                    mListener.onRefreshUserTokeReturn(0, newToken, null);
                }
            }
        });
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
            iLoginType = Integer.parseInt(strLoginType);
            mHomePage = new URL(ConfigMgr.readPropertie("HomePage"));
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

        if (null != mLoginImpl)
        {
            mLoginImpl.cancel();
        }
        String strEPGPath = ConfigMgr.readPropertie("EPGPath");
        String strImpl = ConfigMgr.readPropertie("LoginImpl");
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
        mLoginImpl.setLoginType(iLoginType, "1".equals(ConfigMgr.readPropertie("Support60")));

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
