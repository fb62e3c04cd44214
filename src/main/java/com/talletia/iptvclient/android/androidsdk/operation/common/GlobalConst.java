/*
 * Holds shared constants for the SDK: numeric log levels, broadcast action strings with their
 * extra key and values, the local database name and version, login service IDs, the terminal OS
 * type and the session ID key. The class cannot be instantiated, since its only constructor is
 * private.
 */
package com.talletia.iptvclient.android.androidsdk.operation.common;

/**
 * 系统通用常量管理
 */
public final class GlobalConst
{
    /**
     * 构造函数
     */
    private GlobalConst()
    {
        
    }
    
    /**
     * Levels rise with severity from LOG_LV_V = 1 to LOG_LV_E = 5, and LOG_LV_NOT = 6 lies above
     * every output level.
     */
    public static final int LOG_LV_NOT = 6; // Log级别-不输出
    
    public static final int LOG_LV_E = 5; // Log级别-错误输出
    
    public static final int LOG_LV_W = 4; // Log级别-警告输出
    
    public static final int LOG_LV_I = 3; // Log级别-信息输出
    
    public static final int LOG_LV_D = 2; // Log级别-调试输出
    
    public static final int LOG_LV_V = 1; // Log级别-详细输出
    
    /** ***************模块相关常量**************** */
    public static final String MODULE_NAME_COMMON = "AndroidSDK"; // 通用模块名
    
    /**
     * The logout action is paired with BROADCAST_PARAM_FIELD, whose value is either
     * LOGOUT_BROADCAST_PARAM_VALUE_LOGOUT or LOGOUT_BROADCAST_PARAM_VALUE_EXIT.
     */
    public static final String BROADCAST_ACTION_LOGOUT = "com.talletia.iptvclient.android.broadcast.action.logout";
    
    public static final String BROADCAST_ACTION_HEARTBEAT = "com.talletia.iptvclient.android.broadcast.action.heartbeat";
    
    /* 注销广播参数 */
    public static final String BROADCAST_PARAM_FIELD = "BroadcastParamField";
    
    /* 注销广播参数取值-Logout */
    public static final String LOGOUT_BROADCAST_PARAM_VALUE_LOGOUT = "Logout";
    
    /* 注销广播参数取值-Exit */
    public static final String LOGOUT_BROADCAST_PARAM_VALUE_EXIT = "Exit";
    
    /**
     * This is the platform's own phone state action string, not one defined by the SDK.
     */
    public static final String BROADCAST_ACTION_PHONE_STATE_CHANGED = "android.intent.action.PHONE_STATE";
    
    /** ***************数据库常量**************** */
    
    public static final String STR_IPTVCLIENT_DB_NAME_STRING = "IPTVCLIENT_ANDROID";
    
    public static final int INT_IPTVCLIENT_DB_VERSION = 1; // 数据库版本号
    
    /**
     * Login service IDs fall between 1000 and 1100, and the suffix in a name is not its value; for
     * example, INT_LOGIN_SERVICE_ID_60 holds 1100.
     */
    public static final int INT_LOGIN_SERVICE_ID_1030 = 1030; // LoginService
    
    public static final int INT_LOGIN_SERVICE_ID_1040 = 1040; // LoginService
    
    public static final int INT_LOGIN_SERVICE_ID_1060 = 1060; // LoginService
    
    public static final int INT_LOGIN_SERVICE_ID_60 = 1100; // LoginService
    
    public static final int INT_LOGIN_SERVICE_ID_61 = 1000; // LoginService
    
    public static final int INT_LOGIN_SERVICE_ID_62 = 1010; // LoginService
    
    public static final int INT_LOGIN_SERVICE_ID_75 = 1020; // LoginService
    
    /**
     * 终端操作系统类型
     */
    public static final String STR_TERMINAL_OSTYPE = "8";
    
    public static final int INT_OPERATE_INTERVALS = 600;
    
    /** ***************用户相关常量**************** */
    
    public static final String CLIENT_SESSION_ID = "CLIENT_SESSION_ID"; // 用户会话ID
}
