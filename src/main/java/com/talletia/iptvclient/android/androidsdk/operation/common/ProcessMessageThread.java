/*
 * Runs one background thread that drains a FIFO queue of messages and hands each one to a listener
 * held by weak reference, so all processing happens on this thread in arrival order. Callers get
 * the instance from getInstance, start it, and enqueue ThreadMessageData with addMessage. When
 * AndroidSDKMgr.isUseQCSDLNAOnly is true, run first loads native libraries, then polls the queue
 * until stopThread sets the exit flag and joins. The test result reads -1 while idle or after a
 * rejected add, and 0 after a successful add or a processed message.
 */
package com.talletia.iptvclient.android.androidsdk.operation.common;

import android.os.Message;

import com.talletia.iptvclient.android.androidsdk.common.ITestSupport;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.uiframe.AndroidSDKMgr;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 所有消息的处理线程
 * 
 */
public class ProcessMessageThread extends Thread implements ITestSupport
{
    /**
     * Pairs a message with the listener that should process it; the weak reference lets the
     * listener be collected while its messages wait, and those messages are then dropped.
     */
    public static class ThreadMessageData
    {
        public WeakReference<IProcessMessageThread> m_instanceIProcessMsgThread;
        
        public Message m_msg;
    }
    
    public interface IProcessMessageThread
    {
        public void processMsg(Message msg);
    }
    
    /**
     * Shared between callers of addMessage and the run loop; add and remove both lock on this
     * list.
     */
    private List<ThreadMessageData> m_listMsgs = null;
    
    /**
     * Set by stopThread; it ends the run loop and makes getInstance build a fresh thread.
     */
    private boolean m_bExit = false;
    
    private static ProcessMessageThread m_instanceMessageThread = null;
    
    public static final String LOG_TAG = "ProcessMessageThread";
    
    private int m_iTestResult = 0;
    
    /**
     * Becomes true once run has passed the library step, even if some loads failed, because each
     * failure is only logged.
     */
    private boolean m_bIsLibLoadOk = false;
    
    private ProcessMessageThread(String name)
    {
        super(name);
        
        m_listMsgs = new ArrayList<ThreadMessageData>();
    }
    
    /**
     * Creates the single instance on first call under the class lock but does not start it;
     * once that instance is stopped, the next call creates a new one, to be started again.
     */
    public static ProcessMessageThread getInstance()
    {
        synchronized (ProcessMessageThread.class)
        {
            if (m_instanceMessageThread != null && !m_instanceMessageThread.m_bExit)
            {
                return m_instanceMessageThread;
            }
            
            m_instanceMessageThread = new ProcessMessageThread("ProcessMessageThread");
            return m_instanceMessageThread;
        }
    }
    
    /**
     * Starts the thread once; SDKMgr.initSDK and AndroidSDKMgr.initSDK both call this.
     */
    @Override
    public synchronized void start()
    {
        if (State.NEW == getState())
        {
            super.start();
        }
    }

    /**
     * Sets the exit flag, then waits for run to end, which happens after the current processMsg
     * returns or within one 10 ms sleep; for a thread that was never started, join returns at
     * once. Calling this from the message thread itself would make it wait on itself forever.
     * Messages still queued at that point are not processed.
     */
    public void stopThread()
    {
        m_bExit = true;
        
        try
        {
            this.join();
            setTestResult(0);
        }
        catch (InterruptedException e)
        {
            LogEx.e(LOG_TAG, e.getMessage());
        }
    }
    
    public void addMessage(ThreadMessageData tmd)
    {
        setTestResult(-1);
        // A null tmd is ignored and leaves the test result at -1; tmd.m_msg must be non-null,
        // because the log line reads its fields.
        if (m_listMsgs != null && tmd != null)
        {
            LogEx.d(LOG_TAG, "msgid=" + tmd.m_msg.what + ",iErrorCode=" + tmd.m_msg.arg1);
            synchronized (m_listMsgs)
            {
                m_listMsgs.add(tmd);
                setTestResult(0);
            }
        }
    }
    
    @Override
    public void run()
    {
        if(AndroidSDKMgr.isUseQCSDLNAOnly())
        {
            try
            {
                // Each library loads in its own try block, in this fixed order, so a missing one
                // is logged and the rest still load.
                System.loadLibrary("threadutil");
            }
            catch (Throwable t)
            {
                LogEx.e(LOG_TAG, "lib[threadutil] not exist!" + t.getMessage());
            }
            
            try
            {
                System.loadLibrary("ixml");
            }
            catch (Throwable t)
            {
                LogEx.e(LOG_TAG, "lib[ixml] not exist!" + t.getMessage());
            }
            
            try
            {
                System.loadLibrary("oseutil");
            }
            catch (Throwable t)
            {
                LogEx.e(LOG_TAG, "lib[oseutil] not exist!" + t.getMessage());
            }
            
            try
            {
                System.loadLibrary("upnp");
            }
            catch (Throwable t)
            {
                LogEx.e(LOG_TAG, "lib[upnp] not exist!" + t.getMessage());
            }
            
            try
            {
                System.loadLibrary("log");
            }
            catch (Throwable t)
            {
                LogEx.e(LOG_TAG, "lib[log] not exist!" + t.getMessage());
            }
            
            try
            {
                System.loadLibrary("qcsdlna");
            }
            catch (Throwable t)
            {
                LogEx.e(LOG_TAG, "lib[qcsdlna] not exist!" + t.getMessage());
            }
            
            try
            {
                System.loadLibrary("ztedlnajni");
            }
            catch (Throwable t)
            {
                LogEx.e(LOG_TAG, "lib[ztedlnajni] not exist!" + t.getMessage());
            }
            
            try
            {
                System.loadLibrary("ztemesjni");
            }
            catch (Throwable t)
            {
                LogEx.e(LOG_TAG, "lib[ztemesjni] not exist!" + t.getMessage());
            }
            
            m_bIsLibLoadOk = true;
        }
        else
        {
            m_bIsLibLoadOk = true;
        }
        
        while (!m_bExit)
        {
            if (null == m_listMsgs || m_listMsgs.size() <= 0)
            {
                try
                {
                    // With an empty queue, the loop polls every 10 ms rather than blocking.
                    sleep(10);
                    setTestResult(-1);
                }
                catch (InterruptedException e)
                {
                    LogEx.e(LOG_TAG, e.getMessage());
                }
                continue;
            }
            
            ThreadMessageData tmd = null;
            
            synchronized (m_listMsgs)
            {
                // remove(0) takes the oldest message, which keeps arrival order.
                tmd = m_listMsgs.remove(0);
            }
            
            if (tmd != null)
            {
                if (tmd.m_instanceIProcessMsgThread != null)
                {
                    LogEx.d(LOG_TAG, "msgid=" + tmd.m_msg.what + ",iErrorCode=" + tmd.m_msg.arg1);
                    IProcessMessageThread instance = tmd.m_instanceIProcessMsgThread.get();
                    
                    if (null != instance)
                    {
                        // The listener runs on this thread, so a slow processMsg delays every
                        // message queued behind it.
                        instance.processMsg(tmd.m_msg);
                    }
                }
            }
            
            setTestResult(0);
        }
    }
    
    public boolean isLibLoadOK()
    {
        return m_bIsLibLoadOk;
    }

    @Override
    public int getTestResult()
    {
        return m_iTestResult;
    }

    @Override
    public void setTestResult(int iResult)
    {
        m_iTestResult = iResult;
    }
}
