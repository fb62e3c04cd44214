/*
 * Wraps the SDKLoginMgr singleton to read and write four key-value stores: login check, domain,
 * user info and portal properties. GetInfoByField and SetInfoByField pick the store from an
 * integer type constant. Reads cover all four stores, but writes cover only user info and portal
 * properties. The instance getters and their static Directly forms make the same SDKLoginMgr
 * calls.
 */
package com.talletia.iptvclient.android.androidsdk.operation.nativesdk;

import com.talletia.iptvclient.android.androidsdk.SDKLoginMgr;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;

public class AccessLocalInfo
{
    public static final String LOG_TAG = "AccessLocalInfo";
    /**
     * These values are the type codes that the switch statements in GetInfoByField and
     * SetInfoByField compare against.
     */
    public static final int TYPE_ACCESS_LOADDOMAIN = 0;
    public static final int TYPE_ACCESS_USERINFO = 1;
    public static final int TYPE_ACCESS_PORTAL_PROPERTY = 2;
    public static final int TYPE_ACCESS_LOGINCHECK = 3;
    
	public String getCheckInfoValue(String key)
	{
	    return SDKLoginMgr.getInstance().getCheckInfo(key);
	}
	
	/**
	 * This makes the same SDKLoginMgr call as getCheckInfoValue.
	 */
	public String getCheckInfoValueDirectly(String key)
    {
        return SDKLoginMgr.getInstance().getCheckInfo(key);
    }

    public String getDomainInfoValue(String key)
    {
        return getDomainInfoValueDirectly(key);
    }
    
    public static String getDomainInfoValueDirectly(String key)
    {
        return SDKLoginMgr.getInstance().getDomainInfo(key);
    }
	
	public String getUserInfoValue(String key)
	{
	    return getUserInfoValueDirectly(key);
	}
	
	public static int setUserInfoValue(String key, String value)
    {
        return SDKLoginMgr.getInstance().setUserInfo(key, value);
    }
    
    public static String getUserInfoValueDirectly(String key)
    {
        return SDKLoginMgr.getInstance().getUserInfo(key);
    }
    
    public static int setPortalPropertyValue(String key, String value)
    {
        return SDKLoginMgr.getInstance().setPropertiesInfo(key, value);
    }
	
	public String getPortalPropertyValue(String key)
	{
	    return getPortalPropertyValueDirectly(key);
	}
	
	public static String getPortalPropertyValueDirectly(String key)
    {
        return SDKLoginMgr.getInstance().getPropertiesInfo(key);
    }
	
	public String GetInfoByField( int type, String key)
	{
		// An unsupported type returns null and not this empty default.
		String value = "";
		
		switch (type)
		{
		case TYPE_ACCESS_LOGINCHECK:
			value = getCheckInfoValue(key);
			break;
			
		case TYPE_ACCESS_LOADDOMAIN:
			value = getDomainInfoValue(key);
			break;
			
		case TYPE_ACCESS_USERINFO:
			value = getUserInfoValue(key);
			break;
			
		case TYPE_ACCESS_PORTAL_PROPERTY:
			value = getPortalPropertyValue(key);
			break;
			
		default:
			LogEx.w(LOG_TAG, "Type[" + type + "] not support");
            value = null;
            break;
		}
		
		return value;
	}
	
	public int SetInfoByField( int type, String key, String value)
	{
		// Writes to the login-check and domain stores are not supported, so types 0 and 3 fall to
		// the default and return 1. Supported types return whatever SDKLoginMgr returns.
		int result = 0;
		
		switch (type)
		{
			case TYPE_ACCESS_USERINFO:
			    result = setUserInfoValue(key, value);
			    break;
			    
			case TYPE_ACCESS_PORTAL_PROPERTY:
			    result = setPortalPropertyValue(key, value);
			    break;
			    
			default:
			    LogEx.w(LOG_TAG, "Type[" + type + "] not support");
			    result = 1;
			    break;
		}
		
		return result;
	}
}
