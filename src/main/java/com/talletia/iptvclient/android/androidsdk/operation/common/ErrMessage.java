package com.talletia.iptvclient.android.androidsdk.operation.common;

/**
 * 错误信息术语
 * 所有的错误信息都由此类产生
 */
public class ErrMessage
{
    /**
     * 结果操作成功
     */
    public static final String RESULT_SUCCESS = "success";
    
    /**
     * 参数空
     */
    public static final String PARAM_IS_NULL = "param is null";
    
    /**
     * 参数无效
     */
    public static final String INVALID_PARAM = "param is invalid";
    
    /**
     * 获取数据失败
     */
    public static final String GET_DATA_FAILED = "get data failed";
    
    /**
     * 解析数据失败
     */
    public static final String PARSE_RESULT_FAILED = "parse data failed";
    
    /**
     * 登录异常
     */
    public static final String LOGIN_EXCEPTION = "login exception";
    
    /**
     * 服务器无法连接
     */
    public static final String SERVER_CAN_NOT_CONNECT = "server can not connect";
    
    /**
     * 其它错误
     */
    public static final String ERRCODE_EXCEPTION = "exception";
    
    /**
     * 加密密码失败
     */
    public static final String ENCRYPT_PASSWORD_FAILED = "Encrypt password failed!";

}
