/*
 * Defines integer message codes grouped by range: loader codes from 2 to 8, the 500s for image and
 * common requests, 1000 to 1411 for login, logout, heartbeat, token, media service and language
 * traffic, and 8500 to 8519 for DLNA. Several codes share a value, so code that switches on them
 * sees one case for each such pair.
 */
package com.talletia.iptvclient.android.androidsdk.operation.common;

/**
 * 消息常量管理
 */
public final class MessageConst
{
    /**
     * 构造函数
     */
    private MessageConst()
    {
        
    }
    
    /* 会话超时 */
    public static final int MSG_SESSION_TIMEOUT = 1;
    
    public static final int MSG_LOADER_PREPARE_ALL_DATA = 2;
    public static final int MSG_LOADER_PREPARE_FIRST_DATA = 3;    
    public static final int MSG_LOADER_GET_DATA = 4;
    public static final int MSG_LOADER_LOADER_DATA = 5;
    /**
     * Shares the value 5 with MSG_LOADER_LOADER_DATA, so a receiver gets the same code for both.
     */
    public static final int MSG_LOADER_GET_DATA_BY_PAGE = 5;
    
    public static final int MSG_LOADER_SUB_GET_ITEM_DATA = 6;
    public static final int MSG_LOADER_TIME_OUT = 7;
    public static final int MSG_LOADER_SUB_GET_PAGE_DATA = 8;
    
    public static final int MSG_MESSAGE_TRANSFER = 1001; // 通用消息请求
    
    public static final int MSG_IMAGE_RSP = 500; // 图片
    
    public static final int MSG_COMMON_REQ = 502; // 通用请求
    
    public static final int MSG_COMMON_RSP = 503; // 通用响应
    
    public static final int MSG_START_REFRESH_REQ = 504; // 开始刷新
    
    public static final int MSG_STOP_REFRESH_REQ = 505; // 停止刷新
    
    /**
     * MSG_DLNA_BEGIN and MSG_DLNA_GETDMRLIST_REQ are both 8500, so the first DLNA request also
     * marks the start of the range.
     */
    public static final int MSG_DLNA_BEGIN = 8500; // dlna开始
    
    /**
     * Each DLNA request has an even code and its response the next odd one; for example,
     * GETDMSLIST uses 8502 for the request and 8503 for the response.
     */
    public static final int MSG_DLNA_GETDMRLIST_REQ = 8500; // dlna获取DMR列表
    
    public static final int MSG_DLNA_GETDMRLIST_RSP = 8501; // dlna获取DMR列表
    
    public static final int MSG_DLNA_GETDMSLIST_REQ = 8502; // DLNA获取STB列表请求
    
    public static final int MSG_DLNA_GETDMSLIST_RSP = 8503; // DLNA获取STB列表响应
    
    public static final int MSG_DLNA_SENDDMRKEYCODE_REQ = 8504; // DLNA遥控器信号转发模块请求
    
    public static final int MSG_DLNA_SENDDMRKEYCODE_RSP = 8505; // DLNA遥控器信号转发模块响应
    
    public static final int MSG_DLNA_SENDDMRTXT_REQ = 8506; // DLNA文本转发模块请求
    
    public static final int MSG_DLNA_SENDDMRTXT_RSP = 8507; // DLNA文本转发模块响应
    
    public static final int MSG_DLNA_SENDDMRSETTRANSPORTURI_REQ = 8508; // DLNA单播URI转发模块请求
    
    public static final int MSG_DLNA_SENDDMRSETTRANSPORTURI_RSP = 8509; // DLNA单播URI转发模块响应
    
    public static final int MSG_DLNA_SENDDMRPLAY_REQ = 8510; // DLNA远程控制播放模块请求
    
    public static final int MSG_DLNA_SENDDMRPLAY_RSP = 8511; // DLNA远程控制播放模块响应
    
    public static final int MSG_DLNA_GETVOLUMN_REQ = 8512; // DLNA获取远端媒体音量请求
    
    public static final int MSG_DLNA_GETVOLUMN_RSP = 8513; // DLNA获取远端媒体音量响应
    
    public static final int MSG_DLNA_GETCURRCHANNELINFO_REQ = 8514; // DLNA获取当前频道信息请求
    
    public static final int MSG_DLNA_GETCURRCHANNELINFO_RSP = 8515; // DLNA获取当前频道信息响应
    
    public static final int MSG_DLNA_SENDDMSCMD_REQ = 8516; // DLNA遥控器信号转发模块请求
    
    public static final int MSG_DLNA_SENDDMSCMD_RSP = 8517; // DLNA遥控器信号转发模块响应
    
    public static final int MSG_DLNA_GETBOOKMARK_REQ = 8518; // DLNA获取播放进度请求
    
    public static final int MSG_DLNA_GETBOOKMARK_RSP = 8519; // DLNA获取播放进度响应
    
    /**
     * This is also 1200, the same value as MSG_LOGOUT_RSP, so the start of user operations and the
     * logout result share one code.
     */
    public static final int MSG_USER_OPERATION_START = 1200; // 从登录成功开始
    
    public static final int MSG_HEARTBEAT_RESULT_RSP = 1300; // 心跳响应消息定义
    
    /**
     * The media service and language switch pairs also give the response the request code plus 1.
     */
    public static final int MSG_MEDIASERVICE_REQ = 1400; // 控制点信息上报，注册上报（请求）
    
    public static final int MSG_MEDIASERVICE_RSP = 1401; // 控制点信息上报，注册上报（响应）
    
    public static final int MSG_LANGUAGETYPE_REQ = 1410; // 语言切换（请求）
    
    public static final int MSG_LANGUAGETYPE_RSP = 1411; // 语言切换（响应）
    
    /**
     * The token update codes lie in the 1200 range after MSG_USER_OPERATION_START, with the
     * response at the request code plus 1.
     */
    public static final int MSG_UPDATE_USERTOKEN_REQ = 1204; // 更新用户凭据消息定义
    
    public static final int MSG_UPDATE_USERTOKEN_RSP = 1205; // 更新用户凭据结果响应消息定义
    
    public static final int MSG_LOGIN_REQ = 1000; // 登录请求
    
    /**
     * The login response is the request code plus 100, unlike the DLNA and token pairs, which
     * differ by 1.
     */
    public static final int MSG_LOGIN_RSP = 1100; // 登录响应
    
    public static final int MSG_LOGOUT_RSP = 1200; // 注销结果
    
    
}
