/*
 * Keeps one shared map from session ID to a weakly held timeout callback and optional SessionData,
 * with expiry driven by TimerMgr calling onTimer. Sessions created with data and a positive
 * interval take their ID from TimerMgr.start. All other sessions take their ID from
 * SessionUtil.genSessionID and need startSession to arm a timer. When a timer fires, onTimer asks
 * the callback what to do. A false return, a collected callback or a missing entry leads to
 * finishSession, which stops the timer and removes the entry. Map access is synchronized on the
 * map itself.
 */
package com.talletia.iptvclient.android.androidsdk.common;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SessionMgr implements TimerMgr.ITimerMgr {

    public static final String LOG_TAG = "SessionMgr";
    
    ///////////////////////////////////////////////////////////////////////////
    //    定时器超时处理类接口
    ///////////////////////////////////////////////////////////////////////////
    public interface ISessionTimeOut {
        
        /**
         * Session超时处理方法
         * @param strSessionID Session ID
         * @return 返回false表示要自动结束Session
         */
        public boolean onSessionTimeOut(String strSessionID);
    }
    
    
    ///////////////////////////////////////////////////////////////////////////
    //    Session参数判断接口
    ///////////////////////////////////////////////////////////////////////////
    public interface ISessionUserData {
        
        /**
         * 是否是同一Session数据
         * @param obj0
         * @param obj1
         * @return true表示是同一Session数据
         */
        public boolean isSameSessionUserData(Object obj0, Object obj1);
    }
    
    ///////////////////////////////////////////////////////////////////////////
    //    Session附加数据类SessionData定义
    ///////////////////////////////////////////////////////////////////////////
    public static class SessionData {
        /**
         * 用户数据0
         */
        public Object m_objUserData = null;
        
        /**
         * 用户数据1
         */
        public Object m_objUserData1 = null;
        
        /**
         * 用户数据，保存Session时用到的参数0
         */
        public String m_strUserParam1 = null;
        
        /**
         * 用户数据，保存Session时用到的参数1
         */
        public String m_strUserParam2 = null;
        
        /**
         * 是否自动结束Session，true表示自动结束
         */
        public boolean m_bAutoFinishSession = true;
    }
    
    
    ///////////////////////////////////////////////////////////////////////////
    //    Session内部数据类InternalSessionData定义
    ///////////////////////////////////////////////////////////////////////////
    private class InternalSessionData {
        
        /**
         * Held weakly, so registering does not keep the handler alive; once it is collected, the
         * next timeout finishes the session.
         */
        public WeakReference<ISessionTimeOut> m_instanceISessionTimeOut = null;
        /**
         * This is null for sessions from the one-argument createSession until setSessionData fills
         * it, and getSessionIDBySessionUserData skips such entries.
         */
        public SessionData m_dataSession = null;
    }
    
    
    //    成员变量
    private static SessionMgr m_mgrSession = null;
    
    private Map<String, InternalSessionData> m_mapSessionData = null;
    
    /**
     * Default interval of 40 * 1000 = 40000, passed straight to TimerMgr by the overloads that
     * take no interval.
     */
    private int m_iTimerIimeoutInterval = 40 * 1000; // 默认的Session超时时长
    
    /**
     * 构造函数
     */
    public SessionMgr() {
        m_mapSessionData = new HashMap<String, InternalSessionData>();
    }
    
    /**
     * 获得SessionMgr对象单实例
     * @return SessionMgr对象
     */
    public static SessionMgr getInstance(){
        // The lock on the class makes concurrent first calls share one instance.
        synchronized(SessionMgr.class) {
            if (null != m_mgrSession) {
                return m_mgrSession;
            }
            
            m_mgrSession = new SessionMgr();
            
            return m_mgrSession;
        }
    }
    
    /**
     * 设置超时时长
     * @param iTimeout 超时时长
     */
    public void setTimeoutInterval(int iTimeout){
        // The value is not checked. A value of 0 or below makes the two-argument createSession
        // skip the timer and makes startSession(id) return false.
        m_iTimerIimeoutInterval = iTimeout;
    }
    
    /**
     * 获得超时时长
     * @return 超时时长
     */
    public int getTimeoutInterval() {
        return m_iTimerIimeoutInterval;
    }
    
    /**
     * 判断Session ID是否有效
     * @param strSessionID 需要判断的Session ID
     * @return true表示有效
     */
    public boolean isSessionValid(String strSessionID) {
        // IDs that StringUtil.isEmptyString rejects report false without touching the map.
        if (StringUtil.isEmptyString(strSessionID)) {
            return false;
        }
        
        synchronized(m_mapSessionData) {
            return m_mapSessionData.containsKey(strSessionID);
        }
    }

    /**
     * 创建Session，不保存数据，也不启动超时定时器
     * @param instanceISessionTimeOut Session超时回调接口
     * @return 创建的Session ID
     */
    public String createSession(ISessionTimeOut instanceISessionTimeOut) {
        InternalSessionData dataInternal = new InternalSessionData();
        dataInternal.m_instanceISessionTimeOut = new WeakReference<ISessionTimeOut>(instanceISessionTimeOut);
        dataInternal.m_dataSession = null;
        
        // No timer is armed here, so the entry stays until finishSession, or until startSession is
        // called and the timer expires.
        String strSessionID = SessionUtil.genSessionID();
        
        synchronized(m_mapSessionData) {
            m_mapSessionData.put(strSessionID, dataInternal);
        }
        
        LogEx.d(LOG_TAG, "createSession strSessionID = " + strSessionID);
        
        return strSessionID;
    }
    
    /**
     * 创建Session，并保存数据，超时时间使用默认的Session超时时间
     * @param instanceISessionTimeOut Session超时回调接口
     * @param dataSession Session保存的数据，不能为null
     * @return 创建的Session ID，null表示创建失败
     */
    public String createSession(ISessionTimeOut instanceISessionTimeOut,
            SessionData dataSession) {
        return createSession(instanceISessionTimeOut, dataSession, m_iTimerIimeoutInterval);
    }
    
    /**
     * 创建Session，并保存数据，超时时间为iSessionTimeoutInterval，小等于0时表示没有超时功能
     * @param instanceISessionTimeOut Session超时回调接口
     * @param dataSession Session保存的数据，不能为null
     * @param iSessionTimeoutInterval Session超时时间，小等于0时表示没有超时功能
     * @return 创建的Session ID，null表示创建失败
     */
    public String createSession(ISessionTimeOut instanceISessionTimeOut, 
            SessionData dataSession, int iSessionTimeoutInterval) {
        
        // Session数据不允许为null
        if (null == dataSession) {
            LogEx.w(LOG_TAG, "createSession data is null.");

            return null;
        }
        
        InternalSessionData dataInternal = new InternalSessionData();
        dataInternal.m_instanceISessionTimeOut = new WeakReference<ISessionTimeOut>(instanceISessionTimeOut);
        dataInternal.m_dataSession = dataSession;
        
        // 保存Session
        String strSessionID = null;
        // Taking the ID from TimerMgr.start makes the timer key equal the map key, which is how
        // onTimer finds this entry.
        if (iSessionTimeoutInterval > 0) {
            strSessionID = TimerMgr.getInstance().start(iSessionTimeoutInterval, this);
        }
        else {
            // With an interval of 0 or below there is no timer, and the entry lives until
            // finishSession.
            strSessionID = SessionUtil.genSessionID();
        }
        
        synchronized(m_mapSessionData) {
            m_mapSessionData.put(strSessionID, dataInternal);
        }
        
        LogEx.d(LOG_TAG, "createSession strSessionID = " + strSessionID);
        
        return strSessionID;
    }
    
    /**
     * 启动Session，超时时间为默认的Session超时时间
     * @param strSessionID Session ID
     * @return true表示启动成功
     */
    public boolean startSession(String strSessionID) {
        return startSession(strSessionID, m_iTimerIimeoutInterval);
    }
    
    /**
     * 启动Session，超时时间为iSessionTimeoutInterval
     * @param strSessionID Session ID
     * @param iSessionTimeoutInterval Session超时时间，大于0有效
     * @return true表示启动成功
     */
    public boolean startSession(String strSessionID, int iSessionTimeoutInterval) {
        if (null == strSessionID) {
            LogEx.w(LOG_TAG, "startSession strSessionID is null.");
            
            return false;
        }
        
        // Unlike createSession, where 0 or below means no timeout, here it is rejected.
        if (iSessionTimeoutInterval <= 0) {
            LogEx.w(LOG_TAG, "startSession iSessionTimeoutInterval is invalid, " + iSessionTimeoutInterval);
            
            return false;
        }
        
        // This arms the timer under the caller's ID so that onTimer later receives that same ID.
        // It does not check that the ID exists in the map.
        TimerMgr.getInstance().start(strSessionID, iSessionTimeoutInterval, this);
        
        return true;
    }
    
    /**
     * 停止Session
     * @param strSessionID Session ID
     * @return true表示停止成功
     */
    public boolean stopSession(String strSessionID) {
        if (null == strSessionID) {
            LogEx.w(LOG_TAG, "startSession strSessionID is null.");
            
            return false;
        }
        
        // This stops only the timer; the map entry and its data remain, unlike with finishSession.
        TimerMgr.getInstance().stop(strSessionID);
        
        return true;
    }
    
    /**
     * 保存Session数据
     * @param strSessionID Session ID
     * @param instanceISessionTimeOut Session超时回调接口
     * @param dataSession Session保存的数据
     */
    public void setSessionData(String strSessionID, ISessionTimeOut instanceISessionTimeOut,
            SessionData dataSession) {
        synchronized(m_mapSessionData) {
            // An existing entry keeps its original callback, so the passed callback is used only
            // when a new entry is created here.
            InternalSessionData data = m_mapSessionData.get(strSessionID);
            if (null != data) {
                data.m_dataSession = dataSession;
            }
            else {
                data = new InternalSessionData();
                data.m_instanceISessionTimeOut = new WeakReference<ISessionTimeOut>(instanceISessionTimeOut);
                data.m_dataSession = dataSession;
                m_mapSessionData.put(strSessionID, data);
            }
        }
    }

    /**
     * 通过用户数据，获得对应的Session ID
     * @param objSearchUserData 待搜索的数据
     * @param instanceISessionUserData 数据比较接口，不能为null
     * @return 对应的Session ID，未找到时返回null
     */
    public String getSessionIDBySessionUserData(Object objSearchUserData, ISessionUserData instanceISessionUserData) {
        
        if (null == instanceISessionUserData) {
            return null;
        }
        
        synchronized (m_mapSessionData) {
            
            Iterator<Map.Entry<String, InternalSessionData>> iterSessionData = m_mapSessionData.entrySet().iterator();
            
            while (null != iterSessionData && iterSessionData.hasNext()) {
                
                if (null != iterSessionData) {
                    
                    Map.Entry<String, InternalSessionData> entryInfo = iterSessionData.next();
                    
                    // 未保存数据的Session跳过
                    if (null != entryInfo && null != entryInfo.getValue().m_dataSession) {
                        
                        // The stored m_objUserData is passed first and the search object second.
                        // The first match in HashMap iteration order wins, and that order is
                        // unspecified, so duplicate data matches an arbitrary session.
                        if (instanceISessionUserData.isSameSessionUserData(entryInfo.getValue().m_dataSession.m_objUserData, objSearchUserData)) {
                            return entryInfo.getKey();
                        }
                    }
                }
            }
        }
        
        return null;
    }

    /**
     * 获取Session保存的数据
     * @param strSessionID Session ID
     * @return SessionData对象
     */
    public SessionData getSessionData(String strSessionID) {
        StringUtil.isEmptyString(strSessionID);
        
        synchronized(m_mapSessionData) {
            // Null means either that the ID is unknown or that the session has no data.
            InternalSessionData dataInternal = m_mapSessionData.get(strSessionID);
            if (null != dataInternal) {
                return dataInternal.m_dataSession;
            }
            else {
                return null;
            }
        }
    }

    /**
     * 结束Session
     * @param strSessionID Session ID
     * @return 0为成功，1为Session ID错误，2为不存在该Session ID
     */
    public int finishSession(String strSessionID) {
        if (StringUtil.isEmptyString(strSessionID)) {
            LogEx.w(LOG_TAG, "finishSession strSessionID is null.");
            
            // Code 1 is returned for IDs that StringUtil.isEmptyString rejects, before the timer
            // or the map is touched.
            return 1;
        }
        
        LogEx.d(LOG_TAG, "finishSession strSessionID = " + strSessionID);
        
        // 停止定时器
        TimerMgr.getInstance().stop(strSessionID);
        
        // 移除Session
        synchronized(m_mapSessionData) {
            // The timer is stopped before removal. Result 0 means an entry was removed and 2 means
            // none existed, so a second call for the same ID returns 2.
            InternalSessionData data = m_mapSessionData.remove(strSessionID);
            
            if (null != data){
                return 0;
            }
            else{
                return 2;
            }
        }
    }
    @Override
    public void onTimer(String strSessionID) {
        if (StringUtil.isEmptyString(strSessionID)) {
            LogEx.w(LOG_TAG,  "onTimer strSessionID is null");
            
            return;
        }
        
        LogEx.d(LOG_TAG, "onTimer strSessionID = " + strSessionID);
        InternalSessionData data = null;
        // Only the lookup happens under the lock; the callback below runs after the lock is
        // released.
        synchronized(m_mapSessionData) {
            data=m_mapSessionData.get(strSessionID);
        }
        if (null != data
                && null != data.m_instanceISessionTimeOut
                && null!=data.m_instanceISessionTimeOut.get()){
            boolean bSessionTimeout = data.m_instanceISessionTimeOut.get().onSessionTimeOut(strSessionID);
            
            // A true result leaves the entry in place, while false ends the session.
            if (!bSessionTimeout){
                finishSession(strSessionID);
                LogEx.d(LOG_TAG, "onSessionTimeOut is null, strSessionID = " + strSessionID);
            }
        }
        else{
            // The entry is missing or its callback was collected, so the session is finished,
            // which also stops its timer.
            finishSession(strSessionID);
            LogEx.d(LOG_TAG, "no need deal, strSessionID = " + strSessionID);
        }
    }
}
