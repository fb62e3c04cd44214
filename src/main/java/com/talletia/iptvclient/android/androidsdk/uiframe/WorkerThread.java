/*
 * Runs a single background thread that takes queued WorkerThreadMsgData items in arrival order and
 * passes each message to its IWorkerThread target. When a non-null result comes back, it posts the
 * result to the item's UI handler with the original what, arg1 and arg2. Every 30 seconds the loop
 * also releases expired cached data from the three data loaders. Producers call addMsgData from
 * any thread; stopWork ends the loop and waits for the thread to finish.
 */
package com.talletia.iptvclient.android.androidsdk.uiframe;

import android.os.Handler;
import android.os.Message;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;

import java.util.ArrayList;
import java.util.List;

public final class WorkerThread extends Thread{

    public static final String LOG_TAG = "WorkerThread";
    /**
     * Guarded by its own monitor for add and remove; the oldest entry is always removed first.
     */
    private List<WorkerThreadMsgData> m_listMessages = new ArrayList<WorkerThreadMsgData>();
    /**
     * Cleared only by stopWork; once it is false the loop exits and the thread cannot be
     * restarted.
     */
    private boolean m_bThreadContinueWork = true;
    private static WorkerThread m_instanceThread;

    private WorkerThread() {
        
        super();
    }
    public void addMsgData(WorkerThreadMsgData msgData)
    {
        LogEx.d(LOG_TAG, "obj="+msgData.getMessage().obj);
        synchronized (m_listMessages)
        {
            m_listMessages.add(msgData);
        }
    }
    /**
     * Returns the one shared instance, creating it on the first call; the caller still has to
     * start the thread.
     */
    public static WorkerThread getInstance()
    {
        synchronized (WorkerThread.class)
        {
            if(m_instanceThread != null)
            {
                return m_instanceThread;
            }
            m_instanceThread = new WorkerThread();
            return m_instanceThread;
        }
    }	//专门用于获取此单例的方法
    public void run()
    {
        long loopTime = 0;
        long refreshTime = 0;
        while(m_bThreadContinueWork)
        {
            // 定期释放过期的缓存数据
            if(System.currentTimeMillis() - loopTime > 30000)
            {
                CommonListDataLoader.releaseExpiredData();
                SubListDataLoader.releaseExpiredData();
                CommonDataLoader.releaseExpiredData();
                loopTime = System.currentTimeMillis();
            }

            if(System.currentTimeMillis() - refreshTime > 60000)
            {
                refreshTime = System.currentTimeMillis();
            }
        	
            if(m_listMessages.size() > 0)
            {
                WorkerThreadMsgData msgDataWorker=null;
                synchronized (m_listMessages)
                {
                    msgDataWorker = m_listMessages.remove(0);
                }
                if ( msgDataWorker == null )
                {
                    continue;
                }
                
                WorkerThread.IWorkerThread instanceOfWorkThread = msgDataWorker.getInstanceIWorkderThread();
                // The target is held weakly, so if it has been garbage collected the item is
                // dropped unprocessed.
                if ( instanceOfWorkThread == null )
                {
                  continue;
                }
                
                Message msgCurrent = msgDataWorker.getMessage();
                if(msgCurrent==null)
                {
                    LogEx.w(LOG_TAG, "msgCurrent is null.=");
                }
                
                Object objResult = instanceOfWorkThread.onProcessMessage(msgCurrent);
            
                // A null result means nothing is sent to the UI; a missing handler also drops the
                // result.
                if(objResult != null)
                {
                    Handler handlerInUI = msgDataWorker.getHandlerInUI();
                    if(handlerInUI != null )
                    {
                        Message msgUI = handlerInUI.obtainMessage();
                        // When the original message is null the UI message is still sent, but with
                        // default fields and no result object.
                        if(msgCurrent!=null)
                        {
                            msgUI.what = msgCurrent.what;
                            msgUI.arg1 = msgCurrent.arg1;
                            msgUI.arg2 = msgCurrent.arg2;
                            msgUI.obj = objResult;
                        }
                        msgUI.sendToTarget();
                    }
                }
            }
            else
            {
                try
                {
                    // Polls every 10 ms while the queue is empty.
                    sleep(10);
                }
                catch (InterruptedException e)
                {
                    LogEx.w(LOG_TAG, "Exception occured,msg="+ e.getMessage());
                }
            }
        }
        
        super.run();
    }

    
    /**
     * Blocks the caller until the loop exits, which can take up to one processing step; calling it
     * from this thread itself would wait forever.
     */
    public void stopWork()
    {
        m_bThreadContinueWork = false;
        try 
        {
            join();
        }
        catch (InterruptedException e) 
        {
            LogEx.w(LOG_TAG, "Exception occured,msg="+ e.getMessage());
        }
    }

    public interface IWorkerThread
    {
        public Object onProcessMessage(Message msg);
    }
}
