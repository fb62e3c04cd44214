/*
 * Holds the numeric and string error codes of the operation layer. It builds ten-digit codes from
 * a base, a module code and an error number, and sorts codes into network, timeout and
 * token-refresh failures. getErrCode adds the parts arithmetically. cmpErrorCodeIsEquals and
 * compareErrorCodeEquals treat two codes as equal when they share their first three and last three
 * digits, ignoring the four in between. The is... predicates run fixed or built reference codes
 * through that comparison, and getString fills an error number into a format string taken from a
 * resource or from the caller.
 */
package com.talletia.iptvclient.android.androidsdk.operation.common;

import android.app.Activity;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;

/**
 * 错误码相关说明
 */
public class ErrCode
{
    /**
     * 日志Tag
     */
    public static final String LOG_TAG = "ErrCode";
    
    /**
     * 操作模块ID
     */
    public static final int INT_OPERCODE_ID_ANDROID = 1700000000;
    
    /**
     * 业务请求错误码
     **/
    public static final int INT_SDK_LOGIN_MGR      = 1700000000;
    
    /**
     * SDK访问错误码
     **/
    public static final int INT_SDK_ACCESS         = 1710000000;
    
    /**
     * 请求参数为空
     */
    public static final int ERRCODE_PARAM_IS_NULL = 1;
    
    /**
     * 请求参数无效
     */
    public static final int ERRCODE_INVALID_PARAM = 2;
    
    /**
     * 会话超时
     */
    public static final int ERRCODE_SESSION_TIME_OUT = 3;
    
    /**
     * 获取数据失败
     */
    public static final int ERRCODE_GET_DATA_FAILED = 4;
    
    /**
     * 解析结果失败
     */
    public static final int ERRCODE_PARSE_RESULT_FAILED = 5;
    
    /**
     * session无效
     */
    public static final int ERRCODE_SESSION_INVALID = 6;
    
    /**
     * 获取请求对象失败
     */
    public static final int ERRCODE_GET_REQUEST_NULL = 7;
    
    /**
     * 已经处理过了
     */
    public static final int ERRCODE_ALREADY_BE_PROCESSED = 8;

    /**
     * 网络未连接
     */
    public static final int ERRCODE_NETWORK_NOT_AVAILABLE = 9;
    
    /**
     * 网络图片文件长度异常
     */
    public static final int ERRCODE_NETIMAGE_FILE_LENGTH_EXCEPTION = 10;
    
    /**
     * 配置信息丢失
     */
    public static final int ERRCODE_CONFIG_LOST = 100;
    
    /**
     * 配置信息无效
     */
    public static final int ERRCODE_CONFIG_INVALID = 101;
    
    /**
     * 异常
     */
    public static final int ERRCODE_EXCEPTION = 103;
    
    /**
     * 用户自己取消 例如：取消升级包下载
     */
    public static final int ERRCODE_USER_CANCEL = 102;
    
    /**
     * 结果为空
     */
    public static final int ERRCODE_RESULT_EMPTY = 99;
    
    /**
     *认证刷新token失败
     */
    public static final String ERRCODE_REFRESH_TOKEN_FAILED = "1230000021";
    
    /**
     * 错误码中每个模块的基本值
     * ErrorCode 固定十位数: 前三位表示是哪一个场景, 后四位表示是哪一个具体的错误, 中间三位是0
     */
    public static final int ERRCODE_COMMON_MODELCODE       = 170;
    /**
     * The module codes are meant for getErrCode's iModelCode, which multiplies them by 1000:
     * module 172 with error 4 gives 1700000000 + 172000 + 4 = 1700172004.
     */
    public static final int ERRCODE_COMMONTOOLS_MODELCODE  = 175;
    public static final int ERRCODE_HTTP_MODELCODE         = 172;
    public static final int ERRCODE_LOGIN_MODELCODE        = 171;
    public static final int ERRCODE_DLNA_MODELCODE         = 173;
    public static final int ERRCODE_PLAYURL_MODELCODE      = 174;
    public static final int ERRCODE_USER_OPERATION_MODELCODE  = 176;
    public static final int ERRCODE_UPGRADE_MODELCODE      = 177;
    public static final int ERRCODE_LOGCAT_MODELCODE       = 178;
    public static final int ERRCODE_NOT_SIMPLEJSON = 202;
    public static final int ERRCODE_HTTP_GET_DATA_FAILED     = 1700000004;
    public static final int ERRCODE_HTTP_ERRCODE_EXCEPTION   = 1720000103;
    
    /**
     * 表示EPG的session超时
     */
    public static final int ERRCODE_EPG_SESSION_TIMEOUT          = -1001;
    public static final int ERRCODE_HTTP_PARAM_IS_NULL       = 1720000001;
    public static final int ERRCODE_HTTP_NETWORK_NOT_AVAILABLE = 1720000009;
    
    /** 
     * 用户密码在其他地方修改
     */  
    public static final int ERRCODE_QCS_LOGIN_REGISTERED       = 1160000004;
    
    /** 
     * 网络错误--QCS-递归获取连接失败(重登陆次数超过3次)
     */
    public static final int ERRCODE_NETWORK_ERROR_QCS_THREE_TIMES_RELOGIN_FAILED = 1160000013;
    
  /** 
     * 网络错误--QCS-获取连接失败
     */
    public static final int ERRCODE_NETWORK_ERROR_QCS_GET_LINK_FAILED = 1100000008;
    
    /**
     * 网络错误--QCS-线程池中线程总数达到最大最大值并且在线程队列超过时间空闲
     */
    public static final int ERRCODE_QCS_THRMGR_TIMEOUT_OLDETASK = 1140000004;
    
    /**
     * 网络错误--QCS-线程池中线程总数达到最大最大值并且线程都在运行中
     */
    public static final int ERRCODE_QCS_THRMGR_TIMEOUT_RUNTASK = 1140000005;
    
    /**
     * 网络错误--QCS-设备不在线
     */
    public static final int ERRCODE_NETWORK_ERROR_QCS_TASK_CURL_REQ = 1130000010;
    
    /**
     * 网络错误--QCS-请求MCS播放的URL超时
     */
    public static final int ERRCODE_QCS_TASK_MCSPRES_TIMEOUT = 1130000012;
    
    /**
     * 网络错误--QCS-DLNA获取token超时
     */
    public static final int ERRCODE_QCS_TASK_DLNARES_TIMEOUT = 1130000014;
    
    /**
     * 网络错误--QCS-DMS请求超时
     */
    public static final int ERRCODE_QCS_DMS_ACTION_TIMEOUT = 1210000009;
    
    /**
     * 获取信息结果成功
     */
    public static final int ERRCODE_OK            = 0;
    
    /**
     * This value is eight digits long, so both comparison methods reject it on length and no
     * predicate here can match it. The same holds for the negative ERRCODE_EPG_SESSION_TIMEOUT.
     */
    public static final int ERRCODE_TRUEERROR = 50211001;       // 真实设备错误
    
    /**
     * 成功空结果
     */
    public static final int ERRCODE_OK_EMPTY_DATA = 50991021;
    
    /**
     * 生成错误码
     * @param iModelCode 业务模块
     * @param iErrCode 错误码
     * @return ErrCode 整数
     */
    public static int getErrCode(int iModelCode, int iErrCode)
    {
        // This is plain int arithmetic with no range check. A module code from 0 to 999 lands in
        // digits five to seven and an error number from 0 to 999 in the last three, so the prefix
        // stays 170, e.g. getErrCode(0, 99) is 1700000099. Larger inputs spill into neighbouring
        // digits or overflow int.
        return INT_OPERCODE_ID_ANDROID + iModelCode * 1000 + iErrCode;
    }
    
    /**
     * 生成错误码
     * @param INT_XXX INT_XXX
     * @param iModelCode 业务模块
     * @param iErrCode 错误码
     * @return ErrCode 整数
     * @see #INT_OPERCODE_ID_ANDROID
     */
    public static int getErrCode(int INT_XXX, int iModelCode, int iErrCode)
    {
        // The layout is the same but the base is chosen by the caller, e.g. INT_SDK_ACCESS:
        // getErrCode(1710000000, 0, 5) gives 1710000005.
        return INT_XXX + iModelCode * 1000 + iErrCode;
    }
    
    /**
     * 获取错误描述符
     * @param activity activity
     * @param iErrorId iErrorId
     * @param iErrorCode int
     * @return String
     */
    public static String getString(Activity activity, int iErrorId, int iErrorCode)
    {
        // A null activity yields an empty string instead of an exception.
        if (null == activity)
        {
            LogEx.w(LOG_TAG, "activity is null!");
            
            return "";
        }
        
        String errorDescription = activity.getResources().getString(iErrorId);
        
        String strErrorDescription;
        if (errorDescription != null)
        {
            // The resource text is used as a String.format pattern with the code as its single
            // Integer argument, so it should hold a conversion like %d. A pattern without a
            // conversion ignores the code.
            strErrorDescription = String.format(errorDescription, Integer.valueOf(iErrorCode));
        }
        else
        {
            LogEx.w(LOG_TAG, "Failed to get string with resid " + iErrorId + "from resource!");
            
            return "";
        }
        
        return strErrorDescription;
    }
    
    /**
     * 获取错误描述符
     * @param strErrorDescription 错误描述
     * @param iErrorCode int
     * @return String
     */
    public static String getString(String strErrorDescription, int iErrorCode)
    {
        // A null or empty description gives an empty string. Otherwise the text is a format
        // pattern filled with the code, e.g. "error %d" with 9 gives "error 9".
        if (StringUtil.isEmptyString(strErrorDescription))
        {
            LogEx.w(LOG_TAG, "strErrorDescription is null!");
            
            return "";
        }
        
        return String.format(strErrorDescription, Integer.valueOf(iErrorCode));
    }
    
    /**
     * 比较错误码是否相等
     * @param iErrorCode1 iErrorCode1
     * @param iErrorCode2 iErrorCode2
     * @return boolean
     */
    public static boolean cmpErrorCodeIsEquals(int iErrorCode1, int iErrorCode2)
    {
        LogEx.d(LOG_TAG, "iErrorCode1=" + iErrorCode1 + ", iErrorCode2=" + iErrorCode2);
        // Both codes are compared as decimal text. Negative numbers and any code not exactly ten
        // digits long fail the length check below and compare false.
        String strErrorCode1 = String.valueOf(iErrorCode1);
        String strErrorCode2 = String.valueOf(iErrorCode2);
        
        if (null == strErrorCode1 || strErrorCode1.length() != 10
            || null == strErrorCode2
            || strErrorCode2.length() != 10)
        {
            LogEx.d(LOG_TAG, "null or not 10 bit error code");
            
            return false;
        }
        
        // Both substrings are exactly three characters, so endsWith here amounts to equality of
        // the leading three digits. Example: 1720000103 and 1700000103 differ at the prefix, 172
        // against 170.
        if (!strErrorCode1.substring(0, 3).endsWith(strErrorCode2.substring(0, 3)))
        {
            LogEx.d(LOG_TAG, "start 3bits not equal");
            
            return false;
        }
        
        // substring(7) is the last three digits. The four digits at index 3 to 6 are never
        // checked, so 1700172009 equals 1700000009.
        if (!strErrorCode1.substring(7).endsWith(strErrorCode2.substring(7)))
        {
            LogEx.d(LOG_TAG, "end 3bits not equal");
            
            return false;
        }
        
        LogEx.d(LOG_TAG, " equal error code ");
        
        return true;
    }
    
    /**
     * isQCSNetWorkExceptionErrorCode
     * @param iErrorCode int
     * @return boolean
     */
    public static boolean isQCSNetWorkExceptionErrorCode(int iErrorCode)
    {
        // The double negation reduces to a plain OR: true when the code matches any of the three
        // QCS network failure codes by prefix and last three digits.
        boolean bisNetWorkErrorCode = !(!cmpErrorCodeIsEquals(ERRCODE_NETWORK_ERROR_QCS_GET_LINK_FAILED, iErrorCode)
            && !cmpErrorCodeIsEquals(ERRCODE_NETWORK_ERROR_QCS_TASK_CURL_REQ, iErrorCode) 
            && !cmpErrorCodeIsEquals(ERRCODE_NETWORK_ERROR_QCS_THREE_TIMES_RELOGIN_FAILED, iErrorCode));
            
        LogEx.d(LOG_TAG, "bisNetWorkErrorCode=" + bisNetWorkErrorCode);
        
        return bisNetWorkErrorCode;
    }
    
    /**
     * 判断是否是超时错误码
     * @param iErrorCode iErrorCode
     * @return boolean
     */
    public static boolean isNetWorkTimeOut(int iErrorCode)
    {
        // getErrCode(0, 99) is 1700000099, so any ten-digit code that starts with 170 and ends
        // with 099 counts as a network timeout, whatever module fills its middle.
        return cmpErrorCodeIsEquals(getErrCode(0, 99), iErrorCode);
    }
    
    /**
     * isNetWorkNotAvaiableErrorCode
     * @param iErrorCode int
     * @return boolean
     */
    public static boolean isNetWorkNotAvaiableErrorCode(int iErrorCode)
    {
        LogEx.d(LOG_TAG, "iErrorCode=" + iErrorCode);
        // getErrCode(0, 9) is 1700000009, so a code built by getErrCode(module, 9) matches for any
        // module from 0 to 999, because the module only fills the ignored middle digits.
        boolean bisNetWorkErrorCode = cmpErrorCodeIsEquals(getErrCode(0, 9), iErrorCode);
        
        LogEx.d(LOG_TAG, "bisNetWorkErrorCode=" + bisNetWorkErrorCode);
        
        return bisNetWorkErrorCode;
    }
    
    /**
     * isNetWorkErrorCode
     * @param iErrorCode int
     * @return boolean
     */
    public static boolean isNetWorkErrorCode(int iErrorCode)
    {   
        LogEx.d(LOG_TAG, "iErrorCode=" + iErrorCode);
        
        // True when any of the three narrower checks matches. Each check and each comparison logs
        // its own result, so one call writes several log lines.
        boolean bisNetWorkErrorCode = isNetWorkNotAvaiableErrorCode(iErrorCode) 
            || isQCSNetWorkExceptionErrorCode(iErrorCode)
            || isNetWorkTimeOut(iErrorCode);
        
        LogEx.d(LOG_TAG, "bisNetWorkErrorCode=" + bisNetWorkErrorCode);
        
        return bisNetWorkErrorCode;
    }
    
    /**
     * 是否是超时错误码
     * @param iErrCode int
     * @return boolean
     */
    public static boolean isTimeOutErrCode(int iErrCode)
    {
        LogEx.d(LOG_TAG, "iErrCode=" + iErrCode);
        
        boolean bIsTimeOutErrCode = false;
        
        // getErrCode(0, 3) is 1700000003, error number 3 being ERRCODE_SESSION_TIME_OUT. The other
        // five are QCS timeout codes compared the same way.
        if (cmpErrorCodeIsEquals(getErrCode(0, 3), iErrCode)
            || cmpErrorCodeIsEquals(ERRCODE_QCS_TASK_MCSPRES_TIMEOUT, iErrCode)
            || cmpErrorCodeIsEquals(ERRCODE_QCS_TASK_DLNARES_TIMEOUT, iErrCode)
            || cmpErrorCodeIsEquals(ERRCODE_QCS_THRMGR_TIMEOUT_OLDETASK, iErrCode)
            || cmpErrorCodeIsEquals(ERRCODE_QCS_THRMGR_TIMEOUT_RUNTASK, iErrCode)
            || cmpErrorCodeIsEquals(ERRCODE_QCS_DMS_ACTION_TIMEOUT, iErrCode))
        {
            bIsTimeOutErrCode = true;
        }
        
        LogEx.d(LOG_TAG, "bIsTimeOutErrCode=" + bIsTimeOutErrCode);
        
        return bIsTimeOutErrCode;
    }
    
    /**
     * 判断错误码是否是刷新token失败错误码
     */
    public static boolean isRefreshTokenFailedErrorCode(String strErrorCode)
    {
        LogEx.d(LOG_TAG, "strErrorCode=" + strErrorCode);
        
        // The reference "1230000021" means a match needs prefix 123 and suffix 021.
        boolean bisNetWorkErrorCode = compareErrorCodeEquals(ERRCODE_REFRESH_TOKEN_FAILED, strErrorCode);
        
        LogEx.d(LOG_TAG, "bisNetWorkErrorCode=" + bisNetWorkErrorCode);
        
        return bisNetWorkErrorCode;
    }
    
    /**
     * 比较错误码是否相等
     * @param strErrorCode1 strErrorCode1
     * @param strErrorCode2 strErrorCode2
     * @return boolean
     */
    public static boolean compareErrorCodeEquals(String strErrorCode1, String strErrorCode2)
    {
        LogEx.d(LOG_TAG, "iErrorCode1=" + strErrorCode1 + ", iErrorCode2=" + strErrorCode2);
        
        // This works on caller strings directly, so ten characters of non-digit text are compared
        // as well, and null or any other length gives false. It uses equals where the int version
        // uses endsWith, which gives the same result for these three-character pieces.
        if (null == strErrorCode1 || strErrorCode1.length() != 10
            || null == strErrorCode2
            || strErrorCode2.length() != 10)
        {
            LogEx.d(LOG_TAG, "null or not 10 bit error code");
            
            return false;
        }
        
        if (!strErrorCode1.substring(0, 3).equals(strErrorCode2.substring(0, 3)))
        {
            LogEx.d(LOG_TAG, "start 3bits not equal");
            
            return false;
        }
        
        if (!strErrorCode1.substring(7).equals(strErrorCode2.substring(7)))
        {
            LogEx.d(LOG_TAG, "end 3bits not equal");
            
            return false;
        }
        
        LogEx.d(LOG_TAG, " equal error code ");
        
        return true;
    }
}
