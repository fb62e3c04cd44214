/*
 * Tracks the app's live BaseActivity objects through weak references, the currently active
 * Activity, and a login status that decides whether logout runs. logout proceeds only from the
 * logging-in, logged-in, guest or exiting states. It then marks the status as logging out unless
 * it is exiting, clears three data-loader caches, notifies and finishes each registered activity
 * from a snapshot, and empties the registry. After that it logs out ActivityGroupMgr,
 * uninitialises the DLNA object and starts the SDK logout. onLogoutAfter later moves the status to
 * logged out, and exit forces the exiting status, runs logout, and kills the process if that
 * status is still set.
 */
package com.talletia.iptvclient.android.androidsdk.uiframe;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.talletia.iptvclient.android.androidsdk.SDKLoginMgr;
import com.talletia.iptvclient.android.androidsdk.common.BaseObject;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.operation.dlna.DLNAObjectFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ActivityMgr extends BaseObject
{
    private static final String LOG_TAG = "ActivityMgr";
    
    // Activity管理类在UI模块中的唯一实例.
    private static ActivityMgr m_mgrActivity = null;
    
    // 当前激活的Activity.
    private static Activity m_actCurrentActivity = null;
    
    // Activity列表
    private List<WeakReference<BaseActivity>> m_listActivitys = null;
    
    // Service列表
    private List<Service> m_listServices = null;
    
    public static final int INT_STATUS_LOGIN_LOGOUTED = 0; // 已经退出登录
    
    public static final int INT_STATUS_LOGIN_LOGINING = 1; // 正在登录
    
    public static final int INT_STATUS_LOGIN_LOGINED = 2;// 已经登录
    
    public static final int INT_STATUS_LOGIN_LOGOUTING = 3;// 正在退出登录
    
    /**
     * logout keeps this status instead of replacing it with LOGOUTING, and onLogoutAfter leaves it
     * unchanged, so exit's final check still finds it after logout returns.
     */
    public static final int INT_STATUS_LOGIN_EXITING = 4;// 正在退出，比INT_STATUS_LOGIN_LOGOUTING优先级高
    
    public static final int INT_STATUS_LOGIN_GUEST_LOGINED = 5;// 游客登录
    
    /**
     * Only setLoginStatus, logout, exit and onLogoutAfter write this field, and logout reads it to
     * decide whether to run at all.
     */
    private int m_iLoginStatus = INT_STATUS_LOGIN_LOGOUTED; // 保证logout过程只执行一次
    
    private boolean mbApplicatingRunning = false; // 判断应用程序是否正在运行
    
    private boolean mbForHeartBeatFailed = false;
    
    private boolean mbSkipToLoginFromLoadingActivity = false;
    
    public boolean isSkipToLoginFromLoadingActivity()
    {
        return mbSkipToLoginFromLoadingActivity;
    }
    
    public void setSkipToLoginFromLoadingActivity(boolean mbSkipToLoginFromLoadingActivity)
    {
        this.mbSkipToLoginFromLoadingActivity = mbSkipToLoginFromLoadingActivity;
    }
    
    public boolean isForHeartBeatFailed()
    {
        return mbForHeartBeatFailed;
    }
    
    /**
     * @param mbForHeartBeatFailed the mbForHeartBeatFailed to set
     */
    public void setForHeartBeatFailed(boolean mbForHeartBeatFailed)
    {
        this.mbForHeartBeatFailed = mbForHeartBeatFailed;
    }
    
    public boolean isApplicatingRunning()
    {
        return mbApplicatingRunning;
    }
    
    public void setApplicatingRunning(boolean mbApplicatingRunning)
    {
        this.mbApplicatingRunning = mbApplicatingRunning;
    }
    
    /**
     * Set by init, which the constructor calls; exit reads it before running logout.
     */
    private boolean m_bIsInited = false;
    
    /**
     * 构造函数
     */
    private ActivityMgr()
    {
        m_listActivitys = new ArrayList<WeakReference<BaseActivity>>();
        m_listServices = new ArrayList<Service>();
        
        init();
    }
    
    /**
     * 获取Activity管理类的唯一实例.
     * 
     * @return 返回Activity管理类的唯一实例.
     */
    public static ActivityMgr getActivityMgr()
    {
        // The class lock makes the check and the creation atomic, so concurrent first calls share
        // one instance.
        synchronized (ActivityMgr.class)
        {
            if (null != m_mgrActivity)
            {
                return m_mgrActivity;
            }
            
            // Activity管理类实例不存在,进行创建.
            LogEx.d(
                LOG_TAG,
                "ActivityMgr is null ,create new.");
            m_mgrActivity = new ActivityMgr();
            
            return m_mgrActivity;
        }
    }
    
    /**
     * set login status
     * 
     * @param iLoginStatus
     */
    public void setLoginStatus(int iLoginStatus)
    {
        // Any int is stored without a range check; a value outside the constants above matches
        // none of logout's accepted states, so logout returns at once.
        m_iLoginStatus = iLoginStatus;
    }
    
    /**
     * get applicaton status
     */
    public int getApplicationStatus()
    {
        // Returns the same login status that setLoginStatus stores.
        return m_iLoginStatus;
    }
    
    /**
     * 获取当前激活的Activity.
     * 
     * @return 返回当前激活的Activity.
     */
    public static Activity getCurrentActivity()
    {
        return m_actCurrentActivity;
    }
    
    /**
     * 设置当前激活的Activity.
     * 
     * @param activity 当前激活的Activity.
     */
    public static void setCurrentActivity(Activity activity)
    {
        m_actCurrentActivity = activity;
    }
    
    /**
     * 增加服务
     * 
     * @param service
     */
    public void addService(Service service)
    {
        if (null != service)
        {
            m_listServices.add(service);
        }
    }
    
    /**
     * 增加UI活动.
     * 
     * @param activity 活动对象
     */
    public void addActivity(BaseActivity activity)
    {
        if (null != activity)
        {
            synchronized (m_listActivitys)
            {
                boolean bExisted = false;
                // Identity comparison through get(), stopping at the first match; a collected
                // activity's cleared entry never matches.
                for (WeakReference<BaseActivity> baseActivity : m_listActivitys)
                {
                    if (baseActivity.get() == activity)
                    {
                        bExisted = true;
                        break;
                    }
                }
                
                if (!bExisted)
                {
                    m_listActivitys.add(new WeakReference<BaseActivity>(activity));
                }
            }
        }
    }
    
    /**
     * 移除UI活动.
     * 
     * @param activity 活动对象
     */
    public void removeActivity(BaseActivity activity)
    {
        if (null != activity)
        {
            synchronized (m_listActivitys)
            {
                int iCount = m_listActivitys.size();
                for (int i = 0; i < iCount; i++)
                {
                    WeakReference<BaseActivity> baseActivity = m_listActivitys.get(i);
                    // iCount is read once before the loop, and the break after remove(i) stops
                    // indexing past the shortened list; only the first match is removed.
                    if (null != baseActivity && baseActivity.get() == activity)
                    {
                        m_listActivitys.remove(i);
                        break;
                    }
                }
            }
        }
    }
    
    public void RemoveAll()
    {
        if (null != m_listActivitys)
        {
            synchronized (m_listActivitys)
            {
                m_listActivitys.clear();
            }
        }
    }
    
    /**
     * 打印活动要list, 用于跟踪.
     */
    public void printActivityList()
    {
        if (null != m_listActivitys)
        {
            // Holds the list lock while logging, so no registration can change the count between
            // the size read and the loop.
            synchronized (m_listActivitys)
            {
                int iCount = m_listActivitys.size();
                LogEx.d(
                    "AndroidSDK",
                    "iCount=" + iCount);
                WeakReference<BaseActivity> baseActivity = null;
                BaseActivity activity = null;
                for (int i = 0; i < iCount; i++)
                {
                    baseActivity = m_listActivitys.get(i);
                    if (null != baseActivity)
                    {
                        activity = baseActivity.get();
                        if (null != activity)
                        {
                            LogEx.d("AndroidSDK",
                                "activity[" + i + "]=" + activity + ",hasFocus=" + activity.hasWindowFocus());
                        }
                    }
                }
            }
        }
        
    }
    
    public void init()
    {
        if (!m_bIsInited)
        {
            
            m_bIsInited = true;
        }
    }
    
    public void logout()
    {
        LogEx.i("AndroidSDK", "m_iLoginStatus=" + m_iLoginStatus);
        
        // 保证logout过程只执行一次
        if (INT_STATUS_LOGIN_LOGINING == m_iLoginStatus || INT_STATUS_LOGIN_LOGINED == m_iLoginStatus
            || INT_STATUS_LOGIN_EXITING == m_iLoginStatus || INT_STATUS_LOGIN_GUEST_LOGINED == m_iLoginStatus)
        {
            // The exiting status survives because exit sets it before calling logout and checks it
            // afterwards; every other accepted status becomes LOGOUTING, so a repeat call returns
            // at the guard. Example: status 2 (logged in) becomes 3, and a second logout sees 3
            // and stops.
            if (INT_STATUS_LOGIN_EXITING != m_iLoginStatus)
            {
                m_iLoginStatus = INT_STATUS_LOGIN_LOGOUTING;
            }
            
        }
        else
        {
            // Reached for logged out (0), logging out (3) or any unknown value, so none of the
            // teardown below runs.
            return;// 已经登出则不再执行下面过程.
        }
        
        // The static loader instances of three loader classes are cleared before any activity is
        // notified or finished.
        CommonListDataLoader.clearAllLoaderInstance();
        CommonDataLoader.clearAllLoaderInstance();
        
        SubListDataLoader.clearAllLoaderInstance();
        
        // The snapshot is copied under the lock so that onLogoutBefore and finish run outside it
        // and may add or remove registry entries without disturbing this loop.
        List<WeakReference<BaseActivity>> tmpActivityList = new ArrayList<WeakReference<BaseActivity>>();
        if (null != m_listActivitys)
        {
            synchronized (m_listActivitys)
            {
                tmpActivityList.addAll(m_listActivitys);
            }
        }
        
        BaseActivity tmpActivitiy = null;
        WeakReference<BaseActivity> baseActivity = null;
        if (tmpActivityList.size() > 0)
        {
            int iCount = tmpActivityList.size();
            for (int i = 0; i < iCount; i++)
            {
                baseActivity = tmpActivityList.get(i);
                if (null != baseActivity)
                {
                    tmpActivitiy = baseActivity.get();
                    if (null != tmpActivitiy)
                    {
                        // Each reachable activity gets its logout callback first and is finished
                        // right after, in registry order.
                        tmpActivitiy.onLogoutBefore();
                        tmpActivitiy.finish();
                    }
                }
                
            }
        }
        
        // Empties the registry even for activities whose finish has not completed yet.
        RemoveAll();
        
        // The group manager notifies its groups and clears its own list; it does not finish them.
        ActivityGroupMgr.getActivityGroupMgr().logout();
        
        // The DLNA object is uninitialised after the UI teardown, and the SDK logout is started
        // last.
        DLNAObjectFactory.getObject().uninitilize();
        
        // sdk接口登出
        SDKLoginMgr.getInstance().startLogout();
    }
    
    public void exit()
    {
        LogEx.i(
            "AndroidSDK",
            "exit now.");
        // The flag is set by the constructor, so on the singleton the status is forced to EXITING,
        // which passes logout's guard whatever the earlier status. Example: from status 0, which
        // alone would return early, logout still runs in full.
        if (m_bIsInited)
        {
            m_iLoginStatus = INT_STATUS_LOGIN_EXITING;
            
            logout();
        }
        
        // 登录/登出结束后，视情况关闭应用
        if (m_iLoginStatus == INT_STATUS_LOGIN_EXITING)
        {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
    
    public void onLogoutAfter()
    {
        // An exit in progress keeps its status; any other status becomes logged out, which lets
        // the next logout be refused until a login status is set again.
        if (INT_STATUS_LOGIN_EXITING != m_iLoginStatus)
        {
            m_iLoginStatus = INT_STATUS_LOGIN_LOGOUTED;
        }
    }
    
    public void finishAll()
    {
        // Like logout, this works on a snapshot, but it does not clear the registry, so finished
        // activities stay listed until they are removed or the list is cleared.
        List<WeakReference<BaseActivity>> tmpActivityList = new ArrayList<WeakReference<BaseActivity>>();
        if (null != m_listActivitys)
        {
            synchronized (m_listActivitys)
            {
                tmpActivityList.addAll(m_listActivitys);
            }
            
            LogEx.d("AndroidSDK", "m_listActivitys.size() =" + m_listActivitys.size());
        }
        
        BaseActivity tmpActivitiy = null;
        WeakReference<BaseActivity> baseActivity = null;
        int iCount = tmpActivityList.size();
        for (int i = 0; i < iCount; i++)
        {
            baseActivity = tmpActivityList.get(i);
            if (null != baseActivity)
            {
                tmpActivitiy = baseActivity.get();
                if (null != tmpActivitiy)
                {
                    tmpActivitiy.finish();
                }
            }
        }
    }
    
    public static boolean isActionInstalled(Context context, String action)
    {
        Intent temp = new Intent(action);
        // True when at least one activity resolves for the action; MATCH_DEFAULT_ONLY limits the
        // query to activities whose filters include CATEGORY_DEFAULT.
        List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(temp,
            PackageManager.MATCH_DEFAULT_ONLY);
        return !infos.isEmpty();
    }
}
