/*
 * Central singleton through which the app drives DLNA devices. It starts the native DLNA object
 * from DLNAObjectFactory, keeps the discovered DMR and DMS lists with one paired device of each
 * kind, and sends XML action requests to them. Each request is stored in mCallbackMap under its
 * session ID before sendAction is called. The listener built in the constructor removes that entry
 * when an event carries the session ID in arg1, and parses the reply for the caller's
 * IDLNAActionCallback. initDLNA must run first: until mbStatus is set, the action methods return
 * ERR_DLNA_NOTINIT once their argument checks pass. A 30 s heartbeat on the paired DMR restarts
 * the native object after repeated timeouts, and a connectivity receiver recreates it when the
 * network changes.
 */
package com.talletia.iptvclient.android.androidsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.telephony.TelephonyManager;

import com.talletia.androidsdk.xml.DomParser;
import com.talletia.iptvclient.android.androidsdk.common.ClientNetworkInfo;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseResponse;
import com.talletia.iptvclient.android.androidsdk.operation.dlna.DLNAObjectFactory;
import com.talletia.iptvclient.android.androidsdk.operation.dlna.OnDLNAEventListener;
import com.talletia.iptvclient.android.androidsdk.operation.dlna.bean.DLNAEvent;
import com.talletia.iptvclient.android.androidsdk.operation.dlna.bean.DLNAInitReq;
import com.talletia.iptvclient.android.androidsdk.operation.dlna.bean.DMR;
import com.talletia.iptvclient.android.androidsdk.operation.dlna.bean.DMRDeviceListRes;
import com.talletia.iptvclient.android.androidsdk.operation.dlna.bean.DMS;
import com.talletia.iptvclient.android.androidsdk.operation.dlna.bean.DMSDeviceListRes;
import com.talletia.iptvclient.android.androidsdk.operation.dlna.bean.DeviceItem;
import com.talletia.iptvclient.android.androidsdk.operation.dlna.bean.DeviceListRes;
import com.talletia.iptvclient.android.androidsdk.operation.dlna.bean.currentinfo.channel.response;
import com.talletia.iptvclient.android.androidsdk.operation.nativesdk.AccessLocalInfo;
import com.talletia.iptvclient.android.androidsdk.uiframe.CommonDataLoader;
import com.talletia.iptvclient.android.androidsdk.uiframe.ConfigMgr;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * DLNA操作处理类,提供SDK的DLNA业务能力
 */
public final class SDKDLNAMgr
{
    // DLNA错误码:
    /** DLNA错误码 - DLNA未初始化 */
    public static final int ERR_DLNA_NOTINIT = 1709999000;
    /** DLNA错误码 - DLNA初始化时找不到IP */
    public static final int ERR_DLNAINIT_NOIP = 1709999001;
    /** DLNA错误码 - DLNA初始化失败 */
    public static final int ERR_DLNAINIT_FAILED = 1709999002;
    /** DLNA错误码 - 设备离线 */
    public static final int ERR_DEVICE_OFFLINE = 1709999003;
    /** DLNA错误码 - 参数缺失 */
    public static final int ERR_MISS_PARAM = 1709999004;
    /** DLNA错误码 - 参数不合法 */
    public static final int ERR_PARAM_INVALID = 1709999005;
    /** DLNA错误码 - 请求数量超过1000 */
    public static final int ERR_REQUEST_OVERFLOW = 1709999009;

    /**
     * Values passed as notifyID to IDLNANotifyListener.onDLNANotify. ONLINE goes with
     * "dlna.device.online". OFFLINE goes with "dlna.device.offline" and with a pairing dropped
     * after heartbeat failures. UNKNOW goes with every other event that no pending request claims.
     */
    public static final int DLNA_NOTIFY_UNKNOW = 0;
    public static final int DLNA_NOTIFY_DEVICE_ONLINE = 1;
    public static final int DLNA_NOTIFY_DEVICE_OFFLINE = 16;

    /** 初始化DLNA超时 */
    private static final int INIT_TIMEOUT = 5 * 1000;
    /** HEARTBEAT发送间隔 */
    private static final int HEARTBEAT_INTERVAL = 30 * 1000;
    /** 最大重试次数 */
    private static final int INT_RETURYCNT_MAX = 3;
    /** 最大请求数量 */
    private static final int INT_LOADERREQNUM_MAX = 1000;
    /** 设置播放地址后延时发送播放命令的时间 */
    private static final int INI_AVTRANSPORT_TIMEOUT = 500;
    /** 检测是否在线的间隔 */
    private static final int CHECKONLINE_INTERVAL = 2 * 1000;
    public static final int CODE_RECEIVED = 0x000001F5;

    // 日志标签
    private static final String LOG_TAG = "SDKDLNAMgr";

    // 单例对象
    private static volatile SDKDLNAMgr mInstance = new SDKDLNAMgr();

    // 异步消息处理对象
    private static Handler mHandler = new Handler();

    // DLNA状态
    private boolean mbStatus = false;

    // 初始化DLNA时传进来的软件运行上下文
    private Context mAppContext = null;

    // 初始化DLNA时传进来的业务回调函数
    private IInitDLNAListener mInitCallback = null;

    // DLNA业务通知回调函数
    private IDLNANotifyListener mNotifyCallback = null;

    // 初始化前缓存的IP
    private String mLocalIP = null;

    // 当前重试次数
    private int miRetryCnt = 0;

    // 上一次处理HEARTBEAT失败的时间
    private long mlHeartbeatTimeStamp = 0;

    // 当前HEARTBEAT标志
    private boolean mbHeartbeatFlag = false;

    // 初始化进行的标志
    private boolean mbIniting = false;

    // 处理回调缓存
    private Map<String, ActionCollection> mCallbackMap = null;

    // 心跳Loader
    private HeartbeatLoader mHeartbeatLoader = null;

    // 已配对终端
    private volatile DMR mPairDMR;

    /**
     * Number of playMediaWithURI calls whose delayed Play step is still waiting; only the runnable
     * that brings it back to zero sends Play.
     */
    private int m_playcnt = 0;

    /**
     * When true, initCommonOperation and setCarePairOnly run the heartbeat against the paired DMR;
     * when false, the next heartbeat reply stops it.
     */
    private boolean mbCarePairOnly = true;

    /**
     * Device ID handed to DLNAObjectFactory.createObject. The DLNAInitReq overload always
     * overwrites it; the Context overload fills it only when it is still null.
     */
    private String deviceid = null;

    /**
     * This and the next four fields come from the portal or from DLNAInitReq during init. The
     * connectivity receiver reuses them unchanged whenever it recreates the native object.
     */
    private String multiHost = "";

    private String multiPort = "";

    private String userid = "";

    private String usertoken = "";

    /**
     * Stays 2 when neither the portal nor the config file supplies a value that Integer.parseInt
     * accepts; an unparsable value keeps whatever an earlier init left here.
     */
    private int opflag = 2;

    /**
     * Set false by a DlnaFlag of "0" in the Context overload, where any other value leaves it as
     * it is; the DLNAInitReq overload sets it either way.
     */
    private boolean needdlna = true;

    /**
     * Same rule as needdlna, driven by DlnaDevFlag.
     */
    private boolean devflag = true;

    /**
     * 获取DLNAMgr对象
     *
     * @return DLNAMgr
     */
    public static SDKDLNAMgr getInstance()
    {
        // The instance is created when the class loads, so this returns it without any lock or
        // lazy creation.
        return mInstance;
    }

    /**
     * Returns 0 when a start was begun or one is already running, and 2 when there is neither a
     * Context nor an IP cached by an earlier init; otherwise it returns what initCommonOperation
     * returns. The real outcome arrives later through callback. A null Context is how scanDevices
     * re-inits: the cached mLocalIP is reused, with no network lookup and no receiver
     * registration. Each setting is taken from the portal first and the config file second.
     */
    public int initDLNA(Context context, IInitDLNAListener callback)
    {
        // While a start is pending, a second call neither replaces the callback nor clears caches.
        // mbIniting is cleared by the timeout runnable, by an init-failure event, or by an early
        // error in initCommonOperation.
        if (mbIniting)
        {
            LogEx.d(LOG_TAG, "dlna initilizing!");
            return 0;
        }
        // 参数校验
        if (null == context && null == mLocalIP)
        {
            LogEx.w(LOG_TAG, "Context invalid!");
            return 2;
        }
        LogEx.d(LOG_TAG, "Start dlna!");

        // clearCache drops every pending request callback without calling it, along with the
        // paired DMR and DMS, so a re-init starts with no pairing.
        mInitCallback = callback;
        mbIniting = true;
        clearCache();

        // These values are handed to createObject in initCommonOperation and again to every
        // recreation done by the connectivity receiver.
        multiHost = AccessLocalInfo.getPortalPropertyValueDirectly("MultiGate_Host_IP");
        multiPort = AccessLocalInfo.getPortalPropertyValueDirectly("MultiGate_Host_Port");
        userid = AccessLocalInfo.getUserInfoValueDirectly("UserID");
        usertoken = AccessLocalInfo.getUserInfoValueDirectly("UserToken");
        // 门户未配置时从配置文件读取
        String opflagstr = null;
        opflagstr = AccessLocalInfo.getPortalPropertyValueDirectly("DlnaOPFlag");
        if (null == opflagstr)
        {
            opflagstr = ConfigMgr.readPropertie("DlnaOPFlag");
        }
        // A non-numeric value is ignored rather than failing the init; for example "abc" keeps the
        // default 2 on a first init.
        if (opflagstr != null)
        {
            try
            {
                opflag = Integer.parseInt(opflagstr);
            }
            catch (NumberFormatException e)
            {
            }
        }
        // 是否使用dlna业务
        String dlnaflagstr = null;
        dlnaflagstr = AccessLocalInfo.getPortalPropertyValueDirectly("DlnaFlag");
        if (null == dlnaflagstr)
        {
            dlnaflagstr = ConfigMgr.readPropertie("DlnaFlag");
        }
        // Only the exact string "0" turns DLNA off; null, "1" or any other text leave needdlna as
        // it was.
        if ("0".equals(dlnaflagstr))
        {
            needdlna = false;
        }

        String isztedevice = null;
        isztedevice = AccessLocalInfo.getPortalPropertyValueDirectly("DlnaDevFlag");
        if (null == isztedevice)
        {
            isztedevice = ConfigMgr.readPropertie("DlnaDevFlag");
        }
        if ("0".equals(isztedevice))
        {
            devflag = false;
        }

        // The device ID is looked up once and kept across later inits, including when it was set
        // through setDeviceID. A re-init without a Context keeps it as it is.
        if (deviceid == null && null != context)
        {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            deviceid = telephonyManager.getDeviceId();
        }

        // 初始化通用部分
        return initCommonOperation(context);
    }

    /**
     * DLNA业务初始化,附带多网关验证信息
     *
     * @param context 上下文信息
     * @param reqParam 初始化参数
     * @param callback 初始化回调函数
     * @return 返回结果代码,0为成功
     */

    public int initDLNA(Context context, DLNAInitReq reqParam, IInitDLNAListener callback)
    {
        // reqParam is checked before the init-in-progress guard, so a null request returns -1 even
        // while another start is running.
        if (reqParam == null)
        {
            LogEx.d(LOG_TAG, "req parameters is null, please set the params");
            return -1;
        }
        if (mbIniting)
        {
            LogEx.d(LOG_TAG, "dlna initilizing!");
            return 0;
        }
        // 参数校验
        if (null == context && null == mLocalIP)
        {
            LogEx.w(LOG_TAG, "Context invalid!");
            return 2;
        }
        LogEx.d(LOG_TAG, "Start dlna!");

        mInitCallback = callback;
        mbIniting = true;
        clearCache();

        // Every setting is overwritten from reqParam and no portal or config lookup is made. That
        // includes deviceid, even when reqParam carries null.
        multiHost = reqParam.getMultiGateHost();
        multiPort = reqParam.getMultiGatePort();
        userid = reqParam.getUserID();
        usertoken = reqParam.getUserToken();
        opflag = reqParam.getOpflag();
        needdlna = reqParam.isNeedDlna();
        devflag = reqParam.isIsztedevice();
        deviceid = reqParam.getDeviceId();

        // 初始化通用部分
        return initCommonOperation(context);
    }

    /**
     * DLNA业务去初始化
     */

    public void uninitDLNA()
    {
        // Pending request callbacks are dropped without being invoked. The connectivity receiver
        // stays registered, and mbIniting is left as it is.
        LogEx.d(LOG_TAG, "Stop dlna!");
        stopDLNAHeartbeat();
        clearCache();
        // After this, the action methods return ERR_DLNA_NOTINIT until a later DLNA event or init
        // check sets mbStatus again.
        DLNAObjectFactory.getObject().uninitilize();
        mbStatus = false;
    }

    /**
     * The new ID is passed on at the next createObject call, made by initCommonOperation or by the
     * connectivity receiver.
     */
    public void setDeviceID(String id)
    {
        deviceid = id;
    }

    /**
     * 注册DLNA业务通知的回调函数
     *
     * @param dlnaListener 注册DLNA业务通知的回调函数
     */
    public void setDLNANotifyListener(IDLNANotifyListener dlnaListener)
    {
        // Notifications are posted through mHandler, so this listener runs on the Handler's
        // thread, not on the thread that called onNotify.
        mNotifyCallback = dlnaListener;
    }

    /**
     * 登陆xmpp服务器
     *
     * @param userName 账号
     * @param pwd 密码
     */
    public void xmppLogin(String userName, String pwd)
    {
        DLNAObjectFactory.getObject().xmppLogin(userName, pwd);
    }

    /**
     * 扫描设备
     */
    public void scanDevices()
    {
        // The heartbeat raises miRetryCnt on each counted failure. Once it reaches
        // INT_RETURYCNT_MAX (3), a scan does a full reset instead of scanning. The reset runs
        // uninitDLNA, then initDLNA with a null Context, reusing the cached IP and the stored init
        // callback. It also empties both device lists and both pairings.
        if (miRetryCnt >= INT_RETURYCNT_MAX)
        {
            uninitDLNA(); // 重置
            initDLNA(null, mInitCallback);
        }
        else
        {
            DLNAObjectFactory.getObject().scanDevices();
        }
    }

    /**
     * 获取设备为DMR的列表
     *
     * @return 设备为DMR的列表
     */
    public ArrayList<DMR> getDMRList()
    {
        // Returns the field itself, not a copy. refreshDeviceList replaces it with a new list on
        // each device event, so a list obtained earlier stops changing. clearCache and the offline
        // handling empty the current list in place.
        return mDMRList;
    }

    /**
     * 获取设备为DMS的列表
     *
     * @return 设备为DMS的列表
     */
    public ArrayList<DMS> getDMSList()
    {
        return mDMSList;
    }

    /**
     * 设置配对DMR
     *
     * @param strUDN 配对DMR
     * @return 是否设置成功
     */
    public int setPairDMR(String strUDN)
    {
        // The already-paired test uses case-sensitive equals, but the search below uses
        // equalsIgnoreCase. So "uuid:ABC" against a paired "uuid:abc" first drops the pairing,
        // then pairs the same listed device again and returns 0. A null strUDN clears the pairing
        // and returns ERR_DEVICE_OFFLINE.
        if (null != mPairDMR)
        {
            if (mPairDMR.getUDN().equals(strUDN))
            {
                // 已配对
                return 0;
            }
        }
        // The old pairing is cleared before the search, so a UDN missing from mDMRList leaves no
        // device paired, and the heartbeat then sends nothing.
        mPairDMR = null;
        int iRet = ERR_DEVICE_OFFLINE;
        if (null != strUDN)
        {
            // The first case-insensitive match wins; an item whose lookup throws
            // ArrayIndexOutOfBoundsException is skipped and the search goes on.
            for (int index = 0; index < mDMRList.size(); index++)
            {
                try
                {
                    DMR dmr = mDMRList.get(index);
                    if (strUDN.equalsIgnoreCase(dmr.getUDN()))
                    {
                        mPairDMR = dmr;
                        iRet = 0;
                        break;
                    }
                }
                catch (ArrayIndexOutOfBoundsException e)
                {
                    // 忽略该项,继续查找
                }
            }
        }
        return iRet;
    }

    /**
     * 获取当前配对的DMR设备
     *
     * @return 当前配对的DMR设备
     */
    public DMR getPairDMR()
    {
        return mPairDMR;
    }

    /**
     * Paired DMS, used by getBookmark when no media server is passed; volatile like mPairDMR, so a
     * new pairing or its removal is seen by readers on other threads.
     */
    private volatile DMS mPairDMS;

    public int setPairDMS(String strUDN)
    {
        // Unlike setPairDMR, a null strUDN skips the equality test; it still ends with no paired
        // DMS and ERR_DEVICE_OFFLINE.
        if (null != mPairDMS)
        {
            if (null != strUDN)
            {
                if (mPairDMS.getUDN().equals(strUDN))
                {
                    // 已配对
                    return 0;
                }
            }
        }
        mPairDMS = null;
        int iRet = ERR_DEVICE_OFFLINE;
        if (null != strUDN)
        {
            for (int index = 0; index < mDMSList.size(); index++)
            {
                try
                {
                    DMS dms = mDMSList.get(index);
                    if (strUDN.equalsIgnoreCase(dms.getUDN()))
                    {
                        mPairDMS = dms;
                        iRet = 0;
                        break;
                    }
                }
                catch (ArrayIndexOutOfBoundsException e)
                {
                    // 忽略该项,继续查找
                }
            }
        }
        return iRet;
    }

    public DMS getPairDMS()
    {
        return mPairDMS;
    }

    /**
     * 发送按键命令
     *
     * @param strCode 按键码
     * @param reqParams 请求参数键值集合
     * @param strSessionID sessionID
     * @param actionCallback 回调函数
     * @return 处理结果代码
     */
    public int sendRemoteKey(String strCode, Map<String, String> reqParams, String strSessionID,
            IDLNAActionCallback actionCallback)
    {
        // The checks run in a fixed order: argument, init state, queue size, then pairing. An
        // empty key code therefore reports ERR_PARAM_INVALID even before init.
        if (null == strCode || "".equals(strCode))
        {
            return ERR_PARAM_INVALID;
        }

        if (mbStatus == false)
        { // DLNA未初始化
            return ERR_DLNA_NOTINIT;
        }
        // The limit is checked before adding, so the map can hold 1001 pending entries: at 1000
        // entries, 1000 > 1000 is false and one more is accepted. After that, calls are refused
        // until replies remove entries or clearCache runs.
        if (mCallbackMap.size() > INT_LOADERREQNUM_MAX)
        { // DLNA处理过快
            return ERR_REQUEST_OVERFLOW;
        }

        String strUDN = null;
        try
        {
            // With no paired DMR this throws NullPointerException, which the catch turns into
            // ERR_DEVICE_OFFLINE.
            strUDN = mPairDMR.getUDN();
        }
        catch (Exception e)
        {
            return ERR_DEVICE_OFFLINE;
        }

        if (null == strUDN)
        {
            return ERR_DEVICE_OFFLINE;
        }

        // A caller-supplied session ID that is already pending replaces that entry in
        // mCallbackMap, so only the newer callback receives the reply.
        if (null == strSessionID)
        {
            strSessionID = UUID.randomUUID().toString();
        }
        StringBuilder sb = new StringBuilder();
        // Values go between the tags as they are, with no XML escaping, so the key code and the
        // UDN must not contain markup characters.
        sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        sb.append("<request>");
        sb.append("<SessionID>");
        sb.append(strSessionID);
        sb.append("</SessionID>");
        sb.append("<devudn>");
        sb.append(strUDN);
        sb.append("</devudn>");
        sb.append("<InstanceID>");
        sb.append("0");
        sb.append("</InstanceID>");
        sb.append("<Header>");
        sb.append("0xFFFFAAAA");
        sb.append("</Header>");
        sb.append("<Keycode>");
        sb.append(strCode);
        sb.append("</Keycode>");
        sb.append("</request>");

        // 放入回调缓存中
        ActionCollection ac = new ActionCollection(ActionCollection.DLNAACTION_2DMR_SENDKEYCODE, System
                .currentTimeMillis(), actionCallback);
        // The entry is stored before sendAction so that a reply delivered through onNotify finds
        // it. A return of 0 only means the request was queued; the outcome comes through
        // actionCallback.
        mCallbackMap.put(strSessionID, ac);
        // The length argument is sb.length(), a count of UTF-16 chars, which differs from the byte
        // count when the text is not ASCII.
        DLNAObjectFactory.getObject().sendAction(8504, sb.length(), sb.toString());
        return 0;
    }

    /**
     * 发送含有键值数据的业务指令
     *
     * @param strXmlContent 键值数据内容(编码过)
     * @param reqParams 请求参数键值集合
     * @param strSessionID sessionID
     * @param actionCallback 回调函数
     * @return 处理结果代码
     */
    public int sendContent(String strXmlContent, Map<String, String> reqParams, String strSessionID,
            IDLNAActionCallback actionCallback)
    {
        // Only null is rejected here; an empty string is sent with a length of 0.
        if (null == strXmlContent)
        {
            return ERR_PARAM_INVALID;
        }
        if (mbStatus == false)
        { // DLNA未初始化
            return ERR_DLNA_NOTINIT;
        }
        if (mCallbackMap.size() > INT_LOADERREQNUM_MAX)
        { // DLNA处理过快
            return ERR_REQUEST_OVERFLOW;
        }

        String strUDN = null;
        try
        {
            strUDN = mPairDMR.getUDN();
        }
        catch (Exception e)
        {
            return ERR_DEVICE_OFFLINE;
        }
        if (null == strUDN)
        {
            return ERR_DEVICE_OFFLINE;
        }
        if (null == strSessionID)
        {
            strSessionID = UUID.randomUUID().toString();
        }
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        sb.append("<request>");
        sb.append("<SessionID>");
        sb.append(strSessionID);
        sb.append("</SessionID>");
        sb.append("<devudn>");
        sb.append(strUDN);
        sb.append("</devudn>");
        sb.append("<InstanceID>");
        sb.append("0");
        sb.append("</InstanceID>");
        sb.append("<content>");
        // strXmlContent must already be encoded, since it goes between the tags unescaped.
        // <length> holds its char count: "a&amp;b" gives 7.
        sb.append(strXmlContent);
        sb.append("</content>");
        sb.append("<length>");
        sb.append(strXmlContent.length());
        sb.append("</length>");
        sb.append("</request>");

        // 放入回调缓存中
        ActionCollection ac = new ActionCollection(ActionCollection.DLNAACTION_2DMR_SENDCONTENT, System
                .currentTimeMillis(), actionCallback);
        mCallbackMap.put(strSessionID, ac);
        DLNAObjectFactory.getObject().sendAction(8506, sb.length(), sb.toString());
        return 0;
    }

    /**
     * 发送数据
     *
     * @param strXmlContent 键值数据内容(编码过)
     * @param strSessionID sessionID
     * @param actionCallback 回调函数
     * @return 处理结果代码
     */
    public int sendXML(String strXmlContent, String strSessionID, IDLNAActionCallback actionCallback)
    {
        // The body goes out exactly as given, with no request envelope and no pairing check. The
        // reply reaches actionCallback unparsed under "RawData", with return code "0".
        if (StringUtil.isEmptyString(strXmlContent))
        {
            return ERR_PARAM_INVALID;
        }
        if (mbStatus == false)
        { // DLNA未初始化
            return ERR_DLNA_NOTINIT;
        }
        if (mCallbackMap.size() > INT_LOADERREQNUM_MAX)
        { // DLNA处理过快
            return ERR_REQUEST_OVERFLOW;
        }


        if (null == strSessionID)
        {
            strSessionID = UUID.randomUUID().toString();
        }
        // 放入回调缓存中
        ActionCollection ac = new ActionCollection(ActionCollection.DLNAACTION_2DMR_SENDXML, System.currentTimeMillis(),
                actionCallback);
        mCallbackMap.put(strSessionID, ac);
        DLNAObjectFactory.getObject().sendAction(9000, strXmlContent.length(),
                strXmlContent);
        return 0;
    }

    /**
     * 设置播放地址并延时发送播放命令(DLNA配对的设备)
     *
     * @param uri 播放地址
     * @param reqParams 请求参数键值集合
     * @param strSessionID sessionID
     * @param actionCallback 回调函数
     * @return 处理结果代码
     */
    public int playMediaWithURI(String uri, Map<String, String> reqParams, String strSessionID,
            IDLNAActionCallback actionCallback)
    {
        // Works in two steps. The URI is sent now, with no callback entry; Play follows
        // INI_AVTRANSPORT_TIMEOUT (500 ms) later through sendPlayCommand, whose reply reaches
        // actionCallback. The return value covers only the first step. If the delayed Play fails
        // (not initialised, overflow, no pairing), its code is discarded and actionCallback is not
        // called.
        if (null == uri || "".equals(uri))
        {
            return ERR_PARAM_INVALID;
        }
        if (mbStatus == false)
        { // DLNA未初始化
            return ERR_DLNA_NOTINIT;
        }
        if (mCallbackMap.size() > INT_LOADERREQNUM_MAX)
        { // DLNA处理过快
            return ERR_REQUEST_OVERFLOW;
        }

        String strUDN = null;
        try
        {
            strUDN = mPairDMR.getUDN();
        }
        catch (Exception e)
        {
            return ERR_DEVICE_OFFLINE;
        }
        if (null == strUDN)
        {
            return ERR_DEVICE_OFFLINE;
        }

        // The URI is escaped because it becomes XML text; for example ?a=1&b=2 is sent as
        // ?a=1&amp;b=2.
        String newUrl = xmlEncode(uri);
        // The URI and the Play that follows share one session ID, generated when none is given.
        final String sessionID = null == strSessionID ? UUID.randomUUID().toString() : strSessionID;
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        sb.append("<request>");
        sb.append("<SessionID>");
        sb.append(sessionID);
        sb.append("</SessionID>");
        sb.append("<devudn>");
        sb.append(strUDN);
        sb.append("</devudn>");
        sb.append("<InstanceID>");
        sb.append("0");
        sb.append("</InstanceID>");
        sb.append("<CurrentURI>");
        sb.append(newUrl);
        sb.append("</CurrentURI>");
        sb.append("<CurrentURIMetaData></CurrentURIMetaData>");
        sb.append("</request>");

        // No ActionCollection is stored for this message; the session's entry is created only when
        // Play is sent.
        DLNAObjectFactory.getObject().sendAction(8508, sb.length(), sb.toString());
        // m_playcnt collapses rapid calls into one Play. With calls at 0 ms and 200 ms the count
        // goes to 2. The first runnable, at 500 ms, drops it to 1 and sends nothing. The second,
        // at 700 ms, drops it to 0 and sends Play with the second call's session and callback.
        // Both URIs are still sent.
        m_playcnt++;
        mHandler.postDelayed(new Runnable() {
            public void run()
            {
                m_playcnt--;
                if (m_playcnt <= 0)
                {
                    // Play is skipped if the pairing was lost during the delay.
                    if (null != mPairDMR)
                    {
                        sendPlayCommand(reqParams, sessionID, actionCallback);
                    }
                }
            }
        }, INI_AVTRANSPORT_TIMEOUT);

        return 0;
    }

    private String xmlEncode(String xml)
    {
        // "&" must be escaped first. Otherwise the "&" inside "&lt;" and the other entities would
        // be escaped again. Example: a<b&c becomes a&lt;b&amp;c. None of the five characters or
        // replacements is special in a regular expression or replacement string.
        xml = xml.replaceAll("&", "&amp;");
        xml = xml.replaceAll("<", "&lt;");
        xml = xml.replaceAll(">", "&gt;");
        xml = xml.replaceAll("\"", "&quot;");
        xml = xml.replaceAll("'", "&apos;");
        return xml;
    }

    /**
     * 发送播放命令
     *
     * @param reqParams 请求参数键值集合
     * @param strSessionID sessionID
     * @param actionCallback 回调函数
     * @return 处理结果代码
     */
    private int sendPlayCommand(Map<String, String> reqParams, String strSessionID, IDLNAActionCallback actionCallback)
    {
        // Called only from the delayed runnable in playMediaWithURI, which ignores the returned
        // code. The checks are repeated because init state, queue size and pairing may have
        // changed during the 500 ms wait.
        if (mbStatus == false)
        { // DLNA未初始化
            return ERR_DLNA_NOTINIT;
        }
        if (mCallbackMap.size() > INT_LOADERREQNUM_MAX)
        { // DLNA处理过快
            return ERR_REQUEST_OVERFLOW;
        }

        String strUDN = null;
        try
        {
            strUDN = mPairDMR.getUDN();
        }
        catch (Exception e)
        {
            return ERR_DEVICE_OFFLINE;
        }
        if (null == strUDN)
        {
            return ERR_DEVICE_OFFLINE;
        }
        if (null == strSessionID)
        {
            strSessionID = UUID.randomUUID().toString();
        }
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        sb.append("<request>");
        sb.append("<SessionID>");
        sb.append(strSessionID);
        sb.append("</SessionID>");
        sb.append("<devudn>");
        sb.append(strUDN);
        sb.append("</devudn>");
        sb.append("<InstanceID>");
        sb.append("0");
        sb.append("</InstanceID>");
        sb.append("<Speed>");
        sb.append("1");
        sb.append("</Speed>");
        sb.append("</request>");

        // 放入回调缓存中
        ActionCollection ac = new ActionCollection(ActionCollection.DLNAACTION_2DMR_SENDPLAY, System
                .currentTimeMillis(), actionCallback);
        mCallbackMap.put(strSessionID, ac);
        DLNAObjectFactory.getObject().sendAction(8510, sb.length(), sb.toString());

        return 0;
    }

    /**
     * 绑定设备信息
     *
     * @param strDeviceID 设备ID
     * @param reqParams 请求参数键值集合
     * @param strSessionID sessionID
     * @param actionCallback 回调函数
     * @return 返回结果代码,0为成功
     */
    public int bindDevice(String strDeviceID, Map<String, String> reqParams, String strSessionID,
            IDLNAActionCallback actionCallback)
    {

        // Unlike the other DMR actions, this needs no paired device: the target is strDeviceID,
        // and no UDN is sent.
        if (null == strDeviceID || "".equals(strDeviceID))
        {
            return ERR_PARAM_INVALID;
        }

        if (mbStatus == false)
        { // DLNA未初始化
            return ERR_DLNA_NOTINIT;
        }
        if (mCallbackMap.size() > INT_LOADERREQNUM_MAX)
        { // DLNA处理过快
            return ERR_REQUEST_OVERFLOW;
        }

        // The token is read from local user info at call time, not taken from the usertoken cached
        // at init. StringBuilder appends a null token as the text "null".
        String strUserToken = AccessLocalInfo.getUserInfoValueDirectly("UserToken");

        if (null == strSessionID)
        {
            strSessionID = UUID.randomUUID().toString();
        }
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        sb.append("<request>");
        sb.append("<SessionID>");
        sb.append(strSessionID);
        sb.append("</SessionID>");
        sb.append("<DeviceID>");
        sb.append(strDeviceID);
        sb.append("</DeviceID>");
        sb.append("<UserToken>");
        sb.append(strUserToken);
        sb.append("</UserToken>");
        sb.append("</request>");

        // Replies are parsed with the same response bean as sendContent, through a shared case in
        // parseDLNAEvent.
        mCallbackMap.put(strSessionID, new ActionCollection(ActionCollection.DLNAACTION_2DMR_BINDDEVICE, System
                .currentTimeMillis(), actionCallback));
        DLNAObjectFactory.getObject().sendAction(8522, sb.length(), sb.toString());
        return 0;
    }

    /**
     * 获取播放的频道信息(DLNA配对的设备)
     *
     * @param strSessionID sessionID
     * @param actionCallback 回调函数
     * @return 处理结果代码
     */
    public int getChannelInfo(String strSessionID, IDLNAActionCallback actionCallback)
    {
        // The request body carries only the session, the UDN and InstanceID 0. The heartbeat sends
        // the same message code with the same UDN and InstanceID fields.
        if (mbStatus == false)
        { // DLNA未初始化
            return ERR_DLNA_NOTINIT;
        }
        if (mCallbackMap.size() > INT_LOADERREQNUM_MAX)
        { // DLNA处理过快
            return ERR_REQUEST_OVERFLOW;
        }

        String strUDN = null;

        try
        {
            strUDN = mPairDMR.getUDN();
        }
        catch (Exception e)
        {
            return ERR_DEVICE_OFFLINE;
        }

        if (null == strUDN)
        {
            return ERR_DEVICE_OFFLINE;
        }

        if (null == strSessionID)
        {
            strSessionID = UUID.randomUUID().toString();
        }
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        sb.append("<request>");
        sb.append("<SessionID>");
        sb.append(strSessionID);
        sb.append("</SessionID>");
        sb.append("<devudn>");
        sb.append(strUDN);
        sb.append("</devudn>");
        sb.append("<InstanceID>");
        sb.append("0");
        sb.append("</InstanceID>");
        sb.append("</request>");

        // 放入回调缓存中
        ActionCollection ac = new ActionCollection(ActionCollection.DLNAACTION_2DMR_GETCHANNEL, System
                .currentTimeMillis(), actionCallback);
        // The reply is parsed into the channel response bean and returned with returncode,
        // errormsg and channelcode.
        mCallbackMap.put(strSessionID, ac);
        DLNAObjectFactory.getObject().sendAction(8514, sb.length(), sb.toString());
        return 0;
    }

    /**
     * 获取播放状态(DLNA配对的设备)
     *
     * @param strSessionID sessionID
     * @param actionCallback 回调函数
     * @return 处理结果代码
     */
    public int getTransportInfo(String strSessionID, IDLNAActionCallback actionCallback)
    {
        // Besides returncode and errormsg, the reply passes back CurrentTransportState,
        // CurrentTransportStatus and CurrentSpeed.
        if (mbStatus == false)
        { // DLNA未初始化
            return ERR_DLNA_NOTINIT;
        }
        if (mCallbackMap.size() > INT_LOADERREQNUM_MAX)
        { // DLNA处理过快
            return ERR_REQUEST_OVERFLOW;
        }

        String strUDN = null;
        try
        {
            strUDN = mPairDMR.getUDN();
        }
        catch (Exception e)
        {
            return ERR_DEVICE_OFFLINE;
        }
        if (null == strUDN)
        {
            return ERR_DEVICE_OFFLINE;
        }

        if (null == strSessionID)
        {
            strSessionID = UUID.randomUUID().toString();
        }

        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        sb.append("<request>");
        sb.append("<SessionID>");
        sb.append(strSessionID);
        sb.append("</SessionID>");
        sb.append("<devudn>");
        sb.append(strUDN);
        sb.append("</devudn>");
        sb.append("<InstanceID>");
        sb.append("0");
        sb.append("</InstanceID>");
        sb.append("</request>");
        // 放入回调缓存中
        ActionCollection ac = new ActionCollection(ActionCollection.DLNAACTION_2DMR_GETTRANSPORT, System
                .currentTimeMillis(), actionCallback);
        mCallbackMap.put(strSessionID, ac);
        DLNAObjectFactory.getObject().sendAction(8516, sb.length(), sb.toString());

        return 0;
    }

    /**
     * 获取播放进度(DLNA配对的设备)
     *
     * @param strSessionID sessionID
     * @param actionCallback 回调函数
     * @return 处理结果代码
     */
    public int getPositionInfo(String strSessionID, IDLNAActionCallback actionCallback)
    {
        // The reply returns track, duration, metadata and URI, plus the relative and absolute time
        // and count values, each under its response bean name.
        if (mbStatus == false)
        { // DLNA未初始化
            return ERR_DLNA_NOTINIT;
        }
        if (mCallbackMap.size() > INT_LOADERREQNUM_MAX)
        { // DLNA处理过快
            return ERR_REQUEST_OVERFLOW;
        }

        String strUDN = null;
        try
        {
            strUDN = mPairDMR.getUDN();
        }
        catch (Exception e)
        {
            return ERR_DEVICE_OFFLINE;
        }
        if (null == strUDN)
        {
            return ERR_DEVICE_OFFLINE;
        }

        if (null == strSessionID)
        {
            strSessionID = UUID.randomUUID().toString();
        }

        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        sb.append("<request>");
        sb.append("<SessionID>");
        sb.append(strSessionID);
        sb.append("</SessionID>");
        sb.append("<devudn>");
        sb.append(strUDN);
        sb.append("</devudn>");
        sb.append("<InstanceID>");
        sb.append("0");
        sb.append("</InstanceID>");
        sb.append("</request>");
        // 放入回调缓存中
        ActionCollection ac = new ActionCollection(ActionCollection.DLNAACTION_2DMR_GETPOSITION, System
                .currentTimeMillis(), actionCallback);
        mCallbackMap.put(strSessionID, ac);
        DLNAObjectFactory.getObject().sendAction(8530, sb.length(), sb.toString());

        return 0;
    }

    /**
     * 获取音量(DLNA配对的设备)
     *
     * @param strSessionID sessionID
     * @param actionCallback 回调函数
     * @return 处理结果代码
     */
    public int getVolumn(String strSessionID, IDLNAActionCallback actionCallback)
    {
        // Queries the Master channel; the reply value comes back under the key "currentvolumn".
        if (mbStatus == false)
        { // DLNA未初始化
            return ERR_DLNA_NOTINIT;
        }
        if (mCallbackMap.size() > INT_LOADERREQNUM_MAX)
        { // DLNA处理过快
            return ERR_REQUEST_OVERFLOW;
        }

        String strUDN = null;
        try
        {
            strUDN = mPairDMR.getUDN();
        }
        catch (Exception e)
        {
            return ERR_DEVICE_OFFLINE;
        }
        if (null == strUDN)
        {
            return ERR_DEVICE_OFFLINE;
        }

        if (null == strSessionID)
        {
            strSessionID = UUID.randomUUID().toString();
        }

        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        sb.append("<request>");
        sb.append("<SessionID>");
        sb.append(strSessionID);
        sb.append("</SessionID>");
        sb.append("<devudn>");
        sb.append(strUDN);
        sb.append("</devudn>");
        sb.append("<InstanceID>");
        sb.append("0");
        sb.append("</InstanceID>");
        sb.append("<Channel>");
        sb.append("Master");
        sb.append("</Channel>");
        sb.append("</request>");

        // 放入回调缓存中
        ActionCollection ac = new ActionCollection(ActionCollection.DLNAACTION_2DMR_GETVOLUMN, System
                .currentTimeMillis(), actionCallback);
        mCallbackMap.put(strSessionID, ac);
        DLNAObjectFactory.getObject().sendAction(8512, sb.length(), sb.toString());
        return 0;
    }

    /**
     * 获取历史记录(DLNA配对的设备)
     *
     * @param strObjectID 对象ID
     * @param strType 类型
     * @param actionCallback 回调函数
     * @return 处理结果代码
     */
    public int getBookmark(String strObjectID, String strType, DMS mediaServer, Map<String, String> reqParams,
            String strSessionID, IDLNAActionCallback actionCallback)
    {
        // Targets a DMS rather than a DMR: mediaServer when given, otherwise the paired DMS, and
        // ERR_DEVICE_OFFLINE when neither exists. The user ID is read from local user info at call
        // time, and "public" is used when none is stored.
        if (null == strObjectID || null == strType)
        {
            return ERR_PARAM_INVALID;
        }
        if (mbStatus == false)
        { // DLNA未初始化
            return ERR_DLNA_NOTINIT;
        }
        if (mCallbackMap.size() > INT_LOADERREQNUM_MAX)
        { // DLNA处理过快
            return ERR_REQUEST_OVERFLOW;
        }

        String strUDN = null;
        try
        {
            // A null mediaServer with no paired DMS throws NullPointerException here, which
            // becomes ERR_DEVICE_OFFLINE.
            strUDN = (null == mediaServer) ? mPairDMS.getUDN() : mediaServer.getUDN();
        }
        catch (Exception e)
        {
            return ERR_DEVICE_OFFLINE;
        }
        if (null == strUDN)
        {
            return ERR_DEVICE_OFFLINE;
        }

        if (null == strSessionID)
        {
            strSessionID = UUID.randomUUID().toString();
        }

        String strUser = AccessLocalInfo.getUserInfoValueDirectly("UserID");
        if (null == strUser)
        {
            strUser = "public";
        }

        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        sb.append("<request>");
        sb.append("<SessionID>");
        sb.append(strSessionID);
        sb.append("</SessionID>");
        sb.append("<devudn>");
        sb.append(strUDN);
        sb.append("</devudn>");
        sb.append("<ObjectID>");
        sb.append(strObjectID);
        sb.append("</ObjectID>");
        sb.append("<pstUser>");
        sb.append(strUser);
        sb.append("</pstUser>");
        sb.append("<strType>");
        sb.append(strType);
        sb.append("</strType>");
        sb.append("</request>");

        // 放入回调缓存中
        ActionCollection ac = new ActionCollection(ActionCollection.DLNAACTION_2DMS_GETBOOKMARK, System
                .currentTimeMillis(), actionCallback);
        mCallbackMap.put(strSessionID, ac);
        // The reply's breakpoint value is returned under "breakpoint".
        DLNAObjectFactory.getObject().sendAction(8518, sb.length(), sb.toString());
        return 0;
    }

    /**
     * 设置是否仅关注配对终端
     *
     * @param carePairOnly 是否仅关注配对终端
     */
    public void setCarePairOnly(boolean carePairOnly)
    {
        // Stopping first and then starting restarts the cycle: the next beat comes a full 30 s
        // after this call, and the retry counter is reset. Passing false leaves the heartbeat
        // stopped until a later true, or an init with the flag set.
        this.mbCarePairOnly = carePairOnly;
        if (mbHeartbeatFlag)
        {
            this.stopDLNAHeartbeat();
        }
        if (this.mbCarePairOnly)
        {
            this.startDLNAHeartbeat();
        }
    }

    @Override
    protected void finalize() throws Throwable
    {
        // Releases what initCommonOperation set up: the heartbeat, the listener on the native
        // object and the connectivity receiver. mHandler is static, so nulling it affects the
        // whole class.
        stopDLNAHeartbeat();
        DLNAObjectFactory.getObject().unregisterListener(mDLNAListener);
        mHandler = null;
        mAppContext.unregisterReceiver(mConnectivityReceiver);
        super.finalize();
    }

    /**
     * Builds the native-event listener and the heartbeat loader but starts nothing; registration
     * and the heartbeat begin in initCommonOperation. Field initializers such as mDMRList,
     * mDMSList and the runnables run before this body, although they are declared further down.
     */
    public SDKDLNAMgr()
    {
        mCallbackMap = new HashMap<String, ActionCollection>();

        mDLNAListener = new OnDLNAEventListener() {
            public void onNotify(DLNAEvent event)
            {
                // Every call sets mbStatus, even one with a null event or an init-failure event.
                // This and initRunnable are the only places that set it true.
                mbStatus = true;
                if (null == event)
                {
                    LogEx.d(LOG_TAG, "get dlna event null");
                    return;
                }
                LogEx.d(LOG_TAG, "get dlna event:" + event);
                if (event.getEvent() == null)
                {
                    LogEx.d(LOG_TAG, "dlna event is null");
                    return;
                }

                LogEx.i(LOG_TAG, "dlna event [" + event.getEvent() + "]");

                final Map<String, String> rspParams = new HashMap<String, String>();
                // Device events carry the whole device-list XML as their object, and that same
                // string is reported to the listener under the key "UDN".
                if (event.getEvent().equals("dlna.device.online")
                        || event.getEvent().equals("dlna.device.offline"))
                {
                    // A device event shows the native side is answering, so the heartbeat retry
                    // count starts over.
                    resetRetryCnt();
                    // A null object means no devices: both lists and both pairings are cleared.
                    if (event.getObject() == null)
                    {
                        mDMRList.clear();
                        mDMSList.clear();
                        mPairDMR = null;
                        mPairDMS = null;
                    }
                    else
                    {
                        LogEx.i(LOG_TAG, "dlna event object : " + event.getObject().toString());
                        refreshDeviceList(event.getObject().toString());
                    }
                    if (event.getObject() != null)
                    {
                        rspParams.put("UDN", event.getObject().toString());
                    }
                    else
                    {
                        rspParams.put("UDN", null);
                    }
                }
                else if (event.getEvent().equals("dlna.initilize.failed"))
                {
                    // Acted on only while an init is pending. The timeout runnable is cancelled so
                    // the caller gets a single result. mbIniting is cleared inside the posted
                    // runnable, after the callback, so a new initDLNA is refused until then.
                    if (mbIniting)
                    {
                        mHandler.removeCallbacks(initRunnable);
                        if (null != mInitCallback)
                        {
                            mHandler.post(new Runnable() {
                                public void run()
                                {
                                    // The event's arg0 and arg1 are passed straight through as the
                                    // result code and message.
                                    mInitCallback.onInitDLNAReturn(event.getArg0(), event.getArg1());
                                    mbIniting = false;
                                }
                            });
                        }
                        else
                        {
                            mbIniting = false;
                        }
                    }
                }
                else
                {
                    // 通过回调返回
                    String sessionID = event.getArg1();
                    // For replies, arg1 holds the session ID; remove makes each pending request
                    // answered at most once.
                    ActionCollection ac = mCallbackMap.remove(sessionID);
                    if (null != ac)
                    {
                        // Matched replies return here without reaching the notify listener.
                        // parseDLNAEvent calls the action callback directly on the thread that
                        // called onNotify, not through mHandler.
                        parseDLNAEvent(sessionID, ac, (String) event.getObject());
                        return;
                    }
                    else
                    {
                        // 主动上报
                        rspParams.put(event.getEvent(), (String) event.getObject());
                    }
                }
                // Online and offline events go out with their own ids. Every other event that gets
                // here goes out as DLNA_NOTIFY_UNKNOW: an unmatched report carries its event name
                // mapped to its object, and an init failure carries an empty map. rspParams is not
                // changed after posting.
                if (null != mNotifyCallback)
                {
                    if (event.getEvent().equals("dlna.device.online"))
                    {
                        mHandler.post(new Runnable() {

                            public void run()
                            {
                                mNotifyCallback.onDLNANotify(DLNA_NOTIFY_DEVICE_ONLINE, rspParams);
                            }
                        });

                    }
                    else if (event.getEvent().equals("dlna.device.offline"))
                    {
                        mHandler.post(new Runnable() {

                            public void run()
                            {
                                mNotifyCallback.onDLNANotify(DLNA_NOTIFY_DEVICE_OFFLINE, rspParams);
                            }
                        });

                    }
                    else
                    {
                        mHandler.post(new Runnable() {

                            public void run()
                            {
                                mNotifyCallback.onDLNANotify(DLNA_NOTIFY_UNKNOW, rspParams);
                            }
                        });
                    }
                }
            }

            // The caller has already removed the pending entry, so a null response or a request
            // queued without a callback is dropped for good. Each action code selects the response
            // bean that DomParser fills from the XML; if parsing yields null, the caller is never
            // answered. DLNAACTION_2DMR_SETAVTRANSPORTURI has no branch, and none of the requests
            // here queue it.
            private void parseDLNAEvent(String sessionID, ActionCollection ac, String response)
            {
                if (null == response)
                {
                    return;
                }
                IDLNAActionCallback callback = ac.getCallback();
                if (null == callback)
                {
                    return;
                }

                switch (ac.getAction())
                {
                    case ActionCollection.DLNAACTION_2DMR_GETCHANNEL:
                    {
                        // getBytes uses the platform default charset before DomParser reads the
                        // stream.
                        ByteArrayInputStream sis = new ByteArrayInputStream(response.getBytes());
                        response res = (response) DomParser.parse2Bean(sis, response.class);
                        if (null == res)
                        {
                            return;
                        }

                        String returncode = res.getReturncode();
                        String errormsg = res.getErrormsg();
                        // returncode and errormsg are passed both as arguments and inside the map,
                        // so callers can read either.
                        Map<String, String> resParams = new HashMap();
                        resParams.put("returncode", returncode);
                        resParams.put("errormsg", errormsg);
                        resParams.put("channelcode", res.getChannelcode());
                        callback.onDLNAResponse(sessionID, returncode, errormsg, resParams);
                        break;
                    }
                    case ActionCollection.DLNAACTION_2DMR_GETTRANSPORT:
                    {
                        ByteArrayInputStream sis = new ByteArrayInputStream(response.getBytes());
                        com.talletia.iptvclient.android.androidsdk.operation.dlna.bean.currentinfo.transport.response res = (com.talletia.iptvclient.android.androidsdk.operation.dlna.bean.currentinfo.transport.response) DomParser
                                .parse2Bean(
                                        sis,
                                        com.talletia.iptvclient.android.androidsdk.operation.dlna.bean.currentinfo.transport.response.class);
                        if (null == res)
                        {
                            return;
                        }

                        String returncode = res.getReturncode();
                        String errormsg = res.getErrormsg();
                        Map<String, String> resParams = new HashMap();
                        resParams.put("returncode", returncode);
                        resParams.put("errormsg", errormsg);

                        resParams.put("CurrentTransportState", res.getCurrentTransportState());
                        resParams.put("CurrentTransportStatus", res.getCurrentTransportStatus());
                        resParams.put("CurrentSpeed", res.getCurrentSpeed());

                        callback.onDLNAResponse(sessionID, returncode, errormsg, resParams);
                        break;
                    }
                    case ActionCollection.DLNAACTION_2DMR_GETPOSITION:
                    {
                        ByteArrayInputStream sis = new ByteArrayInputStream(response.getBytes());
                        com.talletia.iptvclient.android.androidsdk.operation.dlna.bean.currentinfo.position.response res = (com.talletia.iptvclient.android.androidsdk.operation.dlna.bean.currentinfo.position.response) DomParser
                                .parse2Bean(
                                        sis,
                                        com.talletia.iptvclient.android.androidsdk.operation.dlna.bean.currentinfo.position.response.class);
                        if (null == res)
                        {
                            return;
                        }

                        String returncode = res.getReturncode();
                        String errormsg = res.getErrormsg();
                        Map<String, String> resParams = new HashMap();
                        resParams.put("returncode", returncode);
                        resParams.put("errormsg", errormsg);

                        resParams.put("Track", res.getTrack());
                        resParams.put("TrackDuration", res.getTrackDuration());
                        resParams.put("TrackMetaData", res.getTrackMetaData());
                        resParams.put("TrackURI", res.getTrackURI());
                        resParams.put("RelTime", res.getRelTime());
                        resParams.put("AbsTime", res.getAbsTime());
                        resParams.put("RelCount", res.getRelCount());
                        resParams.put("AbsCount", res.getAbsCount());

                        callback.onDLNAResponse(sessionID, returncode, errormsg, resParams);
                        break;
                    }
                    case ActionCollection.DLNAACTION_2DMR_GETVOLUMN:
                    {
                        ByteArrayInputStream sis = new ByteArrayInputStream(response.getBytes());
                        com.talletia.iptvclient.android.androidsdk.operation.dlna.bean.currentinfo.volumn.response res = (com.talletia.iptvclient.android.androidsdk.operation.dlna.bean.currentinfo.volumn.response) DomParser
                                .parse2Bean(
                                        sis,
                                        com.talletia.iptvclient.android.androidsdk.operation.dlna.bean.currentinfo.volumn.response.class);
                        if (null == res)
                        {
                            return;
                        }

                        String returncode = res.getReturncode();
                        String errormsg = res.getErrormsg();
                        Map<String, String> resParams = new HashMap();
                        resParams.put("returncode", returncode);
                        resParams.put("errormsg", errormsg);

                        resParams.put("currentvolumn", res.getCurrentVolume());
                        callback.onDLNAResponse(sessionID, returncode, errormsg, resParams);
                        break;
                    }
                    case ActionCollection.DLNAACTION_2DMR_SENDKEYCODE:
                    {
                        ByteArrayInputStream sis = new ByteArrayInputStream(response.getBytes());
                        com.talletia.iptvclient.android.androidsdk.operation.dlna.bean.operation.keycode.response res = (com.talletia.iptvclient.android.androidsdk.operation.dlna.bean.operation.keycode.response) DomParser
                                .parse2Bean(
                                        sis,
                                        com.talletia.iptvclient.android.androidsdk.operation.dlna.bean.operation.keycode.response.class);
                        if (null == res)
                        {
                            return;
                        }

                        String returncode = res.getReturncode();
                        String errormsg = res.getErrormsg();
                        Map<String, String> resParams = new HashMap();
                        resParams.put("returncode", returncode);
                        resParams.put("errormsg", errormsg);

                        callback.onDLNAResponse(sessionID, returncode, errormsg, resParams);
                        break;
                    }
                    // Bind and send-content replies share one response bean and yield only
                    // returncode and errormsg.
                    case ActionCollection.DLNAACTION_2DMR_BINDDEVICE:
                    case ActionCollection.DLNAACTION_2DMR_SENDCONTENT:
                    {
                        ByteArrayInputStream sis = new ByteArrayInputStream(response.getBytes());
                        com.talletia.iptvclient.android.androidsdk.operation.dlna.bean.operation.content.response res = (com.talletia.iptvclient.android.androidsdk.operation.dlna.bean.operation.content.response) DomParser
                                .parse2Bean(
                                        sis,
                                        com.talletia.iptvclient.android.androidsdk.operation.dlna.bean.operation.content.response.class);
                        if (null == res)
                        {
                            return;
                        }

                        String returncode = res.getReturncode();
                        String errormsg = res.getErrormsg();
                        Map<String, String> resParams = new HashMap();
                        resParams.put("returncode", returncode);
                        resParams.put("errormsg", errormsg);

                        callback.onDLNAResponse(sessionID, returncode, errormsg, resParams);
                        break;
                    }
                    case ActionCollection.DLNAACTION_2DMR_SENDPLAY:
                    {
                        ByteArrayInputStream sis = new ByteArrayInputStream(response.getBytes());
                        com.talletia.iptvclient.android.androidsdk.operation.dlna.bean.operation.play.response res = (com.talletia.iptvclient.android.androidsdk.operation.dlna.bean.operation.play.response) DomParser
                                .parse2Bean(sis,
                                        com.talletia.iptvclient.android.androidsdk.operation.dlna.bean.operation.play.response.class);
                        if (null == res)
                        {
                            return;
                        }

                        String returncode = res.getReturncode();
                        String errormsg = res.getErrormsg();
                        Map<String, String> resParams = new HashMap();
                        resParams.put("returncode", returncode);
                        resParams.put("errormsg", errormsg);

                        callback.onDLNAResponse(sessionID, returncode, errormsg, resParams);
                        break;
                    }
                    case ActionCollection.DLNAACTION_2DMR_SENDXML:
                    {
                        // SENDXML replies are not parsed: the raw string comes back under
                        // "RawData", with return code "0" and an empty message.
                        Map<String, String> resParams = new HashMap();
                        resParams.put("RawData", response);
                        callback.onDLNAResponse(sessionID, "0", "", resParams);
                        break;
                    }
                    case ActionCollection.DLNAACTION_2DMS_GETBOOKMARK:
                    {
                        ByteArrayInputStream sis = new ByteArrayInputStream(response.getBytes());
                        com.talletia.iptvclient.android.androidsdk.operation.dlna.bean.service.bookmark.response res = (com.talletia.iptvclient.android.androidsdk.operation.dlna.bean.service.bookmark.response) DomParser
                                .parse2Bean(
                                        sis,
                                        com.talletia.iptvclient.android.androidsdk.operation.dlna.bean.service.bookmark.response.class);
                        if (null == res)
                        {
                            return;
                        }

                        String returncode = res.getReturncode();
                        String errormsg = res.getErrormsg();
                        Map<String, String> resParams = new HashMap();
                        resParams.put("returncode", returncode);
                        resParams.put("errormsg", errormsg);
                        resParams.put("breakpoint", res.getBreakpoint());
                        callback.onDLNAResponse(sessionID, returncode, errormsg, resParams);
                        break;
                    }
                }
            }

            // Rebuilds mDMRList and mDMSList from the device-list XML and looks for each previous
            // pairing among the new entries. An empty string or unparsable XML clears both lists
            // and both pairings. A missing DMR or DMS section clears only that kind.
            private void refreshDeviceList(String response)
            {
                if (null == response || "".equals(response))
                {
                    mDMRList.clear();
                    mDMSList.clear();
                    mPairDMR = null;
                    mPairDMS = null;
                    return;
                }

                ByteArrayInputStream sis = new ByteArrayInputStream(response.getBytes());
                DeviceListRes res = (DeviceListRes) DomParser.parse2Bean(sis, DeviceListRes.class);
                if (null == res)
                {
                    mDMRList.clear();
                    mDMSList.clear();
                    mPairDMR = null;
                    mPairDMS = null;
                    return;
                }

                // 重设DMRList
                DMRDeviceListRes dmrDeviceListRes = res.getDMRDeviceListRes();
                if (null == dmrDeviceListRes)
                {
                    mDMRList.clear();
                    mPairDMR = null;
                }
                else
                {
                    // 缓存上一个mPairDMR
                    String preMacAddress = null, preUDN = null;
                    // The previous pairing's MAC and UDN are copied out first, because each item
                    // becomes a new DMR object and the old object is never kept.
                    DMR preDMR = mPairDMR;
                    if (null == preDMR)
                    {
                        LogEx.d(LOG_TAG, "Pre mPairDMR is null.");
                    }
                    else
                    {
                        preMacAddress = preDMR.getMacAddress();
                        preUDN = preDMR.getUDN();
                    }
                    DeviceItem[] items = dmrDeviceListRes.getDeviceItem();

                    if (null == items)
                    {
                        mDMRList.clear();
                        mPairDMR = null;
                    }
                    else
                    {
                        ArrayList<DMR> alTemp = new ArrayList<DMR>();
                        boolean bPairFound = false;
                        // The loop does not stop at a match, so the last matching item wins.
                        // Example: the previous pair has MAC aa:bb and UDN u1; items [aa:bb, u2]
                        // and then [cc:dd, u1] both match, and the pair ends on the second. With
                        // no previous MAC only the UDN counts, compared ignoring case; with no
                        // previous pair nothing matches.
                        for (DeviceItem item : items)
                        {
                            if (null != item)
                            {
                                DMR dmr = new DMR();
                                LogEx.d(LOG_TAG, "DLNA dmr mac:" + item.getMacAddr() + " udn:" + item.getUDN()
                                        + " deviceid:" + item.getDeviceID());
                                dmr.setFriendlyName(item.getFriendlyName());
                                dmr.setUDN(item.getUDN());
                                dmr.setMacAddress(item.getMacAddr());
                                dmr.setUserID(item.getUserID());

                                dmr.setSTBName(item.getSTBName());
                                dmr.setSTBLanguage(item.getSTBLanguage());
                                dmr.setDeviceID(item.getDeviceID());


                                alTemp.add(dmr);
                                if (null == preMacAddress)
                                {
                                    // 无MAC，需要判断UDN
                                    if (null != dmr.getUDN() && dmr.getUDN().equalsIgnoreCase(preUDN))
                                    {
                                        LogEx.d(LOG_TAG, "Found selected DMR");
                                        mPairDMR = dmr;
                                        bPairFound = true;
                                    }
                                }
                                else
                                {
                                    // 优先MAC判断
                                    if (preMacAddress.equalsIgnoreCase(dmr.getMacAddress()))
                                    {
                                        LogEx.d(LOG_TAG, "Found selected DMR");
                                        mPairDMR = dmr;
                                        bPairFound = true;
                                    }
                                    // MAC不一致，还是继续判断UDN
                                    else if (null != dmr.getUDN() && dmr.getUDN().equalsIgnoreCase(preUDN))
                                    {
                                        LogEx.d(LOG_TAG, "Found selected DMR");
                                        mPairDMR = dmr;
                                        bPairFound = true;
                                    }
                                }
                            }

                        }
                        // A pairing whose device is gone from the new list is cleared here; the
                        // listener hears of it only through the device event's own notification.
                        if (!bPairFound)
                        {
                            mPairDMR = null;
                        }

                        // The new list is assigned after matching, so mPairDMR already points into
                        // it when it becomes visible.
                        mDMRList = alTemp;
                    }
                }

                // 重设DMSList
                DMSDeviceListRes dmsDeviceListRes = res.getDMSDeviceListRes();
                if (null == dmsDeviceListRes)
                {
                    mDMSList.clear();
                    mPairDMS = null;
                }
                else
                {
                    // 缓存上一个mPairDMS
                    String preMacAddress = null, preUDN = null;
                    // Same rules as the DMR pass: MAC first, then UDN, the last match wins, and an
                    // unmatched pairing is cleared.
                    DMS preDMS = mPairDMS;
                    if (null == preDMS)
                    {
                        LogEx.d(LOG_TAG, "Pre mPairDMS is null.");
                    }
                    else
                    {
                        preMacAddress = preDMS.getMacAddress();
                        preUDN = preDMS.getUDN();
                    }
                    DeviceItem[] items = dmsDeviceListRes.getDeviceItem();

                    if (null == items)
                    {
                        mDMSList.clear();
                        mPairDMS = null;
                    }
                    else
                    {
                        ArrayList<DMS> alTemp = new ArrayList<DMS>();
                        boolean bPairFound = false;
                        for (DeviceItem item : items)
                        {
                            if (null != item)
                            {
                                DMS dms = new DMS();
                                LogEx.d(LOG_TAG, "DLNA dms mac:" + item.getMacAddr() + " udn:" + item.getUDN());
                                dms.setFriendlyName(item.getFriendlyName());
                                dms.setUDN(item.getUDN());
                                dms.setMacAddress(item.getMacAddr());
                                dms.setUserID(item.getUserID());

                                dms.setSTBName(item.getSTBName());
                                dms.setSTBLanguage(item.getSTBLanguage());
                                dms.setDeviceID(item.getDeviceID());

                                alTemp.add(dms);
                                if (null == preMacAddress)
                                {
                                    // 无MAC，需要判断UDN
                                    if (null != dms.getUDN() && dms.getUDN().equalsIgnoreCase(preUDN))
                                    {
                                        LogEx.d(LOG_TAG, "Found selected DMS");
                                        mPairDMS = dms;
                                        bPairFound = true;
                                    }
                                }
                                else
                                {
                                    // 优先MAC判断
                                    if (preMacAddress.equalsIgnoreCase(dms.getMacAddress()))
                                    {
                                        LogEx.d(LOG_TAG, "Found selected DMS");
                                        mPairDMS = dms;
                                        bPairFound = true;
                                    }
                                    // MAC不一致，还是继续判断UDN
                                    else if (null != dms.getUDN() && dms.getUDN().equalsIgnoreCase(preUDN))
                                    {
                                        LogEx.d(LOG_TAG, "Found selected DMS");
                                        mPairDMS = dms;
                                        bPairFound = true;
                                    }
                                }
                            }

                        }
                        if (!bPairFound)
                        {
                            mPairDMS = null;
                        }

                        mDMSList = alTemp;
                    }
                }
            }
        };

        // Each time heartbeatRunnable calls load(), the loader sends message code 8514 with the
        // paired DMR's UDN; showView then receives the result.
        mHeartbeatLoader = new HeartbeatLoader(new ArrayList<String>(), 8514);
        mHeartbeatLoader.setIsDoUIInterfaceInstanceFlag(false);
    }

    /**
     * Created and registered once, on the first init that has a Context; later inits reuse it.
     */
    private BroadcastReceiver mConnectivityReceiver;
    private OnDLNAEventListener mDLNAListener;

    /**
     * Posted by initCommonOperation INIT_TIMEOUT (5 s) ahead and cancelled by an init-failure
     * event. Rather than waiting for a success event, it polls getInitStatus after the delay. True
     * reports "0" and sets mbStatus; false reports ERR_DLNAINIT_FAILED as text. Either way it
     * clears mbIniting.
     */
    private Runnable initRunnable = new Runnable() {
        public void run()
        {
            LogEx.d(LOG_TAG, "DLNA init timeout. Susposed over.");
            if (DLNAObjectFactory.getObject().getInitStatus())
            {
                if (null != mInitCallback)
                {
                    mInitCallback.onInitDLNAReturn(Integer.toString(0), "DLNA initlized success!");
                }
                mbStatus = true;
            }
            else
            {
                if (null != mInitCallback)
                {
                    mInitCallback.onInitDLNAReturn(Integer.toString(ERR_DLNAINIT_FAILED), "DLNA initlized Failed!");
                }
            }
            mbIniting = false;
        }
    };

    /**
     * Reposts itself every HEARTBEAT_INTERVAL (30 s) while mbHeartbeatFlag is set. A round with no
     * paired DMR sends nothing but keeps the cycle going, so a later pairing is picked up within
     * 30 s.
     */
    private Runnable heartbeatRunnable = new Runnable() {
        public void run()
        {
            LogEx.d(LOG_TAG, "start dlna heatbeat:" + mbHeartbeatFlag);
            if (null != mPairDMR)
            {
                mHeartbeatLoader.load();
            }
            if (mbHeartbeatFlag)
            {
                mHandler.postDelayed(this, HEARTBEAT_INTERVAL);
            }
            LogEx.d(LOG_TAG, "end dlna heatbeat");
        }
    };

    /**
     * Pending callbacks are discarded without being called, and the pairings are cleared after the
     * lists.
     */
    private void clearCache()
    {
        synchronized (mDMRList)
        {
            // 清空列表
            mDMRList.clear();
        }
        synchronized (mDMSList)
        {
            mDMSList.clear();
        }
        synchronized (mCallbackMap)
        {
            mCallbackMap.clear();
        }
        mPairDMR = null;
        mPairDMS = null;
    }

    /**
     * mbHeartbeatFlag keeps a second call from posting a second cycle; the first beat comes one
     * interval after the start, not at once.
     */
    private void startDLNAHeartbeat()
    {
        if (mbHeartbeatFlag)
        {
            return;
        }
        mbHeartbeatFlag = true;
        resetRetryCnt();
        mHandler.postDelayed(heartbeatRunnable, HEARTBEAT_INTERVAL);
    }

    /**
     * removeCallbacks cancels only the next scheduled beat; a heartbeat request already sent can
     * still reach showView.
     */
    private void stopDLNAHeartbeat()
    {
        if (!mbHeartbeatFlag)
        {
            return;
        }
        mbHeartbeatFlag = false;
        resetRetryCnt();
        mHandler.removeCallbacks(heartbeatRunnable);
    }

    /**
     * Created with the object and replaced by refreshDeviceList; clearCache, generateDMROffline,
     * generateDMSOffline and the listener empty them in place.
     */
    private ArrayList<DMR> mDMRList = new ArrayList<DMR>();
    private ArrayList<DMS> mDMSList = new ArrayList<DMS>();

    private void resetRetryCnt()
    {
        miRetryCnt = 0;
    }

    /**
     * Failures less than 30 s after the last counted one are treated as the same batch and
     * ignored. Counted failures raise miRetryCnt to 3; the fourth counted failure resets
     * everything. Example: timeouts at 0, 10, 40, 75 and 110 s are counted at 0, 40 and 75 s
     * (count 1, 2, 3), the one at 10 s is ignored, and 110 s triggers the reset.
     */
    private void dealHeartbeatFailed()
    {
        long lTemp = System.currentTimeMillis();
        if (lTemp > mlHeartbeatTimeStamp && lTemp - mlHeartbeatTimeStamp < 30 * 1000)
        {
            // 同一批处理
            return;
        }
        mlHeartbeatTimeStamp = lTemp;

        if (miRetryCnt >= INT_RETURYCNT_MAX)
        {
            LogEx.w(LOG_TAG, "Heatbeat failed final! dlna may not alive!");
            // The reset marks DLNA as down, drops both pairings with offline notifications and
            // restarts the native object. mbStatus stays false until the next onNotify call.
            mbStatus = false;
            miRetryCnt = 0;
            generateDMROffline();
            generateDMSOffline();
            DLNAObjectFactory.getObject().uninitilize();
            DLNAObjectFactory.getObject().initilize();
        }
        else
        {
            miRetryCnt++;
            LogEx.d(LOG_TAG, "Heatbeat failed[" + miRetryCnt + "]");
        }
    }

    /**
     * The UDN is read before mPairDMR is cleared so it can be reported; no notification is sent
     * when nothing was paired.
     */
    private void generateDMROffline()
    {
        DMR dmrTemp = mPairDMR;
        String paidUdn = null;
        boolean hadPairedDMR = false;
        if (null == dmrTemp)
        {
            LogEx.w(LOG_TAG, "mPairDMR already null.");
        }
        else
        {
            hadPairedDMR = true;
            paidUdn = dmrTemp.getUDN();
        }
        mPairDMR = null;

        synchronized (mDMRList)
        {
            // 清空列表
            mDMRList.clear();
        }

        if (hadPairedDMR)
        {
            if (null != mNotifyCallback)
            {
                LogEx.i(LOG_TAG, "Notify paired dmr offline");
                final Map<String, String> rspParams = new HashMap<String, String>();
                rspParams.put("UDN", paidUdn);
                mHandler.post(new Runnable() {

                    public void run()
                    {
                        mNotifyCallback.onDLNANotify(DLNA_NOTIFY_DEVICE_OFFLINE, rspParams);
                    }
                });
            }
        }
    }

    /**
     * Reports with the same DLNA_NOTIFY_DEVICE_OFFLINE id as a DMR, so the listener can tell the
     * two apart only by the UDN.
     */
    private void generateDMSOffline()
    {
        DMS dmrTemp = mPairDMS;
        boolean hadPairedDMR = false;
        String paidUdn = null;
        if (null == dmrTemp)
        {
            LogEx.w(LOG_TAG, "mPairDMS already null.");
        }
        else
        {
            hadPairedDMR = true;
            paidUdn = dmrTemp.getUDN();
        }
        mPairDMS = null;

        synchronized (mDMSList)
        {
            // 清空列表
            mDMSList.clear();
        }

        if (hadPairedDMR)
        {
            if (null != mNotifyCallback)
            {
                LogEx.i(LOG_TAG, "Notify paired dms offline");
                final Map<String, String> rspParams = new HashMap<String, String>();
                rspParams.put("UDN", paidUdn);
                mHandler.post(new Runnable() {

                    public void run()
                    {
                        mNotifyCallback.onDLNANotify(DLNA_NOTIFY_DEVICE_OFFLINE, rspParams);
                    }
                });
            }
        }
    }

    /**
     * Connects the heartbeat to the CommonDataLoader request and response cycle: getRequest builds
     * the request from the current pairing, and showView judges the result.
     */
    class HeartbeatLoader extends CommonDataLoader
    {

        public HeartbeatLoader(List<String> list, int msgid)
        {
            super(list, msgid);

        }

        @Override
        public void showView(BaseRequest request, BaseResponse response)
        {
            // With pair monitoring off, this reply is still handled, but no further beats are
            // scheduled.
            if (!mbCarePairOnly)
            {
                stopDLNAHeartbeat(); // 关闭发送
            }
            LogEx.d(LOG_TAG, "dlna heartbeat response! ");
            // Only the timeout code counts as a failure. Every other result code, errors included,
            // resets the retry counter, since the device answered.
            int iRetCode = response.getResultCode();
            String propt = response.getErrorMsg();
            // 1700000003: 请求超时
            if (1700000003 == iRetCode)
            {
                LogEx.d(LOG_TAG, "get heartbeat timeout! " + propt + "[" + iRetCode + "]");
                dealHeartbeatFailed();
            }
            else
            {
                LogEx.d(LOG_TAG, "get heartbeat: " + propt + "[" + iRetCode + "]");
                resetRetryCnt();
            }

        }

        @Override
        public BaseRequest getRequest()
        {
            // mPairDMR is read once into a local, so an unpairing on another thread between the
            // check and the use cannot null it; with no pairing, null is returned instead of a
            // request.
            DMR dmr = mPairDMR;
            if (null == dmr)
            {
                LogEx.e(LOG_TAG, "heartbeat - DMR is null. Stop heartbeat");
                return null;
            }
            LogEx.d(LOG_TAG, "heartbeat - MAC[" + dmr.getMacAddress() + "] UDN[" + dmr.getUDN() + "]");
            BaseRequest req = new BaseRequest();
            // Same message code and fields as getChannelInfo, sent here as a parameter map instead
            // of an XML body.
            req.setMsgCode(8514);
            Map<String, String> params = req.getRequestParamsMap();
            params.put("devudn", dmr.getUDN());
            params.put("InstanceID", Integer.toString(0));
            return req;
        }

        @Override
        public void resetView()
        {
        }
    }

    /**
     * With a Context, this resolves the local IP from the active network, keeps the application
     * context and registers the connectivity receiver once; without one, it uses the cached
     * mLocalIP. It then creates the native object, registers the event listener, restarts the
     * heartbeat when pair-only monitoring is on, and posts the init check. It returns
     * ERR_DLNAINIT_NOIP, with mbIniting cleared, when there is no active network or the lookup
     * throws.
     */
    private int initCommonOperation(Context context)
    {
        if (null != context)
        {
            try
            {
                ConnectivityManager connecManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);

                NetworkInfo network = connecManager.getActiveNetworkInfo();
                if (null == network)
                {
                    LogEx.d(LOG_TAG, "getActiveNetworkInfo is null");
                    mbIniting = false;
                    return ERR_DLNAINIT_NOIP;
                }
                // Only Wi-Fi and mobile networks update mLocalIP. Any other type keeps the IP from
                // an earlier init, which is still null on a first one.
                if (network.getType() == ConnectivityManager.TYPE_WIFI)
                {
                    mLocalIP = new ClientNetworkInfo().getLocalIP((WifiManager) context
                            .getSystemService(Context.WIFI_SERVICE));
                    LogEx.d(LOG_TAG, "network is switch to WIFI");
                }
                else if (network.getType() == ConnectivityManager.TYPE_MOBILE)
                {
                    mLocalIP = new ClientNetworkInfo().getLocalIPAddress();

                    LogEx.d(LOG_TAG, "network is switch to mobile");
                }
                LogEx.d(LOG_TAG, "get local ip address:" + mLocalIP);
            }
            catch (Exception e)
            {
                LogEx.d(LOG_TAG, "handleMessage error :" + e.getMessage());
                StackTraceElement[] st = e.getStackTrace();
                for (StackTraceElement ste : st)
                {
                    LogEx.d(LOG_TAG, ste.toString());
                }
                mbIniting = false;
                return ERR_DLNAINIT_NOIP;
            }
            // The application context, not the caller's, holds the receiver registration, and
            // finalize unregisters through it.
            mAppContext = context.getApplicationContext();
            if (mConnectivityReceiver == null)
            {
                mConnectivityReceiver = new BroadcastReceiver() {
                    public void onReceive(Context context, Intent intent)
                    {
                        // Runs on every connectivity change, disconnects included. The cache is
                        // cleared first, so lists, pairings and pending callbacks are dropped even
                        // when no new network follows. A connected Wi-Fi or mobile network then
                        // recreates the native object with the new IP and the settings stored by
                        // the last init.
                        if (context == null)
                        {
                            return;
                        }

                        ConnectivityManager connectivityManager = (ConnectivityManager) context
                                .getSystemService(Context.CONNECTIVITY_SERVICE);

                        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                        clearCache();
                        if (info != null)
                        {
                            if (info.getType() == ConnectivityManager.TYPE_WIFI)
                            {

                                if (info.getState().equals(NetworkInfo.State.CONNECTED))
                                {
                                    try
                                    {
                                        mLocalIP = new ClientNetworkInfo().getLocalIP((WifiManager) context
                                                .getSystemService(Context.WIFI_SERVICE));
                                        DLNAObjectFactory.createObject(mLocalIP, multiHost, multiPort, userid,
                                                usertoken, opflag, needdlna, devflag, deviceid);
                                    }
                                    catch (Exception e)
                                    {
                                        LogEx.d(LOG_TAG, "handleMessage error :" + e.getMessage());
                                        StackTraceElement[] st = e.getStackTrace();
                                        for (StackTraceElement ste : st)
                                        {
                                            LogEx.d(LOG_TAG, ste.toString());
                                        }
                                        return;
                                    }

                                }
                            }
                            else if (info.getType() == ConnectivityManager.TYPE_MOBILE)
                            {

                                if (info.getState().equals(NetworkInfo.State.CONNECTED))
                                {
                                    try
                                    {
                                        mLocalIP = new ClientNetworkInfo().getLocalIPAddress();
                                        DLNAObjectFactory.createObject(mLocalIP, multiHost, multiPort, userid,
                                                usertoken, opflag, needdlna, devflag, deviceid);
                                    }
                                    catch (Exception e)
                                    {
                                        LogEx.d(LOG_TAG, "handleMessage error :" + e.getMessage());
                                        StackTraceElement[] st = e.getStackTrace();
                                        for (StackTraceElement ste : st)
                                        {
                                            LogEx.d(LOG_TAG, ste.toString());
                                        }
                                        return;
                                    }

                                }
                            }
                            else
                            {
                                // Other network types stop here, after the cache has been cleared.
                                return;
                            }
                        }
                    }
                };

                IntentFilter filter = new IntentFilter();
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                filter.setPriority(1000);
                mAppContext.registerReceiver(mConnectivityReceiver, filter);
            }
        }

        // 初始化DMR对象
        DLNAObjectFactory.createObject(mLocalIP, multiHost, multiPort, userid, usertoken, opflag, needdlna, devflag,
                deviceid).registerListener(mDLNAListener);

        // Stopping before starting restarts the 30 s cycle and resets the retry count, even if a
        // heartbeat was left running by an earlier init.
        if (mbCarePairOnly)
        {
            stopDLNAHeartbeat();
            startDLNAHeartbeat();
        }
        // 超时任务
        mHandler.postDelayed(initRunnable, INIT_TIMEOUT);
        // 0 only means the start was issued; initRunnable reports the result after INIT_TIMEOUT
        // unless an init-failure event cancels it first.
        return 0;
    }

    /*----------------------------------接口定义----------------------------------*/

    /**
     * DLNA业务初始化回调函数接口定义
     */
    public static interface IInitDLNAListener
    {
        /**
         * * DLNA业务初始化回调函数
         *
         * @param strResultCode 返回结果代码,0为成功
         * @param strResultMsg 返回信息
         */
        public void onInitDLNAReturn(String strResultCode, String strResultMsg);
    }

    /**
     * DLNA业务通知回调函数接口定义
     */
    public static interface IDLNANotifyListener
    {
        /**
         * DLNA业务通知回调函数
         *
         * @param notifyID 通知类型
         * @param rspParams 返回参数
         */
        public void onDLNANotify(int notifyID, Map<String, String> rspParams);
    }

    /**
     * DLNA业务处理回调函数接口定义
     */
    public static interface IDLNAActionCallback
    {
        /**
         * DLNA业务处理回调函数
         *
         * @param sessionID sessionID
         * @param returnCode 返回结果代码
         * @param rspParams 返回参数
         */
        public void onDLNAResponse(String sessionID, String returnCode, String returnMsg, Map<String, String> rspParams);
    }

    /**
     * A pending request. action picks the parse branch in parseDLNAEvent, callback receives the
     * parsed result, and time holds System.currentTimeMillis() from when the request was queued.
     */
    class ActionCollection
    {
        /**
         * The switch in parseDLNAEvent tells actions apart by these values, so each must stay
         * distinct.
         */
        static final int DLNAACTION_2DMR_GETCHANNEL = 0x01; // 获取频道播放信息
        static final int DLNAACTION_2DMR_GETTRANSPORT = 0x02; // 获取播放状态信息
        static final int DLNAACTION_2DMR_GETPOSITION = 0x03; // 播放进度
        static final int DLNAACTION_2DMR_GETVOLUMN = 0x04; // 音量
        static final int DLNAACTION_2DMR_SENDKEYCODE = 0x05; // 发送按键命令
        static final int DLNAACTION_2DMR_SENDCONTENT = 0x06; // 发送数据内容
        static final int DLNAACTION_2DMR_SENDPLAY = 0x07; // 播放
        /**
         * Has no parse branch, and playMediaWithURI sends its URI step without queuing an entry.
         */
        static final int DLNAACTION_2DMR_SETAVTRANSPORTURI = 0x08;
        static final int DLNAACTION_2DMR_SENDXML = 0x09; // 发送数据内容
        static final int DLNAACTION_2DMR_BINDDEVICE = 0x0A; // 绑定设备

        static final int DLNAACTION_2DMS_GETBOOKMARK = 0x0B; // 历史播放记录

        int action;
        long time;
        IDLNAActionCallback callback;

        public ActionCollection(int action, long time, IDLNAActionCallback callback)
        {
            this.action = action;
            this.time = time;
            this.callback = callback;
        }

        public int getAction()
        {
            return action;
        }

        public void setAction(int action)
        {
            this.action = action;
        }

        public long getTime()
        {
            return time;
        }

        public void setTime(long time)
        {
            this.time = time;
        }

        public IDLNAActionCallback getCallback()
        {
            return callback;
        }

        public void setCallback(IDLNAActionCallback callback)
        {
            this.callback = callback;
        }
    }
}
