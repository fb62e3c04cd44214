/*
 * Keeps one process-wide registry of live BaseActivityGroup objects, held through weak references,
 * plus a static slot for the currently active ActivityGroup. Groups are added and removed one at a
 * time, and the list's own monitor guards add, remove and clear. logout copies the list under that
 * lock, calls onLogoutBefore on each group that is still reachable, and then empties the registry.
 * exit runs that logout when the init flag is set and otherwise kills the process.
 */
package com.talletia.iptvclient.android.androidsdk.uiframe;

import android.app.ActivityGroup;
import android.app.Service;

import com.talletia.iptvclient.android.androidsdk.common.BaseObject;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ActivityGroupMgr extends BaseObject
{
    // Activity管理类在UI模块中的唯一实例.
    private static ActivityGroupMgr m_mgrActivityGroup = null;
    
    // 当前激活的Activity.
    private static ActivityGroup m_actCurrentActivityGroup = null;
    
    // Activity列表
    private List<WeakReference<BaseActivityGroup>> m_listActivityGroups = null;
    
    // Service列表
    private List<Service> m_listServices = null;
    
    /**
     * Set by init; exit reads it to choose between logout and killing the process.
     */
    private boolean m_bIsInited = false;
    
    /**
     * 构造函数
     */
    private ActivityGroupMgr()
    {
        m_listActivityGroups = new ArrayList<WeakReference<BaseActivityGroup>>();
        m_listServices = new ArrayList<Service>();
        
        // init() sets m_bIsInited, so every instance handed out by getActivityGroupMgr starts out
        // marked as initialised.
        init();
    }
    
    /**
     * 获取Activity管理类的唯一实例.
     * 
     * @return 返回Activity管理类的唯一实例.
     */
    public static ActivityGroupMgr getActivityGroupMgr()
    {
        // Holding the class lock makes the null check and the creation one step, so two threads
        // calling at the same time still receive the same instance.
        synchronized (ActivityGroupMgr.class)
        {
            if (null != m_mgrActivityGroup)
            {
                return m_mgrActivityGroup;
            }
            
            // Activity管理类实例不存在,进行创建.
            m_mgrActivityGroup = new ActivityGroupMgr();
            
            return m_mgrActivityGroup;
        }
    }
    
    /**
     * 获取当前激活的Activity.
     * 
     * @return 返回当前激活的Activity.
     */
    public static ActivityGroup getCurrentActivityGroup()
    {
        return m_actCurrentActivityGroup;
    }
    
    /**
     * 设置当前激活的Activity.
     * 
     * @param activityGroup 当前激活的Activity.
     */
    public static void setCurrentActivityGroup(ActivityGroup activityGroup)
    {
        m_actCurrentActivityGroup = activityGroup;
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
     * @param activityGroup 活动对象
     */
    public void addActivityGroup(BaseActivityGroup activityGroup)
    {
        if (null != activityGroup)
        {
            synchronized (m_listActivityGroups)
            {
                boolean bExisted = false;
                // Matching is by identity through get(); a cleared reference never matches, so a
                // group can be listed again after its old entry was collected. The loop does not
                // break, so the whole list is scanned even after a match.
                for (WeakReference<BaseActivityGroup> baseActivityGroup : m_listActivityGroups)
                {
                    if (baseActivityGroup.get() == activityGroup)
                    {
                        bExisted = true;
                    }
                }
                
                // Appending only when no match was found keeps each live group in the list at most
                // once.
                if (!bExisted)
                {
                    m_listActivityGroups.add(new WeakReference<BaseActivityGroup>(activityGroup));
                }
            }
        }
    }
    
    /**
     * 移除UI活动.
     * 
     * @param activityGroup 活动对象
     */
    public void removeActivityGroup(BaseActivityGroup activityGroup)
    {
        if (null != activityGroup)
        {
            synchronized (m_listActivityGroups)
            {
                int iCount = m_listActivityGroups.size();
                for (int i = 0; i < iCount; i++)
                {
                    WeakReference<BaseActivityGroup> baseActivityGroup = m_listActivityGroups.get(i);
                    // iCount is read before the loop, so the break right after remove(i) keeps the
                    // index inside the shrunken list and removes only the first matching entry.
                    if (null != baseActivityGroup && baseActivityGroup.get() == activityGroup)
                    {
                        m_listActivityGroups.remove(i);
                        break;
                    }
                }
            }
        }
    }
    
    public void RemoveAll()
    {
        if (null != m_listActivityGroups)
        {
            synchronized (m_listActivityGroups)
            {
                m_listActivityGroups.clear();
            }
        }
    }
    
    public List<WeakReference<BaseActivityGroup>> getActivityGroupList()
    {
        // Returns the live list rather than a copy, so a caller shares it with the lock-guarded
        // methods here.
        return m_listActivityGroups;
    }
    
    /**
     * 打印活动要list, 用于跟踪.
     */
    public void printActivityGroupList()
    {
        if (null != m_listActivityGroups)
        {
            // Cleared references count toward iCount but are skipped in the per-entry log lines,
            // so the printed indexes can have gaps.
            int iCount = m_listActivityGroups.size();
            LogEx.d(
                "AndroidSDK",
                "iCount=" + iCount);
            WeakReference<BaseActivityGroup> baseActivityGroup = null;
            BaseActivityGroup baseActivity = null;
            for (int i = 0; i < iCount; i++)
            {
                baseActivityGroup = m_listActivityGroups.get(i);
                if (null != baseActivityGroup)
                {
                    baseActivity = baseActivityGroup.get();
                    if (null != baseActivity)
                    {
                        LogEx.d(
                            "AndroidSDK",
                            "activity[" + i + "]=" + baseActivity + ",hasFocus=" + baseActivity.hasWindowFocus());
                    }
                }
            }
        }
    }

    public void init()
    {
        // The flag makes repeat calls do nothing.
        if (!m_bIsInited)
        {
            
            m_bIsInited = true;
        }
    }
    
    public void logout()
    {
        LogEx.i(
            "AndroidSDK",
            "logout now.");
        
        // The snapshot is copied under the lock so that the onLogoutBefore callbacks run outside
        // it; a callback can then add or remove groups without changing the list this loop walks.
        List<WeakReference<BaseActivityGroup>> tmpActivityList = new ArrayList<WeakReference<BaseActivityGroup>>();
        if (null != m_listActivityGroups)
        {
            LogEx.i(
                "AndroidSDK",
                "group size:" + m_listActivityGroups.size());
            
            synchronized (m_listActivityGroups)
            {
                tmpActivityList.addAll(m_listActivityGroups);
            }
        }
        
        BaseActivityGroup tmpActivityGroup = null;
        WeakReference<BaseActivityGroup> refActivityGroup = null;
        
        if (tmpActivityList.size() > 0)
        {
            int iCount = tmpActivityList.size();
            for (int i = 0; i < iCount; i++)
            {
                refActivityGroup = tmpActivityList.get(i);
                if (null != refActivityGroup)
                {
                    tmpActivityGroup = refActivityGroup.get();
                    if (null != tmpActivityGroup)
                    {
                        tmpActivityGroup.onLogoutBefore();
                    }
                }
            }
        }
        
        // The registry is emptied only after every reachable group has had its callback, so a
        // group must register again to be reached by a later logout.
        RemoveAll();
    }
    
    public void exit()
    {
        LogEx.i(
            "AndroidSDK",
            "exit now.");
        if (m_bIsInited)
        {
            logout();
        }
        else
        {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
    
}
